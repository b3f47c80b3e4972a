/*
 * Pairs the statistics detail view with its presenter. The view first calls loadDetail for a user,
 * then loadDetailByRole with the role from that result. The presenter reports back through
 * showDetail, showStudyStatus, the loading toggles and the two failure callbacks.
 */
package cn.ixvinix.zgpx.statistical_query.detail;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.UserInfo;

public interface StatisticsDetailContract {
    interface Presenter {
        //单个加载老师数据
        void loadDetail(String authId, String userId, String pid, boolean teacher, boolean isStage);

        //根据角色调接口
        void loadDetailByRole(String orgId, String pjId, String userId, String roleType,String isStage, boolean status);
    }

    interface View2 extends Callback<Presenter> {
        void showDetail(UserInfo userInfo, boolean clearAndAdd);

        void showLoading();

        void hideLoading();

        /**
         * Receives either a StudyStatusBean or a StageStudyStatusBean, so the type is Object and
         * the implementer checks it.
         */
        void showStudyStatus(Object bean);

        void onLoadFailed(String msg, Throwable throwable);

        void onRequestFailed(String msg, Throwable throwable);

    }
}
