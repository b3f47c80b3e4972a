/*
 * Pairs the view and presenter interfaces of the work tab; WorkFragmentPresenter implements
 * Presenter and reports back through ContractView.
 */
package cn.ixvinix.zgpx.fragment.work;

import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;

/**
 * Contract of the work (studio) tab: the presenter loads the user's role info, the tool menu and
 * the study status; the view shows them. The boolean arguments say whether to show the loading
 * indicator meanwhile.
 */
public interface WorkContract2 {

    interface ContractView {
        /**
         * The presenter hands itself to the view through this method when it is constructed.
         */
        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showUserInfo(UserInfo userInfo);

        void showMenu(MenuBean menuBean);

        /**
         * A StudyStatusBean for projects without stages, a StageStudyStatusBean for staged ones.
         */
        void showStudyStatus(Object studyStatus);

        /**
         * Receives the error text and the cause from whichever of the three loads failed.
         */
        void showError(String message, Throwable throwable);
    }

    interface Presenter {
        void loadUserInfo(boolean showLoading);

        void loadMenu(boolean showLoading);

        void loadStudyStatus(String roleType, String isStage, boolean showLoading);
    }
}
