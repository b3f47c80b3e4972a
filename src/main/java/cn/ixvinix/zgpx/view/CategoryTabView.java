/*
 * Extends the library's simple title view so that a change of selection also changes the weight of
 * the text. MagicIndicator calls onSelected and onDeselected as the page changes.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Category tab of a MagicIndicator title bar. Callers set the text, size and the normal and
 * selected colours; the selected tab is also drawn in bold.
 */
public class CategoryTabView extends SimplePagerTitleView {

    public CategoryTabView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The library's handling runs first, then the weight is switched; onDeselected undoes this
        // with the regular typeface.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
