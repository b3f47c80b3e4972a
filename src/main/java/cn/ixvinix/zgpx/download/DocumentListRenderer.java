/*
 * Renders downloadable document entries as rows, either by inflating one row per item into a
 * LinearLayout or by filling a recycled item view, and moves each row through a preview lookup, a
 * local-cache check, a download and a reopen. Each item's filetype, url and name fields are read
 * by reflection. Office types first ask the preview service for a URL through fetchPreviewUrl,
 * while pdf, txt and other types work from the item's own url. A row shows one of three states: a
 * spinner while its file is queued, a grey "已下载" label that opens the cached copy, or a download
 * action gated on the network type. Downloads go through DownloadHelper into the per-user folder
 * that fileExists and getLocalFile read, and the registered receiver either re-renders the stored
 * list or posts the finished download on EventBus.
 */
package cn.ixvinix.zgpx.download;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.CanNotPreviewActivity;
import cn.ixvinix.zgpx.activity.LoadingActivity;
import cn.ixvinix.zgpx.activity.PdfActivity_;
import cn.ixvinix.zgpx.activity.TextViewerActivity;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * T is only the element type of the rendered list and nothing is bound to it at compile time.
 * Every item field is looked up by name at run time, so any class that itself declares String
 * fields named filetype, url and name can be rendered.
 */
public class DocumentListRenderer<T> {

    /**
     * The list last passed to renderItems. downloadReceiver re-renders it after each successful
     * download, and while it is null the receiver posts the download info to EventBus instead.
     */
    private List<T> items;
    /**
     * The layout last passed to renderItems, reused by downloadReceiver as the target of the
     * re-render.
     */
    private LinearLayout container;
    /**
     * Compared with the literal "action" in downloadReceiver. Only on that exact match is a
     * finished download also posted to EventBus.
     */
    private String action;
    private Object item;
    private View rootView;
    /**
     * Read while rows are built. When false, rows whose file is not cached hide the download label
     * and drop its listener, but tapping the row still opens LoadingActivity. Defaults to true.
     */
    private boolean downloadEnabled = true;
    /**
     * Host for the mobile-data confirmation dialogs. Every other listener uses the Context of the
     * views it was built for.
     */
    private final Activity activity;

    /**
     * Fields set by renderItems and bindItem are overwritten on every call, so the receiver always
     * acts on the state of the most recent call.
     */
    public DocumentListRenderer(Activity activity) {
        this.activity = activity;
    }

