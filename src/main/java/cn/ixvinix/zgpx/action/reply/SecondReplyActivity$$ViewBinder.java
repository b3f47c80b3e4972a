/*
 * Connects the reply screen's layout to the fields of its target. bind looks up seven views by id
 * in the source and casts each into a target field. It sends clicks on the back icon and on the
 * comment bar to the target's onClick. unbind clears the same seven fields.
 */
package cn.ixvinix.zgpx.action.reply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class SecondReplyActivity$$ViewBinder<T extends cn.ixvinix.zgpx.action.reply.SecondReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // views must exist in the layout that was inflated.
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
    target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_title_back, "field 'iv_back'");
    // The debouncing listener ignores a click that comes right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.rcy_reply, "field 'mRecycle'");
    target.mRecycle = finder.castView(view, R.id.rcy_reply, "field 'mRecycle'");
    view = finder.findRequiredView(source, R.id.rl_commen, "field 'rl_com' and method 'onClick'");
    target.rl_com = finder.castView(view, R.id.rl_commen, "field 'rl_com'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
    target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tv_input'");
    target.tv_input = finder.castView(view, R.id.tv_input, "field 'tv_input'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the target keeps no references to these views
    // afterwards.
    target.notice_title_center = null;
    target.iv_back = null;
    target.mRefresh = null;
    target.mRecycle = null;
    target.rl_com = null;
    target.iv_transit = null;
    target.tv_input = null;
  }
}
