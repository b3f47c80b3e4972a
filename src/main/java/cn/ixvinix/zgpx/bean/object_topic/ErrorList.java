/*
 * Models all the wrong questions of one exam: a status and a list c, one entry per question. Each
 * entry merges what CorrectObject splits between c and othermapper: the question, options,
 * pictures and links, plus the required flag and the right answer. It also adds errorAnswer next
 * to the right answer.
 */
package cn.ixvinix.zgpx.bean.object_topic;

import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionContentLinkBean;

import java.util.List;

/**
 * 一次考试的全部错题（MobileExamo/getALLErrorExamo.json）。
 */
public class ErrorList {
    private String status;
    private List<CBean> c;

    public String getStatus() {
        return status;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        /**
         * The question id is an int here, while SubmitSheet's per-question ids are text, so
         * matching the two needs a conversion.
         */
        private int id;
        private String content;
        private int questionType;
        private List<OptionsList> optionsList;
        private List<String> questionContentPic;
        private List<QuestionContentLinkBean> questionContentLink;
        private String requiredAnswer;
        private String rightAnswer;
        private String errorAnswer;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getQuestionType() {
            return questionType;
        }

        public List<OptionsList> getOptionsList() {
            return optionsList;
        }

        public List<String> getQuestionContentPic() {
            return questionContentPic;
        }

        public List<QuestionContentLinkBean> getQuestionContentLink() {
            return questionContentLink;
        }

        public String getRequiredAnswer() {
            return requiredAnswer;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public String getErrorAnswer() {
            return errorAnswer;
        }
    }
}
