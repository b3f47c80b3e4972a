/*
 * Binds WorkRequestActivity's back arrow, title and recycler by id. Each back-arrow tap goes to
 * both onViewClicked and onClick, in that order, and both call finish(). unbind nulls the three
 * fields.
 */
package cn.ixvinix.zgpx.teacher_reviews.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class WorkRequestActivity$$ViewBinder<T extends WorkRequestActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack', method 'onViewClicked', and method 'onClick'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // Both annotated methods share the id R.id.iv_title_back, so this single listener calls them
    // one after the other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
        target.onClick(p0);
      }
    });
    target.noticeTitleCenter = finder.castView((View) finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'"), R.id.notice_title_center, "field 'noticeTitleCenter'");
    target.recycleViewRequest = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view_request, "field 'recycleViewRequest'"), R.id.recycle_view_request, "field 'recycleViewRequest'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the back arrow.
   */
  @Override public void unbind(T target) {
    target.ivTitleBack = null;
    target.noticeTitleCenter = null;
    target.recycleViewRequest = null;
  }
}
