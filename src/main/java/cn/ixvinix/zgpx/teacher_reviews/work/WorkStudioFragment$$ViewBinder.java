/*
 * Connects WorkStudioFragment's view fields to its layout. bind looks up each view by id in the
 * inflated root, casts it to the field's declared type and stores it on the fragment. It also puts
 * a debounced click listener on iv_change that forwards to the fragment's onClick. unbind clears
 * the stored views so the fragment no longer holds them.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class WorkStudioFragment$$ViewBinder<T extends cn.ixvinix.zgpx.teacher_reviews.work.WorkStudioFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. Each required lookup fails with an
   * exception carrying the quoted field description when the id is absent, so the layout must
   * contain all sixteen field ids plus iv_change.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids differ from the field names: tv_name fills tv_user_name, image fills user_img
    // and iv_nocontent fills iv_no_content.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_user_name'");
    // castView converts the found view to the field's declared type and fails with the same
    // description when the view is of another type.
    target.tv_user_name = finder.castView(view, R.id.tv_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
    target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
    view = finder.findRequiredView(source, R.id.image, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.image, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.floating_action_button, "field 'floating_action_button'");
    target.floating_action_button = finder.castView(view, R.id.floating_action_button, "field 'floating_action_button'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'll_status'");
    target.ll_status = finder.castView(view, R.id.ll_status, "field 'll_status'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinator_layout'");
    target.coordinator_layout = finder.castView(view, R.id.coordinator_layout, "field 'coordinator_layout'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'iv_no_content'");
    target.iv_no_content = finder.castView(view, R.id.iv_nocontent, "field 'iv_no_content'");
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = finder.findRequiredView(source, R.id.tv_pass_score, "field 'tv_pass_score'");
    target.tv_pass_score = finder.castView(view, R.id.tv_pass_score, "field 'tv_pass_score'");
    view = finder.findRequiredView(source, R.id.tv_full_score, "field 'tv_full_score'");
    target.tv_full_score = finder.castView(view, R.id.tv_full_score, "field 'tv_full_score'");
    view = finder.findRequiredView(source, R.id.iv_pass, "field 'iv_pass'");
    target.iv_pass = finder.castView(view, R.id.iv_pass, "field 'iv_pass'");
    view = finder.findRequiredView(source, R.id.tv_roletype, "field 'tv_roletype'");
    target.tv_roletype = finder.castView(view, R.id.tv_roletype, "field 'tv_roletype'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'll_user_info'");
    target.ll_user_info = finder.castView(view, R.id.ll_user_info, "field 'll_user_info'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'll_score'");
    target.ll_score = finder.castView(view, R.id.ll_score, "field 'll_score'");
    // iv_change is looked up only to attach the click handler; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.iv_change, "method 'onClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks, then forwards the clicked view to the
    // fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the sixteen fields set in bind. The click listener attached to iv_change stays on that
   * view.
   */
  @Override
  public void unbind(T target) {
    target.tv_user_name = null;
    target.tv_class = null;
    target.user_img = null;
    target.swipe_refresh_layout = null;
    target.floating_action_button = null;
    target.ll_status = null;
    target.coordinator_layout = null;
    target.iv_no_content = null;
    target.ultimateRecyclerView = null;
    target.tv_my_score = null;
    target.tv_pass_score = null;
    target.tv_full_score = null;
    target.iv_pass = null;
    target.tv_roletype = null;
    target.ll_user_info = null;
    target.ll_score = null;
  }
}
