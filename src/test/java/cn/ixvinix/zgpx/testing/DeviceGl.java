package cn.ixvinix.zgpx.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Stand-in for the device's EGL driver, which has no native code here: the display opens and
 * reports no configurations (the app then assumes the smallest texture size). Use it with
 * {@code @Config(shadows = DeviceGl.class)}.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class DeviceGl {
    @Implementation
    protected static void _nativeClassInit() {
    }

    @Implementation
    protected long _eglGetDisplay(Object nativeDisplay) {
        return 1;
    }

    @Implementation
    protected boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        return true;
    }

    @Implementation
    protected boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        count[0] = 0;
        return true;
    }

    @Implementation
    protected boolean eglTerminate(EGLDisplay display) {
        return true;
    }
}
