/*
 * Wires ChangeRoleFragment's views inside a given root. bind stores the list view and the confirm
 * text view in the target's fields, and sends confirm clicks to the target's onClick through a
 * debouncing listener. unbind nulls both fields.
 */
package cn.ixvinix.zgpx.fragment.change;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ChangeRoleFragment$$ViewBinder<T extends cn.ixvinix.zgpx.fragment.change.ChangeRoleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    // One lookup serves both the field and the click handler, so the listener goes on the same
    // view stored in tv_confirm.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.tv_confirm = null;
  }
}
