/*
 * Reserves room for each divider in getItemOffsets and paints it in onDraw using the same rules,
 * so the two methods must stay in step. A row is skipped entirely when there is no drawable, the
 * filter rejects it or it has no adapter position. Otherwise it gets a divider below it, except
 * the last row, plus one above it if it is the first row and the first divider is enabled.
 * Dividers are painted in onDraw, beneath the row views.
 */
package cn.ixvinix.zgpx.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a horizontal divider below the rows of a vertical RecyclerView. A
 * filter can restrict the rows that get a divider; the divider above the first row and below the
 * last row are optional.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private DividerFilter filter;
    private boolean showFirstDivider = false;
    private boolean showLastDivider = false;

    public DividerDecoration(Context context, int dividerRes) {
        divider = ContextCompat.getDrawable(context, dividerRes);
    }

    public void setFilter(DividerFilter filter) {
        this.filter = filter;
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The filter is asked for every row in both methods; if its answer changes between layout
        // and draw, room and painting no longer match.
        if (divider == null || !shouldDraw(view, parent)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && showFirstDivider) {
            outRect.top = divider.getIntrinsicHeight();
        }
        // With 5 items, getItemCount() - 1 is 4, so rows 0 to 3 always get room below them and row
        // 4 only when showLastDivider is set.
        if (!isLast(position, state) || showLastDivider) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // Dividers span the list's width inside its horizontal padding, whatever the width of each
        // row.
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!shouldDraw(child, parent)) {
                continue;
            }
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && showFirstDivider) {
                // The first divider ends at the row's top edge minus its top margin, inside the
                // room that getItemOffsets reserved above row 0.
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(c);
            }
            if (!isLast(position, state) || showLastDivider) {
                // Each lower divider starts right under the row's bottom margin and is the
                // drawable's intrinsic height tall, matching the bottom offset.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(c);
            }
        }
    }

    private boolean shouldDraw(View view, RecyclerView parent) {
        return filter == null || filter.shouldDraw(view, parent);
    }

    private boolean isLast(int position, RecyclerView.State state) {
        return position == state.getItemCount() - 1;
    }

    public interface DividerFilter {
        boolean shouldDraw(View view, RecyclerView recyclerView);
    }
}
