/*
 * Holds one decoded record as a status string plus a nested payload c, whose CBean groups a
 * MapperBean of scalar fields with a list of ActionCommentBean and a list of FileBean. Every class
 * here only stores values through getters and setters: nothing is validated, copied or derived, so
 * whatever a caller assigns comes back unchanged. The toString overrides nest. Printing the outer
 * object prints c, which prints mapper and both lists, and each list prints its elements through
 * their own toString.
 */
package cn.ixvinix.zgpx.bean.action;

import cn.ixvinix.zgpx.bean.FileBean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so c and status both start as null until their
 * setters are called.
 */
public class ActionRescources {

    private CBean c;
    private String status;

    /**
     * String concatenation turns a null field into the text null instead of throwing; an empty
     * instance prints ActionRescources{c=null, status='null'}.
     */
    @Override
    public String toString() {
        return "ActionRescources{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

    public CBean getC() {
        return c;
    }

    /**
     * Keeps the reference itself, so later changes made to that CBean are visible through getC.
     */
    public void setC(CBean c) {
        this.c = c;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an enclosing ActionRescources instance; all
     * three fields start as null.
     */
    public static class CBean {

        private MapperBean mapper;
        /**
         * Holds ActionCommentBean from this package; the nested CListBean declared further down is
         * a separate type.
         */
        private List<ActionCommentBean> cList;
        /**
         * Element type is FileBean from the parent bean package, not the nested EListBean declared
         * below; the two types share no code.
         */
        private List<FileBean> eList;

        /**
         * A null list prints as null, while a non-null list prints each element using that
         * element's own toString.
         */
        @Override
        public String toString() {
            return "CBean{" +
                    "mapper=" + mapper +
                    ", cList=" + cList +
                    ", eList=" + eList +
                    '}';
        }

        public MapperBean getMapper() {
            return mapper;
        }

        public void setMapper(MapperBean mapper) {
            this.mapper = mapper;
        }

        public List<ActionCommentBean> getCList() {
            return cList;
        }

        public void setCList(List<ActionCommentBean> cList) {
            this.cList = cList;
        }

        public List<FileBean> getEList() {
            return eList;
        }

        public void setEList(List<FileBean> eList) {
            this.eList = eList;
        }

        /**
         * Nine fields are strings and read null when never set, while communicateCount and
         * isCloseComment are ints and read 0.
         */
        public static class MapperBean {

            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkRequirement;
            private int communicateCount;
            private String content;
            /**
             * Stored as an int flag rather than a boolean; no range is applied, so any int passes
             * through the getter and setter unchanged.
             */
            private int isCloseComment;
            private String stepCycle;
            private String title;

            /**
             * Prints fields in a different order from their declaration (isCloseComment follows
             * communicateCount, content precedes title, stepCycle comes last), so read the output
             * by field name rather than by position.
             */
            @Override
            public String toString() {
                return "MapperBean{" +
                        "altField1='" + altField1 + '\'' +
                        ", altField2='" + altField2 + '\'' +
                        ", altField3='" + altField3 + '\'' +
                        ", altField4='" + altField4 + '\'' +
                        ", altField5='" + altField5 + '\'' +
                        ", checkRequirement='" + checkRequirement + '\'' +
                        ", communicateCount=" + communicateCount +
                        ", isCloseComment=" + isCloseComment +
                        ", content='" + content + '\'' +
                        ", title='" + title + '\'' +
                        ", stepCycle='" + stepCycle + '\'' +
                        '}';
            }

            public int getIsCloseComment() {
                return isCloseComment;
            }

            public void setIsCloseComment(int isCloseComment) {
                this.isCloseComment = isCloseComment;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAltField1() {
                return altField1;
            }

            public void setAltField1(String altField1) {
                this.altField1 = altField1;
            }

            public String getAltField2() {
                return altField2;
            }

            public void setAltField2(String altField2) {
                this.altField2 = altField2;
            }

            public String getAltField3() {
                return altField3;
            }

            public void setAltField3(String altField3) {
                this.altField3 = altField3;
            }

            public String getAltField4() {
                return altField4;
            }

            public void setAltField4(String altField4) {
                this.altField4 = altField4;
            }

            public String getAltField5() {
                return altField5;
            }

            public void setAltField5(String altField5) {
                this.altField5 = altField5;
            }

            public String getCheckRequirement() {
                return checkRequirement;
            }

            public void setCheckRequirement(String checkRequirement) {
                this.checkRequirement = checkRequirement;
            }

            public int getCommunicateCount() {
                return communicateCount;
            }

            public void setCommunicateCount(int communicateCount) {
                this.communicateCount = communicateCount;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getStepCycle() {
                return stepCycle;
            }

            public void setStepCycle(String stepCycle) {
                this.stepCycle = stepCycle;
            }
        }

        /**
         * Stores only a name and a url as plain strings, with no toString override, so printing it
         * gives the default class-name-and-hash form.
         */
        public static class EListBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Implements Serializable while the enclosing classes do not. Being static nested, it
         * carries no hidden outer reference, and all of its fields are primitives or strings, so
         * an instance can be serialized on its own.
         */
        public static class CListBean implements Serializable {

            private boolean canDelete;
            private boolean canGreat;
            private boolean isShow;
            /**
             * A long rather than an int, so values above 2147483647 fit without overflow.
             */
            private long commentTime;
            private int dianZanCount;
            private String parentContext;
            private int parentId;
            private String parentName;
            private String pcUrl;
            private String roleType;

            /**
             * Lists all ten fields in declaration order and quotes the string fields, so a null
             * parentName appears as parentName='null'.
             */
            @Override
            public String toString() {
                return "CListBean{" +
                        "canDelete=" + canDelete +
                        ", canGreat=" + canGreat +
                        ", isShow=" + isShow +
                        ", commentTime=" + commentTime +
                        ", dianZanCount=" + dianZanCount +
                        ", parentContext='" + parentContext + '\'' +
                        ", parentId=" + parentId +
                        ", parentName='" + parentName + '\'' +
                        ", pcUrl='" + pcUrl + '\'' +
                        ", roleType='" + roleType + '\'' +
                        '}';
            }

            /**
             * The accessor pair is isShow and setShow, so under JavaBeans naming the property is
             * called show while the field is isShow.
             */
            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public boolean isCanGreat() {
                return canGreat;
            }

            public void setCanGreat(boolean canGreat) {
                this.canGreat = canGreat;
            }

            public boolean isCanDelete() {
                return canDelete;
            }

            public void setCanDelete(boolean canDelete) {
                this.canDelete = canDelete;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }

            public int getDianZanCount() {
                return dianZanCount;
            }

            public void setDianZanCount(int dianZanCount) {
                this.dianZanCount = dianZanCount;
            }

            public String getParentContext() {
                return parentContext;
            }

            public void setParentContext(String parentContext) {
                this.parentContext = parentContext;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            public void setPcUrl(String pcUrl) {
                this.pcUrl = pcUrl;
            }

            public String getRoleType() {
                return roleType;
            }

            /**
             * Like every setter in this file, it stores the value as given; no set of allowed
             * roleType values is checked.
             */
            public void setRoleType(String roleType) {
                this.roleType = roleType;
            }
        }
    }
}
