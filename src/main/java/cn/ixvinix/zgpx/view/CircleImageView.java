/*
 * Draws an ImageView's content through a circular clip, so only the part inside the circle shows.
 * onDraw rebuilds the clip path on every draw from the current size and padding, so the circle
 * follows size and padding changes without any extra callbacks.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle, used for user avatars. The circle is centred in the view and
 * its diameter is the smaller of the padded width and height.
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100 by 80 view with padding 10 on each side has 80 by 60 of content, which
        // gives radius 30 and centre (50, 40).
        float radius = Math.min(width, height) / 2f;
        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, Path.Direction.CW);
        // The canvas state is saved before clipping and restored afterwards, so the clip affects
        // only the image drawn by super.onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
