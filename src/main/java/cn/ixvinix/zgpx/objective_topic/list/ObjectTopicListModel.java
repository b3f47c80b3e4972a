/*
 * Declares the asynchronous page request and the callback that carries its data, with the refresh
 * flag, or its failure.
 */
package cn.ixvinix.zgpx.objective_topic.list;

import cn.ixvinix.zgpx.bean.ObjectTopicList;

public interface ObjectTopicListModel {
    interface LoadCallback {
        void onSuccess(ObjectTopicList data,boolean isRefresh);
        void onFailure(String message, Throwable throwable);
    }
    public void loadList(int curPage, int stageId, boolean isRefresh, LoadCallback callback);

}
