/*
 * Fills a DocViewHolder's three view fields by resource id in bind, casting each view to its
 * field's type, and sets them back to null in unbind.
 */
package cn.ixvinix.zgpx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class ComSHDetailRcyAdapter$DocViewHolder$$ViewBinder<T extends ComSHDetailRcyAdapter.DocViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row view, so the document row layout
    // must contain all three ids. The quoted field text only labels that error.
    view = finder.findRequiredView(source, R.id.ll_docs_container, "field 'doc_container'");
    target.doc_container = finder.castView(view, R.id.ll_docs_container, "field 'doc_container'");
    view = finder.findRequiredView(source, R.id.ll_pic_container, "field 'pic_container'");
    target.pic_container = finder.castView(view, R.id.ll_pic_container, "field 'pic_container'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'iv_nocontent'");
    target.iv_nocontent = finder.castView(view, R.id.iv_nocontent, "field 'iv_nocontent'");
  }

  @Override
  public void unbind(T target) {
    target.doc_container = null;
    target.pic_container = null;
    target.iv_nocontent = null;
  }
}
