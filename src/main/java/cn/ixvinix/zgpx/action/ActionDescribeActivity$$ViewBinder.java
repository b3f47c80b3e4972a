/*
 * Connects ActionDescribeActivity's fields to the views in its layout, and sends clicks on the
 * back button to the activity's onClick. unbind clears the same five fields.
 */
package cn.ixvinix.zgpx.action;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ActionDescribeActivity$$ViewBinder<T extends ActionDescribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the description string goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notice_title_center = finder.castView(finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'"), R.id.notice_title_center, "field 'notice_title_center'");
    target.action_describe_web_view = finder.castView(finder.findRequiredView(source, R.id.action_describe_web_view, "field 'action_describe_web_view'"), R.id.action_describe_web_view, "field 'action_describe_web_view'");
    // The field progressBar is bound to the id progressBar1.
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'"), R.id.progressBar1, "field 'progressBar'");
    target.iv_transit = finder.castView(finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'"), R.id.iv_transit, "field 'iv_transit'");
  }

  /**
   * Nulls every field set in bind, so the activity stops holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivTitleBack = null;
    target.notice_title_center = null;
    target.action_describe_web_view = null;
    target.progressBar = null;
    target.iv_transit = null;
  }
}
