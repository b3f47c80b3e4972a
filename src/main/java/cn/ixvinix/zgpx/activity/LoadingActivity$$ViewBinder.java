/*
 * Binds LoadingActivity's two ButterKnife fields: bind finds progressBar and imageView in the
 * source by id, failing if either is missing, and casts them into the target's fields; unbind sets
 * both back to null.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.imageView = null;
  }
}
