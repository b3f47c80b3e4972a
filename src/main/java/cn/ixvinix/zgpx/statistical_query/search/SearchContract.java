/*
 * Declares the callbacks SearchPresenter uses to report loading state, search results and errors
 * to the search screen.
 */
package cn.ixvinix.zgpx.statistical_query.search;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.statiscal_query.SearchDataBean;

public interface SearchContract {
    interface SearchView extends Callback {
        void showLoading();

        void hideLoading();

        void showSearchResult(SearchDataBean dataBean);

        void showError(String message);
    }
}
