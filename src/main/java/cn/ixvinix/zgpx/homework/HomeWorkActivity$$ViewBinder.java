/*
 * Connects HomeWorkActivity's view fields to the views of its layout. bind looks each view up by
 * id in source, casts it to the field's type and stores it on the target, and unbind nulls the
 * same twelve fields. Three of these views, the ones stored in back, ll_stage and no_net, also get
 * a click listener that forwards to target.onClick, where the activity tells them apart by view
 * id.
 */
package cn.ixvinix.zgpx.homework;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeWorkActivity$$ViewBinder<T extends HomeWorkActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent, and
   * castView does the same when the view is not of the field's type. So a layout change that drops
   * or retypes any of these views shows up as soon as bind runs.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.rcy = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, 2131689703, "field 'rcy'"), 2131689703, "field 'rcy'"));
    // The view is kept in a local because it is both cast into a field and given a click listener.
    View backView = (View)finder.findRequiredView(source, 2131689714, "field 'back' and method 'onClick'");
    target.back = ((LinearLayout)finder.castView(backView, 2131689714, "field 'back'"));
    // ButterKnife's debouncing listener ignores clicks that arrive before it has re-enabled itself
    // after the previous one.
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689801, "field 'tv_title'"), 2131689801, "field 'tv_title'"));
    target.sfl = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, cn.ixvinix.zgpx.R.id.sfl, "field 'sfl'"), cn.ixvinix.zgpx.R.id.sfl, "field 'sfl'"));
    target.no_content = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131689607, "field 'no_content'"), 2131689607, "field 'no_content'"));
    target.progressBar = ((ContentLoadingProgressBar)finder.castView((View)finder.findRequiredView(source, 2131689550, "field 'progressBar'"), 2131689550, "field 'progressBar'"));
    View stageView = (View)finder.findRequiredView(source, 2131689794, "field 'll_stage' and method 'onClick'");
    target.ll_stage = ((LinearLayout)finder.castView(stageView, 2131689794, "field 'll_stage'"));
    stageView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.is_stage = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131689795, "field 'is_stage'"), 2131689795, "field 'is_stage'"));
    target.title_stage = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689797, "field 'title_stage'"), 2131689797, "field 'title_stage'"));
    target.title_status = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689798, "field 'title_status'"), 2131689798, "field 'title_status'"));
    target.rl_title = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131689796, "field 'rl_title'"), 2131689796, "field 'rl_title'"));
    View noNetView = (View)finder.findRequiredView(source, 2131689802, "field 'no_net' and method 'onClick'");
    target.no_net = ((LinearLayout)finder.castView(noNetView, 2131689802, "field 'no_net'"));
    noNetView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears exactly the fields bind set, so activity code that reads these fields after unbind gets
   * null.
   */
  public void unbind(T target)
  {
    target.rcy = null;
    target.back = null;
    target.tv_title = null;
    target.sfl = null;
    target.no_content = null;
    target.progressBar = null;
    target.ll_stage = null;
    target.is_stage = null;
    target.title_stage = null;
    target.title_status = null;
    target.rl_title = null;
    target.no_net = null;
  }
}
