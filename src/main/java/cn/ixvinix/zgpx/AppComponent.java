/*
 * Exposes the application Context that DaggerAppComponent obtains through AppModule.
 */
package cn.ixvinix.zgpx;

import android.content.Context;

public interface AppComponent {
    Context getContext();
}
