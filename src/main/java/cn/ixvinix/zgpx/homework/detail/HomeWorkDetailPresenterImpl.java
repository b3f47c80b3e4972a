/*
 * Connects the detail view to the model. Each load request shows the loading indicator and passes
 * the presenter itself as the model callback. Each result hides the indicator and sends the bean
 * or error to the matching view method. The model is built from the view's context in the
 * constructor, so the view must return a usable context before the presenter is created.
 */
package cn.ixvinix.zgpx.homework.detail;

import android.content.Context;

import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailTask;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;

public class HomeWorkDetailPresenterImpl implements HomeWorkDetailPresenter, HomeWorkDetailModel.TaskCallback, HomeWorkDetailModel.UserTaskCallback {

    private HomeWorkDetailView view;
    private HomeWorkDetailModel model;
    private Context context;

    public HomeWorkDetailPresenterImpl(HomeWorkDetailView view) {
        this.view = view;
        this.context = view.getContext();
        model = new HomeWorkDetailModelImpl(context);
    }

    @Override
    public void loadTask(int id) {
        if (view != null) view.showLoading();
        // Passing this works because the presenter implements both callback interfaces.
        model.loadTask(id, this);
    }

    @Override
    public void loadUserTask(int id) {
        if (view != null) view.showLoading();
        model.loadUserTask(id, this);
    }

    @Override
    public void onTaskLoaded(HomeWorkDetailTask task) {
        if (view != null) {
            view.hideLoading();
            view.showTask(task);
        }
    }

    @Override
    public void onTaskError(String msg, Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showError(msg, e);
        }
    }

    @Override
    public void onUserTaskLoaded(HomeWorkDetailUsertask task) {
        if (view != null) {
            view.hideLoading();
            view.showUserTask(task);
        }
    }

    @Override
    public void onUserTaskError(String msg, Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showUserError(msg, e);
        }
    }
}
