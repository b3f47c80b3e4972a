/*
 * Sends two user-bound requests and reports their results to a RebindContract.RebindView. Each
 * method reads the stored user id, builds a parameter map, runs the call on an IO thread and
 * delivers the response on the Android main thread. A response whose status equals
 * ApiConstants.SUCCESS_VALUE goes to the view's success callback. Any other status passes the
 * server message to a failure callback, and a thrown error passes ApiConstants.HTTP_NOT_FOUND
 * instead. Every subscription is collected in one CompositeDisposable, so detachView cancels
 * whatever is still pending.
 */
package cn.ixvinix.zgpx.rebind;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.BindPhoneBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机绑定的presenter
 */
public class BindPhonePresenter {


    /**
     * 用户ID
     */
    private String userId ;
    private RebindContract.RebindView view;
    /**
     * Receives each request's Disposable in onSubscribe, so one clear in detachView reaches every
     * call this presenter started.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ApiService apiService;



    public BindPhonePresenter(RebindContract.RebindView view) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Built once and shared by both requests.
        apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    }


    public void queryBindStatus() {

        //获取用户ID（uid）
        userId = SpUtils.get(BaseApplication.getInstance(), "userId");

        // The user id is read again on every call rather than cached, so a user stored after
        // construction is picked up.
        Map<String, String> params = new HashMap<>();

        params.put("uid",userId);

        // Network work runs on an IO thread, and observeOn moves onNext and onError to the main
        // thread so the view callbacks can touch widgets.
        apiService.sendPhoneCode("v339",params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BindPhoneBean) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(BindPhoneBean bindPhoneBeans) {

                        // Calling equals on the constant means a null status falls into the else
                        // branch instead of throwing.
                        if(ApiConstants.SUCCESS_VALUE.equals(bindPhoneBeans.getStatus())){
                            view.onCodeSent(bindPhoneBeans);
                        }else{
                            view.onError(bindPhoneBeans.getMessage());
                        }
                    }
                });
    }

    public void submitRank(String rank, String machineCode) {

        //获取用户ID（uid）
        userId = SpUtils.get(BaseApplication.getInstance(), "userId");

        Map<String, String> params = new HashMap<>();

        params.put("uid",userId);
        params.put("machineCode",machineCode);
        params.put("rank",rank);

        apiService.bindMobile("v339",params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BindPhoneBean) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike queryBindStatus, failures here go to onFailure, matching the
                        // non-success branch below.
                        view.onFailure(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(BindPhoneBean bindPhoneBeans) {

                        if(ApiConstants.SUCCESS_VALUE.equals(bindPhoneBeans.getStatus())){
                            view.onVerifySuccess();
                        }else{
                            view.onFailure(bindPhoneBeans.getMessage());
                        }
                    }
                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // clear, unlike dispose, leaves the container usable, so requests made after detaching are
        // still tracked.
        disposables.clear();
    }
}
