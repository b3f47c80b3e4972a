/*
 * Sets up the window so content draws under the status bar, and offers a full-screen comment
 * dialog whose text carries over from one dialog to the next. onCreate applies the status-bar
 * style before any subclass sets its content. showLoadingDialog shares dialogText with the
 * dialog's dismiss listener: text typed before a dismissal is put back into the next dialog.
 */
package cn.ixvinix.zgpx.action;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.customView.CommentDialog;

/**
 * des:Base of Activtities
 */
public class ActionBaseActivity extends BaseActivity{
    /**
     * Text saved when the last dialog was dismissed and restored into the next one; an empty value
     * means there is nothing to restore.
     */
    private String dialogText="";
    /**
     * Points to the most recently created dialog; each showLoadingDialog call replaces it.
     */
    public CommentDialog loadingDialog3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle();
    }

    @Override
    protected void setStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_black));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // On API 23 and above this runs after the Lollipop branch and overrides it: the color
        // becomes transparent, LAYOUT_STABLE is dropped and LIGHT_STATUS_BAR is added.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//实现状态栏图标和文字颜色为暗色
        }
    }

    public void showLoadingDialog(){
        loadingDialog3 = new CommentDialog(this, R.style.FullScreenDialog);
        loadingDialog3.show();
        // Skipped when nothing has been saved, so the dialog keeps its own default text.
        if (!TextUtils.isEmpty(dialogText))
            loadingDialog3.setCommentText(dialogText);

        Window window = loadingDialog3.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every window flag, leaving only FLAG_DIM_BEHIND; a dim amount
        // of 0 means nothing behind the dialog is darkened.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setDimAmount(0.0f);
        window.setAttributes(layoutParams);
        // Saves the current text on dismissal so the next call can restore it.
        loadingDialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogText = loadingDialog3.getCommentText();
            }
        });
    }
}
