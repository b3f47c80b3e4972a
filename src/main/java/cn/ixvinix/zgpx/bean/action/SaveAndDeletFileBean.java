/*
 * Has the same shape as OperaFileOrVideoBean but is a distinct type. The status and the
 * ActionCommentBean list are read only through c, which must be checked for null first.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

/**
 * 保存或删除上传文件的返回（MobileActivity/SaveUploadFile.json），状态在 c 里，cList 为新增的条目。
 */
public class SaveAndDeletFileBean {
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
