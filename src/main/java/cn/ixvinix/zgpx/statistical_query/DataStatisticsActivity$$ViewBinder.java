/*
 * Connects DataStatisticsActivity's annotated fields to the views of its layout and routes clicks
 * back to the activity. bind looks up each id in source, casts the view to the field's type and
 * assigns it directly, which is why those fields cannot be private. The back arrow and the three
 * rl_ rows each get a debouncing listener that forwards to the activity's single onClick, which
 * tells them apart by view id. unbind sets every bound field back to null.
 */
package cn.ixvinix.zgpx.statistical_query;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

/**
 * The type bound ties this binder to DataStatisticsActivity and its subclasses, whose
 * package-private fields and onClick method it uses.
 */
public class DataStatisticsActivity$$ViewBinder<T extends DataStatisticsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source and puts the quoted description in
     * its message, so a view removed from the layout must also lose its binding here and in the
     * activity.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.notice_title_center, "field 'notice_title_center'");
        target.notice_title_center = finder.castView(view, R.id.notice_title_center, "field 'notice_title_center'");
        // The single view variable is overwritten by each lookup, so a listener has to be attached
        // right after its view is found and before the next lookup.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = finder.castView(view, R.id.iv_title_back, "field 'iv_back'");
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_data_statistics_title, "field 'tv_data_statistics_title'");
        target.tv_data_statistics_title = finder.castView(view, R.id.tv_data_statistics_title, "field 'tv_data_statistics_title'");
        view = finder.findRequiredView(source, R.id.tv_person_number, "field 'tv_person_number'");
        target.tv_person_number = finder.castView(view, R.id.tv_person_number, "field 'tv_person_number'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // Field and id names differ here: progress, progress1 and progress2 feed the logging,
        // study and qualified rates, and the activity's @Bind annotations must keep the same
        // pairs.
        view = finder.findRequiredView(source, R.id.tv_data_statistics_progress, "field 'tv_logging_progress'");
        target.tv_logging_progress = finder.castView(view, R.id.tv_data_statistics_progress, "field 'tv_logging_progress'");
        view = finder.findRequiredView(source, R.id.tv_data_statistics_progress1, "field 'tv_study_progress'");
        target.tv_study_progress = finder.castView(view, R.id.tv_data_statistics_progress1, "field 'tv_study_progress'");
        view = finder.findRequiredView(source, R.id.tv_data_statistics_progress2, "field 'tv_qualified_progress'");
        target.tv_qualified_progress = finder.castView(view, R.id.tv_data_statistics_progress2, "field 'tv_qualified_progress'");
        view = finder.findRequiredView(source, R.id.pb_progress_login, "field 'pb_progress_login'");
        target.pb_progress_login = finder.castView(view, R.id.pb_progress_login, "field 'pb_progress_login'");
        view = finder.findRequiredView(source, R.id.pb_progress_study, "field 'pb_progress_study'");
        target.pb_progress_study = finder.castView(view, R.id.pb_progress_study, "field 'pb_progress_study'");
        view = finder.findRequiredView(source, R.id.pb_progress_qualified, "field 'pb_progress_qualified'");
        target.pb_progress_qualified = finder.castView(view, R.id.pb_progress_qualified, "field 'pb_progress_qualified'");
        view = finder.findRequiredView(source, R.id.rl_login, "field 'rl_login' and method 'onClick'");
        target.rl_login = finder.castView(view, R.id.rl_login, "field 'rl_login'");
        // setOnClickListener also makes the row clickable; the activity can still switch that off
        // with setClickable(false), because that call runs after binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_study, "field 'rl_study' and method 'onClick'");
        target.rl_study = finder.castView(view, R.id.rl_study, "field 'rl_study'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_hege, "field 'rl_hege' and method 'onClick'");
        target.rl_hege = finder.castView(view, R.id.rl_hege, "field 'rl_hege'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_transit, "field 'iv_transit'");
        target.iv_transit = finder.castView(view, R.id.iv_transit, "field 'iv_transit'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.iv_no_content, "field 'no_content'");
        target.no_content = finder.castView(view, R.id.iv_no_content, "field 'no_content'");
    }

    /**
     * Clears exactly the seventeen fields assigned in bind, and the click listeners remain on the
     * views.
     */
    @Override public void unbind(T target) {
        target.notice_title_center = null;
        target.iv_back = null;
        target.tv_data_statistics_title = null;
        target.tv_person_number = null;
        target.tv_time = null;
        target.tv_logging_progress = null;
        target.tv_study_progress = null;
        target.tv_qualified_progress = null;
        target.pb_progress_login = null;
        target.pb_progress_study = null;
        target.pb_progress_qualified = null;
        target.rl_login = null;
        target.rl_study = null;
        target.rl_hege = null;
        target.iv_transit = null;
        target.scrollView = null;
        target.no_content = null;
    }
}
