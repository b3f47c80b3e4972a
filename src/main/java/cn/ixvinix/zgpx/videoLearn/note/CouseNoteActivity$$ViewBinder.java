/*
 * Binds the four views of the note editor layout into CouseNoteActivity's fields, and
 * findRequiredView fails when an id is missing. unbind nulls the same four fields.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CouseNoteActivity$$ViewBinder<T extends CouseNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids differ from field names: back comes from personal_control and tv_type from
    // friends_control, which are the ids CouseNoteActivity.onClick switches on.
    view = finder.findRequiredView(source, R.id.personal_control, "field 'back'");
    target.back = finder.castView(view, R.id.personal_control, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title'");
    target.title = finder.castView(view, R.id.title_center, "field 'title'");
    view = finder.findRequiredView(source, R.id.friends_control, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.friends_control, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
    target.et_text = finder.castView(view, R.id.et_text, "field 'et_text'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tv_type = null;
    target.et_text = null;
  }
}
