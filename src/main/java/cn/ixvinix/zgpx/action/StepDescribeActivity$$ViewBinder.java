/*
 * Connects a StepDescribeActivity to its layout. bind finds each view by resource id, casts it and
 * stores it in the matching target field; unbind nulls those same five fields. The back button
 * alone gets a debouncing click listener that forwards to the target's onClick, so quick double
 * taps trigger it once.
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

public class StepDescribeActivity$$ViewBinder<T extends StepDescribeActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the field in its message, when the inflated layout lacks
        // this id, so layout and field ids must stay in step.
        View view = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
        target.ivTitleBack = (ImageView) finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.notice_title_center = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'"), R.id.notice_title_center, "field 'notice_title_center'");
        target.action_describe_web_view = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.action_describe_web_view, "field 'action_describe_web_view'"), R.id.action_describe_web_view, "field 'action_describe_web_view'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'"), R.id.progressBar1, "field 'progressBar'");
        target.iv_transit = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'"), R.id.iv_transit, "field 'iv_transit'");
    }

    /**
     * Clears every reference that bind assigned, so the activity no longer holds its views.
     */
    public void unbind(T target) {
        target.ivTitleBack = null;
        target.notice_title_center = null;
        target.action_describe_web_view = null;
        target.progressBar = null;
        target.iv_transit = null;
    }
}
