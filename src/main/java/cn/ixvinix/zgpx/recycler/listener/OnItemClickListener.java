/*
 * Both methods have default bodies, so an implementation overrides only what it needs. A
 * child-view click that is not overridden falls through to onItemClick.
 */
package cn.ixvinix.zgpx.recycler.listener;

import android.view.View;

/**
 * Click callback that BaseViewHolder2 delivers: onItemClick for a tap on the whole row,
 * onItemViewClick for a tap on a child view registered with addOnViewClickListener. A listener that
 * handles both in one place overrides onItemClick only and switches on the view id.
 */
public interface OnItemClickListener {

    default void onItemClick(View view, int position) {
    }

    default void onItemViewClick(View view, int position) {
        onItemClick(view, position);
    }
}
