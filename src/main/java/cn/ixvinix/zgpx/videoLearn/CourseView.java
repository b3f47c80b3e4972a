/*
 * The screen side of loading a course: it supplies the Context, shows or hides the loading state,
 * displays the course or an error page, and switches orientation.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CourseBean;

public interface CourseView {
    /**
     * 获取上下文
     */
    Context getContext();
    /**
     * 显示加载中页面
     */
    void showLoading();

    /**
     * 隐藏加载中页面
     */
    void hideLoading();
    /**
     * 显示数据加载完成后的页面
     */
    void showCourse(CourseBean course);

    /**
     * 显示加载错误页面
     */
    void showLoadError();

    /**
     * 横竖屏切换
     */
    void toggleOrientation();

}
