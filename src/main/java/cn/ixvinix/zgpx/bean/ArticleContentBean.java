package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 文章详情（MobileArticle/ArticleContent.json）。正文在列表的 staticHtml 网页里，这里是标志位、视频和附件。
 */
public class ArticleContentBean {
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
        private ContentBean content;
        private List<VideosBean> videos;
        private List<DocsBean> docs;

        public int getEditFlag() {
            return editFlag;
        }

        public int getCommentFlag() {
            return commentFlag;
        }

        public ContentBean getContent() {
            return content;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class ContentBean {
            private String title;
            private String content;
            private String auther;
            private String autherLink;
            private String roleType;
            private long createTime;
            private int delStatus;
            private String flashStatus;
            private String recommendCause;
            private String replyTotalCount;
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

            public String getFlashStatus() {
                return flashStatus;
            }

            public String getRecommendCause() {
                return recommendCause;
            }

            public String getReplyTotalCount() {
                return replyTotalCount;
            }

            public List<String> getCommunicateContentPic() {
                return communicateContentPic;
            }
        }

        /**
         * type: "0" 外部链接, "CC" 点播视频, 其他为直接地址；videoStatus "5" 表示审核中。
         */
        public static class VideosBean {
            private String type;
            private String vid;
            private String videoImage;
            private String videoStatus;

            public String getType() {
                return type;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public String getVideoStatus() {
                return videoStatus;
            }
        }

        public static class DocsBean {
            private String name;
            private String url;
            private String filetype;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getFiletype() {
                return filetype;
            }
        }
    }
}
