package cn.droidlover.xdroidmvp.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus over one RxJava PublishSubject. Events are delivered synchronously on the posting
 * thread, only to subscriptions made before the post. A subscription lasts until its Disposable is
 * disposed, so register/unregister have nothing to record or end.
 */
public class RxBusImpl implements IBus {

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBusImpl() {
    }

    private static class Holder {
        private static final RxBusImpl INSTANCE = new RxBusImpl();
    }

    public static RxBusImpl get() {
        return Holder.INSTANCE;
    }

    @Override
    public void register(Object object) {
    }

    @Override
    public void unregister(Object object) {
    }

    @Override
    public void post(IEvent event) {
        bus.onNext(event);
    }

    @Override
    public <T extends IEvent> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
