/*
 * Debug switch that BaseApplication passes to Bugly to mark development devices.
 */
package cn.ixvinix.zgpx;

public final class BuildFlags {
    /**
     * 调试模式标志
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
