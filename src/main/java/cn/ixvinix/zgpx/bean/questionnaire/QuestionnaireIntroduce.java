/*
 * Holds an introduction response: a status string and a CBean whose list of ContentBeanListBean
 * entries each carry one staticHtml string. All classes are plain mutable beans, and setters keep
 * the references they are given.
 */
package cn.ixvinix.zgpx.bean.questionnaire;

import java.util.List;

/**
 * 描述：问卷介绍
 */

public class QuestionnaireIntroduce {

    private String status;
    private CBean c;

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
         * May be null or empty. Entries keep the order in which they were stored.
         */
        private List<ContentBeanListBean> contentBeanList;

        public List<ContentBeanListBean> getContentBeanList() {
            return contentBeanList;
        }

        public void setContentBeanList(List<ContentBeanListBean> contentBeanList) {
            this.contentBeanList = contentBeanList;
        }

        public static class ContentBeanListBean {

            /**
             * Kept as raw markup text. Nothing here escapes, parses or checks it.
             */
            private String staticHtml;

            public String getStaticHtml() {
                return staticHtml;
            }

            public void setStaticHtml(String staticHtml) {
                this.staticHtml = staticHtml;
            }
        }
    }
}
