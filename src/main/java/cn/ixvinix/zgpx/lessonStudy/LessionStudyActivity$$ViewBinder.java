/*
 * Binds the study screen's layout views to the activity's fields and routes four of them to one
 * click handler. bind runs once per inflation: each view is found by id with findRequiredView,
 * cast to the field's type, and stored on the target. The quoted description names the field, and
 * the method where one exists, and is used in ButterKnife's error message if the view is missing
 * or has the wrong type. unbind clears the same fifteen fields so the binder holds no views after
 * the activity is gone; the click listeners stay attached to the views.
 */
package cn.ixvinix.zgpx.lessonStudy;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;

/**
 * The generic bound lets bind and unbind assign the package-private fields of LessionStudyActivity
 * or a subclass without casts.
 */
public class LessionStudyActivity$$ViewBinder<T extends cn.ixvinix.zgpx.lessonStudy.LessionStudyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the four clickable views, so the single lookup result both fills the field and
    // receives the listener.
    View view;
    target.activityVideoDetail = finder.castView(finder.findRequiredView(source, R.id.ll_lesson_study_activity, "field 'activityVideoDetail'"), R.id.ll_lesson_study_activity, "field 'activityVideoDetail'");
    target.toolbarLessionStudy = finder.castView(finder.findRequiredView(source, R.id.toolbar_lession_study, "field 'toolbarLessionStudy'"), R.id.toolbar_lession_study, "field 'toolbarLessionStudy'");
    target.gsyVideoView = finder.castView(finder.findRequiredView(source, R.id.gsy_video_view, "field 'gsyVideoView'"), R.id.gsy_video_view, "field 'gsyVideoView'");
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
    // The description names the field and the onViewClicked method because this lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'onViewClicked'");
    target.tvTitleBack = finder.castView(view, R.id.tv_title_back, "field 'tvTitleBack'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap triggers onViewClicked once; all four handlers forward
    // the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.llLoadFailContainer = finder.castView(finder.findRequiredView(source, R.id.ll_load_fail_container, "field 'llLoadFailContainer'"), R.id.ll_load_fail_container, "field 'llLoadFailContainer'");
    target.llContinueLearn = finder.castView(finder.findRequiredView(source, R.id.ll_continue_learn, "field 'llContinueLearn'"), R.id.ll_continue_learn, "field 'llContinueLearn'");
    view = finder.findRequiredView(source, R.id.btn_continue_play, "field 'btnContinuePlay' and method 'onViewClicked'");
    target.btnContinuePlay = finder.castView(view, R.id.btn_continue_play, "field 'btnContinuePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.llNotWifiContainer = finder.castView(finder.findRequiredView(source, R.id.ll_not_wifi_container, "field 'llNotWifiContainer'"), R.id.ll_not_wifi_container, "field 'llNotWifiContainer'");
    target.tvLearnedTime = finder.castView(finder.findRequiredView(source, R.id.tv_learned_time, "field 'tvLearnedTime'"), R.id.tv_learned_time, "field 'tvLearnedTime'");
    view = finder.findRequiredView(source, R.id.btn_continue_learn, "field 'btnContinueLearn' and method 'onViewClicked'");
    target.btnContinueLearn = finder.castView(view, R.id.btn_continue_learn, "field 'btnContinueLearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContinueLearn = finder.castView(finder.findRequiredView(source, R.id.rl_continue_learn, "field 'rlContinueLearn'"), R.id.rl_continue_learn, "field 'rlContinueLearn'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.tvLessionStudyTime = finder.castView(finder.findRequiredView(source, R.id.tv_lession_study_time, "field 'tvLessionStudyTime'"), R.id.tv_lession_study_time, "field 'tvLessionStudyTime'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled, in the same set bound above; keep this list in step with bind
    // when adding a view.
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
