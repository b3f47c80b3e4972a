/*
 * Keeps one static callback; fireReady calls whichever was set last, so setCallback must run
 * first.
 */
package cn.ixvinix.zgpx.event2;

public class ReadyNotifier {
    public interface Callback {
        void onReady();
    }

    private static Callback callback;

    public static void setCallback(Callback callback) {
        ReadyNotifier.callback = callback;
    }

    public static void fireReady() {
        callback.onReady();
    }
}
