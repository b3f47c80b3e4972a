/*
 * Connects ActionDetailsActivity's view fields to the views of its inflated layout, then drops
 * those references again. bind looks up each view by resource id through the Finder, casts it to
 * the field's declared type and stores it on the target. The back arrow and the describe row also
 * get click listeners that forward to target.onClick. unbind clears the same fields, so it is
 * meant to run after bind, once the activity no longer needs its views.
 */
package cn.ixvinix.zgpx.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.view.ObservableScrollView;

/**
 * T is bounded to ActionDetailsActivity so the binder can write that class's package-private view
 * fields directly.
 */
public class ActionDetailsActivity$$ViewBinder<T extends ActionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it needs both the field assignment and a listener;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // this view stops bind here.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
        // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick( p0);
        }
    });
    // Fields without a listener do the lookup and castView in one expression; castView fails when
    // the found view is not of the field's type.
    target.notice_title_center = finder.castView((View) finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'"), R.id.notice_title_center, "field 'notice_title_center'");
    target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_action_details_content, "field 'tv_content'"), R.id.tv_action_details_content, "field 'tv_content'");
    target.tv_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_action_details_time, "field 'tv_time'"), R.id.tv_action_details_time, "field 'tv_time'");
    target.tv_subject = finder.castView((View) finder.findRequiredView(source, R.id.tv_action_details_subject, "field 'tv_subject'"), R.id.tv_action_details_subject, "field 'tv_subject'");
    target.tv_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_action_details_type, "field 'tv_type'"), R.id.tv_action_details_type, "field 'tv_type'");
    target.tv_status = finder.castView((View) finder.findRequiredView(source, R.id.tv_action_details_status, "field 'tv_status'"), R.id.tv_action_details_status, "field 'tv_status'");
    target.tv_role = finder.castView((View) finder.findRequiredView(source, R.id.tv_action_details_role, "field 'tv_role'"), R.id.tv_action_details_role, "field 'tv_role'");
    target.lv_step = finder.castView((View) finder.findRequiredView(source, R.id.lv_action_details_step, "field 'lv_step'"), R.id.lv_action_details_step, "field 'lv_step'");
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_action_describe, "field 'rl_action_describe' and method 'onClick'");
    target.rl_action_describe = finder.castView(view, R.id.rl_action_describe, "field 'rl_action_describe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick( p0);
        }
    });
    target.rl_action_summary = finder.castView((View) finder.findRequiredView(source, R.id.rl_action_summary, "field 'rl_action_summary'"), R.id.rl_action_summary, "field 'rl_action_summary'");
    // view_summary and view_comment are declared as plain View, so they are stored without
    // castView.
    target.view_summary = (View) finder.findRequiredView(source, R.id.view_summary, "field 'view_summary'");
    target.rl_action_comment = finder.castView((View) finder.findRequiredView(source, R.id.rl_action_comment, "field 'rl_action_comment'"), R.id.rl_action_comment, "field 'rl_action_comment'");
    target.tv_comment = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'"), R.id.tv_comment, "field 'tv_comment'");
    target.view_comment = (View) finder.findRequiredView(source, R.id.view_comment, "field 'view_comment'");
    target.iv_transit = finder.castView((View) finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'"), R.id.iv_transit, "field 'iv_transit'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each of the 17 fields that bind assigned; the click listeners set on the views are
    // left in place.
    target.ivTitleBack = null;
    target.notice_title_center = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_subject = null;
    target.tv_type = null;
    target.tv_status = null;
    target.tv_role = null;
    target.lv_step = null;
    target.scrollView = null;
    target.rl_action_describe = null;
    target.rl_action_summary = null;
    target.view_summary = null;
    target.rl_action_comment = null;
    target.tv_comment = null;
    target.view_comment = null;
    target.iv_transit = null;
  }
}
