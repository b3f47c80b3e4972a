/*
 * Models the correct answer to one wrong question: a status, the question body c and a side object
 * othermapper. c carries the question text, its type as an int, the options, and any pictures and
 * links shown with it. othermapper carries whether an answer is required and the right answer.
 */
package cn.ixvinix.zgpx.bean.object_topic;

import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionContentLinkBean;

import java.util.List;

/**
 * 单道错题的正确答案（MobileExamo/getErrorExamo.json）。
 */
public class CorrectObject {
    private String status;
    private CBean c;
    private OthermapperBean othermapper;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public OthermapperBean getOthermapper() {
        return othermapper;
    }

    public static class CBean {
        private String content;
        /**
         * An int code. This class does not say which number stands for which kind of question.
         */
        private int questionType;
        private List<OptionsList> optionsList;
        private List<String> questionContentPic;
        private List<QuestionContentLinkBean> questionContentLink;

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
    }

    /**
     * requiredAnswer "1" 为必答题。
     */
    public static class OthermapperBean {
        private String requiredAnswer;
        /**
         * Text, compared as given. This class does not tie it to any entry of optionsList.
         */
        private String rightAnswer;

        public String getRequiredAnswer() {
            return requiredAnswer;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }
    }
}
