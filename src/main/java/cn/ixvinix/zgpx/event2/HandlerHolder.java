/*
 * Stores one static Handler2, replaced by each setHandler call; the interface declares no methods.
 */
package cn.ixvinix.zgpx.event2;

public class HandlerHolder {
    public interface Handler2 {
    }

    private static Handler2 handler;

    public static void setHandler(Handler2 h) {
        handler = h;
    }
}
