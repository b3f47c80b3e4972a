/*
 * Links a CourseView to CourseModelImpl. loadCourse shows the loading state and starts the fetch
 * with this object as the callback. The callbacks then hide loading and show either the course, or
 * a toast followed by the error page.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

public class CoursePresenterImpl implements CourseModel.LoadCallback, CoursePresenter {
    private CourseModel model;
    private CourseView view;
    private Context context;

    public CoursePresenterImpl(CourseView view) {
        this.view = view;
        this.context = view.getContext();
        model = new CourseModelImpl(context);

    }

    /**
     * 加载课程信息
     *
     * @param courseId 要加载的课程的id
     */
    @Override
    public void loadCourse(String courseId) {
        // Each view call checks for null, and in both callbacks hideLoading runs before showCourse
        // or showLoadError.
        if (view != null) {
            view.showLoading();//显示加载中页面，无数据，网络请求中
        }
        model.loadCourse(this, courseId);
    }

    @Override
    public void onSuccess(CourseBean course) {
        if (view != null) {
            view.hideLoading();
            view.showCourse(course);
        }

    }

    @Override
    public void onError(String msg, Throwable t) {
        if (view != null) {
            view.hideLoading();
            ToastUtils.showShortToast(context, msg);
            LogUtil.logError(msg, t);
            view.showLoadError();//显示加载错误信息
        }
    }
}
