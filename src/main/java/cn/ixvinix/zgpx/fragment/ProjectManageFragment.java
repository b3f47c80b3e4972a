/*
 * Lists the user's projects of one domain and, on a tap, either opens a questionnaire introduction
 * first or goes straight to WorkActivity. onCreateView binds the views, and initView creates a
 * WorkPresenter whose project load comes back through showProject. onActivityCreated keeps the
 * activity and checks the server for a newer app version, which can show an update dialog.
 * onItemClick requests the project's test data through TestPopupManager and branches on the
 * result. For any result that is not a network failure, it also subscribes to RxBus so that a
 * SheetActivity.ProjectEvent later stores the project and opens WorkActivity. entryWait holds that
 * subscription until the next tap or onDestroy.
 */
package cn.ixvinix.zgpx.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.adapter.ProjectManagerRecycleAdapter;
import cn.ixvinix.zgpx.bean.AndroidVersionBean;
import cn.ixvinix.zgpx.bean.ProjectManagerBean;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.download.BeanCache;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.fragment.work.WorkContract;
import cn.ixvinix.zgpx.fragment.work.WorkPresenter;
import cn.ixvinix.zgpx.mvpView.CheckUpdateDialog;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.TestPopupManager;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ProjectManageFragment extends Fragment implements WorkContract.WorkView, BaseQuickAdapter.OnItemClickListener {


    @Bind(R.id.iv_home_title_add)
    ImageView ivHomeTitleAdd;
    @Bind(R.id.recycle_view_home)
    RecyclerView recycleViewHome;
    @Bind(R.id.recycle_refresh_home)
    TwinklingRefreshLayout recycleRefreshHome;
    /**
     * Created in initView with this fragment as its WorkContract view. Its results come back
     * through showProject.
     */
    private WorkPresenter presenter;
    /**
     * Built on the first showProject call with that call's filtered list and then kept. Later
     * calls only reattach it to the RecyclerView.
     */
    private ProjectManagerRecycleAdapter adapter;
    /**
     * Set in onActivityCreated(). It is null before then, and item clicks and the adapter use it.
     */
    private Activity activity;
    /** The wait for the entry questionnaires of the project tapped last. */
    private io.reactivex.disposables.Disposable entryWait;

    public ProjectManageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_project_manage, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured before checkAppUpdate and the item clicks, which all use activity through this
        // field.
        activity = getActivity();
        checkAppUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending questionnaire wait from opening WorkActivity after the
        // fragment is destroyed.
        if (entryWait != null) entryWait.dispose();
    }

    private void initView() {
        // Both pull gestures are off, so the refresh layout only wraps the list.
        recycleRefreshHome.setEnableRefresh(false);
        recycleRefreshHome.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleViewHome.setLayoutManager(linearLayoutManager);
        presenter = new WorkPresenter(this);
        presenter.loadProjects();
    }


    //检查更新
    public void checkAppUpdate() {
        //获取当前版本信息
        PackageManager pg = getActivity().getPackageManager();
        // If the package lookup throws NameNotFoundException, packageInfo stays null and no
        // version check is made.
        PackageInfo packageInfo = null;
        try {
            packageInfo = pg.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {

            final PackageInfo finalPackageInfo = packageInfo;
            // The two fixed arguments are sent as they stand. The callback compares the returned
            // version with the installed versionCode.
            RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create())
                    .getAndroidVersion("v339", "1")
                    .enqueue(new retrofit2.Callback<AndroidVersionBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<AndroidVersionBean> call, Response<AndroidVersionBean> response) {
                            if (response.isSuccessful()) {
                                AndroidVersionBean androidVersionBean = response.body();
                                LogUtil.info("是否有更新：" + androidVersionBean.toString());
                                // Only a reply whose status is exactly "SUCCESS" is examined
                                // further.
                                if (androidVersionBean.getStatus().equals("SUCCESS")) {
                                    try {
                                        String currentVersion = androidVersionBean.getC().getMobileVersions().getVersion();
                                        String content = androidVersionBean.getC().getMobileVersions().getContent();
                                        String verName = androidVersionBean.getC().getMobileVersions().getVerName();
                                        try {
                                            double aDouble = Double.parseDouble(currentVersion);
                                            // The server version is parsed as a double and
                                            // compared with the integer versionCode. For example,
                                            // "12" gives 12.0 > 11, so the dialog opens; with "11"
                                            // and code 11 nothing happens.
                                            if (aDouble > finalPackageInfo.versionCode) {
                                                String mobileUrl = androidVersionBean.getC().getMobileVersions().getMobileUrl();
                                                LogUtil.info("APK下载地址：" + mobileUrl);
                                                CheckUpdateDialog dialog = new CheckUpdateDialog(getActivity(), content, mobileUrl, aDouble, verName);
                                                dialog.show();
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            ToastUtils.showShortToast(getActivity(), "版本号解析异常！");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<AndroidVersionBean> call, Throwable t) {
                            t.printStackTrace();
                            // A failed request leaves the app as it is and shows a toast.
                            ToastUtils.showShortToast(getActivity(), "暂时无法检查更新！");
                        }
                    });
        }
    }


    @Override
    public void refreshList() {

    }

    @Override
    public void showProject(ProjectManagerBean projectManagerBean) {
        // getCList is a list of lists, and only its first inner list is used. A null or empty
        // outer list, or an empty first list, ends the call without touching the RecyclerView.
        List<ProjectManagerBean.CListBean> cList = projectManagerBean.getCList() == null || projectManagerBean.getCList().isEmpty() ? null : projectManagerBean.getCList().get(0);
        List<ProjectManagerBean.CListBean> domainList = new ArrayList<>();
        if (cList == null || cList.size()<=0){
            return;
        }
        for (int i = 0; i < cList.size(); i++) {
            //只添加domain为8的项目
            if (cList.get(i).getProject().getDomainName() == 8) {
                domainList.add(cList.get(i));
            }
            LogUtil.e("-----domain----" + cList.get(i).getProject().getDomainName());
        }


        LogUtil.e("------" + domainList.size());

            if (adapter == null) {
                adapter = new ProjectManagerRecycleAdapter(R.layout.item_project_manage, domainList, activity);
                adapter.setOnItemClickListener(this);
            }
            recycleViewHome.setAdapter(adapter);

    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_home_title_add)
    public void onViewClicked() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //每一个item的数据
        final ProjectManagerBean.CListBean item = (ProjectManagerBean.CListBean) adapter.getData().get(position);
        // When offline, only a toast is shown. No popup, activity or subscription is created.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, "网络异常");
            return;
        }
        // The main_top view is looked up in the hosting activity. Its height and the view itself
        // are passed to the popup manager's init.
        View viewById = activity.findViewById(R.id.main_top);
        TestPopupManager.getInstance().init(activity, viewById.getHeight(), viewById).addCloseListener(new TestPopupManager.CloseListener() {
            @Override
            public void onClose() {
                // Closing the popup only hides it.
                TestPopupManager.getInstance().setPopupVisible(false);
            }
        }).requestTest(-1, item.getProjectId() + "", new TestPopupManager.TestResultListener() {

            @Override
            public void onResult(boolean isFailNet, TestAndQuestion.CBean isTest) {
                // A network failure passes true, so the popup stays visible. No activity starts
                // and no bus subscription is made.
                if (isFailNet) {
                    TestPopupManager.getInstance().setPopupVisible(isFailNet);
                } else {
                    //问卷调查
                    if (isTest != null && isTest.getIsQuestion().equals("SUCCESS")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, QuestionnaireIntroduceActivity.class);
                        intent.putExtra("test", true);
                        intent.putExtra("pid", item.getProjectId() + "");
                        Bundle bun = new Bundle();
                        // The result is passed in two ways: serialized in a Bundle under "bun",
                        // and cached in BeanCache together with the project item.
                        bun.putSerializable("question", isTest);
                        intent.putExtra("bun", bun);
                        SpUtils.put(activity, "isChange", false);
                        BeanCache.getInstance(activity).putCBean("question", isTest);
                        BeanCache.getInstance(activity).putCListBean("project", item);
                        activity.startActivity(intent);
                    } else {
                        //调到另外页面
                        SpUtils.put(activity, "class", null);
                        // These are the same five preference values that the ProjectEvent handler
                        // below writes before opening WorkActivity.
                        SpUtils.put(activity, "isStage", item.getProject().getIsStage() + "");
                        SpUtils.put(activity, "nowProjectId", item.getProjectId() + "");
                        SpUtils.put(activity, "projectNane", item.getProject().getName());
                        SpUtils.put(activity, "batch", item.getBatch());
                        // The network is checked again because the popup request has finished
                        // since the first check.
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            Intent intent = new Intent(activity, WorkActivity.class);
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.showShortToast(activity, "网络异常，请检查网络");
                        }

                    }
                    // A subscriber is added on every result that is not a network failure; it
                    // replaces the one of the project tapped before.
                    RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                            // Disposing the previous wait first keeps one wait active at a time.
                            // For example, if project A is tapped and then project B, A's
                            // subscription is disposed when B's subscribes.
                            if (entryWait != null) entryWait.dispose();
                            entryWait = disposable;
                        }

                        @Override
                        public void onNext(Object o) {
                            // Other event types are ignored. On a ProjectEvent (the last entry
                            // questionnaire was submitted) the project is stored as on a direct
                            // entry; only when online the workshop opens and the project goes to the
                            // main screen, whose first page becomes its WorkFragment.
                            if (o instanceof SheetActivity.ProjectEvent) {
                                SpUtils.put(activity, "class", null);
                                SpUtils.put(activity, "nowProjectId", item.getProjectId() + "");
                                SpUtils.put(activity, "projectNane", item.getProject().getName());
                                SpUtils.put(activity, "isStage", item.getProject().getIsStage() + "");
                                SpUtils.put(activity, "batch", item.getBatch());
                                if (NetworkUtil.isNetworkAvailable(activity)) {
                                    activity.startActivity(new Intent(activity, WorkActivity.class));
                                    // The tapped item is posted on the bus right after
                                    // WorkActivity is started.
                                    RxBus.getInstance().post(item);
                                } else {
                                    ToastUtils.showShortToast(activity, "网络异常，请检查网络");
                                }
                            }
                        }

                        // Errors and completion from the bus are ignored, so the wait ends only by
                        // disposal.
                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });
    }

}
