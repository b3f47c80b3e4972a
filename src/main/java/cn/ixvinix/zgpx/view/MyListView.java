/*
 * Adds no behaviour to ListView; the constructors only pass their arguments on, so it lays out and
 * scrolls like a plain ListView.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain ListView used as the scrolling list of the mutual-evaluation page; paging is driven by the
 * BottomScrollListener set on it.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
