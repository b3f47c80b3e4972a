/*
 * Checks credentials asynchronously and reports the outcome through the callback as a field error,
 * a login error, success, or a needed phone rebind.
 */
package cn.ixvinix.zgpx.Login;

public interface LoginModel {

    void login(String xzh, String password, LoginCallback callback);

    interface  LoginCallback {
        void onUsernameError(String error);

        void onPasswordError(String error);

        void onLoginError(String message,Throwable e);

        void onLoginSuccess(boolean sameUser);

        void onNavigateToRebind();
    }
}
