/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics; the obfuscated com.g.a.b_2 in the
 * code), which no registry serves: MobclickAgent. Analytics are not rebuilt: the calls record
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
