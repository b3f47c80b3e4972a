/*
 * Binds MutualListActivity's refresh layout, list, empty placeholder and title by id, and routes
 * debounced taps on personal_control to target.onClick. unbind nulls the four fields but leaves
 * the listener attached to its view. bind must follow setContentView, since a missing id throws.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class MutualListActivity$$ViewBinder<T extends MutualListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sfl_refresh, "field 'sfl_refresh'");
    target.sfl_refresh = finder.castView(view, R.id.sfl_refresh, "field 'sfl_refresh'");
    view = finder.findRequiredView(source, R.id.rcy, "field 'rcy'");
    target.rcy = finder.castView(view, R.id.rcy, "field 'rcy'");
    // The view id iv_no_content fills the field named no_content, so the description uses the
    // field's name.
    view = finder.findRequiredView(source, R.id.iv_no_content, "field 'no_content'");
    target.no_content = finder.castView(view, R.id.iv_no_content, "field 'no_content'");
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    // personal_control only gets a listener and has no field to clear later.
    view = finder.findRequiredView(source, R.id.personal_control, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sfl_refresh = null;
    target.rcy = null;
    target.no_content = null;
    target.tv_title = null;
  }
}
