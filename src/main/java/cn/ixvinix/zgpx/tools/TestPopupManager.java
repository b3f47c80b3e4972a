/*
 * Checks whether the user has passed the test for a project, and shows or hides a bottom popup
 * that offers a retry. Callers run init on the shared singleton first. checkTestStatus or
 * requestTest then read a per-project int from SpUtils: 0 reports "not passed" at once, -1 or 1
 * start a request chain ending at the exam-judging URL, and any other value does nothing. Results
 * arrive through TestResultListener. The popup's retry text re-runs requestTest and passes the
 * outcome to setPopupVisible, so activity, projectId, testPassed, popupWindow and showCount are
 * shared by all these paths.
 */
package cn.ixvinix.zgpx.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：TestPopupManager
 * 描    述：灵活控制PopupWindow显示的类
 */

public class TestPopupManager {

    /**
     * The single shared instance, created lazily by getInstance. Every caller shares the state
     * below, so each new init replaces the previous caller's activity, anchor and listeners.
     */
    private static TestPopupManager instance;

    /**
     * Created on demand by setPopupVisible(true). It is set back to null by setPopupVisible(false)
     * or dismissPopup, so the next show inflates a fresh layout.
     */
    private PopupWindow popupWindow;
    Activity activity;
    ;
    private int popupHeight;
    private View anchorView;
    private float bottomOffset;
    /**
     * Counts every showAtLocation call and is not reset by init or dismissal. After the first
     * display in the process, the retry text shows the "not found" message.
     */
    private int showCount;
    TextView testTextView;
    /**
     * Stays null until addCloseListener runs, and init sets it back to null. The close button
     * checks for null before notifying.
     */
    private HashSet<CloseListener> closeListeners;

    /**
     * Remembered by requestTest so that the retry click in the popup can query the same project
     * again.
     */
    private String projectId;
    /**
     * Static so that it exists before any instance does. getInstance uses it to guard creation.
     */
    private static Lock lock=new ReentrantLock();

    private TestPopupManager() {}

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops a thread that waited on the lock from creating another instance.
     */
    public static TestPopupManager getInstance() {
        if (null == instance) {

            try {
                lock.lock();
                if (null == instance) {
                    instance = new TestPopupManager();
                }
            }finally {
                lock.unlock();
            }

        }
        return instance;
    }

