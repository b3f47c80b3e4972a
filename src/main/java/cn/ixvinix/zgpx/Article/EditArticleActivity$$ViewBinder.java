/*
 * Copies six views from the activity's layout into fields of EditArticleActivity, looking each one
 * up by id. bind finds each view with findRequiredView, which fails with the quoted field name if
 * the id is missing, and then casts it to the field's type. unbind sets the same six fields back
 * to null, so the activity must not use those fields after it runs.
 */
package cn.ixvinix.zgpx.Article;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.pic.widget.AlbumViewPager;
import cn.ixvinix.zgpx.pic.widget.FilterImageView;

public class EditArticleActivity$$ViewBinder<T extends EditArticleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is followed by its cast and assignment. The description string is used only in
     * the error raised when a view is missing or has the wrong type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_add_pic, "field 'll_addPic'");
        target.ll_addPic = finder.castView(view, R.id.ll_add_pic, "field 'll_addPic'");
        view = finder.findRequiredView(source, R.id.sl_pic, "field 'hScrollView'");
        target.hScrollView = finder.castView(view, R.id.sl_pic, "field 'hScrollView'");
        view = finder.findRequiredView(source, R.id.post_add_pic, "field 'post_add_pic'");
        target.post_add_pic = finder.castView(view, R.id.post_add_pic, "field 'post_add_pic'");
        view = finder.findRequiredView(source, R.id.ll_unsub_container, "field 'picContainer'");
        target.picContainer = finder.castView(view, R.id.ll_unsub_container, "field 'picContainer'");
        view = finder.findRequiredView(source, R.id.albumviewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.albumviewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.pagerview, "field 'pagerContainer'");
        target.pagerContainer = finder.castView(view, R.id.pagerview, "field 'pagerContainer'");
    }

    /**
     * Clears only the six fields that bind set. Views the activity found by itself in findViews
     * are left alone.
     */
    @Override public void unbind(T target) {
        target.ll_addPic = null;
        target.hScrollView = null;
        target.post_add_pic = null;
        target.picContainer = null;
        target.viewpager = null;
        target.pagerContainer = null;
    }
}
