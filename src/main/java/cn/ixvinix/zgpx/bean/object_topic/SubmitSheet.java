/*
 * Models the result of submitting or viewing a paper: a status, othermapper with the total score,
 * user score and start time, and a list c with one entry per question. Each entry gives the
 * question id, whether it was correct and the answer. Every level declares a fixed
 * serialVersionUID.
 */
package cn.ixvinix.zgpx.bean.object_topic;

import java.io.Serializable;
import java.util.List;

/**
 * 提交试卷或查看成绩的返回（MobileExamo/submitExamo.json、examResponse.json）。
 * 整张答卷放在 Bundle 里传给成绩页，错题通过 Intent 传给错题页，所以都是 Serializable。
 */
public class SubmitSheet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;
    private OthermapperBean othermapper;
    private List<CBean> c;

    public String getStatus() {
        return status;
    }

    public OthermapperBean getOthermapper() {
        return othermapper;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class OthermapperBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Both scores are text rather than numbers, so a caller that compares or adds them must
         * parse them first.
         */
        private String totalScore;
        private String userScore;
        private long startTime;

        public String getTotalScore() {
            return totalScore;
        }

        public String getUserScore() {
            return userScore;
        }

        public long getStartTime() {
            return startTime;
        }
    }

    /**
     * answer 为 "" 表示没有作答。
     */
    public static class CBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private boolean isCorrect;
        private String answer;

        public String getId() {
            return id;
        }

        public boolean isIsCorrect() {
            return isCorrect;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
