/*
 * Wires MutualDetailActivity's views once its layout is set: bind looks up each required view by
 * id, casts it into the matching field on the target, and attaches debounced click listeners that
 * forward to target.onClick; unbind clears the fields again. bind has to run after setContentView,
 * because ButterKnife's required lookup throws when an id is absent, using the description string
 * to name the field or method. The personal_control view only gets a listener and no field, so
 * unbind has nothing to clear for it.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

public class MutualDetailActivity$$ViewBinder<T extends MutualDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.pdv_head, "field 'pdv_head'");
        target.pdv_head = finder.castView(view, R.id.pdv_head, "field 'pdv_head'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_role_type, "field 'tv_role_type'");
        target.tv_role_type = finder.castView(view, R.id.tv_role_type, "field 'tv_role_type'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.ll_content_container, "field 'll_content_container' and method 'onClick'");
        target.ll_content_container = finder.castView(view, R.id.ll_content_container, "field 'll_content_container'");
        // ButterKnife's debouncing listener ignores repeat taps that arrive before the previous
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
        target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
        view = finder.findRequiredView(source, R.id.personal_control, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to their views.
        target.tv_content = null;
        target.pdv_head = null;
        target.tv_name = null;
        target.tv_role_type = null;
        target.tv_time = null;
        target.ll_content_container = null;
        target.view_pager = null;
    }
}
