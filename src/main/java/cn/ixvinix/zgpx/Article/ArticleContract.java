/*
 * Declares the screen callbacks that ArticlePresenter drives: title and list results, short
 * messages, and a second loading indicator that list refreshes show and that replies and errors
 * hide.
 */
package cn.ixvinix.zgpx.Article;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.ArticleTitle;

public class ArticleContract {
    interface ArticleView extends Callback {

        void showArticleTitle(ArticleTitle articleTitle);

        void showMessage(String message);

        void hideLoading2();

        /**
         * 请求操作结束后返回的文章资讯列表数据
         *
         * @param result 结果集
         */
        void showArticleList(String result);

        void showLoading2();

        void showListMessage(String message);

    }
}
