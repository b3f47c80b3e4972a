/*
 * Puts SoLoader in test mode before super.onCreate(), so the normal start-up that follows already
 * runs with it in that mode.
 */
package cn.ixvinix.zgpx;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of BaseApplication (its naming convention): Fresco's SoLoader
 * has no native library folder on the JVM, so it is put in test mode first.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
