/*
 * Pairs the report screen with its presenter. ReportEvent holds the requests for the header, the
 * submission list and a reminder, and HomeworkReportView receives their results, errors and
 * loading changes.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomeworkReportListHead;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomewrokReportList;

public interface HomeworkReportContract {
    interface HomeworkReportView extends Callback<ReportEvent> {

        void showLoading();

        void hideLoading();

        void onHeaderLoaded(HomeworkReportListHead homeworkReportResult);

        void showLoadFailed(String errorMsg);

        void showReportList(HomewrokReportList reportResult, boolean shouldClearListBeforeSetNewData);

        void showListError(String errorMsg);

        void onMarkCommitted(CommitMarkBean s);

        void showErrorToast(String errorString);
    }
    interface ReportEvent {
        void loadReportHead(String stageId, String taskId, Integer curPage, boolean isRefresh);

        /**
         * type carries the examState filter code, and curPage is the page number the screen keeps.
         */
        void loadHomeworkList(String stageId, String type, String taskId, int curPage, boolean isRefresh);

        void submitMark(String taskId, String stageId, String userId);
    }

}
