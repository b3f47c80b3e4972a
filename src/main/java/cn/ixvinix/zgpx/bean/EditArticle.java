package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 编辑文章时取回的内容（MobileArticle/ArticleEdit.json）。
 */
public class EditArticle {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private ArticleBean article;
        private List<DocsBean> docs;

        public ArticleBean getArticle() {
            return article;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class ArticleBean {
            private String title;
            private String content;
            private String recommendCause;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getRecommendCause() {
                return recommendCause;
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
