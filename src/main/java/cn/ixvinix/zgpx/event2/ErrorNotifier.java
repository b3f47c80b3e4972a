/*
 * Keeps one static error callback for the whole process; setCallback replaces it, and fireError
 * calls it directly, so one must be set first.
 */
package cn.ixvinix.zgpx.event2;

public class ErrorNotifier {
    public interface ErrorCallback {
        void onError();
    }

    private static ErrorCallback callback;

    public static void setCallback(ErrorCallback callback) {
        ErrorNotifier.callback = callback;
    }

    public static void fireError() {
        callback.onError();
    }
}
