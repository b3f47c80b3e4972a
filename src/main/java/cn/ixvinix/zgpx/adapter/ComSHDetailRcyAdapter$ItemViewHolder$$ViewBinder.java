/*
 * Fills the seven view fields of an ItemViewHolder from a reply row's layout in bind, finding each
 * by id and casting it to its field's type, and clears them all to null in unbind.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class ComSHDetailRcyAdapter$ItemViewHolder$$ViewBinder<T extends ComSHDetailRcyAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names do not match their ids here: tv_name comes from tv_namen2, tv_reply_count from
    // tv_time2, tv_time from tv_time3 and tv_type2 from tv_role2. Renaming an id means editing the
    // matching pair of lines.
    view = finder.findRequiredView(source, R.id.tv_namen2, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_namen2, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content2, "field 'tv_content'");
    // castView casts to the field's declared type, so the img2 view must be a PsSimpleDraweeView
    // or binding fails.
    view = finder.findRequiredView(source, R.id.img2, "field 'pdv_head'");
    target.pdv_head = finder.castView(view, R.id.img2, "field 'pdv_head'");
    view = finder.findRequiredView(source, R.id.tv_time3, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time3, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tv_reply_count'");
    target.tv_reply_count = finder.castView(view, R.id.tv_time2, "field 'tv_reply_count'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.tv_role2, "field 'tv_type2'");
    target.tv_type2 = finder.castView(view, R.id.tv_role2, "field 'tv_type2'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_content = null;
    target.pdv_head = null;
    target.tv_time = null;
    target.tv_reply_count = null;
    target.tv_delete = null;
    target.tv_type2 = null;
  }
}
