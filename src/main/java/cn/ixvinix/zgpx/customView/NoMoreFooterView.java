/*
 * Supplies a static footer view for the pull-up refresh layout. getView inflates a fixed layout
 * with the application context, and every callback is empty, so pulling and releasing change
 * nothing on screen.
 */
package cn.ixvinix.zgpx.customView;

import android.view.View;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class NoMoreFooterView implements IBottomView {
    @Override
    public View getView() {
        return View.inflate(BaseApplication.getInstance(), R.layout.action_list_no_more, null);
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float fraction, float maxBottomHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }
}
