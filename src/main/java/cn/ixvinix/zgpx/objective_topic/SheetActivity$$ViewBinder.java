/*
 * Wires SheetActivity's bound fields to views found in the given source, and routes clicks on the
 * back row and the submit text to SheetActivity.onClick. Each lookup uses findRequiredView, so a
 * layout missing any of the six ids fails at bind time with the quoted field description. unbind
 * nulls the same six fields.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class SheetActivity$$ViewBinder<T extends cn.ixvinix.zgpx.objective_topic.SheetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mGridView = (android.widget.GridView) finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'mGridView'"), R.id.gridview, "field 'mGridView'");
    // The found View is kept in a local so it can be cast into the field and also given a click
    // listener.
    view = finder.findRequiredView(source, R.id.personal_control, "field 'll_back' and method 'onClick'");
    target.ll_back = (android.widget.LinearLayout) finder.castView(view, R.id.personal_control, "field 'll_back'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_remind = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'"), R.id.tv_remind, "field 'tv_remind'");
    // Submit is wired the same way as the back row, and both listeners call the same onClick,
    // which switches on the view id.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = (android.widget.TextView) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.rl_submit = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_submit, "field 'rl_submit'"), R.id.rl_submit, "field 'rl_submit'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound reference so the activity no longer holds views after unbind.
    target.mGridView = null;
    target.ll_back = null;
    target.tv_remind = null;
    target.tv_submit = null;
    target.tv_title = null;
    target.rl_submit = null;
  }
}
