package cn.ixvinix.zgpx.objective_topic;

import cn.ixvinix.zgpx.bean.AnswerObject;

/**
 * 负责从数据源获取答案
 */

public interface AnswerFetcher {
    /**
     * The answer for paperId is delivered through callback instead of being returned.
     */
    void fetchAnswer(int paperId, FetchCallback callback);

    /**
     * Drops every pending fetch, so its callback is not called.
     */
    void cancel();

    interface FetchCallback {
        void onSuccess(AnswerObject answer);

        void onFailure(String msg, Throwable error);
    }
}
