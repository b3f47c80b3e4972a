/*
 * Pairs a title with one SearchDataBean user entry and offers that title as the pinned tag through
 * PinnedTagProvider.
 */
package cn.ixvinix.zgpx.bean.statiscal_query;

import cn.ixvinix.zgpx.statistical_query.data_packet.PinnedTagProvider;

public class QueryDataBean implements PinnedTagProvider {
    private String titleName;


    private SearchDataBean.CBean.UserListBean mUserListBean;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public SearchDataBean.CBean.UserListBean getUserListBean() {
        return mUserListBean;
    }

    public void setUserListBean(SearchDataBean.CBean.UserListBean userListBean) {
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
