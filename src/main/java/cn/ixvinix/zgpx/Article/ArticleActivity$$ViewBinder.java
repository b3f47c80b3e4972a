/*
 * Binds the activity's views from its layout: each lookup finds a view by resource id in `source`,
 * casts it and stores it in the matching field of the activity. `unbind` sets the same twelve
 * fields back to null, so the activity holds no view references once it is unbound.
 */
package cn.ixvinix.zgpx.Article;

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

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field before the next
    // lookup.
    View view;
    // `findRequiredView` fails binding if the id is absent from the layout; the quoted field name
    // is used in that failure message.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'mNocontent'");
    target.mNocontent = finder.castView(view, R.id.iv_nocontent, "field 'mNocontent'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.ll_stage, "field 'll_stage'");
    target.ll_stage = finder.castView(view, R.id.ll_stage, "field 'll_stage'");
    // Only `tv_stage` is looked up as optional, so a layout without that id binds without error.
    view = finder.findOptionalView(source, R.id.tv_stage, null);
    target.tv_stage = finder.castView(view, R.id.tv_stage, "field 'tv_stage'");
    // The field `ll_is_stage` is bound to the id `ll_stag`, and `rl_title` below to `ll_title`;
    // field names and ids differ here.
    view = finder.findRequiredView(source, R.id.ll_stag, "field 'll_is_stage'");
    target.ll_is_stage = finder.castView(view, R.id.ll_stag, "field 'll_is_stage'");
    view = finder.findRequiredView(source, R.id.tv_title_stage, "field 'title_stage'");
    target.title_stage = finder.castView(view, R.id.tv_title_stage, "field 'title_stage'");
    view = finder.findRequiredView(source, R.id.tv_title_status, "field 'title_status'");
    target.title_status = finder.castView(view, R.id.tv_title_status, "field 'title_status'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.ll_title, "field 'rl_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_all = null;
    target.mRecyclerView = null;
    target.ll_content = null;
    target.mNocontent = null;
    target.srl = null;
    target.mIndicator = null;
    target.ll_stage = null;
    target.tv_stage = null;
    target.ll_is_stage = null;
    target.title_stage = null;
    target.title_status = null;
    target.rl_title = null;
  }
}
