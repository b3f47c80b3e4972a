/*
 * Supplies the pull-up footer for the refresh layout: a single text that shows the load-more
 * prompt while pulling and a loading message after release. getView must run first, because it
 * sets the text view that the callbacks write to.
 */
package cn.ixvinix.zgpx.customView;

import android.view.View;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadMoreFooterView implements IBottomView {

    private TextView loadingText;

    @Override
    public View getView() {
        // Inflated with the application context instead of an activity context.
        View view = View.inflate(BaseApplication.getInstance(), R.layout.recycler_loading_view, null);
        loadingText = (TextView) view.findViewById(R.id.tv_loading_type);
        return view;
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
        loadingText.setText("加载更多...");
    }

    @Override
    public void startAnim(float fraction, float maxBottomHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // Switches to the loading text. reset sets it back to the load-more prompt.
        loadingText.setText("加载中...");
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {
        loadingText.setText("加载更多...");
    }
}
