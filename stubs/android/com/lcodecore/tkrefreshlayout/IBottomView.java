/*
 * Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout), which no registry
 * serves: IBottomView, the view shown below the content while pulling up and loading more.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** fraction is the pulled height over bottomHeight. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
