/*
 * Shows an upgrade prompt with the release notes, version and package size, then either starts a
 * download or closes the app. The constructor inflates the layout, binds the fields and wires both
 * buttons. It then looks for update.apk in a folder on external storage. If that file is absent,
 * ApkDownloadTask.fetchFileSize reports the size back through the handler, which shows it in
 * megabytes. The yes button downloads straight away on Wi-Fi, asks for confirmation on mobile
 * data, or shows a toast when offline. The no button exits the app. Back presses are ignored, and
 * key events go to the host context, which must be a MainActivity.
 */
package cn.ixvinix.zgpx.mvpView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.download.ApkDownloadTask;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.io.File;
import java.util.Locale;

/**
 * 升级提醒对话框
 */

public class CheckUpdateDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.tv_download_complete)
    TextView tv_download_complete;
    @Bind(R.id.ll_file_size_container)
    LinearLayout ll_file_size_container;
    @Bind(R.id.tv_file_size)
    TextView tv_file_size;

    /**
     * Runs on the thread that built the dialog, so the text update is safe to apply here; only
     * messages whose what is 222 are handled, and they carry the byte count in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 222:
                    int fileSize = msg.arg1;
                    // Turns bytes into megabytes with two decimals, for example arg1 = 5242880
                    // gives 5242880 / 1024 / 1024 = 5.0, shown as "5.00MB".
                    String size = String.format(Locale.getDefault(), "%.2fMB", fileSize / 1024.0 / 1024.0);
                    LogUtil.log("文件大小：" + size);
                    tv_file_size.setText(size);
                    break;
            }
        }
    };
    private Button yesButton;
    private Button noButton;
    private View dialogView;
    private TextView contentTextView;
    private String content;
    private Context context;
    private String downloadUrl;
    /**
     * Passed unchanged to each ApkDownloadTask the dialog starts, apart from the size the handler
     * displays.
     */
    private final double fileSize;

    public CheckUpdateDialog(Context context, String updateContent, String url, double fileSize, String version) {
        super(context, R.style.FullScreenDialog);
        content = updateContent;
        this.context = context;
        downloadUrl = url;
        this.fileSize = fileSize;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_check_update, null);
        // Must run before tv_version and the other bound fields are used below, or they are still
        // null.
        ButterKnife.bind(this, dialogView);
        noButton = (Button) dialogView.findViewById(R.id.no_btn);
        yesButton = (Button) dialogView.findViewById(R.id.yes_btn);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        contentTextView = (TextView) dialogView.findViewById(R.id.check_update_content_tv);
        // content holds the same value as updateContent, so an empty or null update text leaves
        // the layout's default text in place.
        if (!TextUtils.isEmpty(content))
            contentTextView.setText(updateContent);
        if (!TextUtils.isEmpty(version))
            tv_version.setText(version);
        File dir = new File(Environment.getExternalStorageDirectory(), "/dashiye");
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, "update.apk");
        // An existing update.apk shows the download-complete label and hides the size row, and no
        // size request is made.
        if (file.exists()) {
            tv_download_complete.setVisibility(View.VISIBLE);
            ll_file_size_container.setVisibility(View.GONE);
        } else {
            ApkDownloadTask.fetchFileSize(url, handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the view inflated in the constructor; the fields bound there already point into
        // it.
        setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_btn:
                exitApp();
                break;
            case R.id.yes_btn:
                // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile data
                // downloads without a prompt.
                if (NetworkUtil.isWifiConnected(context)) {
                    new ApkDownloadTask(context, fileSize).execute(downloadUrl);
                    cancel();
                } else if (NetworkUtil.isMobileConnected(context)) {
                        // Casts context to Activity for the confirmation dialog; the download only
                        // starts from onConfirm, and cancelling leaves this dialog open.
                        DialogUtils.createConfirmDialog((Activity) context, "您正在使用2G/3G/4G网络，继续下载将消耗较多流量。建议在WiFi环境下更新。", new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                new ApkDownloadTask(context, fileSize).execute(downloadUrl);
                                CheckUpdateDialog.this.cancel();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                } else if (!NetworkUtil.isNetworkAvailable(context)) {
                    // Reached only when neither Wi-Fi nor mobile data reports a connection and no
                    // network is available; any other state makes the click do nothing.
                    ToastUtils.showToast(context, "当前无网络链接！", ToastUtils.ToastDuration.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Closes the dialog, calls BaseApplication.exit, then finishes the host, which must be a
     * FragmentActivity or the cast throws.
     */
    private void exitApp() {
        cancel();
        BaseApplication.getInstance();
        BaseApplication.exit();
        ((FragmentActivity) context).finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Hands every key press to the host activity, and a host that is not a MainActivity throws
        // ClassCastException.
        return ((MainActivity) context).onKeyDown(keyCode, event);
    }

    /**
     * The empty body stops the back key from cancelling the dialog, so the user has to pick one of
     * the buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
