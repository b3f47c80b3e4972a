/*
 * Turns a horizontal LinearLayout into a sliding row by scrolling its own content with scrollTo:
 * scrollX 0 is closed and holderWidth is fully open. The owning list feeds it raw touch events
 * through onRequireTouchEvent. That method follows the finger directly while it moves and hands
 * the release to a Scroller, which computeScroll steps on each frame. lastX and lastY carry the
 * previous event's position between calls. The listener hears START_SCROLL on down, and OFF or ON
 * on release.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row that can be dragged to the left by up to HOLDER_WIDTH_DP to reveal the actions at its
 * right end. ListViewCompat passes the touch events of the row under the finger to
 * onRequireTouchEvent. A drag past half the width snaps open, otherwise the row snaps back.
 */
public class FocusableItem extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private static final int HOLDER_WIDTH_DP = 120;
    private static final int TAN = 2;

    private final Scroller scroller;
    private final int holderWidth;
    private OnSlideListener onSlideListener;
    private int lastX = 0;
    private int lastY = 0;

    public interface OnSlideListener {
        /**
         * status is one of SLIDE_STATUS_OFF, SLIDE_STATUS_START_SCROLL and SLIDE_STATUS_ON.
         */
        void onSlide(View view, int status);
    }

    public FocusableItem(Context context) {
        this(context, null);
    }

    public FocusableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        // Example: at density 2 the row opens by 240 px.
        holderWidth = Math.round(HOLDER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setContentView(View view) {
        // removeAllViews drops any earlier content, so this replaces the content rather than
        // adding to it.
        removeAllViews();
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * Closes the row at once, without animation.
     */
    public void reset() {
        // Stopping the Scroller first keeps computeScroll from moving the row away from 0 again.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /**
     * Closes the row with an animation.
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap, so the finger takes over from the current
                // position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, because lastX and lastY are updated
                // at the end of every call, including ACTION_DOWN.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Mostly vertical moves belong to the list.
                if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    // Example: deltaX 10 and deltaY 6 give 10 < 12, so the move is ignored.
                    // Because lastX and lastY still update, that distance is never applied later.
                    break;
                }
                // Dragging left gives a negative deltaX and so a larger scrollX. The result is
                // clamped to 0..holderWidth, so the row cannot open past the actions or scroll
                // right of its rest position.
                int newScrollX = scrollX - deltaX;
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > holderWidth) {
                    newScrollX = holderWidth;
                }
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with holderWidth 240: a release at 130 gives 130 - 120 > 0 and opens
                // fully, while a release at 120 closes. The listener is told the target state at
                // once, before the animation ends.
                int newX = scrollX - holderWidth * 0.5 > 0 ? holderWidth : 0;
                smoothScrollTo(newX);
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, newX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is three milliseconds per pixel, so a 240 px snap takes 720 ms. startScroll
        // only sets up the Scroller; the invalidate leads to the computeScroll calls that actually
        // move the row.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the Scroller's current position and posts another
        // invalidate, until computeScrollOffset reports that the animation has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
