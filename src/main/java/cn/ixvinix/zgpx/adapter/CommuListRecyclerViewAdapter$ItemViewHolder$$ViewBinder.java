/*
 * Connects the twelve views of one communication list row to the fields of a
 * CommuListRecyclerViewAdapter.ItemViewHolder. ButterKnife's Finder looks up each view by resource
 * id and casts it to the field's type, and unbind clears the same fields again.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommuListRecyclerViewAdapter$ItemViewHolder$$ViewBinder<T extends CommuListRecyclerViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed by ItemViewHolder's ButterKnife.bind call. Each lookup uses
   * findRequiredView, so a layout missing any of these ids fails here, and the quoted field text
   * names the missing view, instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_list, "field 'img'");
    target.img = finder.castView(view, R.id.img_list, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_content, "field 'iv_content'");
    target.iv_content = finder.castView(view, R.id.iv_content, "field 'iv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tv_scan'");
    target.tv_scan = finder.castView(view, R.id.tv_scan, "field 'tv_scan'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
    // The field ll_scan_con is filled from the id ll_scan_content. Because the field name and the
    // id differ, renaming either one means changing both the holder's @Bind and this pair of
    // lines.
    view = finder.findRequiredView(source, R.id.ll_scan_content, "field 'll_scan_con'");
    target.ll_scan_con = finder.castView(view, R.id.ll_scan_content, "field 'll_scan_con'");
    view = finder.findRequiredView(source, R.id.iv_draft, "field 'iv_draft'");
    target.iv_draft = finder.castView(view, R.id.iv_draft, "field 'iv_draft'");
  }

  /**
   * Sets back to null every field that bind filled, so the holder keeps no references to the row's
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.tv_author = null;
    target.tv_type = null;
    target.iv_delete = null;
    target.tv_title = null;
    target.tv_content = null;
    target.iv_content = null;
    target.tv_time = null;
    target.tv_scan = null;
    target.tv_reply = null;
    target.ll_scan_con = null;
    target.iv_draft = null;
  }
}
