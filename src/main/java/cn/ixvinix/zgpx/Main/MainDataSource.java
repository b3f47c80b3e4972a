/*
 * Declares the two loads the main screen needs, user roles and the tool menu. Each reports back
 * through a callback with either the parsed bean or a message plus the cause.
 */
package cn.ixvinix.zgpx.Main;

import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;

public interface MainDataSource {

    public void loadUserInfo(UserInfoCallback callback);
    public void loadMenu(MenuCallback callback);
    interface MenuCallback {

        void onSuccess(MenuBean menuBean);
        void onError(String fail, Throwable throwable);
    }
    interface UserInfoCallback {

        void onSuccess(UserInfo userInfo);

        void onError(String fail, Throwable throwable);
    }

    /**
     * Used by the implementation's loadStudyStatus; success carries either status bean type as a
     * plain Object.
     */
    interface StudyStatusCallback {

        void onSuccess(Object studyStatusBean);

        void onError(String fail, Throwable throwable);

    }
}
