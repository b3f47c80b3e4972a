/*
 * Attaches the fragment's eight view fields to the views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

/**
 * ButterKnife finds this class by the fragment's class name plus this suffix, so it has to keep
 * this name and package. It writes the fields directly, so those fields cannot be private.
 */
public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with the id, and castView throws if
        // the view is not of the field's type. The quoted text names the field in that error
        // message.
        view = finder.findRequiredView(source, R.id.rv_recycler_view, "field 'rv_recycler_view'");
        target.rv_recycler_view = (RecyclerView) finder.castView(view, R.id.rv_recycler_view, "field 'rv_recycler_view'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (ContentLoadingProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_no_net'");
        target.ll_no_net = (LinearLayout) finder.castView(view, R.id.ll_no_net, "field 'll_no_net'");
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
        target.srl_refresh = (SwipeRefreshLayout) finder.castView(view, R.id.srl_refresh,
                "field 'srl_refresh'");
        view = finder.findRequiredView(source, R.id.tv_pub_comment, "field 'tv_pub_comment'");
        target.tv_pub_comment = (TextView) finder.castView(view, R.id.tv_pub_comment, "field 'tv_pub_comment'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
        // The message uses the field name no_content, not the id name iv_no_content.
        view = finder.findRequiredView(source, R.id.iv_no_content, "field 'no_content'");
        target.no_content = (ImageView) finder.castView(view, R.id.iv_no_content, "field 'no_content'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so after unbind the fragment holds no view
        // references. A new bound field must be added to both methods.
        target.rv_recycler_view = null;
        target.progress = null;
        target.ll_no_net = null;
        target.srl_refresh = null;
        target.tv_pub_comment = null;
        target.ll_root = null;
        target.tv_count = null;
        target.no_content = null;
    }
}
