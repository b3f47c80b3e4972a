/*
 * Models a student's submitted homework as loaded for marking: a status string and a body c
 * holding the work page, the teacher's remark, the grading bounds, the videos in cList and the
 * attachments in eList. The body and its nested items are Serializable while the outer wrapper is
 * not, so only c can be passed on through Java serialization.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

import java.io.Serializable;
import java.util.List;

/**
 * 批阅时学员提交的作业（MarkTask/UserContent.json、MarkTask/MarkNextUserTask.json）。
 */
public class WorkDetailBean {
    /**
     * Raw response status text; nothing in this class checks it.
     */
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    /**
     * markType 为 grade/mark/audit；nextTask 表示还有下一份。
     */
    public static class CBean implements Serializable {
        /**
         * A fixed serial version, so a serialized body stays readable by this class as long as its
         * fields keep their meaning.
         */
        private static final long serialVersionUID = 1L;
        private String taskId;
        private String staticHtml;
        private String remark;
        private String markType;
        /**
         * Grade bounds are kept as text; a caller that compares a grade against them must parse
         * them first.
         */
        private String maxGrade;
        private String minGrade;
        private boolean nextTask;
        private List<CListBean> cList;
        private List<EListBean> eList;

        public String getTaskId() {
            return taskId;
        }

        public String getStaticHtml() {
            return staticHtml;
        }

        public String getRemark() {
            return remark;
        }

        public String getMarkType() {
            return markType;
        }

        public String getMaxGrade() {
            return maxGrade;
        }

        public String getMinGrade() {
            return minGrade;
        }

        public boolean isNextTask() {
            return nextTask;
        }

        public List<CListBean> getCList() {
            return cList;
        }

        public List<EListBean> getEList() {
            return eList;
        }

        /**
         * 视频：type "0" 外部链接，"CC" 点播视频，其他为直接地址；videoStatus "5" 表示审核中。
         */
        public static class CListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String type;
            private String vid;
            private String videoStatus;

            public String getType() {
                return type;
            }

            public String getVid() {
                return vid;
            }

            public String getVideoStatus() {
                return videoStatus;
            }
        }

        /**
         * 附件。
         */
        public static class EListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String attachName;
            private String url;

            public String getAttachName() {
                return attachName;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
