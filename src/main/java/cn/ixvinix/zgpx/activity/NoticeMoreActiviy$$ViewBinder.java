/*
 * Connects each view field of a NoticeMoreActiviy to its layout view and routes taps back to the
 * activity. bind looks up each id in the source through the finder, casts the view to the field's
 * widget type and stores it on the target. Every view except the list also gets a debouncing click
 * listener that forwards to target.onClick. unbind clears the same nine fields that bind set.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.listview.XListView;

/**
 * The type bound lets one binder serve NoticeMoreActiviy or any subclass, since it only touches
 * fields and the onClick method the subclass inherits.
 */
public class NoticeMoreActiviy$$ViewBinder<T extends NoticeMoreActiviy> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so an id missing from the layout fails during bind with
     * the quoted description naming the field and method, instead of leaving a null field behind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused for each id: it holds the looked-up view just long
        // enough to store it in the field and attach its listener.
        view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead' and method 'onClick'");
        target.mTvHead = (TextView) finder.castView(view, R.id.tv_head, "field 'mTvHead'");
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // first one, so a quick double tap on a back control reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back_image, "field 'mBackImage' and method 'onClick'");
        target.mBackImage = (ImageView) finder.castView(view, R.id.back_image, "field 'mBackImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back_tv, "field 'mBackTv' and method 'onClick'");
        target.mBackTv = (TextView) finder.castView(view, R.id.back_tv, "field 'mBackTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.personal_control, "field 'mPersonalControl' and method 'onClick'");
        target.mPersonalControl = (LinearLayout) finder.castView(view, R.id.personal_control, "field 'mPersonalControl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_title_center, "field 'mNoticeTitleCenter' and method 'onClick'");
        target.mNoticeTitleCenter = (TextView) finder.castView(view, R.id.notice_title_center, "field 'mNoticeTitleCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.friends_control, "field 'mFriendsControl' and method 'onClick'");
        target.mFriendsControl = (TextView) finder.castView(view, R.id.friends_control, "field 'mFriendsControl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list is the only bound view with no click listener here; taps on its rows go through
        // the item-click listener the activity installs itself.
        target.mNoticeList = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.notice_list, "field 'mNoticeList'"), R.id.notice_list, "field 'mNoticeList'");
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom' and method 'onClick'");
        target.mTvBottom = (TextView) finder.castView(view, R.id.tv_bottom, "field 'mTvBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The no-network panel is clickable too, which is how the activity retries loading from
        // the offline state.
        view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_net' and method 'onClick'");
        target.ll_net = (LinearLayout) finder.castView(view, R.id.ll_no_net, "field 'll_net'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are dropped; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.mTvHead = null;
        target.mBackImage = null;
        target.mBackTv = null;
        target.mPersonalControl = null;
        target.mNoticeTitleCenter = null;
        target.mFriendsControl = null;
        target.mNoticeList = null;
        target.mTvBottom = null;
        target.ll_net = null;
    }
}
