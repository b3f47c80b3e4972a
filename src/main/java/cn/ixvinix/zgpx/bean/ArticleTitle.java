package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 文章栏目（MobileArticle/ShowArticleTitle.json）。
 */
public class ArticleTitle {
    private String status;
    private List<CBean> c;

    public String getStatus() {
        return status;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private int status;
        private String titlename;
        private String type;
        private String tabs;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitlename() {
            return titlename;
        }

        public void setTitlename(String titlename) {
            this.titlename = titlename;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTabs() {
            return tabs;
        }
    }
}
