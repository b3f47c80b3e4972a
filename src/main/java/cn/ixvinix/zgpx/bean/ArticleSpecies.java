package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 文章分类（MobileArticle/CategoryList.json）。categoryStatus "1" 显示分类行；message "1" 表示必须填写推荐理由。
 */
public class ArticleSpecies {
    private String status;
    private String message;
    private String categoryStatus;
    private List<CBean> c;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCategoryStatus() {
        return categoryStatus;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
