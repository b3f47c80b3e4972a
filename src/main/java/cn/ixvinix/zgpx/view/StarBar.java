/*
 * Draws five stars of fixed size and spacing, each first as an empty shape and then filled up to
 * the fraction of the mark that falls on it. All marks, whether from the setter or from touch, go
 * through setStarMark, which clamps them to 0..5 and applies the integer rounding. Touch maps the
 * x position to a mark by dividing by the distance from one star to the next. The listener is
 * called once per gesture, on release.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a mark from 0 to 5. When touch is enabled the user sets the mark by
 * tapping or dragging, and the listener receives the new mark. With integer marks on, a touched
 * mark is rounded up to whole stars.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSize;
    private final float starSpacing;
    private float starMark = 0.0f;
    private boolean integerMark = false;
    private boolean touchable = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Stars are 20 dp wide with 6 dp gaps, e.g. 40 px and 12 px at density 2.
        starSize = 20 * density;
        starSpacing = 6 * density;
    }

    public void setStarMark(float mark) {
        float clamped = Math.max(0, Math.min(STAR_COUNT, mark));
        // Rounding is upward, so 2.1 becomes 3 and 0.2 becomes 1; only an exact 0 leaves every
        // star empty.
        starMark = integerMark ? (float) Math.ceil(clamped) : clamped;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setIntegerMark(boolean integerMark) {
        // Changing this does not re-round the stored mark; it applies from the next setStarMark.
        this.integerMark = integerMark;
    }

    public void setTouch(boolean touchable) {
        // When false, touch falls back to View's handling, and the mark can only change through
        // setStarMark.
        this.touchable = touchable;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: five 20 dp stars and four 6 dp gaps make 124 dp, i.e. 248 px at density 2, plus
        // horizontal padding. resolveSize then fits this to the parent's spec.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            // The same path is rebuilt at each star's position, then drawn once empty and, if
            // needed, drawn again with a clip.
            buildStar(left, top);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#e0e0e0"));
            canvas.drawPath(starPath, paint);
            // Example: mark 3.5 gives fill 1 for stars 0 to 2, 0.5 for star 3 and 0 for star 4, so
            // star 3 is clipped to its left half.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // Saving and restoring around the clip keeps it from cutting off the stars that
                // follow.
                int save = canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(starPath, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        // The inner points sit at 0.4 of the outer radius.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points alternate between outer and inner radius, 36 degrees apart, starting at
            // the top. y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // The divisor is the step from one star's left edge to the next. Example: at
                // density 1 the step is 26 px, so x 60 gives 2.31, or 3 with integer marks.
                // Touches left of the padding give 0, and touches past the end give 5.
                float mark = x / (starSize + starSpacing);
                setStarMark(mark);
                // Down and move only redraw; the listener gets the final stored mark once, on up.
                if (event.getAction() == MotionEvent.ACTION_UP && onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(starMark);
                }
                // Returning true claims the gesture, so move and up events keep arriving.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
