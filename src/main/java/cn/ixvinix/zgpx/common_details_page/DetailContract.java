/*
 * Defines the contract between the detail screen's presenter and its view. Presenter is an empty
 * marker, and DetailView extends Callback parameterized with it. The view gets a result or error
 * callback for each request: articles, communicates, their comment lists, deletions and
 * submissions. It also has showLoading and hideLoading.
 */
package cn.ixvinix.zgpx.common_details_page;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.CommunicateCommentListBean;

public interface DetailContract {
    interface Presenter {}

    interface DetailView extends Callback<Presenter> {
        void onCommentDeleted(int position);

        void showArticleComments(ArticleCommentListBean results);

        void showArticle(ArticleContentBean results);
        void onArticleError(Throwable e);//文章信息请求失败
        void onArticleCommentsError(Throwable e);//文章评论请求失败

        void onCommunicateCommentsError(Throwable e);
        void onCommunicateError(Throwable e);
        void showCommunicate(CommunicateBean results);
        void showCommunicateComments(CommunicateCommentListBean results);

        /**
         * Reports the list position of the deleted reply.
         */
        void onReplyDeleted(int position);

        void onDeleteCommentError(Throwable e);//删除评论请求失败
        void onDeleteReplyError(Throwable e);
        void onDeleteArticleError(Throwable e);
        void onDeleteCommunicateError(Throwable e);
        void onSubmitCommunicateError(Throwable e);

        void onSubmitReplyError(Throwable e);

        void showLoading();

        void hideLoading();

        /**
         * These success callbacks take no arguments, unlike the comment and reply deletions above,
         * which report a list position.
         */
        void onArticleDeleted();

        void onCommunicateDeleted();

        void onCommunicateSubmitted();

        void onReplySubmitted();
    }
}
