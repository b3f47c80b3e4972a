/*
 * Binds the three views MainActivity declares with @Bind and clears them again: bind looks each
 * one up by id in the source and casts it to its field's type, and unbind sets each field back to
 * null.
 */
package cn.ixvinix.zgpx.Main;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks up an id in source, and the quoted text names the field in the
   * error raised when that view is absent.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab_home, "field 'fab_home'");
    target.fab_home = finder.castView(view, R.id.fab_home, "field 'fab_home'");
    view = finder.findRequiredView(source, R.id.fl_main_content, "field 'fl_main_content'");
    target.fl_main_content = finder.castView(view, R.id.fl_main_content, "field 'fl_main_content'");
    view = finder.findRequiredView(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'");
    target.bottomNavigationBar = finder.castView(view, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'");
  }

  /**
   * Nulls every bound field, so the activity stops holding the views once unbinding runs.
   */
  @Override
  public void unbind(T target) {
    target.fab_home = null;
    target.fl_main_content = null;
    target.bottomNavigationBar = null;
  }
}
