/*
 * Connects the work view to WorkModelImpl. Each load method optionally shows the loading
 * indicator, then starts the model request with this presenter as the callback. Each callback
 * hides the indicator and forwards the result to the view. Errors surface differently: study
 * status errors go to the view's showError. User-info and menu errors are logged when a throwable
 * exists and shown as a toast with a fixed text.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;

import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.common.internal.Preconditions;

public class WorkPresenterImpl implements WorkContract.WorkPresenter, WorkModel.UserInfoCallback, WorkModel.StudyStatusCallback, WorkModel.MenuCallback {

    private final WorkContract.WorkView view;
    private final WorkModelImpl model;
    private final Context context;

    /**
     * Construction order matters. The view is checked for null, given this presenter, and then
     * asked for its context, which the model needs for preferences and broadcasts. The view must
     * therefore be able to supply a context at this point.
     */
    public WorkPresenterImpl(WorkContract.WorkView workView) {
        view = Preconditions.checkNotNull(workView, "workView cannot be null!");
        this.view.setPresenter(this);//associate this presenter
        this.context = workView.getViewContext();
        model = new WorkModelImpl(context);
    }

    @Override
    public void loadUserInfo(String userId, boolean showProgress, boolean isMe) {
        if (showProgress) {
            view.showLoading();
        }
        model.loadUserInfo(userId, this, isMe);
    }

    @Override
    public void loadStudyStatus(String roleType, String isStage, boolean showProgress) {
        if (showProgress) {
            view.showLoading();
        }
        model.loadStudyStatus(this, roleType, isStage);
    }

    @Override
    public void loadMenu(String roleType, boolean showProgress) {
        if (showProgress) {
            view.showLoading();
        }
        model.loadMenu(roleType, this);
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo, boolean isMe) {
        // hideLoading runs on every result, even when the request was started without
        // showProgress.
        view.hideLoading();
        view.showUserInfo(userInfo, isMe);
    }

    @Override
    public void onUserInfoError(String message, Throwable throwable) {
        view.hideLoading();
        if (throwable != null) {
            LogUtil.error(throwable.getMessage(), throwable);
        }
        ToastUtils.showShortToast(context, "网络异常，请稍后重试！");

    }

    @Override
    public void onStudyStatusLoaded(Object current_study_status) {
        LogUtil.e("-----===");
        view.hideLoading();
        view.showStudyStatus(current_study_status);
    }

    @Override
    public void onStudyStatusError(String message, Throwable throwable) {
        view.hideLoading();
        // The model's message is dropped in favour of a fixed network error text.
        view.showError("网络异常，请稍后重试！", throwable);
    }

    @Override
    public void onMenuLoaded(MenuBean menu) {
        view.hideLoading();
        view.showMenu(menu);
    }

    @Override
    public void onMenuError(String message, Throwable throwable) {
        view.hideLoading();
        ToastUtils.showShortToast(context, "网络异常，请稍后重试！");
        if (throwable != null) {
            LogUtil.error(throwable.getMessage(), throwable);
        }
    }
}
