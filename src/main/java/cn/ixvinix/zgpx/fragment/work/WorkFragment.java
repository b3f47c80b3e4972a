/*
 * Shows a trainee's work dashboard: a collapsing header with name, role and class, score, pass
 * badge and cut-off time, and below it an expandable tree of study items, either grouped by stage
 * or under one study-center node. lazyLoad wires the views and creates the presenter, then asks
 * for user info; showUserInfo requests the menu and the study status, whose results arrive in
 * showMenu and showStudyStatus and fill menuBean and stageStudyStatus for later taps. Tool
 * launches come from the floating menu popup and from CourseInfo events on RxBus, and both go
 * through jumpToTool, which picks a target activity from the first three characters of the tool
 * code. A connectivity receiver toggles an offline banner.
 */
package cn.ixvinix.zgpx.fragment.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.adapter.CategoryRecyclerAdapter;
import cn.ixvinix.zgpx.adapter.MenuGridAdapter;
import cn.ixvinix.zgpx.action.ActionListActivity;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.ClassInfo;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.event.CourseInfo;
import cn.ixvinix.zgpx.fragment.change.ChangeClassActivity;
import cn.ixvinix.zgpx.objective_topic.list.ObjectTopicListActivity;
import cn.ixvinix.zgpx.questionnaire.QuestionnaireListActivity;
import cn.ixvinix.zgpx.teacher_reviews.activity.TeacherHomeworkListActivity;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LoadingPopupUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the SwipeRefreshLayout listener, whose onRefresh reloads user info, and as the
 * presenter's view, receiving user info, menu, study status, loading and error callbacks.
 */
public class WorkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WorkContract2.ContractView
{
    /**
     * mode comes from the "param1" argument; jumpToTool builds per-stage status only when it is
     * "1", and it is also passed to loadStudyStatus and sent as the "isStage" intent extra.
     */
    private String mode;
    private String extraParam;

