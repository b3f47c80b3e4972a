/*
 * Connects an AnswerView to an HttpAnswerFetcher. select starts a fetch for a paper with the
 * presenter itself as the callback, and the two callbacks pass the answer or the error on to the
 * view. detachView cancels pending fetches so no callback reaches a destroyed screen.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.content.Context;

import cn.ixvinix.zgpx.bean.AnswerObject;

/**
 * 获取答案
 */

public class AnswerPresenter implements AnswerFetcher.FetchCallback, PaperSelector {

    private Context context;
    private AnswerView view;
    private AnswerFetcher fetcher;

    public AnswerPresenter(AnswerView view) {
        this.view = view;
        this.context = view.getContext();
        // The fetcher is built from the view's Context, so getContext must already return a usable
        // Context when the presenter is constructed.
        fetcher = new HttpAnswerFetcher(context);
    }

    @Override
    public void select(int paperId) {
        if (view != null) {
            fetcher.fetchAnswer(paperId, this);
        }
    }

    @Override
    public void onSuccess(AnswerObject answer) {
        if (view != null) {
            view.showAnswer(answer);
            view.refresh();
        }
    }

    @Override
    public void onFailure(String msg, Throwable error) {
        if (view != null) {
            view.showError(msg, error);
        }
    }

    /**
     * Releases the pending fetch. Call when the screen is destroyed.
     */
    public void detachView() {
        fetcher.cancel();
    }
}
