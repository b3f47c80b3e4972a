package cn.ixvinix.zgpx.homework.mutual;

import cn.ixvinix.zgpx.bean.homework.MutualList;

/**
 * Fetches one page of a task's list and reports through LoadCallback, echoing isRefresh back.
 */
public interface MutualListLoader {
    interface LoadCallback {
        void onSuccess(boolean isRefresh, MutualList result);

        void onError(String result, Throwable e);
    }

    void loadList(int page,
                  boolean isRefresh,
                  int taskId,
                  LoadCallback callback);
}
