/*
 * Attaches the activity's layout views to its fields when bind runs and releases them in unbind.
 * Each view is found by resource id through the Finder and cast to the field's type. tv_answer,
 * personal_control and no_net also get a click listener that forwards to the activity's single
 * onClick, which tells them apart by view id.
 */
package cn.ixvinix.zgpx.questionnaire.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class AnswerQuestionnaireActivity$$ViewBinder<T extends AnswerQuestionnaireActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error with the quoted description when the id is missing, so
        // each id listed here must exist in the layout the activity sets before calling bind.
        view = (View) finder.findRequiredView(source, R.id.tv_friends_control, "field 'tv_answer' and method 'onClick'");
        target.tv_answer = (TextView) finder.castView(view, R.id.tv_friends_control, "field 'tv_answer'");
        // The debouncing listener ignores taps that arrive before the previous click has been
        // processed, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'"), R.id.tv_size, "field 'tv_size'");
        target.tv_all_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_all_size, "field 'tv_all_size'"), R.id.tv_all_size, "field 'tv_all_size'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.personal_control, "field 'personal_control' and method 'onClick'");
        target.personal_control = (LinearLayout) finder.castView(view, R.id.personal_control, "field 'personal_control'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_question = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_question, "field 'rl_question'"), R.id.rl_question, "field 'rl_question'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_net, "field 'no_net' and method 'onClick'");
        target.no_net = (LinearLayout) finder.castView(view, R.id.ll_no_net, "field 'no_net'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // R.id.ll is the content area that the activity shows or hides opposite the no-network
        // layout.
        target.contentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.tv_answer = null;
        target.tv_title = null;
        target.tv_size = null;
        target.tv_all_size = null;
        target.mViewPager = null;
        target.personal_control = null;
        target.rl_question = null;
        target.no_net = null;
        target.contentLayout = null;
    }
}
