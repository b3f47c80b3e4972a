/*
 * Models the exam and questionnaire check: a status and a body c holding an isQuestion flag as
 * text and the questionnaire's question list.
 */
package cn.ixvinix.zgpx.bean;

import cn.ixvinix.zgpx.bean.questionnaire.QuestionListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 进入项目前的考试/问卷判断（IndexContent/JudgeExamPaper.json）。
 */
public class TestAndQuestion {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    /**
     * Serializable so that the body can go through Java serialization. For the list to serialize
     * as well, its QuestionListBean elements must be serializable too.
     */
    public static class CBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String isQuestion;
        private List<QuestionListBean> questionList;

        public String getIsQuestion() {
            return isQuestion;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }
    }
}
