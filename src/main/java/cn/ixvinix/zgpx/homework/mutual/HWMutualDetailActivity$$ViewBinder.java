/*
 * Butter Knife view binder for HWMutualDetailActivity. bind looks up each annotated id in the
 * source, casts the view to the field's type and assigns it. unbind clears the same fields. The
 * personal_control view also gets a click listener that forwards to the activity's onClick.
 * findRequiredView fails with the quoted field description when an id is missing, so every bound
 * id must exist in the inflated layout.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

// Generated code from Butter Knife. Do not modify!
public class HWMutualDetailActivity$$ViewBinder<T extends cn.ixvinix.zgpx.homework.mutual.HWMutualDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for this id mentions both
    // bindings.
    view = finder.findRequiredView(source, R.id.personal_control, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.personal_control, "field 'back'");
    // DebouncingOnClickListener filters out repeated rapid clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'image'");
    target.image = finder.castView(view, R.id.sdv_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_task_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_task_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_task_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_task_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_task_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_task_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_task_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.ll_task_pic, "field 'll_task_pic'");
    target.ll_task_pic = finder.castView(view, R.id.ll_task_pic, "field 'll_task_pic'");
    view = finder.findRequiredView(source, R.id.rv_task_video, "field 'rcy_task_video'");
    target.rcy_task_video = finder.castView(view, R.id.rv_task_video, "field 'rcy_task_video'");
    view = finder.findRequiredView(source, R.id.full_screen, "field 'fullScreen'");
    target.fullScreen = finder.castView(view, R.id.full_screen, "field 'fullScreen'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.sl_all, "field 'sl_all'");
    target.sl_all = finder.castView(view, R.id.sl_all, "field 'sl_all'");
    view = finder.findRequiredView(source, R.id.ll_task_flash, "field 'll_flash'");
    target.ll_flash = finder.castView(view, R.id.ll_task_flash, "field 'll_flash'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. The listener set on back
   * stays on its view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.image = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_content = null;
    target.ll_task_pic = null;
    target.rcy_task_video = null;
    target.fullScreen = null;
    target.rl_title = null;
    target.sl_all = null;
    target.ll_flash = null;
  }
}
