/*
 * Keeps a single static listener that each setListener call replaces; notifyListener calls it
 * directly, so one must be set first.
 */
package cn.ixvinix.zgpx.event2;

public class SyncNotifier {
    public interface Listener {
        void onSync();
    }

    private static Listener listener;

    public static void setListener(Listener listener) {
        SyncNotifier.listener = listener;
    }

    public static void notifyListener() {
        listener.onSync();
    }
}
