/*
 * Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal), which no registry serves:
 * rxbus.RxBusResultDisposable, the observer a pick result is delivered to; each result goes to
 * onEvent.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
