/*
 * Declares asynchronous loading of a homework task and of a user's task by id. Each load reports
 * either the loaded bean or an error message with its Throwable to its own callback.
 */
package cn.ixvinix.zgpx.homework.detail;

import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailTask;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;

public interface HomeWorkDetailModel {

    void loadTask(int id, TaskCallback callback);

    void loadUserTask(int id, UserTaskCallback callback);

    interface TaskCallback {
        void onTaskLoaded(HomeWorkDetailTask task);

        void onTaskError(String msg, Throwable e);
    }

    interface UserTaskCallback {
        void onUserTaskLoaded(HomeWorkDetailUsertask task);

        void onUserTaskError(String msg, Throwable e);
    }
}
