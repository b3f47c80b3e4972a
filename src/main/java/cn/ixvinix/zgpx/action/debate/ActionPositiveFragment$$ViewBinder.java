/*
 * Binds ActionPositiveFragment's title TextView and RecyclerView from the inflated layout by id,
 * failing with the named field if either view is missing. unbind clears both fields so the
 * fragment keeps no view references.
 */
package cn.ixvinix.zgpx.action.debate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class ActionPositiveFragment$$ViewBinder<T extends ActionPositiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rcy, "field 'rcy'");
    target.rcy = finder.castView(view, R.id.rcy, "field 'rcy'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.rcy = null;
  }
}
