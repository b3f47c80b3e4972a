/*
 * Models the statistics student list: a status and a body c holding othermapper, which gives a
 * total count, and the list of users. Each user gives ids, a real name, a role type, a title name
 * and a picture address as text.
 */
package cn.ixvinix.zgpx.bean.statiscal_query;

import java.util.List;

/**
 * 数据统计的学员列表（MobileStatistics/StatisticsList.json）。
 */
public class StudentListQueryBean {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private OthermapperBean othermapper;
        private List<UserListBean> userList;

        public OthermapperBean getOthermapper() {
            return othermapper;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class OthermapperBean {
            /**
             * Kept separate from userList, so it need not equal the list's size. A missing value
             * reads as 0.
             */
            private int totalCount;

            public int getTotalCount() {
                return totalCount;
            }
        }

        public static class UserListBean {
            private String userId;
            private String authId;
            private String projectId;
            private String realName;
            /**
             * Spelled with a lower-case t here, while other beans use roleType.
             */
            private String roletype;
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

            public String getRoletype() {
                return roletype;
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
