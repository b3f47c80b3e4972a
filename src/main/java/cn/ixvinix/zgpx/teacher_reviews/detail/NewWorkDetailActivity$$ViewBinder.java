/*
 * Connects the work detail screen's layout views to the activity's fields and its click handler.
 * bind looks up seven views by id, casts each to the type of its field and stores it on the
 * target. The back icon and the two bottom bars also get a listener that forwards to
 * onViewClicked. unbind later clears the same seven fields.
 */
package cn.ixvinix.zgpx.teacher_reviews.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class NewWorkDetailActivity$$ViewBinder<T extends NewWorkDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the given description if source has no view with this id, so
		// a layout without any of these ids stops binding outright instead of leaving a null
		// field.
		View titleBackView = (View) finder.findRequiredView(source, R.id.iv_title_back,
				"field 'ivTitleBack' and method 'onViewClicked'");
		target.ivTitleBack = ((ImageView) finder.castView(titleBackView, R.id.iv_title_back,
				"field 'ivTitleBack'"));
		// Debouncing listener: rapid repeat taps are ignored, so one quick double tap does not run
		// onViewClicked twice.
		titleBackView.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.noticeTitleCenter = ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'"),
				R.id.notice_title_center, "field 'noticeTitleCenter'"));
		target.recyclerWorkDetail = ((RecyclerView) finder.castView(
				(View) finder.findRequiredView(source, R.id.recycler_work_detail, "field 'recyclerWorkDetail'"),
				R.id.recycler_work_detail, "field 'recyclerWorkDetail'"));
		target.tvWorkReview = ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_review, "field 'tvWorkReview'"),
				R.id.tv_work_review, "field 'tvWorkReview'"));
		// This bar serves both as the llWorkReview field and as a click source, so it is looked up
		// once and the result is used for both.
		View reviewView = (View) finder.findRequiredView(source, R.id.ll_work_review,
				"field 'llWorkReview' and method 'onViewClicked'");
		target.llWorkReview = ((LinearLayout) finder.castView(reviewView, R.id.ll_work_review,
				"field 'llWorkReview'"));
		reviewView.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.tvWorkNext = ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_next, "field 'tvWorkNext'"),
				R.id.tv_work_next, "field 'tvWorkNext'"));
		View nextView = (View) finder.findRequiredView(source, R.id.ll_work_next,
				"field 'llWorkNext' and method 'onViewClicked'");
		target.llWorkNext = ((LinearLayout) finder.castView(nextView, R.id.ll_work_next,
				"field 'llWorkNext'"));
		nextView.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	/**
	 * Only the bound fields are cleared; the click listeners stay set on the views.
	 */
	public void unbind(T target) {
		target.ivTitleBack = null;
		target.noticeTitleCenter = null;
		target.recyclerWorkDetail = null;
		target.tvWorkReview = null;
		target.llWorkReview = null;
		target.tvWorkNext = null;
		target.llWorkNext = null;
	}
}
