/*
 * Connects WorkActivity's view fields to the views of its inflated layout and wires its clicks.
 * bind looks up each required view by id and casts it into the matching field. Clicks on the
 * project text and the back button go to the activity's onClick through a debouncing listener.
 * unbind clears the three fields so the activity no longer holds those views.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class WorkActivity$$ViewBinder<T extends WorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted description names the field or
    // method that needed it.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tv_project' and method 'onClick'");
    target.tv_project = finder.castView(view, R.id.tv_project, "field 'tv_project'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_work_shop, "field 'rl_workshop'");
    target.rl_workshop = finder.castView(view, R.id.rl_work_shop, "field 'rl_workshop'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.tv_project = null;
    target.rl_workshop = null;
  }
}
