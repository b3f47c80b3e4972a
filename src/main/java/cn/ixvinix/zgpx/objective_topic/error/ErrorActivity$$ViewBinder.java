/*
 * Binds the activity's views by id into its fields after the layout is set, sends clicks on the
 * back control to the activity's onClick, and clears those fields again on unbind.
 */
package cn.ixvinix.zgpx.objective_topic.error;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ErrorActivity$$ViewBinder<T extends cn.ixvinix.zgpx.objective_topic.error.ErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the target field in that error; the tv_answer field is filled from the
    // tv_friends_control id, the same id its @Bind annotation names.
    view = finder.findRequiredView(source, R.id.tv_friends_control, "field 'tv_answer'");
    target.tv_answer = finder.castView(view, R.id.tv_friends_control, "field 'tv_answer'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_all_size, "field 'tv_all_size'");
    target.tv_all_size = finder.castView(view, R.id.tv_all_size, "field 'tv_all_size'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rl_question, "field 'rl_question'");
    target.rl_question = finder.castView(view, R.id.rl_question, "field 'rl_question'");
    view = finder.findRequiredView(source, R.id.personal_control, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listener set in bind stays on its
    // view.
    target.tv_answer = null;
    target.tv_title = null;
    target.tv_size = null;
    target.tv_all_size = null;
    target.mViewPager = null;
    target.rl_question = null;
  }
}
