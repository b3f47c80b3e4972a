/*
 * Holds a status string plus a payload c whose CBean pairs a MapperBean describing one vote with
 * cList, a list of VoteOptionBean elements. Values pass through getters and setters unchanged. The
 * classes enforce no relation between maxNum and the size of cList, and none of them override
 * toString.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class ActionVoteBean {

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
     * Has no eList, unlike the other payloads in this package, and its list holds VoteOptionBean
     * rather than ActionCommentBean.
     */
    public static class CBean {

        private MapperBean mapper;
        private List<VoteOptionBean> cList;

        public MapperBean getMapper() {
            return mapper;
        }

        public void setMapper(MapperBean mapper) {
            this.mapper = mapper;
        }

        public List<VoteOptionBean> getCList() {
            return cList;
        }

        public void setCList(List<VoteOptionBean> cList) {
            this.cList = cList;
        }

        /**
         * The int fields (communicateCount, isCloseComment, maxNum, voteId) default to 0 and the
         * string fields default to null. isVote and isOver are strings, not booleans, so any text,
         * including null, is stored and returned as given.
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
            private String isVote;
            /**
             * Read and written through getsOver and setsOver; under JavaBeans naming, that pair
             * forms a property called sOver.
             */
            private String isOver;
            /**
             * No bound is applied here, and 0 is also what an unset maxNum reads.
             */
            private int maxNum;
            private String optionType;
            private String stepCycle;
            private String title;
            private String toolType;
            private int voteId;
            /**
             * Stored separately from title, and nothing keeps the two in step.
             */
            private String voteTitile;

            public String getsOver() {
                return isOver;
            }

            public void setsOver(String isOver) {
                this.isOver = isOver;
            }

            public String getVoteTitile() {
                return voteTitile;
            }

            public void setVoteTitile(String voteTitile) {
                this.voteTitile = voteTitile;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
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


            public int getIsCloseComment() {
                return isCloseComment;
            }

            public void setIsCloseComment(int isCloseComment) {
                this.isCloseComment = isCloseComment;
            }

            public String getIsVote() {
                return isVote;
            }

            public void setIsVote(String isVote) {
                this.isVote = isVote;
            }

            public String getOptionType() {
                return optionType;
            }

            public void setOptionType(String optionType) {
                this.optionType = optionType;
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

            public String getToolType() {
                return toolType;
            }

            public void setToolType(String toolType) {
                this.toolType = toolType;
            }

            public int getVoteId() {
                return voteId;
            }

            /**
             * Accepts any int; a stored 0 cannot be told apart from an id that was never set.
             */
            public void setVoteId(int voteId) {
                this.voteId = voteId;
            }
        }

    }
}
