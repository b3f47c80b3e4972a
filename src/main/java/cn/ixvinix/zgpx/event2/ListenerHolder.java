/*
 * Stores one static Listener, replaced by each setListener call; the interface has no methods.
 */
package cn.ixvinix.zgpx.event2;

public class ListenerHolder {
    public interface Listener {
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }
}
