/*
 * Keeps one static completion callback; invokeCallback calls whichever was set last, so
 * setCallback must run first.
 */
package cn.ixvinix.zgpx.event2;

public class TaskNotifier {
    public interface Callback {
        void onComplete();
    }

    private static Callback callback;

    public static void setCallback(Callback callback) {
        TaskNotifier.callback = callback;
    }

    public static void invokeCallback() {
        callback.onComplete();
    }
}
