/*
 * Binds the views of TeacherHomeworkListActivity by resource id onto its fields and routes clicks
 * on the back arrow and the stage selector to the activity's onClick. unbind clears those same ten
 * fields again. bind needs the activity's layout to be in place first, because findRequiredView
 * throws when an id is not found in source.
 */
package cn.ixvinix.zgpx.teacher_reviews.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeacherHomeworkListActivity$$ViewBinder<T extends TeacherHomeworkListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The field ll_is_stage is looked up by R.id.ll_stag. The stage click listener further down is
    // attached to a different id, R.id.ll_stage, whose view is kept in no field.
    target.ll_is_stage = finder.castView((View) finder.findRequiredView(source, R.id.ll_stag, "field 'll_is_stage'"), R.id.ll_stag, "field 'll_is_stage'");
    target.title_status = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_status, "field 'title_status'"), R.id.tv_title_status, "field 'title_status'");
    target.title_stage = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_stage, "field 'title_stage'"), R.id.tv_title_stage, "field 'title_stage'");
    // castView casts to the field's declared type, RelativeLayout here, and throws if the view
    // under R.id.ll_title is of another class.
    target.rl_title = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'rl_title'"), R.id.ll_title, "field 'rl_title'");
    View view;
    // One lookup serves both the field and the click handler, so the description string names both
    // for the error message.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // The debouncing listener ignores further taps that arrive before the current one is handled,
    // so a double tap cannot call finish() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivActionListNoContent = finder.castView((View) finder.findRequiredView(source, R.id.iv_action_list_no_content, "field 'ivActionListNoContent'"), R.id.iv_action_list_no_content, "field 'ivActionListNoContent'");
    target.recyclerActionActivity = finder.castView((View) finder.findRequiredView(source, R.id.recycler_homework_activity, "field 'recyclerActionActivity'"), R.id.recycler_homework_activity, "field 'recyclerActionActivity'");
    target.refreshActionActivity = finder.castView((View) finder.findRequiredView(source, R.id.refresh_homework_activity, "field 'refreshActionActivity'"), R.id.refresh_homework_activity, "field 'refreshActionActivity'");
    target.iv_tran = finder.castView((View) finder.findRequiredView(source, R.id.iv_transit, "field 'iv_tran'"), R.id.iv_transit, "field 'iv_tran'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.notice_title_center, "field 'tvTitle'"), R.id.notice_title_center, "field 'tvTitle'");
    // This view only gets a listener and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_stage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ll_is_stage = null;
    target.title_status = null;
    target.title_stage = null;
    target.rl_title = null;
    target.ivTitleBack = null;
    target.ivActionListNoContent = null;
    target.recyclerActionActivity = null;
    target.refreshActionActivity = null;
    target.iv_tran = null;
    target.tvTitle = null;
  }
}
