/*
 * Inherits all of its behaviour, including bold text for the selected tab, from CategoryTabView
 * and adds nothing.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;

/**
 * Pager title view of the article category bar. It behaves like CategoryTabView.
 */
public class CategoryPagerTitleView extends CategoryTabView {

    public CategoryPagerTitleView(Context context) {
        super(context);
    }
}
