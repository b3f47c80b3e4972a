/*
 * Wires the questionnaire detail screen's layout views into its activity fields and routes clicks
 * to the activity's single onClick handler. bind looks up each view by id and casts it into the
 * matching field. For the back row, the submit text and the detail row, bind also attaches a
 * debouncing listener. unbind clears the same eight fields so the activity no longer holds the
 * views. bind must run after the layout has been inflated, because every lookup is required.
 */
package cn.ixvinix.zgpx.questionnaire.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class QuestionnaireIntroduceActivity$$ViewBinder<T extends QuestionnaireIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.personal_control, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.personal_control, "field 'll_back'");
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread
    // re-enables it, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.notice_title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    // The layout's tv_title id feeds the tv_question_title field, while the header id
    // notice_title_center feeds the tv_title field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_question_title'");
    target.tv_question_title = finder.castView(view, R.id.tv_title, "field 'tv_question_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_author_roletype, "field 'author_roletype'");
    target.author_roletype = finder.castView(view, R.id.tv_author_roletype, "field 'author_roletype'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_sub' and method 'onClick'");
    target.tv_sub = finder.castView(view, R.id.tv_submit, "field 'tv_sub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail' and method 'onClick'");
    target.ll_detail = finder.castView(view, R.id.ll_detail, "field 'll_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_back = null;
    target.tv_title = null;
    target.tv_status = null;
    target.tv_question_title = null;
    target.tv_time = null;
    target.author_roletype = null;
    target.tv_sub = null;
    target.ll_detail = null;
  }
}
