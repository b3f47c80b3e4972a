/*
 * Declares the callbacks a statistics query view gets: loaded JSON, a failure message, and showing
 * or hiding loading.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import cn.ixvinix.zgpx.Callback;

public interface DataQueryContract {
    interface DataQueryView extends Callback{
        public void onDataLoaded(String json);
        public void onDataFailed(String message);
        public void showLoading();
        public void hideLoading();
    }
}
