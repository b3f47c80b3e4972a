/*
 * Models the objective-test list response: a status string and a list c of papers. Each paper
 * gives its id, title, author and author link, role type, end time, grade text and redo count. No
 * field has a setter.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 客观题考试列表（MobileExamo/examoDataList.json）。
 */
public class ObjectTopicList {
    private String status;
    private List<CBean> c;

    public String getStatus() {
        return status;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * grade 为 "未提交" 或分数；redo 为可重做次数。
     */
    public static class CBean {
        private int paperId;
        private String title;
        private String auther;
        private String autherLink;
        private String roleType;
        private long endTime;
        /**
         * Kept as text because it holds either the not-submitted label or a score, so callers must
         * not parse it as a number without checking first.
         */
        private String grade;
        private int redo;

        public int getPaperId() {
            return paperId;
        }

        public String getTitle() {
            return title;
        }

        public String getAuther() {
            return auther;
        }

        public String getAutherLink() {
            return autherLink;
        }

        public String getRoleType() {
            return roleType;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getGrade() {
            return grade;
        }

        public int getRedo() {
            return redo;
        }
    }
}
