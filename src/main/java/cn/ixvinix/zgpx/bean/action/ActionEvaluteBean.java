/*
 * Models an evaluation response with the same outer shape as ActionDiscussionBean: a status string
 * and a CBean holding a MapperBean and a list. Here the list is List<?>, so its elements have no
 * declared type and come out as Object, and any code that needs their fields must cast or convert
 * them itself. MapperBean adds isJoin and toolType to the header fields, and all values are stored
 * as given with no checks.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class ActionEvaluteBean {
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
        private MapperBean mapper;
        /**
         * Because the type is List<?>, setCList accepts a list of any element type and getCList
         * allows only Object reads. The compiler limits adding through the returned list to null.
         */
        private List<?> cList;

        public MapperBean getMapper() {
            return mapper;
        }

        public void setMapper(MapperBean mapper) {
            this.mapper = mapper;
        }

        public List<?> getCList() {
            return cList;
        }

        public void setCList(List<?> cList) {
            this.cList = cList;
        }

        public static class MapperBean {
            /**
             * The altField1 to altField5 strings carry no logic here and are passed through
             * unchanged.
             */
            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkRequirement;
            /**
             * communicateCount is an int with no link to the size of cList; it is only what was
             * stored.
             */
            private int communicateCount;
            /**
             * isCloseComment is an int and reads 0 when unset, whereas the String fields beside it
             * read null.
             */
            private int isCloseComment;
            /**
             * isJoin is a String, not a boolean or int, so callers compare text, and an unset
             * value is null rather than false.
             */
            private String isJoin;
            private String stepCycle;
            private String title;
            /**
             * toolType is plain text, and no fixed set of values is enforced.
             */
            private String toolType;

            public String getToolType() {
                return toolType;
            }

            public void setToolType(String toolType) {
                this.toolType = toolType;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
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
        }
    }
}
