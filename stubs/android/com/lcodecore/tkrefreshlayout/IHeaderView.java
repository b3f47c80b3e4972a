/*
 * Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout), which no registry
 * serves: IHeaderView, the view shown above the content while pulling down and refreshing.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** fraction is the pulled height over headHeight. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over; the header calls animEndListener.onAnimEnd() when it is done. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
