/*
 * Fills a LoginActivity's four widget fields by looking up each view by resource id and casting it
 * to the field's declared type, and clears the fields again on unbind.
 */
package cn.ixvinix.zgpx.Login;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a missing id or a view of the wrong type fails the whole bind,
     * and the quoted field name identifies the offending field in the failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.username_edt, "field 'mUsername'");
        target.mUsername = (EditText) finder.castView(view, R.id.username_edt, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.password_edt, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.password_edt, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginbtn'");
        target.mLoginbtn = (Button) finder.castView(view, R.id.login_btn, "field 'mLoginbtn'");
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = (ContentLoadingProgressBar) finder.castView(view, R.id.progress, "field 'mProgress'");
    }

    /**
     * Nulling the fields drops the activity's references to its views.
     */
    @Override public void unbind(T target) {
        target.mUsername = null;
        target.mPassword = null;
        target.mLoginbtn = null;
        target.mProgress = null;
    }
}
