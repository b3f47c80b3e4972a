/*
 * Declares the calls a vote presenter makes on its screen: two loading indicators, load errors,
 * messages, the loaded vote data and the submit result.
 */
package cn.ixvinix.zgpx.action.vote;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.action.ActionVoteBean;
import cn.ixvinix.zgpx.bean.action.SubmitVoteBean;

public interface VoteActionContract {
    interface VoteActionView extends Callback {

        void showLoading2();

        void hideLoading2();

        void showLoadError(String message);

        void showMessage(String message);

        void showVoteData(ActionVoteBean actionVoteBean);

        void onVoteSubmitted(SubmitVoteBean submitVoteBean);
    }
}
