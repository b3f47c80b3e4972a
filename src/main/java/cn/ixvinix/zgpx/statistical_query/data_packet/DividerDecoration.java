/*
 * Before rows are laid out, getItemOffsets reserves space above each tagged row: the header height
 * for the first row of a group, plus tagMarginTop except at position 0, or dividerHeight for the
 * others. onDraw paints into that space, and onDrawOver repaints the header of the first visible
 * row's group at the top, on top of the rows. All three read tags from a list that must match the
 * adapter's positions. Header height comes from the measured title layout when a TitleBinder is
 * set, otherwise from tagHeight.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Groups the rows of a list by their pinned tag. The first row of each group gets a tag header
 * above it, the other rows a thin divider, and the header of the group at the top stays pinned
 * while the list scrolls. A TitleBinder draws the header from a layout; without one the tag text
 * is painted on the tag background.
 */
public class DividerDecoration<T extends PinnedTagProvider> extends RecyclerView.ItemDecoration {

    private final Context context;
    /**
     * Not copied: changes the adapter sees in this list are seen here too.
     */
    private List<T> dataList;
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight;
    private int tagHeight;
    private int tagMarginTop;
    private TitleBinder<T> titleBinder;
    /**
     * One title view, inflated once and then re-bound and re-measured for every header drawn.
     */
    private SparseViewHolder titleHolder;

    private DividerDecoration(Builder<T> builder) {
        this.context = builder.context;
        this.dataList = builder.dataList;
        this.dividerHeight = builder.dividerHeight;
        this.tagHeight = builder.tagHeight;
        this.tagMarginTop = builder.tagMarginTop;
        this.titleBinder = builder.titleBinder;
        dividerPaint.setColor(builder.dividerColor);
        tagPaint.setColor(builder.tagBackgroundColor);
        textPaint.setColor(builder.tagTextColor);
        textPaint.setTextSize(builder.tagTextSize);
    }