    /**
     * maxScrollRange is 121dp converted to pixels, the app-bar offset at which the header fade and
     * shrink reach their end values; the two title sizes, 48sp and 32sp in pixels, only enter as
     * their ratio.
     */
    private float maxScrollRange;
    private float titleSizeLarge;
    private float titleSizeSmall;
    @Bind(R.id.card_view)
    CardView card_view;
    @Bind(R.id.tv_project_name)
    TextView tv_project_name;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.iv_qualified)
    ImageView iv_qualified;
    @Bind(R.id.tv_max_score)
    TextView tv_max_score;
    @Bind(R.id.tv_score_unit)
    TextView tv_score_unit;
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_role_and_class)//身份
            TextView tv_role_and_class;
    @Bind(R.id.pdv_head)
    PsSimpleDraweeView pdv_head;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @Bind(R.id.floating_action_button)
    FloatingActionButton floating_action_button;
    @Bind(R.id.ll_status)
    LinearLayout ll_status;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;

    /**
     * Loading popup, created on the first showLoading and reused afterwards; hideLoading dismisses
     * it but keeps the instance.
     */
    PopupWindow popupWindow;
    @Bind(R.id.iv_nocontent)
    ImageView iv_no_content;
    @Bind(R.id.ll_sco)
    LinearLayout ll_sco;
    @Bind(R.id.ll_change)
    LinearLayout ll_change;


    private CharSequence[] studyCenterNames;
    private MenuBean menuBean;    //学员可用菜单
    private String roleType;     //角色
    /**
     * Latest successful study-status responses; jumpToTool reads stageStudyStatus to mark whether
     * each stage holding a tool has been passed, and skips that check while it is null.
     */
    private StudyStatusBean studyStatus;
    private StageStudyStatusBean stageStudyStatus;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private WorkFragment.OnFragmentInteractionListener listener;
    private WorkContract2.Presenter presenter;

    private LinearLayoutManager layoutManager;
    private CategoryRecyclerAdapter treeAdapter;
    private Map<String, List<StageStatus>> stageStatusMap = new HashMap<String, List<StageStatus>>();

    private List<StageStatus> stageStatusList = new ArrayList<StageStatus>();//每次点击先清空再使用
    private io.reactivex.disposables.CompositeDisposable subscriptions;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work, container, false);
    }


    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * OnFragmentInteractionListener, so notifyClick can forward taps without a type check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WorkFragment.OnFragmentInteractionListener) {
            listener = (WorkFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for connectivity changes. The receiver is unregistered in onDestroyView().
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(networkReceiver, filter);
        // Arguments are optional; without them mode and extraParam stay null.
        if (getArguments() != null) {
            mode = getArguments().getString("param1");
            extraParam = getArguments().getString("param2");
        }
    }




    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Clearing subscriptions disposes the RxBus observer added in lazyLoad, so bus events stop
     * reaching views that are being torn down. networkReceiver is set to null after unregistering
     * so a second call skips the unregister.
     */
    @Override
    public void onDestroyView() {
        subscriptions.clear();
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroyView();
        Log.e("WorkFragment", "destroy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }

    /**
     * Logs when the garbage collector finalizes this fragment, which shows whether old instances
     * are being released.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.info(this.getClass().getSimpleName() + "将要被销毁！");
    }

    @Override
    public void lazyLoad() {
        // subscriptions is assigned only here, and onDestroyView() uses it, so lazyLoad must run before it.
        subscriptions = new io.reactivex.disposables.CompositeDisposable();

        // Each RxBus event is checked by type. A CourseInfo opens its tool through jumpToTool, as
        // the menu popup does. A ClassInfo, which signals a class change, reloads user info
        // without the first-load flag, resets the tree adapter and shows the empty image until new
        // status data arrives. Other event types are ignored, and bus errors are only logged.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof CourseInfo) {
                    CourseInfo course = (CourseInfo) o;
                    jumpToTool(course);
                } else if (o instanceof ClassInfo) {
                    //变更班级刷新
                    presenter.loadUserInfo(false);
                    treeAdapter.reloadAll();
                    iv_no_content.setVisibility(View.VISIBLE);
                    ultimateRecyclerView.setVisibility(View.GONE);
                }
            }



            @Override
            public void onError(Throwable e) {
                LogUtil.error(e.getMessage(),e);
            }

            @Override
            public void onComplete() {

            }
        });

        swipe_refresh_layout.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue, R.color.green, R.color.yellow, R.color.purple);
        swipe_refresh_layout.setOnRefreshListener(this);
        floating_action_button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // presenter is assigned only by setPresenter, so the loadUserInfo call below relies on
        // this construction having passed the new presenter back through that method.
        new WorkFragmentPresenter(this);
        // The first load passes true, while pull-to-refresh and class changes pass false; the
        // flag's meaning lives in the presenter.
        presenter.loadUserInfo(true);
        // The project name is read from preferences under the key "projectNane", with a prompt to
        // pick a project when it is absent.
        tv_project_name.setText(SpUtils.getOrDefault(mContext, "projectNane", "请选择项目"));
        tv_project_name.requestFocus();
        maxScrollRange = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 121, getResources().getDisplayMetrics());
        titleSizeLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48, getResources().getDisplayMetrics());
        titleSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());
        // verticalOffset runs from 0 with the app bar expanded down to minus its scroll range; f =
        // -verticalOffset / maxScrollRange goes from 0 to 1 over the first 121dp of scrolling.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked example at f = 0.5: the qualified icon and the max-score label fade to
                // alpha 0.5, and the score scales to 1 - 0.5 * (48 - 32) / 48 = 0.833. At f = 1
                // the scale is 0.667, so 48sp text draws like 32sp. Scrolling past 121dp pushes f
                // above 1 and these values lower still.
                iv_qualified.animate().alpha(1 - (-verticalOffset / maxScrollRange));
                tv_max_score.animate().alpha(1 - (-verticalOffset / maxScrollRange));
                ViewPropertyAnimator scoreTextViewAnimate = tv_score.animate();
                scoreTextViewAnimate.scaleX(1 - (-verticalOffset / maxScrollRange) * ((titleSizeLarge - titleSizeSmall) / titleSizeLarge));
                scoreTextViewAnimate.scaleY(1 - (-verticalOffset / maxScrollRange) * ((titleSizeLarge - titleSizeSmall) / titleSizeLarge));
                // Translations use the raw pixel offset: at verticalOffset -100 the score moves
                // 110px right and 80px down, while the unit label moves 100px right and 75px down.
                scoreTextViewAnimate.translationX(-verticalOffset * 1.1f);
                scoreTextViewAnimate.translationY(-verticalOffset * 0.8f);
                ViewPropertyAnimator unitAnimate = tv_score_unit.animate();
                unitAnimate.translationX(-verticalOffset * 1.0f);
                unitAnimate.translationY(-verticalOffset * 0.75f);
            }
        });
        ultimateRecyclerView.setHasFixedSize(false);
        treeAdapter = new CategoryRecyclerAdapter(mContext, 1,true);
        layoutManager = new LinearLayoutManager(mContext);

        ultimateRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, 1);

        ultimateRecyclerView.setAdapter(treeAdapter);
        ultimateRecyclerView.setRecylerViewBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        initItemAnimator();
        // throttleFirst passes the first floating-button tap and drops others for 500ms, so a
        // quick double tap opens one popup. Each accepted tap inflates a fresh menu popup, full
        // width and wrap-content height, created focusable.
        com.jakewharton.rxbinding2.view.RxView.clicks(floating_action_button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object aVoid) throws Exception {
                final View popView = LayoutInflater.from(mContext).inflate(R.layout.menu_layout, null);
                final PopupWindow popup = new PopupWindow(popView, -1, -2, true);
                popup.setContentView(popView);
                ((ImageView) popView.findViewById(R.id.iv_finish)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                });
                GridView gridview = (GridView) popView.findViewById(R.id.gridview);
                // Until showMenu has stored menuBean, menuBean.getC() throws here; the catch turns
                // that, or any other failure while filling the grid, into a toast asking the user
                // to request the menu again, and the popup is never shown.
                try {
                    final List<MenuBean.CBean.StudyCenterBean> studyCenter = menuBean.getC().getStudyCenter();
                    MenuGridAdapter adapter = new MenuGridAdapter(mContext, studyCenter);
                    gridview.setAdapter(adapter);
                    gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A grid tap turns the study-center entry into a CourseInfo whose
                            // ptCode is the entry's url and whose subtitle is its name, the same
                            // shape RxBus delivers, then launches it through jumpToTool and closes
                            // the popup.
                            MenuBean.CBean.StudyCenterBean menuBean = studyCenter.get(position);
                            String ptCode = studyCenter.get(position).getUrl();
                            CourseInfo course = new CourseInfo(ptCode);
                            course.setSubtitle(menuBean.getName());
                            jumpToTool(course);
                            popup.dismiss();

                        }
                    });
                    popup.showAtLocation(floating_action_button, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } catch (Exception e) {
                    ToastUtils.showShortToast(mContext,"菜单暂无数据，请重新请求");
                }
            }
        });
    }

    /**
     * Posts an access-log record built from preferences (project, auth and homework user ids), the
     * device's local IP address, the platform name and the server host.
     */
    private void uploadAccessLog() {
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", SpUtils.get(mContext, "nowProjectId"));
        params.put("authId", SpUtils.get(mContext, "userId"));
        params.put("userId", SpUtils.get(mContext, "homeworkuserid"));
        params.put("ipAddress", CommonUtils.getLocalIpAddress(mContext));
        params.put("runProgram", "Android");
        int i = UrlConfig.serverBaseUrl.indexOf("//");
        params.put("machine", UrlConfig.serverBaseUrl.substring(i + 2));
        // The request runs on the io scheduler and delivers on the main thread; a response is only
        // logged and a failure only printed, so upload errors never reach the user.
        apiService.addLoginLog("v339", params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<CommonResultStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CommonResultStatusBean commonResultStatusBean) {
                LogUtil.verbose("---" + commonResultStatusBean.toString());
            }
        });
    }

    /**
     * 跳转到各个工具
     *
     * @param course
     */
    private void jumpToTool(CourseInfo course) {
        // Returns at once until the menu has loaded, because in stage mode the tool's stages are
        // looked up in menuBean.
        if (menuBean == null) return;
        String ptCode = course.getPtCode();
        String name = course.getSubtitle();
        Intent intent = new Intent();
        stageStatusList.clear();    //以防重复添加
        // In stage mode, every menu stage whose tool list holds a tool with this ptCode adds one
        // StageStatus carrying the stage's title, id and lock flag, so a tool placed in three
        // stages yields three entries.
        if (mode.equals("1")) {
            int countLock = 0;
            List<MenuBean.CBean.StageToolsInfoBean> stageToolsInfo = menuBean.getC().getStageToolsInfo();
            if (stageToolsInfo != null && stageToolsInfo.size() > 0)
                for (MenuBean.CBean.StageToolsInfoBean menuStageInfo : stageToolsInfo)
                {
                    if (menuStageInfo != null)
                        if (menuStageInfo.getStageToolsList() != null && menuStageInfo.getStageToolsList().size() > 0) {
                            for (MenuBean.CBean.StageToolsInfoBean.StageToolsListBean toolsListBean : menuStageInfo.getStageToolsList()) {
                                if (toolsListBean.getPtcode().equals(ptCode)) {
                                    StageStatus item = new StageStatus();
                                    item.setName(toolsListBean.getName());
                                    item.setStageName(menuStageInfo.getStage().getTitle());
                                    item.setStageId(menuStageInfo.getStage().getId());
                                    item.setLock(menuStageInfo.getStage().getExtInfo().getIsLock());
                                    // countLock counts matched stages whose isLock is the string
                                    // "false"; when it equals the number of entries, the method
                                    // shows a toast and returns before any activity starts.
                                    if (menuStageInfo.getStage().getExtInfo().getIsLock().equals("false"))
                                        countLock++;

                                    // Pass status comes from the stage study data, matched by
                                    // stage title. A stage with no examine data counts as passed;
                                    // otherwise it passes when its ext-info score is at least the
                                    // examine pass score, so 60 against a pass score of 60 passes
                                    // and 59.5 fails.
                                    if (stageStudyStatus != null) {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean> stagePersonDataList = stageStudyStatus.getC().getStagePersonData();//所有阶段的集合，每个阶段有子数据和阶段考核
                                        double v = 0;
                                        for (StageStudyStatusBean.CBean.StagePersonDataBean stagePersonData : stagePersonDataList)  //所有阶段
                                        {
                                            if (stagePersonData.getStage().getTitle().equals(menuStageInfo.getStage().getTitle()))
                                            {
                                                if (stagePersonData.getStageExamine() == null) {    //学习档案里没有该阶段的考核 按passed处理
                                                    item.setPasse(true);
                                                    // continue moves on to the next stage without
                                                    // reading the score, leaving this item marked
                                                    // passed.
                                                    continue;
                                                }
                                                if (stagePersonData.getStage() != null && stagePersonData.getStage().getExtInfo() != null)
                                                    v = stagePersonData.getStage().getExtInfo().getScore();
                                                if (v >= stagePersonData.getStageExamine().getPassScore())        //阶段达标
                                                {
                                                    item.setPasse(true);
                                                } else {
                                                    item.setPasse(false);
                                                }

                                            }
                                        }
                                    }

                                    stageStatusList.add(item);
                                }

                            }

                        }

                }
            // An empty list means the tool is in no stage of the menu, and the method returns
            // silently without navigating.
            if (stageStatusList != null && stageStatusList.size() > 0) {
                if (countLock == stageStatusList.size()) {
                    ToastUtils.showShortToast(mContext,"所有阶段均未解锁");
                    return;
                }

            } else if (stageStatusList != null && stageStatusList.size() == 0) {
                return;
            }

            // The matched stages travel with the course in a Serializable ListStageStatus under
            // "stage", inside a bundle stored as the "learn_status" extra; in mode "0" the intent
            // carries no such bundle.
            ListStageStatus listStageStatus = new ListStageStatus();
            listStageStatus.setExtraBean(course);//添加课程信息
            listStageStatus.setStatusList(stageStatusList);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stage", listStageStatus);
            intent.putExtra("learn_status", bundle);


        } else if (mode.equals("0")) {
        }
        // Every launched activity receives the mode under "isStage", whatever branch picks it.
        intent.putExtra("isStage", mode + "");
        // The first three characters of ptCode pick the target, so ptCode needs at least three
        // characters; "340..." and "341..." both open CourseLearnActivity. Before each launch the
        // tool name is stored in preferences, under "title_name" for 350 and 400 and under
        // "noticeName" for the rest, together with "ptcode".
        String substring = ptCode.substring(0, 3);
        Log.e("workfragment", "substring = " + substring);
        switch (substring) {
            case "350": {
                SpUtils.put(mContext, "title_name", name);
                SpUtils.put(mContext, "ptcode", ptCode);
                intent.setClass(mContext, TeacherHomeworkListActivity.class);
                startActivity(intent);
                break;
            }
            case "401":
            {
                LogUtil.verbose("-----" + ptCode);
                SpUtils.put(mContext, "noticeName", name);
                SpUtils.put(mContext, "ptcode", ptCode);
                intent.setClass(mContext, ActionListActivity.class);
                startActivity(intent);
                break;
            }
            case "340":
            case "341":
                SpUtils.put(mContext, "ptcode", ptCode);
                SpUtils.put(mContext, "noticeName", name);
                intent.setClass(mContext, CourseLearnActivity.class);
                startActivity(intent);
                break;
            case "370":
                SpUtils.put(mContext, "noticeName", name);
                SpUtils.put(mContext, "ptcode", ptCode);
                intent.setClass(mContext, ArticleActivity.class);
                startActivity(intent);
                break;
            case "400":
                SpUtils.put(mContext, "ptcode", ptCode);
                SpUtils.put(mContext, "title_name", name);
                intent.setClass(mContext, CommuncateActivity.class);
                startActivity(intent);
                break;
            case "355":
            {
                LogUtil.verbose("-----" + ptCode);
                SpUtils.put(mContext, "noticeName", name);
                SpUtils.put(mContext, "ptcode", ptCode);
                intent.setClass(mContext, QuestionnaireListActivity.class);
                startActivity(intent);
                break;
            }
            case "352":
            {
                SpUtils.put(mContext, "noticeName", name);
                SpUtils.put(mContext, "ptcode", ptCode);
                intent.setClass(mContext, ObjectTopicListActivity.class);
                startActivity(intent);
                break;
            }
            // Any other prefix shows a not-yet-available toast and logs the prefix and the full
            // code without navigating.
            default:
                ToastUtils.showShortToast(mContext, "该工具暂未开放");
                LogUtil.info("ptCode:" + substring);
                LogUtil.verbose("-----" + ptCode);
                break;
        }

    }

    /**
     * Sets the list's item animation times: 100ms for add, remove and change, and 200ms for moves.
     */
    private void initItemAnimator() {

        ultimateRecyclerView.getItemAnimator().setAddDuration(100);
        ultimateRecyclerView.getItemAnimator().setRemoveDuration(100);
        ultimateRecyclerView.getItemAnimator().setMoveDuration(200);
        ultimateRecyclerView.getItemAnimator().setChangeDuration(100);
    }

    /**
     * Taps on the project card or the project name go to the host activity through notifyClick.
     * Taps on the role-and-class label or on ll_change open ChangeClassActivity with the label's
     * current text as the "class" extra, which may be the shortened form built in showUserInfo,
     * such as "role|AB...JKL".
     */
    @OnClick({ R.id.card_view, R.id.ll_change, R.id.tv_project_name,R.id.tv_role_and_class})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.card_view:
            case R.id.tv_project_name:
                notifyClick(v);
                break;
            case R.id.tv_role_and_class:
            case R.id.ll_change: {
                Intent intent = new Intent(mContext, ChangeClassActivity.class);
                intent.putExtra("class", tv_role_and_class.getText().toString());
                startActivity(intent);
            }

            break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(WorkContract2.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so no null can be stored
        // through this method.
        this.presenter = com.facebook.common.internal.Preconditions.checkNotNull(presenter);
    }

    /**
     * The popup is shown only when coordinator_layout is attached to a window, since
     * showAtLocation needs its window token. It is placed from the top-left at half the screen
     * width minus half its own width, and at half the screen height: on a 1080x1920 screen with a
     * 200px popup that is (440, 960).
     */
    @Override
    public void showLoading() {
        if (coordinator_layout.getWindowToken() != null)
        {
            if (popupWindow == null) {
                popupWindow = LoadingPopupUtils.createLoadingPopup(mContext);
                popupWindow.showAtLocation(coordinator_layout, Gravity.TOP | Gravity.LEFT, getResources().getDisplayMetrics().widthPixels / 2 - popupWindow.getWidth() / 2, getResources().getDisplayMetrics().heightPixels / 2);
            } else popupWindow.showAtLocation(coordinator_layout, Gravity.TOP | Gravity.LEFT, getResources().getDisplayMetrics().widthPixels / 2 - popupWindow.getWidth() / 2, getResources().getDisplayMetrics().heightPixels / 2);
        }
    }

    /**
     * Dismisses without clearing popupWindow, so showLoading reuses the same instance.
     */
    @Override
    public void hideLoading() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadUserInfo(false);
    }

    /**
     * A null rs marks success; any rs value is treated as a server message and only leads to a
     * toast and a stopped spinner.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        LogUtil.verbose("----"+userInfo.toString());
        if (userInfo.getRs() == null) {
            // Names longer than 10 characters are cut to their first 10 plus "...", so a
            // 12-character name shows 10 characters and the ellipsis.
            if (userInfo.getRealName().length() > 10) {
                String realName = userInfo.getRealName().substring(0, 10);
                tv_user_name.setText(realName + "...");
            } else
                tv_user_name.setText(userInfo.getRealName());

            String role_group;

            // The label is "role|class". A class saved in preferences under "class" wins over the
            // class in userInfo, and a saved name longer than 9 characters keeps its first 2 and
            // last 3, so "ABCDEFGHIJKL" becomes "AB...JKL". Without a saved class, a missing role
            // falls back to the student label, a missing class to the class-unknown text, and a
            // long userInfo class name keeps its first 3 and last 3 characters.
            if (SpUtils.get(mContext, "class") != null) {
                role_group = SpUtils.get(mContext, "class");
                if (role_group.length() > 9) {
                    String subFirst = role_group.substring(0, 2);
                    String subLast = role_group.substring(role_group.length() - 3, role_group.length());
                    role_group = userInfo.getInfo1() + "|" + subFirst + "..." + subLast;
                } else role_group = userInfo.getInfo1() + "|" + role_group;
            } else {
                if (userInfo.getClassinfoName() == null) {
                    if (userInfo.getInfo1() != null)
                        role_group = userInfo.getInfo1() + "|班级未知";
                    else
                        role_group = "学员|班级未知";
                } else {
                    String text = userInfo.getClassinfoName();
                    if (text.length() > 9) {
                        String subFirst = text.substring(0, 3);
                        String subLast = text.substring(text.length() - 3, text.length());
                        if (userInfo.getInfo1() != null)
                            role_group = userInfo.getInfo1() + "|" + subFirst + "..." + subLast;
                        else
                            role_group = "学员|" + subFirst + "..." + subLast;
                    } else {
                        if (userInfo.getInfo1() != null)
                            role_group = userInfo.getInfo1() + "|" + userInfo.getClassinfoName();
                        else
                            role_group = "学员" + "|" + userInfo.getClassinfoName();
                    }
                }
            }
            tv_role_and_class.setText(role_group);
            String picUrl = userInfo.getPicUrl();
            if (!TextUtils.isEmpty(picUrl))
                pdv_head.setURI(picUrl);
            roleType = userInfo.getRoletype();
            UrlConfig.baseDomain = roleType;
            String status = userInfo.getStatus();
            int id = userInfo.getId();
            // The user and auth ids are written only when preferences hold no "class" entry; once
            // one exists, later reloads leave "homeworkuserid" and "authId" unchanged.
            if (SpUtils.get(mContext, "class") == null) {
                SpUtils.put(mContext, "homeworkuserid", String.valueOf(id));
                SpUtils.put(mContext, "authId", String.valueOf(userInfo.getAuthId()));
            }
            SpUtils.put(mContext, "roleType", roleType);//角色

            // A successful user load chains the next requests: the menu always, and the study
            // status only when the role is non-empty, with mode passed along.
            presenter.loadMenu(true);
            if (!TextUtils.isEmpty(roleType))
                presenter.loadStudyStatus(roleType, mode, true);
        } else if (userInfo.getRs().contains("不存在该用户信息")) {
            ToastUtils.showLongToast(mContext, "此版本只支持学员角色");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
        } else {
            ToastUtils.showLongToast(mContext, "获取数据错误");
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }

        }
    }

    /**
     * Handles both response shapes. A plain StudyStatusBean becomes one study-center parent over
     * all its items, and a StageStudyStatusBean becomes one parent per stage. Each success fills
     * the header and adds the nodes at position 0; a failure status or an unknown type shows the
     * empty image instead. Any exception while reading the response, such as a missing nested
     * object, is caught and also leaves only the empty image.
     */
    @Override
    public void showStudyStatus(Object object) {
        //阶段(true)、和非阶段(false)的view
        try {
            if (object instanceof StudyStatusBean) {
                if (((StudyStatusBean) object).getStatus().equals("SUCCESS")) {
                    iv_no_content.setVisibility(View.GONE);
                    ultimateRecyclerView.setVisibility(View.VISIBLE);
                    studyStatus = ((StudyStatusBean) object);
                    StudyStatusBean.OthermapperBean othermapper = studyStatus.getOthermapper();
                    // khyw "1" shows the real total, with a negative total shown as 0, centred,
                    // and with a max label of zero; any other khyw shows a fixed 0 out of 100.
                    if ("1".equals(othermapper.getKhyw())) {
                        if (othermapper.getTotal() < 0) {
                            tv_score.setText("0");
                            ll_sco.setGravity(Gravity.CENTER_HORIZONTAL);

                        } else
                            tv_score.setText(String.valueOf(othermapper.getTotal()));
                        if (String.valueOf(othermapper.getTotal()).equals(0) || othermapper.getTotal() < 0)
                            tv_max_score.setText("满分0分");
                        else {
                            String s = "满分" + othermapper.getExamineTotalScore() + "分";
                            tv_max_score.setText(s);
                        }

                        // The last three characters of dateTime are dropped, so a value ending in
                        // hh:mm:ss shows down to the minute; a null dateTime shows the not-started
                        // text. A value shorter than three characters throws and lands in the
                        // catch.
                        String dateTime = othermapper.getDateTime();
                        if (dateTime != null) {
                            String subStr = dateTime.substring(0, dateTime.length() - 3);
                            tv_end_time.setText("[截止" + subStr + "]");
                        } else {
                            tv_end_time.setText("[统计未启动]");
                        }

                        // An actNum3 of 0 shows the unqualified badge; any other value shows the
                        // qualified one.
                        if (othermapper.getActNum3() == 0) {
                            iv_qualified.setImageResource(R.drawable.unqualified);

                        } else {
                            iv_qualified.setImageResource(R.drawable.qualified);

                        }
                    } else {

                        if (othermapper.getDateTime() != null)
                            tv_end_time.setText("[截止" + othermapper.getDateTime().substring(0, othermapper.getDateTime().length() - 3) + "]");
                        else
                            tv_end_time.setText("[统计未启动]");

                        if (othermapper.getActNum3() == 0) {
                            iv_qualified.setImageResource(R.drawable.unqualified);

                        } else {
                            iv_qualified.setImageResource(R.drawable.qualified);

                        }

                        tv_max_score.setText("满分100分");
                        tv_score.setText("0");
                        ll_sco.setGravity(Gravity.CENTER_HORIZONTAL);

                        LogUtil.verbose("--------");

                    }
                    // Each pdList entry becomes a person node; when c or pdList is null, the
                    // study-center parent is still added, with no children.
                    StudyStatusBean.CBean ccc = studyStatus.getC();
                    List<ExpandableNode> nodes = new ArrayList<>();
                    List<ExpandableNode> pdContent = new ArrayList<>();
                    if (ccc != null) {
                        List<StudyStatusBean.CBean.PdListBean> pdList = ccc.getPdList();
                        if (pdList != null) {
                            // These person nodes point to a separate parent bean whose stage is
                            // locked and untitled, not to the study-center parent built below.
                            StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean();
                            StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfo = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                            extInfo.setIsLock("true");
                            stageBean.setExtInfo(extInfo);
                            StageParentBean stageParent = new StageParentBean();
                            stageParent.setStage(stageBean);
                            for (int i = 0; i < pdList.size(); i++) {
                                StudyStatusBean.CBean.PdListBean pdListBean = pdList.get(i);
                                // The plain item is copied field by field into the staged
                                // PersonDataListBean type so ExpandableNode.createPersonNode can
                                // take both response shapes; a field left out here stays unset on
                                // the node.
                                StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean();
                                //进行复制
                                personDataListBean.setBpl(pdListBean.getBpl());
                                personDataListBean.setBtj(pdListBean.getBtj());
                                personDataListBean.setBx(pdListBean.getBx());


                                personDataListBean.setCode(pdListBean.getCode());
                                personDataListBean.setCypl(pdListBean.getCypl());
                                personDataListBean.setCyxz(pdListBean.getCyxz());
                                personDataListBean.setCyzt(pdListBean.getCyzt());
                                personDataListBean.setDateTime(pdListBean.getDateTime());

                                personDataListBean.setFb(pdListBean.getFb());
                                personDataListBean.setHf(pdListBean.getHf());
                                personDataListBean.setJxfs(pdListBean.getJxfs());
                                personDataListBean.setPl(pdListBean.getPl());
                                personDataListBean.setStatistics_name(pdListBean.getStatistics_name());
                                personDataListBean.setTj(pdListBean.getTj());
                                personDataListBean.setWtj(pdListBean.getWtj());
                                personDataListBean.setWx(pdListBean.getWx());
                                personDataListBean.setXs(pdListBean.getXs());
                                personDataListBean.setXx(pdListBean.getXx());
                                personDataListBean.setXzbcy(pdListBean.getXzbcy());
                                personDataListBean.setXzbpl(pdListBean.getXzbpl());
                                personDataListBean.setXzfb(pdListBean.getXzfb());
                                personDataListBean.setYpy(pdListBean.getYpy());
                                personDataListBean.setYx(pdListBean.getYx());
                                personDataListBean.setYxhf(pdListBean.getYxhf());
                                personDataListBean.setZcj(pdListBean.getZcj());
                                personDataListBean.setZt(pdListBean.getZt());
                                personDataListBean.setZtfb(pdListBean.getZtfb());
                                personDataListBean.setZxs(pdListBean.getZxs());

                                // biaozhun is carried as the examine item's total score, the only
                                // examine value set for plain items.
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean();
                                itemListBean.setTotalScore(pdListBean.getBiaozhun());

                                ExpandableNode parent = ExpandableNode.createPersonNode(pdListBean.getStatistics_name(), personDataListBean, itemListBean, "open");
                                parent.setParentBean(stageParent);
                                pdContent.add(parent);
                            }


                        }
                    }
                    // The top-level parent is titled as the study center, locked, expanded and
                    // flagged as not a stage project.
                    StageParentBean stageParent = new StageParentBean();
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean();
                    stageBean.setTitle("学习中心");
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfo = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                    extInfo.setIsLock("true");
                    stageBean.setExtInfo(extInfo);
                    stageParent.setStage(stageBean);

                    stageParent.setExpanded(true);
                    stageParent.setStageProject(false);
                    ExpandableNode parentNode = ExpandableNode.createParentNode("学习中心", stageParent, "open", pdContent);


                    nodes.add(parentNode);

                    // On a pull-to-refresh response, the spinner stops and treeAdapter.reloadAll
                    // runs before the new nodes are added at position 0; a first load adds them
                    // without reloadAll.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                        treeAdapter.reloadAll();
                    }
                    treeAdapter.addAll(nodes, 0);
                }
                else{
                    iv_no_content.setVisibility(View.VISIBLE);
                    ultimateRecyclerView.setVisibility(View.GONE);
                    ToastUtils.showShortToast(mContext,"数据加载错误");
                }

                // The access log is posted after every StudyStatusBean response, whether its
                // status was SUCCESS or not.
                uploadAccessLog();  //上传日志

            } else if (object instanceof StageStudyStatusBean) {
                if (((StageStudyStatusBean) object).getStatus().equals("SUCCESS")) {
                    iv_no_content.setVisibility(View.GONE);
                    ultimateRecyclerView.setVisibility(View.VISIBLE);
                    stageStudyStatus = ((StageStudyStatusBean) object);
                    StageStudyStatusBean.CBean stageStudyCBean = stageStudyStatus.getC();


                    // For staged data the header comes from othermapper. A missing examine_total
                    // shows a no-data max label, and the badge and cut-off time follow the same
                    // rules as the plain branch.
                    StageStudyStatusBean.OthermapperBean othermapperBean = stageStudyStatus.getOthermapper();
                    if (othermapperBean != null) {
                        // total is compared with exactly -1, so only that value is shown as 0 and
                        // centred; any other value is shown as it is.
                        double total = othermapperBean.getTotal();
                        int actNum3 = othermapperBean.getActnum3();
                        StageStudyStatusBean.OthermapperBean.ExamineTotalBean examine_total = othermapperBean.getExamine_total();
                        if (examine_total != null) {
                            int maxScore = examine_total.getTotalScore();
                            tv_max_score.setText("满分" + maxScore + "分");
                        } else {
                            tv_max_score.setText("满分：暂无");

                        }

                        //分数
                        if (total == -1) {
                            tv_score.setText("0");
                            ll_sco.setGravity(Gravity.CENTER_HORIZONTAL);

                        } else {
                            tv_score.setText(String.valueOf(total));
                        }
                        if (actNum3 == 0) {
                            iv_qualified.setImageResource(R.drawable.unqualified);

                        } else {
                            iv_qualified.setImageResource(R.drawable.qualified);
                        }
                        //截止时间

                        if (othermapperBean.getDateTime() != null)
                            tv_end_time.setText("[截止" + othermapperBean.getDateTime().substring(0, othermapperBean.getDateTime().length() - 3) + "]");
                        else
                            tv_end_time.setText("[统计未启动]");
                    }

                    // With a null c only the header is updated and no nodes are added.
                    if (stageStudyCBean != null) {
                        List<StageStudyStatusBean.CBean.StagePersonDataBean> stagePersonDataBeen = stageStudyCBean.getStagePersonData();
                        List<ExpandableNode> expandableNodes = new ArrayList<>();

                        // beginlock picks the stage opened at first. If stage 2 is the first whose
                        // isLock is not "true", beginlock is 1 and stage 1 is expanded; if every
                        // stage is locked, it stays 0 and the first is expanded; if stage 0 is
                        // unlocked, it becomes -1 and none is expanded.
                        int beginlock = 0;
                        for (int i = 0; i < stagePersonDataBeen.size(); i++) {
                            if (!stagePersonDataBeen.get(i).getStage().getExtInfo().getIsLock().equals("true")) {
                                beginlock = i - 1;
                                break;
                            }

                        }
                        for (int i = 0; i < stagePersonDataBeen.size(); i++) {
                            StageStudyStatusBean.CBean.StagePersonDataBean stagePersonDataBean = stagePersonDataBeen.get(i);
                            StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = stagePersonDataBean.getStage();
                            String title = stageBean.getTitle();//阶段名称
                            StageParentBean stageParent = new StageParentBean();
                            stageParent.setStage(stageBean);

                            if (i == beginlock) {
                                stageParent.setExpanded(true);
                            } else {
                                stageParent.setExpanded(false);
                            }

                            stageParent.setStageProject(true);


                            List<ExpandableNode> childNodes = new ArrayList<>();
                            List<StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean> personDataList = stagePersonDataBean.getPersonDataList();
                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean> stageToolsList = stagePersonDataBean.getStageToolsList();
                            // A stage with a person data list gets person nodes and ignores its
                            // tool list. Only without person data do its tools become the
                            // children, and with neither the stage has no children.
                            if (personDataList != null) {
                                int lenth = personDataList.size();
                                for (int j = 0; j < lenth; j++) {
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = personDataList.get(j);
                                    String statistics_name = personDataListBean.getStatistics_name();
                                    String code = personDataListBean.getCode();

                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamine = stagePersonDataBean.getStageExamine();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item = null;
                                    // In both child loops, each child gets the first examine item
                                    // whose ptcode equals its code, or null when the stage has no
                                    // examine or no item matches.
                                    if (stageExamine != null) {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList = stageExamine.getItemList();
                                        if (itemList != null && itemList.size() > 0) {
                                            for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemList1 : itemList) {
                                                if (itemList1.getPtcode().equals(code)) {
                                                    item = itemList1;
                                                    break;
                                                }
                                            }
                                        }

                                    } else
                                        LogUtil.debug("没有考核数据！");
                                    ExpandableNode childNode = ExpandableNode.createPersonNode(statistics_name, personDataListBean, item, "open");
                                    childNode.setExamine(stageExamine);  //同个阶段共享一个对象stageExamine
                                    childNode.setParentBean(stageParent);
                                    childNode.setMapper(othermapperBean);
                                    if (j == lenth - 1)
                                        childNode.setLast(true);
                                    childNodes.add(childNode);

                                }


                            } else if (stageToolsList != null) {
                                int lenth = stageToolsList.size();
                                for (int j = 0; j < lenth; j++) {
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean stageToolsListBean = stageToolsList.get(j);
                                    String name = stageToolsListBean.getName();

                                    String ptcode = stageToolsListBean.getPtcode();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamine = stagePersonDataBean.getStageExamine();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item = null;
                                    if (stageExamine != null) {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList = stageExamine.getItemList();
                                        if (itemList != null && itemList.size() > 0)
                                            for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemList1 : itemList) {
                                                if (itemList1.getPtcode().equals(ptcode)) {
                                                    item = itemList1;
                                                    break;//找到了就结束循环
                                                }
                                            }

                                    } else
                                        LogUtil.debug("没有考核数据！");
                                    // Tool children carry the same parent and mapper as person
                                    // children, but no shared examine object.
                                    ExpandableNode childNode = ExpandableNode.createToolNode(name, stageToolsListBean, item, "open");
                                    childNode.setParentBean(stageParent);
                                    childNode.setMapper(othermapperBean);
                                    if (j == lenth - 1)
                                        childNode.setLast(true);
                                    childNodes.add(childNode);

                                }


                            } else LogUtil.info("没有子数据！");

                            ExpandableNode node = ExpandableNode.createParentNode(title, stageParent, "open", childNodes);
                            expandableNodes.add(node);
                        }


                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                            treeAdapter.reloadAll();
                        }
                        treeAdapter.addAll(expandableNodes, 0);


                    }


                }
                // As in the plain branch, the log is posted for every staged response, successful
                // or not.
                uploadAccessLog();  //上传日志
            }
            else {
                iv_no_content.setVisibility(View.VISIBLE);
                ultimateRecyclerView.setVisibility(View.GONE);
                ToastUtils.showShortToast(mContext,"数据加载错误");
            }
        } catch (Exception e) {

            iv_no_content.setVisibility(View.VISIBLE);
            ultimateRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Any presenter error stops the pull-to-refresh spinner, shows the message as a long toast and
     * logs it with the throwable.
     */
    @Override
    public void showError(String message, Throwable e) {
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }

        ToastUtils.showLongToast(mContext, message);
        LogUtil.error(message, e);
    }

    /**
     * menuBean is stored before the list is read, so jumpToTool and the floating menu can use it
     * even when studyCenter is null; studyCenterNames is rebuilt only when the list exists.
     */
    @Override
    public void showMenu(MenuBean menuBean) {
        this.menuBean = menuBean;
        List<MenuBean.CBean.StudyCenterBean> studyCenter = menuBean.getC().getStudyCenter();
        if (studyCenter != null) {
            CharSequence[] menuArray = new CharSequence[studyCenter.size()];
            for (int i = 0; i < studyCenter.size(); i++) {
                String name = studyCenter.get(i).getName();
                menuArray[i] = name;
                LogUtil.debug(name);
            }
            studyCenterNames = menuArray;
        }
    }

    /**
     * listener is null after onDetach(), so clicks after that are ignored.
     */
    public void notifyClick(View v) {
        if (listener != null) {
            listener.onFragmentInteraction(v);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(View v);
    }

    /**
     * Updates the offline banner on each connectivity broadcast. ll_status shows only when both
     * the mobile and the Wi-Fi NetworkInfo exist and neither is connected, so a device that
     * reports no mobile network keeps the banner hidden.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The system service is looked up through getActivity(), so the receiver relies on the
            // fragment still being attached when a broadcast arrives.
            ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileInfo != null && !mobileInfo.isConnected() && wifiInfo != null && !wifiInfo.isConnected()) {
                ll_status.setVisibility(View.VISIBLE);
            } else {
                ll_status.setVisibility(View.GONE);

            }
        }
    };
}
