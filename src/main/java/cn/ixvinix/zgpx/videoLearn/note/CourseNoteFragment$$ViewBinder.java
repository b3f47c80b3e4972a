/*
 * Binds five views of the course-note list layout into CourseNoteFragment's fields and casts each
 * one to its field's declared type. findRequiredView fails with the quoted field description if an
 * id is absent from the source. unbind nulls the same five fields, so the fragment must not use
 * them afterwards.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CourseNoteFragment$$ViewBinder<T extends CourseNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy, "field 'rcy'");
    target.rcy = finder.castView(view, R.id.rcy, "field 'rcy'");
    // The iv_add view goes into the field named add.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'add'");
    target.add = finder.castView(view, R.id.iv_add, "field 'add'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = finder.castView(view, R.id.rl_no_content, "field 'rl_no_content'");
    view = finder.findRequiredView(source, R.id.iv_no_content, "field 'no_content'");
    target.no_content = finder.castView(view, R.id.iv_no_content, "field 'no_content'");
    view = finder.findRequiredView(source, R.id.sfl_refresh, "field 'sfl'");
    target.sfl = finder.castView(view, R.id.sfl_refresh, "field 'sfl'");
  }

  @Override
  public void unbind(T target) {
    target.rcy = null;
    target.add = null;
    target.rl_no_content = null;
    target.no_content = null;
    target.sfl = null;
  }
}
