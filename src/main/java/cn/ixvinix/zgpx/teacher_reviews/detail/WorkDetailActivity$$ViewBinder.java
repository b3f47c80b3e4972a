/*
 * Binds the paged work detail screen's seven views to the activity's fields and sends clicks on
 * the back icon and on both bottom bars to onViewClicked. Each lookup fails with its description
 * if source has no view with the id or if the view has the wrong type. unbind later sets all seven
 * fields back to null.
 */
package cn.ixvinix.zgpx.teacher_reviews.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.mvpView.NoScrollViewPager;

public class WorkDetailActivity$$ViewBinder<T extends WorkDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View titleBackView = (View) finder.findRequiredView(source, R.id.iv_title_back,
				"field 'ivTitleBack' and method 'onViewClicked'");
		target.ivTitleBack = ((ImageView) finder.castView(titleBackView, R.id.iv_title_back,
				"field 'ivTitleBack'"));
		// Debounced, so quick repeat taps on the back icon call onViewClicked only once.
		titleBackView.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.noticeTitleCenter = ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'"),
				R.id.notice_title_center, "field 'noticeTitleCenter'"));
		target.tvWorkReview = ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_review, "field 'tvWorkReview'"),
				R.id.tv_work_review, "field 'tvWorkReview'"));
		target.tvWorkNext = ((TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_next, "field 'tvWorkNext'"),
				R.id.tv_work_next, "field 'tvWorkNext'"));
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
		View nextView = (View) finder.findRequiredView(source, R.id.ll_work_next,
				"field 'llWorkNext' and method 'onViewClicked'");
		target.llWorkNext = ((LinearLayout) finder.castView(nextView, R.id.ll_work_next,
				"field 'llWorkNext'"));
		nextView.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// The pager is bound last. If its id is absent, bind still fails, but only after the
		// listeners above are already set.
		target.viewPagerWorkDetail = ((NoScrollViewPager) finder.castView(
				(View) finder.findRequiredView(source, R.id.view_pager_work_detail, "field 'viewPagerWorkDetail'"),
				R.id.view_pager_work_detail, "field 'viewPagerWorkDetail'"));
	}

	/**
	 * Clears the fields only; the click listeners stay attached to the views.
	 */
	public void unbind(T target) {
		target.ivTitleBack = null;
		target.noticeTitleCenter = null;
		target.tvWorkReview = null;
		target.tvWorkNext = null;
		target.llWorkReview = null;
		target.llWorkNext = null;
		target.viewPagerWorkDetail = null;
	}
}
