/*
 * Declares the callbacks a work model reports through, one pair per request: a loaded method with
 * the result, and an error method with a message and a cause that may be null.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.UserInfo;

public interface WorkModel {
    interface StudyStatusCallback {
        void onStudyStatusLoaded(Object current_study_status);

        void onStudyStatusError(String message, Throwable throwable);

    }

    interface UserInfoCallback {
        void onUserInfoLoaded(UserInfo userInfo, boolean isMe);

        void onUserInfoError(String message, Throwable throwable);
    }

    interface MenuCallback {
        void onMenuLoaded(MenuBean menu);

        void onMenuError(String message, Throwable throwable);
    }
}
