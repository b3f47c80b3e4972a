package cn.ixvinix.zgpx.common_details_page;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.CommunicateCommentListBean;

public interface DetailContract {
    /**
     * Declares no methods; views only hold it as the Callback type.
     */
    interface Presenter {}

    /**
     * Callbacks cover two kinds of content, articles and communicates, each with separate content,
     * comment and error methods.
     */
    interface DetailView extends Callback<Presenter> {
        void showCommentCount(int count);

        void showArticleComments(ArticleCommentListBean results);

        void showArticleContent(ArticleContentBean results);
        /**
         * Each error callback receives the Throwable from its failed request.
         */
        void showArticleError(Throwable e);//文章信息请求失败
        void showArticleCommentsError(Throwable e);//文章评论请求失败

        void showCommunicateListError(Throwable e);
        void showCommunicateError(Throwable e);
        void showCommunicate(CommunicateBean results);
        void showCommunicateComments(CommunicateCommentListBean results);

        /**
         * Reports the comment page currently shown.
         */
        void showCommentPage(int page);

        void showCommentError(Throwable e);//评论请求失败
        void showContentError(Throwable e);//内容请求失败
        void showLikeError(Throwable e);//点赞请求失败
        void showReplyError(Throwable e);
        void showCollectError(Throwable e);

        void showDeleteError(Throwable e);//删除评论请求失败

        void showEmptyView();

        void showNoNet();

        void hideNoNet();

        void showRetry();

        void hideProgress();

        void onRefreshComplete();
    }
}
