/*
 * Fetches article titles and article list pages for one stage and role, and reports them to an
 * ArticleContract.ArticleView. Each load reads the project, platform code and student id from
 * shared preferences and builds a parameter map. It subscribes to an ApiService call on an IO
 * thread and switches to the main thread before the view is touched. Title replies arrive as
 * ArticleTitle objects. List replies arrive as raw strings, which are parsed only to check their
 * status and then passed on unchanged. Every subscription joins one CompositeDisposable, so
 * detachView can cancel pending replies.
 */
package cn.ixvinix.zgpx.Article;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.bean.ArticleList;
import cn.ixvinix.zgpx.bean.ArticleTitle;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

public class ArticlePresenter {
    private ArticleContract.ArticleView view;
    private ApiService apiService;
    /**
     * Holds every live subscription from both loads; clear() leaves it usable, so loads started
     * after detachView still register here and stay cancellable.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Overwritten from preferences at the start of each load, so a changed project or user is
     * picked up by the next request rather than fixed at construction.
     */
    private String projectId, ptCode, homeworkUserId;

    public ArticlePresenter(ArticleContract.ArticleView view) {
        this.view = view;
        // Built once per presenter with logging and the RxJava2 adapter, and shared by every title
        // load.
        apiService = RetrofitClient.createLoggedApi(ApiService.class,
                UrlConfig.serverBaseUrl,
                RxJava2CallAdapterFactory.create());
        //用来解除订阅
        disposables = new io.reactivex.disposables.CompositeDisposable();

    }

    /**
     * Cancels pending requests so no callback reaches the view after it is gone; the presenter
     * stays usable for later loads.
     */
    public void detachView() {
        disposables.clear();
    }

    /**
     * 加载头标题名称
     */
    public void loadArticleTitle(String stageId, String roleType) {
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        Map<String, String> map = new HashMap<>();
        map.put(ApiConstants.KEY_PROJECT_ID, projectId);
        map.put(ApiConstants.KEY_PTCODE, ptCode);
        map.put(ApiConstants.KEY_USER_ID, homeworkUserId); //学员id
        map.put(ApiConstants.KEY_STAGE_ID, stageId); //期数ID
        map.put(ApiConstants.KEY_ROLE_TYPE, roleType); //角色

        apiService.getArticleTitle("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the emitted item has to be cast; the call is
                        // expected to emit a single ArticleTitle.
                        handleArticleTitle((ArticleTitle) o);//在这里处理网络请求的数据
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Registering the disposable here is what lets detachView cancel this
                        // request before its reply reaches the view.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading2();
                        // Any failure, whatever its cause, is reported with the same fixed network
                        // error text.
                        view.showMessage(ApiConstants.NETWORK_ERROR_MSG);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 在这里处理网络请求的数据
     *
     * @param articleTitle 文章类型的数据集合
     */
    private void handleArticleTitle(ArticleTitle articleTitle) {
        String status = articleTitle.getStatus();
        // The constant is on the left, so a null status falls into the failure branch instead of
        // throwing.
        if (ApiConstants.SUCCESS_VALUE.equals(status)) {
            //说明数据加载成功
            view.showArticleTitle(articleTitle);
        } else {
            String msg = ApiConstants.LOAD_FAILED_MSG;
            view.showMessage(msg);
        }
    }

    /**
     * Requests one page of 15 articles. commond goes out under the status key and roleType under
     * the type key. For example, pageNum 3 sends curPage "3".
     */
    public void loadArticleList(String commond, String roleType, String stageId, int pageNum, boolean is_refresh) {
        // The custom-adapter client is kept local, so loadArticleTitle keeps using the shared
        // apiService field.
        ApiService listApiService = RetrofitClient.createCustomAdapterApi(ApiService.class,
                UrlConfig.serverBaseUrl,
                RxJava2CallAdapterFactory.create());
        //调用显示加载中数据
        if (is_refresh) {
            // Only a refresh shows the indicator, so paging loads add no spinner; both the reply
            // and the error path still call hideLoading2.
            view.showLoading2();
        }
        projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");
        Map<String, String> map = new HashMap<>();
        map.put(ApiConstants.KEY_PROJECT_ID, projectId);
        map.put(ApiConstants.KEY_PTCODE, ptCode);
        map.put(ApiConstants.KEY_USER_ID, homeworkUserId);  //学员id
        map.put(ApiConstants.KEY_STAGE_ID, stageId);
        map.put(ApiConstants.KEY_STATUS, commond);
        map.put(ApiConstants.KEY_TYPE, roleType);
        map.put(ApiConstants.KEY_PAGE_SIZE, "15");
        map.put(ApiConstants.KEY_CUR_PAGE, pageNum + "");

        //处理请求的数据
        listApiService.getArticleList("v339", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object o) {
                        // With this client the list reply is expected as a raw JSON string, not a
                        // parsed bean.
                        handleArticleList((String) o);//在这里处理网络请求的数据
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading2();
                        view.showMessage(ApiConstants.NETWORK_ERROR_MSG);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 在这里处理网络请求成功后的数据
     *
     * @param list 文章集合
     */
    private void handleArticleList(String list) {

        // Hidden before parsing, so the indicator closes whether the status is success or failure.
        view.hideLoading2();
        try {
            Gson gson = new Gson();
            // Parsed only to read the status; the view receives the original string and does its
            // own parsing.
            ArticleList articleList = gson.fromJson(list, ArticleList.class);
            String success = ApiConstants.SUCCESS_VALUE;
            // A missing (null) status is not equal to the constant, so it is treated as a failure.
            if (success.equals(articleList.getStatus())) {
                //说明数据加载成功
                view.showArticleList(list);
            } else {
                // List failures go to showListMessage rather than showMessage, so the view can
                // show them on the list area.
                view.showListMessage(ApiConstants.LOAD_FAILED_MSG);
            }
        } catch (Exception e) {
        }
    }
}
