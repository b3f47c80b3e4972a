/*
 * Shows a learner's study workspace: a list with a user header row followed by course or tool
 * rows, a pull-to-refresh header showing the statistics time, and a floating button that opens a
 * study-center menu dialog. lazyLoad creates the presenter and requests user info. showUserInfo
 * then asks for the menu and the study status, and showStudyStatus fills the adapter and reports
 * usage. openTool turns a chosen course row, menu entry or bus event into an Intent, picking the
 * target screen from the first three characters of the ptCode and first storing the title and
 * ptcode in shared preferences. A connectivity receiver adds or removes a placeholder row, and
 * onDestroyView releases the subscriptions, EventBus registration, bindings and receiver.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.action.ActionListActivity;
import cn.ixvinix.zgpx.adapter.WorkShopAdapter;
import cn.ixvinix.zgpx.bean.ClassInfo;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.customView.HomeMenuDialog;
import cn.ixvinix.zgpx.customView.WorkRefreshHeaderView;
import cn.ixvinix.zgpx.event.CourseInfo;
import cn.ixvinix.zgpx.fragment.change.ChangeClassActivity;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.objective_topic.list.ObjectTopicListActivity;
import cn.ixvinix.zgpx.questionnaire.QuestionnaireListActivity;
import cn.ixvinix.zgpx.receiver.NetworkChangeListener;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the WorkView for WorkContract. The presenter answers the load calls made here through
 * showUserInfo, showMenu, showStudyStatus and showError.
 */
public class NewWorkShopFragment extends BaseFragment implements WorkContract.WorkView {
    @Bind(R.id.rcy)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @Bind(R.id.floating_action_button)
    FloatingActionButton floating_action_button;//底部浮动按钮
    @Bind(R.id.ll_no_content)
    LinearLayout llNocontent;//无数据时显示的内容

    /**
     * Created in lazyLoad. The network callbacks still check it for null because the receiver is
     * registered earlier, in inflateView.
     */
    private WorkShopAdapter adapter;
    /**
     * Set by showUserInfo. showStudyStatus writes the totals and scores into it and then wraps it
     * as the header row.
     */
    private UserInfo userInfo;
    private StudyStatusBean studyStatus;
    /**
     * Only filled when the presenter returns a staged response. openTool reads it to mark each
     * stage as passed.
     */
    private StageStudyStatusBean stageStudyStatus;
    private WorkContract.WorkPresenter presenter;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private HomeMenuDialog homeMenuDialog;
    /**
     * Stays null until showMenu runs. Until then openTool returns without doing anything, and the
     * floating button shows no dialog.
     */
    private MenuBean menuBean;
    private WorkRefreshHeaderView headerView;
    private String classUserId;
    private String batch;
    /**
     * Replaced from preferences in inflateView. Only the exact value "1" turns on the stage
     * handling in openTool.
     */
    private String isStage = "0";

