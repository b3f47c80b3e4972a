/*
 * Asynchronous source of list pages; the result comes back through LoadCallback together with the
 * refresh flag given with the request.
 */
package cn.ixvinix.zgpx.questionnaire;

import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireList;

public interface QuestionnaireRepository {

    void loadQuestionnaires(int page, int stageId, boolean refresh,LoadCallback callback);


    interface LoadCallback {
        void onListLoaded(QuestionnaireList infoList,boolean refresh);

        void onLoadFailed(String errorMsg, Throwable throwable);
    }
}
