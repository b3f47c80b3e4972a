/*
 * Binds the activity's views by resource id: bind looks up each view in the source, casts it to
 * the field's declared type and stores it on the target, and unbind sets the same eighteen fields
 * back to null.
 */
package cn.ixvinix.zgpx.Article;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class ArticleTeacherActivity$$ViewBinder<T extends ArticleTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup's result is consumed by the castView call
    // that follows it.
    View view;
    // The quoted field text is the description findRequiredView reports if the layout has no view
    // with this id, so a missing required view fails during bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_friends_control, "field 'publish'");
    target.publish = finder.castView(view, R.id.tv_friends_control, "field 'publish'");
    view = finder.findRequiredView(source, R.id.personal_control, "field 'back'");
    target.back = finder.castView(view, R.id.personal_control, "field 'back'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'rl_choose'");
    target.rl_choose = finder.castView(view, R.id.rl_choose, "field 'rl_choose'");
    // The layout id and the field name differ here (rv_list into mRecyclerView), as they do for
    // several other pairs below, so a layout change must be matched by id.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'mNocontent'");
    target.mNocontent = finder.castView(view, R.id.iv_nocontent, "field 'mNocontent'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_net'");
    target.ll_net = finder.castView(view, R.id.ll_no_net, "field 'll_net'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.ll_stage, "field 'll_stage'");
    target.ll_stage = finder.castView(view, R.id.ll_stage, "field 'll_stage'");
    // tv_stage is the only view found through findOptionalView, so the layout need not contain it
    // and the target's tv_stage can end up null.
    view = finder.findOptionalView(source, R.id.tv_stage, null);
    target.tv_stage = finder.castView(view, R.id.tv_stage, "field 'tv_stage'");
    view = finder.findRequiredView(source, R.id.ll_stag, "field 'll_is_stage'");
    target.ll_is_stage = finder.castView(view, R.id.ll_stag, "field 'll_is_stage'");
    view = finder.findRequiredView(source, R.id.tv_title_stage, "field 'title_stage'");
    target.title_stage = finder.castView(view, R.id.tv_title_stage, "field 'title_stage'");
    view = finder.findRequiredView(source, R.id.tv_title_status, "field 'title_status'");
    target.title_status = finder.castView(view, R.id.tv_title_status, "field 'title_status'");
    // The id is ll_title while the field is rl_title; showStagePopup uses this view as its anchor.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.ll_title, "field 'rl_title'");
  }

  @Override
  public void unbind(T target) {
    target.publish = null;
    target.back = null;
    target.iv_select = null;
    target.tv_all = null;
    target.rl_choose = null;
    target.mRecyclerView = null;
    target.ll_content = null;
    target.tv_title = null;
    target.mNocontent = null;
    target.ll_net = null;
    target.srl = null;
    target.mIndicator = null;
    target.ll_stage = null;
    target.tv_stage = null;
    target.ll_is_stage = null;
    target.title_stage = null;
    target.title_status = null;
    target.rl_title = null;
  }
}
