/*
 * Fetches one page of the student statistics list and reports the outcome to a
 * DataQueryContract.DataQueryView. loadStudentList reads stored values from shared preferences,
 * builds the query map and subscribes on the IO scheduler, with results delivered on the main
 * thread. Each request's Disposable is kept in a CompositeDisposable, so detachView can cancel
 * pending requests and drop the view. The response is parsed only to check its status, and on
 * success the raw JSON string goes to the view.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.statiscal_query.StudentListQueryBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class StudentListPresenter {
    private DataQueryContract.DataQueryView view;
    /**
     * Replaced at the start of every loadStudentList call.
     */
    private ApiService apiService= RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    private CompositeDisposable disposables=new CompositeDisposable();
    private String projectId;
    private String ptCode;
    private String homeworkUserId;

    public StudentListPresenter(DataQueryContract.DataQueryView view) {
        this.view = view;
    }

    public void loadStudentList(String stageId,String roleType,String chooseType,Integer curPage,boolean isFirst){
        // A new ApiService is built with createCustomAdapterApi on each call.
        apiService = RetrofitClient.createCustomAdapterApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        // view becomes null after detachView, so it is checked before use.
        if (view != null) {
            view.showLoading();
        }
        // The stored values are read again on every call, so a change to the saved project applies
        // to the next load.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        LogUtil.e("-------------");
            Map<String,String> params=new HashMap<>();

            params.put(ApiConstants.KEY_PROJECT_ID,projectId);
            params.put(ApiConstants.KEY_USER_ID,homeworkUserId);
            params.put(ApiConstants.KEY_STAGE_ID,stageId);
            params.put("roletype",roleType);
            // The page number is sent as a string, and a null curPage becomes "null" through
            // string concatenation.
            params.put(ApiConstants.KEY_CUR_PAGE,curPage+"");
            // Each request asks for a page of 15 rows.
            params.put(ApiConstants.KEY_PAGE_SIZE,"15");
            params.put("choosetype",chooseType);
            // Network work runs on the IO scheduler, and the callbacks come back on the main
            // thread so they can touch the view.
            apiService.getStatisticsList("v339",params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        // This request's own Disposable is kept so onError and onComplete can
                        // remove exactly it from the shared set.
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            // Adding it to the composite lets detachView cancel this request if it
                            // is still running.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(String response) {
                            onResponse(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // delete only drops the finished subscription from the set and does
                            // not dispose it.
                            disposables.delete(disposable);
                            if (view!=null) {
                                view.hideLoading();
                            }
                            view.onDataFailed(ApiConstants.EXCEPTION_NOT_FOUND);
                        }

                        @Override
                        public void onComplete() {
                            disposables.delete(disposable);
                        }
                    });



    }

    /**
     * Hides loading first, so the indicator goes away whether parsing succeeds, reports a server
     * error or throws.
     */
    private void onResponse(String response) {
        if (view != null) {
            view.hideLoading();
        }

        try {
            // Gson maps the JSON into StudentListQueryBean only to reach its status field.
            StudentListQueryBean queryBean = new Gson().fromJson(response, StudentListQueryBean.class);
            String status = queryBean.getStatus();
            // Putting the constant first sends a null status to the else branch.
            if (ApiConstants.SUCCESS_VALUE.equals(status)) {
                view.onDataLoaded(response);
            } else {
                view.onDataFailed(ApiConstants.HTTP_SERVER_ERROR);
            }
        } catch (Exception e) {
            // A parse failure is only printed, and no data or failure callback is sent to the
            // view.
            e.printStackTrace();
        }
    }

    public void detachView() {
        // clear disposes every tracked request but keeps the composite usable, so a later
        // loadStudentList can still add to it.
        disposables.clear();
        view = null;
    }


}
