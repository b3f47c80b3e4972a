package cn.ixvinix.zgpx.videoLearn;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import d.a.j;
import d.a.b.b_2;

import e.a.b.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches course details through ApiService. The context is only used to read saved preferences.
 */
public class CourseModelImpl implements CourseModel {
    private Context context;

    public CourseModelImpl(Context context) {
        this.context = context;
    }

    /**
     * 获取课程详情
     *
     * @param callback 回调接口
     * @param courseId 课程id
     */
    @Override
    public void loadCourse(final LoadCallback callback, String courseId) {
        // Both ids are read again on every call, so changed preferences apply to the next load.
        String projectId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, h.a());
        Map<String, String> mp = new HashMap<>();
        mp.put("projectId", projectId);
        mp.put("userId", userId);
        mp.put("courseId", courseId);
        apiService.getCourseContent("v339", mp)
                .b(d.a.h.a_2.c())
                .a(d.a.a.b.a_2.a())
                .b(new j<CourseBean>() {
                    @Override
                    public void a(b_2 d) {
                    }

                    @Override
                    public void a_(CourseBean courseBean) {
                        // Only the status "SUCCESS" counts as success. Any other status reaches
                        // onError with a null Throwable.
                        if (courseBean.getStatus().equals("SUCCESS")) {
                            callback.onSuccess(courseBean);
                        } else {
                            callback.onError("请求失败", null);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        callback.onError("请求失败", e);
                    }

                    @Override
                    public void a_() {
                    }
                });
    }
}
