/*
 * Shows a progress dialog that cannot be cancelled, with an icon that spins while it is visible.
 * onCreate hides the title divider, sets the content and a transparent window background, and
 * looks up the icon and text views. show() then starts an endless rotation on the icon. Neither
 * back nor an outside tap cancels it, so the caller must dismiss it.
 */
package cn.ixvinix.zgpx.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;

/**
 * @类描述：进度dialog
 */
public class ProgressDialog extends Dialog {

    private Context dialogContext;
    private ImageView progressIcon;
    private TextView progressText;

    public ProgressDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The divider is looked up by name at runtime. The null check skips the colour change when
        // no such view is found.
        View titleDivider = findViewById(dialogContext.getResources()
                .getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);//隐藏标题分割线
        }
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置透明背景
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so progressIcon is set before the
        // animation starts on it.
        super.show();
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One turn from 0° to 359° every 3000 ms around the icon's centre, repeated endlessly at
        // constant speed.
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        progressIcon.startAnimation(rotateAnimation);
    }

    private void initViews(){
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
        progressText = (TextView) findViewById(R.id.tv_progress);
    }
}
