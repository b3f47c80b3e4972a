/*
 * Declares the contract for saving an action file: the view gets hide-loading, success and error
 * callbacks, while the presenter interface is empty.
 */
package cn.ixvinix.zgpx.action;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.SaveAndDeletFileBean;

public interface ActionFileContract {

    interface View2 extends Callback<ActionFileContract.Presenter> {

        void hideLoading();

        void onSaveSuccess(SaveAndDeletFileBean result);

        void onError(Throwable error);
    }

    interface Presenter {
    }

}
