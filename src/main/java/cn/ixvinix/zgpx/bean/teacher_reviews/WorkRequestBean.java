/*
 * Carries a work request reply: a status plus a CBean holding a staticHtml string and two lists.
 * The element types of both lists are borrowed from WorkDetailBean.CBean, so the two replies share
 * the same row classes.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

import java.util.List;

public class WorkRequestBean {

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

        private String staticHtml;

        /**
         * No separate row types exist here, so any change to CListBean or EListBean inside
         * WorkDetailBean also changes what these lists hold.
         */
        private List<WorkDetailBean.CBean.CListBean> cList;
        private List<WorkDetailBean.CBean.EListBean> eList;

        public String getStaticHtml() {
            return staticHtml;
        }

        public void setStaticHtml(String staticHtml) {
            this.staticHtml = staticHtml;
        }

        public List<WorkDetailBean.CBean.CListBean> getCList() {
            return cList;
        }

        public void setCList(List<WorkDetailBean.CBean.CListBean> cList) {
            this.cList = cList;
        }

        public List<WorkDetailBean.CBean.EListBean> getEList() {
            return eList;
        }

        public void setEList(List<WorkDetailBean.CBean.EListBean> eList) {
            this.eList = eList;
        }

    }
}
