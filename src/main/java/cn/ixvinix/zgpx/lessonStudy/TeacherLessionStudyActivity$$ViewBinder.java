/*
 * Binds the teacher study screen's views for ButterKnife. bind first lets the parent binder do its
 * work, then finds each required view by resource id, casts it into the matching activity field
 * and wires four clickable views to the activity's onViewClicked. unbind calls the parent and then
 * nulls every field that bind set, so the activity keeps no view references afterwards.
 */
package cn.ixvinix.zgpx.lessonStudy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

/**
 * The type parameter lets this binder and the parent binder share one target typed as the
 * subclass.
 */
public class TeacherLessionStudyActivity$$ViewBinder<T extends TeacherLessionStudyActivity> extends LessionStudyActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first; in each lookup below, the description string names the
        // field and method and appears in the exception if a required view is missing from the
        // layout.
        super.bind(finder, target, source);
        target.activityVideoDetail = finder.castView((View) finder.findRequiredView(source, R.id.ll_lesson_study_activity, "field 'activityVideoDetail'"), R.id.ll_lesson_study_activity, "field 'activityVideoDetail'");
        target.toolbarLessionStudy = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_lession_study, "field 'toolbarLessionStudy'"), R.id.toolbar_lession_study, "field 'toolbarLessionStudy'");
        target.gsyVideoView = finder.castView((View) finder.findRequiredView(source, R.id.gsy_video_view, "field 'gsyVideoView'"), R.id.gsy_video_view, "field 'gsyVideoView'");
        target.tvMessage = finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
        // One local holds each clickable view so a single lookup serves both the field cast and
        // the listener registration.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'onViewClicked'");
        target.tvTitleBack = finder.castView(view, R.id.tv_title_back, "field 'tvTitleBack'");
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled
        // the previous one, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back text, retry button and both continue buttons all call the same method,
                // which tells them apart by the view id.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLoadFailContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_load_fail_container, "field 'llLoadFailContainer'"), R.id.ll_load_fail_container, "field 'llLoadFailContainer'");
        target.llContinueLearn = finder.castView((View) finder.findRequiredView(source, R.id.ll_continue_learn, "field 'llContinueLearn'"), R.id.ll_continue_learn, "field 'llContinueLearn'");
        view = (View) finder.findRequiredView(source, R.id.btn_continue_play, "field 'btnContinuePlay' and method 'onViewClicked'");
        target.btnContinuePlay = finder.castView(view, R.id.btn_continue_play, "field 'btnContinuePlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNotWifiContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_not_wifi_container, "field 'llNotWifiContainer'"), R.id.ll_not_wifi_container, "field 'llNotWifiContainer'");
        target.tvLearnedTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_learned_time, "field 'tvLearnedTime'"), R.id.tv_learned_time, "field 'tvLearnedTime'");
        view = (View) finder.findRequiredView(source, R.id.btn_continue_learn, "field 'btnContinueLearn' and method 'onViewClicked'");
        target.btnContinueLearn = finder.castView(view, R.id.btn_continue_learn, "field 'btnContinueLearn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlContinueLearn = finder.castView((View) finder.findRequiredView(source, R.id.rl_continue_learn, "field 'rlContinueLearn'"), R.id.rl_continue_learn, "field 'rlContinueLearn'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.tvLessionStudyTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_lession_study_time, "field 'tvLessionStudyTime'"), R.id.tv_lession_study_time, "field 'tvLessionStudyTime'");
    }

    @Override
    public void unbind(T target) {
        // The parent clears its fields first, then each field bound above is set to null.
        super.unbind(target);
        target.activityVideoDetail = null;
        target.toolbarLessionStudy = null;
        target.gsyVideoView = null;
        target.tvMessage = null;
        target.tvTitleBack = null;
        target.btnRetry = null;
        target.llLoadFailContainer = null;
        target.llContinueLearn = null;
        target.btnContinuePlay = null;
        target.llNotWifiContainer = null;
        target.tvLearnedTime = null;
        target.btnContinueLearn = null;
        target.rlContinueLearn = null;
        target.viewPager = null;
        target.tvLessionStudyTime = null;
    }
}
