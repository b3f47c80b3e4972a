/*
 * Runs the three independent loads of the work tab. Each method optionally shows the loading
 * indicator and asks MainDataSourceImpl for data; in the callback it always hides the indicator
 * before passing on the result or the error. No state is kept between calls beyond the view and
 * the data source.
 */
package cn.ixvinix.zgpx.fragment.work;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.Main.MainDataSource;
import cn.ixvinix.zgpx.Main.MainDataSourceImpl;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;

/**
 * Presenter of the work tab (WorkFragment). It loads the user's role info, the tool menu and the
 * study status through MainDataSource and hands each result or error to the view. It registers
 * itself with the view on creation.
 */
public class WorkFragmentPresenter implements WorkContract2.Presenter {

    private final WorkContract2.ContractView view;
    private final MainDataSourceImpl dataSource;

    public WorkFragmentPresenter(WorkContract2.ContractView view) {
        this.view = view;
        // The data source is built with the application instance rather than with the view.
        this.dataSource = new MainDataSourceImpl(BaseApplication.getInstance());
        // Registering here gives the view its presenter before any load method can be called on
        // it.
        view.setPresenter(this);
    }

    @Override
    public void loadUserInfo(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        dataSource.loadUserInfo(new MainDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // hideLoading runs on both paths even when showLoading was not called, so the
                // view's hideLoading must cope with an indicator that is not shown. When loads run
                // together, the first to finish hides it.
                view.hideLoading();
                view.showUserInfo(userInfo);
            }

            @Override
            public void onError(String fail, Throwable throwable) {
                view.hideLoading();
                view.showError(fail, throwable);
            }
        });
    }

    @Override
    public void loadMenu(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        dataSource.loadMenu(new MainDataSource.MenuCallback() {
            @Override
            public void onSuccess(MenuBean menuBean) {
                view.hideLoading();
                view.showMenu(menuBean);
            }

            @Override
            public void onError(String fail, Throwable throwable) {
                view.hideLoading();
                view.showError(fail, throwable);
            }
        });
    }

    @Override
    public void loadStudyStatus(String roleType, String isStage, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        // roleType and isStage go to the data source unchanged, after the callback argument.
        dataSource.loadStudyStatus(new MainDataSource.StudyStatusCallback() {
            @Override
            public void onSuccess(Object studyStatusBean) {
                view.hideLoading();
                view.showStudyStatus(studyStatusBean);
            }

            @Override
            public void onError(String fail, Throwable throwable) {
                view.hideLoading();
                view.showError(fail, throwable);
            }
        }, roleType, isStage);
    }
}