    /**
     * Overwrites the activity, height and anchor on the single instance and drops the close
     * listeners of the earlier caller, which each caller adds again after init. It must run before
     * checkTestStatus, requestTest or setPopupVisible, since all of them use activity. Returns the
     * same singleton so calls can chain.
     */
    public TestPopupManager init(Activity activity, int popupHeight, View anchorView) {
        this.activity = activity;
        this.popupHeight = popupHeight;
        this.anchorView = anchorView;
        closeListeners = null;
        // Converts 45dp to pixels for the current screen density, giving the popup's gap above the
        // bottom edge. For example, density 2.0 gives 90px, which is cast to int when shown.
        bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                activity.getResources().getDisplayMetrics());
        return getInstance();
    }

    public interface CloseListener {
        void onClose();
    }

    public interface TestResultListener {
        void onResult(boolean isPassed, TestAndQuestion.CBean test);
    }

    /**
     * Uses the project id saved under "nowProjectId" rather than a parameter. For state -1 or 1 it
     * always makes two requests: the user-id lookup, then the exam check. The listener may be
     * called once, or not at all when the id is empty, the state is another value, or the response
     * can't be parsed.
     */
    public void checkTestStatus(final TestResultListener listener) {
        final String nowprojectId = SpUtils.getString(activity, "nowProjectId");
        if (!TextUtils.isEmpty(nowprojectId)) {
            // The stored int for the project picks the path. -1 and 1 query the server, and 0
            // answers "not passed" with no request.
            switch (SpUtils.getInt(activity, nowprojectId)) {
                case -1:
                case 1:
                    //先去请求userID
                    String resultUrl2 = UrlConfig.platformUserRoleListUrl;
                    String authId = SpUtils.getString(activity, "userId");
                    String pid = SpUtils.getString(activity, "nowProjectId");
                    LogUtil.e("请求地址：" + resultUrl2 + "?authId=" + authId + "pid=" + pid);
                    // The first request sends authId (the stored "userId") and pid, and reads a
                    // numeric "id" from the JSON reply for the second request.
                    OkHttpUtils.get()
                            .url(resultUrl2)
                            .addParams("authId", authId)
                            .addParams("pid", pid)
                            .build()
                            .execute(new StringCallback() {
                                // Each callback keeps its own loading dialog. onBefore shows it
                                // and onAfter dismisses it, so the two stacked requests each show
                                // a dialog in turn.
                                private Dialog progressDialog;

                                @Override
                                public void onResponse(String response, int id) {
                                    onHomeworkLoaded(response, id);
                                }

                                @Override
                                public void onBefore(Request request, int id) {
                                    super.onBefore(request, id);
                                    progressDialog = DialogUtils.showLoadingDialog(activity);
                                }

                                @Override
                                public void onAfter(int id) {
                                    super.onAfter(id);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    LogUtil.e("--7--requesturl--error");
                                    e.printStackTrace();
                                    // A failed check offers the popup and its retry, as a pending test does.
                                    listener.onResult(true, null);
                                }

                                public void onHomeworkLoaded(String response, int id) {
                                    LogUtil.d("作业userId请求:\n" + response);
                                    // Stays 0 when the reply has no parsable "id". In that case
                                    // the exam check is still sent, with userId "0".
                                    long userId = 0;
                                    try {
                                        JSONObject responseJSONObject = new JSONObject(response);
                                        userId = responseJSONObject.getLong("id");
                                        LogUtil.d("------------------zuoyeid:" + userId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //再去请求评测地址
                                    String resultUrl = UrlConfig.judgeExamPaperUrl;
                                    LogUtil.e("请求地址：" + resultUrl + "?projectId=" + nowprojectId + "&userId=" + userId);
                                    // The exam check allows 15 seconds each to connect and to
                                    // read, unlike the lookup, which uses the library defaults.
                                    OkHttpUtils.get()
                                            .url(resultUrl)
                                            .addParams("projectId", nowprojectId)
                                            .addParams("userId", String.valueOf(userId))
                                            .build()
                                            .connTimeOut(15000)
                                            .readTimeOut(15000)
                                            .execute(new StringCallback() {
                                                private Dialog progressDialog;

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    onQuestionLoaded(response, id);
                                                }

                                                @Override
                                                public void onBefore(Request request, int id) {
                                                    super.onBefore(request, id);

                                                    progressDialog = DialogUtils.showLoadingDialog(activity);
                                                }

                                                @Override
                                                public void onAfter(int id) {
                                                    super.onAfter(id);
                                                    progressDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    e.printStackTrace();
                                                    // A failed check offers the popup and its retry, as a pending test does.
                                                    listener.onResult(true, null);
                                                }

                                                public void onQuestionLoaded(String response, int id) {
                                                    try {
                                                        // Reset before parsing, so a status other than
                                                        // SUCCESS, FAIL or EXCEPTION also reports false.
                                                        testPassed = false;
                                                        Gson gson = new Gson();
                                                        TestAndQuestion testAndQuestion = gson.fromJson(response, new TypeToken<TestAndQuestion>() {

                                                        }.getType());
                                                        // If Gson yields null, for instance on an empty
                                                        // body, the listener is never called.
                                                        if (testAndQuestion != null) {
                                                            String status = testAndQuestion.getStatus();
                                                            TestAndQuestion.CBean questionBean = null;
                                                            // Status mapping: "SUCCESS" gives (true, null).
                                                            // "FAIL" whose getC() has isQuestion "SUCCESS" gives
                                                            // (false, getC()). Any other FAIL or status gives
                                                            // (false, null).
                                                            if (status.equals("SUCCESS")) {
                                                                testPassed = true;
                                                            } else if (status.equals("FAIL")) {
                                                                testPassed = false;
                                                                if (testAndQuestion.getC() != null) {
                                                                    if (testAndQuestion.getC().getIsQuestion().equals("SUCCESS")) {
                                                                        questionBean = testAndQuestion.getC();
                                                                    } else if (testAndQuestion.getC().getIsQuestion().equals("FAIL")) {

                                                                    }
                                                                }
                                                            } else if (status.equals("EXCEPTION")) {
                                                                testPassed = false;
                                                            }
                                                            listener.onResult(testPassed, questionBean);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                }
                            });
                    break;
                case 0:
                    // Stored state 0 answers immediately with (false, null) and sends no request.
                    testPassed = false;
                    listener.onResult(testPassed, null);
                    break;
                // Unrecognised stored values leave the listener uncalled.
                default:
                    break;
            }
        }
    }

    /**
     * Like checkTestStatus, but the project id is passed in and saved to the field for retries. A
     * userId of -1 means "look it up first", and any other value goes straight to fetchQuestion.
     */
    public void requestTest(final int userId, final String projectId, final TestResultListener listener) {
        this.projectId = projectId;
        switch (SpUtils.getInt(activity, projectId)) {
            case -1:
            case 1:
                // -1 is the marker for an unknown user id. The retry click passes 0, so it skips
                // the lookup and asks with userId "0".
                if (userId == -1) {
                    LogUtil.e("----4--请求-");
                    //先去请求userID
                    String resultUrl2 = UrlConfig.platformUserRoleListUrl;
                    String authId = SpUtils.getString(activity, "userId");
                    LogUtil.e("请求地址：" + resultUrl2 + "?authId=" + authId + "&pid=" + projectId);
                    OkHttpUtils.get()
                            .url(resultUrl2)
                            .addParams("authId", authId)
                            .addParams("pid", projectId)
                            .build()
                            .execute(new StringCallback() {
                                private Dialog progressDialog;

                                @Override
                                public void onResponse(String response, int id) {
                                    onHomeworkLoaded(response, id);
                                }

                                @Override
                                public void onBefore(Request request, int id) {
                                    super.onBefore(request, id);
                                    progressDialog = DialogUtils.showLoadingDialog(activity);
                                }

                                @Override
                                public void onAfter(int id) {
                                    super.onAfter(id);
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                    // A failed check offers the popup and its retry, as a pending test does.
                                    listener.onResult(true, null);
                                }

                                public void onHomeworkLoaded(String response, int id) {
                                    LogUtil.d("作业userId请求:\n" + response);
                                    long userId = 0;
                                    try {
                                        JSONObject responseJSONObject = new JSONObject(response);
                                        userId = responseJSONObject.getLong("id");
                                        // Saves the looked-up id under "homeworkuserid" for later
                                        // use. This happens only when parsing succeeds.
                                        SpUtils.putString(activity, "homeworkuserid", String.valueOf(userId));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs after the lookup whether or not parsing worked, so a
                                    // failed parse sends "0" to fetchQuestion.
                                    fetchQuestion("" + userId, projectId, listener);
                                }
                            });
                } else {
                    LogUtil.e("----4----userId---" + userId);
                    fetchQuestion("" + userId, projectId, listener);
                }
                break;
            case 0:
                testPassed = false;
                listener.onResult(testPassed, null);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every request callback and by the state-0 branches. It holds only the most recent
     * outcome.
     */
    boolean testPassed;

    /**
     * Asks the exam-judging URL for this user and project and maps the status to the listener the
     * same way checkTestStatus does. It checks isQuestion for null before comparing it.
     */
    private void fetchQuestion(String userId, final String projectId, final TestResultListener listener) {
        String resultUrl = UrlConfig.judgeExamPaperUrl;
        LogUtil.e("-------4-----请求地址：" + resultUrl + "?projectId=" + projectId + "&userId=" + userId);
        OkHttpUtils.get()
                .url(resultUrl)
                .addParams("projectId", projectId)
                .addParams("userId", String.valueOf(userId))
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    private Dialog progressDialog;

                    @Override
                    public void onResponse(String response, int id) {
                        onQuestionLoaded(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                        progressDialog = DialogUtils.showLoadingDialog(activity);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed check offers the popup and its retry, as a pending test does.
                        listener.onResult(true, null);
                    }

                    public void onQuestionLoaded(String response, int id) {
                        try {
                            testPassed = false;
                            Gson gson = new Gson();
                            TestAndQuestion testAndQuestion = gson.fromJson(response, new TypeToken<TestAndQuestion>() {

                            }.getType());
                            if (testAndQuestion != null) {
                                String status = testAndQuestion.getStatus();
                                TestAndQuestion.CBean questionBean = null;
                                if (status.equals("SUCCESS")) {
                                    testPassed = true;
                                } else if (status.equals("FAIL")) {
                                    testPassed = false;
                                    if (testAndQuestion.getC() != null) {
                                        if (testAndQuestion.getC().getIsQuestion() != null && testAndQuestion.getC().getIsQuestion().equals("SUCCESS")) {
                                            questionBean = testAndQuestion.getC();
                                        } else if (testAndQuestion.getC().getIsQuestion() != null && testAndQuestion.getC().getIsQuestion().equals("FAIL")) {
                                            // A FAIL whose isQuestion is also "FAIL" stores 1 for
                                            // the project, so later checks keep querying the
                                            // server. The listener still gets (false, null).
                                            SpUtils.putInt(activity, projectId, 1);
                                        }
                                    }
                                } else if (status.equals("EXCEPTION")) {
                                    testPassed = false;
                                }
                                listener.onResult(testPassed, questionBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * true shows the popup, reusing an existing hidden window or inflating a new one. false
     * dismisses it and drops the window. If the popup is already showing, a true call only updates
     * the retry text.
     */
    public void setPopupVisible(boolean isVisible) {
        if (isVisible) {
            // This branch takes a dismissed but kept window (for example after the retry click)
            // and shows it again without rebuilding. The next branch is then reached only when
            // popupWindow is null.
            if (popupWindow != null && !popupWindow.isShowing()) {
                //存在且没显示
                popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.BOTTOM, 0, (int) bottomOffset);
                showCount++;
            } else if (popupWindow == null || !popupWindow.isShowing()) {
                //不存在或没显示则新建
                View popupView = View.inflate(activity, R.layout.pop_main_test, null);
                //4个参数：内容View，宽，高，是否聚焦
                popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        popupHeight,
                        false
                );
                // The window is built full width, popupHeight tall and not focusable, so touches
                // outside still reach the activity.
                popupWindow.setContentView(popupView);
                Button btnCloseTest = (Button) popupView.findViewById(R.id.btn_close);
                // The close button only notifies the registered CloseListeners. It does not
                // dismiss the popup itself, so hiding it is left to the listeners.
                btnCloseTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i(v.getClass().getSimpleName() + "被点击了！");
                        if (closeListeners != null) {
                            for (CloseListener closeListener : closeListeners) {
                                closeListener.onClose();//回调
                            }
                        }
                    }
                });
                testTextView = (TextView) popupView.findViewById(R.id.tv_test);
                // Retry hides the popup, re-runs the check for the saved projectId, and shows the
                // popup again if the result is true. A false result drops the window.
                testTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        requestTest(0, projectId, new TestResultListener() {
                            @Override
                            public void onResult(boolean isPassed, TestAndQuestion.CBean test) {
                                setPopupVisible(isPassed);
                            }
                        });
                    }

                });
                // Anchored at the bottom-left of the anchor's window, raised by bottomOffset
                // pixels.
                popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.BOTTOM, 0, (int) bottomOffset);
                showCount++;
            }

            // On the first display (showCount 1) the text is blank. From the second display on, it
            // shows the "not found, try again" message, for example after a retry brings the popup
            // back.
            if (testTextView != null) {
                if (showCount <= 1) {
                    testTextView.setText("");
                } else {
                    testTextView.setText("*未找到您的测评信息！请稍后再试！");
                }
            }
        } else {
            // Setting the field to null after dismissing makes the next show inflate a fresh
            // layout and listeners.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    /**
     * Same effect as setPopupVisible(false).
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The set is created on first add. Adding the same listener twice keeps it once, and init
     * drops the listeners of the earlier caller. Returns the singleton for chaining.
     */
    public TestPopupManager addCloseListener(CloseListener listener) {
        if (closeListeners == null) {
            closeListeners = new HashSet<>();
        }
        closeListeners.add(listener);
        return getInstance();
    }

}
