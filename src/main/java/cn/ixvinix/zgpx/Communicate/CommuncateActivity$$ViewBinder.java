/*
 * Copies the views of a CommuncateActivity layout into the activity's fields and clears them
 * again. bind finds each view by resource id in the source and casts it to the field's declared
 * type. unbind sets the same sixteen fields back to null so the activity no longer holds the
 * views. bind must run after the content view is set, as onCreate does right after setContentView.
 */
package cn.ixvinix.zgpx.Communicate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed on T so the binder also serves subclasses. It writes the fields directly, which is why the
 * activity keeps them non-private and in this package.
 */
public class CommuncateActivity$$ViewBinder<T extends CommuncateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view takes two steps: findRequiredView fails if the id is missing from the source, and
    // castView fails if the view has another type. In either error the quoted description names
    // the field.
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_net'");
    target.ll_net = (LinearLayout) finder.castView(view, R.id.ll_no_net, "field 'll_net'");
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_friends_control, "field 'publish'");
    target.publish = (TextView) finder.castView(view, R.id.tv_friends_control, "field 'publish'");
    view = finder.findRequiredView(source, R.id.personal_control, "field 'back'");
    target.back = (LinearLayout) finder.castView(view, R.id.personal_control, "field 'back'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'select'");
    target.select = (ImageView) finder.castView(view, R.id.iv_select, "field 'select'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = (TextView) finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'choose'");
    target.choose = (RelativeLayout) finder.castView(view, R.id.rl_choose, "field 'choose'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'iv_nocontent'");
    target.iv_nocontent = (ImageView) finder.castView(view, R.id.iv_nocontent, "field 'iv_nocontent'");
    // Field names do not always follow the ids: R.id.ryv fills mRecyclerView and
    // R.id.personal_control fills back. Renaming a field means changing both the assignment and
    // its description string.
    view = finder.findRequiredView(source, R.id.sfl, "field 'sfl'");
    target.sfl = (SwipeRefreshLayout) finder.castView(view, R.id.sfl, "field 'sfl'");
    view = finder.findRequiredView(source, R.id.ryv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.ryv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (MagicIndicator) finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.ll_stage, "field 'll_stage'");
    target.ll_stage = (LinearLayout) finder.castView(view, R.id.ll_stage, "field 'll_stage'");
    // ll_stage and ll_stag are two separate ids and fields. The activity hides or shows ll_stag as
    // a whole and attaches the stage click to ll_stage.
    view = finder.findRequiredView(source, R.id.ll_stag, "field 'll_stag'");
    target.ll_stag = (LinearLayout) finder.castView(view, R.id.ll_stag, "field 'll_stag'");
    view = finder.findRequiredView(source, R.id.tv_title_stage, "field 'title_stage'");
    target.title_stage = (TextView) finder.castView(view, R.id.tv_title_stage, "field 'title_stage'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_title_status, "field 'title_status'");
    target.title_status = (TextView) finder.castView(view, R.id.tv_title_status, "field 'title_status'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order.
    target.ll_net = null;
    target.tv_title = null;
    target.publish = null;
    target.back = null;
    target.select = null;
    target.tv_all = null;
    target.choose = null;
    target.iv_nocontent = null;
    target.sfl = null;
    target.mRecyclerView = null;
    target.mIndicator = null;
    target.ll_stage = null;
    target.ll_stag = null;
    target.title_stage = null;
    target.rl_title = null;
    target.title_status = null;
  }
}
