/*
 * Connects the seven view fields of the details list's reply-row holder to views found by id in
 * the inflated reply row, and clears them again. bind runs from ButterKnife.bind(this, itemView)
 * in the holder's constructor, with the row view as source. It must cover exactly the ids the
 * holder declares with @Bind. unbind sets every one of those fields back to null, so the holder no
 * longer points at the row's views.
 */
package cn.ixvinix.zgpx.adapter.videoLearn.comment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CommentDetailsRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends CommentDetailsRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps. findRequiredView fails with the quoted field name in its
        // message if the row has no view with that id. castView then converts the found view to
        // the field's declared type and reports a mismatch the same way.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.pdv_head, "field 'pdv_head'");
        target.pdv_head = finder.castView(view, R.id.pdv_head, "field 'pdv_head'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tv_reply_count'");
        target.tv_reply_count = finder.castView(view, R.id.tv_reply_count, "field 'tv_reply_count'");
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
        target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
        view = finder.findRequiredView(source, R.id.tv_type2, "field 'tv_type2'");
        target.tv_type2 = finder.castView(view, R.id.tv_type2, "field 'tv_type2'");
    }

    /**
     * Clears the same fields in the same order as bind. After this, any holder code that reads a
     * field gets null.
     */
    @Override public void unbind(T target) {
        target.tv_name = null;
        target.tv_content = null;
        target.pdv_head = null;
        target.tv_time = null;
        target.tv_reply_count = null;
        target.btn_delete = null;
        target.tv_type2 = null;
    }
}
