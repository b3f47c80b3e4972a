/*
 * Reads and writes key/value pairs in one private SharedPreferences file. put chooses the editor
 * method from the value's runtime type. The typed getters each use a fixed default: null for
 * strings, -1 for int and long, and the caller's value for booleans. Writes use apply(), so later
 * reads in this process see them at once, while the disk write happens in the background. Reading
 * a key with a different type than it was written with makes SharedPreferences throw
 * ClassCastException.
 */
package cn.ixvinix.zgpx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：所有值存在同一个文件里，读的类型要和写的类型一致。
 */
public class SpUtils {

    /**
     * Every method opens this same file, so all keys share one namespace. Renaming the file would
     * lose access to values already stored.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under its own type: String, Integer, Boolean, Long and Float keep their
     * type, any other object is stored as its toString(). A null value removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object == null) {
            // After removal, getters return their defaults; for example, getString gives null.
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // For example, a Double 1.5 is stored as the String "1.5" and must then be read with
            // getString.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Returns the String stored under key, or null when nothing is stored.
     */
    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        // In SharedPreferences, a null value here has the same effect as removing the key.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getOrDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns -1 when nothing is stored under key.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getSp(context).getInt(key, -1);
    }

    /**
     * Returns -1 when nothing is stored under key.
     */
    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, -1L);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
