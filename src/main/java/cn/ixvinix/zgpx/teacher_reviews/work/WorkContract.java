/*
 * Defines the two sides of the work screen's presenter pattern. The presenter requests user info,
 * study status and the tool menu. The view answers with a show method for each result, a pair of
 * loading-indicator calls, error display, and the context the presenter needs.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;

public interface WorkContract {
    interface WorkPresenter {

        void loadUserInfo(String userId, boolean showProgress, boolean isMe);

        void loadStudyStatus(String roleType, String isStage, boolean showProgress);

        void loadMenu(String roleType, boolean showProgress);

    }

    /**
     * The presenter registers itself with the view through setPresenter.
     */
    interface WorkView extends Callback<WorkPresenter> {

        void showUserInfo(UserInfo userInfo, boolean isMe);

        void showError(String message, Throwable throwable);

        void showLoading();

        void hideLoading();

        void showStudyStatus(Object object);

        Context getViewContext();

        void showMenu(MenuBean menuBean);
    }
}
