/*
 * Binds ObjectTopicListAdapter.ItemViewHolder's nine view fields for ButterKnife. bind looks up
 * each required view by resource id in the source and casts it into the matching field. unbind
 * clears the same fields, so the holder no longer refers to any view. Every id must exist in the
 * inflated layout, because findRequiredView fails on a missing view.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class ObjectTopicListAdapter$ItemViewHolder$$ViewBinder<T extends ObjectTopicListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
        target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
        // The sdv_image view is stored in the field named image; the label string is used only in
        // error messages.
        view = finder.findRequiredView(source, R.id.sdv_image, "field 'image'");
        target.image = finder.castView(view, R.id.sdv_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_first, "field 'tv_first'");
        target.tv_first = finder.castView(view, R.id.tv_first, "field 'tv_first'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");
        target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
        view = finder.findRequiredView(source, R.id.ll_score, "field 'll_score'");
        target.ll_score = finder.castView(view, R.id.ll_score, "field 'll_score'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
        target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, in the same order.
        target.iv_finish = null;
        target.image = null;
        target.tv_name = null;
        target.tv_type = null;
        target.tv_first = null;
        target.tv_content = null;
        target.ll_all = null;
        target.ll_score = null;
        target.tv_score = null;
    }
}
