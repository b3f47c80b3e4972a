/*
 * Binds the four view fields of a NoneIndeterminateProgressDialog, each one found by resource id
 * and cast to its field type, and clears them on unbind. The quoted name only labels the error
 * raised for a missing or mistyped view.
 */
package cn.ixvinix.zgpx.mvpView;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class NoneIndeterminateProgressDialog$$ViewBinder<T extends NoneIndeterminateProgressDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the fields in order, and a failure at one id leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_has_download, "field 'tv_has_download'");
    target.tv_has_download = finder.castView(view, R.id.tv_has_download, "field 'tv_has_download'");
    view = finder.findRequiredView(source, R.id.tv_totle, "field 'tv_totle'");
    target.tv_totle = finder.castView(view, R.id.tv_totle, "field 'tv_totle'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  /**
   * Drops each reference so the dialog no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tv_has_download = null;
    target.tv_totle = null;
    target.pb_progress = null;
    target.btn_cancel = null;
  }
}
