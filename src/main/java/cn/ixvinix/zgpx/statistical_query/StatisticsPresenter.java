package cn.ixvinix.zgpx.statistical_query;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.ApiUrls;
import cn.ixvinix.zgpx.action.BasePresenter;
import cn.ixvinix.zgpx.bean.statiscal_query.DataStatisticsBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import e.a.b.h;

import java.util.HashMap;

/**
 * Builds the statistics request from values stored in preferences plus the stage and role type
 * passed by the caller.
 */
public class StatisticsPresenter extends BasePresenter {
    private StatisticsContract.StatisticsView view;
    private ApiService apiService;

    private d.a.b.a_2 disposables;
    private String projectId;
    private String ptCode;
    private String homeworkUserId;

    public StatisticsPresenter(StatisticsContract.StatisticsView view) {
        super(view);
        this.view = view;
        apiService = RetrofitClient.createLoggedApi(ApiService.class,
                ApiUrls.SERVER_BASE_URL, h.a());
        disposables = new d.a.b.a_2();
    }

    //加载统计数据
    public void loadStatistics(String stageId,String roletype, boolean startRefresh) {
        // The stored values are read fresh on each call, so switching project between loads is
        // picked up.
        projectId = SpUtils.get(BaseApplication.getInstance(), "nowProjectId");
        ptCode = SpUtils.get(BaseApplication.getInstance(), "ptcode");
        homeworkUserId = SpUtils.get(BaseApplication.getInstance(), "homeworkuserid");
        HashMap<String, String> map = new HashMap<>();
        map.put(ApiConstants.KEY_PROJECT_ID, projectId);
        map.put(ApiConstants.KEY_STAGE_ID, stageId);
        // The server key "userId" carries the stored "homeworkuserid" value, not "userId".
        map.put("userId", homeworkUserId);
        map.put("roletype", roletype);
        // The loading indicator is shown only when startRefresh is true.
        if (view != null && startRefresh) {
            view.showLoading();
        }

        apiService.getStatisticsContent("v339", map)
                .b(d.a.h.a_2.b())
                .a(d.a.a.b.a_2.a())
                .b(new d.a.j() {
                    @Override
                    public void a(Throwable e) {
                        // Failures pass the fixed HTTP_NOT_FOUND text to showError, then hide
                        // loading.
                        view.showError(ApiConstants.HTTP_NOT_FOUND);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void a_() {

                    }

                    @Override
                    public void a(d.a.b.b_2 d) {
                        disposables.a(d);
                    }

                    @Override
                    public void a_(Object o) {
                        onResult((DataStatisticsBean) o);
                    }

                    // Loading is hidden before the result is shown. The result is passed on
                    // unchecked, so null reaches showStatistics.
                    public void onResult(DataStatisticsBean result) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        view.showStatistics(result);
                    }
                });
    }
}
