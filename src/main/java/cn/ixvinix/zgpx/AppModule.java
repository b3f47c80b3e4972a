/*
 * Holds the Context passed at construction and returns it unchanged to ContextFactory.
 */
package cn.ixvinix.zgpx;

import android.content.Context;

public final class AppModule {
    private final Context context;

    AppModule(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
