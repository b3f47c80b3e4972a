/*
 * Each method builds an ApiService from RetrofitClient and fills a string parameter map. It then
 * subscribes on the RxJava io scheduler and delivers results on the Android main thread, so
 * callbacks may update views. The first flag of a page load is passed through unchanged to the
 * callback so the presenter can tell a refresh from an append.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CourseNote;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Course notes from the server. Each request carries the project and user read from SpUtils
 * under "nowProjectId" and "homeworkuserid".
 */
public class RemoteNoteRepository implements NoteRepository {
    /**
     * Used only to read the stored project and user ids on each request.
     */
    private final Context context;

    public RemoteNoteRepository(Context context) {
        this.context = context;
    }

    @Override
    public void loadCourseNotes(int page, String courseId, final boolean first, final LoadCallback callback) {
        ApiService api = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        // If nothing is stored, SpUtils returns null, and null is put into the map.
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        params.put("courseId", courseId);
        // The page number is sent as is with a fixed size of 15, so page 1 covers notes 1–15 and
        // page 2 covers notes 16–30.
        params.put("curPage", String.valueOf(page));
        params.put("pageSize", "15");

        api.getCourseNotes("v339", params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CourseNote>() {
                    // Completion needs no action, because each result is handled in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure reaches the callback with the fixed text 请求失败 and the
                        // original throwable, carrying first so the presenter can tell which list
                        // state failed.
                        callback.onError("请求失败", throwable, first);
                    }

                    @Override
                    public void onNext(CourseNote courseNote) {
                        // first is echoed back, and the presenter hands it to showNotes.
                        callback.onSuccess(courseNote, first);
                    }
                });
    }

    @Override
    public void deleteCourseNote(int noteId, final DeleteCallback callback) {
        ApiService api = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.getString(context, "nowProjectId"));
        params.put("userId", SpUtils.getString(context, "homeworkuserid"));
        // The int id is turned back into a string for the parameter map.
        params.put("noteId", String.valueOf(noteId));

        api.deleteCourseNote("v339", params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CommonResultStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The presenter drops this fixed text and passes only the throwable to
                        // showLoadError.
                        callback.onError("删除失败", throwable);
                    }

                    @Override
                    public void onNext(CommonResultStatusBean bean) {
                        // Every response is passed on; the status inside the bean is not inspected
                        // here.
                        callback.onSuccess(bean);
                    }
                });
    }
}
