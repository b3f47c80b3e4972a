/*
 * Binds the directory layout's title text and RecyclerView into DirectoryFragment's fields by id,
 * and fails with the quoted field name if a view is missing. unbind nulls both fields.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DirectoryFragment$$ViewBinder<T extends cn.ixvinix.zgpx.videoLearn.DirectoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rcy, "field 'rcy'");
    target.rcy = finder.castView(view, R.id.rcy, "field 'rcy'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.rcy = null;
  }
}
