/*
 * Connects the verification code screen's layout views to RebindPhoneActivity fields and sends
 * clicks on the code, confirm and back controls to onViewClicked. bind finds each required view by
 * id and casts it into its field. For the clickable views, bind also attaches a debouncing
 * listener. unbind nulls all eight fields so the views can be released with the layout. All
 * lookups are required, so a layout lacking any of these ids fails during bind.
 */
package cn.ixvinix.zgpx.rebind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class RebindPhoneActivity$$ViewBinder<T extends RebindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The et_rebind_code input is stored in the field named etRebindPhone, and the activity reads
    // the typed code from it.
    view = finder.findRequiredView(source, R.id.et_rebind_code, "field 'etRebindPhone'");
    target.etRebindPhone = finder.castView(view, R.id.et_rebind_code, "field 'etRebindPhone'");
    view = finder.findRequiredView(source, R.id.btn_rebind_code, "field 'btnRebindCode' and method 'onViewClicked'");
    target.btnRebindCode = finder.castView(view, R.id.btn_rebind_code, "field 'btnRebindCode'");
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread
    // re-enables it, so a rapid double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rebind_sure, "field 'btnRebindSure' and method 'onViewClicked'");
    target.btnRebindSure = finder.castView(view, R.id.btn_rebind_sure, "field 'btnRebindSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_des, "field 'tvBindDes'");
    target.tvBindDes = finder.castView(view, R.id.tv_bind_des, "field 'tvBindDes'");
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
    view = finder.findRequiredView(source, R.id.notice_title_center, "field 'noticeTitleCenter'");
    target.noticeTitleCenter = finder.castView(view, R.id.notice_title_center, "field 'noticeTitleCenter'");
    view = finder.findRequiredView(source, R.id.view_title_divide, "field 'viewTitleDivide'");
    // Assigned without a cast because the field is a plain View.
    target.viewTitleDivide = view;
  }

  @Override
  public void unbind(T target) {
    target.etRebindPhone = null;
    target.btnRebindCode = null;
    target.btnRebindSure = null;
    target.ivTitleBack = null;
    target.tvBindDes = null;
    target.tvBindPhone = null;
    target.noticeTitleCenter = null;
    target.viewTitleDivide = null;
  }
}
