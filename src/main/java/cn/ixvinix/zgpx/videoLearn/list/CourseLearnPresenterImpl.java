/*
 * Sits between the screen and the model. It shows loading before a list request, passes itself to
 * the model as both callbacks, and turns each result or error into view calls, checking the view
 * for null first.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import android.content.Context;

import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;

import java.util.List;

public class CourseLearnPresenterImpl implements CourseLearnModel.CourseListCallback,
        CourseLearnModel.SelectStatusCallback,CourseLearnPresenter {

    private CourseLearnView view;
    private CourseLearnModel model;
    private Context context;

    /**
     * The model is built from the view's Context, so the view must already return a usable Context
     * when this constructor runs.
     */
    public CourseLearnPresenterImpl(CourseLearnView view) {
        this.view = view;
        this.context = view.getContext();
        this.model = new CourseLearnModelImpl(context);
    }

    @Override
    public void loadCourseList(int page, boolean isFristLoad,int stageId) {
        if (null != view)
            view.showLoading();
        model.loadCourseList(this,page, isFristLoad,stageId);
    }

    @Override
    public void onCourseList(List<CourseList> courseList, boolean isFristLoad) {
        if (null != view) {
            view.hideLoading();
            view.showCourseList(courseList, isFristLoad);
        }
    }

    @Override
    public void onCourseListError(String err, Throwable throwable, boolean isFristLoad) {
        if (null != view) {
            view.hideLoading();
            if (null != throwable) {
                LogUtil.e(throwable.getMessage());
            }
            // A failed request is shown as an empty result: passing null sends the view down its
            // no-content or no-more path for the same first-load flag.
            view.showCourseList(null, isFristLoad);
        }
    }

    @Override
    public void loadSelectStatus(int stageId) {
        model.loadSelectStatus(this,stageId);
    }

    @Override
    public void onSelectStatus(SelectCourseStaus selectCourseStaus) {
        if (null != view) {
            // The refresh flag passed here is always false, and the view's handler does not read
            // it.
            view.showSelectStatus(selectCourseStaus,false);
        }
    }

    @Override
    public void onSelectStatusError(String err, Throwable throwable) {
        if (null != view) {

        }
    }
}
