/*
 * Connects CommunicateSHDetailActivity to its inflated layout. bind looks up each view by id,
 * casts it into the matching activity field, and attaches click listeners to three of those views;
 * all three forward to the activity's single onClick. unbind drops every field reference again.
 * bind must run before the activity touches any of these fields, which is why the activity calls
 * ButterKnife.bind right after setContentView.
 */
package cn.ixvinix.zgpx.Communicate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class CommunicateSHDetailActivity$$ViewBinder<T extends CommunicateSHDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here instead of
     * leaving a null field. The description string only names the field in that failure message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.parent = finder.findRequiredView(source, R.id.rl, "field 'parent'");
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.title_center, "field 'tv_title'"), R.id.title_center, "field 'tv_title'");
        target.mTv_width = finder.castView(finder.findRequiredView(source, R.id.tv_width, "field 'mTv_width'"), R.id.tv_width, "field 'mTv_width'");
        // The same view local is reused for each id that needs both a field and a click handler,
        // so the listener goes onto the exact instance just stored in the field.
        view = finder.findRequiredView(source, R.id.personal_control, "field 'mPc' and method 'onClick'");
        target.mPc = finder.castView(view, R.id.personal_control, "field 'mPc'");
        // The debouncing listener lets one click through at a time and drops rapid repeats before
        // they reach the activity's onClick, which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFc = finder.castView(finder.findRequiredView(source, R.id.friends_control, "field 'mFc'"), R.id.friends_control, "field 'mFc'");
        view = finder.findRequiredView(source, R.id.reply_et, "field 'publish_reply' and method 'onClick'");
        target.publish_reply = finder.castView(view, R.id.reply_et, "field 'publish_reply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_bot = finder.castView(finder.findRequiredView(source, R.id.ll_one, "field 'll_bot'"), R.id.ll_one, "field 'll_bot'");
        target.reply_count = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'reply_count'"), R.id.tv_count, "field 'reply_count'");
        target.rl_replay = finder.castView(finder.findRequiredView(source, R.id.commit_btn, "field 'rl_replay'"), R.id.commit_btn, "field 'rl_replay'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rcy_view, "field 'mRecyclerView'"), R.id.rcy_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_more, "field 'mRl_more' and method 'onClick'");
        target.mRl_more = finder.castView(view, R.id.rl_more, "field 'mRl_more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'"), R.id.refresh, "field 'mRefreshLayout'");
    }

    /**
     * Only the fields are nulled; the three click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.parent = null;
        target.tv_title = null;
        target.mTv_width = null;
        target.mPc = null;
        target.mFc = null;
        target.publish_reply = null;
        target.ll_bot = null;
        target.reply_count = null;
        target.rl_replay = null;
        target.mRecyclerView = null;
        target.mRl_more = null;
        target.mRefreshLayout = null;
    }
}
