package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 切磋列表（MobileCommunicate/CommunicateList.json）；文章列表（ArticleList）也是这个结构。
 */
public class CommunicateList {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private int addFlag;
        private List<CommunicateListBean> communicateList;

        public int getAddFlag() {
            return addFlag;
        }

        public List<CommunicateListBean> getCommunicateList() {
            return communicateList;
        }

        /**
         * draftStatus 1 为草稿；contentEditFlag "0" 表示手机端不能编辑；staticHtml 为正文网页地址。
         */
        public static class CommunicateListBean {
            private int titleId;
            private String title;
            private String content;
            private String auther;
            private String autherLink;
            private String roleType;
            private long createTime;
            private String viewCount;
            private String replayCount;
            private int draftStatus;
            private String contentEditFlag;
            private String staticHtml;

            public int getTitleId() {
                return titleId;
            }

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

            public String getViewCount() {
                return viewCount;
            }

            public String getReplayCount() {
                return replayCount;
            }

            public int getDraftStatus() {
                return draftStatus;
            }

            public String getContentEditFlag() {
                return contentEditFlag;
            }

            public String getStaticHtml() {
                return staticHtml;
            }
        }
    }
}
