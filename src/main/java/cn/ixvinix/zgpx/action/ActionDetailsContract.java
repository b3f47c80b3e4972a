/*
 * Pairs an empty presenter marker type with the view callbacks a screen implements to receive
 * activity details, errors and loading-state changes.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;

/**
 * 活动详情
 */

public interface ActionDetailsContract {
    interface ActionDetailsPresenterTag {
    }

    interface ActionDetailsView extends Callback<ActionDetailsPresenterTag> {
        void showDetails(ActionDetailsBean bean);

        void showError(Throwable e);

        void showLoading();

        void hideLoading();
    }
}
