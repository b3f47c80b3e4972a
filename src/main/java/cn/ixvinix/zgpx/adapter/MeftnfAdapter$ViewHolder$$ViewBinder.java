/*
 * Attaches the five view fields of MeftnfAdapter's row holder to the views in the row layout, and
 * clears them on unbind. The quoted descriptions name the field each lookup serves.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class MeftnfAdapter$ViewHolder$$ViewBinder<T extends MeftnfAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a required view by id in source and casts it into the matching holder field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    // btn_delete is cast into mBtDelete, which the holder declares as a TextView.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtDelete'");
    target.mBtDelete = finder.castView(view, R.id.btn_delete, "field 'mBtDelete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  /**
   * Nulls all five fields set in bind so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.mImg = null;
    target.mBtDelete = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mContent = null;
  }
}
