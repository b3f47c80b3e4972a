/*
 * Binds each view that CourseLearnActivity's layout must contain to the matching field of the
 * activity, and sends clicks on four of them (back, no-network panel, stage selector, action text)
 * to the activity's single onClick(View). The same local variable holds each looked-up view, which
 * is then cast and assigned before the next lookup replaces it. The quoted description names the
 * field and method, so a missing or wrongly typed view fails binding with a message pointing at
 * that field. unbind clears the same sixteen fields that bind sets.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class CourseLearnActivity$$ViewBinder<T extends cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per target against a source, the activity or a root view, through the Finder; every
   * lookup is required, so the layout must define all sixteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sfl_course, "field 'sfl'");
    target.sfl = finder.castView(view, R.id.sfl_course, "field 'sfl'");
    view = finder.findRequiredView(source, R.id.ryv_course, "field 'rcy'");
    target.rcy = finder.castView(view, R.id.ryv_course, "field 'rcy'");
    view = finder.findRequiredView(source, R.id.personal_control, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.personal_control, "field 'back'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap does not call onClick twice; the handler switches on the view id to tell the four views
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'no_content'");
    target.no_content = finder.castView(view, R.id.iv_nocontent, "field 'no_content'");
    // The no-network panel is both a field, shown or hidden by the activity, and a click target
    // that retries loading.
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_no_net' and method 'onClick'");
    target.ll_no_net = finder.castView(view, R.id.ll_no_net, "field 'll_no_net'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_stag, "field 'll_stag'");
    target.ll_stag = finder.castView(view, R.id.ll_stag, "field 'll_stag'");
    // ll_stag and ll_stage are different views: the first is only shown or hidden, the second
    // opens the stage popup when clicked.
    view = finder.findRequiredView(source, R.id.ll_stage, "field 'll_stage' and method 'onClick'");
    target.ll_stage = finder.castView(view, R.id.ll_stage, "field 'll_stage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_stage, "field 'title_stage'");
    target.title_stage = finder.castView(view, R.id.tv_title_stage, "field 'title_stage'");
    view = finder.findRequiredView(source, R.id.tv_title_status, "field 'title_status'");
    target.title_status = finder.castView(view, R.id.tv_title_status, "field 'title_status'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_friends_control, "field 'tv_friends_control'");
    target.tv_friends_control = finder.castView(view, R.id.tv_friends_control, "field 'tv_friends_control'");
    view = finder.findRequiredView(source, R.id.tv_course_status, "field 'tv_course_status'");
    target.tv_course_status = finder.castView(view, R.id.tv_course_status, "field 'tv_course_status'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'onClick'");
    target.tv_action = finder.castView(view, R.id.tv_action, "field 'tv_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views; click listeners set on the
   * views are left in place.
   */
  @Override public void unbind(T target) {
    target.sfl = null;
    target.rcy = null;
    target.back = null;
    target.tv_title = null;
    target.no_content = null;
    target.ll_no_net = null;
    target.progressBar = null;
    target.ll_stag = null;
    target.ll_stage = null;
    target.title_stage = null;
    target.title_status = null;
    target.rl_title = null;
    target.tv_friends_control = null;
    target.tv_course_status = null;
    target.tv_action = null;
    target.ll_bottom = null;
  }
}
