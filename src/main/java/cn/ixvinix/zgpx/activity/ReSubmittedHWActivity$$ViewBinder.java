/*
 * Connects the views of ReSubmittedHWActivity's layout to its fields and to its click handling.
 * bind looks up each view by id in source through finder and casts it into the matching field of
 * target. For eleven of the views it also attaches a listener that sends every click to
 * target.onClick; the last two views are only assigned. unbind clears all thirteen fields. bind
 * must run after the layout is set on the activity, since every lookup is a required one.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

/**
 * Generic over T so the same binder also serves subclasses of ReSubmittedHWActivity; the fields it
 * writes must not be private for these direct assignments to compile.
 */
public class ReSubmittedHWActivity$$ViewBinder<T extends ReSubmittedHWActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each block takes the found view, casts it into the
        // field, and, where a click method is bound, attaches the listener to that same instance.
        View view;
        // findRequiredView fails with an error built from the description string when the id is
        // absent, so a layout without back_image stops binding here instead of leaving the field
        // null.
        view = finder.findRequiredView(source, R.id.back_image, "field 'mBackImage' and method 'onClick'");
        target.mBackImage = finder.castView(view, R.id.back_image, "field 'mBackImage'");
        // DebouncingOnClickListener drops a second click that arrives before its debounce resets,
        // so a quick double tap reaches onClick once; the clicked view is passed on so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_title_center, "field 'mNoticeTitleCenter' and method 'onClick'");
        target.mNoticeTitleCenter = finder.castView(view, R.id.notice_title_center, "field 'mNoticeTitleCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_accessory, "field 'mTvAccessory' and method 'onClick'");
        target.mTvAccessory = finder.castView(view, R.id.tv_accessory, "field 'mTvAccessory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
        target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView checks the found view against the field's declared type, Button here, and fails
        // with the description text if it does not match.
        view = finder.findRequiredView(source, R.id.bt_addpic, "field 'mBtAddpic' and method 'onClick'");
        target.mBtAddpic = finder.castView(view, R.id.bt_addpic, "field 'mBtAddpic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_addmoive, "field 'mBtAddmoive' and method 'onClick'");
        target.mBtAddmoive = finder.castView(view, R.id.bt_addmoive, "field 'mBtAddmoive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
        target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_hw_request and submmitted_homework2 get fields but no listener, which matches their
        // absence from the activity's @OnClick id list.
        view = finder.findRequiredView(source, R.id.tv_hw_request, "field 'mTvHwRequest'");
        target.mTvHwRequest = finder.castView(view, R.id.tv_hw_request, "field 'mTvHwRequest'");
        view = finder.findRequiredView(source, R.id.submmitted_homework2, "field 'mSubmmittedHomework2'");
        target.mSubmmittedHomework2 = finder.castView(view, R.id.submmitted_homework2, "field 'mSubmmittedHomework2'");
    }

    /**
     * The fields are nulled in no required order; this only drops the target's references to the
     * bound views.
     */
    @Override
    public void unbind(T target) {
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
