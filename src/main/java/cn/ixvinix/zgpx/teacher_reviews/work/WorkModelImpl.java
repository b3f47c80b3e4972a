package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;
import android.util.Log;

import cn.ixvinix.zgpx.ApiUrls;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.download.JobResultBroadcast;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.SpUtils;

import e.a.b.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Every load reads the project and user ids from SpUtils when it is called, so each request uses
 * the values stored at that moment.
 */
public class WorkModelImpl implements WorkModel {

    private ApiService api;
    private final Context context;

    public WorkModelImpl(Context context) {
        this.context = context;
        // One API instance is created per model, against ApiUrls.serverBaseUrl.
        api=RetrofitClient.createLoggedApi(ApiService.class, ApiUrls.serverBaseUrl, h.a());
    }

    public void loadStudyStatus(final StudyStatusCallback callback ,String roleType,String isStage) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String auId = SpUtils.getString(context, "userId");
        // The "userId" request parameter comes from the "homeworkuserid" preference, while the
        // "userId" preference is sent as the auth id.
        String phoneStr = SpUtils.getString(context, "homeworkuserid");
        Map<String, String> param = new HashMap<>();
        param.put("projectId", projectId);
        // This request spells the key "authid", while loadMenu and loadUserInfo send "authId".
        param.put("authid", auId);
        param.put("userId", phoneStr);
        param.put("roletype", roleType);
        param.put("isStage", isStage);
        // isStage picks the endpoint: "0" for plain status and "1" for staged status. Any other
        // value, null included, sends no request and never reaches the callback.
        if ("0".equals(isStage)) {
            api.getStudyStatus("v339", param).b(d.a.h.a_2.b())
                    .a(d.a.a.b.a_2.a())
                    .b(new d.a.j<StudyStatusBean>() {
                        @Override
                        public void a(d.a.b.b_2 disposable) {

                        }

                        @Override
                        public void a_(StudyStatusBean datas) {
                            Log.e("workimpl", datas.toString());
                            callback.onStudyStatusLoaded(datas);

                        }

                        @Override
                        public void a(Throwable e) {
                            e.printStackTrace();
                            callback.onStudyStatusError(e.getMessage(), e);
                        }

                        @Override
                        public void a_() {

                        }

                        ;
                    });
        } else if ("1".equals(isStage)) {
            api.getStageStudyStatus("v339", param).b(d.a.h.a_2.b())
                    .a(d.a.a.b.a_2.a())
                    .b(new d.a.j<StageStudyStatusBean>() {
                        @Override
                        public void a(d.a.b.b_2 disposable) {

                        }

                        @Override
                        public void a_(StageStudyStatusBean datas) {
                            Log.e("workimpl", datas.toString());
                            callback.onStudyStatusLoaded(datas);

                        }

                        @Override
                        public void a(Throwable e) {
                            e.printStackTrace();
                            callback.onStudyStatusError(e.getMessage(), e);
                        }

                        @Override
                        public void a_() {

                        }

                        ;
                    });
        }
    }


    public void loadMenu(String roleType, final MenuCallback callback) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String auId = SpUtils.getString(context, "userId");
        String phoneStr = SpUtils.getString(context, "homeworkuserid");
        Map<String, String> param = new HashMap<>();
        param.put("projectId", projectId);
        param.put("authId", auId);
        param.put("roletype", roleType);
        param.put("userId", phoneStr);
        api.getStudyMenu("v339", param).b(d.a.h.a_2.b())
                .a(d.a.a.b.a_2.a())
                .b(new d.a.j<MenuBean>() {
                    @Override
                    public void a(d.a.b.b_2 disposable) {

                    }

                    @Override
                    public void a_(MenuBean datas) {
                        // The success broadcast goes out for every response before the status
                        // check, so it fires even when the menu is reported as an error.
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        if (datas.getStatus().equals("SUCCESS")) {
                            callback.onMenuLoaded(datas);
                        } else {
                            // No exception exists on this path, so the error callback gets a null
                            // Throwable.
                            callback.onMenuError("获取工具菜单失败", null);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        JobResultBroadcast.sendFailureBroadcast(context);
                        callback.onMenuError(e.getMessage(), e);
                    }

                    @Override
                    public void a_() {

                    }

                    ;
                });
    }

    public void loadUserInfo(String userId, final UserInfoCallback callback, final boolean isMe) {
        String auId = SpUtils.getString(context, "userId");
        String projectId = SpUtils.getString(context, "nowProjectId");
        Map<String, String> param = new HashMap<>();
        // The project id is sent under "pid" here, not "projectId".
        param.put("pid", projectId);
        param.put("authId", auId);
        // A null userId leaves the key out entirely instead of sending an empty value.
        if (userId != null) {
            param.put("userId", userId);
        }
        api.getUserRoles("v339", param).b(d.a.h.a_2.c())
                .a(d.a.a.b.a_2.a())
                .b(new d.a.j<UserInfo>() {
                    @Override
                    public void a(d.a.b.b_2 disposable) {

                    }

                    @Override
                    public void a_(UserInfo datas) {
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        callback.onUserInfoLoaded(datas, isMe);
                    }

                    @Override
                    public void a(Throwable e) {
                        JobResultBroadcast.sendFailureBroadcast(context);
                        e.printStackTrace();
                        // The caller gets a fixed message here instead of the exception's own.
                        callback.onUserInfoError("无法获取用户信息！", e);
                    }

                    @Override
                    public void a_() {

                    }

                    ;
                });
    }

}
