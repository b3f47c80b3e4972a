/*
 * Replaces the height spec with AT_MOST and a very large size, for which ListView measures every
 * row and takes their sum as its height.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all its rows, so it shows in full inside a ScrollView instead of
 * scrolling on its own.
 */
public class MyListViewFor extends ListView {

    public MyListViewFor(Context context) {
        super(context);
    }

    public MyListViewFor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewFor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because the mode takes the top two bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. Under a ScrollView the height spec would
        // otherwise be UNSPECIFIED, for which ListView sizes itself to a single row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
