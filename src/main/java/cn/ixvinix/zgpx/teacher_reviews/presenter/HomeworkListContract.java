/*
 * Declares the callbacks a homework list screen implements so a presenter can show paged results,
 * an error string and a loading indicator.
 */
package cn.ixvinix.zgpx.teacher_reviews.presenter;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkListBean;

public interface HomeworkListContract {
    interface HomeworkListTag{

    }

    interface HomeworkListView extends Callback<HomeworkListTag> {

        void showHomeworkList(TRHomeworkListBean workListBean);

        void showHomeworkListError(String s);

        void showLoading();

        void hideLoading();
    }

}
