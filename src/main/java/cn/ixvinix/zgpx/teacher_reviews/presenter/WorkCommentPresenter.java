/*
 * Fetches the work detail of one user task for the comment screen, either directly by user task id
 * or as an entry of a paged list. Both loads read the current project, code and user from SpUtils,
 * build a form map, call the API on an IO thread and return on the main thread to the same
 * showWorkComment and showWorkCommentError callbacks. Requests share one CompositeDisposable, so
 * detachView cancels whichever load is still running.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class WorkCommentPresenter {
    private ApiService api = RetrofitClient.createLoggedApi(ApiService.class,
            UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    private WorkCommentContract.WorkCommentView view;
    private String projectId, ptCode, homeworkUserId;

    /**
     * Collects each request's Disposable in onSubscribe so detachView can cancel them all.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public WorkCommentPresenter(WorkCommentContract.WorkCommentView view) {
        this.view = view;
    }

    /**
     * Cancels pending requests so no callback reaches the view after it is gone; the presenter
     * stays usable for later loads.
     */
    public void detachView() {
        disposables.clear();
    }

    /**
     * correct is sent as its decimal text, so 1 becomes "1"; the loading indicator is shown before
     * the stored values are read, so it appears even if the request later fails.
     */
    public void loadWorkComment(String stageId, String taskId, String userTaskId, int correct) {
        if (view != null) {
            view.showCommentLoading();
        }
        // Read afresh on each call so the request always uses the values stored at that moment.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_TASK_ID, taskId);
        params.put(ApiConstants.KEY_USERTASK_ID, userTaskId);
        params.put(ApiConstants.KEY_CORRECT, "" + correct);
        api.getMarkUserContent("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(WorkDetailBean workDetailBean) {
                        if (view != null) {
                            view.hideCommentLoading();
                        }
                        // Comparing from the constant side sends a null status to the error branch
                        // instead of throwing.
                        if (ApiConstants.SUCCESS_VALUE.equals(workDetailBean.getStatus())) {
                            view.showWorkComment(workDetailBean);
                        } else {
                            // A non-success status here is reported as a server error, while the
                            // paged load reports the not-implemented constant for the same case.
                            view.showWorkCommentError(ApiConstants.HTTP_SERVER_ERROR);
                        }
                    }

                    // Network or parsing failures land here and are reported with the not-found
                    // constant after the indicator is hidden.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideCommentLoading();
                        }
                        view.showWorkCommentError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks getMarkNextUserTask for the entry at curPage within the list selected by type; for
     * example type 1 and curPage 3 are sent as "1" and "3", alongside the same project, code,
     * user, stage and task fields as the direct load.
     */
    public void loadWorkCommentPaged(String stageId, String taskId, String userTaskId, int correct, int type, int curPage, boolean fromMark) {
        if (view != null) {
            view.showCommentLoading();
        }
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.KEY_PROJECT_ID, projectId);
        params.put(ApiConstants.KEY_PTCODE, ptCode);
        params.put(ApiConstants.KEY_USER_ID, homeworkUserId);
        params.put(ApiConstants.KEY_STAGE_ID, stageId);
        params.put(ApiConstants.KEY_TASK_ID, taskId);
        // With fromMark true the map has no user task key at all, not an empty one, so userTaskId
        // has no effect on the request.
        if(!fromMark) params.put(ApiConstants.KEY_USERTASK_ID, userTaskId);
        params.put(ApiConstants.KEY_CORRECT, "" +correct);
        params.put(ApiConstants.KEY_TYPE, "" + type);
        params.put(ApiConstants.KEY_CUR_PAGE, "" + curPage);
        api.getMarkNextUserTask("v339", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WorkDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(WorkDetailBean workDetailBean) {
                        if (view != null) {
                            view.hideCommentLoading();
                        }
                        // Results go to the same showWorkComment callback as loadWorkComment, so
                        // the view cannot tell which load produced them.
                        if (ApiConstants.SUCCESS_VALUE.equals(workDetailBean.getStatus())) {
                            view.showWorkComment(workDetailBean);
                        } else {
                            view.showWorkCommentError(ApiConstants.HTTP_NOT_IMPLEMENTED);
                        }
                    }

                    // Failures of the paged call are reported with the not-found constant,
                    // matching loadWorkComment.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideCommentLoading();
                        }
                        view.showWorkCommentError(ApiConstants.HTTP_NOT_FOUND);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
