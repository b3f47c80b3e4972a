/*
 * Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout), which no registry
 * serves: RefreshListenerAdapter, the listener TwinklingRefreshLayout calls when a refresh or a
 * load-more starts. Both methods do nothing here; subclasses override the ones they need.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
