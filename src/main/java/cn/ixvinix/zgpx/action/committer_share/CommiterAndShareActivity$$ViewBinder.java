/*
 * Connects the activity's annotated view fields to their layout views, and later clears them. bind
 * looks up each required view in the source by its resource id and casts it into the matching
 * field. It also gives the back and camera icons a debounced click listener that forwards to
 * onViewClicked. unbind nulls each of the fourteen fields that bind sets, so it pairs with a prior
 * bind call.
 */
package cn.ixvinix.zgpx.action.committer_share;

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

/**
 * T may be the activity or any subclass of it. The binder writes the fields directly, so they must
 * not be private in the activity.
 */
public class CommiterAndShareActivity$$ViewBinder<T extends cn.ixvinix.zgpx.action.committer_share.CommiterAndShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error findRequiredView raises when the id is absent
    // from the layout. A missing view therefore fails here, during binding, instead of later as a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps on the
    // icon do not run onViewClicked twice. The camera icon below repeats the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Fields without a click handler are found and cast in one expression. castView reports an
    // error naming the field if the view's class does not match the field type.
    target.tvTitleBack = finder.castView(finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack'"), R.id.tv_title_back, "field 'tvTitleBack'");
    target.recyclerCommitterActivity = finder.castView(finder.findRequiredView(source, R.id.recycler_committer_activity, "field 'recyclerCommitterActivity'"), R.id.recycler_committer_activity, "field 'recyclerCommitterActivity'");
    target.refreshCommitterActivity = finder.castView(finder.findRequiredView(source, R.id.refresh_committer_activity, "field 'refreshCommitterActivity'"), R.id.refresh_committer_activity, "field 'refreshCommitterActivity'");
    view = finder.findRequiredView(source, R.id.iv_action_camera, "field 'ivActionCamera' and method 'onViewClicked'");
    target.ivActionCamera = finder.castView(view, R.id.iv_action_camera, "field 'ivActionCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTransitBg = finder.castView(finder.findRequiredView(source, R.id.iv_transit_bg, "field 'ivTransitBg'"), R.id.iv_transit_bg, "field 'ivTransitBg'");
    target.ivActionNoComment = finder.castView(finder.findRequiredView(source, R.id.iv_action_no_comment, "field 'ivActionNoComment'"), R.id.iv_action_no_comment, "field 'ivActionNoComment'");
    target.noticeTitleCenter = finder.castView(finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'"), R.id.notice_title_center, "field 'noticeTitleCenter'");
    target.tvTitleStage = finder.castView(finder.findRequiredView(source, R.id.tv_title_stage, "field 'tvTitleStage'"), R.id.tv_title_stage, "field 'tvTitleStage'");
    target.tvTitleStatus = finder.castView(finder.findRequiredView(source, R.id.tv_title_status, "field 'tvTitleStatus'"), R.id.tv_title_status, "field 'tvTitleStatus'");
    target.llStag = finder.castView(finder.findRequiredView(source, R.id.ll_stag, "field 'llStag'"), R.id.ll_stag, "field 'llStag'");
    target.llStage = finder.castView(finder.findRequiredView(source, R.id.ll_stage, "field 'llStage'"), R.id.ll_stage, "field 'llStage'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.rlActionComment = finder.castView(finder.findRequiredView(source, R.id.rl_action_commiter_comment, "field 'rlActionComment'"), R.id.rl_action_commiter_comment, "field 'rlActionComment'");
  }

  /**
   * Nulls every reference that bind stored, so the activity no longer holds its views after
   * unbinding. A later bind fills them again.
   */
  @Override
  public void unbind(T target) {
    target.ivTitleBack = null;
    target.tvTitleBack = null;
    target.recyclerCommitterActivity = null;
    target.refreshCommitterActivity = null;
    target.ivActionCamera = null;
    target.ivTransitBg = null;
    target.ivActionNoComment = null;
    target.noticeTitleCenter = null;
    target.tvTitleStage = null;
    target.tvTitleStatus = null;
    target.llStag = null;
    target.llStage = null;
    target.llTitle = null;
    target.rlActionComment = null;
  }
}
