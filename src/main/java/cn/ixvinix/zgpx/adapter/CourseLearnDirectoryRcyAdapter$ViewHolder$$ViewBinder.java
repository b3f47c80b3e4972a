/*
 * Connects the four views of one course-directory row to the fields of a
 * CourseLearnDirectoryRcyAdapter.ViewHolder by resource id, and clears them in unbind.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CourseLearnDirectoryRcyAdapter$ViewHolder$$ViewBinder<T extends CourseLearnDirectoryRcyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must be present, because findRequiredView fails with the quoted field description
   * when an id is missing. The image under iv_directory fills the field named play.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_directory, "field 'play'");
    target.play = finder.castView(view, R.id.iv_directory, "field 'play'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = finder.castView(view, R.id.tv_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.play = null;
    target.count = null;
    target.title = null;
    target.ll = null;
  }
}
