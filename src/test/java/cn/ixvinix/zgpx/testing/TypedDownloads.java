package cn.ixvinix.zgpx.testing;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The system download service of SystemDownloads, which also reports, as the device does, the media
 * type of a finished download: the Content-Type the server answered with, without its parameters
 * (the device normalizes it so). Use it with {@code @Config(shadows = TypedDownloads.class)}.
 */
@Implements(DownloadManager.class)
public class TypedDownloads extends SystemDownloads {
    /**
     * Maps a URL to its normalized type; entries are made through computeIfAbsent, so each URL is
     * asked at most once until reset.
     */
    private static final Map<String, String> types = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        // Static methods are hidden, not overridden, so the parent's table must be cleared
        // explicitly here.
        SystemDownloads.reset();
        types.clear();
    }

    @Override
    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        Cursor c = super.query(query);
        MatrixCursor out = new MatrixCursor(c.getColumnNames());
        int status = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int type = c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
        int uri = c.getColumnIndex(DownloadManager.COLUMN_URI);
        while (c.moveToNext()) {
            Object[] row = new Object[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Integer columns are kept as longs and the rest as strings; null cells give null
                // from getString and stay null.
                row[i] = c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i);
            }
            // Pending, running and failed rows keep the parent's null media type.
            if (c.getInt(status) == DownloadManager.STATUS_SUCCESSFUL) row[type] = typeOf(c.getString(uri));
            out.addRow(row);
        }
        c.close();
        return out;
    }

    private static String typeOf(String url) {
        // "text/html; charset=UTF-8" becomes "text/html". A missing header or an IO failure gives
        // "", and that empty answer is cached too.
        return types.computeIfAbsent(url, u -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
                String t = conn.getContentType();
                conn.disconnect();
                return t == null ? "" : t.split(";")[0].trim().toLowerCase(Locale.ROOT);
            } catch (java.io.IOException e) {
                return "";
            }
        });
    }
}
