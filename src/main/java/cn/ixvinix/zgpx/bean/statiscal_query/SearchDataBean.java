/*
 * Models a user search response: a status, a message and a body c with the matching users. Each
 * user gives ids for the user, auth and project, a real name, a title name and a picture address,
 * all as text.
 */
package cn.ixvinix.zgpx.bean.statiscal_query;

import java.util.List;

/**
 * 按姓名或电话搜索用户（MobileStatistics/GetUserByName.json）。
 */
public class SearchDataBean {
    private String status;
    /**
     * Text returned next to status. This class interprets neither of them.
     */
    private String message;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Has the same fields as StudentListQueryBean's UserListBean apart from roletype, yet the
         * two are separate types.
         */
        public static class UserListBean {
            private String userId;
            private String authId;
            private String projectId;
            private String realName;
            private String titleName;
            private String picUrl;

            public String getUserId() {
                return userId;
            }

            public String getAuthId() {
                return authId;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getRealName() {
                return realName;
            }

            public String getTitleName() {
                return titleName;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
