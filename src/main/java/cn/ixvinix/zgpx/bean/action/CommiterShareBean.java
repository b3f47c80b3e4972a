/*
 * Holds a status string plus a payload c whose CBean pairs a MapperBean of descriptive fields with
 * a list of ActionCommentBean. Getters return exactly what the setters stored. Nothing is
 * validated or copied, and no class here overrides toString.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class CommiterShareBean {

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
     * Has the same shape as Debate.CBean (a mapper plus cList) but is a separate type and does not
     * implement Serializable.
     */
    public static class CBean {

        private MapperBean mapper;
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

        /**
         * Has the field set of ActionVideoBean's mapper plus isPoint. communicateCount and
         * isCloseComment are ints that default to 0, and the other fields are strings that default
         * to null.
         */
        public static class MapperBean {

            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkRequirement;
            private int communicateCount;
            private int isCloseComment;
            private String content;
            private String stepCycle;
            private String title;
            /**
             * Held as a string rather than a boolean, so any text, including null, is stored and
             * returned unchanged.
             */
            private String isPoint;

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

            public int getIsCloseComment() {
                return isCloseComment;
            }

            public void setIsCloseComment(int isCloseComment) {
                this.isCloseComment = isCloseComment;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIsPoint() {
                return isPoint;
            }

            /**
             * Stores the value as given, with no check against the other mapper fields.
             */
            public void setIsPoint(String isPoint) {
                this.isPoint = isPoint;
            }
        }

    }
}
