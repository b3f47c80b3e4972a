/*
 * Connects the title, time, delete icon and delete container of one course-note row to the fields
 * of a CourseLearnNoteRcyAdapter.ViewHolder, and clears them in unbind.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CourseLearnNoteRcyAdapter$ViewHolder$$ViewBinder<T extends CourseLearnNoteRcyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a note row layout missing any of the four fails
   * here with the quoted field description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.iv_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'll_delete'");
    target.ll_delete = finder.castView(view, R.id.ll_delete, "field 'll_delete'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.delete = null;
    target.ll_delete = null;
  }
}
