/*
 * Connects the evaluation screen's layout to its fields and click handler. bind looks up each view
 * by id in the given source, casts it to the field's declared type and stores it on the target.
 * Every clickable view gets a listener that forwards to the target's single onClick(View), which
 * tells the views apart by id. unbind later sets the stored fields back to null. bind must run
 * before any code on the target reads these fields.
 */
package cn.ixvinix.zgpx.action.evaluate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

/**
 * Typed on T so the casts in bind yield the exact field types of ActionEvaluateActivity or a
 * subclass of it.
 */
public class ActionEvaluateActivity$$ViewBinder<T extends ActionEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in layout order, and any missing id stops binding at that point. Fields
   * earlier in the list are already set, and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView throws if the id is missing from source. The quoted text names the field in
    // that error, and castView uses it the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
    target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
    view = finder.findRequiredView(source, R.id.tv_item_action_title, "field 'tv_item_action_title'");
    target.tv_item_action_title = finder.castView(view, R.id.tv_item_action_title, "field 'tv_item_action_title'");
    view = finder.findRequiredView(source, R.id.tv_item_action_time, "field 'tv_item_action_time'");
    target.tv_item_action_time = finder.castView(view, R.id.tv_item_action_time, "field 'tv_item_action_time'");
    view = finder.findRequiredView(source, R.id.tv_item_action_request, "field 'tv_item_action_request'");
    target.tv_item_action_request = finder.castView(view, R.id.tv_item_action_request, "field 'tv_item_action_request'");
    view = finder.findRequiredView(source, R.id.tv_item_action_type, "field 'tv_item_action_type'");
    target.tv_item_action_type = finder.castView(view, R.id.tv_item_action_type, "field 'tv_item_action_type'");
    // This view is both stored and clickable, so its description names the field and the method.
    view = finder.findRequiredView(source, R.id.rl_step_describe, "field 'rl_step_describe' and method 'onClick'");
    target.rl_step_describe = finder.castView(view, R.id.rl_step_describe, "field 'rl_step_describe'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClick once. The view comes back as p0, and onClick switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_very_satisfaction, "field 'radio_very_satisfaction' and method 'onClick'");
    target.radio_very_satisfaction = finder.castView(view, R.id.radio_very_satisfaction, "field 'radio_very_satisfaction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_satisfaction, "field 'radio_satisfaction' and method 'onClick'");
    target.radio_satisfaction = finder.castView(view, R.id.radio_satisfaction, "field 'radio_satisfaction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_ordinary, "field 'radio_ordinary' and method 'onClick'");
    target.radio_ordinary = finder.castView(view, R.id.radio_ordinary, "field 'radio_ordinary'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_not_satisfaction, "field 'radio_not_satisfaction' and method 'onClick'");
    target.radio_not_satisfaction = finder.castView(view, R.id.radio_not_satisfaction, "field 'radio_not_satisfaction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field name differs from the id here: the view with id iv_title_back is stored in
    // iv_back.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_title_back, "field 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_item_dialog_sure, "field 'tv_item_dialog_sure' and method 'onClick'");
    target.tv_item_dialog_sure = finder.castView(view, R.id.tv_item_dialog_sure, "field 'tv_item_dialog_sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These views are looked up and cast but get no listener. Code elsewhere reads or changes them
    // directly.
    view = finder.findRequiredView(source, R.id.et_get, "field 'et_get'");
    target.et_get = finder.castView(view, R.id.et_get, "field 'et_get'");
    view = finder.findRequiredView(source, R.id.et_suggest, "field 'et_suggest'");
    target.et_suggest = finder.castView(view, R.id.et_suggest, "field 'et_suggest'");
    view = finder.findRequiredView(source, R.id.iv_anonymity, "field 'iv_anonymity'");
    target.iv_anonymity = finder.castView(view, R.id.iv_anonymity, "field 'iv_anonymity'");
    view = finder.findRequiredView(source, R.id.ll_anonymity, "field 'll_anonymity' and method 'onClick'");
    target.ll_anonymity = finder.castView(view, R.id.ll_anonymity, "field 'll_anonymity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These layouts are only stored. The screen changes their visibility after loading and
    // submitting.
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.ll_layout, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
    target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
    view = finder.findRequiredView(source, R.id.rl_evalute, "field 'rl_evalute'");
    target.rl_evalute = finder.castView(view, R.id.rl_evalute, "field 'rl_evalute'");
    view = finder.findRequiredView(source, R.id.rl_finish, "field 'rl_finish'");
    target.rl_finish = finder.castView(view, R.id.rl_finish, "field 'rl_finish'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    // ll_top_des gets a click listener but no field, so the target keeps no reference to it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_top_des, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the twenty-two fields set in bind are cleared. The views themselves and their click
   * listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.notice_title_center = null;
    target.tv_item_action_title = null;
    target.tv_item_action_time = null;
    target.tv_item_action_request = null;
    target.tv_item_action_type = null;
    target.rl_step_describe = null;
    target.radio_very_satisfaction = null;
    target.radio_satisfaction = null;
    target.radio_ordinary = null;
    target.radio_not_satisfaction = null;
    target.iv_back = null;
    target.tv_item_dialog_sure = null;
    target.et_get = null;
    target.et_suggest = null;
    target.iv_anonymity = null;
    target.ll_anonymity = null;
    target.ll_layout = null;
    target.iv_transit = null;
    target.rl_evalute = null;
    target.rl_finish = null;
    target.rl_bottom = null;
    target.rl_root = null;
  }
}