    /**
     * The list is kept by reference, like the adapter's, so both must be given the same list.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
    }

    private String tagAt(int position) {
        // Out-of-range positions and a missing list give null, which the callers treat as a row
        // without a header or divider.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position).getPinnedTag();
    }

    private boolean isGroupFirst(int position) {
        if (position == 0) {
            return true;
        }
        // TextUtils.equals treats two null tags as equal, so untagged neighbours do not start a
        // group.
        return !TextUtils.equals(tagAt(position), tagAt(position - 1));
    }

    private SparseViewHolder titleHolder(RecyclerView parent) {
        if (titleHolder == null) {
            // Inflated lazily on the first header, with the RecyclerView for layout params but not
            // attached to it.
            View view = LayoutInflater.from(context).inflate(titleBinder.layoutRes, parent, false);
            titleHolder = new SparseViewHolder(view);
        }
        return titleHolder;
    }

    /**
     * Binds and measures the title view for the row at position; its height is the tag height.
     */
    private View bindTitle(RecyclerView parent, int position) {
        SparseViewHolder holder = titleHolder(parent);
        titleBinder.bindTitle(holder, dataList.get(position));
        View view = holder.getItemView();
        // The title is as wide as the list's content area.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // A positive tagHeight forces the title to exactly that height; otherwise the layout
        // chooses its own.
        int heightSpec = tagHeight > 0
                ? View.MeasureSpec.makeMeasureSpec(tagHeight, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; drawTag moves the canvas to where the header belongs.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int headerHeight(RecyclerView parent, int position) {
        if (titleBinder != null) {
            // With a TitleBinder, a tagHeight of 0 and a 48px layout give a 48px header.
            return bindTitle(parent, position).getMeasuredHeight();
        }
        return tagHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Untagged or detached rows get no space.
        if (position == RecyclerView.NO_POSITION || tagAt(position) == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isGroupFirst(position)) {
            int top = headerHeight(parent, position);
            if (position != 0) {
                // The margin separates groups only, e.g. a 40px header and an 8px margin give row
                // 0 40px above it and each later group's first row 48px.
                top += tagMarginTop;
            }
            outRect.set(0, top, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || tagAt(position) == null) {
                continue;
            }
            // RecyclerView's LayoutParams extend MarginLayoutParams, so the cast holds for its
            // children.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // The lower edge of the space reserved above this row.
            int bottom = child.getTop() - params.topMargin;
            if (isGroupFirst(position)) {
                // The header fills the top of the reserved space downward from the header height;
                // on later groups the margin above the header stays unpainted.
                drawTag(c, parent, position, left, right, bottom - headerHeight(parent, position));
            } else {
                c.drawRect(left, bottom - dividerHeight, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = headerHeight(parent, position);
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up as it arrives.
        if (!TextUtils.equals(tag, tagAt(position + 1)) && first.getBottom() < top + height) {
            // E.g. a header height of 40, top padding 0 and the row's bottom at 25 draw the pinned
            // header at -15, so it slides out as the next header comes in.
            top = first.getBottom() - height;
        }
        // Drawn after the rows, so the pinned header covers whatever has scrolled under it.
        drawTag(c, parent, position, left, right, top);
    }

    private void drawTag(Canvas c, RecyclerView parent, int position, int left, int right, int top) {
        if (titleBinder != null) {
            View view = bindTitle(parent, position);
            // save and restore undo the translation, so later drawing on the canvas is not
            // shifted.
            c.save();
            c.translate(left, top);
            view.draw(c);
            c.restore();
            return;
        }
        // Without a TitleBinder, the background is always tagHeight tall.
        c.drawRect(left, top, right, top + tagHeight, tagPaint);
        String tag = tagAt(position);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the font box vertically: with tagHeight 40, metrics.top -20 and bottom 5, the
        // baseline is top+27.5 and the text spans 7.5 to 32.5.
        float baseline = top + (tagHeight - metrics.bottom - metrics.top) / 2;
        // The text starts one text size in from the left edge.
        c.drawText(tag, left + textPaint.getTextSize(), baseline, textPaint);
    }

    /**
     * Draws the title of one group from a layout: bindTitle fills the views of that layout for the
     * first row of the group.
     */
    public static abstract class TitleBinder<T> {
        /**
         * Read directly by DividerDecoration when it inflates the shared title view.
         */
        private final int layoutRes;

        public TitleBinder(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public abstract void bindTitle(SparseViewHolder holder, T itemData);
    }

    /**
     * The setters take resource ids: colors for the colors and dimensions for the sizes.
     */
    public static class Builder<T extends PinnedTagProvider> {
        /**
         * Fields left unset stay 0: a color of 0 is fully transparent and a size of 0 reserves no
         * space.
         */
        private final Context context;
        private final List<T> dataList;
        private int dividerColor;
        private int dividerHeight;
        private int tagBackgroundColor;
        private int tagHeight;
        private int tagTextColor;
        private float tagTextSize;
        private int tagMarginTop;
        private TitleBinder<T> titleBinder;

        public Builder(Context context, List<T> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        public Builder<T> setDividerColor(int colorRes) {
            this.dividerColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder<T> setDividerHeight(int dimenRes) {
            // getDimensionPixelSize rounds to whole pixels; the text size at setTagTextSize keeps
            // the unrounded float from getDimension.
            this.dividerHeight = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder<T> setTagBackgroundColor(int colorRes) {
            this.tagBackgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder<T> setTagHeight(int dimenRes) {
            this.tagHeight = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder<T> setTagTextColor(int colorRes) {
            this.tagTextColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder<T> setTagTextSize(int dimenRes) {
            this.tagTextSize = context.getResources().getDimension(dimenRes);
            return this;
        }

        public Builder<T> setTagMarginTop(int dimenRes) {
            this.tagMarginTop = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder<T> setTitleBinder(TitleBinder<T> titleBinder) {
            this.titleBinder = titleBinder;
            return this;
        }

        public DividerDecoration<T> build() {
            // The decoration copies these values when it is built; later builder calls do not
            // change it.
            return new DividerDecoration<>(this);
        }
    }
}
