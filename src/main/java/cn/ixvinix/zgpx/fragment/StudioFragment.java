/*
 * Fragment that shows the user's current project, avatar and role text, scores with a grouped
 * course list, and up to three notice titles, all fetched over HTTP and written into views bound
 * in onCreateView. The chosen project's id and name are kept in SpUtils preferences under
 * "nowProjectId" and "projectNane". loadScores, loadNotices and loadUserAvatar read them, so a
 * project switch writes them first and then calls reloadData. A delayed stageCheckTask waits until
 * the title height is measured, then asks TestPopupManager about a pending test, and it shows
 * offline state and reloads only when no popup is needed. A connectivity receiver toggles the
 * offline banner and reloads once after an offline start. Pull-to-refresh reruns loaders whose
 * JobResultBroadcast results stop the spinner.
 */
package cn.ixvinix.zgpx.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CourseAdapter;
import cn.ixvinix.zgpx.adapter.ProjectAdapter;
import cn.ixvinix.zgpx.activity.NoticeMoreActiviy;
import cn.ixvinix.zgpx.activity.NoticeMoreDetailActivity;
import cn.ixvinix.zgpx.bean.AndroidVersionBean;
import cn.ixvinix.zgpx.bean.CoureseBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.Notice;
import cn.ixvinix.zgpx.bean.ProjectManagerBean.CListBean;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.mvpView.CheckUpdateDialog;
import cn.ixvinix.zgpx.download.JobResultBroadcast;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.TestPopupManager;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.ScrollListview;
import cn.ixvinix.zgpx.view.ScrollViewTwo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * initViews registers this fragment as the click listener on several views, and onClick dispatches
 * on view id.
 */
