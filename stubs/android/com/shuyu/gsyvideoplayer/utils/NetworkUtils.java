/*
 * Stand-in for GSYVideoPlayer 2.x (com.shuyu.gsyvideoplayer), which no registry serves:
 * utils.NetworkUtils, network state checks.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings("deprecation")
public class NetworkUtils {

    /** Whether some network is available. */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
