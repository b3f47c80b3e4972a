/*
 * Binds the three @Bind fields of EditCommunicateActivity. bind finds each view by resource id in
 * the given source, casts it to the field's type and assigns it, and unbind sets the same fields
 * back to null.
 */
package cn.ixvinix.zgpx.Communicate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class EditCommunicateActivity$$ViewBinder<T extends EditCommunicateActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder aFinder, final T aTarget, Object aSource) {
        // findRequiredView throws instead of returning null when the id is absent, and the quoted
        // field name appears in its error message. The same holds for the two lines below.
        aTarget.publish = (TextView) aFinder.castView((View) aFinder.findRequiredView(aSource, R.id.tv_update, "field 'publish'"), R.id.tv_update, "field 'publish'");
        aTarget.pagerContainer = (RelativeLayout) aFinder.castView((View) aFinder.findRequiredView(aSource, R.id.pagerview, "field 'pagerContainer'"), R.id.pagerview, "field 'pagerContainer'");
        aTarget.cancel = (TextView) aFinder.castView((View) aFinder.findRequiredView(aSource, R.id.back_tv, "field 'cancel'"), R.id.back_tv, "field 'cancel'");
    }

    @Override
    public void unbind(T aTarget) {
        aTarget.publish = null;
        aTarget.pagerContainer = null;
        aTarget.cancel = null;
    }
}
