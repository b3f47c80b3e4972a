/*
 * Stores Serializable objects with Java serialization in cache-directory files named by key.
 * hasCache, saveObject and readObject all resolve the same file through getFile. Failures are only
 * logged, so callers see either a missing file or a null result.
 */
package cn.ixvinix.zgpx.util;

import cn.ixvinix.zgpx.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 列表缓存：把列表数据序列化到应用缓存目录下以 key 命名的文件里。
 */
public class ListCacheUtil {

    private static File getFile(String key) {
        // The key is used directly as the file name, so it has to be a valid file name, and each
        // key maps to its own file.
        return new File(BaseApplication.getInstance().getCacheDir(), key);
    }

    public static boolean hasCache(String key) {
        // Only checks that the file exists. A file left by a failed write still counts, and
        // readObject then returns null for it.
        return getFile(key).exists();
    }

    /**
     * Writes the object, replacing an earlier cache under the same key. A failed write is only
     * logged.
     */
    public static void saveObject(Serializable object, String key) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
            out.writeObject(object);
        } catch (IOException e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the cached object, or null when it cannot be read.
     */
    public static Object readObject(String key) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(getFile(key)));
            // The caller must cast the result. If the stored class can no longer be loaded, the
            // ClassNotFoundException is logged and null is returned.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
