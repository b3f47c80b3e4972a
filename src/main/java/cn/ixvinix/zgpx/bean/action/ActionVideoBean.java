/*
 * Holds a status string plus a payload c whose CBean pairs a MapperBean of descriptive fields with
 * two lists. eList holds the nested EListBean, which carries per-file video details, and cList
 * holds ActionCommentBean. The classes only store and return what is assigned. None of them
 * override toString, so printing any of them shows the default class-name-and-hash form instead of
 * field values.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

/**
 * Both fields start as null through the implicit no-argument constructor.
 */
public class ActionVideoBean {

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

    /**
     * Unlike ActionRescources.CBean, eList here holds this class's own EListBean rather than
     * FileBean, so code that moves data between the two payloads must convert each element.
     */
    public static class CBean {

        private MapperBean mapper;
        private List<EListBean> eList;
        private List<ActionCommentBean> cList;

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

        public List<EListBean> getEList() {
            return eList;
        }

        public void setEList(List<EListBean> eList) {
            this.eList = eList;
        }

        /**
         * Has the same eleven fields as ActionRescources.CBean.MapperBean but is a distinct type
         * with no toString, so an instance of one cannot be assigned to the other.
         */
        public static class MapperBean {

            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkRequirement;
            /**
             * communicateCount and isCloseComment are ints and read 0 when never set, while the
             * string fields read null.
             */
            private int communicateCount;
            private String content;
            private int isCloseComment;
            private String stepCycle;
            private String title;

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

            public int getIsCloseComment() {
                return isCloseComment;
            }

            public void setIsCloseComment(int isCloseComment) {
                this.isCloseComment = isCloseComment;
            }

            public String getStepCycle() {
                return stepCycle;
            }

            public void setStepCycle(String stepCycle) {
                this.stepCycle = stepCycle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Adds video fields to the name and url pair. userId is the only numeric field, so it
         * reads 0 when unset, while every other field reads null.
         */
        public static class EListBean {

            private String delFileId;
            private String fromVideo;
            private String name;
            private String url;
            private int userId;
            private String vid;
            /**
             * Kept as free text; no set of allowed status values is enforced here.
             */
            private String videoStatus;
            private String videoType;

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

            public String getVideoStatus() {
                return videoStatus;
            }

            public void setVideoStatus(String videoStatus) {
                this.videoStatus = videoStatus;
            }

            public String getVideoType() {
                return videoType;
            }

            public void setVideoType(String videoType) {
                this.videoType = videoType;
            }

            public String getFromVideo() {
                return fromVideo;
            }

            public void setFromVideo(String fromVideo) {
                this.fromVideo = fromVideo;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getDelFileId() {
                return delFileId;
            }

            public void setDelFileId(String delFileId) {
                this.delFileId = delFileId;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Accepts any int, including negative values, and nothing checks it against the other
             * fields.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
