/*
 * Declares what StatisticsPresenter calls on its screen: showStatistics for a result, and
 * showError when the request fails.
 */
package cn.ixvinix.zgpx.statistical_query;

import cn.ixvinix.zgpx.action.BaseView;
import cn.ixvinix.zgpx.bean.statiscal_query.DataStatisticsBean;

public interface StatisticsContract {
    interface StatisticsView extends BaseView<Object> {

        void showStatistics(DataStatisticsBean dataStatisticsBean);

        void showError(String error);
    }
}
