/*
 * Finds ll_publish in MetualEvaluationFragmentTwo's layout and sends its debounced taps to
 * target.onClicks, passing the tapped view. No fields are bound, so unbind has nothing to clear.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class MetualEvaluationFragmentTwo$$ViewBinder<T extends MetualEvaluationFragmentTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_publish, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
