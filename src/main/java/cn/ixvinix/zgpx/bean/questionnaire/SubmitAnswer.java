/*
 * Only a status string is read from this response.
 */
package cn.ixvinix.zgpx.bean.questionnaire;

/**
 * 提交问卷的返回（MobileQuestionnaire/SubmitQuestionnaire.json）。
 */
public class SubmitAnswer {
    private String status;

    public String getStatus() {
        return status;
    }
}
