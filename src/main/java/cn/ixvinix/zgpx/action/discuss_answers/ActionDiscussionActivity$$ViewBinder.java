/*
 * Connects the discussion screen's views to its fields and sends two of them to its click handler.
 * bind looks up each required view in the source by id, casts it to the type of the matching field
 * on the target, and stores it there. The back icon and the comment bar also get a click listener
 * that calls target.onClick. unbind sets the same seven fields back to null so the target no
 * longer holds the views.
 */
package cn.ixvinix.zgpx.action.discuss_answers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ActionDiscussionActivity$$ViewBinder<T extends cn.ixvinix.zgpx.action.discuss_answers.ActionDiscussionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the method where there is one, bound to this id, so a
    // failed lookup can report which binding it was.
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
    target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_title_back, "field 'iv_back'");
    // The debouncing listener drops clicks that come in quick succession before it calls doClick.
    // A double tap on the back icon therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.rcy_discussion, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.rcy_discussion, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_commen, "field 'rl_com' and method 'onClick'");
    target.rl_com = finder.castView(view, R.id.rl_commen, "field 'rl_com'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
    target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
    view = finder.findRequiredView(source, R.id.tv_discuss_input, "field 'tv_input'");
    target.tv_input = finder.castView(view, R.id.tv_discuss_input, "field 'tv_input'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, the fields read null, so any code in the target that touches them must not
    // run after unbind.
    target.notice_title_center = null;
    target.iv_back = null;
    target.mRefresh = null;
    target.mRecycle = null;
    target.rl_com = null;
    target.iv_transit = null;
    target.tv_input = null;
  }
}
