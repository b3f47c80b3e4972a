/*
 * Looks up four views of a FoundFragment in its inflated layout and stores them in the fragment's
 * fields, then clears those fields again on unbind. Each findRequiredView throws if its id is
 * absent, and the quoted field name is used in that error message. castView converts the found
 * view to the field's declared type.
 */
package cn.ixvinix.zgpx.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ixvinix.zgpx.R;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_net_status, "field 'netStatus'");
    target.netStatus = finder.castView(view, R.id.ll_net_status, "field 'netStatus'");
    view = finder.findRequiredView(source, R.id.iv_no_content, "field 'iv_nocontent'");
    target.iv_nocontent = finder.castView(view, R.id.iv_no_content, "field 'iv_nocontent'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Nulling the fields lets the fragment tell that its view is gone. FoundFragment's request
   * callbacks test refresh for null for exactly that reason.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.netStatus = null;
    target.iv_nocontent = null;
    target.refresh = null;
  }
}
