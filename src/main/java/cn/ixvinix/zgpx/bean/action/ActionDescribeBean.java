/*
 * Models a three-level response: a status string beside a CBean whose list holds entries that each
 * carry one HTML string. No level checks for null, so a reader must test c, the list and each
 * staticHtml before use.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class ActionDescribeBean {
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
        private List<ContentBeanListBean> contentBeanList;

        public List<ContentBeanListBean> getContentBeanList() {
            return contentBeanList;
        }

        public void setContentBeanList(List<ContentBeanListBean> contentBeanList) {
            this.contentBeanList = contentBeanList;
        }

        /**
         * Each entry has this single field; an entry with no HTML keeps staticHtml as null.
         */
        public static class ContentBeanListBean {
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
