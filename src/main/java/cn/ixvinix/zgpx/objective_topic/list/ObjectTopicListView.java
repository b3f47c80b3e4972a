/*
 * The screen side of the list flow: the presenter calls these to show a page result, report a
 * failure and end loading, and asks it for a context.
 */
package cn.ixvinix.zgpx.objective_topic.list;

import android.content.Context;

import cn.ixvinix.zgpx.bean.ObjectTopicList;

/**
 * <b>功能描述：</b>客观题列表界面<br> <br>
 */
public interface ObjectTopicListView {

    void hideLoading();

    Context getContext();

    void showList(ObjectTopicList data,boolean isRefresh);

    void showError(String message, Throwable throwable);
}
