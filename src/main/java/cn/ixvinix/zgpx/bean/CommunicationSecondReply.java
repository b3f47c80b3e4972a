/*
 * Holds a status and a c object that pairs one TitleBean with a cotent list of CotentBean entries.
 * The TitleBean carries the top entry's text, author fields, time, id, a replyTotalCount and a
 * title, while every CotentBean carries its own text, author fields, time and id plus parentId,
 * delStatus, toRelayUser and toRelayAutherLink. The types just store and return these values; no
 * method links the entries to the title, checks parentId against any replayId, or keeps
 * replyTotalCount equal to the list size.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class CommunicationSecondReply {

    /**
     * Null until setC is called, so reaching title or cotent needs a null check on c first.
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

        /**
         * A single object rather than a list; null when never set.
         */
        private TitleBean title;
        /**
         * The field and both accessors use the name cotent, so anything matching by property name
         * must use it as written; the getter returns this same list, so edits through it change
         * the bean.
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

        public static class TitleBean {

            private String relayContent;
            private String relayName;
            private int relayUserId;
            private String relayUserLink;
            /**
             * Stored as a long, so values past the int range are kept whole; no unit is fixed
             * here.
             */
            private long relaytime;
            private int replayId;
            /**
             * Stored as given and not derived from cotent, so a count of 12 alongside three list
             * entries is possible.
             */
            private int replyTotalCount;
            private String roleType;
            private String title;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Static nested like TitleBean, so instances stand alone; int fields read as 0 and String
         * fields as null until set.
         */
        public static class CotentBean {

            private int delStatus;
            /**
             * Only an int id; no code here resolves it to another object, and because 0 is the
             * default, an unset value cannot be told apart from a real 0.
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

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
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
