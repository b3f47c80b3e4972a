/*
 * Loads the statistics summary for the current project and hands it to a StatisticsView.
 * loadStatistics reads the stored project id and user id, builds the request map and can show a
 * loading indicator. It then runs the call on an IO thread and delivers results on the main
 * thread. A response reaches showStatistics after hideLoading, and a thrown error reaches
 * showError with ApiConstants.HTTP_NOT_FOUND. Subscriptions are kept so detachView can cancel
 * them.
 */
package cn.ixvinix.zgpx.statistical_query;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.action.BasePresenter;
import cn.ixvinix.zgpx.bean.statiscal_query.DataStatisticsBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class StatisticsPresenter extends BasePresenter {
    private StatisticsContract.StatisticsView view;
    private ApiService apiService;

    private io.reactivex.disposables.CompositeDisposable disposables;
    private String projectId;
    private String ptCode;
    /**
     * These three fields are overwritten from storage on every load, so they hold the values of
     * the latest request.
     */
    private String homeworkUserId;

    public StatisticsPresenter(StatisticsContract.StatisticsView view) {
        // The base class receives the view too, and this class keeps its own typed reference for
        // its callbacks.
        super(view);
        this.view = view;
        apiService = RetrofitClient.createLoggedApi(ApiService.class,
                UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    //加载统计数据
    public void loadStatistics(String stageId,String roletype, boolean startRefresh) {
        projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> map = new HashMap<>();
        map.put(ApiConstants.KEY_PROJECT_ID, projectId);
        map.put(ApiConstants.KEY_STAGE_ID, stageId);
        // The stored "homeworkuserid" value is sent under the key "userId".
        map.put("userId", homeworkUserId);
        map.put("roletype", roletype);
        // Loading is shown only when startRefresh is true, but both callbacks call hideLoading
        // either way.
        if (view != null && startRefresh) {
            view.showLoading();
        }

        apiService.getStatisticsContent("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((DataStatisticsBean) o);
                    }

                    public void onResult(DataStatisticsBean result) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // The presenter does not check the status; showStatistics decides what to
                        // display from the whole bean.
                        view.showStatistics(result);
                    }
                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        disposables.clear();
    }
}
