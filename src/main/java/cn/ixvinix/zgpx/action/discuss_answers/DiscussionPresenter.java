/*
 * Fetches one page of a step's discussion through the Retrofit ApiService and hands the result to
 * the view. loadDiscussion reads the project id, project code and user id from shared preferences
 * on each call. It builds the request map from these values, the step ids and the paging values.
 * The call runs on the io scheduler, and results come back on the main thread. Each subscription
 * is added to one CompositeDisposable, which detachView clears.
 */
package cn.ixvinix.zgpx.action.discuss_answers;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.action.BasePresenter;
import cn.ixvinix.zgpx.bean.action.ActionDiscussionBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

/**
 * 评论的实现类
 */
public class DiscussionPresenter extends BasePresenter {
    private DiscussionContract.DiscussionView view;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ApiService apiService;
    private String projectId;//项目id
    private String projectCode;//项目code
    private String userId;//用户id

    public DiscussionPresenter(DiscussionContract.DiscussionView view) {
        super(view);
        this.view = view;
        // One logged client per presenter, pointed at UrlConfig.serverBaseUrl. The RxJava2 adapter
        // is what lets getActivityDiscussion return an observable stream.
        apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public void loadDiscussion(String stageId, String activityId, String stepId, String stepToolType, final Integer page, boolean firstLoad) {
        // Read again on every call, so each page uses the values stored at that moment.
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        projectCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        HashMap map = new HashMap<>();
        map.put("projectId", projectId);//项目id
        map.put(ApiConstants.KEY_PTCODE, projectCode);//项目编号
        map.put(ApiConstants.KEY_STAGE_ID, stageId);//小项目id，步骤所属小项目id
        map.put("userId", userId);//用户id
        map.put("activityId", activityId);//小点活动id
        map.put("stepId", stepId);//小步骤id
        map.put("stepToolType", stepToolType);//小步骤类型
        // page is sent as a string, and the page size is fixed at 15.
        map.put(ApiConstants.KEY_CUR_PAGE, page + "");//page
        map.put(ApiConstants.KEY_PAGE_SIZE, "15");
        // firstLoad is true only for the initial request, so load-more pages run without the
        // loading indicator.
        if (view != null && firstLoad) {//第一次加载才是用这个页面
            view.showLoading();
        }
        apiService.getActivityDiscussion("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport error is reported with the fixed HTTP_NOT_FOUND value,
                        // whatever the throwable says. The view decides how to show it.
                        view.showError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBean((ActionDiscussionBean) o);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Kept so that detachView can dispose it.
                        disposables.add(disposable);
                    }

                    private void handleBean(ActionDiscussionBean bean) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Only a status equal to "SUCCESS" shows the page. Any other status goes
                        // to showError with FAIL_VALUE.
                        if (bean.getStatus().equals("SUCCESS")) {
                            view.showDiscussion(bean);
                        }else {
                            view.showError(ApiConstants.FAIL_VALUE);
                        }
                    }
                });
    }

    /**
     * Releases every pending request. Call when the screen is destroyed.
     */
    public void detachView() {
        // clear disposes every added subscription but leaves the container usable, so requests
        // started afterwards are tracked again.
        disposables.clear();
    }
}
