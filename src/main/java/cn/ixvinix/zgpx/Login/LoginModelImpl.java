/*
 * Validates the trimmed credentials, posts them with the device id to the login endpoint, and
 * turns the server's answer into a LoginCallback call. The request runs on the IO scheduler and
 * its result is handled on the main thread, so callbacks may update views directly. A status "1"
 * answer is routed by the bind flag and the stored phone number to either rebind or success. In
 * both cases saveUserInfo first writes the user to shared preferences and the local store. A
 * status "0" answer marks the user logged out and reports the server's error text. For some
 * accounts a separate bind request is sent alongside the login.
 */
package cn.ixvinix.zgpx.Login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.BindPhoneBean;
import cn.ixvinix.zgpx.bean.UserBean;
import cn.ixvinix.zgpx.download.LocalDataManager;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl implements LoginModel {
    private final Context context;

    public LoginModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void login(String xzh, String password, final LoginCallback callback) {
        // Trimming comes before the emptiness checks, so " abc " is sent as "abc" and a name made
        // only of spaces is reported as empty.
        xzh = xzh.trim();
        password = password.trim();

        // At most one field error is reported per attempt; when both fields are empty, only the
        // username error is sent.
        if(TextUtils.isEmpty(xzh)) {
            callback.onUsernameError("用户名不能为空");
        } else if(TextUtils.isEmpty(password)) {
            callback.onPasswordError("密码不能为空");
        } else {
            final ApiService apiService;
            Map<String, String> loginMap;

            final String machineCode;
            // The device id is read only after validation passes, and the same value is reused for
            // the optional bind request.
            machineCode = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            apiService = RetrofitClient.createLoggedApi(
                    ApiService.class,
                    UrlConfig.serverBaseUrl,
                    RxJava2CallAdapterFactory.create());
            loginMap = new HashMap<String, String>();
            loginMap.put("username", xzh);
            loginMap.put("password", password);
            loginMap.put("machineCode", machineCode);
            // Network work runs on an IO thread while the observer below runs on the main thread,
            // so the callbacks it triggers can touch views.
            apiService
                    .login("v339", loginMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(UserBean userbean) {
                            handleLoginResponse(userbean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Transport and parsing failures pass the throwable along, and the
                            // view then shows its fixed message instead of this exception text.
                            callback.onLoginError(e.getMessage(),e);
                        }

                        @Override
                        public void onComplete() {
                        }

                        // Only statuses "1" and "0" lead to a callback. Any other status, or
                        // status "1" without ext info, ends here with no callback at all.
                        public void handleLoginResponse(UserBean userbean) {
                            boolean sameUser = false;

                            LogUtil.info("------login--------");

                            String status;

                            status = userbean.getStatus();
                            if ("1".equals(status)) {
                                UserBean.ExtInfoBean extInfo = userbean.getExtInfo();
                                if (extInfo != null) {
                                    String isBind = extInfo.getIsBind();
                                    Log.e("LoginActivity", "bind=" + isBind);
                                    // this account never has to rebind its phone
                                    if ("sampleuser".equals(userbean.getC().getUsername())){
                                        saveUserInfo(userbean, sameUser, callback,false);
                                        return;
                                    }
                                    // Routing, traced case by case: isBind "2" goes to rebind.
                                    // Otherwise an empty phone goes to rebind. Otherwise isBind
                                    // "0" first sends a bind request and then logs in, and any
                                    // other value logs in directly. For example, isBind "1" with a
                                    // phone set gives onLoginSuccess with no bind request.
                                    if ("2".equals(isBind)) {
                                        saveUserInfo(userbean, sameUser, callback, true);
                                    } else {
                                        if (TextUtils.isEmpty(userbean.getC().getPhone())) {
                                            saveUserInfo(userbean, sameUser, callback,true);
                                        } else {
                                            if ("0".equals(isBind)) {
                                                // The bind request is not awaited, so success is
                                                // reported before the server answers it, and its
                                                // outcome does not change this login's result.
                                                bindPhone(userbean.getC().getId(), machineCode);
                                            }
                                            saveUserInfo(userbean, sameUser, callback,false);
                                        }
                                    }
                                }
                            } else if("0".equals(status)) {
                                // A rejected login stores isLogin as false, replacing any earlier
                                // true value, before the error text is reported with a null
                                // throwable.
                                SpUtils.put(context,"isLogin",false);
                                callback.onLoginError(userbean.getErr(),null);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the user id, converted to a decimal string, together with the device id to the bind
     * endpoint on the same IO and main-thread schedulers as the login.
     */
    private void bindPhone(int userId, String machineCode) {
        ApiService apiService;
        Map<String, String> reqMap;

        apiService = RetrofitClient.createLoggedApi(
                ApiService.class,
                UrlConfig.serverBaseUrl,
                RxJava2CallAdapterFactory.create());
        reqMap = new HashMap<>();
        reqMap.put("uid", userId+"");
        reqMap.put("machineCode", machineCode);
        apiService
                .bindMobile("v339", reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindPhoneBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BindPhoneBean bindPhoneBean) {
                        handleBindPhoneResponse(bindPhoneBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleBindPhoneResponse(BindPhoneBean bindPhoneBean) {
                    }
                });
    }

    /**
     * Stores the account fields in shared preferences and the local database, then reports either
     * rebind or success. sameUser always arrives false and can only be set here.
     */
    private void saveUserInfo(UserBean userbean, boolean sameUser, LoginCallback callback,boolean isNavigate) {
        SpUtils.put(context,"username", userbean.getC().getUsername());
        SpUtils.put(context,"password", userbean.getMessage());

        String userId = String.valueOf(userbean.getC().getId());
        SpUtils.put(context,"phone",userbean.getC().getPhone());
        LogUtil.debug("userId:" + userId);
        // The previous id must be read before it is overwritten below. For example, a stored "42"
        // and a new id 42 give sameUser true, while no stored id or a stored "17" leaves it false.
        String oldUserId = SpUtils.get(context,"userId");
        if(oldUserId != null && userId.equals(oldUserId)) {
            sameUser = true;
        }

        SpUtils.put(context,"userId",userId);
        LogUtil.debug("插入用户：" + LocalDataManager.getInstance(context).saveUser(userbean));

        // Only the success branch sets isLogin to true, so an account sent to rebind is saved but
        // not marked as logged in.
        if (isNavigate){
            callback.onNavigateToRebind();
        } else{
            SpUtils.put(context,"isLogin",true);
            callback.onLoginSuccess(sameUser);
        }
    }
}