    /**
     * The flag is read only while rows are being built, so it must be set before renderItems or
     * bindItem. Rows already on screen keep the state they were given.
     */
    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Rebuilds the container from scratch, one inflated docs_item_layout row per item in list
     * order. Reflection failures propagate to the caller, and a null filetype makes the String
     * switches below throw NullPointerException. For office types a row's final state arrives
     * later from the preview callback, after the row has already been added.
     */
    public void renderItems(final LinearLayout container, List<T> items) throws NoSuchFieldException, IllegalAccessException {

        // Both are stored so downloadReceiver can call this method again with the same arguments
        // once a download completes.
        this.container = container;
        this.items = items;
        // All row listeners and size Handlers below use the container's Context. Only the
        // confirmation dialogs use the activity field.
        final Context context = container.getContext();
        // Clearing first makes repeated calls replace rows instead of appending them, which the
        // receiver's re-render relies on.
        container.removeAllViews();

        for (@SuppressWarnings("unchecked") T item : items) {

            // getDeclaredField searches only the item's own class, so a field inherited from a
            // superclass raises NoSuchFieldException. The value is then cast to String, so a field
            // of another type raises ClassCastException.
            Field f = item.getClass().getDeclaredField("filetype");
            f.setAccessible(true);   //设置访问权限
            final String fileType = (String) f.get(item);

            Field urlF = item.getClass().getDeclaredField("url");
            urlF.setAccessible(true);   //设置访问权限
            final String fileUrl = (String) urlF.get(item);

            Field nameF = item.getClass().getDeclaredField("name");
            nameF.setAccessible(true);   //设置访问权限
            final String fileName = (String) nameF.get(item);

            // Inflated with attachToRoot false, so the row joins the container only at the end of
            // the loop, after its labels and listeners are set.
            final RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.docs_item_layout, container, false);
            final ImageView ivLoading = (ImageView) itemLayout.findViewById(R.id.iv_loading);
            TextView tvFileName = (TextView) itemLayout.findViewById(R.id.tv_file_name);
            tvFileName.setText(fileName);
            final TextView tvFileSize = (TextView) itemLayout.findViewById(R.id.tv_file_size);
            ImageView icon = (ImageView) itemLayout.findViewById(R.id.iv_type_icon);
            final TextView tvDownload = (TextView) itemLayout.findViewById(R.id.tv_download);

            // Sets the icon only. The match is case-sensitive: "Pdf" or "Docx" get the unknown
            // icon, and only the image extensions also list an all-uppercase spelling.
            switch (fileType) {
                case "doc":
                case "docx":
                    icon.setImageResource(R.drawable.word_icon);
                    break;
                case "xls":
                case "xlsx":
                    icon.setImageResource(R.drawable.xls_icon);
                    break;
                case "ppt":
                case "pptx":
                    icon.setImageResource(R.drawable.ppt_icon);
                    break;
                case "pdf":
                    icon.setImageResource(R.drawable.pdf_icon);
                    break;
                case "jpg":
                case "png":
                case "gif":
                case "jpeg":
                case "bmp":
                case "JPG":
                case "PNG":
                case "GIF":
                case "JPEG":
                case "BMP":
                    icon.setImageResource(R.drawable.jpg_icon);
                    break;
                case "mp3":
                    icon.setImageResource(R.drawable.mp3_icon);
                    break;
                case "txt":
                    icon.setImageResource(R.drawable.txt_icon);
                    break;
                default:
                    icon.setImageResource(R.drawable.unknown_icon);
                    break;
            }

            // Chooses how the row finds and opens its file. Office formats ask the preview service
            // first, pdf and txt open in in-app viewers, and everything else goes to the system.
            // This match is case-sensitive too, so "PDF" takes the default branch and opens
            // through ACTION_VIEW rather than PdfActivity_.
            switch (fileType) {
                case "doc":
                case "docx":
                case "ppt":
                case "pptx":
                case "xls":
                case "xlsx":
                    // Asynchronous. The row is added to the container before this result arrives,
                    // so the callback changes views that are already on screen. fetchPreviewUrl
                    // delivers on the main thread, which makes touching those views here allowed.
                    fetchPreviewUrl(fileUrl, new PreviewCallback() {
                        @Override
                        public void onResult(final CommonResultStatusBean bean) {
                            LogUtil.debug(bean.toString());
                            String status = bean.getStatus();
                            final String message = bean.getMessage();
                            // Only the exact strings SUCCESS, FAIL and EXCEPTION are recognised,
                            // and anything else shows a generic toast. A null status would throw
                            // inside this callback.
                            switch (status) {
                                case "SUCCESS":
                                    Uri parse = Uri.parse(message);
                                    if (TextUtils.isEmpty(parse.getScheme())) {//不是一个网址
                                        tvFileSize.setVisibility(View.VISIBLE);
                                        // Created inside the callback on the main thread, so size
                                        // reports are handled there. Message what 222 carries the
                                        // byte count in arg1; other codes are ignored. Because
                                        // arg1 is an int, sizes above Integer.MAX_VALUE bytes
                                        // cannot be carried.
                                        Handler handler = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                switch (msg.what) {
                                                    case 222://文件大小
                                                        int sizeFile = msg.arg1;
                                                        showFileSize(sizeFile, tvFileSize);
                                                        break;
                                                }
                                            }
                                        };
                                        // Reports the size of the original file, because the
                                        // service returned no downloadable URL.
                                        ApkDownloadTask.fetchFileSize(fileUrl, handler);
                                        // No download is possible in this case, so tapping the
                                        // label repeats the service's message as a toast.
                                        tvDownload.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ToastUtils.showShortToast(context,message);
                                            }
                                        });
                                        itemLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, CanNotPreviewActivity.class);
                                                intent.putExtra("origin_file_name", fileName);
                                                context.startActivity(intent);
                                            }
                                        });
                                    } else {//是一个网址
                                        final String localName = new File(message).getName();
                                        boolean exists = fileExists(context, localName);
                                        boolean isDownloading = isDownloading(context, localName);
                                        // An in-progress download takes priority over an existing
                                        // file. isDownloading itself requires the file to exist,
                                        // so both flags can be true together.
                                        if (isDownloading) {
                                            showLoading(ivLoading, tvDownload);
                                        } else {
                                            if (exists) {//下载文件已存在
                                                tvDownload.setText("已下载");
                                                // Not null here. fileExists already returned true,
                                                // and that requires the same storage directory that
                                                // getLocalFile checks.
                                                final File finalFile = getLocalFile(context, localName);
                                                tvFileSize.setVisibility(View.VISIBLE);
                                                // The cached file's length is known at once, so this
                                                // branch needs no size Handler.
                                                showFileSize(finalFile.length(), tvFileSize);
                                                tvDownload.setTextColor(context.getResources().getColor(R.color.gray_9));
                                                itemLayout.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // The file fetched from the service URL is always
                                                        // opened as a PDF, whatever office format the
                                                        // original had.
                                                        Intent intent = PdfActivity_.intent(context).get();
                                                        intent.setDataAndType(Uri.fromFile(finalFile), "application/pdf");
                                                        intent.putExtra("origin_file_name", fileName);
                                                        context.startActivity(intent);
                                                    }
                                                });
                                            } else {//下载文件不存在
                                                tvDownload.setText("点击下载");
                                                if (downloadEnabled) {
                                                    tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                                                    tvDownload.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Checks run in this order: no network gives a
                                                            // toast, mobile data asks for confirmation, and
                                                            // Wi-Fi starts the download at once. If the device
                                                            // reports neither mobile nor Wi-Fi, the tap does
                                                            // nothing in this branch.
                                                            if (!NetworkUtil.isNetworkAvailable(context)) {
                                                                ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                                            } else {
                                                                if (NetworkUtil.isMobileConnected(context)) {
                                                                    // Cancelling the dialog does nothing, so the label
                                                                    // stays "点击下载" and can be tapped again.
                                                                    DialogUtils.showToast(activity, "当前非WIFI环境,继续下载会消耗流量.\n是否继续下载?", new DialogUtils.ConfirmCallback() {
                                                                        @Override
                                                                        public void onConfirm() {
                                                                            // Downloads from the service URL in message, while
                                                                            // the item's name becomes the download title.
                                                                            startDownload(message, ivLoading, tvDownload, context, fileName);
                                                                        }

                                                                        @Override
                                                                        public void onCancel() {

                                                                        }
                                                                    }).show();
                                                                } else {
                                                                    if (NetworkUtil.isWifiConnected(context)) {
                                                                        startDownload(message, ivLoading, tvDownload, context, fileName);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                                } else {

                                                    tvDownload.setVisibility(View.GONE);
                                                    tvDownload.setOnClickListener(null);
                                                }
                                                tvFileSize.setVisibility(View.VISIBLE);
                                                // Reports the size of the file at the service URL,
                                                // which is the file a download would fetch.
                                                Handler handler = new Handler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                            case 222://文件大小
                                                                int msgFileSize = msg.arg1;
                                                                showFileSize(msgFileSize, tvFileSize);
                                                                break;
                                                        }
                                                    }
                                                };
                                                ApkDownloadTask.fetchFileSize(message, handler);
                                                // Opening an uncached file is gated on network
                                                // availability. LoadingActivity receives the local
                                                // name derived from the service URL, but the item's
                                                // original url as file_url.
                                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (NetworkUtil.isNetworkAvailable(context)) {
                                                            LogUtil.info("打开新页面缓存文件！");
                                                            Intent intent = new Intent(context, LoadingActivity.class);
                                                            // file_name is the on-disk name used by fileExists,
                                                            // and origin_file_name is the name shown to the
                                                            // user.
                                                            intent.putExtra("file_name", localName);
                                                            intent.putExtra("origin_file_name", fileName);
                                                            intent.putExtra("file_url", fileUrl);
                                                            intent.putExtra("file_type", fileType);
                                                            context.startActivity(intent);
                                                        } else {
                                                            ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    break;
                                // The message is shown as given and no row state changes, so the
                                // row has no listeners from this method.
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
                        public void onError(Throwable throwable) {
                            ToastUtils.showShortToast(context, "获取预览地址失败！");
                        }
                    });
                    break;
                case "pdf":
                case "txt":
                    // The local name comes straight from the item's url. For example,
                    // "/upload/a/notes.txt" gives "notes.txt".
                    final String localName = new File(fileUrl).getName();
                    boolean isDownloading = isDownloading(context, localName);
                    // The freshly inflated row gets no listener in this state, so taps do nothing
                    // until a later re-render changes its state.
                    if (isDownloading) {
                        showLoading(ivLoading, tvDownload);
                    } else {
                        if (fileExists(context, localName)) {//下载文件已存在
                            tvDownload.setText("已下载");
                            final File finalFile = getLocalFile(context, localName);
                            tvFileSize.setVisibility(View.VISIBLE);
                            showFileSize(finalFile.length(), tvFileSize);
                            tvDownload.setTextColor(context.getResources().getColor(R.color.gray_9));
                            // The listener checks fileType again inside onClick. This branch is
                            // reached only for pdf and txt, so one of the two cases always
                            // matches.
                            itemLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    switch (fileType) {
                                        case "txt":
                                            Intent txtI = new Intent(context, TextViewerActivity.class);
                                            txtI.setDataAndType(Uri.fromFile(finalFile), "text/plain");
                                            txtI.putExtra("origin_file_name", fileName);
                                            context.startActivity(txtI);
                                            break;
                                        case "pdf":
                                            Intent pdfI = PdfActivity_.intent(context).get();
                                            pdfI.setDataAndType(Uri.fromFile(finalFile), "application/pdf");
                                            pdfI.putExtra("origin_file_name", fileName);
                                            context.startActivity(pdfI);
                                            break;
                                    }
                                }
                            });
                        } else {//下载文件不存在
                            tvDownload.setText("点击下载");
                            if (downloadEnabled) {
                                tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                                tvDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NetworkUtil.isNetworkAvailable(context)) {
                                            ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                        } else {
                                            // Confirming on mobile data downloads from the item's
                                            // own url, unlike the office branch, which downloads
                                            // from the service URL.
                                            if (NetworkUtil.isMobileConnected(context)) {
                                                DialogUtils.showToast(activity, "当前非WIFI环境，继续下载会消耗流量。是否继续下载？", new DialogUtils.ConfirmCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }).show();
                                            } else {
                                                // When the device reports neither mobile nor Wi-Fi,
                                                // the tap is ignored without a message.
                                                if (NetworkUtil.isWifiConnected(context)) {
                                                    startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {

                                // With downloads disabled the label disappears, but the row
                                // listener below is still set and can open LoadingActivity.
                                tvDownload.setVisibility(View.GONE);
                                tvDownload.setOnClickListener(null);
                            }
                            tvFileSize.setVisibility(View.VISIBLE);
                            // Created on the thread that calls renderItems. A size report with
                            // what 222 updates only this row's label.
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 222://文件大小
                                            int sizeFile = msg.arg1;
                                            showFileSize(sizeFile, tvFileSize);
                                            break;
                                    }
                                }
                            };
                            ApkDownloadTask.fetchFileSize(fileUrl, handler);
                            // LoadingActivity gets the local name, the display name, the remote
                            // url and the type as extras. With no network, a toast is shown
                            // instead.
                            itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtil.isNetworkAvailable(context)) {
                                        LogUtil.info("打开新页面缓存文件！");
                                        Intent intent = new Intent(context, LoadingActivity.class);
                                        intent.putExtra("file_name", localName);
                                        intent.putExtra("origin_file_name", fileName);
                                        intent.putExtra("file_url", fileUrl);
                                        intent.putExtra("file_type", fileType);
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                    }
                                }
                            });
                        }
                    }
                    break;
                default:
                    // Any other type, including images and mp3, is stored under its URL's last
                    // path segment and opened by another app.
                    final String localName1 = new File(fileUrl).getName();
                    boolean isDownloading1 = isDownloading(context, localName1);
                    if (isDownloading1) {
                        showLoading(ivLoading, tvDownload);
                    } else {
                        if (fileExists(context, localName1)) {//下载文件已存在
                            tvDownload.setText("已下载");
                            final File finalFile = getLocalFile(context, localName1);
                            tvFileSize.setVisibility(View.VISIBLE);
                            showFileSize(finalFile.length(), tvFileSize);
                            tvDownload.setTextColor(context.getResources().getColor(R.color.gray_9));
                            itemLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // ACTION_VIEW lets any installed app that handles the file
                                    // open it. The MIME type comes from CommonUtils.getMimeType
                                    // applied to the absolute path.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    try {
                                        intent.setDataAndType(Uri.fromFile(finalFile), CommonUtils.getMimeType(finalFile.getAbsolutePath()));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // startActivity is skipped when no app resolves the intent,
                                    // which avoids ActivityNotFoundException. The tap then does
                                    // nothing.
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {//下载文件不存在
                            tvDownload.setText("点击下载");
                            if (downloadEnabled) {
                                tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                                tvDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!NetworkUtil.isNetworkAvailable(context)) {
                                            ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                        } else {
                                            if (NetworkUtil.isMobileConnected(context)) {
                                                DialogUtils.showToast(activity, "当前非WIFI环境,继续下载会消耗流量.\n是否继续下载?", new DialogUtils.ConfirmCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }).show();
                                            } else {
                                                if (NetworkUtil.isWifiConnected(context)) {
                                                    startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                                } else {
                                                    ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {

                                tvDownload.setVisibility(View.GONE);
                                tvDownload.setOnClickListener(null);
                            }
                            tvFileSize.setVisibility(View.VISIBLE);
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 222://文件大小
                                            int sizeFile = msg.arg1;
                                            showFileSize(sizeFile, tvFileSize);
                                            break;
                                    }
                                }
                            };
                            ApkDownloadTask.fetchFileSize(fileUrl, handler);
                            itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtil.isNetworkAvailable(context)) {
                                        LogUtil.info("打开新页面缓存文件！");
                                        Intent intent = new Intent(context, LoadingActivity.class);
                                        intent.putExtra("file_name", localName1);
                                        intent.putExtra("origin_file_name", fileName);
                                        intent.putExtra("file_url", fileUrl);
                                        intent.putExtra("file_type", fileType);
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                    }
                                }
                            });
                        }
                    }
            }
            container.addView(itemLayout);

        }
    }

    /**
     * Fills an already inflated item view, as an adapter does on each bind. Unlike renderItems, it
     * resets the visibility, labels and listeners a recycled view may carry from a previous item.
     * It also tags the view so that late asynchronous results for an older item can be dropped.
     * Reflection failures propagate as in renderItems.
     */
    public void bindItem(final View itemView, Object item) throws NoSuchFieldException, IllegalAccessException {

        this.rootView = itemView;
        this.item = item;
        // A fresh object per call acts as the identity of this bind. Callbacks compare it by
        // reference with the view's tag.
        final Object bindToken = new Object();
        // The tag key reuses the download label's id. Any later bind on the same view replaces the
        // tag, so earlier callbacks see a mismatch and return.
        itemView.setTag(R.id.tv_item_file_down, bindToken);
        final Context context = itemView.getContext();

        LogUtil.e("------");
        Field f = item.getClass().getDeclaredField("filetype");
        f.setAccessible(true);   //设置访问权限
        final String fileType = (String) f.get(item);

        Field urlF = item.getClass().getDeclaredField("url");
        urlF.setAccessible(true);   //设置访问权限
        final String fileUrl = (String) urlF.get(item);

        Field nameF = item.getClass().getDeclaredField("name");
        nameF.setAccessible(true);   //设置访问权限
        final String fileName = (String) nameF.get(item);

        LogUtil.e("-----" + fileUrl + "---" + fileName);
        final ImageView ivLoading = (ImageView) itemView.findViewById(R.id.iv_item_file_loading);
        // Clears any spinner left visible by a previous item that was downloading.
        ivLoading.setVisibility(View.GONE);
        TextView tvFileName = (TextView) itemView.findViewById(R.id.tv_item_file_title);
        tvFileName.setText(fileName);
        final TextView tvFileSize = (TextView) itemView.findViewById(R.id.tv_item_file_size);
        ImageView icon = (ImageView) itemView.findViewById(R.id.iv_item_file_icon);
        final TextView tvDownload = (TextView) itemView.findViewById(R.id.tv_item_file_down);
        // Brings back a label that a previous bind may have hidden because downloads were disabled
        // or a download was running.
        tvDownload.setVisibility(View.VISIBLE);
        switch (fileType) {
            case "doc":
            case "docx":
                icon.setImageResource(R.drawable.word_icon);
                break;
            case "xls":
            case "xlsx":
                icon.setImageResource(R.drawable.xls_icon);
                break;
            case "ppt":
            case "pptx":
                icon.setImageResource(R.drawable.ppt_icon);
                break;
            case "pdf":
                icon.setImageResource(R.drawable.pdf_icon);
                break;
            case "jpg":
            case "png":
            case "gif":
            case "jpeg":
            case "bmp":
            case "JPG":
            case "PNG":
            case "GIF":
            case "JPEG":
            case "BMP":
                icon.setImageResource(R.drawable.jpg_icon);
                break;
            case "mp3":
                icon.setImageResource(R.drawable.mp3_icon);
                break;
            case "txt":
                icon.setImageResource(R.drawable.txt_icon);
                break;
            default:
                icon.setImageResource(R.drawable.unknown_icon);
                break;
        }

        switch (fileType) {
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
                // Listeners from the previous item are cleared before the asynchronous lookup, so
                // a tap during the wait cannot act on the old file.
                itemView.setOnClickListener(null);
                tvDownload.setOnClickListener(null);
                fetchPreviewUrl(fileUrl, new PreviewCallback() {
                    @Override
                    public void onResult(final CommonResultStatusBean bean) {
                        // If the view was rebound to another item, this result belongs to a row no
                        // longer shown and is ignored. The FAIL, EXCEPTION and unknown-status
                        // toasts are skipped too in that case. onError has no such check.
                        if (itemView.getTag(R.id.tv_item_file_down) != bindToken) return;
                        LogUtil.debug(bean.toString());
                        String status = bean.getStatus();
                        final String message = bean.getMessage();
                        switch (status) {
                            case "SUCCESS":
                                Uri parse = Uri.parse(message);
                                if (TextUtils.isEmpty(parse.getScheme())) {//不是一个网址
                                    // Unlike renderItems, this branch also sets the label text and
                                    // colour, because a recycled view may still show another
                                    // item's state.
                                    tvDownload.setText("点击下载");
                                    tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                                    tvFileSize.setVisibility(View.VISIBLE);
                                    Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            // The same check guards the size report, which can
                                            // arrive well after the preview result.
                                            if (itemView.getTag(R.id.tv_item_file_down) != bindToken) return;
                                            switch (msg.what) {
                                                case 222://文件大小
                                                    int sizeFile = msg.arg1;
                                                    showFileSize(sizeFile, tvFileSize);
                                                    break;
                                            }
                                        }
                                    };
                                    ApkDownloadTask.fetchFileSize(fileUrl, handler);

                                    tvDownload.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ToastUtils.showShortToast(context,message);
                                        }
                                    });
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, CanNotPreviewActivity.class);
                                            intent.putExtra("origin_file_name", fileName);
                                            context.startActivity(intent);
                                        }
                                    });
                                } else {//是一个网址
                                    // Derived from message, so the existence check, the download
                                    // target and the LoadingActivity file_name all use the service
                                    // URL's file name.
                                    final String localName = new File(message).getName();
                                    boolean exists = fileExists(context, localName);
                                    boolean isDownloading = isDownloading(context, localName);
                                    if (isDownloading) {
                                        showLoading(ivLoading, tvDownload);
                                    } else {
                                        if (exists) {//下载文件已存在
                                            tvDownload.setVisibility(View.VISIBLE);
                                            tvDownload.setText("已下载");
                                            // The label stops reacting to taps, while the row
                                            // listener below opens the cached PDF.
                                            tvDownload.setClickable(false);
                                            tvDownload.setTextColor(context.getResources().getColor(R.color.gray_9));
                                            final File finalFile = getLocalFile(context, localName);
                                            tvFileSize.setVisibility(View.VISIBLE);
                                            ivLoading.setVisibility(View.GONE);
                                            showFileSize(finalFile.length(), tvFileSize);
                                            itemView.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = PdfActivity_.intent(context).get();
                                                    intent.setDataAndType(Uri.fromFile(finalFile), "application/pdf");
                                                    intent.putExtra("origin_file_name", fileName);
                                                    context.startActivity(intent);
                                                }
                                            });
                                        } else {//下载文件不存在
                                            tvDownload.setVisibility(View.VISIBLE);
                                            ivLoading.setVisibility(View.GONE);
                                            tvDownload.setText("点击下载");
                                            // The label was made visible just above, so the
                                            // disabled case must hide it again explicitly.
                                            if (downloadEnabled) {
                                                tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                                                tvDownload.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (!NetworkUtil.isNetworkAvailable(context)) {
                                                            ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                                        } else {
                                                            if (NetworkUtil.isMobileConnected(context)) {
                                                                DialogUtils.showToast(activity, "当前非WIFI环境,继续下载会消耗流量.\n是否继续下载?", new DialogUtils.ConfirmCallback() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        startDownload(message, ivLoading, tvDownload, context, fileName);
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {

                                                                    }
                                                                }).show();
                                                            } else {
                                                                if (NetworkUtil.isWifiConnected(context)) {
                                                                    startDownload(message, ivLoading, tvDownload, context, fileName);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                tvDownload.setOnClickListener(null);
                                                tvDownload.setVisibility(View.GONE);
                                            }
                                            tvFileSize.setVisibility(View.VISIBLE);
                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    // Guards the size report against a rebind, as the
                                                    // first Handler in this branch does.
                                                    if (itemView.getTag(R.id.tv_item_file_down) != bindToken) return;
                                                    switch (msg.what) {
                                                        case 222://文件大小
                                                            int sizeFile = msg.arg1;
                                                            showFileSize(sizeFile, tvFileSize);
                                                            break;
                                                    }
                                                }
                                            };
                                            ApkDownloadTask.fetchFileSize(message, handler);
                                            itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (NetworkUtil.isNetworkAvailable(context)) {
                                                        LogUtil.info("打开新页面缓存文件！");
                                                        Intent intent = new Intent(context, LoadingActivity.class);
                                                        intent.putExtra("file_name", localName);
                                                        intent.putExtra("origin_file_name", fileName);
                                                        intent.putExtra("file_url", fileUrl);
                                                        intent.putExtra("file_type", fileType);
                                                        context.startActivity(intent);
                                                    } else {
                                                        ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                                    }
                                                }
                                            });
                                        }
                                    }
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
                    public void onError(Throwable throwable) {
                        ToastUtils.showShortToast(context, "获取预览地址失败！");
                    }
                });
                break;
            case "pdf":
            case "txt":
                // This branch has no preview lookup, so everything except the size report is set
                // synchronously during the bind.
                final String localName = new File(fileUrl).getName();
                boolean isDownloading = isDownloading(context, localName);
                if (isDownloading) {
                    showLoading(ivLoading, tvDownload);
                } else {
                    if (fileExists(context, localName)) {//下载文件已存在
                        tvDownload.setVisibility(View.VISIBLE);
                        ivLoading.setVisibility(View.GONE);
                        tvDownload.setText("已下载");
                        // The label is made non-clickable because a previous bind may have left a
                        // download listener on it.
                        tvDownload.setClickable(false);
                        final File finalFile = getLocalFile(context, localName);
                        tvFileSize.setVisibility(View.VISIBLE);
                        showFileSize(finalFile.length(), tvFileSize);
                        tvDownload.setTextColor(context.getResources().getColor(R.color.gray_9));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (fileType) {
                                    case "txt":
                                        Intent txtI = new Intent(context, TextViewerActivity.class);
                                        txtI.setDataAndType(Uri.fromFile(finalFile), "text/plain");
                                        txtI.putExtra("origin_file_name", fileName);
                                        context.startActivity(txtI);
                                        break;
                                    case "pdf":
                                        Intent pdfI = PdfActivity_.intent(context).get();
                                        pdfI.setDataAndType(Uri.fromFile(finalFile), "application/pdf");
                                        pdfI.putExtra("origin_file_name", fileName);
                                        context.startActivity(pdfI);
                                        break;
                                }
                            }
                        });
                    } else {//下载文件不存在
                        tvDownload.setVisibility(View.VISIBLE);
                        ivLoading.setVisibility(View.GONE);
                        tvDownload.setText("点击下载");
                        if (downloadEnabled) {
                            tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                            tvDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtil.isNetworkAvailable(context)) {
                                        ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                    } else {
                                        if (NetworkUtil.isMobileConnected(context)) {
                                            DialogUtils.showToast(activity, "当前非WIFI环境，继续下载会消耗流量。是否继续下载？", new DialogUtils.ConfirmCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }).show();
                                        } else {
                                            if (NetworkUtil.isWifiConnected(context)) {
                                                startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            tvDownload.setOnClickListener(null);
                            tvDownload.setVisibility(View.GONE);
                        }
                        tvFileSize.setVisibility(View.VISIBLE);
                        // Unlike the office branch, this Handler does not compare the bind token
                        // before writing the size label.
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 222://文件大小
                                        int sizeFile = msg.arg1;
                                        showFileSize(sizeFile, tvFileSize);
                                        break;
                                }
                            }
                        };
                        ApkDownloadTask.fetchFileSize(fileUrl, handler);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtil.isNetworkAvailable(context)) {
                                    LogUtil.info("打开新页面缓存文件！");
                                    Intent intent = new Intent(context, LoadingActivity.class);
                                    intent.putExtra("file_name", localName);
                                    intent.putExtra("origin_file_name", fileName);
                                    intent.putExtra("file_url", fileUrl);
                                    intent.putExtra("file_type", fileType);
                                    context.startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                }
                            }
                        });
                    }
                }
                break;
            default:
                final String localName1 = new File(fileUrl).getName();
                // As in the pdf and txt branch, a running download leaves the label hidden behind
                // the spinner and sets no listeners here.
                boolean isDownloading1 = isDownloading(context, localName1);
                if (isDownloading1) {
                    showLoading(ivLoading, tvDownload);
                } else {
                    if (fileExists(context, localName1)) {//下载文件已存在
                        tvDownload.setVisibility(View.VISIBLE);
                        ivLoading.setVisibility(View.GONE);
                        tvDownload.setText("已下载");
                        // Keeps a download listener left by an earlier bind from firing on a file
                        // that is already cached.
                        tvDownload.setClickable(false);
                        final File finalFile = getLocalFile(context, localName1);
                        tvFileSize.setVisibility(View.VISIBLE);
                        LogUtil.e("----隐藏布局");
                        showFileSize(finalFile.length(), tvFileSize);
                        tvDownload.setTextColor(context.getResources().getColor(R.color.gray_9));
                        itemView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                try {
                                    intent.setDataAndType(Uri.fromFile(finalFile), CommonUtils.getMimeType(finalFile.getAbsolutePath()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {//下载文件不存在
                        tvDownload.setVisibility(View.VISIBLE);
                        ivLoading.setVisibility(View.GONE);
                        tvDownload.setText("点击下载");
                        if (downloadEnabled) {
                            tvDownload.setTextColor(context.getResources().getColor(R.color.color_55abeb));
                            tvDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtil.isNetworkAvailable(context)) {
                                        ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                    } else {
                                        if (NetworkUtil.isMobileConnected(context)) {
                                            DialogUtils.showToast(activity, "当前非WIFI环境,继续下载会消耗流量.\n是否继续下载?", new DialogUtils.ConfirmCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }).show();
                                        } else {
                                            if (NetworkUtil.isWifiConnected(context)) {
                                                startDownload(fileUrl, ivLoading, tvDownload, context, fileName);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            tvDownload.setOnClickListener(null);
                            tvDownload.setVisibility(View.GONE);
                        }
                        tvFileSize.setVisibility(View.VISIBLE);
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 222://文件大小
                                        int sizeFile = msg.arg1;
                                        showFileSize(sizeFile, tvFileSize);
                                        break;
                                }
                            }
                        };
                        // Fetches the size from the item's own url, the same address that a
                        // confirmed download would queue.
                        ApkDownloadTask.fetchFileSize(fileUrl, handler);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtil.isNetworkAvailable(context)) {
                                    LogUtil.info("打开新页面缓存文件！");
                                    Intent intent = new Intent(context, LoadingActivity.class);
                                    intent.putExtra("file_name", localName1);
                                    intent.putExtra("origin_file_name", fileName);
                                    intent.putExtra("file_url", fileUrl);
                                    intent.putExtra("file_type", fileType);
                                    LogUtil.e("----" + localName1 + "==[ori---" + fileName + "--" + fileUrl);
                                    context.startActivity(intent);
                                } else {
                                    ToastUtils.showShortToast(context, "网络异常，请检查网络");
                                }
                            }
                        });
                    }
                }
        }
    }

    /**
     * Receives DownloadManager.ACTION_DOWNLOAD_COMPLETE once registerDownloadReceiver has run. It
     * reacts to whatever DownloadHelper reports for the broadcast's id, whichever screen queued
     * that download.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the broadcast carries no id extra.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Only one id is queried, so only the first entry is used. A null or empty result
            // means the broadcast is ignored.
            ArrayList<DownloadHelper.DownloadInfo> downLoadedInfo = DownloadHelper.getInstance(context).queryByIds(new long[]{downId});
            int reas = 0;

            if (downLoadedInfo != null && downLoadedInfo.size() > 0) {
                DownloadHelper.DownloadInfo info = downLoadedInfo.get(0);
                int status = info.getStatus();
                reas = info.getReason();
                String reason = "";
                String title = info.getTitle();
                // Reason text is built for every status but shown only for STATUS_FAILED. It mixes
                // error and pause codes because DownloadManager reports both through the same
                // reason value; unlisted codes read "未知原因".
                switch (reas) {
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        reason = "HTTP数据错误";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        reason = "重定向太多";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        reason = "未找到存储卡";
                        break;
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        reason = "无法恢复下载";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        reason = "文件已存在";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        reason = "文件错误";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        reason = "存储空间不足";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        reason = "不能处理HTTP响应";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        reason = "未知错误";
                        break;
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reason = "等待WIFI";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reason = "未知暂停";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reason = "等待网络";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reason = "等待重试";
                        break;
                    default:
                        reason = "未知原因";
                        break;
                }
                // Only the failed and successful states act. Any other status reported for the id
                // is ignored.
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        ToastUtils.showLongToast(context, title + ":下载失败\n原因：" + reason);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.e("-----55----" + "下载成功");
                        LogUtil.e("--------" + info.getTitle());
                        try {
                            // When renderItems has been used, the whole list is rebuilt so the
                            // finished file's row picks up its cached state. Otherwise the
                            // DownloadInfo is posted for bindItem users to refresh their own
                            // views.
                            if (items != null) {
                                renderItems(container, items);
                            } else {
                                LogUtil.e("-----update--");
                                EventBus.getDefault().post(info);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // This check is independent of the branch above. With action "action" the
                        // info is posted even after a re-render, and when items is null the same
                        // info is posted twice.
                        if (action != null && action.equals("action")) {
                            EventBus.getDefault().post(info);
                        }
                        break;
                }
            }
        }
    };
    /**
     * Turns a byte count into a label. For example, 2048 bytes is 2.0 KB and shows "2KB", and 500
     * bytes is about 0.49 KB and shows "1KB". 1,536,000 bytes is 1500 KB, which is at least 1024,
     * so 1500 / 1024 ≈ 1.46 shows "1.46MB". Zero or a negative count shows "文件大小未知".
     */
    private void showFileSize(long fsize, TextView tvFileSize) {
        // Double division keeps fractions, so a file under 1 KB can still be told apart from an
        // empty or unknown size.
        double size = (double) fsize / 1024;
        if (size < 1024 && size >= 1) {
            // Java's formatter rounds half up, so 1023.6 KB stays in this branch yet shows
            // "1024KB". The default locale decides digits, and for the MB branch also the decimal
            // separator.
            String format = String.format(Locale.getDefault(), "%.0fKB", size);
            tvFileSize.setText(format);
            LogUtil.debug("文件大小：" + format);
        } else if (size < 1 && size > 0) {
            tvFileSize.setText(1 + "KB");
        } else if (size <= 0) {
            tvFileSize.setText("文件大小未知");
        } else {
            String format = String.format(Locale.getDefault(), "%.2fMB", (size / 1024));
            tvFileSize.setText(format);
            LogUtil.debug("文件大小：" + format);
        }
    }

    /**
     * Returns true only if some entry from DownloadHelper.queryByStatus has a title equal to
     * fileName and a file of that name already exists in the per-user folder. All entries are
     * scanned even after a match.
     */
    private boolean isDownloading(Context context, String fileName) {
        boolean result = false;
        List<DownloadHelper.DownloadInfo> downloadInfoList = DownloadHelper.getInstance(context).queryByStatus();
        for (DownloadHelper.DownloadInfo downloadInfo : downloadInfoList) {
            String title = downloadInfo.getTitle();
            // equals is called on the title, so every entry must have a non-null title.
            if (title.equals(fileName) && fileExists(context, fileName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Swaps the label for the spinner and queues the download. The network check only shows a
     * warning; the spinner and the queueing happen either way.
     */
    private void startDownload(String url, ImageView ivLoading, TextView tvDownload, Context context, String fileName) {
        LogUtil.debug("下载：" + url);
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        if (!networkAvailable) {
            ToastUtils.showLongToast(context, "网络异常");
        }
        showLoading(ivLoading, tvDownload);
        // The file on disk takes the URL's last path segment, matching the local names that
        // fileExists checks, while fileName becomes the download's title.
        enqueueDownload(context, url, new File(url).getName(), fileName);
    }

    /**
     * The animator is not stored anywhere, so nothing in this class cancels it. Rows leave the
     * spinner state by being re-rendered, or by bindItem hiding ivLoading.
     */
    private static void showLoading(ImageView ivLoading, TextView tvDownload) {
        ivLoading.setVisibility(View.VISIBLE);
        tvDownload.setVisibility(View.GONE);
        // The negative end angle turns the icon counter-clockwise, one full turn per second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, -360f);
        animator.setDuration(1000);//设置动画时间
        animator.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数，这里-1代表无限
        animator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        animator.setRepeatMode(ObjectAnimator.RESTART);//动画重复模式
        animator.start();
    }

    /**
     * Builds <external storage>/dashiye/files/<userId>/<homeworkuserid>/<fileName>, the same
     * layout that enqueueDownload writes to and fileExists checks. Returns null when the storage
     * directory is missing; callers in this class reach it only after fileExists returned true.
     */
    private static File getLocalFile(Context context, String fileName) {
        File sdDir = Environment.getExternalStorageDirectory();
        // Both stored ids are part of the path, so a file cached under one pair of ids is not
        // found after either id changes.
        String userId = SpUtils.getString(context, "userId");
        String homeworkuserid = SpUtils.getString(context, "homeworkuserid");
        if (sdDir != null && sdDir.exists()) {
            return new File(sdDir, "dashiye" + "/files/" + userId + "/" + homeworkuserid + "/" + fileName);
        } else {
            return null;
        }
    }

    /**
     * Queues a system download into the per-user folder. title is the file name on disk and
     * oriTitle is the title handed to DownloadHelper. When external storage is not mounted it only
     * logs, and the caller's spinner keeps turning.
     */
    private static void enqueueDownload(Context context, String uri, String title, String oriTitle) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {

            File sdDir = Environment.getExternalStorageDirectory();//获取sd根目录
            String userId = SpUtils.getString(context, "userId");
            String homeworkuserid = SpUtils.getString(context, "homeworkuserid");
            // This must build the same path as getLocalFile and fileExists, or a finished download
            // would never be seen as cached.
            File path1 = new File(sdDir, "dashiye" + "/files/" + userId + "/" + homeworkuserid + "/" + title);
            DownloadHelper.getInstance(context).enqueueDownload(uri, path1, oriTitle, -1);

        } else {
            LogUtil.debug("未发现存储卡～");
        }
    }

    /**
     * The receiver is a single field instance, so each register call must be matched by one
     * unregister on the same Context. Context.unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void registerDownloadReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Removes every download that DownloadHelper.queryByStatus returns before unregistering.
     * Leaving the screen therefore removes those downloads instead of letting them finish unseen.
     */
    public void unregisterDownloadReceiver(Context context) {
        List<DownloadHelper.DownloadInfo> downloadInfo = DownloadHelper.getInstance(context).queryByStatus();
        // A null or empty list skips removal, and the receiver is unregistered either way.
        if (downloadInfo != null && downloadInfo.size() > 0) {
            LogUtil.e("--------" + downloadInfo.size());
            for (DownloadHelper.DownloadInfo info : downloadInfo) {
                long id = info.getId();
                DownloadHelper.getInstance(context).removeDownloads(id);
                LogUtil.e("--------cancel");
            }

        }
        context.unregisterReceiver(downloadReceiver);

    }

    /**
     * Result of one preview lookup. fetchPreviewUrl calls these methods on the Android main
     * thread.
     */
    public interface PreviewCallback {
        /**
         * Receives the service's status and message. For SUCCESS, the message is either a URL or
         * text to show the user.
         */
        void onResult(CommonResultStatusBean bean);
        void onError(Throwable throwable);
    }

    /**
     * Sends the original file URL to UrlConfig.viewFileUrl on the office service. Errors are logged
     * and then passed to callback.onError. It holds no view, so callers must bring their own views
     * into the callback.
     */
    public static void fetchPreviewUrl(String url, final PreviewCallback callback) {
        // A new Retrofit service is built on every call, pointed at UrlConfig.officeBaseUrl with
        // the RxJava 2 call adapter so that previewFile can return an Observable.
        ApiService previewApi = RetrofitClient.createLoggedApi(
                ApiService.class, UrlConfig.officeBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        // The request runs on the IO scheduler and results arrive on the Android main thread,
        // which is what lets callbacks update views directly.
        previewApi.previewFile(UrlConfig.viewFileUrl, url).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }
                    @Override
                    public void onNext(CommonResultStatusBean bean) {
                        callback.onResult(bean);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.error(throwable.getMessage(), throwable);
                        callback.onError(throwable);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks the same path that getLocalFile builds. Returns false without building the path when
     * the external storage directory is missing.
     */
    private static boolean fileExists(Context context, String fileName) {

        File sdDir = Environment.getExternalStorageDirectory();//获取sd根目录
        String userId = SpUtils.getString(context, "userId");
        String homeworkuserid = SpUtils.getString(context, "homeworkuserid");
        LogUtil.e("-----dashiye" + "/files/" + userId + "/" + homeworkuserid + "/" + fileName);
        if (sdDir != null && sdDir.exists()) {
            File file = new File(sdDir, "dashiye" + "/files/" + userId + "/" + homeworkuserid + "/" + fileName);
            LogUtil.e("-----" + sdDir);
            // This result is what decides every row's "已下载" state and also the second condition in
            // isDownloading.
            Log.e("Document", "exist ＝ " + file.exists());
            return file.exists();

        } else {
            Log.e("---Document", "false");
            return false;
        }
    }
}
