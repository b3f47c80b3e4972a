/*
 * Downloads an update APK from a URL into update.apk under a "dashiye" folder on external storage,
 * shows progress in a dialog and a notification, and hands the finished file to the system
 * installer. onPreExecute first checks whether a file already on disk has the latest version code
 * and this app's package and signatures; if so it cancels the task, and onCancelled installs that
 * file without downloading. Otherwise doInBackground streams the response to the file while a side
 * thread publishes the shared downloadedBytes counter once a second. onPostExecute checks the
 * signatures again before installing. The context is cast to MainActivity in onCancelled and to
 * FragmentActivity in installApk, so it has to be an activity of those types.
 */
package cn.ixvinix.zgpx.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.fragment.ProjectManageFragment;
import cn.ixvinix.zgpx.mvpView.NoneIndeterminateProgressDialog;
import cn.ixvinix.zgpx.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
    private Context context;
    /**
     * Compared for exact equality with the archive's int versionCode widened to double, so 12.0
     * matches versionCode 12, while 12.5 matches no versionCode.
     */
    private final double latestVersionCode;
    /**
     * (int) (Math.random() * 100) gives 0 to 99; the same id is used to post, update and cancel
     * this task's notification.
     */
    private int notificationId;
    private File updateDir;
    private File apkFile;

    /**
     * Set from Content-Length in downloadFile, so it is -1 when the server sends no length; read
     * by the reporter thread, the handler and onProgressUpdate.
     */
    private int totalSize;//Apk文件大小


    private NoneIndeterminateProgressDialog progressDialog;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Thread downloadThread;


    private int expectedResponseCode = HttpURLConnection.HTTP_OK;   //预期服务器响应码
    /**
     * Written only by the download loop and read by the reporter thread and onProgressUpdate; it
     * is never reset, which fits an AsyncTask being executable only once.
     */
    private int downloadedBytes = 0; //下载的文件大小
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the task; downloadFile posts what 333 here so the dialog gets totalSize on that
     * thread instead of the download thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 333:
                    // Reads the field rather than message.arg1; both hold the same value when the
                    // message is sent.
                    progressDialog.setTotalSize(totalSize);
                    break;
            }
        }
    };

    public ApkDownloadTask(Context context, double latestVersionCode) {
        this.context = context;
        this.latestVersionCode = latestVersionCode;
        notificationId = (int) (Math.random() * 100);
    }


    //在后台获取要下载的文件的大小
    public static void fetchFileSize(final String url, final Handler handler) {
        // Static and independent of any task instance: it runs a GET on a new thread and, only for
        // a 200 response, sends what 222 with arg1 set to the Content-Length (-1 when unknown) to
        // the given handler. Any other response code or an IOException is logged or printed, and
        // the caller receives no message at all in those cases. The connection is closed in
        // finally on every path.
        LogUtil.info("获取文件的大小：" + url);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL myURL = new URL(url);
                    conn = (HttpURLConnection) myURL.openConnection();
                    conn.setReadTimeout(15 * 1000);
                    conn.setConnectTimeout(15 * 1000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Message message = handler.obtainMessage();
                        message.what = 222;
                        message.arg1 = conn.getContentLength();
                        handler.sendMessage(message);
                    } else {
                        LogUtil.warn("获取文件的大小HttpResponseCode：" + responseCode);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Runs before doInBackground: builds the target path, creating the folder when absent, and
     * decides between reusing an existing file and downloading.
     */
    @Override
    protected void onPreExecute() {
        //创建升级目录
        updateDir = new File(Environment.getExternalStorageDirectory(), "/dashiye");
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        apkFile = new File(updateDir, "update.apk");

        if (isSameVersionApk(context, apkFile)) {
            // After this cancel, onCancelled is delivered instead of onPostExecute, and it repeats
            // the same check and installs the file.
            cancel(true);
        } else {
            // notificationManager, notificationBuilder and progressDialog are assigned only on
            // this branch; the early-cancel path above leaves them null.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder
                    .setContentTitle(context.getString(R.string.app_name) + "下载")
                    .setContentText("正在下载" + context.getString(R.string.app_name) + "...")
                    .setSmallIcon(R.mipmap.icon_dashiye)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_dashiye))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());
            //弹出下载进度对话框
            progressDialog = new NoneIndeterminateProgressDialog(context, R.style.AlertDialogStyle, this);
            progressDialog.show();
        }
    }

    @Override
    protected void onCancelled(Boolean success) {
        // Called instead of onPostExecute after cancel(), whether from onPreExecute or from any
        // other holder of the task. The file is checked again: a matching APK is installed;
        // otherwise the dialog and notification are removed and the fragment tagged "0" in
        // MainActivity's support fragment manager is asked to check for updates again.
        if (isSameVersionApk(context, apkFile)) {
            installApk(apkFile);
        } else {
            progressDialog.dismiss();
            notificationManager.cancel(notificationId);
            //重新检测程序更新
            ProjectManageFragment projectManageFragment = (ProjectManageFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("0");
            projectManageFragment.checkAppUpdate();
        }
    }

    //返回true表示相同版本的Apk文件已经下载好，可直接安装
    private boolean isSameVersionApk(Context context, File apkFile) {
        double apkVersionCode = 0;
        String apkVersionName = "";
        String apkPackageName = "";
        //获得已下载的文件的VersionCode和VersionName
        if (apkFile.exists()) {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses the file as a package; it yields null for a file that
            // is not a readable APK, such as a truncated download, and the method then falls
            // through to false.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            // Only a parsed archive can match: the result is true when its versionCode equals
            // latestVersionCode, e.g. versionCode 12 against 12.0, and isSignedLikeThisApp also
            // accepts the file.
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                String appName = pm.getApplicationLabel(appInfo).toString();
                apkPackageName = appInfo.packageName;  //得到安装包名称
                apkVersionName = packageInfo.versionName;
                apkVersionCode = packageInfo.versionCode;
                Drawable icon = pm.getApplicationIcon(appInfo);//得到图标信息
                //若已下载好的Apk的版本与最新版本相同，则不下载直接安装
                return apkVersionCode == latestVersionCode && isSignedLikeThisApp(context, apkFile);
            }
        }
        return false;
    }

    //Apk文件的包名与签名须与当前应用一致
    private boolean isSignedLikeThisApp(Context context, File apkFile) {
        // Parses the archive a second time, now with signatures, and rejects it when parsing
        // fails, it carries no signatures, or its package name differs from this app's.
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            // Compares with the signatures of the installed copy of this app; a
            // NameNotFoundException from getPackageInfo also yields false.
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order and repeats are ignored: archive {A, B} matches installed
            // {B, A}, but {A} against {A, B} does not.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 从网络上异步下载更新文件
     *
     * @param params params[0]为下载地址
     * @return boolean值，是否成功获取到升级文件
     */
    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result;
        try {
            // params[0] is the download URL; a non-200 response makes downloadFile return false
            // without an exception, so only IOExceptions reach the cleanup below.
            result = downloadFile(params[0]);
        } catch (IOException e) {
            //网络异常
            e.printStackTrace();
            if (downloadThread != null) {
                // Stops the reporter thread, whose loop would otherwise keep publishing because
                // downloadedBytes may never reach totalSize after a failure.
                downloadThread.interrupt();
            }
            LogUtil.info("文件下载失败！");
            //删除下载失败的文件
            if (apkFile.exists()) {
                if (apkFile.delete()) {
                    LogUtil.info("已经删除下载失败的文件！");
                }
            } else {
                LogUtil.info("文件不存在！");
            }

            result = false;
        }
        return result;
    }

    /**
     * saveFilePath holds the remote URL, not a local path; the response body goes to apkFile. On a
     * non-200 code it returns false before starting the reporter thread or touching the file.
     */
    private boolean downloadFile(String saveFilePath) throws IOException {
        //首先建立HTTP连接，获得响应码，如200OK，404NOT FOUND等
        URL myURL = new URL(saveFilePath);
        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
        conn.setReadTimeout(15 * 1000);
        conn.setConnectTimeout(15 * 1000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();
        if (conn.getResponseCode() != expectedResponseCode) {
            return false;
        }
        //开启新线程每隔1s上报下载进度
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends as soon as downloadedBytes is not below totalSize, which includes
                // a totalSize of -1, or once the thread is interrupted.
                while (downloadedBytes < totalSize && !Thread.currentThread().isInterrupted()) {
                    //更新进度条
                    publishProgress(downloadedBytes);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        //重新设置中断标志，以便退出循环
                        downloadThread.interrupt();
                    }
                }
                LogUtil.info("下载进度上报线程已经停止");
            }
        });
        downloadThread.start();

        //然后获取大小
        totalSize = 0;
        InputStream input = conn.getInputStream();
        // getContentLength returns -1 when the length is unknown; the input stream is already
        // open, so the response headers are available here.
        totalSize = conn.getContentLength();

        //准备显示进度条
        Message message = progressHandler.obtainMessage();
        message.what = 333;
        message.arg1 = totalSize;
        progressHandler.sendMessage(message);

        // Opening the stream truncates any existing update.apk before writing.
        FileOutputStream fos = new FileOutputStream(apkFile);

        // Each read returns at most 1048576 bytes; reads of 1048576, 1048576 and 500000 bytes
        // leave downloadedBytes at 2597152.
        byte[] buffer = new byte[1024 * 1024];    //创建一个1M的缓冲器
        int read = 0;
        while ((read = input.read(buffer)) != -1) {
            fos.write(buffer, 0, read);
            downloadedBytes += read;
        }
        // The final publish after the loop reports the full count even when the reporter thread
        // has already stopped, so onProgressUpdate can switch the notification to its finished
        // state.
        publishProgress(downloadedBytes);
        fos.flush();
        fos.close();
        input.close();
        conn.disconnect();
        // Success means the stream reached its end; the byte count is not compared with totalSize,
        // and onPostExecute checks the file's signatures instead.
        return true;
    }


    @Override
    protected void onPostExecute(Boolean result) {
        // Installs only when the download succeeded and the saved file passes the package and
        // signature check; in any other case the notification text becomes a failure message. Both
        // paths post the notification and close the dialog.
        if (result && isSignedLikeThisApp(context, apkFile)) {
            //下载完成后显示在通知栏
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Tapping the notification opens the APK with the package-archive MIME type through a
            // PendingIntent with request code 0.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            Intent installIntent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(updateDir));
            PendingIntent installPendingIntent = PendingIntent.getActivity(context, 110, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //自动安装
            installApk(apkFile);
        } else {
            notificationBuilder.setContentText(context.getString(R.string.app_name) + " 下载失败，请稍后在试!");
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
        progressDialog.dismiss();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Byte counts are shown in MiB with two decimals: 5242880 downloaded of a totalSize of
        // 10485760 gives "5.00MB" in the log and "(5.00M/10.00M)" in the notification.
        LogUtil.info("已下载" + String.format(Locale.getDefault(), "%.2f", (double) values[0] / 1024 / 1024) + "MB");
        notificationBuilder.setProgress(totalSize, values[0], false);
        notificationBuilder.setContentText("正在下载" + context.getString(R.string.app_name) + "...(" + String.format(Locale.getDefault(), "%.2f", values[0] / 1024.0 / 1024.0) + "M/" + String.format(Locale.getDefault(), "%.2f", (totalSize / 1024.0 / 1024.0)) + "M)");
        // Once the count reaches totalSize the text turns to the finished message and
        // setProgress(0, 0, false) removes the bar; this also holds on every update when totalSize
        // is -1.
        if (totalSize <= values[0]) {
            notificationBuilder.setContentText(context.getString(R.string.app_name) + "下载完成!");
            notificationBuilder.setProgress(0, 0, false);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
        // The dialog is updated on every report, including the final one from downloadFile.
        progressDialog.updateDownloaded(values[0]);
    }

    /**
     * 安装APK文件
     */
    private void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        // The context must be castable to FragmentActivity. The install intent is started with request code 111.
        FragmentActivity mainActivity = (FragmentActivity) context;
        mainActivity.startActivityForResult(intent, 111);
    }
}
