/*
 * Holds a payload c whose CBean carries a status string, three int counters and a list of
 * ActionCommentBean. Unlike the sibling beans, status sits inside c rather than beside it. Values
 * pass through unchanged, and the nested toString overrides print the whole tree.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class CommentResult {

    private CBean c;

    @Override
    public String toString() {
        return "CommentResult{" +
                "c=" + c +
                '}';
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    /**
     * The three counters are ints that read 0 when unset, so an unset total looks the same as a
     * real zero.
     */
    public static class CBean {

        private String status;
        private int stepUserNum;
        private int totalCount;
        private int totalUserNum;
        private List<ActionCommentBean> cList;

        /**
         * An empty instance prints CBean{status='null', stepUserNum=0, totalCount=0,
         * totalUserNum=0, cList=null}.
         */
        @Override
        public String toString() {
            return "CBean{" +
                    "status='" + status + '\'' +
                    ", stepUserNum=" + stepUserNum +
                    ", totalCount=" + totalCount +
                    ", totalUserNum=" + totalUserNum +
                    ", cList=" + cList +
                    '}';
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getStepUserNum() {
            return stepUserNum;
        }

        public void setStepUserNum(int stepUserNum) {
            this.stepUserNum = stepUserNum;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalUserNum() {
            return totalUserNum;
        }

        public void setTotalUserNum(int totalUserNum) {
            this.totalUserNum = totalUserNum;
        }

        public List<ActionCommentBean> getCList() {
            return cList;
        }

        /**
         * Keeps the caller's list reference, so later additions to that list show up through
         * getCList.
         */
        public void setCList(List<ActionCommentBean> cList) {
            this.cList = cList;
        }

    }
}
