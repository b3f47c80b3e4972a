/*
 * Connects the activity's view fields to views in its layout and sends clicks on two views to the
 * activity's onClick method. bind must run before any of these fields are read, because each field
 * is filled by looking up its id in the given source. unbind later clears the same fields so the
 * activity no longer holds the views. Click listeners are set only in bind and are not removed in
 * unbind.
 */
package cn.ixvinix.zgpx.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActionListActivity$$ViewBinder<T extends ActionListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is absent from source, and the quoted description
   * goes into the error, so binding stops at the first missing view. castView then casts the found
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ll_is_stage = finder.castView((View) finder.findRequiredView(source, R.id.ll_stag, "field 'll_is_stage'"), R.id.ll_stag, "field 'll_is_stage'");
    target.llActionList = finder.castView((View) finder.findRequiredView(source, R.id.ll_action_list, "field 'llActionList'"), R.id.ll_action_list, "field 'llActionList'");
    target.title_stage = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_stage, "field 'title_stage'"), R.id.tv_title_stage, "field 'title_stage'");
    target.title_status = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_status, "field 'title_status'"), R.id.tv_title_status, "field 'title_status'");
    target.rl_title = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'rl_title'"), R.id.ll_title, "field 'rl_title'");
    // The back icon is stored in a field and also given a listener, so the view is looked up once
    // and reused for both steps.
    view = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivActionListNoContent = finder.castView((View) finder.findRequiredView(source, R.id.iv_action_list_no_content, "field 'ivActionListNoContent'"), R.id.iv_action_list_no_content, "field 'ivActionListNoContent'");
    target.tvTitleBack = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack'"), R.id.tv_title_back, "field 'tvTitleBack'");
    target.recyclerActionActivity = finder.castView((View) finder.findRequiredView(source, R.id.recycler_action_activity, "field 'recyclerActionActivity'"), R.id.recycler_action_activity, "field 'recyclerActionActivity'");
    target.refreshActionActivity = finder.castView((View) finder.findRequiredView(source, R.id.refresh_action_activity, "field 'refreshActionActivity'"), R.id.refresh_action_activity, "field 'refreshActionActivity'");
    target.iv_tran = finder.castView((View) finder.findRequiredView(source, R.id.iv_transit, "field 'iv_tran'"), R.id.iv_transit, "field 'iv_tran'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.notice_title_center, "field 'tvTitle'"), R.id.notice_title_center, "field 'tvTitle'");
    // This id, ll_stage, gets only a click listener and no field. The field ll_is_stage is bound
    // from the separate id ll_stag above.
    view = (View) finder.findRequiredView(source, R.id.ll_stage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields assigned in bind, while the click listeners stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.ll_is_stage = null;
    target.llActionList = null;
    target.title_stage = null;
    target.title_status = null;
    target.rl_title = null;
    target.ivTitleBack = null;
    target.ivActionListNoContent = null;
    target.tvTitleBack = null;
    target.recyclerActionActivity = null;
    target.refreshActionActivity = null;
    target.iv_tran = null;
    target.tvTitle = null;
  }
}
