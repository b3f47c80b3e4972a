/*
 * Connects the seven view fields of the details list's title-row holder to views found by id in
 * the row inflated from item_course_title_layout, and clears them again. bind runs from the
 * TitleViewHolder constructor through ButterKnife.bind(this, itemView), with that row as source.
 * The ids here differ from the reply row's, so the title layout must contain all of them. unbind
 * sets each field back to null, in the order bind filled them.
 */
package cn.ixvinix.zgpx.adapter.videoLearn.comment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CommentDetailsRecyclerViewAdapter$TitleViewHolder$$ViewBinder<T extends CommentDetailsRecyclerViewAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from the title
        // layout. castView fails the same way when the view found cannot be cast to the field's
        // type, for example a non-PsSimpleDraweeView under pdv_title_head.
        view = finder.findRequiredView(source, R.id.pdv_title_head, "field 'pdv_title_head'");
        target.pdv_title_head = finder.castView(view, R.id.pdv_title_head, "field 'pdv_title_head'");
        view = finder.findRequiredView(source, R.id.tv_title_reply_count, "field 'tv_title_reply_count'");
        target.tv_title_reply_count = finder.castView(view, R.id.tv_title_reply_count, "field 'tv_title_reply_count'");
        view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tv_title_name'");
        target.tv_title_name = finder.castView(view, R.id.tv_title_name, "field 'tv_title_name'");
        view = finder.findRequiredView(source, R.id.tv_title_time, "field 'tv_title_time'");
        target.tv_title_time = finder.castView(view, R.id.tv_title_time, "field 'tv_title_time'");
        view = finder.findRequiredView(source, R.id.tv_title_content, "field 'tv_title_content'");
        target.tv_title_content = finder.castView(view, R.id.tv_title_content, "field 'tv_title_content'");
        view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tv_course_name'");
        target.tv_course_name = finder.castView(view, R.id.tv_course_name, "field 'tv_course_name'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    }

    @Override
    public void unbind(T target) {
        target.pdv_title_head = null;
        target.tv_title_reply_count = null;
        target.tv_title_name = null;
        target.tv_title_time = null;
        target.tv_title_content = null;
        target.tv_course_name = null;
        target.tv_type = null;
    }
}
