/*
 * Forwards each scroll change to a single listener after ScrollView has handled it. The new and
 * old offsets are both passed, so the listener can work out the direction and distance.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to one OnScrollChangedListener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Null by default; onScrollChanged then only calls super.
     */
    private OnScrollChangedListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is held; a new one replaces the old one.
     */
    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // change. Example: a scroll from y 100 to 140 arrives as y 140, oldy 100.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
