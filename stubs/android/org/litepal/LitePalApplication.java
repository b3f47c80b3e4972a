/*
 * Stand-in for LitePal 1.x (org.litepal), which no registry serves: LitePalApplication, the
 * Application that keeps the context LitePal opens its database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * Gives null until an instance exists, where LitePal throws a GlobalException.
     */
    public static Context getContext() {
        return sContext;
    }
}
