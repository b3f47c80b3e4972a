/*
 * Looks up the ten views of a questionnaire row by id and stores them on the
 * QuestionnaireListAdapter ItemViewHolder fields, then nulls them all on unbind. The sdv_image
 * view goes into the field named image. Each findRequiredView call fails when its id is missing
 * from the inflated row layout, and the quoted field name is what that failure reports.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import cn.ixvinix.zgpx.R;

public class QuestionnaireListAdapter$ItemViewHolder$$ViewBinder<T extends QuestionnaireListAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // castView casts each found view to the declared field type. An ImageView id bound to a
        // LinearLayout field would fail here.
        view = (View) finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
        target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");

        view = (View) finder.findRequiredView(source, R.id.sdv_image, "field 'image'");
        target.image = finder.castView(view, R.id.sdv_image, "field 'image'");

        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");

        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");

        view = (View) finder.findRequiredView(source, R.id.tv_first, "field 'tv_first'");
        target.tv_first = finder.castView(view, R.id.tv_first, "field 'tv_first'");

        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");

        view = (View) finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");
        target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");

        // The score container and both score texts are bound even though the adapter's binding
        // only ever hides ll_score.
        view = (View) finder.findRequiredView(source, R.id.ll_score, "field 'll_score'");
        target.ll_score = finder.castView(view, R.id.ll_score, "field 'll_score'");

        view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
        target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");

        view = (View) finder.findRequiredView(source, R.id.tv_sc, "field 'tv_sc'");
        target.tv_sc = finder.castView(view, R.id.tv_sc, "field 'tv_sc'");
    }

    @Override
    public void unbind(T target) {

        // Must list the same ten fields as bind, so no view reference stays on the holder after
        // unbinding.
        target.iv_finish = null;
        target.image = null;
        target.tv_name = null;
        target.tv_type = null;
        target.tv_first = null;
        target.tv_content = null;
        target.ll_all = null;
        target.ll_score = null;
        target.tv_score = null;
        target.tv_sc = null;
    }


}
