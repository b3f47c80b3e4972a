/*
 * Reads status, submitStatus and the VoteOptionBean list only through c. Both status values are
 * text, so comparisons must use string equality rather than int or boolean checks.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

/**
 * 提交投票的返回（MobileActivity/SubmitReply.json，propp=6）。submitStatus "1" 表示已经投过票。
 */
public class SubmitVoteBean {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String status;
        private String submitStatus;
        private List<VoteOptionBean> cList;

        public String getStatus() {
            return status;
        }

        public String getSubmitStatus() {
            return submitStatus;
        }

        public List<VoteOptionBean> getCList() {
            return cList;
        }
    }
}
