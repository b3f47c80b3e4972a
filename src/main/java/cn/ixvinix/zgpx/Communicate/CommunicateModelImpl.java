/*
 * Implements CommunicateModel with RxJava 1 calls through a Retrofit client made by
 * createCachedApi. The project and platform code (and the user id for the list) are read from
 * shared preferences on every call. Each method builds a fresh ApiService, subscribes on a new
 * thread and delivers on the main thread. It then turns the reply or failure into the matching
 * callback. Only the species and delete paths inspect the server's status; the list path passes
 * every reply on.
 */
package cn.ixvinix.zgpx.Communicate;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicateModelImpl implements CommunicateModel {

    /**
     * Used only for preference reads, and held for the model's whole lifetime.
     */
    private final Context context;

    public CommunicateModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadCommunicateList(final ListCallback callback, String tabs, int curPage, final boolean isRefresh, int stageId) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String ptCode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("ptcode", ptCode);
        map.put("userId", userId);
        // Numbers are sent as decimal strings, e.g. curPage 2 becomes "2".
        map.put("curPage", curPage + "");
        //设置每页数量
        map.put("pageSize", "15");
        //标签不为空则加入标签
        if (tabs != null) {
            // A null tabs leaves the key out of the request entirely, but an empty string is still
            // sent.
            map.put("tabs", tabs);
        }
        // stageId is a primitive int, so it is always sent, e.g. 0 becomes "0".
        map.put("stageId", stageId + "");
        LogUtil.e("-----" + tabs);
        // The logged URL is assembled by hand and prints "tabs=null" when no tabs key was actually
        // sent.
        LogUtil.e("---zz--" + UrlConfig.communicateListUrl + "?&projectId=" + projectId +
                "&ptcode=" + ptCode + "&userId=" + userId + "&curPage=" + curPage +
                "&pageSize=15&tabs=" + tabs + "&stageId=" + stageId);
        apiService.getCommunicateList("v339", map)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CommunicateList>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.e("----list--" + e.getMessage());
                        // The Throwable and the caller's isRefresh are passed through unchanged,
                        // with a fixed message.
                        callback.onListError("内容获取失败", e, isRefresh);
                    }

                    @Override
                    public void onNext(CommunicateList list) {
                        String status = list.getStatus();
                        // Every reply reaches onListLoaded whatever its status, so the receiver
                        // has to check the status itself.
                        callback.onListLoaded(list,isRefresh);
                    }
                });
    }

    @Override
    public void loadSpecies(int stageid, String roletype, final SpeciesCallback callback) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String ptCode = SpUtils.getString(context, "ptcode");
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("ptcode", ptCode);
        // The int stage id is sent as a decimal string, just as in the list request.
        map.put("stageId", stageid + "");
        map.put(ApiConstants.KEY_ROLE_TYPE, roletype);

        apiService.getCommunicateTitle("v339", map)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CommunicateSpecies>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onSpeciesError("获取分类失败", e);
                    }

                    @Override
                    public void onNext(CommunicateSpecies communicateSpecies) {
                        LogUtil.e("communicateSpecies:" + communicateSpecies);
                        // Only an exact "SUCCESS" counts as loaded; any other status becomes an
                        // error with a null Throwable.
                        if (communicateSpecies.getStatus().equals("SUCCESS")) {
                            callback.onSpeciesLoaded(communicateSpecies);
                        } else {
                            callback.onSpeciesError("获取交流分类失败", null);
                        }
                    }
                });
    }

    @Override
    public void deleteCommunicate(final DeleteCallback callback, String Id) {
        String projectId = SpUtils.getString(context, "nowProjectId");
        String ptCode = SpUtils.getString(context, "ptcode");
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("ptcode", ptCode);
        map.put("Id", Id);
        apiService.deleteCommunicateByProject("v339", map)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<JsonObject>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Transport failures also pass null, so the presenter shows the fixed
                        // message without logging a cause.
                        callback.onDeleteError("删除失败", null);
                    }

                    @Override
                    public void onNext(JsonObject gflessonModel) {
                        String jsonStr = gflessonModel.toString();
                        try {
                            // The Gson JsonObject is written back to text and re-parsed with
                            // org.json to read status. getString throws JSONException when status
                            // is absent, and that exception is only printed, so no callback runs.
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String status = jsonObject.getString("status");
                            if (status.equals("SUCCESS")) {
                                // The success message is the status string itself, e.g. "SUCCESS",
                                // which the presenter shows as is.
                                callback.onDeleteSuccess(status);
                            } else {
                                // On a non-success reply the raw status string becomes the message
                                // shown to the user.
                                callback.onDeleteError(status, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
}
