/*
 * Binds the five views of the course introduction layout into the fragment's package-private
 * fields and clears them again on unbind. For each id, findRequiredView looks up the view and
 * names the quoted field if it is missing, then castView converts it to the field's declared type.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class CourseIntroduceFragment$$ViewBinder<T extends cn.ixvinix.zgpx.videoLearn.CourseIntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'title'");
    target.title = finder.castView(view, R.id.tv_course_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_course_type, "field 'type'");
    target.type = finder.castView(view, R.id.iv_course_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tv_count_user, "field 'count_user'");
    target.count_user = finder.castView(view, R.id.tv_count_user, "field 'count_user'");
    view = finder.findRequiredView(source, R.id.tv_comm_count, "field 'coun_comm'");
    target.coun_comm = finder.castView(view, R.id.tv_comm_count, "field 'coun_comm'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'introduce'");
    target.introduce = finder.castView(view, R.id.tv_intro, "field 'introduce'");
  }

  /**
   * Nulling each field drops the fragment's references to views that belong to a destroyed layout.
   * The fragment's fields must keep these exact names for this class to compile.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.type = null;
    target.count_user = null;
    target.coun_comm = null;
    target.introduce = null;
  }
}
