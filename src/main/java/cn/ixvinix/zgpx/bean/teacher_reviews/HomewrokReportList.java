/*
 * Models the homework report's student list response: a status string plus a body c, which carries
 * the count of submissions not yet marked and one CListBean per student with the fields a row
 * shows. Every field is read-only except markStatus.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

import java.util.List;

/**
 * 作业报表学员列表（MarkTask/DetailList.json）。
 */
public class HomewrokReportList {
    /**
     * Raw status text of the response; this class does not interpret it.
     */
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private int notMarkCount;
        private List<CListBean> cList;

        public int getNotMarkCount() {
            return notMarkCount;
        }

        public List<CListBean> getCList() {
            return cList;
        }

        /**
         * taskId 为学员的 userTaskId；markStatus 如 "提醒"、"已提醒"、"已截止"、"未批阅"。
         */
        public static class CListBean {
            private String userId;
            private String taskId;
            private String realName;
            private String picUrl;
            private String markStatus;

            public String getUserId() {
                return userId;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getRealName() {
                return realName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getMarkStatus() {
                return markStatus;
            }

            /**
             * The only setter here, so a row's status label can be changed in place after parsing,
             * without reloading the list.
             */
            public void setMarkStatus(String markStatus) {
                this.markStatus = markStatus;
            }
        }
    }
}
