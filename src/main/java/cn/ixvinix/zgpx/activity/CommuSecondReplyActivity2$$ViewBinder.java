/*
 * Binds the activity's required view with id rl into its rl field through the ButterKnife finder,
 * failing if that view is absent, and clears the field on unbind.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CommuSecondReplyActivity2$$ViewBinder<T extends CommuSecondReplyActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  @Override public void unbind(T target) {
    target.rl = null;
  }
}
