/*
 * Binds WorkFragment's layout to its view fields and click handler. bind looks up each id in the
 * source through the Finder, casts the view to the field's type and stores it on the target;
 * unbind sets the same fields back to null. Four views, card_view, tv_project_name,
 * tv_role_and_class and ll_change, also get a DebouncingOnClickListener that forwards to
 * target.onClicks, whose switch on the view id tells them apart. bind must run after the layout
 * exists, and the fields must not be used after unbind.
 */
package cn.ixvinix.zgpx.fragment.work;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * T is bounded by WorkFragment so bind and unbind can reach its package-private fields and
 * onClicks directly.
 */
public class WorkFragment$$ViewBinder<T extends cn.ixvinix.zgpx.fragment.work.WorkFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup goes through findRequiredView, so a missing id throws instead of leaving a field
   * null. The description string names the field, and the method when one is attached, for that
   * error message; castView likewise reports a view whose class does not match the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For views with a click handler, the found View is kept in the local variable so the same
    // instance is both cast into the field and given the listener.
    view = (View) finder.findRequiredView(source, R.id.card_view, "field 'card_view' and method 'onClicks'");
    target.card_view = (CardView) finder.castView(view, R.id.card_view, "field 'card_view'");
    // The debouncing listener drops a tap that follows another before the main thread gets back to
    // its queue, so a double tap does not run onClicks twice, for example opening
    // ChangeClassActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClicks(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name' and method 'onClicks'");
    target.tv_project_name = (TextView) finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClicks(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression because no listener
    // needs the instance afterwards.
    target.collapsing_toolbar = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'"), R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.appbar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'");
    target.tv_score = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'"), R.id.tv_score, "field 'tv_score'");
    target.iv_qualified = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_qualified, "field 'iv_qualified'"), R.id.iv_qualified, "field 'iv_qualified'");
    target.tv_max_score = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_max_score, "field 'tv_max_score'"), R.id.tv_max_score, "field 'tv_max_score'");
    target.tv_score_unit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score_unit, "field 'tv_score_unit'"), R.id.tv_score_unit, "field 'tv_score_unit'");
    target.ultimateRecyclerView = (UltimateRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'"), R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.tv_user_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_role_and_class, "field 'tv_role_and_class' and method 'onClicks'");
    target.tv_role_and_class = (TextView) finder.castView(view, R.id.tv_role_and_class, "field 'tv_role_and_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClicks(v);
      }
    });
    target.pdv_head = (PsSimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.pdv_head, "field 'pdv_head'"), R.id.pdv_head, "field 'pdv_head'");
    target.tv_end_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'"), R.id.tv_end_time, "field 'tv_end_time'");
    target.swipe_refresh_layout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'"), R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.floating_action_button = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.floating_action_button, "field 'floating_action_button'"), R.id.floating_action_button, "field 'floating_action_button'");
    target.ll_status = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_status, "field 'll_status'"), R.id.ll_status, "field 'll_status'");
    target.coordinator_layout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinator_layout'"), R.id.coordinator_layout, "field 'coordinator_layout'");
    // The layout id here is iv_nocontent while the field is iv_no_content; the id decides the
    // lookup, and the field name only appears in the error text.
    target.iv_no_content = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_nocontent, "field 'iv_no_content'"), R.id.iv_nocontent, "field 'iv_no_content'");
    target.ll_sco = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sco, "field 'll_sco'"), R.id.ll_sco, "field 'll_sco'");
    view = (View) finder.findRequiredView(source, R.id.ll_change, "field 'll_change' and method 'onClicks'");
    target.ll_change = (LinearLayout) finder.castView(view, R.id.ll_change, "field 'll_change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClicks(v);
      }
    });
  }

  /**
   * Nulling every bound field drops the fragment's references to the old view tree; listeners set
   * in bind stay on those views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.card_view = null;
    target.tv_project_name = null;
    target.collapsing_toolbar = null;
    target.toolbar = null;
    target.appbar = null;
    target.tv_score = null;
    target.iv_qualified = null;
    target.tv_max_score = null;
    target.tv_score_unit = null;
    target.ultimateRecyclerView = null;
    target.tv_user_name = null;
    target.tv_role_and_class = null;
    target.pdv_head = null;
    target.tv_end_time = null;
    target.swipe_refresh_layout = null;
    target.floating_action_button = null;
    target.ll_status = null;
    target.coordinator_layout = null;
    target.iv_no_content = null;
    target.ll_sco = null;
    target.ll_change = null;
  }
}
