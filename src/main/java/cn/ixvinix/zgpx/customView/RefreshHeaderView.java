/*
 * Supplies the pull-down header for the refresh layout, made of a text label and a spinning icon.
 * getView inflates the views and prepares an endless 800 ms rotation. startAnim shows the loading
 * text and starts the rotation on moveIcon, and reset cancels it and restores the pull-to-refresh
 * prompt. getView must run before the other callbacks, which use the fields it sets.
 */
package cn.ixvinix.zgpx.customView;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class RefreshHeaderView implements IHeaderView {

    private ImageView stopIcon;
    private ImageView moveIcon;
    private TextView typeText;
    private Animation rotateAnimation;

    @Override
    public View getView() {
        View view = View.inflate(BaseApplication.getInstance(),R.layout.recycler_refresh_view,null);
        stopIcon = (ImageView) view.findViewById(R.id.iv_refresh_stop);
        moveIcon = (ImageView) view.findViewById(R.id.iv_refresh_move);
        typeText = (TextView) view.findViewById(R.id.tv_refresh_type);
        // Rotates about the view's centre. RESTART jumps back to 0° on each cycle, and fillAfter
        // false leaves the icon at its starting angle once the animation is cancelled.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);
        return view;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
        typeText.setText("正在加载...");
        moveIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onFinish(OnAnimEndListener context) {
        // Calls back at once, so no closing animation runs before the layout finishes.
        context.onAnimEnd();
    }

    @Override
    public void reset() {
        rotateAnimation.cancel();
        typeText.setText("下拉刷新...");
    }

}
