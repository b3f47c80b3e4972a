/*
 * Connects a ShowPhotoActivity to its layout. The photo view is looked up and cast into its field.
 * The cancel and confirm texts are bound and each gets a debouncing click listener that calls the
 * target's onViewClicked, which tells them apart by view id. unbind clears the three fields.
 */
package cn.ixvinix.zgpx.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixvinix.zgpx.R;

public class ShowPhotoActivity$$ViewBinder<T extends ShowPhotoActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivShowPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_show_photo, "field 'ivShowPhoto'"), R.id.iv_show_photo, "field 'ivShowPhoto'");
        View view = (View) finder.findRequiredView(source, R.id.tv_photo_cancel, "field 'tvPhotoCancel' and method 'onViewClicked'");
        target.tvPhotoCancel = (TextView) finder.castView(view, R.id.tv_photo_cancel, "field 'tvPhotoCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local view variable is reused for the second clickable view; the listener set above
        // already holds on to the first.
        view = (View) finder.findRequiredView(source, R.id.tv_photo_sure, "field 'tvPhotoSure' and method 'onViewClicked'");
        target.tvPhotoSure = (TextView) finder.castView(view, R.id.tv_photo_sure, "field 'tvPhotoSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public void unbind(T target) {
        target.ivShowPhoto = null;
        target.tvPhotoCancel = null;
        target.tvPhotoSure = null;
    }
}
