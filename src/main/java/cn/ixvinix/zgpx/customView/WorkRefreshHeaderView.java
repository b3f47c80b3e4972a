/*
 * Supplies a text-only pull-down header whose label can be changed at runtime. getView inflates
 * the layout and shows the stored text, reset puts that text back, and onFinish ends at once.
 * setRefreshText updates both the stored text and the label.
 */
package cn.ixvinix.zgpx.customView;

import android.view.View;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class WorkRefreshHeaderView implements IHeaderView {

    private TextView titleText;
    private String refreshText;

    public WorkRefreshHeaderView(String refreshText) {
        this.refreshText = refreshText;
    }

    /**
     * Writes to titleText, which exists only after getView has run, so calling this earlier throws
     * a NullPointerException.
     */
    public void setRefreshText(String refreshText) {
        this.refreshText = refreshText;
        titleText.setText(refreshText);
    }

    @Override
    public View getView() {
        View view = View.inflate(BaseApplication.getInstance(), R.layout.recycler_work_refresh_view, null);
        titleText = (TextView) view.findViewById(R.id.tv_refresh_type);
        titleText.setText(refreshText);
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

    }

    @Override
    public void onFinish(OnAnimEndListener context) {
        // Calls back at once, so the header runs no finishing animation.
        context.onAnimEnd();
    }

    @Override
    public void reset() {
        titleText.setText(refreshText);
    }
}
