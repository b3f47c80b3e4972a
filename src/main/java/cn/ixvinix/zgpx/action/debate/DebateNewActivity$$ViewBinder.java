/*
 * Connects DebateNewActivity's @Bind fields to views looked up by id in the given source, and
 * routes clicks on the back icon and on the comment bar to the activity's onClick. bind must run
 * before the activity touches those fields, and unbind clears them again.
 */
package cn.ixvinix.zgpx.action.debate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DebateNewActivity$$ViewBinder<T extends DebateNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // id looked up here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_title_back, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title_back, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = finder.castView(view, R.id.iv_title_back, "field 'iv_back'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
        // activity's onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.rcy_download, "field 'mRecycle'");
        target.mRecycle = finder.castView(view, R.id.rcy_download, "field 'mRecycle'");
        view = finder.findRequiredView(source, R.id.rl_commen, "field 'rl_com' and method 'onClick'");
        target.rl_com = finder.castView(view, R.id.rl_commen, "field 'rl_com'");
        // Uses the same handler as the back icon; onClick tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
        target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
        view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
        target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.iv_back = null;
        target.mRefresh = null;
        target.mRecycle = null;
        target.rl_com = null;
        target.notice_title_center = null;
        target.iv_transit = null;
    }
}
