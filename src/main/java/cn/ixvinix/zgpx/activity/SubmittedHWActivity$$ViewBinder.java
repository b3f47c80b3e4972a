/*
 * Connects the views of the homework submission screen to the activity's fields and click
 * handling. bind finds each required view by id in source through the finder and casts it into the
 * matching field on target. For eleven of these views it also attaches a listener that forwards
 * clicks to target.onClick; the last two views are bound as fields only. unbind clears every field
 * that bind sets, so the two methods must be edited together whenever a view is added or removed.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

/**
 * T is bounded by SubmittedHWActivity, so bind can assign the activity's package-private fields
 * directly from the same package.
 */
public class SubmittedHWActivity$$ViewBinder<T extends SubmittedHWActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and the method if there is one. ButterKnife puts that
   * text in the error it raises when a required id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, so each listener must be attached right
    // after its own cast and before the next lookup replaces view.
    view = finder.findRequiredView(source, R.id.back_image, "field 'mBackImage' and method 'onClick'");
    target.mBackImage = finder.castView(view, R.id.back_image, "field 'mBackImage'");
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on a button such as
    // login_btn triggers a single dispatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listeners can capture it. Every listener goes to the
        // same onClick, which chooses its action by view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'mNoticeTitleCenter' and method 'onClick'");
    target.mNoticeTitleCenter = finder.castView(view, R.id.notice_title_center, "field 'mNoticeTitleCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accessory, "field 'mTvAccessory' and method 'onClick'");
    target.mTvAccessory = finder.castView(view, R.id.tv_accessory, "field 'mTvAccessory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_addpic, "field 'mBtAddpic' and method 'onClick'");
    target.mBtAddpic = finder.castView(view, R.id.bt_addpic, "field 'mBtAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_addmoive, "field 'mBtAddmoive' and method 'onClick'");
    target.mBtAddmoive = finder.castView(view, R.id.bt_addmoive, "field 'mBtAddmoive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are not in the activity's @OnClick id list, so they get a field assignment
    // but no listener.
    view = finder.findRequiredView(source, R.id.tv_hw_request, "field 'mTvHwRequest'");
    target.mTvHwRequest = finder.castView(view, R.id.tv_hw_request, "field 'mTvHwRequest'");
    view = finder.findRequiredView(source, R.id.submmitted_homework2, "field 'mSubmmittedHomework2'");
    target.mSubmmittedHomework2 = finder.castView(view, R.id.submmitted_homework2, "field 'mSubmmittedHomework2'");
  }

  /**
   * Only the field references are nulled here. The listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mBackImage = null;
    target.mNoticeTitleCenter = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvName = null;
    target.mTvAccessory = null;
    target.mTvComment = null;
    target.mTvContent = null;
    target.mBtAddpic = null;
    target.mBtAddmoive = null;
    target.mLoginBtn = null;
    target.mTvHwRequest = null;
    target.mSubmmittedHomework2 = null;
  }
}
