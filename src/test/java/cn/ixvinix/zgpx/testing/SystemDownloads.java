/*
 * Replaces the platform download service in Robolectric tests with one that really fetches.
 * enqueue records the request in a shared static table under the class lock. It then starts a
 * thread that downloads the URL into the destination file and posts the completion broadcast to
 * the main looper, so a test sees the broadcast only once it idles that looper. query and remove
 * read and change the same table under the same lock. The status and size fields are volatile
 * because the fetching thread writes them while queries read them.
 */
package cn.ixvinix.zgpx.testing;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the system download service (Robolectric's own DownloadManager shadow answers
 * only some columns and never downloads): a queued download is fetched over HTTP into its
 * destination file, then the service reports it as the system does, with the
 * ACTION_DOWNLOAD_COMPLETE broadcast, and answers queries with every column. Use it with
 * {@code @Config(shadows = SystemDownloads.class)}.
 */
@Implements(DownloadManager.class)
public class SystemDownloads {
    /**
     * Column order of every row that query builds; the values in its addRow follow this order one
     * for one.
     */
    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
            DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_DESCRIPTION,
            DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, DownloadManager.COLUMN_LOCAL_URI,
            DownloadManager.COLUMN_MEDIAPROVIDER_URI, DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_URI};

    private static final class Download {
        long id;
        String uri;
        String destination;
        String title;
        String description;
        /**
         * Moves from pending to running to successful or failed; the fetching thread writes it and
         * query reads it.
         */
        volatile int status = DownloadManager.STATUS_PENDING;
        volatile long size;
    }

    /**
     * Insertion order keeps query rows in the order the downloads were enqueued.
     */
    private static final Map<Long, Download> downloads = new LinkedHashMap<>();
    private static long lastId;

    @Resetter
    public static synchronized void reset() {
        // Only the table is cleared; lastId keeps its value, so ids keep rising across tests in
        // the same run.
        downloads.clear();
    }

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        final Download d = new Download();
        // The id is taken and the entry published under the class lock, because query and remove
        // iterate the map under the same lock.
        synchronized (SystemDownloads.class) {
            d.id = ++lastId;
            downloads.put(d.id, d);
        }
        // The request's fields are read by reflection; the entry is already in the map while they
        // are filled, and a missing title or description becomes an empty string.
        d.uri = String.valueOf(ReflectionHelpers.<Uri>getField(request, "mUri"));
        Uri dest = ReflectionHelpers.getField(request, "mDestinationUri");
        d.destination = dest == null ? null : dest.toString();
        CharSequence title = ReflectionHelpers.getField(request, "mTitle");
        CharSequence description = ReflectionHelpers.getField(request, "mDescription");
        d.title = title == null ? "" : title.toString();
        d.description = description == null ? "" : description.toString();
        // The handler targets the main looper, so the broadcast is delivered there rather than on
        // the download thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The final status is set before the broadcast is posted, so a receiver that queries
            // at once sees successful or failed.
            d.status = fetch(d) ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED;
            main.post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, d.id)));
        }).start();
        return d.id;
    }

    private static boolean fetch(Download d) {
        // A non-200 answer, including a redirect, fails without touching the file, and any
        // exception is printed and reported as a failure. The size grows as bytes are written, so
        // a query during the fetch sees partial progress.
        d.status = DownloadManager.STATUS_RUNNING;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(d.uri).openConnection();
            if (c.getResponseCode() != 200) return false;
            // The destination is a file URI whose path part names the local file; its parent
            // directories are created first.
            File out = new File(Uri.parse(d.destination).getPath());
            out.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream o = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    o.write(buf, 0, n);
                    d.size += n;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        // A null mIds means no id filter and a null mStatusFlags means no status filter. Status
        // constants are single bits, so the filter is a bitmask: with
        // STATUS_SUCCESSFUL|STATUS_FAILED, a running download shares no bit and is skipped.
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        Integer statuses = ReflectionHelpers.getField(query, "mStatusFlags");
        MatrixCursor c = new MatrixCursor(COLUMNS);
        synchronized (SystemDownloads.class) {
            for (Download d : downloads.values()) {
                if (ids != null && !contains(ids, d.id)) continue;
                if (statuses != null && (statuses & d.status) == 0) continue;
                // Reason and last-modified are always 0, total size equals bytes so far, and the
                // media-provider and media-type cells are null.
                c.addRow(new Object[]{d.id, d.status, 0, d.size, d.size, d.title, d.description, 0L,
                        d.destination, null, null, d.uri});
            }
        }
        return c;
    }

    @Implementation
    protected int remove(long... ids) {
        int n = 0;
        synchronized (SystemDownloads.class) {
            // Unknown ids are ignored and not counted. Removing an entry does not stop a fetch
            // already running, and that fetch's broadcast still goes out.
            for (long id : ids) if (downloads.remove(id) != null) n++;
        }
        return n;
    }

    private static boolean contains(long[] ids, long id) {
        for (long x : ids) if (x == id) return true;
        return false;
    }
}
