/*
 * Binds the views of one homework list row into a HomeworkAdapter.ItemViewHolder. bind looks up
 * each required view by resource id in the source and casts it into the matching field, and unbind
 * sets all eleven fields back to null. The quoted text passed with each lookup names the target
 * field, so a missing view or a wrong type is reported against that field.
 */
package cn.ixvinix.zgpx.adapter.homework;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class HomeworkAdapter$ItemViewHolder$$ViewBinder<T extends HomeworkAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
        target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
        // Here the field name differs from the id: sdv_image fills image. Later, tv_line fills
        // line and tv_comment fills comment, as the @Bind annotations on the holder declare.
        view = finder.findRequiredView(source, R.id.sdv_image, "field 'image'");
        target.image = finder.castView(view, R.id.sdv_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_first, "field 'tv_first'");
        target.tv_first = finder.castView(view, R.id.tv_first, "field 'tv_first'");
        view = finder.findRequiredView(source, R.id.tv_second, "field 'tv_second'");
        target.tv_second = finder.castView(view, R.id.tv_second, "field 'tv_second'");
        view = finder.findRequiredView(source, R.id.tv_third, "field 'tv_third'");
        target.tv_third = finder.castView(view, R.id.tv_third, "field 'tv_third'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_line, "field 'line'");
        target.line = finder.castView(view, R.id.tv_line, "field 'line'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.tv_comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");
        // ll_all is the row container whose background colour the adapter switches between grey
        // and white.
        target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references releases the row's views. After this the fields must not be used
        // until bind runs again.
        target.iv_finish = null;
        target.image = null;
        target.tv_name = null;
        target.tv_type = null;
        target.tv_first = null;
        target.tv_second = null;
        target.tv_third = null;
        target.tv_content = null;
        target.line = null;
        target.comment = null;
        target.ll_all = null;
    }
}
