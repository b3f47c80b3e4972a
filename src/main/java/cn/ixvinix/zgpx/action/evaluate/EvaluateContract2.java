/*
 * Declares the callbacks ActionEvaluatePresenter drives: loading is shown and hidden around a
 * request, then either the result bean or an error string is delivered.
 */
package cn.ixvinix.zgpx.action.evaluate;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.ActionEvaluteBean;

public interface EvaluateContract2 {
    interface View2 extends Callback {
        void showResult(ActionEvaluteBean actionEvaluteBean);

        void showError(String errorMsg);

        void showLoading();

        void hideLoading();
    }
}
