/*
 * Stores each object with Java serialization in an app-private file named by its key, and records
 * a per-key expiry in ExpiryPreferences. load reads the file only while ExpiryPreferences reports
 * the key valid and otherwise deletes it, returning null in that case and whenever reading fails.
 */
package cn.ixvinix.zgpx.download;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//将对象序列化缓存到应用私有文件中，并记录其过期时间；过期的缓存在读取时被删除
public class ObjectFileCache extends UrlConfig {

    private static ObjectFileCache instance = null;
    private Context appContext;

    private ObjectFileCache(Context context) {
        // Holding the application context keeps the singleton from retaining an activity; only the
        // first caller's context is used.
        appContext = context.getApplicationContext();
    }

    public static synchronized ObjectFileCache getInstance(Context context) {
        if (instance == null) {
            instance = new ObjectFileCache(context);
        }
        return instance;
    }

    public void save(String key, Object value) {
        // -1L is handed to ExpiryPreferences unchanged, and that class decides what it means.
        save(key, value, -1L);
    }

    public void save(String key, Object value, long expiryTimeInMillis) {
        // The file is written before the expiry is recorded; a failed write is only printed, so
        // the expiry is still stored and a later load then gets null from the read.
        writeToFile(key, value);
        ExpiryPreferences.getInstance(appContext).setExpiry(key, expiryTimeInMillis);
    }

    public Object load(String key) {
        Object object = null;
        if (ExpiryPreferences.getInstance(appContext).isValid(key)) {
            object = readFromFile(key);
        } else {
            deleteFile(key);
        }
        return object;
    }

    private void writeToFile(String key, Object value) {
        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;
        try {
            // The key is used directly as a file name in the app's files directory, so it cannot
            // contain a path separator; MODE_PRIVATE replaces any earlier file with that name.
            fileOut = appContext.openFileOutput(key, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOut);
            // The value and everything it references must be Serializable, or writeObject throws
            // an IOException that is printed here.
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Object readFromFile(String key) {
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        Object object = null;
        try {
            fileIn = appContext.openFileInput(key);
            in = new ObjectInputStream(fileIn);
            // Every failure, including a missing file or a class that cannot be found, is printed
            // and leaves object null.
            object = in.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    private void deleteFile(String key) {
        // getFileStreamPath resolves the key to the same file that openFileOutput and
        // openFileInput use.
        File file = appContext.getFileStreamPath(key);
        if (file.exists()) {
            file.delete();
        }
    }
}
