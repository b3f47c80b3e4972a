/*
 * There is no top-level status, so callers must check c for null before reading status and
 * submitStatus, both of which are text.
 */
package cn.ixvinix.zgpx.bean.action;

/**
 * 提交评价的返回（MobileActivity/SubmitReply.json，propp=7），状态在 c 里。
 */
public class CommitEvaluteBean {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String status;
        private String submitStatus;

        public String getStatus() {
            return status;
        }

        public String getSubmitStatus() {
            return submitStatus;
        }
    }
}
