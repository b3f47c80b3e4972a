/*
 * Holds the second-level thread under one reply: c.title describes the reply the thread belongs
 * to, and c.cotent is the list of answers beneath it, each a CotentBean. A CotentBean points at
 * its parent through parentId and at the user it answers through toRelayUser and
 * toRelayAutherLink. The list is flat, and any nesting is expressed only through those fields.
 * Both nested beans store times as long and ids as int, and nothing here checks the list against
 * the counts in TitleBean.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class ArticleSecondReplay {
    /**
     * status : SUCCESS
     * c : {"cotent":[],"total":0,"title":{"relayContent":"二级","relayName":"楼主111","relayUserId":111,"relaytime":1230789144000,"replayId":1128062,"replyTotalCount":12,
     * "roleType":"teacher","roleDes":""}}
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

    /**
     * The sample also sends total, which has no field here, so the only count callers can read is
     * TitleBean.replyTotalCount.
     */
    public static class CBean {
        /**
         * cotent : []
         * total : 0
         * title : {"relayContent":"二级","relayName":"楼主111","relayUserId":111,"relaytime":1230789144000,"replayId":1128062,"replyTotalCount":12,"roleType":"teacher","roleDes":""}
         */

        private TitleBean title;
        /**
         * Null when the reply has no cotent key, and empty when, as in the sample, there are no
         * answers.
         */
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
         * Mirrors the sample's title object. Its replayId (1128062 in the sample) identifies the
         * reply the thread is about.
         */
        public static class TitleBean {
            /**
             * relayContent : 二级
             * relayName : 楼主111
             * relayUserId : 111
             * relaytime : 1230789144000
             * replayId : 1128062
             * replyTotalCount : 12
             * roleType : teacher
             * roleDes :
             */

            private String relayContent;
            private String relayName;
            private int relayUserId;
            /**
             * title and relayUserLink are not in the sample reply, so they stay null unless the
             * server sends them.
             */
            private String title;
            private String relayUserLink;
            /**
             * A long because 1230789144000 in the sample exceeds the int maximum of 2147483647.
             */
            private long relaytime;
            private int replayId;
            /**
             * Do not assume this equals cotent.size(). The sample reports 12 while cotent is
             * empty.
             */
            private int replyTotalCount;
            private String roleType;


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
         * One answer in the thread. The sample's comLevel key has no field, so it is not kept.
         * parentId, relayName, delStatus and the two toRelay fields go beyond the sample and may
         * be absent, which leaves them 0 or null.
         */
        public static class CotentBean {
            /**
             * relayContent : 二级下的说的&amp;
             * relayUserId : 123952
             * relaytime : 1489387635487
             * replayId : 1111052
             * roleType : teacher
             * roleDes :
             * comLevel : 3
             */
            private int parentId;

            /**
             * The sample content contains &amp;, so relayContent can arrive entity-escaped rather
             * than as plain text.
             */
            private String relayContent;
            private String relayName;
            /**
             * An int is enough for sample ids such as 123952. relayUserLink is a separate string,
             * and the bean never derives it from the id.
             */
            private int relayUserId;
            private String relayUserLink;
            private long relaytime;
            private int replayId;
            private String roleType;
            /**
             * Stored as received with no interpretation. A missing key also leaves 0, so a reader
             * cannot tell a sent 0 from an absent one.
             */
            private int delStatus;

            /**
             * toRelayAutherLink and toRelayUser are set independently, and either may be null, so
             * check each before using it.
             */
            private String toRelayAutherLink;
            private String toRelayUser;

            /**
             * parentId defaults to 0 when it is not sent, so 0 reads the same as no parent.
             */
            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getParentId() {
                return parentId;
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
