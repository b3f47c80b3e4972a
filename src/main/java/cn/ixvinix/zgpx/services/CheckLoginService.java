/*
 * Runs in the background and asks the server every ten minutes whether the stored user is still
 * logged in on this device. onCreate reads the device id and the user id once, then a Timer task
 * calls checkLogin on the timer's own thread. When the response status equals
 * ApiConstants.FAIL_VALUE, the service broadcasts a FORCE_REBIND intent. Any other outcome,
 * including a network error, is ignored. onDestroy cancels the timer.
 */
package cn.ixvinix.zgpx.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.BindPhoneBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.disposables.Disposable;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.Timer;
import java.util.TimerTask;

public class CheckLoginService extends Service {
    private Timer timer;
    private TimerTask timerTask;
    private String deviceId;
    private String userId;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获取手机的IMEI
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        // Both ids are captured here and reused by every later check, so a different user id saved
        // afterwards is not seen until the service is created again.
        userId = SpUtils.get(this, "userId");

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkLogin();
            }
        };
        //每10分钟检查登录状态
        timer.schedule(timerTask, 1000 * 60 * 10, 1000 * 60 * 10);
    }

    private void checkLogin() {
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        apiService.checkLogin("v339", userId, deviceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {

                    // The Disposable is not kept, so cancelling the timer does not stop a request
                    // already in flight.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BindPhoneBean) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(BindPhoneBean bindPhoneBeans1) {
                        // Only an explicit FAIL_VALUE triggers the broadcast, and a null status
                        // compares as not equal.
                        if (ApiConstants.FAIL_VALUE.equals(bindPhoneBeans1.getStatus())) {
                            //发送广播
                            Intent intent = new Intent("com.teacher.check.FORCE_REBIND");
                            sendBroadcast(intent);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
