/*
 * Connects the fields of a ReviewUrlActivity to the views of its layout and later drops those
 * links. ButterKnife calls bind once the content view exists, passing a Finder that looks each id
 * up in source; unbind clears the same seventeen fields. Both lists must therefore stay in step
 * with the @Bind fields of the activity.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

/**
 * The type parameter accepts ReviewUrlActivity or any subclass, so one binder serves both, and
 * every field it writes must be reachable from this package.
 */
public class ReviewUrlActivity$$ViewBinder<T extends ReviewUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every view here is required. castView then converts the found View to the type of the field
    // it is assigned to.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.pdv_review, "field 'pdv_review'");
    target.pdv_review = finder.castView(view, R.id.pdv_review, "field 'pdv_review'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_start_learn, "field 'btn_start_learn'");
    target.btn_start_learn = finder.castView(view, R.id.btn_start_learn, "field 'btn_start_learn'");
    view = finder.findRequiredView(source, R.id.btn_continue_learn, "field 'btn_continue_learn'");
    target.btn_continue_learn = finder.castView(view, R.id.btn_continue_learn, "field 'btn_continue_learn'");
    view = finder.findRequiredView(source, R.id.fl_video_container, "field 'fl_video_container'");
    target.fl_video_container = finder.castView(view, R.id.fl_video_container, "field 'fl_video_container'");
    view = finder.findRequiredView(source, R.id.rl_start_learn, "field 'rl_start_learn'");
    target.rl_start_learn = finder.castView(view, R.id.rl_start_learn, "field 'rl_start_learn'");
    view = finder.findRequiredView(source, R.id.rl_continue_learn, "field 'rl_continue_learn'");
    target.rl_continue_learn = finder.castView(view, R.id.rl_continue_learn, "field 'rl_continue_learn'");
    view = finder.findRequiredView(source, R.id.tv_learned_time, "field 'tv_learned_time'");
    target.tv_learned_time = finder.castView(view, R.id.tv_learned_time, "field 'tv_learned_time'");
    // The description names both the field and the back method because this one view also carries
    // the click handler set just below.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a fast double tap on ll_back reaches back only once; back forwards to
    // onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message_type_container, "field 'rl_message_type_container'");
    target.rl_message_type_container = finder.castView(view, R.id.rl_message_type_container, "field 'rl_message_type_container'");
    view = finder.findRequiredView(source, R.id.ll_load_fail_container, "field 'll_load_fail_container'");
    target.ll_load_fail_container = finder.castView(view, R.id.ll_load_fail_container, "field 'll_load_fail_container'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btn_retry'");
    target.btn_retry = finder.castView(view, R.id.btn_retry, "field 'btn_retry'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.ll_not_wifi_container, "field 'll_not_wifi_container'");
    target.ll_not_wifi_container = finder.castView(view, R.id.ll_not_wifi_container, "field 'll_not_wifi_container'");
    view = finder.findRequiredView(source, R.id.btn_continue_play, "field 'btn_continue_play'");
    target.btn_continue_play = finder.castView(view, R.id.btn_continue_play, "field 'btn_continue_play'");
    view = finder.findRequiredView(source, R.id.ijk_video_view, "field 'ijkVideoView'");
    target.ijkVideoView = finder.castView(view, R.id.ijk_video_view, "field 'ijkVideoView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener set in bind is not removed from the
    // ll_back view.
    target.view_pager = null;
    target.pdv_review = null;
    target.toolbar = null;
    target.btn_start_learn = null;
    target.btn_continue_learn = null;
    target.fl_video_container = null;
    target.rl_start_learn = null;
    target.rl_continue_learn = null;
    target.tv_learned_time = null;
    target.ll_back = null;
    target.rl_message_type_container = null;
    target.ll_load_fail_container = null;
    target.btn_retry = null;
    target.avi = null;
    target.ll_not_wifi_container = null;
    target.btn_continue_play = null;
    target.ijkVideoView = null;
  }
}
