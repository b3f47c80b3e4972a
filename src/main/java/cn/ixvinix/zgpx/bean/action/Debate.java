/*
 * Holds a status string plus a payload c whose CBean pairs a MapperBean with a list of
 * ActionCommentBean. The MapperBean carries two parallel pairs of fields, zfCount with zfView and
 * ffCount with ffView. Every class here implements Serializable and overrides toString, so
 * printing the outer object prints the full tree down to the list elements. Values are stored and
 * returned unchanged, with no validation.
 */
package cn.ixvinix.zgpx.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's structure. Adding, removing or retyping a field changes that id, and previously
 * serialized instances then fail to deserialize.
 */
public class Debate implements Serializable {

    private CBean c;
    private String status;

    /**
     * Reaches CBean.toString through concatenation; with nothing set it prints Debate{c=null,
     * status='null'}.
     */
    @Override
    public String toString() {
        return "Debate{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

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

    /**
     * Static nested, so serializing it does not pull in an enclosing Debate. Standard lists
     * serialize element by element, so the list object and every ActionCommentBean in it must
     * themselves be serializable for writing to succeed.
     */
    public static class CBean implements Serializable {

        private MapperBean mapper;
        /**
         * Holds ActionCommentBean, not the nested CListBean below, which is a separate type.
         */
        private List<ActionCommentBean> cList;

        @Override
        public String toString() {
            return "CBean{" +
                    "mapper=" + mapper +
                    ", cList=" + cList +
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

        /**
         * Has the fields of ActionRescources.CBean.CListBean plus reply2Count and userId. The two
         * classes are unrelated types, so an instance of one cannot be used as the other.
         */
        public static class CListBean implements Serializable {

            private boolean canDelete;
            private boolean canGreat;
            private boolean isShow;
            /**
             * A long, so values above 2147483647 fit without overflow.
             */
            private long commentTime;
            private int dianZanCount;
            private String parentContext;
            private int parentId;
            private String parentName;
            private String pcUrl;
            private int reply2Count;
            private String roleType;
            private int userId;

            /**
             * Prints all twelve fields in declaration order, quoting the string fields; an empty
             * instance starts CListBean{canDelete=false, canGreat=false, isShow=false,
             * commentTime=0.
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
                        ", reply2Count=" + reply2Count +
                        ", roleType='" + roleType + '\'' +
                        ", userId=" + userId +
                        '}';
            }

            /**
             * Because the pair is named isShow and setShow, JavaBeans naming exposes the property
             * as show even though the field is isShow.
             */
            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public boolean isCanDelete() {
                return canDelete;
            }

            public void setCanDelete(boolean canDelete) {
                this.canDelete = canDelete;
            }

            public boolean isCanGreat() {
                return canGreat;
            }

            public void setCanGreat(boolean canGreat) {
                this.canGreat = canGreat;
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

            public int getReply2Count() {
                return reply2Count;
            }

            public void setReply2Count(int reply2Count) {
                this.reply2Count = reply2Count;
            }

            public String getRoleType() {
                return roleType;
            }

            public void setRoleType(String roleType) {
                this.roleType = roleType;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

        }

        /**
         * Unlike the other mappers in this package, it has no communicateCount. ffCount and
         * zfCount are ints that default to 0, and each pairs with a string view field that
         * defaults to null.
         */
        public static class MapperBean implements Serializable {

            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkRequirement;
            private String content;
            /**
             * Kept independently of ffView: setting one never updates the other, and no sign or
             * range is imposed.
             */
            private int ffCount;
            private String ffView;
            private String stepCycle;
            private int zfCount;
            private String zfView;
            private String title;
            /**
             * An int flag rather than a boolean; any value is stored as given.
             */
            private int isCloseComment;

            /**
             * Prints fields in a different order from their declaration: title and isCloseComment,
             * though declared last, appear right after content, with ffCount between them. Read
             * the output by field name; with nothing set it shows title='null', ffCount=0,
             * isCloseComment=0.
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
                        ", content='" + content + '\'' +
                        ", title='" + title + '\'' +
                        ", ffCount=" + ffCount +
                        ", isCloseComment=" + isCloseComment +
                        ", ffView='" + ffView + '\'' +
                        ", stepCycle='" + stepCycle + '\'' +
                        ", zfCount=" + zfCount +
                        ", zfView='" + zfView + '\'' +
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getFfCount() {
                return ffCount;
            }

            public void setFfCount(int ffCount) {
                this.ffCount = ffCount;
            }

            public String getFfView() {
                return ffView;
            }

            public void setFfView(String ffView) {
                this.ffView = ffView;
            }

            public String getStepCycle() {
                return stepCycle;
            }

            public void setStepCycle(String stepCycle) {
                this.stepCycle = stepCycle;
            }

            public int getZfCount() {
                return zfCount;
            }

            public void setZfCount(int zfCount) {
                this.zfCount = zfCount;
            }

            public String getZfView() {
                return zfView;
            }

            /**
             * Stores the text as given, whether null or empty, and leaves zfCount unchanged.
             */
            public void setZfView(String zfView) {
                this.zfView = zfView;
            }
        }
    }
}
