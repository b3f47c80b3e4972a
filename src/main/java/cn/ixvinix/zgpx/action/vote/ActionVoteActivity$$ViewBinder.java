/*
 * Wires ActionVoteActivity's view fields to the views in its layout and routes clicks to its
 * handler. bind looks up each field's view by resource id, casts it to the field's type and
 * assigns it. The back arrow, the step-description row and the vote button also get a click
 * listener that forwards the clicked view to onViewClicked. unbind clears the same fields, so bind
 * must run before the fields are used, and nothing should read them after unbind.
 */
package cn.ixvinix.zgpx.action.vote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ActionVoteActivity$$ViewBinder<T extends ActionVoteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches in. Every lookup is required, so a layout missing any
   * of these ids makes binding fail with an error naming the field from the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for the three clickable ids, because each one needs both a field assignment
    // and a listener.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // DebouncingOnClickListener filters rapid repeat clicks, so quick repeated taps on the back
    // arrow are dropped before they reach onViewClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.noticeTitleCenter = finder.castView(finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'"), R.id.notice_title_center, "field 'noticeTitleCenter'");
    target.tvItemActionTitle = finder.castView(finder.findRequiredView(source, R.id.tv_item_action_title, "field 'tvItemActionTitle'"), R.id.tv_item_action_title, "field 'tvItemActionTitle'");
    target.tvItemActionTime = finder.castView(finder.findRequiredView(source, R.id.tv_item_action_time, "field 'tvItemActionTime'"), R.id.tv_item_action_time, "field 'tvItemActionTime'");
    target.tvItemActionRequest = finder.castView(finder.findRequiredView(source, R.id.tv_item_action_request, "field 'tvItemActionRequest'"), R.id.tv_item_action_request, "field 'tvItemActionRequest'");
    target.tvItemActionType = finder.castView(finder.findRequiredView(source, R.id.tv_item_action_type, "field 'tvItemActionType'"), R.id.tv_item_action_type, "field 'tvItemActionType'");
    view = finder.findRequiredView(source, R.id.rl_step_describe, "field 'rlStepDescribe' and method 'onViewClicked'");
    target.rlStepDescribe = finder.castView(view, R.id.rl_step_describe, "field 'rlStepDescribe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvCommentCount = finder.castView(finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvVotePoint = finder.castView(finder.findRequiredView(source, R.id.tv_vote_point, "field 'tvVotePoint'"), R.id.tv_vote_point, "field 'tvVotePoint'");
    target.tvVoteCount = finder.castView(finder.findRequiredView(source, R.id.tv_vote_count, "field 'tvVoteCount'"), R.id.tv_vote_count, "field 'tvVoteCount'");
    target.tvVoteType = finder.castView(finder.findRequiredView(source, R.id.tv_vote_type, "field 'tvVoteType'"), R.id.tv_vote_type, "field 'tvVoteType'");
    target.recycleViewVote = finder.castView(finder.findRequiredView(source, R.id.recycle_view_vote, "field 'recycleViewVote'"), R.id.recycle_view_vote, "field 'recycleViewVote'");
    // The vote button shares the same handler; onViewClicked tells the three sources apart by view
    // id.
    view = finder.findRequiredView(source, R.id.btn_vote, "field 'btnVote' and method 'onViewClicked'");
    target.btnVote = finder.castView(view, R.id.btn_vote, "field 'btnVote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // iv_transit and ll_con are plain fields with no listener; the activity toggles their
    // visibility between the load-error state and the loaded state.
    target.iv_transit = finder.castView(finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'"), R.id.iv_transit, "field 'iv_transit'");
    target.ll_con = finder.castView(finder.findRequiredView(source, R.id.ll_con, "field 'll_con'"), R.id.ll_con, "field 'll_con'");
  }

  /**
   * Every field set in bind is set back to null here, releasing the activity's references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.ivTitleBack = null;
    target.noticeTitleCenter = null;
    target.tvItemActionTitle = null;
    target.tvItemActionTime = null;
    target.tvItemActionRequest = null;
    target.tvItemActionType = null;
    target.rlStepDescribe = null;
    target.tvCommentCount = null;
    target.tvVotePoint = null;
    target.tvVoteCount = null;
    target.tvVoteType = null;
    target.recycleViewVote = null;
    target.btnVote = null;
    target.iv_transit = null;
    target.ll_con = null;
  }
}
