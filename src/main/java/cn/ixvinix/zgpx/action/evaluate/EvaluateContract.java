/*
 * Callbacks a submit presenter uses to report an evaluation commit's result or error and to toggle
 * loading.
 */
package cn.ixvinix.zgpx.action.evaluate;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.CommitEvaluteBean;

/**
 * 提交评价
 */

public interface EvaluateContract {
    interface CommitView extends Callback {
        void onCommitResult(CommitEvaluteBean bean);
        void onCommitError(String msg);
        void showLoading();
        void hideLoading();
    }
}
