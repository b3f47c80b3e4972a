/*
 * A ScrollView that passes each new vertical scroll offset to one registered listener after the
 * standard scroll handling.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewTwo extends ScrollView {

    private OnScrollListener scrollListener;

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScroller) {
        this.scrollListener = onScroller;
    }

    public ScrollViewTwo(Context context) {
        super(context);
    }

    public ScrollViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // Only t, the new vertical offset, is passed on; the horizontal and old values are
            // dropped.
            scrollListener.onScrolled(t);
        }
    }

    public interface OnScrollListener {
        /**
         * 滚动的回调接口
         *
         * @param scrollY 竖直滚动条距离顶部的距离
         */
        public abstract void onScrolled(int scrollY);

    }

}
