/*
 * Describes one item by ptcode, stageId, tabs and titlename plus a status, and lists further items
 * in c, each CBean repeating those same four fields without a status. Values are only stored and
 * returned; nothing copies fields between the outer object and its entries.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class CommunicateSpecies {

    private String ptcode;
    private int stageId;
    private int tabs;
    private String titlename;
    private String status;

    /**
     * Null until set; getC returns this exact list, so edits made through it change the bean.
     */
    private List<CBean> c;

    public String getPtcode() {
        return ptcode;
    }

    public void setPtcode(String ptcode) {
        this.ptcode = ptcode;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public int getTabs() {
        return tabs;
    }

    public void setTabs(int tabs) {
        this.tabs = tabs;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CBean> getC() {
        return c;
    }

    public void setC(List<CBean> c) {
        this.c = c;
    }

    /**
     * Static nested, so an instance needs no enclosing CommunicateSpecies and keeps no reference
     * to one.
     */
    public static class CBean {

        private String ptcode;
        private int stageId;
        private int tabs;
        private String titlename;

        public String getPtcode() {
            return ptcode;
        }

        public void setPtcode(String ptcode) {
            this.ptcode = ptcode;
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }

        public int getTabs() {
            return tabs;
        }

        public void setTabs(int tabs) {
            this.tabs = tabs;
        }

        public String getTitlename() {
            return titlename;
        }

        public void setTitlename(String titlename) {
            this.titlename = titlename;
        }
    }
}
