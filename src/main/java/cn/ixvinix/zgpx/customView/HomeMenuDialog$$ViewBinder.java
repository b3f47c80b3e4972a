/*
 * Connects HomeMenuDialog's view fields to the views in its inflated layout and sends taps on the
 * two close icons to its onViewClicked. ButterKnife.bind on the dialog finds this binder and calls
 * bind with the layout root as source. unbind clears the same eight fields. Each lookup is by
 * resource id, so the ids here must match the @Bind annotations in HomeMenuDialog.
 */
package cn.ixvinix.zgpx.customView;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMenuDialog$$ViewBinder<T extends HomeMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id. The quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tv_menu_dialog_day, "field 'tvMenuDialogDay'");
    target.tvMenuDialogDay = finder.castView(view, R.id.tv_menu_dialog_day, "field 'tvMenuDialogDay'");
    view = finder.findRequiredView(source, R.id.tv_menu_dialog_week, "field 'tvMenuDialogWeek'");
    target.tvMenuDialogWeek = finder.castView(view, R.id.tv_menu_dialog_week, "field 'tvMenuDialogWeek'");
    view = finder.findRequiredView(source, R.id.tv_menu_dialog_year, "field 'tvMenuDialogYear'");
    target.tvMenuDialogYear = finder.castView(view, R.id.tv_menu_dialog_year, "field 'tvMenuDialogYear'");
    view = finder.findRequiredView(source, R.id.rl_menu_dialog_time, "field 'rlMenuDialogTime'");
    target.rlMenuDialogTime = finder.castView(view, R.id.rl_menu_dialog_time, "field 'rlMenuDialogTime'");
    view = finder.findRequiredView(source, R.id.view_pager_menu, "field 'viewPagerMenu'");
    target.viewPagerMenu = finder.castView(view, R.id.view_pager_menu, "field 'viewPagerMenu'");
    view = finder.findRequiredView(source, R.id.magic_indicator_menu, "field 'magicIndicatorMenu'");
    target.magicIndicatorMenu = finder.castView(view, R.id.magic_indicator_menu, "field 'magicIndicatorMenu'");
    view = finder.findRequiredView(source, R.id.iv_menu_close, "field 'ivMenuClose' and method 'onViewClicked'");
    target.ivMenuClose = finder.castView(view, R.id.iv_menu_close, "field 'ivMenuClose'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_menu_dialog_back, "field 'ivMenuDialogBack' and method 'onViewClicked'");
    target.ivMenuDialogBack = finder.castView(view, R.id.iv_menu_dialog_back, "field 'ivMenuDialogBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are dropped. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvMenuDialogDay = null;
    target.tvMenuDialogWeek = null;
    target.tvMenuDialogYear = null;
    target.rlMenuDialogTime = null;
    target.viewPagerMenu = null;
    target.magicIndicatorMenu = null;
    target.ivMenuClose = null;
    target.ivMenuDialogBack = null;
  }
}
