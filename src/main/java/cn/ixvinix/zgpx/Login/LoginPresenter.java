/*
 * Mediates between a LoginView and a LoginModelImpl that it builds from the view's context. login
 * shows progress and hands this presenter to the model as its callback, and each callback forwards
 * the result to the view and hides progress. destroy clears the view reference and each callback
 * checks it, so results that arrive later are dropped. The presenter also requests runtime
 * permissions, which needs the view to be an Activity, and shows a toast when a handled permission
 * result contains a denial.
 */
package cn.ixvinix.zgpx.Login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.ixvinix.zgpx.tools.PermissionRequest;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

public class LoginPresenter implements LoginModel.LoginCallback,LoginPresenterContract{
    private LoginView view;
    private final LoginModel model;
    private final Context context;

    /**
     * The context is taken once here and kept, so the model and the permission toast go on using
     * it after destroy clears the view.
     */
    public LoginPresenter(LoginView view) {
        this.view = view;
        context = view.getContext();
        model = new LoginModelImpl(context);
    }

    @Override
    public void login(String xzh, String password) {
        if(view != null) {
            view.showProgress();
        }
        model.login(xzh, password, this);
    }

    @Override
    public void checkPermissions() {
        // This cast assumes the view is an Activity; any other LoginView implementation fails here
        // with a ClassCastException.
        PermissionRequest permissionRequest = new PermissionRequest.Builder((Activity) view).
                addPermission(Manifest.permission.CAMERA).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                addPermission(Manifest.permission.READ_PHONE_STATE).addPermission(Manifest.permission.WRITE_CONTACTS)
                .addPermission(Manifest.permission.ACCESS_WIFI_STATE).build();
        permissionRequest.requestPermissions();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 111 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 111: {
                boolean flag = false;
                // The loop stops at the first denial. An empty result array, which is what a
                // cancelled request delivers, shows no toast.
                for (int grantStatus : grantResults) {
                    if (grantStatus != PackageManager.PERMISSION_GRANTED) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    ToastUtils.showToast(context,"您必须授予所有权限才能继续！", ToastUtils.ToastDuration.LENGTH_SHORT);
                }
            }
            break;
        }
    }
    @Override
    public void onUsernameError(String error) {
        if(view != null) {
            view.showUsernameError(error);
            view.hideProgress();
        }
    }

    @Override
    public void onPasswordError(String error) {
        if(view != null) {
            view.showPasswordError(error);
            view.hideProgress();
        }
    }

    @Override
    public void onLoginSuccess(boolean sameUser) {
        if(view != null) {
            LogUtil.info("----------");
            // On success the view navigates and finishes before progress is hidden, whereas the
            // rebind path below hides progress first.
            view.onLoginSuccess();
            view.hideProgress();
        }
    }

    @Override
    public void onNavigateToRebind() {
        if (view != null){
            view.hideProgress();
            view.navigateToRebind();
        }
    }

    @Override
    public void onLoginError(String message,Throwable throwable) {
        if(view != null) {
            view.showLoginError(message,throwable);
            view.hideProgress();
        }
    }
}
