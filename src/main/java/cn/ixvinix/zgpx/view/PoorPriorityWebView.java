/*
 * A WebView that, during each drag, decides whether its parent PoorPriorityRecycleView may take
 * over the touch stream by setting that parent's interceptBlocked flag. It compares the current
 * zoom with the scale read at construction and checks the vertical scroll edges through isTop and
 * isBottom2. A zoomed page pans itself until it reaches its top or bottom. An unzoomed page leaves
 * scrolling to the list.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class PoorPriorityWebView extends WebView {

    /**
     * Scale captured by the three-argument constructor, which the other two constructors reach by
     * chaining; any zoom above it counts as zoomed in.
     */
    float initialScale = 1.0f;

    public PoorPriorityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialScale = getScale();
    }

    public PoorPriorityWebView(Context context) {
        this(context, null);
    }

    public PoorPriorityWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE changes the parent flag, so DOWN and UP keep whatever the last move
        // set, and every event still reaches the WebView's own handling below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 告诉外层Recycleview别拦截
                PoorPriorityRecycleView recycleView = (PoorPriorityRecycleView) getParent();
                Log.e("fy", "ACTION_MOVE getContentHeight:" + getContentHeight() + " getScale:" + getScale() + " getMeasuredHeight:" + getMeasuredHeight() + " getHeight:" + getHeight() + " getScrollY:" + getScrollY());
                //当放大或缩小比例大于初始比例时，自己消化拦截事
                if (getScale() > initialScale) {
                    recycleView.interceptBlocked = true;
                    //已经放大时，拖动到底或到顶了继续拖动让外层父布局拦截
                    if (isTop()) {
                        recycleView.interceptBlocked = false;
                    }
                    if (isBottom2()) {
                        recycleView.interceptBlocked = false;
                    }
                } else {
                    //未放大时，让外层父布局拦截
                    recycleView.interceptBlocked = false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否滚动到顶部
     */
    private boolean isTop() {
        return getScrollY() == 0;
    }

    /**
     * 判断是否滚动到底部
     */
    private boolean isBottom2() {

        // Content height is unscaled, so it is multiplied by the zoom. Bottom is reported when the
        // two differ by less than one pixel: for example, content 1000 at scale 1.5 gives 1500,
        // which matches a height of 800 plus scrollY 700.
        float webContent = getContentHeight() * getScale();// 网页内容的高度

        float webNow = getMeasuredHeight() + getScrollY();// 当前webview的高度
        Log.e("fy", "isBottom() getContentHeight:" + getContentHeight() + " getScale:" + getScale() + " getMeasuredHeight:" + getMeasuredHeight() + " getHeight:" + getHeight() + " getScrollY:" + getScrollY());

        return Math.abs(webContent - webNow) < 1;
    }
}
