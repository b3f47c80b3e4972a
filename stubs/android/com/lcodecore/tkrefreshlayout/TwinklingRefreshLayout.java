/*
 * Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout), which no registry
 * serves: TwinklingRefreshLayout, a FrameLayout around one scrolling content view. Pulling the
 * content down at its top (or up at its bottom) shows the IHeaderView (IBottomView); released past
 * the header's (bottom's) height it starts a refresh (load-more) and calls the
 * RefreshListenerAdapter, as startRefresh()/startLoadMore() do. finishRefreshing()/finishLoadmore()
 * end it.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final float maxBottomHeight;

    private FrameLayout headerContainer;
    private FrameLayout bottomContainer;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter refreshListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    /**
     * These two flags are stored but change nothing in this stub. In the library, they turn on the
     * bounce when the content is flung past its ends, and the display of the bottom view during
     * that bounce.
     */
    private boolean enableOverScroll = true;
    private boolean overScrollBottomShow = true;

    private boolean refreshing;
    private boolean loadingMore;

    private float touchY;
    private int pulling = PULL_NONE;
    private float pullOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The four heights are fixed in dp here, and the attrs passed in are never read. The
        // library reads them from its tr_ layout attributes, with these values as the defaults.
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureContainers();
    }

    private void ensureContainers() {
        if (headerContainer != null) {
            return;
        }
        headerContainer = new FrameLayout(getContext());
        headerContainer.setVisibility(GONE);
        addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        bottomContainer = new FrameLayout(getContext());
        bottomContainer.setVisibility(GONE);
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    /** The scrolling content: the first child that is not the header or bottom container. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != bottomContainer) {
                return child;
            }
        }
        return null;
    }

    // ---- settings ----

    public void setHeaderView(IHeaderView headerView) {
        ensureContainers();
        headerContainer.removeAllViews();
        this.headerView = headerView;
        if (headerView != null) {
            View view = headerView.getView();
            headerContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
        }
    }

    public void setBottomView(IBottomView bottomView) {
        ensureContainers();
        bottomContainer.removeAllViews();
        this.bottomView = bottomView;
        if (bottomView != null) {
            View view = bottomView.getView();
            bottomContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        this.overScrollBottomShow = overScrollBottomShow;
    }

    // ---- refresh and load-more ----

    /** Shows the header and calls onRefresh, unless a refresh or load-more is running. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        // The header snaps to headHeight at once, and the content is moved by translation. The
        // library animates the content down to that height.
        showHeader(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Shows the bottom view and calls onLoadMore, unless a refresh or load-more is running. */
    public void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        showBottom(bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    endRefresh();
                }
            });
        } else {
            endRefresh();
        }
    }

    private void endRefresh() {
        refreshing = false;
        hideHeader();
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        // The bottom view is hidden and the content put back at once. The library animates this
        // back.
        hideBottom();
    }

    private void showHeader(float height) {
        ensureContainers();
        headerContainer.getLayoutParams().height = (int) height;
        headerContainer.setVisibility(VISIBLE);
        headerContainer.requestLayout();
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(height);
        }
    }

    private void hideHeader() {
        if (headerView != null) {
            headerView.reset();
        }
        ensureContainers();
        headerContainer.setVisibility(GONE);
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private void showBottom(float height) {
        ensureContainers();
        bottomContainer.getLayoutParams().height = (int) height;
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.requestLayout();
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(-height);
        }
    }

    private void hideBottom() {
        if (bottomView != null) {
            bottomView.reset();
        }
        ensureContainers();
        bottomContainer.setVisibility(GONE);
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    // ---- pulling ----

    private boolean canChildScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View content = getContentView();
        return content != null && content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = ev.getY();
                pulling = PULL_NONE;
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (detectPull(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Starts a pull when the move goes past the touch slop toward an end the content is at. */
    private boolean detectPull(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        float dy = ev.getY() - touchY;
        if (dy > touchSlop && enableRefresh && !canChildScrollUp()) {
            pulling = PULL_DOWN;
            touchY = ev.getY();
            return true;
        }
        if (dy < -touchSlop && enableLoadmore && !canChildScrollDown()) {
            pulling = PULL_UP;
            touchY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == PULL_NONE) {
            // Reached when no child took the touch: the pull is detected here instead.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchY = ev.getY();
                    pullOffset = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!detectPull(ev)) {
                        return true;
                    }
                    break;
                default:
                    return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - touchY) / 2;
                if (pulling == PULL_DOWN) {
                    pullOffset = Math.max(0, Math.min(dy, maxHeadHeight));
                    showHeader(pullOffset);
                    if (headerView != null) {
                        headerView.onPullingDown(pullOffset / headHeight, maxHeadHeight, headHeight);
                    }
                } else {
                    pullOffset = Math.max(0, Math.min(-dy, maxBottomHeight));
                    showBottom(pullOffset);
                    if (bottomView != null) {
                        bottomView.onPullingUp(pullOffset / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = pulling;
                pulling = PULL_NONE;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulled == PULL_DOWN) {
                    if (headerView != null) {
                        headerView.onPullReleasing(pullOffset / headHeight, maxHeadHeight, headHeight);
                    }
                    if (release && pullOffset >= headHeight) {
                        startRefresh();
                    } else {
                        hideHeader();
                    }
                } else {
                    if (bottomView != null) {
                        bottomView.onPullReleasing(pullOffset / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                    if (release && pullOffset >= bottomHeight) {
                        startLoadMore();
                    } else {
                        hideBottom();
                    }
                }
                pullOffset = 0;
                return true;
            default:
                return true;
        }
    }
}
