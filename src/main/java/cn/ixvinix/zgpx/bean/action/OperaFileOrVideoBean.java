/*
 * Callers reach the status and the added ActionCommentBean entries only through c, so they must
 * check c for null first. This class has the same shape as SaveAndDeletFileBean, but the two are
 * separate types.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

/**
 * 记录下载文件/观看视频的返回（MobileActivity/SubmitPartReply.json），状态在 c 里，cList 为新增的评论。
 */
public class OperaFileOrVideoBean {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String status;
        private List<ActionCommentBean> cList;

        public String getStatus() {
            return status;
        }

        public List<ActionCommentBean> getCList() {
            return cList;
        }
    }
}
