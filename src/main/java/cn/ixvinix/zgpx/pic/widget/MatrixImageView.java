/*
 * Every touch goes first to a GestureDetector, whose onSingleTapConfirmed fires only after the
 * double-tap timeout passes without a second tap, so a double tap never reports as a single tap.
 * The picture is scaled with FIT_CENTER so that all of it fits inside the view.
 */
package cn.ixvinix.zgpx.pic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Full-screen picture of the preview pager. It shows the whole picture centred and reports single
 * taps, on which the preview screens hide or show their header.
 */
public class MatrixImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private OnSingleTapListener singleTapListener;
    private final GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the rest of the gesture and the tap can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, ImageView's own handling is skipped; since onDown
        // always returns true, every down event is consumed here.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
