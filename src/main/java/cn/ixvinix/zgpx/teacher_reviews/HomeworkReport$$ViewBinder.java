/*
 * Wires HomeworkReport's views after its layout is set. bind looks up each required view by id,
 * casts it to the field's type and stores it in the matching target field. Clicks on rl and on the
 * back button go through DebouncingOnClickListener to target.onClick, and unbind drops the field
 * references again.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeworkReport$$ViewBinder<T extends HomeworkReport> implements ButterKnife.ViewBinder<T> {
    
    
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'"), R.id.notice_title_center, "field 'tv_title'");
        target.mRefreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'"), R.id.refresh, "field 'mRefreshLayout'");
        target.mRecycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mRecycle'"), R.id.recycle, "field 'mRecycle'");
        // One lookup serves both the rl field and its click listener, so its error text names the
        // field and the method.
        View view = (View)finder.findRequiredView(source, R.id.rl, "field 'rl' and method 'onClick'");
        target.rl = (RelativeLayout) finder.castView(view, R.id.rl, "field 'rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
        ((View) finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view
            ) {
                target.onClick(view);
            }
        });
    }
    
    
    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.mRefreshLayout = null;
        target.mRecycle = null;
        target.rl = null;
        target.tv_type = null;
    }
    
    
}
