package cn.droidlover.xdroidmvp.event;

/**
 * The app-wide event bus.
 */
public class BusProvider {

    public static RxBusImpl getBus() {
        return RxBusImpl.get();
    }
}