    /**
     * Emptied at the start of each openTool call, so stages found for one tool never carry over to
     * the next.
     */
    private List<StageStatus> stageList = new ArrayList<>();
    private NetworkChangeListener networkReceiver;
    private IntentFilter networkFilter;
    /**
     * Ensures at most one placeholder row exists, however many disconnect or connect broadcasts
     * arrive.
     */
    private boolean hasEmptyItem = false;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workshop, container, false);
        ButterKnife.bind(this, view);
        isStage = SpUtils.getString(mContext, "isStage");
        batch = SpUtils.getString(mContext, "batch");
        // Required for onMuneSelect to receive menu selections; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeListener() {
            @Override
            public void onWifiConnected() {
                if (adapter != null && hasEmptyItem) {
                    // Index 1 is where onDisconnected inserted the placeholder, so this removes
                    // that row and not a course row.
                    adapter.remove(1);
                    hasEmptyItem = false;
                }
            }

            @Override
            public void onMobileConnected() {
                if (adapter != null && hasEmptyItem) {
                    adapter.remove(1);
                    hasEmptyItem = false;
                }
            }

            @Override
            public void onDisconnected() {
                if (adapter != null && !hasEmptyItem) {
                    // Goes in at index 1, right after the header row that showStudyStatus adds
                    // first.
                    MultipleItem emptyItem = new MultipleItem(9, 4);
                    adapter.addData(1, emptyItem);
                    hasEmptyItem = true;
                }
            }
        };
        // Registered on the activity, not the fragment, so onDestroyView must unregister it
        // through getActivity() as well.
        getActivity().registerReceiver(networkReceiver, networkFilter);
        return view;
    }

    @Override
    public void lazyLoad() {
        // Built here rather than at creation, so the presenter calls below and every view callback
        // only happen once the fragment is lazily loaded.
        presenter = new WorkPresenterImpl(this);//Presenter和view关联
        disposables = new io.reactivex.disposables.CompositeDisposable();
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Kept so the subscription is disposed in onDestroyView().
                disposables.add(disposable);
            }

            @Override
            public void onNext(Object o) {
                // A CourseInfo on the bus opens that tool directly. A ClassInfo reloads the user
                // for the chosen class with its user id.
                if (o instanceof CourseInfo) {
                    CourseInfo courseInfo = (CourseInfo) o;
                    openTool(courseInfo);
                } else if (o instanceof ClassInfo) {
                    ClassInfo classInfo = (ClassInfo) o;
                    classUserId = classInfo.getUserId() + "";
                    presenter.loadUserInfo(classUserId, false, true);//1-获取用户信息,并获取学习信息
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.logError(throwable.getMessage(), throwable);
            }
        });
        // The first load passes no user id. showError's retry repeats this exact call.
        presenter.loadUserInfo(null, false, false);//1获取用户信息，并获取学习信息

        List<MultipleItem> topicData = new ArrayList<>();
        // The adapter starts empty; showStudyStatus appends the header and course rows once the
        // presenter answers.
        adapter = new WorkShopAdapter(topicData);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        switch (view.getId()) {
                            case R.id.btn_item_work_shop:
                                CourseInfo courseInfo = new CourseInfo();
                                MultipleItem item = (MultipleItem) NewWorkShopFragment.this.adapter.getItem(position);
                                // The bean is cast according to roleType because showStudyStatus
                                // adds PdListBean rows when roleType is "1" and CListBean rows
                                // otherwise. Both are reduced to a ptCode and a subtitle for
                                // openTool.
                                if ("1".equals(roleType)) {
                                    StudyStatusBean.CBean.PdListBean pdListBean = (StudyStatusBean.CBean.PdListBean) item.getBean();
                                    courseInfo.setPtCode(pdListBean.getCode());
                                    courseInfo.setSubtitle(pdListBean.getStatistics_name());
                                } else {
                                    StudyStatusBean.CBean.CListBean cListBean = (StudyStatusBean.CBean.CListBean) item.getBean();
                                    courseInfo.setPtCode(cListBean.getPtcode());
                                    courseInfo.setSubtitle(cListBean.getName());
                                }
                                openTool(courseInfo);
                                break;
                        }
                        break;
                    case 10:
                        MultipleItem item1 = (MultipleItem) adapter.getItem(position);
                        UserInfo user = (UserInfo) item1.getBean();
                        switch (view.getId()) {
                            case R.id.ll_user:
                                Intent intent = new Intent(mContext, ChangeClassActivity.class);
                                String classinfoName = user.getClassinfoName();
                                // The class label joins info1 and the class name with "|" and
                                // appends a full-width closing parenthesis. For example, info1 "A"
                                // and class name "B" give "A|B）".
                                intent.putExtra("class",
                                        user.getInfo1() + "|" + classinfoName + "）");
                                intent.putExtra("userId", user.getId());
                                startActivity(intent);
                                break;
                        }
                        break;
                }
            }
        });
        // Starts with empty text; showStudyStatus later sets the deadline or "not started" text.
        headerView = new WorkRefreshHeaderView("");
        mRefresh.setHeaderView(headerView);//自定义头部
        // Only pull-down is enabled. There is no load-more at the bottom.
        mRefresh.setEnableLoadmore(false);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                try {
                    // A pull only shows the header for about 100 ms and then closes it; nothing is
                    // reloaded here.
                    Thread.sleep(100);
                    mRefresh.finishRefreshing();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
// 浮动按钮
        com.jakewharton.rxbinding2.view.RxView.clicks(floating_action_button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                try {
                    // throttleFirst lets only the first click in each 500 ms window reach this
                    // point. Without menuBean from showMenu the call throws and the catch prints
                    // it, and an empty study-center list shows no dialog.
                    if (menuBean.getC().getStudyCenter() != null && menuBean.getC().getStudyCenter().size() > 0) {
                        homeMenuDialog = new HomeMenuDialog(mContext,
                                R.style.ShareDialog, menuBean.getC().getStudyCenter());
                        homeMenuDialog.show();
                        //调整dialog背景大小
                        Window win = homeMenuDialog.getWindow();
                        // The window attributes are changed after show() so that the dialog spans
                        // the full screen width and wraps its content height.
                        WindowManager.LayoutParams wlp = win.getAttributes();
                        wlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        win.setAttributes(wlp);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void onMuneSelect(MenuBean.CBean.StudyCenterBean bean) {
        homeMenuDialog.cancel();
        String to_url = bean.getUrl();
        CourseInfo courseInfo = new CourseInfo(to_url);
        courseInfo.setSubtitle(bean.getName());
        courseInfo.setPtCode(to_url);
        openTool(courseInfo);
    }

    private void openTool(CourseInfo item) {
        // Without the menu nothing opens and the user gets no message. The stage lookup below
        // needs the menu's StageToolsInfo.
        if (menuBean != null) {

            final String ptCode = item.getPtCode();//科目编号
            String itemTitle = item.getSubtitle();//科目名称
            Intent intent = new Intent();
            stageList.clear();
            if ("1".equals(isStage)) {
                // The stages the tool belongs to (from the menu), each with its lock and whether its
                // score has reached its pass score: the tool screens show them in their stage strip.
                for (MenuBean.CBean.StageToolsInfoBean info : menuBean.getC().getStageToolsInfo()) {
                    // A stage is included whenever any of its tools has exactly this ptCode, so
                    // one tool can appear under several stages.
                    for (MenuBean.CBean.StageToolsInfoBean.StageToolsListBean tool : info.getStageToolsList()) {
                        if (tool.getPtcode().equals(ptCode)) {
                            StageStatus status = new StageStatus();
                            status.setName(tool.getName());
                            status.setStageName(info.getStage().getTitle());
                            status.setStageId(info.getStage().getId());
                            status.setLock(info.getStage().getExtInfo().getIsLock());
                            // Without a staged status response, the passed flag keeps
                            // StageStatus's default.
                            if (stageStudyStatus != null) {
                                for (StageStudyStatusBean.CBean.StagePersonDataBean data : stageStudyStatus.getC().getStagePersonData()) {
                                    // Stages are matched by title, not id. For example, if the
                                    // exam pass score is 60 and the stage score is 75, the stage
                                    // is marked passed. A stage with no examine counts as passed
                                    // whatever its score.
                                    if (data.getStage().getTitle().equals(status.getStageName())) {
                                        status.setPasse(data.getStageExamine() == null || data.getStage().getExtInfo().getScore() >= data.getStageExamine().getPassScore());
                                    }
                                }
                            }
                            stageList.add(status);
                        }
                    }
                }
                ListStageStatus listStageStatus = new ListStageStatus();
                listStageStatus.setExtraBean(item);
                // False unless a staged response with an othermapper has arrived and reports the
                // stage as open.
                listStageStatus.setOpenStage(stageStudyStatus != null && stageStudyStatus.getOthermapper() != null && stageStudyStatus.getOthermapper().isOpenStage());
                listStageStatus.setStatusList(stageList);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stage", listStageStatus);
                intent.putExtra("learn_status", bundle);
            }
            // Sent to every target screen whether or not the stage bundle was attached.
            intent.putExtra("isStage", isStage + "");
            int childIndex = -1;
            // A ptCode shorter than three characters makes substring throw before any screen
            // opens. For example, "3401023" gives "340", which selects index 1 and
            // CourseLearnActivity, the same as "341".
            String subPtCode = ptCode.substring(0, 3);
            // Only role "1" can open tools. Any other role gets only a toast, even though the
            // stage list was built.
            if ("1".equals(roleType)) {
                switch (subPtCode) {
                    case "400":
                        childIndex = 0;
                        break;
                    case "340":
                        childIndex = 1;
                        break;
                    case "341":
                        childIndex = 1;
                        break;
                    case "350":
                        childIndex = 3;
                        break;
                    case "370":
                        childIndex = 4;
                        break;
                    case "352":
                        childIndex = 5;
                        break;
                    case "355":
                        childIndex = 6;
                        break;
                    case "401":
                        childIndex = 7;
                        break;
                }
                // An unknown prefix leaves childIndex at -1 and falls to default; no prefix maps
                // to 2.
                switch (childIndex) {
                    case 0:
                        // The target screens get ptcode and title through shared preferences, not
                        // the Intent. The title key is "title_name" for indexes 0 and 3 and
                        // "noticeName" for the rest.
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "title_name", itemTitle);
                        intent.putExtra("roleType", roleType);
                        intent.setClass(mContext, CommuncateActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "noticeName", itemTitle);
                        intent.putExtra("roleType", roleType);
                        intent.setClass(mContext, CourseLearnActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        SpUtils.putString(mContext, "title_name", itemTitle);//作业标题
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, HomeWorkActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        SpUtils.putString(mContext, "noticeName", itemTitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.putExtra("roleType", roleType);
                        intent.setClass(mContext, ArticleActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        SpUtils.putString(mContext, "noticeName", itemTitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, ObjectTopicListActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        LogUtil.logDebug("-----" + ptCode);
                        SpUtils.putString(mContext, "noticeName", itemTitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, QuestionnaireListActivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        LogUtil.logDebug("-----" + ptCode);
                        SpUtils.putString(mContext, "noticeName", itemTitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, ActionListActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        ToastUtils.showShortToast(mContext, "该工具暂未开放");
                        LogUtil.logInfo("ptCode:" + subPtCode);
                        LogUtil.logDebug("-----" + ptCode);
                        break;
                }
            } else {
                ToastUtils.showShortToast(getActivity(), "此版本只支持学员角色");
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Empty until showUserInfo stores the presenter's value. The click handler and openTool both
     * compare it with "1".
     */
    private String roleType = "";

    @Override
    public void showUserInfo(UserInfo info, boolean load) {
        // A null user is ignored. The list and the refresh state stay as they are.
        if (info != null) {
            userInfo = info;
            try {
                if (load) {
                    // With load set, the old rows are removed first, because showStudyStatus only
                    // appends and the new header and rows would otherwise follow the old ones.
                    List<MultipleItem> topicData = adapter.getData();
                    topicData.clear();
                    adapter.notifyDataSetChanged();

                    mRefresh.finishRefreshing();
                }
                roleType = info.getRoletype();
                SpUtils.putString(mContext, "roleType", roleType);
                adapter.setMode(roleType);

                //保存用户基本信息
                int userId = info.getId();
                // homeworkuserid and authId are written only while no "class" preference exists.
                // Once it is set, the stored ids are kept.
                if (SpUtils.getString(mContext, "class") == null) {
                    SpUtils.putString(mContext, "homeworkuserid", String.valueOf(userId));
                    SpUtils.putString(mContext, "authId", String.valueOf(info.getAuthId()));
                }
                SpUtils.putString(mContext, "roletype", roleType);
                // The menu and the study status are requested one after the other. Their answers
                // arrive separately through showMenu and showStudyStatus, so openTool may run
                // before the menu is there.
                presenter.loadMenu(roleType, true);
                // An empty role type loads no study status, so the list gets no rows.
                if (!TextUtils.isEmpty(roleType)) {
                    if (roleType.equals(batch)) {
                        presenter.loadStudyStatus(batch, isStage, true);//2-获取学习状态
                    } else {
                        presenter.loadStudyStatus(roleType, isStage, true);//2-获取学习状态
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showStudyStatus(Object bean) {
        try {
            // Hidden on every response, even on a failed status, where no rows are added.
            llNocontent.setVisibility(View.GONE);
            if (bean instanceof StudyStatusBean) {
                // Only the exact status "SUCCESS" fills the list. A null status throws here and
                // ends in the catch at the bottom.
                if (((StudyStatusBean) bean).getStatus().equals("SUCCESS")) {
                    studyStatus = (StudyStatusBean) bean;
                    StudyStatusBean.OthermapperBean othermapper = studyStatus.getOthermapper();
                    if (othermapper.getDateTime() != null) {
                        headerView.setRefreshText("[截止时间 " + othermapper.getDateTime() + "]");
                    } else {
                        headerView.setRefreshText("[统计未启动]");
                    }

                    // A negative total is shown as "0". For example, -1 becomes "0" and 12 becomes
                    // "12".
                    if (othermapper.getTotal() < 0) {
                        userInfo.setTotal("0");
                    } else {
                        userInfo.setTotal(othermapper.getTotal() + "");
                    }

                    if (String.valueOf(othermapper.getTotal()).equals(0) || othermapper.getTotal() < 0) {
                        userInfo.setTotalScore("0");
                    } else {
                        userInfo.setTotalScore(othermapper.getExamineTotalScore() + "");
                    }

                    userInfo.setPassScore(othermapper.getExaminePassScore() + "");
                    userInfo.setActNum3(othermapper.getActNum3());
                    // The header row is appended before the course rows, which keeps it at index 0
                    // after a cleared reload, where the network placeholder expects it.
                    MultipleItem userItem = new MultipleItem(10, 4, userInfo);
                    adapter.addData(userItem);//加载用户信息
                    StudyStatusBean.CBean studyList = studyStatus.getC();
                    if (studyList != null) {
                        if ("1".equals(roleType)) {
                            // Role "1" gets one row per pdList entry; other roles get one row per
                            // cList entry. An empty or null list adds no rows beyond the header.
                            List<StudyStatusBean.CBean.PdListBean> pdList = studyList.getPdList();
                            if (pdList != null && pdList.size() > 0) {
                                for (int i = 0; i < pdList.size(); i++) {
                                    StudyStatusBean.CBean.PdListBean listBean = pdList.get(i);
                                    MultipleItem bookItem = new MultipleItem(1, 4, listBean);
                                    adapter.addData(bookItem);
                                }
                            }
                        } else {
                            List<StudyStatusBean.CBean.CListBean> cList = studyList.getcList();
                            if (cList != null) {
                                for (int i = 0; i < cList.size(); i++) {
                                    StudyStatusBean.CBean.CListBean listBean = cList.get(i);
                                    MultipleItem bookItem = new MultipleItem(1, 4, listBean);
                                    adapter.addData(bookItem);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(mContext, "数据加载错误");
                    }
                } else {
                    ToastUtils.showShortToast(mContext, "数据加载错误");
                }
                // Usage is reported after every non-staged response, both on success and after the
                // error toast.
                reportUsage();
            } else if (bean instanceof StageStudyStatusBean) {
                // A staged project: the same header, then each stage's rows, which are pdList rows
                // of that stage. openTool reads the stages from stageStudyStatus.
                stageStudyStatus = (StageStudyStatusBean) bean;
                StageStudyStatusBean.OthermapperBean othermapper = stageStudyStatus.getOthermapper();
                // This branch also requires an othermapper. Without one, only a toast is shown and
                // no header row is added.
                if ("SUCCESS".equals(stageStudyStatus.getStatus()) && othermapper != null) {
                    headerView.setRefreshText(othermapper.getDateTime() != null ? "[截止时间 " + othermapper.getDateTime() + "]" : "[统计未启动]");
                    userInfo.setTotal(othermapper.getTotal() < 0 ? "0" : othermapper.getTotal() + "");
                    StageStudyStatusBean.OthermapperBean.ExamineTotalBean examine = othermapper.getExamine_total();
                    // Without examine data, both the total score and the pass score show "0".
                    userInfo.setTotalScore(examine != null ? examine.getTotalScore() + "" : "0");
                    userInfo.setPassScore(examine != null ? examine.getPassScore() + "" : "0");
                    userInfo.setActNum3(othermapper.getActnum3());
                    adapter.addData(new MultipleItem(10, 4, userInfo));
                    // Serializing each stage row to JSON and reading it back as PdListBean copies
                    // fields with the same names. This lets the adapter and the click handler
                    // treat staged rows like plain pdList rows.
                    Gson gson = new Gson();
                    for (StageStudyStatusBean.CBean.StagePersonDataBean stage : stageStudyStatus.getC().getStagePersonData()) {
                        // Only role "1" gets course rows in a staged project. Other roles see just
                        // the header.
                        if ("1".equals(roleType) && stage.getPersonDataList() != null) {
                            for (StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean row : stage.getPersonDataList()) {
                                adapter.addData(new MultipleItem(1, 4, gson.fromJson(gson.toJson(row), StudyStatusBean.CBean.PdListBean.class)));
                            }
                        }
                    }
                } else {
                    ToastUtils.showShortToast(mContext, "数据加载错误");
                }
                reportUsage();
            }
        } catch (Exception e) {
            // Any failure while building rows, such as a null field in the response, is printed.
            // Rows added before the failure stay in the list.
            e.printStackTrace();
        }
    }


    @Override
    public void showMenu(MenuBean menu) {
        // Storing the menu is what makes openTool and the floating button work. The names are
        // copied into the array and logged.
        menuBean = menu;
        List<MenuBean.CBean.StudyCenterBean> studyCenter = menu.getC().getStudyCenter();
        if (studyCenter != null) {
            CharSequence[] item = new CharSequence[studyCenter.size()];
            for (int i = 0; i < studyCenter.size(); i++) {
                String name = studyCenter.get(i).getName();
                item[i] = name;
                LogUtil.log(name);
            }
        }
    }

    private void reportUsage() {
        // This call uses the RxJava 1 stack (rx.*), while the RxBus subscription in lazyLoad uses
        // RxJava 2 (io.reactivex.*), so it is not tracked by disposables.
        final ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> params = new HashMap<>();
        String projectId = SpUtils.getString(mContext, "nowProjectId");
        String authId = SpUtils.getString(mContext, "userId");
        String userId = SpUtils.getString(mContext, "homeworkuserid");
        String ipAddress = CommonUtils.getLocalIpAddress(mContext);
        String runProgram = "Android";
        int end = UrlConfig.serverBaseUrl.indexOf("//");
        String machine = UrlConfig.serverBaseUrl.substring(end + 2);
        params.put("projectId", projectId);
        params.put("authId", authId);
        params.put("userId", userId);
        params.put("ipAddress", ipAddress);
        params.put("runProgram", runProgram);
        params.put("machine", machine);
        // Runs the request on io() and delivers the result on mainThread() from the chain below.
        apiService.addLoginLog("v339", params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<CommonResultStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request's result is not used. Failures are only printed and are not
                        // shown to the user.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CommonResultStatusBean commonResultStatusBean) {

                    }
                });
    }

    @Override
    public void showError(String tag, Throwable e) {
        // The same snackbar appears whatever the tag or error is. Its retry action repeats the
        // initial user-info load, which triggers the menu and status loads again.
        SnackbarUtils.showSnackbar(mRefresh, "加载失败", R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUserInfo(null, false, false);//获取用户信息
            }
        }).show();
    }

    @Override
    public void setPresenter(WorkContract.WorkPresenter presenter) {
        // checkNotNull throws a NullPointerException for a null presenter. lazyLoad later replaces
        // this presenter with its own WorkPresenterImpl.
        this.presenter = dagger.internal.Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getViewContext() {
        // Returns the hosting activity, which is null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes the RxBus subscription added in onSubscribe, so later bus events no
        // longer reach this fragment.
        disposables.clear();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Nulling the field after unregistering stops a second onDestroyView from unregistering
        // the same receiver again.
        if (networkReceiver != null){
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is bound again here, so the @Bind fields point at the
        // returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

}
