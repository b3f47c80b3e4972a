/*
 * Replaces the drawing of the library's circle navigator with filled dots whose colours can be
 * set. The dot count, current index, radius and x positions come from the base class. The colour
 * setters only store the value and invalidate, so the next onDraw uses it.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Row of page dots for a MagicIndicator. The dot of the current page is filled with the selected
 * colour, the others with the normal colour.
 */
public class CircleNavigator extends net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;

    public CircleNavigator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only these filled dots are drawn. All dots share the same
        // vertical centre.
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            paint.setColor(i == mCurrentIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(circleX(i), y, mRadius, paint);
        }
    }
}
