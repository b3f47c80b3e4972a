/*
 * Wires StudioFragment's views for ButterKnife, which finds this class by its $$ViewBinder name.
 * bind() looks up each view id in the inflated source and assigns the result to the matching field
 * on the fragment, and unbind() clears the same fields. The id and field pairs must match the
 * @Bind annotations in StudioFragment, or binding fails at runtime. Binding has to run after the
 * layout is inflated and before any field is read, which StudioFragment does in onCreateView.
 */
package cn.ixvinix.zgpx.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.view.ScrollListview;
import cn.ixvinix.zgpx.view.ScrollViewTwo;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bound on T lets this binder serve StudioFragment or a subclass. Fields are written directly,
 * so they must not be private in the fragment.
 */
public class StudioFragment$$ViewBinder<T extends StudioFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each assignment first finds the id with findRequiredView, which raises an error naming the
     * quoted field when the layout lacks that id. castView then checks the view against the
     * field's type, so a layout that uses another widget class for an id fails here instead of at
     * first use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Lookups run in this order, so the first missing id throws and leaves every later field
        // unset.
        target.mTv_project = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_project, "field 'mTv_project'"), R.id.tv_project, "field 'mTv_project'");
        target.mSdv1 = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.sdv_tou1, "field 'mSdv1'"), R.id.sdv_tou1, "field 'mSdv1'");
        target.mSdv2 = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.sdv_tou2, "field 'mSdv2'"), R.id.sdv_tou2, "field 'mSdv2'");
        target.mTv_js = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_js, "field 'mTv_js'"), R.id.tv_js, "field 'mTv_js'");
        target.mTv_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTv_name'"), R.id.tv_name, "field 'mTv_name'");
        target.mTv_cj = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_cj, "field 'mTv_cj'"), R.id.tv_cj, "field 'mTv_cj'");
        target.mTv_zcj = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_zcj, "field 'mTv_zcj'"), R.id.tv_zcj, "field 'mTv_zcj'");
        // The layout must declare the project's own ScrollListview and ScrollViewTwo classes for
        // slv and sv, or the casts fail.
        target.mSlv = (ScrollListview) finder.castView(finder.findRequiredView(source, R.id.slv, "field 'mSlv'"), R.id.slv, "field 'mSlv'");
        target.mTv_nostudy = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_no_study, "field 'mTv_nostudy'"), R.id.tv_no_study, "field 'mTv_nostudy'");
        target.mSv = (ScrollViewTwo) finder.castView(finder.findRequiredView(source, R.id.sv, "field 'mSv'"), R.id.sv, "field 'mSv'");
        target.mLl_title1 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_title1, "field 'mLl_title1'"), R.id.ll_title1, "field 'mLl_title1'");
        target.mLl_title2 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_title2, "field 'mLl_title2'"), R.id.ll_title2, "field 'mLl_title2'");
        target.mRl_show = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_show, "field 'mRl_show'"), R.id.rl_show, "field 'mRl_show'");
        target.mLl_gg = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_gg, "field 'mLl_gg'"), R.id.ll_gg, "field 'mLl_gg'");
        target.mTv_gg1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_gg1, "field 'mTv_gg1'"), R.id.tv_gg1, "field 'mTv_gg1'");
        target.mTv_gg2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_gg2, "field 'mTv_gg2'"), R.id.tv_gg2, "field 'mTv_gg2'");
        target.mTv_gg3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_gg3, "field 'mTv_gg3'"), R.id.tv_gg3, "field 'mTv_gg3'");
        target.mTv_total1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_total1, "field 'mTv_total1'"), R.id.tv_total1, "field 'mTv_total1'");
        target.rl_title = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'"), R.id.rl_title, "field 'rl_title'");
        // The field name differs from the id here (status for ll_status). Error text quotes the
        // field name, not the id.
        target.status = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_status, "field 'status'"), R.id.ll_status, "field 'status'");
        target.ll_isstage = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_isstage, "field 'll_isstage'"), R.id.ll_isstage, "field 'll_isstage'");
        target.gg_title = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_gg_title, "field 'gg_title'"), R.id.tv_gg_title, "field 'gg_title'");
        target.swipe_refresh_layout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'"), R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
        target.iv_project = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_project, "field 'iv_project'"), R.id.iv_project, "field 'iv_project'");
    }

    /**
     * Nulls exactly the fields that bind assigned, so the fragment stops holding views once its
     * hierarchy is released. Any code that reads these fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mTv_project = null;
        target.mSdv1 = null;
        target.mSdv2 = null;
        target.mTv_js = null;
        target.mTv_name = null;
        target.mTv_cj = null;
        target.mTv_zcj = null;
        target.mSlv = null;
        target.mTv_nostudy = null;
        target.mSv = null;
        target.mLl_title1 = null;
        target.mLl_title2 = null;
        target.mRl_show = null;
        target.mLl_gg = null;
        target.mTv_gg1 = null;
        target.mTv_gg2 = null;
        target.mTv_gg3 = null;
        target.mTv_total1 = null;
        target.rl_title = null;
        target.status = null;
        target.ll_isstage = null;
        target.gg_title = null;
        target.swipe_refresh_layout = null;
        target.iv_project = null;
    }
}
