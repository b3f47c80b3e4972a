/*
 * Drops the handle and gives null from getGL, unlike Android's EGLContextImpl, which keeps the
 * handle and returns a GL implementation.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Part of the EGL driver stand-in (see EGLImpl): a context without a GL renderer. */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
