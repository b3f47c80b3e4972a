/*
 * One process-wide event bus built on a serialized PublishRelay. post hands an object to the
 * observers subscribed at that moment. subscribe attaches an observer that sees only events posted
 * afterwards. A relay never sends error or completion, so subscriptions stay open until disposed.
 */
package cn.ixvinix.zgpx.tools;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 封装了rxjava bus的单例类
 */

public class RxBus {
    private static RxBus instance;
    /**
     * Static but assigned in the constructor, which getInstance runs only while instance is null.
     */
    private static com.jakewharton.rxrelay2.Relay<Object> bus;
    private static Lock lock = new ReentrantLock();

    private RxBus() {
        // toSerialized lets accept be called from several threads while observers still receive
        // events one at a time.
        bus = com.jakewharton.rxrelay2.PublishRelay.create().toSerialized();
    }

    /**
     * 单例模式，获取实例。
     */
    public static RxBus getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a second
        // thread that waited on the lock from creating another.
        if (instance == null) {
            try {
                lock.lock();
                if (instance == null) { // 防止重复创建实例。假设线程1，2都进入第一个if，线程1拿到锁，并创建实例完成，
                    // 当线程2拿到锁时，实例不再为null，得以都返回。
                    instance = new RxBus();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    /**
     * 发送消息
     */
    public void post(Object obj) {
        // With no subscribers the object is dropped.
        bus.accept(obj);
    }

    /**
     * 订阅消息
     */
    public void subscribe(io.reactivex.Observer<? super Object> observer) {
        bus.subscribe(observer);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
