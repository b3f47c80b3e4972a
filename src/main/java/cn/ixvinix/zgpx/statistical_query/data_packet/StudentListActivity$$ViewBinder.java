/*
 * ButterKnife binder for StudentListActivity: bind finds the iv_no_content and iv_transit views in
 * the source, casts them to the field types and assigns both fields, failing if either view is
 * absent; unbind sets both fields back to null.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class StudentListActivity$$ViewBinder<T extends StudentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.no_content = finder.castView((View) finder.findRequiredView(source, R.id.iv_no_content, "field 'no_content'"), R.id.iv_no_content, "field 'no_content'");
    target.iv_transit = finder.castView((View) finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'"), R.id.iv_transit, "field 'iv_transit'");
  }

  @Override
  public void unbind(T target) {
    target.no_content = null;
    target.iv_transit = null;
  }
}
