/*
 * Declares the two halves of the homework submit screen: a view that receives the presenter
 * through Callback and gets success and error callbacks for each request, and a presenter that
 * sends submissions and reviews.
 */
package cn.ixvinix.zgpx.homework.submit;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;

public interface SubmitContract {
    interface SubmitView extends Callback<SubmitPresenter> {
        void onSubmitSuccess(CommonResultStatusBean bean);

        void onSubmitError(Throwable throwable);

        void onReviewSuccess(CommonResultStatusBean bean);

        void onReviewError(Throwable throwable);

        /**
         * Called by the presenter before each request starts.
         */
        void showLoading();
    }

    interface SubmitPresenter {

        void submitHomework(String id, String splitKey, String files, String contextMessage);

        void reviewHomework(String mUserId, String splitKey, String mReviewContent, String status, String files);
    }

}
