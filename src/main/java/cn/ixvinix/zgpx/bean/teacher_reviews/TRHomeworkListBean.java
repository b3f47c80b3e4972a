/*
 * Holds the homework list reply for teacher reviews: a status plus a CBean that wraps a list of
 * CListBean rows, each with its own taskId, title, times and figures. The toString methods chain.
 * The outer one embeds the text of c, which embeds the list's text, which calls each row's
 * toString, so a single call prints the whole tree. There is no other logic, and values are
 * whatever the setters received.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

import java.util.List;

/*
* 老师点评作业详情首页bean
* */
public class TRHomeworkListBean {

    /**
     * A null c or status prints as the word null rather than failing.
     */
    @Override
    public String toString() {
        return "TRHomeworkListBean{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

    private CBean c;
    private String status;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only a wrapper around the row list. getCList returns the stored list itself, not a copy, so
     * changes made through it change this bean.
     */
    public static class CBean {
        @Override
        public String toString() {
            return "CBean{" +
                    "cList=" + cList +
                    '}';
        }

        private List<CListBean> cList;

        public List<CListBean> getCList() {
            return cList;
        }

        public void setCList(List<CListBean> cList) {
            this.cList = cList;
        }

        /**
         * One row. The values tgl and hgl are floats while pyl and tjl are strings, so only tgl
         * and hgl can be compared as numbers without parsing. endTime and endTimeStamp are both
         * strings.
         */
        public static class CListBean {
            @Override
            public String toString() {
                // String fields are wrapped in single quotes and the two floats are not, so a null
                // title prints as 'null' and an unset tgl prints as 0.0.
                return "CListBean{" +
                        "endTime='" + endTime + '\'' +
                        ", endTimeStamp='" + endTimeStamp + '\'' +
                        ", markType='" + markType + '\'' +
                        ", pyl='" + pyl + '\'' +
                        ", taskId='" + taskId + '\'' +
                        ", tgl=" + tgl +
                        ", hgl=" + hgl +
                        ", title='" + title + '\'' +
                        ", tjl='" + tjl + '\'' +
                        ", userId='" + userId + '\'' +
                        '}';
            }

            private String endTime;
            private String endTimeStamp;
            private String markType;
            private String pyl;
            private String taskId;
            /**
             * Primitive float, so an absent value reads as 0.0 rather than null.
             */
            private float tgl;
            private float hgl;
            private String title;
            private String tjl;
            private String userId;

            public float getHgl() {
                return hgl;
            }

            public void setHgl(float hgl) {
                this.hgl = hgl;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getEndTimeStamp() {
                return endTimeStamp;
            }

            public void setEndTimeStamp(String endTimeStamp) {
                this.endTimeStamp = endTimeStamp;
            }

            public String getMarkType() {
                return markType;
            }

            public void setMarkType(String markType) {
                this.markType = markType;
            }

            public String getPyl() {
                return pyl;
            }

            public void setPyl(String pyl) {
                this.pyl = pyl;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public float getTgl() {
                return tgl;
            }

            public void setTgl(float tgl) {
                this.tgl = tgl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTjl() {
                return tjl;
            }

            public void setTjl(String tjl) {
                this.tjl = tjl;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
