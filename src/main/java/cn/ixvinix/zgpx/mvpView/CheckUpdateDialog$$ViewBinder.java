/*
 * Binds the five view fields of a CheckUpdateDialog to views found by resource id in a source
 * object, and clears them again on unbind. Each field is looked up with findRequiredView and then
 * cast to its declared type. The quoted field name only labels the error raised when a view is
 * missing or has the wrong type.
 */
package cn.ixvinix.zgpx.mvpView;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CheckUpdateDialog$$ViewBinder<T extends CheckUpdateDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Pairs each find with a cast, so one missing id stops binding at that field and leaves the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_download_complete, "field 'tv_download_complete'");
    target.tv_download_complete = finder.castView(view, R.id.tv_download_complete, "field 'tv_download_complete'");
    view = finder.findRequiredView(source, R.id.ll_file_size_container, "field 'll_file_size_container'");
    target.ll_file_size_container = finder.castView(view, R.id.ll_file_size_container, "field 'll_file_size_container'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tv_file_size'");
    target.tv_file_size = finder.castView(view, R.id.tv_file_size, "field 'tv_file_size'");
  }

  /**
   * Nulls every bound reference so the dialog stops holding the inflated views.
   */
  @Override public void unbind(T target) {
    target.ll_container = null;
    target.tv_version = null;
    target.tv_download_complete = null;
    target.ll_file_size_container = null;
    target.tv_file_size = null;
  }
}
