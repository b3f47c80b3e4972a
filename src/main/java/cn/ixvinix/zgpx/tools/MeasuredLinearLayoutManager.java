/*
 * A LinearLayoutManager that makes the RecyclerView exactly as tall as one item. It measures the
 * first item once, caches that height, and then always passes an exact height spec to the parent
 * measure.
 */
package cn.ixvinix.zgpx.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 供应组件的测量自定义高度的线性布局管理器。
 */
public class MeasuredLinearLayoutManager extends LinearLayoutManager {
    /**
     * Zero means not yet measured. Once set, it is never recomputed, so later item height changes
     * do not resize the list.
     */
    private int maxHeight;

    public MeasuredLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // 只在首次测量时取第一个控件测量其高度，之后沿用该高度
        if (maxHeight == 0 && getItemCount() > 0) {
            View view = recycler.getViewForPosition(0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Width follows the parent's spec; an unspecified height lets the item take its
            // natural height.
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));// 使用自身的测量规格并指定控件都宽度，使高为WRAP_CONTENT
            // E.g. item 48 px, padding 8 + 8 and margins 4 + 4 give 72 px.
            int lineHeight = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() + lp.topMargin+lp.bottomMargin;// 单个控件+recycle的内间距 +控件的外间距=单个控件高（可见高度）
           if(lineHeight > maxHeight){
               maxHeight=lineHeight;
           }
        }

        // With no items, maxHeight stays 0 and the list is measured at exactly 0 height.
        super.onMeasure(recycler, state, widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));// 设置recycle的可见高

    }
}
