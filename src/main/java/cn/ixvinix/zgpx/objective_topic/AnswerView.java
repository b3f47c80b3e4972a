/*
 * The screen side of the answer flow, fed by AnswerPresenter's fetch callbacks.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.content.Context;

import cn.ixvinix.zgpx.bean.AnswerObject;

public interface AnswerView {
    void showAnswer(AnswerObject answer);//显示答案信息

    void showError(String msg, Throwable error);

    void refresh();

    Context getContext();
}
