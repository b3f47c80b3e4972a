/*
 * Connects WorkShopFragment's four view fields to views found by resource id in the given source,
 * and clears them again. bind looks up each required view and casts it to the field's declared
 * type, and unbind sets the same four fields back to null.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WorkShopFragment$$ViewBinder<T extends WorkShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when its id is not in
   * source, so every listed id must exist in the inflated layout. castView then converts the view
   * to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rcy, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.floating_action_button, "field 'floating_action_button'");
    target.floating_action_button = finder.castView(view, R.id.floating_action_button, "field 'floating_action_button'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNocontent'");
    target.llNocontent = finder.castView(view, R.id.ll_no_content, "field 'llNocontent'");
  }

  /**
   * Nulls exactly the fields bind set, so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.floating_action_button = null;
    target.llNocontent = null;
  }
}
