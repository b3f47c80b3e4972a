/*
 * Lets a public flag switch off RecyclerView's touch interception, so that while the flag is set,
 * gestures reach the touched child instead of being taken for list scrolling.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that does not intercept touch events while interceptBlocked is set. A child
 * PoorPriorityWebView sets the flag while it is zoomed in and handles its own drags.
 */
public class PoorPriorityRecycleView extends RecyclerView {

    /**
     * Read on every intercept check; the list cannot take over a gesture from a child until the
     * flag is cleared again.
     */
    public boolean interceptBlocked = false;

    public PoorPriorityRecycleView(Context context) {
        super(context);
    }

    public PoorPriorityRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PoorPriorityRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (interceptBlocked) {
            // Returning false means the children keep receiving the events of the gesture.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
