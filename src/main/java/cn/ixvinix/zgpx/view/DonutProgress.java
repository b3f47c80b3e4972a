/*
 * Draws a full track ring, then an arc over it whose sweep is proportional to progress, then two
 * lines of centred text. setProgress and setText store the value and invalidate. All geometry is
 * recomputed in onDraw from the current size, so the ring stays a circle centred in the view
 * whatever its aspect. The stroke width is fixed at 4 dp when the view is built.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a percentage (0 to 100) as a coloured arc, with the percentage and a caption
 * drawn in the middle.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float strokeWidth;
    private float progress;
    private String text = "";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(float progress) {
        // Example: 130 becomes 100 and -5 becomes 0, so the sweep in onDraw never goes past one
        // full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring rectangle is inset by half the stroke because a stroke is centred on its path.
        // Example: a 200 by 100 view with an 8 px stroke gives size 100 and a rectangle from (54,
        // 4) to (146, 96).
        float left = (getWidth() - size) / 2f + strokeWidth / 2f;
        float top = (getHeight() - size) / 2f + strokeWidth / 2f;
        ringRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        ringPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#1c99ec"));
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 90
        // degrees.
        canvas.drawArc(ringRect, -90, progress * 360 / 100f, false, ringPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setTextSize(size / 5f);
        // The text baseline sits on the centre, so the percentage is drawn just above it and the
        // caption one fifth of the size lower. Example: progress 66.6 is shown as 67%.
        canvas.drawText(Math.round(progress) + "%", cx, cy, textPaint);
        textPaint.setTextSize(size / 8f);
        canvas.drawText(text, cx, cy + size / 5f, textPaint);
    }
}
