/*
 * Pairs an empty presenter marker type with the view callbacks a screen implements to show an
 * activity list, messages and loading state.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.ActionListBean;

/**
 * 活动列表
 */

public interface ActionListContract {
    interface ActionListPresenterTag {
    }

    interface ActionListView extends Callback<ActionListPresenterTag> {
        void showList(ActionListBean bean);

        void showMessage(String msg);

        void showLoading();

        void hideLoading();
    }
}
