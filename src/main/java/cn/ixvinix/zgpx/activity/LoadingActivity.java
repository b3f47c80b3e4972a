/*
 * Reads the file name, display name, URL and type from the starting intent, shows an icon for the
 * type and starts the download. Office types first ask DocumentListRenderer for a preview URL,
 * which is then downloaded; all other types download file_url directly. downloadFile enqueues
 * through DownloadHelper and starts a background poller that posts progress messages to the
 * handler. When the system completion broadcast reports success, the receiver stops the poller and
 * posts an open message; the handler picks a viewer by media type and finishes. localFile,
 * downloadId, downloadThread and openedFile are shared between onCreate, the poller, the receiver,
 * the handler and onDestroy.
 */
package cn.ixvinix.zgpx.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Downloads a file through DownloadHelper into the external cache, shows progress, then opens the
 * local copy in a viewer. openedFile is deleted in onDestroy unless a viewer was started for it.
 */
public class LoadingActivity extends BaseActivity {

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.imageView)
    ImageView imageView;
    /**
     * Polling thread from downloadFile; interrupted by the receiver on success and again in
     * onDestroy.
     */
    private Thread downloadThread;
    /**
     * Destination under the external cache, set in downloadFile; the handler opens a file only
     * when its path equals this one.
     */
    private File localFile;
    /**
     * Id returned by DownloadHelper.enqueueDownload, read by the polling thread on each query.
     */
    private long downloadId;
    /**
     * Extension taken from the file_type extra; case-sensitive, it selects the icon and whether a
     * preview URL is fetched first.
     */
    private String fileType;
    /**
     * Set by the open message; reset to null once a viewer has been started for the file.
     */
    private File openedFile;
    /**
     * Display name from the intent, used as the toolbar title and forwarded to the viewers.
     */
    private String originFileName;

    // 123: progress update; 1234: download finished, open the file
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123:
                    DownloadProgress downloadProgress = (DownloadProgress) msg.obj;
                    // Double division keeps the fraction, e.g. 2,500 of 10,000 bytes gives 0.25
                    // and a progress of 25 on the 0..100 scale set in downloadFile.
                    double progress = (double) downloadProgress.getDownloaded() / downloadProgress.getTotal();
                    progressBar.setProgress((int) (progress * 100));
                    break;
                case 1234:
                    Bundle data = (Bundle) msg.obj;
                    String filePath = data.getString("file");
                    openedFile = new File(filePath);
                    String type = data.getString("fileType");
                    Log.e("LoadingActivity", "filePath = " + openedFile.getAbsolutePath());
                    Log.e("LoadingActivity", "destFilePath = " + localFile.getAbsolutePath());
                    // A completion whose path differs from localFile falls through to default and
                    // is ignored, so only this screen's download is opened.
                    if (openedFile.getAbsolutePath().equals(localFile.getAbsolutePath())) {
                        switch (type) {
                            case "text/plain":
                                Intent textViewIntent = new Intent(context, TextViewerActivity.class);
                                textViewIntent.setDataAndType(Uri.fromFile(openedFile), "text/plain");
                                // Deletion is handed to the viewer through this extra; clearing
                                // openedFile below keeps onDestroy from removing a file the viewer
                                // is about to read.
                                textViewIntent.putExtra("delete_on_exit", true);
                                textViewIntent.putExtra("origin_file_name", originFileName);
                                context.startActivity(textViewIntent);
                                openedFile = null;

                                break;

                            case "application/pdf":
                                // The PDF viewer's intent comes from PdfActivity_.intent; data,
                                // type and the same two extras are then set on it.
                                Intent intent = PdfActivity_.intent(context).get();
                                intent.setDataAndType(Uri.fromFile(openedFile), "application/pdf");
                                intent.putExtra("delete_on_exit", true);
                                intent.putExtra("origin_file_name", originFileName);
                                context.startActivity(intent);
                                openedFile = null;
                                break;
                            default:
                                // Any other media type goes to whatever installed app handles
                                // ACTION_VIEW for the file's MIME type from
                                // CommonUtils.getMimeType.
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                // If the MIME lookup throws IOException, the intent is left
                                // without data and the resolve check below still runs.
                                try {
                                    Uri uri = Uri.fromFile(openedFile);
                                    LogUtil.e("------"+uri);
                                    intent1.setDataAndType(Uri.fromFile(openedFile), CommonUtils.getMimeType(openedFile.getAbsolutePath()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShortToast(context,"data and type");
                                    LogUtil.e("----------显示打不开页面");
                                }
                                // resolveActivity returns null when no installed app can handle
                                // the intent; openedFile then stays set, so onDestroy deletes the
                                // downloaded file after the finish below.
                                if (intent1.resolveActivity(context.getPackageManager()) != null ) {
                                    context.startActivity(intent1);
                                    openedFile = null;

                                }else
                                {
                                    ToastUtils.showShortToast(context,"componentName   null");
                                    LogUtil.e("------------显示打不开页面");
                                }
                                break;
                        }
                        // Runs only after a path match. finishing leads to onDestroy, which
                        // deletes openedFile if no viewer was started for it.
                        LoadingActivity.this.finish();
                    }
                default:
                    break;
            }
        }
    };


    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Falls back to 0 when the extra is missing; the id is only used for the query below.
            long finishedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
            ArrayList<DownloadHelper.DownloadInfo> downloadInfoArrayList = downloadHelper.queryByIds(new long[]{finishedDownloadId});
            int status;
            String localUri;
            String mediaType;
            // An empty or null query result means nothing to act on, so the broadcast is dropped.
            if (downloadInfoArrayList != null && downloadInfoArrayList.size() > 0) {
                DownloadHelper.DownloadInfo downloadInfo = downloadInfoArrayList.get(0);
                status = downloadInfo.getStatus();
                downloadInfo.getReason();
                downloadInfo.getTitle();
                mediaType = downloadInfo.getMediaType();
                localUri = downloadInfo.getLocalUri();
            } else return;

            // Only successful downloads are handled; any other status leaves the poller running.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // Stops the poller so no more progress messages are queued after completion.
                downloadThread.interrupt();
                LogUtil.debug("下载到了这里：" + localUri);
                Uri uri = Uri.parse(localUri);
                String filePath = uri.getPath();
                Message msg = LoadingActivity.this.handler.obtainMessage();
                msg.what = 1234;
                Bundle bundle = new Bundle();
                bundle.putString("file",filePath);
                bundle.putString("fileType", mediaType);
                msg.obj = bundle;
                // Delivered 1000 ms later on the handler's thread; progress messages already
                // queued are handled first.
                LoadingActivity.this.handler.sendMessageDelayed(msg,1000);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // All four extras are read here; fileType is switched on below and again in onDestroy.
        Intent intent = getIntent();
        final String fileName = intent.getStringExtra("file_name");
        originFileName = intent.getStringExtra("origin_file_name");
        String fileUrl = intent.getStringExtra("file_url");
        fileType = intent.getStringExtra("file_type");


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar keeps its default title when no display name was passed.
            if (!TextUtils.isEmpty(originFileName)) {
                actionBar.setTitle(originFileName);
            }
        }
        TextView tv_url = (TextView) findViewById(R.id.tv_url);
        // Registered before any download is enqueued, so a completion broadcast for a quick
        // download still reaches the receiver.
        registerDownloadReceiver(context);

        // Matching is case-sensitive and lists each upper- and lower-case variant; any other
        // spelling, e.g. "Png", gets unknown_icon.
        switch (fileType) {
            case "doc":
                imageView.setImageResource(R.drawable.word_icon);
                break;
            case "ppt":
                imageView.setImageResource(R.drawable.ppt_icon);
                break;
            case "xls":
                imageView.setImageResource(R.drawable.xls_icon);
                break;
            case "png":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "docx":
                imageView.setImageResource(R.drawable.word_icon);
                break;
            case "PNG":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "pptx":
                imageView.setImageResource(R.drawable.ppt_icon);
                break;
            case "xlsx":
                imageView.setImageResource(R.drawable.xls_icon);
                break;
            case "jpg":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf_icon);
                break;
            case "txt":
                imageView.setImageResource(R.drawable.txt_icon);
                break;
            case "mp3":
                imageView.setImageResource(R.drawable.mp3_icon);
                break;
            case "JPG":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "gif":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "jpeg":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "bmp":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "GIF":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "JPEG":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            case "BMP":
                imageView.setImageResource(R.drawable.jpg_icon);
                break;
            default:
                imageView.setImageResource(R.drawable.unknown_icon);
        }

        // The six office extensions are not downloaded directly; a preview URL is requested first
        // and downloaded instead.
        switch (fileType) {
            case "doc":
            case "ppt":
            case "xls":
            case "docx":
            case "pptx":
            case "xlsx":
                DocumentListRenderer.fetchPreviewUrl(fileUrl, new DocumentListRenderer.PreviewCallback() {
                    @Override
                    public void onResult(CommonResultStatusBean resultBean) {
                        LogUtil.debug(resultBean.toString());
                        String status = resultBean.getStatus();
                        String message = resultBean.getMessage();
                        switch (status) {
                            case "SUCCESS":
                                // On SUCCESS the message is either a URL, recognised by having a
                                // scheme, which is downloaded under fileName, or plain text, which
                                // is shown as a toast.
                                if (!TextUtils.isEmpty(Uri.parse(message).getScheme())) {
                                    LogUtil.debug("下载：" + message);
                                    downloadFile(message, fileName);
                                } else {
                                    ToastUtils.showShortToast(context, message);
                                }
                                break;
                            case "FAIL":
                                ToastUtils.showShortToast(context, message);
                                break;
                            case "EXCEPTION":
                                ToastUtils.showShortToast(context, "服务器出现异常，请稍后再试！");
                                break;
                            default:
                                ToastUtils.showShortToast(context, "未知请求结果！");
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(context, "获取预览地址失败！");
                    }
                });
                break;
            default:
                // Every other type is downloaded straight from file_url.
                downloadFile(fileUrl, fileName);
                LogUtil.debug("下载：" + fileUrl);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; unregisterReceiver throws IllegalArgumentException
        // for a receiver that was never registered.
        unregisterDownloadReceiver(context);
        // Null when downloadFile returned early; otherwise interrupting ends the polling loop.
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        switch (fileType) {
            case "doc":
            case "docx":
                break;
            case "ppt":
            case "pptx":
                break;
            case "xls":
            case "xlsx":
                break;
        }
            // openedFile is set only when the completion message was handled and no viewer was
            // started for it. The delete result is logged.
            if(openedFile!=null){
                LogUtil.e("----" + openedFile.delete());
            }
        // Called last so the receiver, poller and file are dealt with while the activity is still
        // intact.
        super.onDestroy();
    }

    private void downloadFile(String url, String fileName) {
        final File dir = getExternalCacheDir();
        // Without a usable external cache directory nothing is enqueued, no poller starts and
        // localFile stays unset.
        if (dir == null || !dir.exists()) {
            return;
        }
        // The same path later matched against the completion's file path in the handler.
        localFile = new File(dir, fileName);
        DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
        downloadId = downloadHelper.enqueueDownload(url, localFile, fileName, -1);
        // Matches the percentage the handler computes from each progress message.
        progressBar.setMax(100);
        // Polls the download state until the thread is interrupted
        Runnable downloadRun = new Runnable() {
            @Override
            public void run() {
                // Runs until interrupted by the receiver or onDestroy, querying DownloadHelper
                // each pass.
                while (!Thread.currentThread().isInterrupted()) {
                    ArrayList<DownloadHelper.DownloadInfo> downloadInfoList = DownloadHelper.getInstance(context)
                            .queryByIds(new long[]{downloadId});
                    // Stops polling if the download record can no longer be found.
                    if (downloadInfoList.isEmpty()) {
                        break;
                    }
                    DownloadHelper.DownloadInfo downloadInfo = downloadInfoList.get(0);
                    // The handler was created on the main thread, so messages sent from this
                    // thread are handled there, where progressBar may be touched.
                    Message msg = handler.obtainMessage();
                    msg.what = 123;
                    DownloadProgress downloadProgress = new DownloadProgress(
                            downloadInfo.getBytesSoFar(), downloadInfo.getTotalBytes());
                    msg.obj = downloadProgress;
                    handler.sendMessage(msg);
                    LogUtil.debug("更新进度：" + downloadProgress.getDownloaded() + ":" + downloadProgress.getTotal());
                }
            }
        };
        downloadThread = new Thread(downloadRun);
        downloadThread.start();
    }

    /**
     * ACTION_DOWNLOAD_COMPLETE fires for any DownloadManager download; the receiver's status check
     * and the handler's path check narrow it to this one.
     */
    public void registerDownloadReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadReceiver, intentFilter);
    }

    public void unregisterDownloadReceiver(Context context) {
        // Pairs with registerDownloadReceiver and is called from onDestroy.
        context.unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Immutable byte counts passed from the polling thread to the handler as msg.obj; total is the
     * divisor of the progress ratio.
     */
    public class DownloadProgress {
        private final long downloaded;
        private final long total;

        public DownloadProgress(long downloaded, long total) {
            this.downloaded = downloaded;
            this.total = total;
        }

        public long getDownloaded() {
            return downloaded;
        }

        public long getTotal() {
            return total;
        }
    }

}
