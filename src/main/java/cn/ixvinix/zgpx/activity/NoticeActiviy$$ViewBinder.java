/*
 * Connects NoticeActiviy's annotated view fields and its click handler to the inflated layout.
 * bind looks up eight views by id and stores each one in its matching field. Seven of them also
 * get a listener that forwards clicks to target.onClick; the notice list gets no listener. unbind
 * clears the same eight fields so the target no longer refers to those views.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class NoticeActiviy$$ViewBinder<T extends NoticeActiviy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes this description if the id is absent,
        // so every id bound here must exist in the target's layout.
        view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead' and method 'onClick'");
        target.mTvHead = finder.castView(view, R.id.tv_head, "field 'mTvHead'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
        // listener here goes to the single onClick method, which then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_image, "field 'mBackImage' and method 'onClick'");
        target.mBackImage = finder.castView(view, R.id.back_image, "field 'mBackImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_tv, "field 'mBackTv' and method 'onClick'");
        target.mBackTv = finder.castView(view, R.id.back_tv, "field 'mBackTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.personal_control, "field 'mPersonalControl' and method 'onClick'");
        target.mPersonalControl = finder.castView(view, R.id.personal_control, "field 'mPersonalControl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_title_center, "field 'mNoticeTitleCenter' and method 'onClick'");
        target.mNoticeTitleCenter = finder.castView(view, R.id.notice_title_center, "field 'mNoticeTitleCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.friends_control, "field 'mFriendsControl' and method 'onClick'");
        target.mFriendsControl = finder.castView(view, R.id.friends_control, "field 'mFriendsControl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list is only stored as a field here; the activity wires its item taps itself.
        view = finder.findRequiredView(source, R.id.notice_list, "field 'mNoticeList'");
        target.mNoticeList = finder.castView(view, R.id.notice_list, "field 'mNoticeList'");
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom' and method 'onClick'");
        target.mTvBottom = finder.castView(view, R.id.tv_bottom, "field 'mTvBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After these fields are cleared they stay null until bind runs again, so the views can be
        // released once the activity is gone.
        target.mTvHead = null;
        target.mBackImage = null;
        target.mBackTv = null;
        target.mPersonalControl = null;
        target.mNoticeTitleCenter = null;
        target.mFriendsControl = null;
        target.mNoticeList = null;
        target.mTvBottom = null;
    }
}
