/*
 * Loads one activity's details for a view. loadDetails reads the current project, "ptcode" and
 * user values from shared preferences, combines them with the given stage and activity ids into a
 * request map, and sends it through the API client. The reply is handled on the main thread: the
 * loading indicator is hidden and either the details or an error goes to the view. Each
 * subscription is kept in a composite disposable so detachView can cancel requests still in
 * flight.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ActionDetailsPresenter implements ActionDetailsContract.ActionDetailsPresenterTag {
    private ActionDetailsContract.ActionDetailsView view;
    private ApiService api;
    private CompositeDisposable disposables;
    /**
     * These three are re-read from preferences on every loadDetails call, so a changed project or
     * user is picked up on the next load.
     */
    private String projectId;
    private String ptCode;
    private String userId;

    public ActionDetailsPresenter(ActionDetailsContract.ActionDetailsView v) {
        view = v;
        // The API client is built once per presenter, with the RxJava 2 call adapter.
        api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new CompositeDisposable();
    }

    /**
     * Shows the loading indicator first. The matching hideLoading comes from either onError or
     * handleDetails, because onComplete does nothing.
     */
    public void loadDetails(String stage, String activity) {
        if (view != null) {
            view.showLoading();
        }
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_STAGE_ID, stage);
        params.put(ApiConstants.KEY_USER_ID, userId);
        params.put(ApiConstants.KEY_ACTIVITY_ID, activity);

        // The network call runs on the io scheduler and results are delivered on the Android main
        // thread, so the view callbacks below run on the UI thread.
        api.getActivityDetails("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ActionDetailsBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registering the disposable here is what lets detachView cancel
                                // this request if the screen goes away before the reply arrives.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(ActionDetailsBean value) {
                                handleDetails(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError(e);
                                if (view != null) {
                                    view.hideLoading();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            // Hides loading before branching, so the indicator goes away for both
                            // outcomes. Any status other than the success constant is wrapped in a
                            // Throwable whose message is that status text.
                            public void handleDetails(ActionDetailsBean value) {
                                if (view != null) {
                                    view.hideLoading();
                                }
                                if (value.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
                                    view.showDetails(value);
                                } else {
                                    view.showError(new Throwable(value.getStatus()));
                                }
                            }
                        }
                );

    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // clear() disposes the held subscriptions but leaves the container usable, so a later
        // loadDetails can still add to it.
        disposables.clear();
    }
}
