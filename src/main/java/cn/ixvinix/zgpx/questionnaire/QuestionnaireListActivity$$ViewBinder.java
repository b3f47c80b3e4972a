/*
 * Generated ButterKnife binder for the questionnaire list screen. bind looks up each required view
 * by ID in the source, casts it into the matching package-private field of the target, and wires
 * three of those views to the target's onClick. unbind clears the same fields so the target no
 * longer holds the views.
 */
package cn.ixvinix.zgpx.questionnaire;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class QuestionnaireListActivity$$ViewBinder<T extends cn.ixvinix.zgpx.questionnaire.QuestionnaireListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the source, with the quoted description
    // in its message, so every ID bound here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.rcy, "field 'rcy'");
    target.rcy = finder.castView(view, R.id.rcy, "field 'rcy'");
    view = finder.findRequiredView(source, R.id.personal_control, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.personal_control, "field 'back'");
    // Clicks go through ButterKnife's debouncing listener, which drops a further click that
    // arrives before the previous one has been handled, and then reach the single onClick, which
    // switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sfl, "field 'sfl'");
    target.sfl = finder.castView(view, R.id.sfl, "field 'sfl'");
    view = finder.findRequiredView(source, R.id.iv_no_content, "field 'no_content'");
    target.no_content = finder.castView(view, R.id.iv_no_content, "field 'no_content'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_stag, "field 'll_stag'");
    target.ll_stag = finder.castView(view, R.id.ll_stag, "field 'll_stag'");
    // ll_stage is a different view from ll_stag bound just above, and only ll_stage gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_stage, "field 'll_stage' and method 'onClick'");
    target.ll_stage = finder.castView(view, R.id.ll_stage, "field 'll_stage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'no_net' and method 'onClick'");
    target.no_net = finder.castView(view, R.id.ll_no_net, "field 'no_net'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is set back to null here, so a field added to bind needs a
    // matching line in this method.
    target.rcy = null;
    target.back = null;
    target.tv_title = null;
    target.sfl = null;
    target.no_content = null;
    target.progressBar = null;
    target.ll_stag = null;
    target.ll_stage = null;
    target.title_stage = null;
    target.title_status = null;
    target.rl_title = null;
    target.tv_friends_control = null;
    target.no_net = null;
  }
}
