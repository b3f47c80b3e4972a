/*
 * Connects ScoreActivity's annotated view fields to its inflated layout and routes clicks on the
 * back control to its onClick. bind must run after the layout is set, and unbind nulls the fields
 * again.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is not in the layout, and
    // castView converts the view to the field's declared type.
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.full_score = finder.castView(finder.findRequiredView(source, R.id.tv_full_score, "field 'full_score'"), R.id.tv_full_score, "field 'full_score'");
    target.tv_score = finder.castView(finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'"), R.id.tv_score, "field 'tv_score'");
    target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.mGridview = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'mGridview'"), R.id.gridView, "field 'mGridview'");
    target.tv_errors = finder.castView(finder.findRequiredView(source, R.id.tv_errors, "field 'tv_errors'"), R.id.tv_errors, "field 'tv_errors'");
    target.tv_redo = finder.castView(finder.findRequiredView(source, R.id.tv_redo, "field 'tv_redo'"), R.id.tv_redo, "field 'tv_redo'");
    View view;
    view = finder.findRequiredView(source, R.id.personal_control, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven view fields are nulled; the click listener set in bind stays on its view.
    target.tv_title = null;
    target.full_score = null;
    target.tv_score = null;
    target.tv_time = null;
    target.mGridview = null;
    target.tv_errors = null;
    target.tv_redo = null;
  }
}
