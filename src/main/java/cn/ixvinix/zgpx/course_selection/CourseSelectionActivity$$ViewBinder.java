/*
 * Connects CourseSelectionActivity's annotated fields to its layout. bind finds each required view
 * by id in the given source through the ButterKnife finder, casts it to the field's type and
 * assigns it; unbind sets the same eight fields back to null so the activity drops its view
 * references. The submit view is the one view that also gets a click handler, which forwards to
 * the activity's submit method. bind must run after the layout is set, because every lookup is
 * required and its description string names the field when an id is missing.
 */
package cn.ixvinix.zgpx.course_selection;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class CourseSelectionActivity$$ViewBinder<T extends CourseSelectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.coordinator_layout = finder.castView((View) finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinator_layout'"), R.id.coordinator_layout, "field 'coordinator_layout'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.iv_next = finder.castView((View) finder.findRequiredView(source, R.id.iv_next, "field 'iv_next'"), R.id.iv_next, "field 'iv_next'");
        // The view is looked up once and kept in a local because it serves both the field
        // assignment and the click listener below.
        View view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
        target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // rapid double tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
        target.tv_summary_message = finder.castView((View) finder.findRequiredView(source, R.id.tv_summary_message, "field 'tv_summary_message'"), R.id.tv_summary_message, "field 'tv_summary_message'");
        target.tv_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'"), R.id.tv_tips, "field 'tv_tips'");
        target.ll_navigator_container = finder.castView((View) finder.findRequiredView(source, R.id.ll_navigator_container, "field 'll_navigator_container'"), R.id.ll_navigator_container, "field 'll_navigator_container'");
        target.card_view = finder.castView((View) finder.findRequiredView(source, R.id.card_view, "field 'card_view'"), R.id.card_view, "field 'card_view'");
    }

    @Override
    public void unbind(T target) {
        target.coordinator_layout = null;
        target.mViewPager = null;
        target.iv_next = null;
        target.tv_submit = null;
        target.tv_summary_message = null;
        target.tv_tips = null;
        target.ll_navigator_container = null;
        target.card_view = null;
    }
}
