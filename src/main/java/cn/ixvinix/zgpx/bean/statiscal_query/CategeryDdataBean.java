/*
 * Pairs a title with one StudentListQueryBean user entry and offers that title as the pinned tag
 * through PinnedTagProvider.
 */
package cn.ixvinix.zgpx.bean.statiscal_query;

import cn.ixvinix.zgpx.statistical_query.data_packet.PinnedTagProvider;

public class CategeryDdataBean implements PinnedTagProvider {
    private String titleName;


    private StudentListQueryBean.CBean.UserListBean mUserListBean;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public StudentListQueryBean.CBean.UserListBean getUserListBean() {
        return mUserListBean;
    }

    public void setUserListBean(StudentListQueryBean.CBean.UserListBean userListBean) {
        mUserListBean = userListBean;
    }

    /**
     * Returns true for every instance; no field affects the result.
     */
    public boolean isPanned() {
        return true;
    }


    /**
     * Returns the title unchanged, so it is null until setTitleName is called.
     */
    @Override
    public String getPinnedTag() {
        return titleName;
    }
}
