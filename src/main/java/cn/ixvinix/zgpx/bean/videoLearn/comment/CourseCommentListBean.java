/*
 * Holds a course comment list reply: a status plus a CBean with a commentCount, a ptcode string
 * and a list of ContentCommentBean rows. The top level prints itself with commons-lang
 * ToStringBuilder, while CBean and the rows use hand-built brace strings, so one toString call
 * mixes both styles. Nothing validates the data, and all values are whatever the setters received.
 */
package cn.ixvinix.zgpx.bean.videoLearn.comment;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * describe :课程评论列表bean
 */

public class CourseCommentListBean {

    private String status;
    private CBean c;

    @Override
    public String toString() {
        // The output is the class name and identity hash followed by [status=...,c=...], with c
        // rendered through CBean.toString.
        return new ToStringBuilder(this)
                .append("status", status)
                .append("c", c)
                .toString();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        @Override
        public String toString() {
            // Labels the count as CommentCount with a capital C, unlike the field name, and wraps
            // ptcode in single quotes.
            return "CBean{" +
                    "CommentCount=" + commentCount +
                    ", ptcode='" + ptcode + '\'' +
                    ", contentComment=" + contentComment +
                    '}';
        }

        /**
         * Stored apart from the list. No code keeps it equal to the size of contentComment, so the
         * two may differ.
         */
        private int commentCount;
        private String ptcode;
        private List<ContentCommentBean> contentComment;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getPtcode() {
            return ptcode;
        }

        public void setPtcode(String ptcode) {
            this.ptcode = ptcode;
        }

        /**
         * Returns the stored list itself, so edits made through it change this bean; it is null
         * until set.
         */
        public List<ContentCommentBean> getContentComment() {
            return contentComment;
        }

        public void setContentComment(List<ContentCommentBean> contentComment) {
            this.contentComment = contentComment;
        }

        /**
         * One comment row. Its replayCount is a stored number of its own and is not derived from
         * any list here.
         */
        public static class ContentCommentBean {
            @Override
            public String toString() {
                // Wraps the string fields in single quotes and prints delStatus, relaytime,
                // replayCount and replayId bare, so a null auther shows as 'null'.
                return "ContentCommentBean{" +
                        "auther='" + auther + '\'' +
                        ", autherLink='" + autherLink + '\'' +
                        ", delStatus=" + delStatus +
                        ", relayContent='" + relayContent + '\'' +
                        ", relaytime=" + relaytime +
                        ", replayCount=" + replayCount +
                        ", replayId=" + replayId +
                        ", roleType='" + roleType + '\'' +
                        '}';
            }

            private String auther;
            private String autherLink;
            /**
             * An int here but a String in the CotentBean of CourseCommentDetailsBean, so moving
             * the value across needs a conversion.
             */
            private int delStatus;
            private String relayContent;
            /**
             * Primitive long, so a missing time reads as 0.
             */
            private long relaytime;
            private int replayCount;
            private int replayId;
            private String roleType;

            public String getAuther() {
                return auther;
            }

            public void setAuther(String auther) {
                this.auther = auther;
            }

            public String getAutherLink() {
                return autherLink;
            }

            public void setAutherLink(String autherLink) {
                this.autherLink = autherLink;
            }

            public int getDelStatus() {
                return delStatus;
            }

            public void setDelStatus(int delStatus) {
                this.delStatus = delStatus;
            }

            public String getRelayContent() {
                return relayContent;
            }

            public void setRelayContent(String relayContent) {
                this.relayContent = relayContent;
            }

            public long getRelaytime() {
                return relaytime;
            }

            public void setRelaytime(long relaytime) {
                this.relaytime = relaytime;
            }

            public int getReplayCount() {
                return replayCount;
            }

            public void setReplayCount(int replayCount) {
                this.replayCount = replayCount;
            }

            public int getReplayId() {
                return replayId;
            }

            public void setReplayId(int replayId) {
                this.replayId = replayId;
            }

            public String getRoleType() {
                return roleType;
            }

            public void setRoleType(String roleType) {
                this.roleType = roleType;
            }
        }
    }
}
