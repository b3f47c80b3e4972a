/*
 * A dialog that shows download progress for one ApkDownloadTask. The constructor inflates the
 * layout and binds the fields, so the cancel listener is set before onCreate. onCreate installs
 * the view and sizes the window in fixed dp. Callers give the byte total with setTotalSize, which
 * sets the bar's maximum, then report bytes through updateDownloaded. The cancel button cancels
 * the task, while back presses and outside touches leave the dialog open.
 */
package cn.ixvinix.zgpx.mvpView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.download.ApkDownloadTask;

import java.util.Locale;

/**
 * 更新下载进度
 */
public class NoneIndeterminateProgressDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.tv_has_download)
    TextView tv_has_download;
    @Bind(R.id.tv_totle)
    TextView tv_totle;
    @Bind(R.id.pb_progress)
    ProgressBar pb_progress;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    private final View contentView;
    private final Context context;
    private final ApkDownloadTask downloadTask;

    public NoneIndeterminateProgressDialog(Context context, int theme, ApkDownloadTask apkDownloadTask) {
        super(context, theme);
        this.context = context;
        downloadTask = apkDownloadTask;
        // Together with the empty onBackPressed, this keeps the dialog up until the code dismisses
        // it.
        setCanceledOnTouchOutside(false);
        contentView = View.inflate(context, R.layout.determinate_progress_dialog_layout, null);
        ButterKnife.bind(this, contentView);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Converts dp to pixels for the screen, for example 333.3 dp at density 3.0 gives 999.9,
        // which the int cast truncates to 999.
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 333.3F
                , context.getResources().getDisplayMetrics());
        // At density 3.0, 286.7 dp gives 860.1, so the height is 860 px.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 286.7F
                , context.getResources().getDisplayMetrics());

        window.setAttributes(layoutParams);
    }

    /**
     * Expects bytes, for example 1572864 is shown as "1.50"; a null argument throws when it is
     * unboxed.
     */
    public void updateDownloaded(Integer downloaded) {
        tv_has_download.setText("正在下载升级包，已下载" + String.format(Locale.getDefault(), "%.2f", downloaded / 1024.0 / 1024.0) + "MB");
        // Uses the same byte units as setTotalSize, and ProgressBar clamps to its max, so without
        // a prior total the bar stops at the default max of 100.
        pb_progress.setProgress(downloaded);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Passing true lets the running download thread be interrupted, and the dialog
                // itself stays open here.
                downloadTask.cancel(true);
                break;
        }
    }

    /**
     * Takes the total in bytes as an int, so the megabyte label and the bar maximum share that
     * unit.
     */
    public void setTotalSize(int totalSize) {
        tv_totle.setText("总共" + String.format(Locale.getDefault(), "%.2f", totalSize / 1024.0 / 1024.0) + "MB");
        pb_progress.setMax(totalSize);
    }

    /**
     * The empty body stops the back key from closing the progress view during a download.
     */
    @Override
    public void onBackPressed() {

    }
}
