package cn.ixvinix.zgpx.videoLearn;

import cn.ixvinix.zgpx.bean.CourseBean;

/**
 * 功能：获取课程详情
 */
public interface CourseModel {
    /**
     * CoursePresenterImpl implements this and passes itself as the callback.
     */
    public interface LoadCallback {
        /**
         * 成功之后的回调
         *
         * @param course 课程详情
         */
        void onSuccess(CourseBean course);

        /**
         * 失败或者出错之后的回调
         *
         * @param msg 错误信息
         * @param t   出错的异常信息，如果过程没有出错，t为null
         */
        void onError(String msg, Throwable t);
    }

    /**
     * 执行加载操作
     *
     * @param callback 回调接口
     * @param courseId 课程id
     */
    void loadCourse(LoadCallback callback, String courseId);
}
