/*
 * Looks up the image, title and time views of a show row and stores them on the
 * SimpleRecyclerViewAdapter ItemViewHolder fields. unbind nulls all three again. A missing id
 * makes findRequiredView fail, and its error names the quoted field.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import cn.ixvinix.zgpx.R;

public class SimpleRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends SimpleRecyclerViewAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
        
        view = (View) finder.findRequiredView(source, R.id.tv_project_title, "field 'tv_project_title'");
        target.tv_project_title = finder.castView(view, R.id.tv_project_title, "field 'tv_project_title'");

        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");

    }

    @Override
    public void unbind(T target) {
        // Must clear the same three fields that bind sets.
        target.iv_image = null;
        target.tv_project_title = null;
        target.tv_time = null;
    }


}
