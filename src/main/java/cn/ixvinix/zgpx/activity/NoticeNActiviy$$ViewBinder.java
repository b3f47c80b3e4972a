/*
 * Attaches the views of NoticeNActiviy's layout to the activity's fields and routes their clicks
 * to its onClick method. bind must run after the layout is set, because each view is looked up in
 * source by its id. unbind clears the same nine fields so the activity no longer holds the views.
 * Seven of the views forward clicks through debouncing listeners, while the list and the offline
 * panel get no listener here.
 */
package cn.ixvinix.zgpx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.listview.XListView;

public class NoticeNActiviy$$ViewBinder<T extends cn.ixvinix.zgpx.activity.NoticeNActiviy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step follows the same pair of calls. findRequiredView fails with the quoted field
   * description if the id is missing from source, and castView converts the view to the field's
   * declared type before it is stored on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead' and method 'onClick'");
    target.mTvHead = finder.castView(view, R.id.tv_head, "field 'mTvHead'");
    // The listener ignores rapid repeat clicks, then passes the view to target.onClick, which
    // branches on the view id.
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
    // The list gets no click listener here; the activity sets its own item click listener.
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
    // The offline panel is bound without a listener; the activity attaches its own retry listener
    // to it.
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_net'");
    target.ll_net = finder.castView(view, R.id.ll_no_net, "field 'll_net'");
  }

  /**
   * Nulls every field that bind set; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvHead = null;
    target.mBackImage = null;
    target.mBackTv = null;
    target.mPersonalControl = null;
    target.mNoticeTitleCenter = null;
    target.mFriendsControl = null;
    target.mNoticeList = null;
    target.mTvBottom = null;
    target.ll_net = null;
  }
}
