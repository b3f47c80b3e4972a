/*
 * Fills the eight view fields of a MutualListAdapter.ViewHolder from its row view, and unbind
 * clears them again. Each id is resolved with findRequiredView and cast to the field's declared
 * type, with the field name used to label a failure.
 */
package cn.ixvinix.zgpx.adapter.homework;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class MutualListAdapter$ViewHolder$$ViewBinder<T extends MutualListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.iv_content, "field 'iv_content'");
        target.iv_content = finder.castView(view, R.id.iv_content, "field 'iv_content'");
        // sdv_image goes into the field named image. The other ids match their field names.
        view = finder.findRequiredView(source, R.id.sdv_image, "field 'image'");
        target.image = finder.castView(view, R.id.sdv_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // This is cast to the holder's StarBar field type, so the layout view with this id must be
        // a StarBar.
        view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
        target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    }

    @Override
    public void unbind(T target) {
        target.tv_content = null;
        target.iv_content = null;
        target.image = null;
        target.tv_name = null;
        target.tv_type = null;
        target.tv_status = null;
        target.tv_time = null;
        // After unbind, every field is null until the holder is bound again.
        target.rating = null;
    }
}
