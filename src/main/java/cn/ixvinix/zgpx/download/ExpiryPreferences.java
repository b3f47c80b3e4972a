/*
 * Keeps one expiry timestamp per key in the app-private SharedPreferences file named after the
 * package, stored as the key plus "_time". setExpiry writes the timestamp and isValid checks it
 * against the current clock. One instance is created lazily and holds the application context.
 */
package cn.ixvinix.zgpx.download;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixvinix.zgpx.UrlConfig;

/**
 * Preferences helper that stores an expiry time per key.
 */
public class ExpiryPreferences extends UrlConfig {
    private static ExpiryPreferences instance = null;
    private Context appContext;
    private SharedPreferences preferences;

    private ExpiryPreferences(Context context) {
        // Application context, so the singleton does not keep the first caller's Activity alive.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(appContext.getPackageName(),
                Context.MODE_PRIVATE);
    }

    public static synchronized ExpiryPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ExpiryPreferences(context);
        }

        return instance;
    }

    public void setExpiry(String key, long age) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key + "_time", computeExpireTime(age));
        // commit() writes to disk before returning.
        editor.commit();
    }

    // -2 marks an invalid entry, -1 one that never expires
    private long computeExpireTime(long age) {
        if (-2L != age) {
            if (-1L == age) {
                return -1L;
            } else {
                // Any other age is a millisecond offset: age 60000 at time T stores T+60000, valid
                // until then; a negative age other than -1 or -2 gives a past time, so the key is
                // invalid at once.
                return System.currentTimeMillis() + age;
            }
        } else {
            return -2L;
        }
    }

    public boolean isValid(String key) {
        // A key never set reads as -2, so it is invalid.
        long expireTime = preferences.getLong(key + "_time", -2L);

        return isTimeValid(expireTime);
    }

    private boolean isTimeValid(long expireTime) {
        boolean valid = false;

        if (expireTime != -2L) {
            if (expireTime == -1L) {
                valid = true;
            } else if (System.currentTimeMillis() < expireTime) {
                valid = true;
            }
        }
        return valid;

    }
}
