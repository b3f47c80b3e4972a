/*
 * Models a discussion response: a status string and a CBean that pairs a MapperBean of header
 * values with a list of ActionCommentBean comments. Callers reach the comments through
 * getC().getCList() and the header through getC().getMapper(), and each step can yield null when
 * that part was never set. Only fields are stored and no counts are computed, so communicateCount
 * need not match the size of cList.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class ActionDiscussionBean {
    private CBean c;
    private String status;

    /**
     * CBean does not override toString, so c prints as the class name plus an identity hash;
     * neither the mapper nor the comment contents reach this string.
     */
    @Override
    public String toString() {
        return "ActionDiscussionBean{" +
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

    public static class CBean {
        private MapperBean mapper;
        /**
         * Unlike the List<?> in ActionEvaluteBean, this list is typed, so elements are read
         * without casts. The getter returns the stored list itself, so changes made through it
         * alter this bean.
         */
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

        public static class MapperBean {
            /**
             * The five altField strings are opaque slots; nothing here reads them or links them to
             * each other.
             */
            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkRequirement;
            /**
             * communicateCount and isCloseComment are ints that read 0 when never set, so a
             * missing value cannot be told apart from an explicit zero.
             */
            private int communicateCount;
            private int isCloseComment;
            /**
             * stepCycle is kept as text and is not parsed into dates or numbers.
             */
            private String stepCycle;
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getIsCloseComment() {
                return isCloseComment;
            }

            public void setIsCloseComment(int isCloseComment) {
                this.isCloseComment = isCloseComment;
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

            public String getStepCycle() {
                return stepCycle;
            }

            public void setStepCycle(String stepCycle) {
                this.stepCycle = stepCycle;
            }
        }
    }
}
