/*
 * Adds nothing to LinearLayoutManager; it only passes orientation and the reverse-layout flag to
 * the superclass.
 */
package cn.ixvinix.zgpx.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager of the detail and comment lists.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
