/*
 * Binds three views of ProjectManageFragment into its fields and routes clicks on the title add
 * button to its onViewClicked. A required view whose id is missing makes bind throw, naming the
 * field in the message.
 */
package cn.ixvinix.zgpx.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ProjectManageFragment$$ViewBinder<T extends ProjectManageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_home_title_add, "field 'ivHomeTitleAdd' and method 'onViewClicked'");
    target.ivHomeTitleAdd = finder.castView(view, R.id.iv_home_title_add, "field 'ivHomeTitleAdd'");
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick calls the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view_home, "field 'recycleViewHome'");
    target.recycleViewHome = finder.castView(view, R.id.recycle_view_home, "field 'recycleViewHome'");
    view = finder.findRequiredView(source, R.id.recycle_refresh_home, "field 'recycleRefreshHome'");
    target.recycleRefreshHome = finder.castView(view, R.id.recycle_refresh_home, "field 'recycleRefreshHome'");
  }

  /**
   * Only the fields are cleared. The click listener stays set on the view itself.
   */
  @Override public void unbind(T target) {
    target.ivHomeTitleAdd = null;
    target.recycleViewHome = null;
    target.recycleRefreshHome = null;
  }
}
