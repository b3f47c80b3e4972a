/*
 * Binds the fragment's four required views by resource id and clears them again on unbind. bind
 * looks up each view in the source, casts it to the field's type and assigns it to the target.
 * unbind nulls the same four fields.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewWorkShopFragment$$ViewBinder<T extends NewWorkShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.floating_action_button = null;
    target.llNocontent = null;
  }
}
