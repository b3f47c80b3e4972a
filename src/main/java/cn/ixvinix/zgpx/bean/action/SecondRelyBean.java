/*
 * Pairs a status string with a list c of ActionCommentBean items, which is read and replaced as a
 * whole through its getter and setter. The nested CBean is a separate type with its own accessors.
 * The list field holds ActionCommentBean, not CBean, so filling CBean values does not change what
 * getC returns.
 */
package cn.ixvinix.zgpx.bean.action;

import java.util.List;

public class SecondRelyBean {
    private String status;
    /**
     * getC hands back this same list reference, so edits a caller makes through it are seen by
     * every later caller and setter-free code.
     */
    private List<ActionCommentBean> c;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ActionCommentBean> getC() {
        return c;
    }

    public void setC(List<ActionCommentBean> c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * Both permission flags default to false, so a CBean that was never filled in reports that
         * neither action is allowed.
         */
        private boolean canDelete;
        private boolean canGreat;
        /**
         * Kept as a raw long with no conversion here; the value set is returned exactly as given.
         */
        private long commentTime;
        private int dianZanCount;
        private String parentContext;
        /**
         * An int id that defaults to 0 when it is absent, while parentName and parentContext
         * default to null.
         */
        private int parentId;
        private String parentName;
        private String pcUrl;
        private String roleType;

        public boolean isCanDelete() {
            return canDelete;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public boolean isCanGreat() {
            return canGreat;
        }

        public void setCanGreat(boolean canGreat) {
            this.canGreat = canGreat;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public int getDianZanCount() {
            return dianZanCount;
        }

        public void setDianZanCount(int dianZanCount) {
            this.dianZanCount = dianZanCount;
        }

        public String getParentContext() {
            return parentContext;
        }

        public void setParentContext(String parentContext) {
            this.parentContext = parentContext;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getPcUrl() {
            return pcUrl;
        }

        public void setPcUrl(String pcUrl) {
            this.pcUrl = pcUrl;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }
    }
}
