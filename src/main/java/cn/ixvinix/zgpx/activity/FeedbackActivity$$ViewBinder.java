/*
 * Binds FeedbackActivity's two ButterKnife fields: bind looks up ll_no_net and ll in the source by
 * id, failing if either is missing, and casts them into the target; unbind clears both references
 * again.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_no_net'");
    target.ll_no_net = finder.castView(view, R.id.ll_no_net, "field 'll_no_net'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.ll_no_net = null;
    target.ll = null;
  }
}
