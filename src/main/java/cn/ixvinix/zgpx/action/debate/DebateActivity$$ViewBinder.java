/*
 * Connects DebateActivity's fields to views in its layout and wires its back button to onClick.
 * bind looks up each id with findRequiredView, which fails naming the field if the view is absent,
 * and castView then stores the view in the target's field. unbind nulls the same eleven fields.
 */
package cn.ixvinix.zgpx.action.debate;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class DebateActivity$$ViewBinder<T extends DebateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
    target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
    // Field names differ from ids here: tv_title is bound to tv_item_action_title. tv_time,
    // tv_request, tv_type and tv_detail likewise map to their tv_item_action_ ids.
    view = finder.findRequiredView(source, R.id.tv_item_action_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_item_action_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_item_action_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_item_action_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_item_action_request, "field 'tv_request'");
    target.tv_request = finder.castView(view, R.id.tv_item_action_request, "field 'tv_request'");
    view = finder.findRequiredView(source, R.id.tv_item_action_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_item_action_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_item_action_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_item_action_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.ll_pos, "field 'll_pos'");
    target.ll_pos = finder.castView(view, R.id.ll_pos, "field 'll_pos'");
    view = finder.findRequiredView(source, R.id.tv_pos_count, "field 'tv_pos_count'");
    target.tv_pos_count = finder.castView(view, R.id.tv_pos_count, "field 'tv_pos_count'");
    view = finder.findRequiredView(source, R.id.ll_neg, "field 'll_neg'");
    target.ll_neg = finder.castView(view, R.id.ll_neg, "field 'll_neg'");
    view = finder.findRequiredView(source, R.id.tv_neg_count, "field 'tv_neg_count'");
    target.tv_neg_count = finder.castView(view, R.id.tv_neg_count, "field 'tv_neg_count'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    // The back button has no field; its view is looked up only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the back button view.
   */
  @Override public void unbind(T target) {
    target.notice_title_center = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_request = null;
    target.tv_type = null;
    target.tv_detail = null;
    target.ll_pos = null;
    target.tv_pos_count = null;
    target.ll_neg = null;
    target.tv_neg_count = null;
    target.mViewPager = null;
  }
}
