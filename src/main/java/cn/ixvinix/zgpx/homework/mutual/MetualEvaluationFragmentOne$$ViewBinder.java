/*
 * Binds the views of MetualEvaluationFragmentOne's layout into its fields and routes taps on the
 * release button to target.onClick(). unbind clears the same five fields. Each lookup uses
 * findRequiredView, so a layout that lacks one of these ids fails when bind runs instead of
 * leaving a null field.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.view.StarBar;

import com.xw.repo.XEditText;

public class MetualEvaluationFragmentOne$$ViewBinder<T extends MetualEvaluationFragmentOne> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.et_me, "field 'mEtMe'");
    target.mEtMe = finder.castView(view, R.id.et_me, "field 'mEtMe'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onClick'");
    target.mTvRelease = finder.castView(view, R.id.tv_release, "field 'mTvRelease'");
    // DebouncingOnClickListener merges taps that come in quick succession, so a fast double tap on
    // release calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'mTvSelected'");
    target.mTvSelected = finder.castView(view, R.id.tv_selected, "field 'mTvSelected'");
    view = finder.findRequiredView(source, R.id.ll_input_container, "field 'll_input_container'");
    target.ll_input_container = finder.castView(view, R.id.ll_input_container, "field 'll_input_container'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on the destroyed view tree. Code that runs
    // later must check them for null, as the submit callback does with mRating.
    target.mRating = null;
    target.mEtMe = null;
    target.mTvRelease = null;
    target.mTvSelected = null;
    target.ll_input_container = null;
  }
}
