/*
 * Requests one page of the list for a given stage.
 */
package cn.ixvinix.zgpx.questionnaire;

public interface QuestionnairePresenter {

    void onStageChanged(int page, int stageId,boolean refresh);

    void loadList(int page, int stageId, boolean refresh);
}
