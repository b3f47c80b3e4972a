/*
 * Connects each view field of the course-list row holder to its view in the row layout, and clears
 * those fields again. bind looks up each id with findRequiredView and casts the view to the
 * field's type. The quoted description names the target field.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CourseLearnRcyViewAdapter$ItemViewHolder$$ViewBinder<T extends CourseLearnRcyViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one id in source, then casts that view into the matching holder
   * field, so after bind returns all eight fields refer to views inside the row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cour_name, "field 'tv_cour_name'");
    target.tv_cour_name = finder.castView(view, R.id.tv_cour_name, "field 'tv_cour_name'");
    view = finder.findRequiredView(source, R.id.tv_cour_time, "field 'tv_cour_time'");
    target.tv_cour_time = finder.castView(view, R.id.tv_cour_time, "field 'tv_cour_time'");
    // The id here is tv_count_user but the field is user_count; the description string follows the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.tv_count_user, "field 'user_count'");
    target.user_count = finder.castView(view, R.id.tv_count_user, "field 'user_count'");
    view = finder.findRequiredView(source, R.id.iv_course, "field 'iv_course'");
    target.iv_course = finder.castView(view, R.id.iv_course, "field 'iv_course'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_p, "field 'tv_p'");
    target.tv_p = finder.castView(view, R.id.tv_p, "field 'tv_p'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Sets the same eight fields bound above to null, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_cour_name = null;
    target.tv_cour_time = null;
    target.user_count = null;
    target.iv_course = null;
    target.tv_progress = null;
    target.tv_time = null;
    target.tv_p = null;
    target.ll = null;
  }
}
