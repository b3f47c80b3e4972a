/*
 * Loads one page of the homework list for a stage and hands it to a view. Each load reads the
 * current project, code, user and auth values from SpUtils, builds a form map, calls
 * getMarkTaskList on an IO thread and delivers the result on the main thread. Every subscription
 * joins one CompositeDisposable, so detachView must be called when the screen goes away to cancel
 * requests still in flight.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkListBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class HomeworkListPresenter implements HomeworkListContract.HomeworkListTag{
    private ApiService api;
    private HomeworkListContract.HomeworkListView view;
    /**
     * Holds every live request so detachView can cancel them together.
     */
    private CompositeDisposable disposables;
    private String projectId, ptCode, homeworkUserId;

    public HomeworkListPresenter(HomeworkListContract.HomeworkListView view) {
        this.view = view;
        api = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new CompositeDisposable();
    }

    /**
     * curPage is sent as text, so page 2 becomes "2" and a null Integer becomes "null"; showLoad
     * false lets a refresh or page append run without the loading indicator.
     */
    public void loadHomeworkList(String stageId, String types, Integer curPage, boolean showLoad) {
        // Re-read on every call so a changed project or user takes effect on the next load.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode= SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId= SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        String authId = SpUtils.getString(BaseApplication.getInstance(), "authId");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        params.put(ApiConstants.KEY_TYPE, types);
        params.put(ApiConstants.KEY_CUR_PAGE, "" + curPage);
        // Page size is fixed at 15 rows per request.
        params.put(ApiConstants.KEY_PAGE_SIZE, "15");
        params.put(ApiConstants.KEY_AUTH_ID, authId);
        if (view != null && showLoad) {
            view.showLoading();
        }
        // Network work runs on the IO scheduler and callbacks on the Android main thread, so the
        // view methods may update widgets directly.
        api.getMarkTaskList("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TRHomeworkListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TRHomeworkListBean trHomeworkListBean) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // A response whose status differs from the success value still reaches
                        // onNext; it is reported as a server error rather than shown.
                        if (trHomeworkListBean.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
                            view.showHomeworkList(trHomeworkListBean);
                        } else {
                            view.showHomeworkListError(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }

                    // Transport or parse failures arrive here and are reported with the not-found
                    // constant.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showHomeworkListError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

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
