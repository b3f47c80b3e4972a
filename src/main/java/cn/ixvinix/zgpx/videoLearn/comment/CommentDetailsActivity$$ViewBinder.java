/*
 * Connects the comment-details screen's eight view fields to views in its layout. bind looks up
 * each id in source through the finder, casts the view to the field's type and assigns it. unbind
 * sets the same eight fields back to null, so views are not held after the screen is gone.
 */
package cn.ixvinix.zgpx.videoLearn.comment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CommentDetailsActivity$$ViewBinder<T extends CommentDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is "required", so ButterKnife fails the bind when the id is missing from the
        // inflated layout rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.rv_recycler_view, "field 'rv_recycler_view'");
        target.rv_recycler_view = finder.castView(view, R.id.rv_recycler_view, "field 'rv_recycler_view'");
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
        target.loading_progress = finder.castView(view, R.id.loading_progress, "field 'loading_progress'");
        view = finder.findRequiredView(source, R.id.tv_pub_comment, "field 'tv_pub_comment'");
        target.tv_pub_comment = finder.castView(view, R.id.tv_pub_comment, "field 'tv_pub_comment'");
        view = finder.findRequiredView(source, R.id.activity_comment_details, "field 'activity_comment_details'");
        target.activity_comment_details = finder.castView(view, R.id.activity_comment_details, "field 'activity_comment_details'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
        target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
        view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_no_net'");
        target.ll_no_net = finder.castView(view, R.id.ll_no_net, "field 'll_no_net'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        // The title field is filled from R.id.title_center, so its field name and its view id
        // differ.
        view = finder.findRequiredView(source, R.id.title_center, "field 'title'");
        target.title = finder.castView(view, R.id.title_center, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        // These are the same fields bind assigns, so any field added to bind needs a matching line
        // here.
        target.rv_recycler_view = null;
        target.loading_progress = null;
        target.tv_pub_comment = null;
        target.activity_comment_details = null;
        target.ll_back = null;
        target.ll_no_net = null;
        target.rl = null;
        target.title = null;
    }
}
