/*
 * Looks up each annotated view of a DownloadResourcesActivity by resource id and stores it in the
 * matching field. It also wires the back image and the comment row to the activity's onClick.
 * unbind later nulls the same seven fields, so the binder must run after setContentView and before
 * any of those fields are read.
 */
package cn.ixvinix.zgpx.action.resources;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DownloadResourcesActivity$$ViewBinder<T extends DownloadResourcesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // inflated layout, so every one of these ids must exist in the activity's layout. The tv_title
    // field is filled from the tv_title_back id.
    view = finder.findRequiredView(source, R.id.tv_title_back, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title_back, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_title_back, "field 'iv_back'");
    // A debouncing listener drops further taps that arrive before the first one has been handled,
    // so a quick double tap on back does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.rcy_download, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.rcy_download, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_commen, "field 'rl_com' and method 'onClick'");
    target.rl_com = finder.castView(view, R.id.rl_commen, "field 'rl_com'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
    target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
    target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the destroyed activity drop its views. Each field set in bind
    // has a matching null here.
    target.tv_title = null;
    target.iv_back = null;
    target.mRefresh = null;
    target.mRecycle = null;
    target.rl_com = null;
    target.iv_transit = null;
    target.notice_title_center = null;
  }
}
