/*
 * Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout), which no registry
 * serves: OnAnimEndListener, told by an IHeaderView when its finish animation is over.
 */
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {

    void onAnimEnd();
}
