/*
 * Callbacks through which the presenter delivers a loaded list page or an error, and obtains a
 * Context.
 */
package cn.ixvinix.zgpx.questionnaire;

import android.content.Context;

import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireList;

public interface QuestionnaireListView {

    void showList(QuestionnaireList infoList,boolean refresh);

    void showError(String errorMsg, Throwable throwable);

    void hideLoading();

    Context getViewContext();
}
