/*
 * Callbacks a presenter uses to drive the login screen: progress, field errors, navigation, error
 * messages and the context it needs.
 */
package cn.ixvinix.zgpx.Login;

import android.content.Context;

public interface LoginView {
    // basic action

    void showProgress();

    void hideProgress();

    void showUsernameError(String error);

    void showPasswordError(String error);

    // login actions

    void onLoginSuccess();

    void navigateToRebind();

    void showLoginError(String message,Throwable e);

    public Context getContext();

}
