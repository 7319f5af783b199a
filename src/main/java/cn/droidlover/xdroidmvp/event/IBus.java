package cn.droidlover.xdroidmvp.event;

import io.reactivex.Observable;

/**
 * An event bus: post() hands an event to every current subscriber of its class.
 */
public interface IBus {

    void register(Object object);

    void unregister(Object object);

    void post(IEvent event);

    <T extends IEvent> Observable<T> toObserverable(Class<T> eventType);

    interface IEvent {
        int getTag();
    }
}
