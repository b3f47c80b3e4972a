/*
 * Binds the activity's views to its fields and sends two of them to one click handler. bind looks
 * up each view by resource id in the given source, casts it to the field's type and stores it on
 * the target. The back arrow and the comment bar also get a click listener that forwards to
 * onViewClicked. unbind clears the same eight fields, so the target stops holding the views.
 */
package cn.ixvinix.zgpx.action.video;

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

public class ActionVideoActivity$$ViewBinder<T extends ActionVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the handler method. It is used in the error
    // raised when the layout lacks this id, so a missing id stops binding instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // The debouncing listener ignores rapid repeat clicks, so one tap on the back arrow or the
    // comment bar reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleBack = finder.castView(finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack'"), R.id.tv_title_back, "field 'tvTitleBack'");
    target.videoRecyclerView = finder.castView(finder.findRequiredView(source, R.id.video_recycler_view, "field 'videoRecyclerView'"), R.id.video_recycler_view, "field 'videoRecyclerView'");
    target.videoRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.video_refresh_layout, "field 'videoRefreshLayout'"), R.id.video_refresh_layout, "field 'videoRefreshLayout'");
    target.tvVideoComment = finder.castView(finder.findRequiredView(source, R.id.tv_video_comment, "field 'tvVideoComment'"), R.id.tv_video_comment, "field 'tvVideoComment'");
    view = finder.findRequiredView(source, R.id.rl_video_comment, "field 'rlVideoComment' and method 'onViewClicked'");
    target.rlVideoComment = finder.castView(view, R.id.rl_video_comment, "field 'rlVideoComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVideoBg = finder.castView(finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'"), R.id.iv_video_bg, "field 'ivVideoBg'");
    target.llStage = finder.castView(finder.findRequiredView(source, R.id.ll_stage, "field 'llStage'"), R.id.ll_stage, "field 'llStage'");
  }

  /**
   * This clears every field that bind set, including llStage. Any use of these views after unbind
   * finds null.
   */
  @Override public void unbind(T target) {
    target.ivTitleBack = null;
    target.tvTitleBack = null;
    target.videoRecyclerView = null;
    target.videoRefreshLayout = null;
    target.tvVideoComment = null;
    target.rlVideoComment = null;
    target.ivVideoBg = null;
    target.llStage = null;
  }
}
