/*
 * Holds at most one static subscriber; each setSubscriber replaces the previous one, and dispatch
 * calls the current one, which must be set.
 */
package cn.ixvinix.zgpx.event2;

public class EventBus {
    public interface Subscriber {
        void onEvent();
    }

    private static Subscriber subscriber;

    public static void setSubscriber(Subscriber subscriber) {
        EventBus.subscriber = subscriber;
    }

    public static void dispatch() {
        subscriber.onEvent();
    }
}
