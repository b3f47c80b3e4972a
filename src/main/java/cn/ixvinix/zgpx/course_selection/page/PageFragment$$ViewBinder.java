/*
 * Sets the fragment's recycler view field on bind by looking it up by id in the inflated layout,
 * requiring it to exist and to be an UltimateRecyclerView, and nulls the field on unbind.
 */
package cn.ixvinix.zgpx.course_selection.page;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class PageFragment$$ViewBinder<T extends PageFragment> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ultimateRecyclerView = (UltimateRecyclerView)finder.castView((View) finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'"), R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.ultimateRecyclerView = null;
    }
}
