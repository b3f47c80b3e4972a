/*
 * Stores a single static Observer, replaced on every setObserver call; the interface declares no
 * methods.
 */
package cn.ixvinix.zgpx.event2;

public class ObserverHolder {
    public interface Observer {
    }

    private static Observer observer;

    public static void setObserver(ObserverHolder.Observer obs) {
        observer = obs;
    }
}
