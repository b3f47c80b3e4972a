/*
 * Tints the image with a semi-transparent black on touch-down and removes the tint on touch-up or
 * cancel. The event is then always passed to ImageView, so click handling works as usual.
 */
package cn.ixvinix.zgpx.pic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture thumbnail that darkens while it is pressed.
 */
public class FilterImageView extends ImageView {

    /**
     * Alpha 0x66 of 0xFF is about 40 percent black.
     */
    private static final int PRESSED_FILTER = Color.argb(0x66, 0, 0, 0);

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP darkens only the pixels the image draws; transparent parts stay
                // transparent.
                setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
