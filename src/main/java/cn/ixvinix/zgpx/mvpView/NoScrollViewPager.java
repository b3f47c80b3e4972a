/*
 * A ViewPager that hands touch events to the pager's own handling only when scrollEnabled is true.
 * While it is false, swipes neither move nor are intercepted by the pager, so pages change only
 * through calls from code.
 */
package cn.ixvinix.zgpx.mvpView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {


    /**
     * Starts false, and no member here changes it.
     */
    private boolean scrollEnabled=false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves the gesture unconsumed, so it passes back up to the parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled)
            return super.onTouchEvent(event);
        return false;

    }

    /**
     * Returning false never steals touches, so views inside each page still get every event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

}
