/*
 * Holds a status string and a single c object whose replyTotalCount and content list describe a
 * set of entries, each ContentBean carrying one entry's text, author fields, time, counts and ids.
 * The classes only store and return values: no method validates, converts or links fields, so
 * replyTotalCount and the size of content are kept independently and can disagree.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class CommunicateCommentListBean {

    /**
     * Stays null until setC is called, so a caller reading getC().getContent() must handle a null
     * outer object as well as a null inner list.
     */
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

    public static class CBean {
        private int replyTotalCount;
        /**
         * The getter hands back this same list reference, not a copy, so changes a caller makes to
         * the returned list are seen by the bean.
         */
        private List<ContentBean> content;

        public int getReplyTotalCount() {
            return replyTotalCount;
        }

        public void setReplyTotalCount(int replyTotalCount) {
            this.replyTotalCount = replyTotalCount;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            /**
             * Plain int, so it reads as 0 when never set; no range of values is checked here.
             */
            private int delStatus;
            private String relayContent;
            private String relayName;
            private int relayUserId;
            private String relayUserLink;
            /**
             * Held as a long, so values beyond the int range, such as 1500000000000, are stored
             * without overflow; no unit or format is enforced.
             */
            private long relaytime;
            private int replayCount;
            private int replayId;
            private String roleType;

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
