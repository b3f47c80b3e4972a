/*
 * Binds the submit screen's views onto the activity and releases them again. `bind` asks the
 * finder for each view by id in the given source, casts it to the field's declared type and stores
 * it on the target. `unbind` sets the same eleven fields back to null. Both methods list the
 * fields in the same order, so adding or removing a bound view means editing both of them.
 */
package cn.ixvinix.zgpx.homework.submit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

import com.xw.repo.XEditText;

/**
 * Typed on the activity class so it can write the package-visible view fields directly, which is
 * why those fields cannot be private.
 */
public class SubmitActivity$$ViewBinder<T extends cn.ixvinix.zgpx.homework.submit.SubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids throws here instead of leaving
   * a null field. The string passed with each id only labels the field in that failure message.
   * The single `view` local is reused for each find-then-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_submit, "field 'tv_action_submit'");
    target.tv_action_submit = finder.castView(view, R.id.tv_action_submit, "field 'tv_action_submit'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'iv_add_picture'");
    target.iv_add_picture = finder.castView(view, R.id.iv_add_picture, "field 'iv_add_picture'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_pick_photo, "field 'tv_pick_photo'");
    target.tv_pick_photo = finder.castView(view, R.id.tv_pick_photo, "field 'tv_pick_photo'");
    view = finder.findRequiredView(source, R.id.rv_recycler_view, "field 'rv_recycler_view'");
    target.rv_recycler_view = finder.castView(view, R.id.rv_recycler_view, "field 'rv_recycler_view'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_summary_text, "field 'tv_summary_text'");
    target.tv_summary_text = finder.castView(view, R.id.tv_summary_text, "field 'tv_summary_text'");
    view = finder.findRequiredView(source, R.id.ll_add_pic_container, "field 'll_add_pic_container'");
    target.ll_add_pic_container = finder.castView(view, R.id.ll_add_pic_container, "field 'll_add_pic_container'");
    view = finder.findRequiredView(source, R.id.tv_pick_photo_camera, "field 'tv_pick_photo_camera'");
    target.tv_pick_photo_camera = finder.castView(view, R.id.tv_pick_photo_camera, "field 'tv_pick_photo_camera'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tv_text_count'");
    target.tv_text_count = finder.castView(view, R.id.tv_text_count, "field 'tv_text_count'");
    view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'iv_red_dot'");
    target.iv_red_dot = finder.castView(view, R.id.iv_red_dot, "field 'iv_red_dot'");
  }

  /**
   * Only drops the target's references to the views so it stops holding them after unbinding; the
   * views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tv_action_submit = null;
    target.iv_add_picture = null;
    target.ll_container = null;
    target.tv_pick_photo = null;
    target.rv_recycler_view = null;
    target.editText = null;
    target.tv_summary_text = null;
    target.ll_add_pic_container = null;
    target.tv_pick_photo_camera = null;
    target.tv_text_count = null;
    target.iv_red_dot = null;
  }
}
