/*
 * Sends a file name together with step and activity ids for the current project and user to the
 * saveUploadFile endpoint, then reports the outcome to an ActionFileContract.View2. saveFile reads
 * session values from SpUtils and builds the request map. The call runs on the io scheduler and
 * the reply is handled on the Android main thread.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.action.SaveAndDeletFileBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;

public class SaveFilePresenter implements ActionFileContract.Presenter {

    private ActionFileContract.View2 view;
    private ApiService api;
    /**
     * Holds the subscription added in onSubscribe.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private String projectId,ptCode,userId;

    public SaveFilePresenter(ActionFileContract.View2 view) {
        this.view = view;
        api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * fileName is sent under KEY_UPLOAD_FILE alongside the step and activity ids. The session
     * fields are reloaded on each call.
     */
    public void saveFile(String activityId,String stepId,String fileName){
        projectId=SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode=SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId=SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String,String> map = new HashMap<>();
        map.put(ApiConstants.KEY_PROJECT_ID,projectId);
        map.put(ApiConstants.KEY_PTCODE,ptCode);
        map.put(ApiConstants.KEY_STEP_ID,stepId);
        map.put(ApiConstants.KEY_USER_ID,userId);
        map.put(ApiConstants.KEY_ACTIVITY_ID,activityId);
        map.put(ApiConstants.KEY_UPLOAD_FILE,fileName);
        //上传文件
        api.saveUploadFile("v339",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        SaveAndDeletFileBean result = (SaveAndDeletFileBean) value;
                        onSaveResult(result);
                    }

                    // No status field is checked: any reply that casts to SaveAndDeletFileBean
                    // goes to onSaveSuccess, and the view must read the result itself.
                    public void onSaveResult(SaveAndDeletFileBean result) {
                        view.hideLoading();
                        view.onSaveSuccess(result);
                    }

                    // On a transport failure, hideLoading runs and then the view gets the raw
                    // Throwable rather than an ApiConstants message.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
