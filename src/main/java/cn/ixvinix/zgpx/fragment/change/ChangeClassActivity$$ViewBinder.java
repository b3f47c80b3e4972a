/*
 * Wires ChangeClassActivity's views after its layout is set. bind looks up the view pager and the
 * two buttons by id and stores them in the target's fields. It also sends clicks on the
 * personal_control view to the target's onClick through a debouncing listener. unbind clears the
 * three fields and leaves that listener in place.
 */
package cn.ixvinix.zgpx.fragment.change;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ChangeClassActivity$$ViewBinder<T extends cn.ixvinix.zgpx.fragment.change.ChangeClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_role, "field 'btn_role'");
    target.btn_role = finder.castView(view, R.id.btn_role, "field 'btn_role'");
    view = finder.findRequiredView(source, R.id.btn_class, "field 'btn_class'");
    target.btn_class = finder.castView(view, R.id.btn_class, "field 'btn_class'");
    // personal_control has no field, only a click handler, so this lookup still fails at bind time
    // if the layout lacks that view.
    view = finder.findRequiredView(source, R.id.personal_control, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.btn_role = null;
    target.btn_class = null;
  }
}
