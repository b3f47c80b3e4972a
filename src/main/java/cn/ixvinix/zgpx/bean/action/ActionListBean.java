/*
 * Models a task-list response: status and categoryStatus strings beside a CBean that holds a
 * needMark string and a list of UserTaskListBean entries, one per task row. All three levels
 * implement Serializable, so the whole graph can be written with Java serialization. That works
 * only if the concrete List held in userTaskList is itself serializable. Values are stored exactly
 * as given, with no parsing or validation.
 */
package cn.ixvinix.zgpx.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default one is derived from the class shape and changes
 * whenever fields change.
 */
public class ActionListBean implements Serializable {
    private CBean c;
    private String categoryStatus;
    private String status;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public String getCategoryStatus() {
        return categoryStatus;
    }

    public void setCategoryStatus(String categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * CBean and UserTaskListBean must stay Serializable, because writing an ActionListBean walks
     * into c and into each list element. A non-serializable member there throws
     * NotSerializableException.
     */
    public static class CBean implements Serializable {
        /**
         * needMark is a String at this level, while each entry has an int needMarkObj; they are
         * separate fields, and nothing here derives one from the other.
         */
        private String needMark;
        private List<UserTaskListBean> userTaskList;

        public String getNeedMark() {
            return needMark;
        }

        public void setNeedMark(String needMark) {
            this.needMark = needMark;
        }

        /**
         * Returns the held list itself, so edits through it change this bean; it is null until
         * set.
         */
        public List<UserTaskListBean> getUserTaskList() {
            return userTaskList;
        }

        public void setUserTaskList(List<UserTaskListBean> userTaskList) {
            this.userTaskList = userTaskList;
        }

        public static class UserTaskListBean implements Serializable {
            /**
             * activityDate is held as text, not as a date or long, so sorting these values
             * compares characters, not dates.
             */
            private String activityDate;
            /**
             * activityId is an int and reads 0 when unset.
             */
            private int activityId;
            private String activityName;
            private String activityTemp;
            private String altField1;
            private String altField2;
            private String altField3;
            private String altField4;
            private String altField5;
            private String checkContent;
            /**
             * checkLevel, endCanRead, recommendState and userCount are ints that default to 0 when
             * never set, so zero cannot be told apart from absence.
             */
            private int checkLevel;
            private int endCanRead;
            /**
             * isComplete, isJoin, isOverdue and isRead are Strings, so their state is text; an
             * unset one is null, not false.
             */
            private String isComplete;
            private String isJoin;
            private String isOverdue;
            private String isRead;
            private int needMarkObj;
            /**
             * realName and roleName are plain strings with no formatting applied.
             */
            private String realName;
            private int recommendState;
            private String roleName;
            private int userCount;

            public String getActivityDate() {
                return activityDate;
            }

            public void setActivityDate(String activityDate) {
                this.activityDate = activityDate;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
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

            public String getIsComplete() {
                return isComplete;
            }

            public void setIsComplete(String isComplete) {
                this.isComplete = isComplete;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }

            public String getIsOverdue() {
                return isOverdue;
            }

            public void setIsOverdue(String isOverdue) {
                this.isOverdue = isOverdue;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public int getNeedMarkObj() {
                return needMarkObj;
            }

            public void setNeedMarkObj(int needMarkObj) {
                this.needMarkObj = needMarkObj;
            }

            /**
             * endCanRead is an int rather than a boolean, and any value is stored as given.
             */
            public int getEndCanRead() {
                return endCanRead;
            }

            public void setEndCanRead(int endCanRead) {
                this.endCanRead = endCanRead;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getRecommendState() {
                return recommendState;
            }

            public void setRecommendState(int recommendState) {
                this.recommendState = recommendState;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public int getUserCount() {
                return userCount;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }

            public String getActivityTemp() {
                return activityTemp;
            }

            public void setActivityTemp(String activityTemp) {
                this.activityTemp = activityTemp;
            }

            public String getCheckContent() {
                return checkContent;
            }

            public void setCheckContent(String checkContent) {
                this.checkContent = checkContent;
            }

            /**
             * Returns the raw int; setCheckLevel enforces no range, so negative or large values
             * pass through.
             */
            public int getCheckLevel() {
                return checkLevel;
            }

            public void setCheckLevel(int checkLevel) {
                this.checkLevel = checkLevel;
            }
        }
    }
}
