/*
 * What the presenter calls on the screen: separate success and error displays for the task and the
 * user task, a loading toggle, and the context.
 */
package cn.ixvinix.zgpx.homework.detail;

import android.content.Context;

import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailTask;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;

public interface HomeWorkDetailView {
    void showTask(HomeWorkDetailTask task);

    void showUserTask(HomeWorkDetailUsertask task);

    void showError(String msg, Throwable e);

    void showUserError(String msg, Throwable e);

    void showLoading();

    void hideLoading();

    Context getContext();
}
