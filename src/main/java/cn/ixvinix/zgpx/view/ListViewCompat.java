/*
 * Routes each gesture to at most one sliding row. On ACTION_DOWN it finds the child under the
 * finger, closes the row that held the previous gesture if it is a different one, and remembers
 * the new one in focusedItemView. Every event of the gesture is then passed to that row and also
 * to ListView's own handling, so the list can still scroll and click.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows are FocusableItem views. The row under the finger at ACTION_DOWN receives
 * the gesture through onRequireTouchEvent; a row opened earlier is closed when another row is
 * touched.
 */
public class ListViewCompat extends ListView {

    private FocusableItem focusedItemView;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void shrinkListItem(int position) {
        // The argument goes straight to getChildAt, so it is an index among the currently attached
        // children, not an adapter position.
        View item = getChildAt(position);
        if (item instanceof FocusableItem) {
            ((FocusableItem) item).shrink();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            FocusableItem touched = null;
            if (position != INVALID_POSITION) {
                // pointToPosition gives an adapter position, so the first visible position is
                // subtracted to get the child index; e.g. position 12 with 10 first visible is
                // child 2.
                View child = getChildAt(position - getFirstVisiblePosition());
                if (child instanceof FocusableItem) {
                    touched = (FocusableItem) child;
                }
            }
            // A touch outside any row, or on a row that is not a FocusableItem, leaves touched
            // null. That closes the open row and sends the gesture to no row.
            if (focusedItemView != null && focusedItemView != touched) {
                focusedItemView.shrink();
            }
            focusedItemView = touched;
        }
        if (focusedItemView != null) {
            focusedItemView.onRequireTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
