/*
 * Models one comment thread in detail: CBean holds a TitleBean for the head comment and a list of
 * CotentBean replies under it. The top level adds a status string and prints itself through a
 * hand-built toString. That text nests the text of CBean, which in turn prints the TitleBean and
 * the reply list. TitleBean and CotentBean build their text with commons-lang ToStringBuilder, so
 * those parts appear as the class name and identity hash followed by bracketed field=value pairs,
 * not in the brace style of the outer levels.
 */
package cn.ixvinix.zgpx.bean.videoLearn.comment;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * describe :课程评论详情bean
 */

public class CourseCommentDetailsBean {

    private CBean c;
    private String status;

    @Override
    public String toString() {
        // Hand-built text in which c prints through CBean.toString and status is wrapped in single
        // quotes.
        return "CourseCommentDetailsBean{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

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

    public static class CBean {
        @Override
        public String toString() {
            // Prints the title and the list without quotes. The list text comes from
            // List.toString, which calls each CotentBean's toString in order.
            return "CBean{" +
                    "title=" + title +
                    ", cotent=" + cotent +
                    '}';
        }

        /**
         * The title is a single object while cotent is a list; each is null until its setter runs.
         * getCotent returns the stored list, not a copy, so edits made through it reach this bean.
         */
        private TitleBean title;
        private List<CotentBean> cotent;

        public TitleBean getTitle() {
            return title;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        public List<CotentBean> getCotent() {
            return cotent;
        }

        public void setCotent(List<CotentBean> cotent) {
            this.cotent = cotent;
        }

        /**
         * Head comment of the thread. Unlike CotentBean, it carries replyTotalCount and has no
         * parentId, toRelayUser, toRelayAutherLink, courseName or delStatus.
         */
        public static class TitleBean {
            @Override
            public String toString() {
                // Prints all eight fields in declaration order.
                return new ToStringBuilder(this)
                        .append("relayContent", relayContent)
                        .append("relayName", relayName)
                        .append("relayUserId", relayUserId)
                        .append("relayUserLink", relayUserLink)
                        .append("relaytime", relaytime)
                        .append("replayId", replayId)
                        .append("replyTotalCount", replyTotalCount)
                        .append("roleType", roleType)
                        .toString();
            }


            private String relayContent;
            private String relayName;
            /**
             * The ints and the long relaytime are primitives, so missing values read as 0, not
             * null.
             */
            private int relayUserId;
            private String relayUserLink;
            /**
             * Stored as a raw long; nothing here fixes its unit or converts it to a date.
             */
            private long relaytime;
            private int replayId;
            /**
             * Stored count only. Nothing here ties it to the size of the cotent list in CBean, so
             * the two can differ.
             */
            private int replyTotalCount;
            /**
             * Kept as a free string; nothing checks which values it may take.
             */
            private String roleType;

            public String getRelayContent() {
                return relayContent;
            }

            public void setRelayContent(String relayContent) {
                this.relayContent = relayContent;
            }

            public String getRelayName() {
                return relayName;
            }

            public void setRelayName(String relayName) {
                this.relayName = relayName;
            }

            public int getRelayUserId() {
                return relayUserId;
            }

            public void setRelayUserId(int relayUserId) {
                this.relayUserId = relayUserId;
            }

            public String getRelayUserLink() {
                return relayUserLink;
            }

            public void setRelayUserLink(String relayUserLink) {
                this.relayUserLink = relayUserLink;
            }

            public long getRelaytime() {
                return relaytime;
            }

            public void setRelaytime(long relaytime) {
                this.relaytime = relaytime;
            }

            public int getReplayId() {
                return replayId;
            }

            public void setReplayId(int replayId) {
                this.replayId = replayId;
            }

            public int getReplyTotalCount() {
                return replyTotalCount;
            }

            public void setReplyTotalCount(int replyTotalCount) {
                this.replyTotalCount = replyTotalCount;
            }

            public String getRoleType() {
                return roleType;
            }

            public void setRoleType(String roleType) {
                this.roleType = roleType;
            }
        }

        /**
         * One reply row. It adds parentId, toRelayUser, toRelayAutherLink, courseName and
         * delStatus to the fields it shares with TitleBean.
         */
        public static class CotentBean {
            @Override
            public String toString() {
                // Lists every field except courseName, so that value never shows in this text even
                // when set.
                return new ToStringBuilder(this)
                        .append("parentId", parentId)
                        .append("relayContent", relayContent)
                        .append("relayName", relayName)
                        .append("relayUserId", relayUserId)
                        .append("relayUserLink", relayUserLink)
                        .append("relaytime", relaytime)
                        .append("replayId", replayId)
                        .append("roleType", roleType)
                        .append("toRelayAutherLink", toRelayAutherLink)
                        .append("toRelayUser", toRelayUser)
                        .append("delStatus", delStatus)
                        .toString();
            }


            /**
             * Primitive int, so an unset parentId reads as 0.
             */
            private int parentId;
            private String relayContent;
            private String relayName;
            private int relayUserId;
            private String relayUserLink;
            private long relaytime;
            private int replayId;
            private String roleType;
            private String toRelayAutherLink;
            private String toRelayUser;
            private String courseName;
            /**
             * A String here, while ContentCommentBean in CourseCommentListBean holds delStatus as
             * an int, so code that moves the value between the two must convert it.
             */
            private String delStatus;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getDelStatus() {
                return delStatus;
            }

            public void setDelStatus(String delStatus) {
                this.delStatus = delStatus;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getRelayContent() {
                return relayContent;
            }

            public void setRelayContent(String relayContent) {
                this.relayContent = relayContent;
            }

            public String getRelayName() {
                return relayName;
            }

            public void setRelayName(String relayName) {
                this.relayName = relayName;
            }

            public int getRelayUserId() {
                return relayUserId;
            }

            public void setRelayUserId(int relayUserId) {
                this.relayUserId = relayUserId;
            }

            public String getRelayUserLink() {
                return relayUserLink;
            }

            public void setRelayUserLink(String relayUserLink) {
                this.relayUserLink = relayUserLink;
            }

            public long getRelaytime() {
                return relaytime;
            }

            public void setRelaytime(long relaytime) {
                this.relaytime = relaytime;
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

            public String getToRelayAutherLink() {
                return toRelayAutherLink;
            }

            public void setToRelayAutherLink(String toRelayAutherLink) {
                this.toRelayAutherLink = toRelayAutherLink;
            }

            public String getToRelayUser() {
                return toRelayUser;
            }

            public void setToRelayUser(String toRelayUser) {
                this.toRelayUser = toRelayUser;
            }
        }
    }
}
