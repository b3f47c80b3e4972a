/*
 * Connects StatisticsDetailActivity's views to its fields. bind looks up the title text, the
 * recycler view and iv_transit by id under the source, casts each into the matching target field,
 * and attaches a debouncing click listener to the back arrow that forwards to target.onClick.
 * unbind nulls the three fields again but leaves the back arrow's listener in place.
 */
package cn.ixvinix.zgpx.statistical_query.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class StatisticsDetailActivity$$ViewBinder<T extends cn.ixvinix.zgpx.statistical_query.detail.StatisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rcy_statistics, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rcy_statistics, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
    target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing from the layout, so each string only labels that failure.
    view = finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View v
          ) {
            target.onClick(v);
          }
        });
  }

  /**
   * Only the field references are released, so the target holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.mRecyclerView = null;
    target.iv_transit = null;
  }
}
