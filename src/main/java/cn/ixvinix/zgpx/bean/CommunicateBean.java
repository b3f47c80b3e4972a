package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 切磋详情（MobileCommunicate/CommunicateContent.json）。
 */
public class CommunicateBean {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private int editFlag;
        private int commentFlag;
        private TitleBean title;
        private List<ContentBean> content;
        private List<DocsBean> docs;

        public int getEditFlag() {
            return editFlag;
        }

        public int getCommentFlag() {
            return commentFlag;
        }

        public TitleBean getTitle() {
            return title;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class TitleBean {
            private String title;
            private String content;
            private String auther;
            private String autherLink;
            private String roleType;
            private long createTime;
            private int delStatus;
            private int replyTotalCount;
            private List<String> communicateContentPic;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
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

            public long getCreateTime() {
                return createTime;
            }

            public int getDelStatus() {
                return delStatus;
            }

            public int getReplyTotalCount() {
                return replyTotalCount;
            }

            public List<String> getCommunicateContentPic() {
                return communicateContentPic;
            }
        }

        /**
         * 一条回复。
         */
        public static class ContentBean {
            private String replayId;
            private String relayContent;
            private String relayName;
            private String relayUserLink;
            private long relaytime;
            private String replayCount;
            private int delStatus;
            private String roleType;

            public String getReplayId() {
                return replayId;
            }

            public String getRelayContent() {
                return relayContent;
            }

            public String getRelayName() {
                return relayName;
            }

            public String getRelayUserLink() {
                return relayUserLink;
            }

            public long getRelaytime() {
                return relaytime;
            }

            public String getReplayCount() {
                return replayCount;
            }

            public int getDelStatus() {
                return delStatus;
            }

            public String getRoleType() {
                return roleType;
            }
        }

        public static class DocsBean {
            private String name;
            private String url;
            private String fileType;
            /**
             * Not in the JSON (the key is fileType): the adapters copy getFileType() here before
             * the list goes to DocumentListRenderer, which reads the declared fields filetype, url
             * and name.
             */
            public String filetype;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getFileType() {
                return fileType;
            }
        }
    }
}
