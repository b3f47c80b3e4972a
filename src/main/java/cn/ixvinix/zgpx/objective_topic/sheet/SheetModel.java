/*
 * Asynchronous fetch of one paper's graded sheet, whose result or failure is reported through
 * LoadCallback.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;

public interface SheetModel {
    /**
     * 获取考试结果
     */
    void fetchSheet(int paperId, LoadCallback callback);

    /**
     * fetchSheet回调
     */
    interface LoadCallback {
        void onSheetLoaded(SubmitSheet sheet);

        void onLoadFailed(String error, Throwable t);
    }
}
