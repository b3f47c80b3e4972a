/*
 * Wraps the system DownloadManager: requests are enqueued to write into a given file, and the
 * returned ids are then used to read rows back as DownloadInfo copies or to remove downloads,
 * while a second query copies every unfinished download. A single shared instance is created
 * lazily. It checks for null once without the lock and again while holding a ReentrantLock, and it
 * keeps only the DownloadManager fetched from the first caller's context.
 */
package cn.ixvinix.zgpx.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ixvinix.zgpx.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadHelper {

    private static DownloadHelper instance;

    private static ReentrantLock lock = new ReentrantLock();

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            try {
                lock.lock();
                // The second null check stops two threads that both passed the first check from
                // each building an instance.
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    private final DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 放入下载队列
     *
     * @param notificationVisibility 小于0为不设置通知，
     *                               {@link DownloadManager.Request#VISIBILITY_VISIBLE}为后台且显示通知，
     *                               {@link DownloadManager.Request#VISIBILITY_HIDDEN}为不显示通知，
     *                               {@link DownloadManager.Request#VISIBILITY_VISIBLE_NOTIFY_COMPLETED}为下载完成后显示通知
     */
    public long enqueueDownload(String downloadUrl, File targetFile, String title, int notificationVisibility) {
        // The id returned at the end is what queryByIds and removeDownloads take.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // A negative value leaves the request's default notification visibility untouched; zero
        // and above is passed on as is.
        if (notificationVisibility >= 0) {
            //设置下载显示在通知栏
            request.setNotificationVisibility(notificationVisibility);
        }
        //在移动网络和wifi下都允许下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        // targetFile must have a parent directory, since getParentFile returns null for a bare
        // name and the next line dereferences the result.
        File targetFolder = targetFile.getParentFile();
        if (!targetFolder.exists()) {   //若文件的父文件夹不存在，则创建它
            // Logs the mkdirs result, which is true when the folder was created.
            LogUtil.info("创建文件夹：" + targetFolder.mkdirs());
        }
        request.setDestinationUri(Uri.fromFile(targetFile));

        request.setTitle(title);
        // Keeps the download listed in the system Downloads UI.
        request.setVisibleInDownloadsUi(true);
        //把当前的下载请求加入下载队列
        return downloadManager.enqueue(request);
    }

    /**
     * Copies each matching row into a DownloadInfo in cursor order; ids with no row are simply
     * absent, and no matches give an empty list.
     */
    public ArrayList<DownloadInfo> queryByIds(long... downloadIds) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadIds);
        Cursor cursor = downloadManager.query(query);
        ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();

        //循环遍历下载列表
        while (cursor.moveToNext()) {
            // Column indexes are looked up again for every row; each value is copied into the
            // like-named DownloadInfo field, with COLUMN_DESCRIPTION going to description and
            // COLUMN_URI, the source address, going to uri.
            long downloadInfoId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            long downloadProgress = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long downloadTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            String downloadTitle = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            String endStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
            long downloadLastModified = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
            String downloadUriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String mpUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIAPROVIDER_URI));
            String mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setId(downloadInfoId);
            downloadInfo.setStatus(status);
            downloadInfo.setReason(reason);
            downloadInfo.setBytesSoFar(downloadProgress);
            downloadInfo.setTotalBytes(downloadTotal);
            downloadInfo.setTitle(downloadTitle);
            downloadInfo.setDescription(endStr);
            downloadInfo.setLastModified(downloadLastModified);
            downloadInfo.setLocalUri(downloadUriString);
            downloadInfo.setMediaProviderUri(mpUri);
            downloadInfo.setMediaType(mediaType);
            downloadInfo.setUri(uri);

            downloadInfos.add(downloadInfo);
        }
        // The cursor is closed only after the whole list is built, so the returned objects hold
        // copied values, not cursor references.
        cursor.close();
        return downloadInfos;
    }

    public int removeDownloads(long... ids) {
        // Returns DownloadManager's count of downloads actually removed.
        return downloadManager.remove(ids);
    }

    public List<DownloadInfo> queryByStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // The status filter is a bitwise OR, so pending, paused and running rows match, while
        // successful and failed ones are left out.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_RUNNING);
        Cursor cursor = downloadManager.query(query);
        ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
        //循环遍历下载列表，返回未完成的下载，如果没有，则返回空列表
        while (cursor.moveToNext()) {
            long downloadInfoId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            long downloadProgress = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long downloadTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            String downloadTitle = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            String endStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
            long downloadLastModified = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
            String downloadUriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String mpUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIAPROVIDER_URI));
            String mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setId(downloadInfoId);
            downloadInfo.setStatus(status);
            downloadInfo.setReason(reason);
            downloadInfo.setBytesSoFar(downloadProgress);
            downloadInfo.setTotalBytes(downloadTotal);
            downloadInfo.setTitle(downloadTitle);
            downloadInfo.setDescription(endStr);
            downloadInfo.setLastModified(downloadLastModified);
            downloadInfo.setLocalUri(downloadUriString);
            downloadInfo.setMediaProviderUri(mpUri);
            downloadInfo.setMediaType(mediaType);
            downloadInfo.setUri(uri);

            downloadInfos.add(downloadInfo);
        }
        cursor.close();
        return downloadInfos;
    }

    /**
     * Holder for the values of one DownloadManager row. It is a non-static inner class, so
     * creating one outside DownloadHelper needs a DownloadHelper instance.
     */
    public class DownloadInfo {

        /**
         * id           下载任务的id
         * status       下载任务状态，即 DownloadManager.STATUS_PENDING 、STATUS_RUNNING 、STATUS_PAUSED 、STATUS_SUCCESSFUL 、STATUS_FAILED
         * reason       错误或暂停的理由
         * bytesSoFar   已下载的字节数
         * totalBytes   下载文件总字节数
         * lastModified 上次修改的时间
         */

        private long id;
        private int status;
        private int reason;
        private long bytesSoFar;
        private long totalBytes;
        /**
         * Holds the COLUMN_LAST_MODIFIED_TIMESTAMP value, in milliseconds since the epoch.
         */
        private long lastModified;
        /**
         * These string fields copy the matching DownloadManager columns and are null when the
         * column holds no value.
         */
        private String title;
        private String description;
        private String localUri;
        private String mediaProviderUri;
        private String mediaType;
        private String uri;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getReason() {
            return reason;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public long getBytesSoFar() {
            return bytesSoFar;
        }

        public void setBytesSoFar(long bytesSoFar) {
            this.bytesSoFar = bytesSoFar;
        }

        public long getTotalBytes() {
            return totalBytes;
        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLocalUri() {
            return localUri;
        }

        public void setLocalUri(String localUri) {
            this.localUri = localUri;
        }

        public void setMediaProviderUri(String mediaProviderUri) {
            this.mediaProviderUri = mediaProviderUri;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