public class StudioFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.tv_project)
    TextView mTv_project;
    @Bind(R.id.sdv_tou1)
    SimpleDraweeView mSdv1;
    @Bind(R.id.sdv_tou2)
    SimpleDraweeView mSdv2;
    @Bind(R.id.tv_js)
    TextView mTv_js;
    @Bind(R.id.tv_name)
    TextView mTv_name;
    @Bind(R.id.tv_cj)
    TextView mTv_cj;
    @Bind(R.id.tv_zcj)
    TextView mTv_zcj;
    @Bind(R.id.slv)
    ScrollListview mSlv;
    @Bind(R.id.tv_no_study)
    TextView mTv_nostudy;
    @Bind(R.id.sv)
    ScrollViewTwo mSv;
    @Bind(R.id.ll_title1)
    LinearLayout mLl_title1;
    @Bind(R.id.ll_title2)
    LinearLayout mLl_title2;
    @Bind(R.id.rl_show)
    RelativeLayout mRl_show;
    @Bind(R.id.ll_gg)
    LinearLayout mLl_gg;
    @Bind(R.id.tv_gg1)
    TextView mTv_gg1;
    @Bind(R.id.tv_gg2)
    TextView mTv_gg2;
    @Bind(R.id.tv_gg3)
    TextView mTv_gg3;
    /**
     * loadScores writes the total score here with a prefix, alongside the bare value in mTv_cj.
     */
    @Bind(R.id.tv_total1)
    TextView mTv_total1;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * Offline banner. netReceiver shows it when both mobile and Wi-Fi report disconnected and
     * hides it otherwise.
     */
    @Bind(R.id.ll_status)
    LinearLayout status;
    /**
     * Row shown for stage projects. Tapping it opens the system wireless settings through the
     * throttled click stream set up in initViews.
     */
    @Bind(R.id.ll_isstage)
    LinearLayout ll_isstage;
    @Bind(R.id.tv_gg_title)
    TextView gg_title;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @Bind(R.id.iv_project)
    ImageView iv_project;
    /**
     * Set in onAttach and used for the receiver, toasts, broadcasts and the package manager. Every
     * use comes after attach.
     */
    private Context context;
    private String userId;
    private ProjectAdapter projectAdapter;
    private CourseAdapter courseAdapter;
    /**
     * Measured height of rl_title, kept current by the ViewSizeWatcher listener. It stays 0 until
     * the first layout, and stageCheckTask polls on that before it initializes TestPopupManager.
     */
    private int titleOffset;
    /**
     * Root layout of the inflated view. It serves both as the handler for delayed stage checks and
     * as the host layout passed to TestPopupManager.
     */
    private LinearLayout globalLayout;
    /**
     * Replaced by each successful notice load. onClick reads entries 0 to 2 by index for the three
     * notice lines.
     */
    private List<Notice> notices;
    private List<CoureseBean> courses;
    /**
     * Created once in initViews, then cleared and refilled in loadScores with one list per pdListN
     * entry. courses only ever points at the last group parsed.
     */
    private List<List<CoureseBean>> courseGroups;
    private UserInfo userAvatarInfo;
    /**
     * Starts empty so onClick's size check works before loadProjects has returned.
     */
    private List<CListBean> projects = new ArrayList<>();
    /**
     * Taken from the notice response and written to preferences, together with a clicked notice's
     * id and title, before NoticeMoreDetailActivity opens.
     */
    private String ptCode;

    private FragmentActivity activity;
    private String selectedProjectId;
    private String selectedProjectName;
    /**
     * stageDialog is rebuilt each time a stage project is tapped in the project popup.
     */
    private Dialog loadingDialog, stageDialog;
    private PopupWindow projectPopup;
    private String examScoreText;
    /**
     * Both texts are set in loadScores and read by the runnable it posts right after. A total of
     * -1 sets both to the no-score text.
     */
    private String totalScoreText;
    /**
     * Height of mRl_show, read in a post after layout. The scroll listener compares the scroll
     * offset against it, so before measurement any positive y counts as scrolled past.
     */
    private int titleBarHeight;
    private View rootView;
    private boolean isLoaded = false;
    private int noticeLimit = 3;
    /**
     * Read from preferences in initViews and shown as the project title by showOfflineState.
     */
    private String projectName;
    //记录是不是没网时第一次启动app.没网时为true，有网时为false
    private boolean firstNoNet;
    //记录项目是不是基地
    private boolean isAllStage;

    /**
     * Keeps the attached context for registering the receiver in onCreateView and for the package
     * manager in checkAppUpdate.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered with the attached context here. onDestroyView() unregisters it and then nulls the field,
        // and its null check stops a second unregister, which would throw
        // IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        // The filter matches only the connectivity change action, so netReceiver fires on network
        // changes and on nothing else.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册监听网络的广播
        context.registerReceiver(netReceiver, filter);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_studio, container, false);
        ButterKnife.bind(this, rootView);
        //获取必要的参数
        userId = SpUtils.getString(getActivity(), "userId");
        // userId must be read before loadProjects, which sends it as a query parameter. isAllStage
        // defaults to false when nothing is stored.
        isAllStage = SpUtils.getBoolean(getActivity(), "isAllStage",false);
        loadProjects();
        globalLayout = (LinearLayout) rootView.findViewById(R.id.globleLayout);
        // Only height changes matter: titleOffset feeds TestPopupManager.init both in
        // stageCheckTask and when a non-stage project is picked.
        ViewSizeWatcher.observeSize(rl_title, new ViewSizeWatcher.SizeListener() {
            @Override
            public void onWidthChanged(int width) {

            }

            @Override
            public void onHeightChanged(int height) {
                titleOffset = height;
            }
        });
        initViews();
        //检查app版本更新情况
        checkAppUpdate();
        iv_project.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the stage check one second after the view exists. stageCheckTask reposts itself
        // every second until titleOffset is non-zero.
        globalLayout.postDelayed(stageCheckTask, 1000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached so the update dialog in checkAppUpdate has an activity to attach to.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAllStage){
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (netReceiver != null) {
            getActivity().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The test popup belongs to the shared TestPopupManager instance, so it is dismissed
        // explicitly when this fragment is destroyed.
        TestPopupManager.getInstance().dismissPopup();
    }

    /** 版本更新 */
    public void checkAppUpdate() {
        // Looks up the installed version code of this app's own package. If the lookup fails,
        // packageInfo stays null and the update check is skipped.
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }
        // Copied into a final local so the anonymous Retrofit callback can read it.
        final PackageInfo finalPackageInfo = packageInfo;
        // These two literals are sent unchanged as the arguments of getAndroidVersion.
        String md5Data = "v339";
        String versionDate = "1";
        // Builds a new Retrofit client on every call. The Gson converter means the body arrives
        // already parsed into AndroidVersionBean.
        ApiService apiService = new Retrofit.Builder().baseUrl(UrlConfig.serverBaseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        retrofit2.Call<AndroidVersionBean> callback = apiService.getAndroidVersion(md5Data,versionDate);
        callback.enqueue(new Callback<AndroidVersionBean>() {
            @Override
            public void onResponse(retrofit2.Call<AndroidVersionBean> call, Response<AndroidVersionBean> response) {
                // Only a successful HTTP response whose status equals "SUCCESS" goes on to the
                // version check. Any other status is logged and produces no message for the user.
                if (response.isSuccessful()) {
                    AndroidVersionBean bean = response.body();
                    String status = bean.getStatus();
                    LogUtil.log("检查更新：" + status);
                    if (status.equals("SUCCESS")) {
                        String versionCode = bean.getC().getMobileVersions().getVersion();
                        try {
                            // The server version is parsed as a double and compared with the
                            // installed integer versionCode. For example, "12" against installed
                            // 11 gives 12.0 > 11 and shows the dialog, while "11" or "10.5" does
                            // nothing. A non-numeric string lands in the catch and shows the
                            // parse-error toast.
                            final double versioncode = Double.parseDouble(versionCode);
                            if (versioncode > finalPackageInfo.versionCode) {
                                final String url = bean.getC().getMobileVersions().getMobileUrl();
                                String versionName = "";
                                LogUtil.log("APK下载地址：" + url);
                                CheckUpdateDialog noticeDialog = new CheckUpdateDialog(activity, versionName, url, versioncode, "");
                                noticeDialog.show();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(context, "版本号解析异常！");
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AndroidVersionBean> call, Throwable t) {
                t.printStackTrace();
                ToastUtils.showShortToast(context, "暂时无法检查更新！");
            }
        });
    }

    /**
     * Runs when a transaction hides or shows this fragment. Hiding dismisses the test popup, and
     * showing it again schedules a fresh stage check one second later.
     */
    @Override
    public void onHiddenChanged(boolean isyes) {

        if (isyes) {
            TestPopupManager.getInstance().dismissPopup();
        } else {
            globalLayout.postDelayed(stageCheckTask, 1000);
        }
    }

    //标题高度已知后检查测试状态，否则一秒后重试
    Runnable stageCheckTask = new Runnable() {
        // Each post from onViewCreated or onHiddenChanged starts its own polling chain of this
        // task.
        @Override
        public void run() {
            // A positive titleOffset means rl_title has been laid out. Before that, init would get
            // 0 as the offset, so the task reposts itself and tries again in a second.
            if (titleOffset > 0) {
                // init gets the activity, the title height and the host layout. The close listener
                // only dismisses the popup, and checkTestStatus reports through the result
                // listener whether a test should be shown.
                TestPopupManager.getInstance().init(getActivity(), titleOffset, globalLayout).addCloseListener(new TestPopupManager.CloseListener() {
                    @Override
                    public void onClose() {
                        TestPopupManager.getInstance().dismissPopup();
                    }
                }).checkTestStatus(new TestPopupManager.TestResultListener() {
                    @Override
                    public void onResult(boolean isyes, TestAndQuestion.CBean testInfo) {
                        // With a pending test, only the popup is made visible and no data is
                        // loaded. Otherwise the header is brought up to date by showOfflineState
                        // and the data by reloadData.
                        if (isyes) {
                            TestPopupManager.getInstance().setPopupVisible(isyes);
                        } else {
                            showOfflineState();
                            reloadData();
                        }
                    }
                });
            } else {
                globalLayout.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Fetches the project list for userId with 15-second connect and read timeouts, then replaces
     * projects with the parsed list. Each outcome also sends a JobResultBroadcast success or
     * failure, which the receiver registered in onRefresh listens for.
     */
    private void loadProjects() {
        OkHttpUtils
                .get()
                .url(UrlConfig.userProjectUrl)
                .addParams("userId", userId)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    // On failure, projects keeps its previous list and the exception message is
                    // shown as a long toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        JobResultBroadcast.sendFailureBroadcast(context);
                        e.printStackTrace();
                        ToastUtils.showLongToast(context, e.getMessage());
                    }

                    public void handleResponse(String data, int id) {
                        // Success is broadcast as soon as a response body arrives, before parsing.
                        // It reflects only that the request completed.
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        try {
                            JSONObject jobj = new JSONObject(data);
                            // The cList value is read as text. The substring then drops exactly
                            // one character from each end, so the text between them must itself be
                            // a JSON list of CListBean.
                            String c = jobj.getString("cList");
                            String cList = c.substring(1, c.length() - 1);
                            Gson gson = new Gson();

                            // projects is reassigned, not changed in place. A ProjectAdapter built
                            // earlier keeps the old list, which is why onClick discards the popup
                            // before showing it again.
                            projects = gson.fromJson(cList, new TypeToken<List<CListBean>>() {
                            }.getType());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                });
    }

    /**
     * Requests the first page of up to 15 notices for the stored project id. It sets the section
     * title from tooName and ptCode from ptcode, then fills up to three notice lines depending on
     * how many came back.
     */
    private void loadNotices() {
        String pid = SpUtils.getString(getActivity(), "nowProjectId");
        OkHttpUtils
                .get()
                .url(UrlConfig.articleListNewUrl)
                .addParams("pageSize", "15")
                .addParams("curPage", "1")
                .addParams("pid", pid)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the notice lines keep whatever they showed before, and no
                        // toast is shown.
                        JobResultBroadcast.sendFailureBroadcast(context);
                        e.printStackTrace();
                    }

                    public void handleResponse(String data, int id) {
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        try {
                            JSONObject jobj = new JSONObject(data);
                            String status = jobj.getString("status");
                            // Any status other than "1" leaves the notice views and ptCode
                            // unchanged.
                            if ("1".equals(status)) {
                                String djs = jobj.getString("artileList");
                                String ggTitle = jobj.getString("tooName");
                                gg_title.setText(ggTitle);
                                ptCode = jobj.getString("ptcode");
                                Gson gson = new Gson();
                                // Clearing first also empties the old list object before notices
                                // is pointed at the freshly parsed list.
                                if (notices != null) {
                                    notices.clear();
                                }
                                notices = (List<Notice>) gson.fromJson(djs, new TypeToken<List<Notice>>() {
                                }.getType());
                                // Exactly one of the four size branches runs. Zero shows the
                                // centered empty text and hides the rest, one or two show that
                                // many lines, and three or more fill all three lines and reveal
                                // mLl_gg. For example, five notices fill tv_gg1 to tv_gg3 from
                                // indices 0 to 2 and show the more row.
                                if (notices.size() == 0) {
                                    // runOnUiThread keeps these view changes on the main thread,
                                    // whichever thread delivers the callback.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTv_gg1.setText("暂无公告");
                                            mTv_gg1.setClickable(false);
                                            mTv_gg1.setGravity(Gravity.CENTER);
                                            mTv_gg2.setVisibility(View.GONE);
                                            mTv_gg3.setVisibility(View.GONE);
                                            mLl_gg.setVisibility(View.GONE);
                                        }
                                    });

                                }
                                if (notices.size() == 1) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A null title shows placeholder text instead of
                                            // keeping the title from an earlier load.
                                            if (notices.get(0).getCtitle() != null) {
                                                mTv_gg1.setClickable(true);
                                                mTv_gg1.setText(notices.get(0).getCtitle());
                                                mTv_gg1.setGravity(Gravity.CENTER_VERTICAL);
                                            } else {
                                                mTv_gg1.setText("暂无数据");
                                            }
                                            mTv_gg2.setVisibility(View.GONE);
                                            mTv_gg3.setVisibility(View.GONE);
                                            mLl_gg.setVisibility(View.GONE);
                                        }
                                    });

                                }
                                if (notices.size() == 2) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (notices.get(0).getCtitle() != null) {
                                                mTv_gg1.setClickable(true);
                                                mTv_gg1.setText(notices.get(0).getCtitle());
                                                mTv_gg1.setGravity(Gravity.CENTER_VERTICAL);
                                            } else {
                                                mTv_gg1.setClickable(false);
                                                mTv_gg1.setText("暂无数据");
                                            }
                                            if (notices.get(1).getCtitle() != null) {
                                                mTv_gg2.setVisibility(View.VISIBLE);
                                                mTv_gg2.setText(notices.get(1).getCtitle());
                                            } else {
                                                mTv_gg2.setVisibility(View.VISIBLE);
                                                mTv_gg2.setText("暂无数据");
                                            }
                                            mTv_gg3.setVisibility(View.GONE);
                                            mLl_gg.setVisibility(View.GONE);
                                        }
                                    });

                                }
                                if (notices.size() >= 3) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (notices.get(0).getCtitle() != null) {
                                                mTv_gg1.setClickable(true);
                                                mTv_gg1.setText(notices.get(0).getCtitle());
                                                mTv_gg1.setGravity(Gravity.CENTER_VERTICAL);
                                            } else {
                                                mTv_gg1.setClickable(false);
                                                mTv_gg1.setText("暂无数据");
                                            }
                                            if (notices.get(1).getCtitle() != null) {
                                                mTv_gg2.setVisibility(View.VISIBLE);
                                                mTv_gg2.setText(notices.get(1).getCtitle());
                                            } else {
                                                mTv_gg2.setVisibility(View.VISIBLE);
                                                mTv_gg2.setText("暂无数据");
                                            }
                                            if (notices.get(2).getCtitle() != null) {
                                                mTv_gg3.setVisibility(View.VISIBLE);
                                                mTv_gg3.setText(notices.get(2).getCtitle());
                                            } else {
                                                mTv_gg3.setVisibility(View.VISIBLE);
                                                mTv_gg3.setText("暂无数据");
                                            }
                                            // isShown is false when mLl_gg or any ancestor is
                                            // hidden. In either case only mLl_gg's own visibility
                                            // is set to VISIBLE.
                                            if (!mLl_gg.isShown()) {
                                                mLl_gg.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    });
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or filling, a missing key included,
                            // resets the notice area to the same empty state as a zero-length
                            // list.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTv_gg1.setClickable(false);
                                    mTv_gg1.setText("暂无公告");
                                    mTv_gg1.setGravity(Gravity.CENTER);
                                    mTv_gg2.setVisibility(View.GONE);
                                    mTv_gg3.setVisibility(View.GONE);
                                    mLl_gg.setVisibility(View.GONE);

                                }
                            });

                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Fetches study status for the current project and user with roletype 1. It stores khyw in
     * preferences, writes the score texts, rebuilds courseGroups from the numbered pdList entries,
     * and shows the course list only when khyw is "1".
     */
    private void loadScores() {
        String p_id = SpUtils.getString(getActivity(), "nowProjectId");
        String p_authId = SpUtils.getString(getActivity(), "userId");
        OkHttpUtils
                .get()
                .url(UrlConfig.studyStatusUrl)
                .addParams("projectId", p_id)
                .addParams("authid", p_authId)
                .addParams("roletype", "1")
                .build()
                .readTimeOut(15000)
                .connTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        JobResultBroadcast.sendFailureBroadcast(context);
                        e.printStackTrace();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void handleResponse(String data, int id) {
                        JobResultBroadcast.sendSuccessBroadcast(context);
                        try {
                            JSONObject res = new JSONObject(data);

                            String khyw = "";
                            JSONObject jobj = res.getJSONObject("othermapper");
                            khyw = jobj.getString("khyw");
                            SpUtils.putString(getActivity(), "khyw", khyw);
                            // A total of exactly -1.0 is the no-score marker. Otherwise the total
                            // keeps Java's double formatting, so 85 becomes "85.0分", while
                            // examineTotalScore is read as an int, so 100 gives "总成绩100分".
                            if (jobj.getDouble("total") == -1.0) {
                                totalScoreText = "暂无成绩";
                                examScoreText = "暂无成绩";
                            } else {
                                totalScoreText = jobj.getDouble("total") + "分";
                                examScoreText = "总成绩" + jobj.getInt
                                        ("examineTotalScore") + "分";
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTv_cj.setText(totalScoreText);
                                    mTv_zcj.setText(examScoreText);
                                    mTv_total1.setText("目前成绩" + totalScoreText);
                                }
                            });

                            Gson gson = new Gson();
                            // The keys of c must be pdList1 to pdListN with no gaps, because the
                            // loop uses only the key count. With 3 keys it reads pdList1, pdList2
                            // and pdList3. Any other key name makes getString throw, which jumps
                            // to the catch.
                            JSONObject obj = res.getJSONObject("c");
                            Log.e("ccc", "" + obj.length());
                            // Both lists are cleared in place, so the CourseAdapter from the
                            // previous load sees an empty courseGroups until a new adapter is set.
                            // courseGroups itself must already exist, which initViews ensures.
                            if (courses != null) {
                                courses.clear();
                            }
                            if (courseGroups != null) {
                                courseGroups.clear();
                            }
                            for (int i = 0; i < obj.length(); i++) {
                                String j = obj.getString("pdList" + (i + 1));
                                courses = gson.fromJson(j, new TypeToken<List<CoureseBean>>() {
                                }.getType());
                                for (int m = 0; m < courses.size(); m++) {
                                }
                                // Gson returns a new list for each key, so courseGroups ends with
                                // one distinct list per pdList entry.
                                courseGroups.add(courses);
                            }

                            // A new CourseAdapter over courseGroups is set on every load where
                            // khyw is "1". Any other khyw value, the empty string included, shows
                            // the no-study text instead.
                            if (khyw.equals("1")) {
                                courseAdapter = new CourseAdapter(getActivity(), courseGroups);
                                mSlv.setAdapter(courseAdapter);
                                // The visibility switch happens only when the list is not showing.
                                // That also covers the case where an ancestor hides it.
                                if (!mSlv.isShown()) {
                                    mSlv.setVisibility(View.VISIBLE);
                                    mTv_nostudy.setVisibility(View.GONE);
                                }
                            } else {
                                mSlv.setVisibility(View.GONE);
                                mTv_nostudy.setVisibility(View.VISIBLE);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here. A missing othermapper, khyw,
                            // total or pdList key hides the course list and shows the no-study
                            // text.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSlv.setVisibility(View.GONE);
                                    mTv_nostudy.setVisibility(View.VISIBLE);
                                }
                            });
                            e.printStackTrace();

                        }
                    }
                });
    }

    private void loadUserAvatar() {
        String projectId = null;
        String authId = null;
        // Both parameters stay null when no project id is stored. Otherwise they carry the stored
        // project id and user id.
        if(SpUtils.getString(getActivity(), "nowProjectId")!=null){
            projectId = SpUtils.getString(getActivity(), "nowProjectId");
            authId = SpUtils.getString(getActivity(), "userId");
        }
        String url = UrlConfig.userRoleListUrl;
        OkHttpUtils
                .get()
                .url(url)
                .addParams("authId",authId)
                .addParams("pid",projectId)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void handleResponse(String data, int id) {
                        try {
                            Gson gson = new Gson();
                            userAvatarInfo = gson.fromJson(data, new TypeToken<UserInfo>() {
                            }.getType());
                            if (userAvatarInfo != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The same picture URL is loaded into both avatar views.
                                        // The info and real name fill the text views.
                                        mSdv2.setImageURI(Uri.parse(userAvatarInfo.getPicUrl()));
                                        mSdv1.setImageURI(Uri.parse(userAvatarInfo.getPicUrl()));
                                        mTv_js.setText(userAvatarInfo.getInfo1());
                                        mTv_name.setText(userAvatarInfo.getRealName());
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Must run after binding, because it dereferences bound views. It must also run before
     * loadScores adds to courseGroups, which is created here.
     */
    private void initViews() {
        courseGroups = new ArrayList<>();
        //获取标题栏高度


        mRl_show.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the post so the height comes from after the first layout pass, when
                // it is no longer 0.
                titleBarHeight = mRl_show.getHeight();
                Log.e("bbb", "" + titleBarHeight);
            }
        });
        // Swaps the two header layouts as the scroll passes mRl_show's height. With titleBarHeight
        // 200, y 201 shows mLl_title2 and y 200 shows mLl_title1.
        mSv.setOnScrollListener(new ScrollViewTwo.OnScrollListener() {
            @Override
            public void onScrolled(int y) {
                Log.e("aaa", "y：" + y);
                if (y > titleBarHeight) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLl_title1.setVisibility(View.GONE);
                            mLl_title2.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLl_title1.setVisibility(View.VISIBLE);
                            mLl_title2.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // The stored name is read under "projectNane", the same spelling the project picker
        // writes, so the two keys must stay identical.
        if(SpUtils.getString(getActivity(), "nowProjectId")!=null) {
            projectName = SpUtils.getString(getActivity(), "projectNane");

        }

        // Bounds (5,5)-(30,20) give the arrow a 25 by 15 pixel box. setCompoundDrawables uses
        // these bounds as set, unlike the intrinsic-bounds variant.
        Drawable drawable = getResources().getDrawable(R.drawable.xia_jiantou);
        drawable.setBounds(5, 5, 30, 20);
        mTv_project.setCompoundDrawables(null, null, drawable, null);
        mTv_project.setOnClickListener(this);
        mLl_gg.setOnClickListener(this);
        mTv_gg1.setOnClickListener(this);
        mTv_gg2.setOnClickListener(this);
        mTv_gg3.setOnClickListener(this);
        iv_project.setOnClickListener(this);

        swipe_refresh_layout.setColorSchemeResources(R.color.red,
                R.color.orange,
                R.color.blue,
                R.color.green,
                R.color.yellow,
                R.color.purple);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The result receiver is registered before the loads start, so their broadcasts
                // are not missed. Its callback stops the spinner and shows the result text.
                JobResultBroadcast.registerResultReceiver(context,
                        5,
                        new JobResultBroadcast.ResultCallback() {
                            @Override
                            public void onResult(String result) {

                                swipe_refresh_layout.setRefreshing(false);
                                ToastUtils.showLongToast(context, result);
                            }
                        });
                // A refresh reloads projects, scores and notices but not the avatar.
                loadProjects();
                loadScores();
                loadNotices();

                // SyncListener is posted only when RxBus has subscribers, which tells them to
                // resync along with this screen.
                if (RxBus.getInstance().hasObservers()) {
                    RxBus.getInstance().post(new SyncListener());
                }


            }
        });

        //点击时打开系统网络设置
        com.jakewharton.rxbinding2.view.RxView.clicks(ll_isstage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    // throttleFirst passes the first tap and drops further taps for the next 500
                    // ms, so a quick double tap opens settings once.
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        // Checking resolveActivity first avoids ActivityNotFoundException when no
                        // activity handles the wireless settings action.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        } else {
                            ToastUtils.showLongToast(context, "没有找到您的系统上的网络设置程序！");
                        }
                    }
                });


    }

    /**
     * Sets the title from the stored projectName, then applies two independent overrides. For
     * stage projects it shows the stage row and empties the course and notice areas. With no
     * network it empties them again and records firstNoNet, so netReceiver reloads once
     * connectivity returns.
     */
    private void showOfflineState() {
        mTv_project.setText(projectName);

        if(isAllStage) {
            ll_isstage.setVisibility(View.VISIBLE);
            mTv_nostudy.setVisibility(View.VISIBLE);
            mSlv.setVisibility(View.GONE);
            mTv_gg1.setText("暂无公告");
            mTv_gg1.setClickable(false);
            mTv_gg1.setGravity(Gravity.CENTER);
            mTv_gg2.setVisibility(View.GONE);
            mTv_gg3.setVisibility(View.GONE);
            mLl_gg.setVisibility(View.GONE);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        //连接不到网络，更改部分UI
        if (!NetworkUtil.isNetworkAvailable(context)) {
            mTv_gg1.setText("暂无公告");
            mTv_gg1.setClickable(false);
            mTv_gg1.setGravity(Gravity.CENTER);
            mLl_gg.setVisibility(View.GONE);

            mTv_nostudy.setVisibility(View.VISIBLE);
            mSlv.setVisibility(View.GONE);
            //保存是否第一次启动app的boolean值，设置为没网时的
            SpUtils.putBoolean(getActivity(), "firstNoNet", true);
        }

    }

    @Override
    public void onClick(View v)

    {
        switch (v.getId()) {
            case R.id.tv_project:
                // Any existing popup is dismissed and dropped first, so showProjectPopup rebuilds
                // it with a new ProjectAdapter over the current projects list.
                if (projects.size() != 0) {
                    if (projectPopup != null) {
                        projectPopup.dismiss();
                        projectPopup = null;
                    }
                    showProjectPopup();
                } else {
                    Toast.makeText(getActivity(), "暂时没有项目可选", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_gg:
                openNoticeList();
                break;
            case R.id.tv_gg1:
                // The notice's ptcode, cid and title go into preferences under the noticemore keys
                // rather than into the intent. All three notice lines use the same three keys.
                if (notices != null && notices.get
                        (0) != null) {
                    SpUtils.putString(getActivity(), "noticemoreptcode", ptCode);
                    SpUtils.putString(getActivity(), "noticemorecid", notices.get
                            (0).getCid());
                    SpUtils.putString(getActivity(), "noticemorecitytitle", notices.get(0).getCtitle());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NoticeMoreDetailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gg2:
                if (notices.get
                        (1) != null) {
                    SpUtils.putString(getActivity(), "noticemoreptcode", ptCode);
                    SpUtils.putString(getActivity(), "noticemorecid", notices.get
                            (1).getCid());
                    SpUtils.putString(getActivity(), "noticemorecitytitle", notices.get(1).getCtitle());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NoticeMoreDetailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gg3:
                if (notices.get
                        (2) != null) {
                    SpUtils.putString(getActivity(), "noticemoreptcode", ptCode);
                    SpUtils.putString(getActivity(), "noticemorecid", notices.get
                            (2).getCid());
                    SpUtils.putString(getActivity(), "noticemorecitytitle", notices.get(2).getCtitle());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NoticeMoreDetailActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Builds the dropdown only when projectPopup is null and anchors it below rl_title. The true
     * flag makes the popup focusable, so it takes input while open.
     */
    private void showProjectPopup() {
        if (projectPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_home, null);
            projectPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            projectPopup.setContentView(view);

            ListView listView = (ListView) view.findViewById(R.id.lv);
            projectAdapter = new ProjectAdapter(getActivity(), projects);
            listView.setAdapter(projectAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // isStage 1 only shows a reminder dialog for about a second and keeps the
                    // current project. isStage 0 asks TestPopupManager for a test on that project.
                    // Any other value does nothing after the popup closes.
                    projectPopup.dismiss();

                    //弹出基地弹框
                    if (projects.get(position).getProject().getIsStage() == 1) {
                        stageDialog = new Dialog(getActivity(),R.style.AlertDialogStyle);
                        stageDialog.setCanceledOnTouchOutside(false);
                        View v = View.inflate(getActivity(),
                                R.layout.dialog_remind_stage, null);
                        stageDialog.setContentView(v);
                        stageDialog.show();
                        Display display = getActivity().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
                        android.view.WindowManager.LayoutParams lp = stageDialog.getWindow().getAttributes();
                        // The width is set to 70% of the display width after show(). A
                        // 1080-pixel-wide display gives 756.
                        lp.width = (int) (display.getWidth() * 0.7); //设置宽度
                        stageDialog.getWindow().setAttributes(lp);
                        // The background thread sleeps in 100 ms steps until 1000 ms have passed
                        // since it started, then dismisses the dialog.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                long startTime = System.currentTimeMillis();
                                int i = 0;
                                while (System.currentTimeMillis() - startTime < 1000) {
                                    i += 10;
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        stageDialog.dismiss();
                                    }
                                }
                                stageDialog.dismiss();
                            }
                        }).start();
                    }
                    //点到非基地项目
                    else if (projects.get(position).getProject().getIsStage() == 0) {
                        // requestTest gets -1 and the chosen project's id. If a test is due, the
                        // popup is shown and the selection is not applied. Otherwise the id and
                        // name are stored, SyncListener is posted, data is reloaded and the title
                        // is updated.
                        TestPopupManager.getInstance().init(getActivity(), titleOffset, globalLayout).addCloseListener(new TestPopupManager.CloseListener() {
                            @Override
                            public void onClose() {
                                TestPopupManager.getInstance().dismissPopup();
                            }
                        }).requestTest(-1, projects.get(position).getProjectId() + "", new TestPopupManager.TestResultListener() {
                            @Override
                            public void onResult(boolean isyes, TestAndQuestion.CBean testInfo) {
                                if (isyes) {
                                    TestPopupManager.getInstance().setPopupVisible(isyes);
                                } else {
                                    // Preferences are written before reloadData, because each
                                    // loader reads nowProjectId at the moment it starts.
                                    selectedProjectId = projects.get(position).getProjectId() + "";
                                    SpUtils.putString(
                                            getActivity(), "nowProjectId", selectedProjectId);
                                    selectedProjectName = projects.get(position).getProject().getName();
                                    SpUtils.putString(getActivity(), "projectNane", selectedProjectName);
                                    RxBus.getInstance().post(new SyncListener());
                                    reloadData();
                                    mTv_project.setText(projects.get(position).getProject()
                                            .getName());
                                }
                            }
                        });
                    }

                }
            });
            projectPopup.showAsDropDown(rl_title);
        }
    }

    /**
     * 重新请求头像、成绩和公告数据
     */
    private void reloadData() {
        // Unlike onRefresh, this loads the avatar, leaves the project list alone and registers no
        // result receiver.
        loadUserAvatar();
        loadScores();
        loadNotices();
    }

    /**
     * Empty marker event on RxBus; subscribers act on its type alone. As a non-static inner class,
     * each instance holds a reference to this fragment.
     */
    public class SyncListener {
    }


    private void openNoticeList() {
        Intent intent = new Intent();
        // Passes the current section title, trimmed, as the ggTitle extra.
        intent.putExtra("ggTitle", gg_title.getText().toString().trim());
        intent.setClass(getActivity(), NoticeMoreActiviy.class);
        startActivity(intent);
    }

    //网络变化监听广播
    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast's own extras and reads the current mobile and Wi-Fi state
            // through the activity's ConnectivityManager.
            ConnectivityManager manger = (ConnectivityManager) getActivity()
                    .getSystemService(getActivity().CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = manger
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo wifiInfo = manger
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Counts as offline only when both the mobile and the Wi-Fi entries are present and
            // disconnected. For example, Wi-Fi connected with mobile off takes the online branch.
            if (((netInfo != null && !netInfo.isConnected()) && (wifiInfo != null && !wifiInfo.isConnected()))) {
                //断网时改UI
                ll_isstage.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            } else {
                //联网时改UI
                status.setVisibility(View.GONE);
                if(isAllStage) {
                    ll_isstage.setVisibility(View.VISIBLE);
                }
                // The flag is read from preferences, where showOfflineState sets it, and not from
                // this field's earlier value. It is written back as false after the reload, so the
                // reload runs once per offline start.
                firstNoNet = SpUtils.getBoolean(getActivity(), "firstNoNet", false);
                //如果之前为没网，重新请求数据并改变firstNoNet为false
                if (firstNoNet) {
                    loadProjects();
                    loadUserAvatar();
                    RxBus rxBus = RxBus.getInstance();
                    if (rxBus.hasObservers()) {
                        rxBus.post(new SyncListener());
                    }
                    // Stage projects skip the score and notice loads and only show the stage row.
                    // Projects and the avatar are reloaded either way.
                    if(isAllStage) {
                        ll_isstage.setVisibility(View.VISIBLE);
                    }else {
                    loadScores();
                    loadNotices();
                    }
                    SpUtils.putBoolean(getActivity(), "firstNoNet", false);
                }


            }
        }
    };
}
