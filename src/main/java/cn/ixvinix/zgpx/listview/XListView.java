/*
 * Adds pull-down refresh and pull-up or tap load-more to a ListView, with a header row whose
 * height follows the finger and a footer row whose bottom margin does. onTouchEvent turns finger
 * travel into header height or footer margin. On release it decides whether to start a refresh or
 * a load and calls the XListViewListener. It then lets a Scroller, stepped in computeScroll,
 * animate the view back. The owning screen must end each operation with stopRefresh or
 * stopLoadMore, because pullRefreshing and pullLoading block any new start until then. The flags,
 * the measured header height and the item count from onScroll are the state these paths share.
 */
package cn.ixvinix.zgpx.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and pull-up (or tap) load-more. The header shows the refresh
 * state and the last refresh time; the footer shows the load-more state, "no more data" or the
 * empty-list hint. The screen that owns the list gets onRefresh/onLoadMore through
 * XListViewListener and ends them with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the screens that show an XListView.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Tells computeScroll which view the running Scroller animation drives: the header's height or
     * the footer's bottom margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** Pull-up distance in px past which releasing starts load-more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** Finger travel is divided by this, so the header moves slower than the finger. */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no drag is being tracked; otherwise it holds the raw Y of the last touch event, so
     * each move adds only its own travel.
     */
    private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener userScrollListener;
    private XListViewListener listViewListener;

    private Header header;
    /**
     * Height of the header's content after the first layout. A header opened past it is ready to
     * refresh, and while refreshing the header settles back to it. It stays 0 until that layout.
     */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    /**
     * True from a release that starts a refresh until stopRefresh. While set, pulls no longer
     * change the header state and a second refresh cannot start.
     */
    private boolean pullRefreshing = false;

    private Footer footer;
    /**
     * Off until setPullLoadEnable(true). While off, pulling up still stretches the footer, but its
     * state never changes and release never loads.
     */
    private boolean enablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore, setNoMoreData, showNoDataView or
     * setPullLoadEnable(true). While set, further taps and pulls do not start another load.
     */
    private boolean pullLoading;
    private boolean footerAdded = false;

    /**
     * Item count from the last onScroll. ListView positions count the header and footer rows, so
     * totalItemCount - 1 is the footer's position.
     */
    private int totalItemCount;
    /**
     * One of the SCROLL_BACK_ values, set just before each Scroller animation starts.
     */
    private int scrollBack;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. It registers this view as its own scroll listener, adds
     * the header at once and builds the footer. The footer waits for setAdapter.
     */
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        header = new Header(context);
        // Passing false makes the header row not selectable, so taps on it are not item clicks.
        addHeaderView(header, null, false);
        footer = new Footer(context);

        // The content height is known only after layout, so it is read once on the first global
        // layout and the listener removes itself to avoid running again.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = header.contentHeight();
                header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last item, before the adapter is wrapped.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * INVISIBLE rather than GONE keeps the content's space. With refresh off, pulling down still
     * opens an empty header, but updateHeaderHeight and the release branch never start a refresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        header.content.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Turning load-more on shows the footer in its normal state; turning it off hides it.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footer.hide();
            footer.setOnClickListener(null);
        } else {
            // Clears a load still marked as running, so the footer can start a new one right away.
            pullLoading = false;
            footer.show();
            footer.setState(Footer.STATE_NORMAL);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Clearing the flag before resetHeaderHeight makes the header animate all the way to 0 instead
     * of stopping at headerHeight.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * Does nothing unless a load is running, so a footer showing the no-more or empty text keeps
     * it.
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(Footer.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        header.time.setText(time);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    public void hideFooter() {
        footer.hide();
    }

    public void showFooter() {
        footer.show();
    }

    /**
     * Back to the normal footer while load-more is on; hidden while it is off.
     */
    public void resetFooter() {
        if (enablePullLoad) {
            footer.show();
            footer.setState(Footer.STATE_NORMAL);
        } else {
            footer.hide();
        }
    }

    /**
     * Shows the footer with the end-of-list text.
     */
    public void setNoMoreData() {
        pullLoading = false;
        footer.show();
        footer.setState(Footer.STATE_NO_MORE);
    }

    /**
     * Shows the footer with the empty-list text.
     */
    public void showNoDataView() {
        pullLoading = false;
        footer.show();
        footer.setState(Footer.STATE_NO_DATA);
    }

    /**
     * Acts only while the footer shows the empty-list text; any other footer state is left as it
     * is.
     */
    public void hideNoDataView() {
        if (footer.state == Footer.STATE_NO_DATA) {
            footer.setState(Footer.STATE_NORMAL);
            footer.hide();
        }
    }

    /**
     * Only stores the caller's listener. The list's own listener, set in init, stays in place and
     * forwards every callback to it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /**
     * Grows or shrinks the header by the already-damped delta, then marks it ready once taller
     * than headerHeight. Example: with headerHeight 120 and the header at 100, a move of 54px
     * gives 30 and height 130, so the hint switches to ready. The int cast truncates, so very
     * small moves add nothing.
     */
    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            if (header.getVisibleHeight() > headerHeight) {
                header.setState(Header.STATE_READY);
            } else {
                header.setState(Header.STATE_NORMAL);
            }
        }
        // Keeps the list pinned to its first row, so the growing header stays on screen instead of
        // the list scrolling under the finger.
        setSelection(0);
    }

    /**
     * Animates the header back after a release or stopRefresh. It goes to headerHeight while
     * refreshing and to 0 otherwise. Example: refreshing, headerHeight 120, header at 200: the
     * scroll runs from 200 by -80 over 400 ms.
     */
    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header pulled less than its full height stays where it is.
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (pullRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollBack = SCROLL_BACK_HEADER;
        // The Scroller only computes values; computeScroll applies them to the header on each
        // frame, and invalidate starts that frame loop.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * Positive delta means the finger moved up. A margin above PULL_LOAD_MORE_DELTA marks the
     * footer ready. Example: a single 90px upward move gives 90 / 1.8 = 50, which is not above 50,
     * so it stays normal.
     */
    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footer.setState(Footer.STATE_READY);
            } else {
                footer.setState(Footer.STATE_NORMAL);
            }
        }
        footer.setBottomMargin(height);
    }

    /**
     * Animates a stretched footer margin back to 0; a margin of 0 needs no animation.
     */
    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Shared by the footer tap and the pull-up release; the pullLoading guard makes a second call
     * a no-op until the load ends.
     */
    private void startLoadMore() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(Footer.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no drag is tracked, for example when a move arrives without a preceding
        // down, so the first delta is 0 rather than a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so the list's own scrolling does not change the measured
                // travel.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch also runs for upward moves while the header is still open,
                // letting the user push it closed. The footer branch likewise handles downward
                // moves while the footer is stretched. The header branch wins when both ends are
                // visible.
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // At the top: pulling down opens the header.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the bottom: pulling up stretches the footer.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any action other than down and move, such as up or cancel, ends the drag and decides
            // what the release does.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && header.getVisibleHeight() > headerHeight && !pullRefreshing) {
                        // The flag is set before resetHeaderHeight so the header settles at
                        // headerHeight, showing the refreshing state, instead of closing.
                        pullRefreshing = true;
                        header.setState(Header.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Same threshold as the ready state in updateFooterHeight, so releasing while
                    // the footer shows ready starts the load.
                    if (enablePullLoad && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list's own touch handling still runs on every event, so normal scrolling and item
        // clicks keep working during pulls.
        return super.onTouchEvent(ev);
    }

    /**
     * While the Scroller is still running, it writes the current value into the view chosen by
     * scrollBack. postInvalidate then schedules the next frame, which calls this method again
     * until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for onTouchEvent, which needs to know when the last item is on screen.
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Converts dp to pixels for this screen's density and truncates. Example: at density 2.0, 10dp
     * becomes 20px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Pull-down header: its visible height follows the finger, the content sits at its bottom.
     */
    private static class Header extends LinearLayout {
        /**
         * The header's state decides its hint text and whether the spinner shows.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        final LinearLayout content;
        final TextView hint;
        final TextView time;
        final ProgressBar progress;
        /**
         * Read by setState to skip repeated calls, since updateHeaderHeight sets a state on every
         * move event.
         */
        int state = STATE_NORMAL;

        Header(Context context) {
            super(context);
            // Bottom gravity keeps the content at the bottom edge, so opening the header reveals
            // it from its bottom up.
            setGravity(Gravity.BOTTOM);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            int padding = dp(context, 10);
            content.setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context);
            progress.setVisibility(View.GONE);
            content.addView(progress, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER);
            hint = new TextView(context);
            hint.setText("下拉刷新");
            hint.setTextColor(Color.GRAY);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(hint);
            texts.addView(time);
            content.addView(texts);
            addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Starts closed: the whole header has height 0.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // ListView measures a height of 0 like wrap-content, so the visible height is set here.
            setMeasuredDimension(getMeasuredWidth(), getVisibleHeight());
        }

        /**
         * Returns 0 until the content has been laid out; init reads it only after the first global
         * layout.
         */
        int contentHeight() {
            return content.getHeight();
        }

        /**
         * Repeated calls with the same state return early, so the hint and spinner are not reset
         * on every move.
         */
        void setState(int newState) {
            if (newState == state) {
                return;
            }
            progress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            switch (newState) {
                case STATE_READY:
                    hint.setText("松开刷新数据");
                    break;
                case STATE_REFRESHING:
                    hint.setText("正在加载...");
                    break;
                default:
                    hint.setText("下拉刷新");
                    break;
            }
            state = newState;
        }

        /**
         * Negative heights clamp to 0, so pushing up past closed leaves the header closed. The new
         * layout params trigger a relayout, in which onMeasure uses this height.
         */
        void setVisibleHeight(int height) {
            if (height < 0) {
                height = 0;
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }
    }

    /**
     * Load-more footer; pulling up raises its bottom margin.
     */
    private static class Footer extends LinearLayout {
        /**
         * The footer's state decides its hint text. Only the loading state shows the spinner.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;
        static final int STATE_NO_MORE = 3;
        static final int STATE_NO_DATA = 4;

        final LinearLayout content;
        final TextView hint;
        final ProgressBar progress;
        int state = STATE_NORMAL;

        Footer(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            int padding = dp(context, 10);
            content.setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context);
            progress.setVisibility(View.GONE);
            content.addView(progress, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
            hint = new TextView(context);
            hint.setText("查看更多");
            hint.setTextColor(Color.GRAY);
            content.addView(hint);
            addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Unlike Header.setState, there is no same-state check, so the hint text and spinner
         * visibility are set again on every call.
         */
        void setState(int newState) {
            progress.setVisibility(newState == STATE_LOADING ? View.VISIBLE : View.GONE);
            switch (newState) {
                case STATE_READY:
                    hint.setText("松开载入更多");
                    break;
                case STATE_LOADING:
                    hint.setText("正在加载...");
                    break;
                case STATE_NO_MORE:
                    hint.setText("没有更多数据了");
                    break;
                case STATE_NO_DATA:
                    hint.setText("暂无数据");
                    break;
                default:
                    hint.setText("查看更多");
                    break;
            }
            state = newState;
        }

        /**
         * Negative values are ignored and the old margin kept, so callers can pass a shrinking
         * margin without a check.
         */
        void setBottomMargin(int height) {
            if (height < 0) {
                return;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
            lp.bottomMargin = height;
            content.setLayoutParams(lp);
        }

        int getBottomMargin() {
            return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
        }

        /**
         * Collapses only the content. The footer row stays in the list with no visible height, so
         * show can bring it back without touching the adapter.
         */
        void hide() {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
            lp.height = 0;
            content.setLayoutParams(lp);
            content.setVisibility(View.GONE);
        }

        /**
         * Undoes hide by giving the content wrap-content height again; it leaves the hint text and
         * state as they were.
         */
        void show() {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            content.setLayoutParams(lp);
            content.setVisibility(View.VISIBLE);
        }
    }
}
