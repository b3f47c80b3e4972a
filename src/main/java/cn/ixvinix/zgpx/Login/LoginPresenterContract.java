/*
 * Operations the login screen calls on its presenter, from submitting credentials to detaching on
 * destroy.
 */
package cn.ixvinix.zgpx.Login;

public interface LoginPresenterContract {

    void login(String xzh,String password);

    void checkPermissions();

    void destroy();

    void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults);
}
