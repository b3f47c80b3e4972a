/*
 * Connects WorkDetailNextActivity's view fields to the views in its layout and routes their
 * clicks. bind looks up each id in source, casts the view to the field's type and stores it on the
 * target. unbind clears the same seven fields so the activity no longer holds the views. bind has
 * to run after the layout is set: every lookup is required and fails with the quoted field
 * description when the id is absent.
 */
package cn.ixvinix.zgpx.teacher_reviews.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class WorkDetailNextActivity$$ViewBinder<T extends WorkDetailNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the three views that need both a field and a click listener, so the found view
    // can be cast first and then given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // The debouncing listener filters out rapid repeat taps, then passes the tapped view to
    // onViewClicked, which tells the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single expression.
    target.noticeTitleCenter = finder.castView(finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'"), R.id.notice_title_center, "field 'noticeTitleCenter'");
    target.recyclerWorkDetail = finder.castView(finder.findRequiredView(source, R.id.recycler_work_detail, "field 'recyclerWorkDetail'"), R.id.recycler_work_detail, "field 'recyclerWorkDetail'");
    target.tvWorkReview = finder.castView(finder.findRequiredView(source, R.id.tv_work_review, "field 'tvWorkReview'"), R.id.tv_work_review, "field 'tvWorkReview'");
    view = finder.findRequiredView(source, R.id.ll_work_review, "field 'llWorkReview' and method 'onViewClicked'");
    target.llWorkReview = finder.castView(view, R.id.ll_work_review, "field 'llWorkReview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWorkNext = finder.castView(finder.findRequiredView(source, R.id.tv_work_next, "field 'tvWorkNext'"), R.id.tv_work_next, "field 'tvWorkNext'");
    view = finder.findRequiredView(source, R.id.ll_work_next, "field 'llWorkNext' and method 'onViewClicked'");
    target.llWorkNext = finder.castView(view, R.id.ll_work_next, "field 'llWorkNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.ivTitleBack = null;
    target.noticeTitleCenter = null;
    target.recyclerWorkDetail = null;
    target.tvWorkReview = null;
    target.llWorkReview = null;
    target.tvWorkNext = null;
    target.llWorkNext = null;
  }
}
