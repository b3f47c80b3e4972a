/*
 * Stand-in for MagicIndicator 1.5.x (net.lucode.hackware.magicindicator), which no registry
 * serves: buildins.circlenavigator.CircleNavigator, an IPagerNavigator drawing one circle outline
 * per page with the selected one filled; a tap on a circle goes to its OnCircleClickListener.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {

    protected final float mRadius;
    private final float mSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mCircleCount;
    private int mCircleColor = Color.LTGRAY;
    protected int mCurrentIndex;
    private boolean mFollowTouch = true;
    private OnCircleClickListener mCircleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
        mPaint.setStrokeWidth(density);
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    protected float circleX(int index) {
        float total = mCircleCount * 2 * mRadius + Math.max(0, mCircleCount - 1) * mSpacing;
        float start = (getWidth() - total) / 2 + mRadius;
        return start + index * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mCircleColor);
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setStyle(i == mCurrentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(circleX(i), y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mCircleCount; i++) {
                if (Math.abs(event.getX() - circleX(i)) <= mRadius + mSpacing / 2) {
                    if (mFollowTouch) {
                        mCurrentIndex = i;
                        invalidate();
                    }
                    mCircleClickListener.onClick(i);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * This is empty in this stub, so the filled circle moves only on onPageSelected. In
     * MagicIndicator it slides between circles as the pager scrolls, when following is on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
