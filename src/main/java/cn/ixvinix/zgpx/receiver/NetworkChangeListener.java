/*
 * On each connectivity broadcast it reads the active network and calls exactly one of the three
 * callbacks. Any connected network that is not WiFi, for example Ethernet, counts as mobile.
 */
package cn.ixvinix.zgpx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receiver for ConnectivityManager.CONNECTIVITY_ACTION. The screen that registers it decides what
 * each state means: connected over WiFi, connected over mobile data, or no connection at all.
 */
public abstract class NetworkChangeListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            onDisconnected();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onWifiConnected();
        } else {
            onMobileConnected();
        }
    }

    public abstract void onWifiConnected();

    public abstract void onMobileConnected();

    public abstract void onDisconnected();
}
