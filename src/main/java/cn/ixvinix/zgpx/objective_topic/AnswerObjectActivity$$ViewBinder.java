/*
 * Connects the views of AnswerObjectActivity's layout to its fields and later removes those links.
 * bind looks up seven views by id in the source, casts each to its field's type and stores it on
 * the target. The title, the two counters, the pager and the question container are plain fields.
 * The two controls also get a click listener that forwards to target.onClick. unbind sets the same
 * seven fields back to null, leaving the target with no view references.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class AnswerObjectActivity$$ViewBinder<T extends AnswerObjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field tv_answer is filled from the view with id tv_friends_control, so the field name
    // and the id differ. findRequiredView throws if the layout has no such view, and the exception
    // message names the field.
    view = finder.findRequiredView(source, R.id.tv_friends_control, "field 'tv_answer' and method 'onClick'");
    target.tv_answer = finder.castView(view, R.id.tv_friends_control, "field 'tv_answer'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps do not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_all_size, "field 'tv_all_size'");
    target.tv_all_size = finder.castView(view, R.id.tv_all_size, "field 'tv_all_size'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.personal_control, "field 'personal_control' and method 'onClick'");
    target.personal_control = finder.castView(view, R.id.personal_control, "field 'personal_control'");
    // personal_control uses the same kind of listener, and onClick tells the two controls apart by
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_question, "field 'rl_question'");
    target.rl_question = finder.castView(view, R.id.rl_question, "field 'rl_question'");
  }

  @Override public void unbind(T target) {
    target.tv_answer = null;
    target.tv_title = null;
    target.tv_size = null;
    target.tv_all_size = null;
    target.mViewPager = null;
    target.personal_control = null;
    target.rl_question = null;
  }
}
