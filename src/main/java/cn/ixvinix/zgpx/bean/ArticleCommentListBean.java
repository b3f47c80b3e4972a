/*
 * Holds one page of first-level comments on an article: status, then c with the article's ptcode,
 * a reply count and the contentComment list. Each ContentCommentBean is one comment with its
 * author, text, time, status and counters. Callers walk getC().getContentComment() and read each
 * entry's fields. Nothing here sorts or filters the list.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class ArticleCommentListBean {


    /**
     * status : SUCCESS
     * c : {"ptcode":"...","firstReplyCount":10,"contentComment":[...]}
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
         * ptcode : 1699c3c3-0a0a-7084-f0fe-cbb2f6d14275
         * firstReplyCount : 10
         * contentComment : [{"auther":"...","roleType":"admin","relayContent":"...","relaytime":1496991758145,"delStatus":1,"replayCount":1,"replayId":1128029}]
         */

        private String ptcode;
        /**
         * Kept as a String although the sample sends the number 10, so callers parse it before
         * comparing it with the list size.
         */
        private String firstReplyCount;
        /**
         * One element per comment. The list is null if the reply has no contentComment key.
         */
        private List<ContentCommentBean> contentComment;

        public String getPtcode() {
            return ptcode;
        }

        public void setPtcode(String ptcode) {
            this.ptcode = ptcode;
        }

        public String getFirstReplyCount() {
            return firstReplyCount;
        }

        public void setFirstReplyCount(String firstReplyCount) {
            this.firstReplyCount = firstReplyCount;
        }

        public List<ContentCommentBean> getContentComment() {
            return contentComment;
        }

        public void setContentComment(List<ContentCommentBean> contentComment) {
            this.contentComment = contentComment;
        }

        public static class ContentCommentBean {
            /**
             * roleType : admin
             * relayContent : 写的有帖子9
             * relaytime : 1496991758145
             * delStatus : 1
             * replayCount : 1
             * replayId : 1128029
             */

            private String auther;
            /**
             * A word such as admin, matched as text.
             */
            private String roleType;
            /**
             * Absent from the sample reply, so it stays null when the server omits it; guard
             * before using it as a link.
             */
            private String autherLink;
            private String relayContent;
            /**
             * A long because values like 1496991758145 exceed the int maximum of 2147483647.
             */
            private long relaytime;
            /**
             * Numeric flag that the sample sends as 1. The bean only stores it, and any meaning is
             * applied by its readers.
             */
            private int delStatus;
            /**
             * The sample gives replayCount 1 and replayId 1128029. Both are plain ints with no
             * check between them.
             */
            private int replayCount;
            private int replayId;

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
