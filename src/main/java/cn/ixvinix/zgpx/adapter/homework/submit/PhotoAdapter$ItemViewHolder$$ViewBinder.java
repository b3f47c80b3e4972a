/*
 * Looks up iv_photo and iv_remove_photo by id in the source view, casts them to the holder's field
 * types and stores them on the PhotoAdapter item holder; findRequiredView treats a missing view as
 * an error, and unbind sets both fields back to null.
 */
package cn.ixvinix.zgpx.adapter.homework.submit;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class PhotoAdapter$ItemViewHolder$$ViewBinder<T extends PhotoAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.iv_remove_photo, "field 'iv_remove_photo'");
    target.iv_remove_photo = finder.castView(view, R.id.iv_remove_photo, "field 'iv_remove_photo'");
  }

  @Override public void unbind(T target) {
    target.iv_photo = null;
    target.iv_remove_photo = null;
  }
}
