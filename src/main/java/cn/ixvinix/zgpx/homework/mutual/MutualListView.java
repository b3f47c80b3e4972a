package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;

import cn.ixvinix.zgpx.bean.homework.MutualList;

/**
 * Screen side of the list: result and error display, a loading hook, and a Context.
 */
public interface MutualListView {
    void showLoading();

    void showList(boolean isRefresh, MutualList result);

    void showError(String result, Throwable e);

    Context getContext();
}
