/*
 * Shows a study-status list with a user row, stage groups and tool rows, and opens the screen for
 * a chosen tool. lazyLoad builds the presenter and adapter and requests user info. showUserInfo
 * then sets the shared role value UrlConfig.baseDomain and requests the menu and the study status:
 * showMenu stores the menu and showStudyStatus turns the status into rows. Row taps, EventBus menu
 * choices and RxBus CourseInfo posts all end in openTool, which needs menuBean and routes on the
 * tool code's first three characters and baseDomain. onDestroyView undoes the EventBus, RxBus,
 * ButterKnife and network-receiver registrations.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.Article.ArticleTeacherActivity;
import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.Communicate.CommuncateTeacherActivity;
import cn.ixvinix.zgpx.action.ActionListActivity;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.ClassInfo;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.bean.teacher_reviews.ExInfoBean;
import cn.ixvinix.zgpx.customView.HomeMenuDialog;
import cn.ixvinix.zgpx.customView.WorkRefreshHeaderView;
import cn.ixvinix.zgpx.event.CourseInfo;
import cn.ixvinix.zgpx.fragment.change.ChangeClassActivity;
import cn.ixvinix.zgpx.receiver.NetworkChangeListener;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.objective_topic.list.ObjectTopicListActivity;
import cn.ixvinix.zgpx.questionnaire.QuestionnaireListActivity;
import cn.ixvinix.zgpx.statistical_query.DataStatisticsActivity;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.MyExpandableItemAdapter;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageItem;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageStudyItem;
import cn.ixvinix.zgpx.teacher_reviews.activity.TeacherHomeworkListActivity;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;
import cn.ixvinix.zgpx.videoLearn.list.TeacherCourseLearnActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The WorkView methods below are how the presenter feeds this fragment. Fields such as menuBean,
 * userInfo, stageStudyStatus and othermapper persist between those calls, and the click handlers
 * and openTool read them later, so their values depend on which responses have already arrived.
 */
public class WorkShopFragment extends BaseFragment implements WorkContract.WorkView {
    @Bind(cn.ixvinix.zgpx.R.id.rcy)
    RecyclerView mRecyclerView;
    @Bind(cn.ixvinix.zgpx.R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @Bind(cn.ixvinix.zgpx.R.id.floating_action_button)
    FloatingActionButton floating_action_button;

    /**
     * Holds every row of the list. After the first study-status response, row 0 is the user row,
     * which is why the offline placeholder is inserted at index 1.
     */
    private MyExpandableItemAdapter adapter;
    /**
     * Created in lazyLoad and replaceable through setPresenter. Every user, menu and study-status
     * request, and the retry in showError, goes through it.
     */
    private WorkContract.WorkPresenter presenter;
    /**
     * Set in showUserInfo. showStudyStatus then writes totals and scores into it before wrapping
     * it as the user row, so showStudyStatus expects showUserInfo to have stored a user first.
     */
    private UserInfo userInfo;
    @Bind(cn.ixvinix.zgpx.R.id.ll_no_content)
    LinearLayout llNocontent;
    /**
     * Created on each floating-button tap when the menu has study-center entries. onMuneSelect
     * cancels it, so a menu event is expected only after a dialog has been shown.
     */
    private HomeMenuDialog menuDialog;
    /**
     * Null until showMenu runs. While it is null, openTool does nothing, and a floating-button tap
     * ends in the caught exception.
     */
    private MenuBean menuBean;
    /**
     * Collects the RxBus subscription's Disposable. It is created in lazyLoad and cleared in
     * onDestroyView, so lazyLoad must have run before the view is destroyed.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * User id taken from the last ClassInfo posted on RxBus, kept as text because loadUserInfo
     * takes a String.
     */
    private String currentUserId;
    /**
     * Last successful non-stage response. Only showStudyStatus reads it, to get othermapper and
     * the c block.
     */
    private StudyStatusBean studyStatus;
    /**
     * Last successful stage response. openTool reads its per-stage person data to decide whether
     * each stage that holds the chosen tool counts as passed.
     */
    private StageStudyStatusBean stageStudyStatus;
    /**
     * The "0" default is replaced in inflateView by the preference value. In openTool, "1"
     * attaches the stage list to the intent. The value is also passed to loadStudyStatus and sent
     * to every target screen as the isStage extra.
     */
    private String isStage = "0";
    /**
     * Reused by every openTool call: it is cleared first, then filled with one StageStatus per
     * stage that contains the chosen tool, and finally handed to ListStageStatus for the next
     * screen.
     */
    private List<StageStatus> statusList = new ArrayList<>();
    /**
     * Read from the "batch" preference when the view is inflated. showUserInfo compares it with
     * baseDomain before requesting the study status.
     */
    private String batchId;
    /**
     * Pull-down header. showStudyStatus sets its text from the response's date, or to a fixed text
     * when no date is present.
     */
    private WorkRefreshHeaderView headerView;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(cn.ixvinix.zgpx.R.layout.fragment_workshop, container, false);
        // Binds the annotated fields to this view, so the listeners, lazyLoad and the callbacks
        // can use mRecyclerView, mRefresh, the floating button and the empty-content layout.
        ButterKnife.bind(this, view);
        // Both preference values are read once for each view creation. A later change to "isStage"
        // or "batch" only takes effect when the view is rebuilt.
        isStage = SpUtils.getString(mContext, "isStage");
        batchId = SpUtils.getString(mContext, "batch");
        //注册
        EventBus.getDefault().register(this);
        // 注册网络
        networkFilter = new IntentFilter();
        // Only connectivity-change broadcasts reach the listener. It is registered with the
        // hosting activity right after this block and removed again in onDestroyView.
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Keeps at most one placeholder row. onDisconnected inserts a MultipleItem of type 4 at
        // index 1 and sets hasLoadingItem; either connected callback removes index 1 and clears
        // the flag. The adapter null checks cover broadcasts that arrive before lazyLoad creates
        // the adapter, when nothing changes.
        networkListener = new NetworkChangeListener() {
            @Override
            public void onWifiConnected() {
                // Removes the row at index 1 only if onDisconnected() inserted it; the flag keeps a repeated
                // call from removing a data row.
                if (adapter != null && hasLoadingItem) {
                    adapter.remove(1);
                    hasLoadingItem = false;
                }
            }

            @Override
            public void onMobileConnected() {
                // Same guard as onWifiConnected(), so either callback may arrive first or twice.
                if (adapter != null && hasLoadingItem) {
                    adapter.remove(1);
                    hasLoadingItem = false;
                }
            }

            @Override
            public void onDisconnected() {
                // The flag stops repeated disconnect broadcasts from stacking more than one
                // placeholder.
                if (adapter != null && !hasLoadingItem) {
                    // Index 1 places the placeholder right under the first row. It requires the
                    // list to hold at least one row already, because addData inserts at that
                    // position.
                    MultipleItem multipleItem = new MultipleItem<>(4, 4);
                    adapter.addData(1, multipleItem);
                    hasLoadingItem = true;
                }
            }
        };
        //注册广播
        getActivity().registerReceiver(networkListener, networkFilter);
        return view;
    }

    /**
     * Sets up everything that needs the bound views: the presenter, the RxBus subscription, the
     * adapter and layout manager, the click handlers, the refresh header and the throttled
     * floating button. The first user-info request is sent here with a null user id, the same call
     * that the error snackbar's retry action makes.
     */
    @Override
    public void lazyLoad() {
        presenter = new WorkPresenterImpl(this);
        // A new container for each lazy load. onSubscribe below adds the RxBus Disposable to it so
        // onDestroyView can dispose it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Receives every object posted on RxBus. Only CourseInfo and ClassInfo are acted on, and
        // any other type is ignored.
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Collected so onDestroyView() can dispose the subscription.
                disposables.add(disposable);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof CourseInfo) {
                    CourseInfo extraBean = (CourseInfo) o;
                    // A posted course goes straight to openTool and, like a tap, has no effect
                    // until showMenu has stored a menu.
                    openTool(extraBean);
                } else if (o instanceof ClassInfo) {
                    ClassInfo classInfo = (ClassInfo) o;
                    // Appending "" turns the id into text, so an id of 12 becomes "12" for
                    // loadUserInfo.
                    currentUserId = classInfo.getUserId() + "";
                    // Reloads user info for the class user just chosen. The last flag is true
                    // here, while the initial request and the retry pass false.
                    presenter.loadUserInfo(currentUserId, false, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged. Under the Observer contract, onError ends the
                // subscription, so nothing posted afterwards reaches onNext.
                LogUtil.logError(e.getMessage(), e);
            }

            @Override
            public void onComplete() {

            }
        });

        // The first request carries no user id. Its results come back through showUserInfo, which
        // needs the adapter created just below.
        presenter.loadUserInfo(null, false, false);
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        // The adapter starts empty, and showStudyStatus appends to this list.
        adapter = new MyExpandableItemAdapter(list);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // A tap on a whole row only reads its view type. The actions are attached to child views
        // in the handler below.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.getItemViewType(position);
            }

        });
        // Two switches run in turn. The first filters by view type and handles the user row's
        // link; the second acts on the stage-tool link by view id. Any type other than 1 or 2
        // returns from the first switch, so only rows of those two types reach the second.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemType = adapter.getItemViewType(position);
                switch (itemType) {
                    case 1:
                        break;
                    case 2:
                        // Type-2 rows are built in showStudyStatus as MultipleItem(2, 4,
                        // userInfo), so this cast and getBean return that stored user.
                        UserInfo extraBean = ((MultipleItem<UserInfo>) adapter.getItem(position)).getBean();
                        switch (view.getId()) {
                            case cn.ixvinix.zgpx.R.id.ll_user:
                                Intent intent = new Intent(mContext, ChangeClassActivity.class);
                                String classinfoName = extraBean.getClassinfoName();
                                // The "class" extra joins info1 and classinfoName with "|" and
                                // ends with a full-width closing parenthesis. For example, info1
                                // "A" and name "B" give "A|B）".
                                intent.putExtra("class", extraBean.getInfo1() + "|" + classinfoName + "）");
                                intent.putExtra("userId", extraBean.getId());
                                startActivity(intent);
                                break;
                        }
                        break;
                    default:
                        return;

                }
                switch (view.getId()) {
                    // Tool links inside a stage group. The row is read as a StageItem built in
                    // showStudyStatus.
                    case cn.ixvinix.zgpx.R.id.exp_section_adjustment_layout:
                        LogUtil.e("------item");
                        StageItem item = (StageItem) adapter.getItem(position);
                        // A StageItem holds either person data or a tools item, depending on which
                        // list showStudyStatus built it from. Person data is checked first, and a
                        // row with neither returns without acting.
                        StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean dateListBean = item.getPersonData();
                        StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean toolsBean = item.getToolsItem();
                        CourseInfo courseInfo = new CourseInfo();
                        if (dateListBean != null) {
                            courseInfo.setSubtitle(dateListBean.getStatistics_name());
                            courseInfo.setPtCode(dateListBean.getCode());
                            // StageItem keeps the stage title in stageId and the stage id in
                            // stageIndex, as set in showStudyStatus. So the CourseInfo title
                            // receives the stage title, and its stageId receives the stage id that
                            // openTool matches against each StageStatus.
                            courseInfo.setTitle(item.getStageId());
                            courseInfo.setStageId(item.getStageIndex());
                        } else if (toolsBean != null) {
                            courseInfo.setSubtitle(toolsBean.getName());
                            courseInfo.setPtCode(toolsBean.getPtcode());
                            courseInfo.setTitle(item.getStageId());
                            courseInfo.setStageId(item.getStageIndex());
                        } else {
                            return;
                        }
                        // With stages open, only getPtCode() values "0" and "1" open the tool. "true",
                        // "false" and null do nothing, and the handler returns either way.
                        if (othermapper != null && othermapper.isOpenStage()) {
                            if (item.getPtCode() != null && item.getPtCode().equals("true")) {
                            } else if (item.getPtCode() != null && item.getPtCode().equals("0")) {
                                openTool(courseInfo);
                            } else if (item.getPtCode() != null && item.getPtCode().equals("1")) {
                                openTool(courseInfo);
                            } else if (item.getPtCode() != null && item.getPtCode().equals("false")) {
                            }
                            return;
                        }
                        // Outside open-stage mode, only "false" blocks the tap: "true", "0", "1",
                        // null and any other value reach openTool. For example, a stage whose
                        // isLock is "false" gives its rows ptCode "false", so their links do
                        // nothing.
                        if (item.getPtCode() != null && item.getPtCode().equals("false")) {
                            return;
                        }
                        openTool(courseInfo);
                        break;
                }
            }
        });

        // Starts with empty text. showStudyStatus replaces it with the cutoff date or the
        // not-started text.
        headerView = new WorkRefreshHeaderView("");
        mRefresh.setHeaderView(headerView);
        // Load-more is switched off, so only the pull-down gesture is handled.
        mRefresh.setEnableLoadmore(false);
        // Pulling down only closes the header again. No request is sent to the presenter from
        // here.
        mRefresh.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                try {
                    // Sleeps 100 ms on the thread that delivers the callback before calling finishRefreshing().
                    Thread.sleep(100);
                    mRefresh.finishRefreshing();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // throttleFirst passes the first click and drops any others in the following 500 ms, so a
        // quick double tap opens one dialog.
        com.jakewharton.rxbinding2.view.RxView.clicks(floating_action_button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Before showMenu has run, menuBean is null. The exception that follows is caught
                // here, so such a tap does nothing except print a stack trace.
                try {
                    // The dialog opens only when the menu has study-center entries. A null or
                    // empty list leaves the tap without effect.
                    if (menuBean.getC().getStudyCenter() != null && menuBean.getC().getStudyCenter().size() > 0) {
                        menuDialog = new HomeMenuDialog(mContext, cn.ixvinix.zgpx.R.style.ShareDialog, menuBean.getC().getStudyCenter());
                        menuDialog.show();
                        Window window = menuDialog.getWindow();
                        // The window attributes are changed after show() so the dialog spans the
                        // full width and its height fits its content.
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = (ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.height = (ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setAttributes(lp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Receives StudyCenterBean events through EventBus (registered in inflateView), closes the
     * menu dialog and opens the entry as a tool. The entry's url serves as both the CourseInfo
     * argument and its ptCode, so its first three characters choose the screen in openTool; a url
     * of "/statisticsView" gives the prefix "/st". The cancel call expects the dialog to have been
     * shown.
     */
    @Subscribe
    public void onMuneSelect(MenuBean.CBean.StudyCenterBean data) {
        menuDialog.cancel();
        String url = data.getUrl();
        CourseInfo courseInfo = new CourseInfo(url);
        courseInfo.setSubtitle(data.getName());
        courseInfo.setPtCode(url);
        openTool(courseInfo);
    }

    /**
     * Opens the screen for a tool code in two steps. With isStage "1", it first gathers every
     * stage that contains the tool, refuses when all of them count as locked, and attaches the
     * stage list to the intent. Then, for every isStage value, it writes preference values and
     * starts an activity chosen by baseDomain and the first three characters of ptCode. Nothing
     * happens while menuBean is null.
     */
    private void openTool(CourseInfo extraBean) {
        if (menuBean != null) {
            String ptCode = extraBean.getPtCode();
            String subtitle = extraBean.getSubtitle();
            Intent intent = new Intent();
            // Cleared on every call so stages found for an earlier tool do not carry over into
            // this one.
            statusList.clear();
            if (isStage.equals("1")) {

                // size counts the matching stages that are treated as locked. After the scan it is
                // compared with statusList.size() to decide whether the tool may open.
                int size = 0;
                // The statistics view is not looked up in the stage tool lists. It gets a single
                // entry with only a name and is never counted, so it always passes the lock check.
                if (ptCode.equals("/statisticsView")) {
                    StageStatus status = new StageStatus();
                    status.setName(subtitle);
                    statusList.add(status);
                } else {
                    List<MenuBean.CBean.StageToolsInfoBean> stageToolsInfo = menuBean.getC().getStageToolsInfo();
                    if (stageToolsInfo != null && stageToolsInfo.size() > 0) {
                        // Scans every stage's tool list. A tool that appears in several stages
                        // adds one StageStatus for each stage, in menu order.
                        for (MenuBean.CBean.StageToolsInfoBean infoBean : stageToolsInfo) {
                            if (infoBean != null) {
                                List<MenuBean.CBean.StageToolsInfoBean.StageToolsListBean> stageToolsList = infoBean.getStageToolsList();
                                if (stageToolsList != null && stageToolsList.size() > 0) {
                                    for (MenuBean.CBean.StageToolsInfoBean.StageToolsListBean toolsListBean : stageToolsList) {
                                        if (toolsListBean.getPtcode().equals(ptCode)) {
                                            StageStatus status = new StageStatus();
                                            status.setName(toolsListBean.getName());
                                            status.setStageName(infoBean.getStage().getTitle());
                                            status.setStageId(infoBean.getStage().getId());
                                            // Which isLock values count toward size depends on
                                            // open-stage mode and baseDomain. Outside baseDomain
                                            // "1", the lock is set to "true" and nothing is
                                            // counted, so the lock check can only fail there when
                                            // no stage matches.
                                            if (othermapper != null && othermapper.isOpenStage()) {//1.设置isLock，2.设置是否通过
                                                // 主要用来计算工具是否未解锁数量
                                                if ("1".equals(UrlConfig.baseDomain)) {
                                                    status.setLock(infoBean.getStage().getExtInfo().getIsLock());
                                                    if (infoBean.getStage().getExtInfo().getIsLock().equals("false") || infoBean.getStage().getExtInfo().getIsLock().equals("true")) {
                                                        size++;
                                                    }
                                                } else {
                                                    status.setLock("true");
                                                }
                                            } else {
                                                if ("1".equals(UrlConfig.baseDomain)) {
                                                    status.setLock(infoBean.getStage().getExtInfo().getIsLock());
                                                    // Outside open-stage mode only "false" counts toward
                                                    // size.
                                                    if (infoBean.getStage().getExtInfo().getIsLock().equals("false")) {
                                                        size++;
                                                    }
                                                } else {
                                                    status.setLock("true");
                                                }
                                            }
                                            // The pass state comes from the person data whose
                                            // stage title equals this stage's title. Without a
                                            // stored stage response, setPasse is not called for
                                            // this status.
                                            if (stageStudyStatus != null) {
                                                List<StageStudyStatusBean.CBean.StagePersonDataBean> stagePersonDataList = stageStudyStatus.getC().getStagePersonData();
                                                double score = 0;
                                                for (StageStudyStatusBean.CBean.StagePersonDataBean dataBean : stagePersonDataList) {
                                                    if (dataBean.getStage().getTitle().equals(infoBean.getStage().getTitle())) {
                                                        if (dataBean.getStageExamine() != null) {
                                                            if (dataBean.getStage() != null && dataBean.getStage().getExtInfo() != null) {
                                                                score = dataBean.getStage().getExtInfo().getScore();
                                                            }
                                                            // A stage passes when its score reaches the pass
                                                            // score. For example, score 59.5 against passScore
                                                            // 60 sets passe false, while 60 sets it true. A
                                                            // stage with no examine block is always marked
                                                            // passed.
                                                            if (score >= dataBean.getStageExamine().getPassScore()) {
                                                                status.setPasse(true);
                                                            } else {
                                                                status.setPasse(false);
                                                            }
                                                        } else {
                                                            status.setPasse(true);
                                                        }
                                                    }
                                                }
                                            }
                                            statusList.add(status);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // For example, two matching stages with one counted give size 1 of 2, and the tool
                // opens. Both counted give 2 of 2, which shows a toast and opens no screen. No
                // matching stage at all returns silently.
                if (statusList != null && statusList.size() > 0) {
                    if (size == statusList.size()) {
                        ToastUtils.showShortToast(mContext, "工具尚未解锁，操作失败");
                        return;
                    }

                } else if (statusList != null && statusList.size() == 0) {
                    return;
                }

                // Copies onto the CourseInfo the passed flag of the status whose stage id matches
                // its stageId. If several match, the last one wins; with no match, passed stays as
                // it was.
                if (statusList != null && statusList.size() > 0) {
                    for (StageStatus status : statusList) {
                        if (status.getStageId() == extraBean.getStageId()) {
                            extraBean.setPassed(status.isPasse());
                        }
                    }
                }

                // The CourseInfo, the open-stage flag and the stage list travel together as one
                // Serializable under "stage", inside the "learn_status" bundle.
                ListStageStatus listStageStatus = new ListStageStatus();//用于页面的数据传递
                listStageStatus.setExtraBean(extraBean);
                LogUtil.e("-----" + extraBean.toString());
                listStageStatus.setOpenStage(othermapper != null && othermapper.isOpenStage());
                listStageStatus.setStatusList(statusList);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stage", listStageStatus);
                intent.putExtra("learn_status", bundle);
            } else if (isStage.equals("0")) {
            }
            // Sent for every isStage value, including those that attached no stage bundle.
            intent.putExtra("isStage", "" + isStage);
            // ptCode must have at least three characters for substring. For example, "3501" gives
            // "350", and "/statisticsView" gives "/st".
            String prefix = ptCode.substring(0, 3);
            Log.e("workfragment", "substring = " + prefix);
            // baseDomain "1" uses the first set of target screens, and any other value, null
            // included, uses the second. The sets differ: only the first handles 352, 355 and 401,
            // and only the second handles "/st", so the same code can open a screen under one role
            // and show the not-open toast under the other.
            if ("1".equals(UrlConfig.baseDomain)) {
                switch (prefix) {
                    // Each case stores ptCode and the subtitle in preferences before starting its
                    // screen. The subtitle key is "title_name" for 350 and 400 and "noticeName"
                    // for the other cases in this set.
                    case "350":
                    {//作业
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "title_name", subtitle);
                        intent.setClass(mContext, HomeWorkActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "340":
                    case "341":
                    {//课程学习
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        // In this set, the roleType extra is added only for 340/341, 400 and 370.
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        intent.setClass(mContext, CourseLearnActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "400":
                    {//沟通交流
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "title_name", subtitle);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        intent.setClass(mContext, CommuncateActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "352":
                    {
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, ObjectTopicListActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "355":
                    {
                        LogUtil.e("-----" + ptCode);
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, QuestionnaireListActivity.class);
                        startActivity(intent);
                        break;
                    }

                    case "401":
                    {
                        LogUtil.e("-----" + ptCode);
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.setClass(mContext, ActionListActivity.class);
                        startActivity(intent);

                        break;
                    }
                    case "370":
                    {
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        intent.setClass(mContext, ArticleActivity.class);
                        startActivity(intent);
                        break;
                    }
                    // An unknown prefix shows a not-yet-open toast and logs the code, and no
                    // screen starts.
                    default:
                        ToastUtils.showShortToast(mContext, "该工具暂未开放");
                        LogUtil.logInfo("ptCode:" + prefix);
                        LogUtil.e("-----" + ptCode);
                        break;
                }
            } else {
                LogUtil.e("-----:" + prefix);
                LogUtil.e("-----:" + UrlConfig.baseDomain);
                // Every case in this set adds the roleType extra.
                switch (prefix) {
                    case "350":
                    {//作业
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "title_name", subtitle);
                        intent.setClass(mContext, TeacherHomeworkListActivity.class);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        startActivity(intent);
                        break;
                    }
                    case "340":
                    case "341":
                    {//课程学习
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        intent.setClass(mContext, TeacherCourseLearnActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "400":
                    {//沟通交流
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        SpUtils.putString(mContext, "title_name", subtitle);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        intent.setClass(mContext, CommuncateTeacherActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "370":
                    {
                        SpUtils.putString(mContext, "noticeName", subtitle);
                        SpUtils.putString(mContext, "ptcode", ptCode);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        intent.setClass(mContext, ArticleTeacherActivity.class);
                        startActivity(intent);
                        break;
                    }
                    // Reached by the "/statisticsView" code. Only the subtitle is stored here, not
                    // ptCode.
                    case "/st":
                    {
                        SpUtils.putString(mContext, "title_name", subtitle);
                        intent.setClass(mContext, DataStatisticsActivity.class);
                        intent.putExtra("roleType", UrlConfig.baseDomain);
                        LogUtil.e("-----" + ptCode);
                        startActivity(intent);
                        break;

                    }
                    default:
                        ToastUtils.showShortToast(mContext, "该工具暂未开放");
                        LogUtil.logInfo("ptCode:" + prefix);
                        LogUtil.e("-----" + ptCode);
                        break;
                }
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
     * Takes the loaded user, makes its role the shared UrlConfig.baseDomain, saves the role and
     * ids to preferences, then asks the presenter for the menu and the study status. A null data
     * changes nothing. Any exception is printed and the remaining steps are skipped, which can
     * leave the menu or the status unrequested.
     */
    @Override
    public void showUserInfo(UserInfo data, boolean load) {
        try {
            if (data != null) {
                // With load true, the old rows are removed so that the rows showStudyStatus
                // appends start from an empty list, and the pull-down header is closed.
                if (load) {
                    List<MultiItemEntity> data1 = adapter.getData();
                    data1.clear();
                    adapter.notifyDataSetChanged();
                    mRefresh.finishRefreshing();
                }
                if (data != null) {
                    userInfo = data;
                    // UrlConfig.baseDomain is static, so this role value is seen by openTool, the
                    // adapter's view mode and any other code reading it, until the next user load
                    // replaces it.
                    UrlConfig.baseDomain = data.getRoletype();
                    SpUtils.putString(mContext, "roleType", UrlConfig.baseDomain);
                    adapter.setViewMode(UrlConfig.baseDomain);
                    int id = data.getId();
                    // The user's id and authId are stored only when no "class" preference exists.
                    // reportVisit later sends the "homeworkuserid" value as userId.
                    if (SpUtils.getString(mContext, "class") == null) {
                        SpUtils.putString(mContext, "homeworkuserid", String.valueOf(id));
                        SpUtils.putString(mContext, "authId", String.valueOf(data.getAuthId()));

                    }
                    SpUtils.putString(mContext, "roletype", UrlConfig.baseDomain);
                    // The menu is requested before the study status. openTool depends on the menu,
                    // and the row list depends on the status.
                    presenter.loadMenu(UrlConfig.baseDomain, true);
                    // The study status is requested only for a non-empty role. Either branch
                    // passes a string equal to baseDomain, together with isStage.
                    if (!TextUtils.isEmpty(UrlConfig.baseDomain)) {

                        if (batchId.equals(UrlConfig.baseDomain)) {
                            presenter.loadStudyStatus(batchId, isStage, true);
                        } else {
                            presenter.loadStudyStatus(UrlConfig.baseDomain, isStage, true);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only from StageStudyStatusBean responses. The non-stage branch declares a local of
     * another type with the same name, so this field keeps its last stage value, or null. The
     * click handler and openTool read it to tell whether open-stage mode is on.
     */
    StageStudyStatusBean.OthermapperBean othermapper;

    /**
     * Appends rows for a study-status response of either shape. A StudyStatusBean adds the user
     * row, one fixed group header and one StageItem per entry. A StageStudyStatusBean adds the
     * user row and one StageStudyItem per stage, with its tool rows as sub items. Both copy totals
     * into userInfo first and call reportVisit even when the status is not SUCCESS. Rows are
     * appended unless showUserInfo cleared them beforehand.
     */
    @Override
    public void showStudyStatus(Object data) {
        try {
            // The empty-content view is hidden for every response, successful or not.
            llNocontent.setVisibility(View.GONE);
            if (data instanceof StudyStatusBean) {
                String status1 = ((StudyStatusBean) data).getStatus();
                if (status1.equals("SUCCESS")) {
                    studyStatus = (StudyStatusBean) data;
                    StudyStatusBean.OthermapperBean othermapper = studyStatus.getOthermapper();
                    // The header shows the cutoff date when the server sent one, and a fixed
                    // not-started text otherwise.
                    if (othermapper.getDateTime() != null) {
                        headerView.setRefreshText("[截止时间 " + othermapper.getDateTime() + "]");
                    } else {
                        headerView.setRefreshText("[统计未启动]");
                    }
                    // A negative total is shown as "0", and a negative total also sets the total
                    // score to 0.
                    if (othermapper.getTotal() < 0) {
                        userInfo.setTotal("0");
                    } else {
                        userInfo.setTotal("" + othermapper.getTotal());
                    }
                    if (String.valueOf(othermapper.getTotal()).equals(0) || (othermapper.getTotal() < 0)) {
                        userInfo.setTotalScore("" + 0);
                    } else {
                        userInfo.setTotalScore("" + othermapper.getExamineTotalScore());
                    }
                    userInfo.setPassScore("" + othermapper.getExaminePassScore());
                    userInfo.setActNum3(othermapper.getActNum3());
                    // The user row is MultipleItem(2, 4, userInfo), the type the child-click
                    // handler treats as the user row.
                    MultipleItem<UserInfo> userItem = new MultipleItem<>(2, 4, userInfo);
                    adapter.addData(userItem);
                    StudyStatusBean.CBean c = studyStatus.getC();

                    StageStudyItem stageItem = new StageStudyItem();
                    // The group title depends on baseDomain: "2" or "4" picks one text, "3" or "9"
                    // another, and any other value, or null, keeps the default.
                    String title = "学习中心";
                    if (UrlConfig.baseDomain != null) {
                        if (UrlConfig.baseDomain.equals("2") || UrlConfig.baseDomain.equals("4")) {
                            title = "辅导状况";
                        } else if (UrlConfig.baseDomain.equals("3") || UrlConfig.baseDomain.equals("9")) {
                            title = "管理情况";
                        }
                    }
                    // The group header is a synthetic stage with isLock "true", checked false,
                    // selected true and named by baseDomain. It gets no sub items; the tool rows
                    // that follow are added as top-level rows.
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean =
                            new StageStudyStatusBean.CBean.StagePersonDataBean.
                                    StageBean();
                    stageBean.setTitle(title);
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfoBean =
                            new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                    extInfoBean.setIsLock("true");
                    stageBean.setExtInfo(extInfoBean);
                    stageItem.setStage(stageBean);
                    stageItem.setChecked(false);
                    stageItem.setStageName(UrlConfig.baseDomain);
                    stageItem.setSelected(true);
                    adapter.addData(stageItem);
                    if (c != null) {
                        LogUtil.e("-----!=null-");
                        // baseDomain "1" builds rows from pdList, and every other role builds them
                        // from cList.
                        if (("1").equals(UrlConfig.baseDomain)) {
                            List<StudyStatusBean.CBean.PdListBean> pdList = c.getPdList();
                            if (pdList != null) {
                                for (int i = 0; i < pdList.size(); i++) {
                                    StudyStatusBean.CBean.PdListBean pdListBean = pdList.get(i);
                                    // Each pdList entry is copied field by field into the
                                    // stage-mode person data type so a StageItem can hold it. A
                                    // field added to PdListBean appears in the row only if it is
                                    // copied here too.
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean =
                                            new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean();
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
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examineBean =
                                            new StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.
                                                    ItemListBean();
                                    // This examine item carries only the total score, taken from
                                    // getBiaozhun.
                                    examineBean.setTotalScore(pdListBean.getBiaozhun());
                                    StageItem subItem = new StageItem();
                                    subItem.setPersonData(personDataListBean);
                                    subItem.setExamineItem(examineBean);
                                    subItem.setTitle(pdListBean.getStatistics_name());
                                    // ptCode "true" lets a tap open the tool outside open-stage
                                    // mode. In open-stage mode the same value makes the tap do
                                    // nothing.
                                    subItem.setPtCode("true");
                                    adapter.addData(subItem);
                                }
                            }
                        } else {
                            LogUtil.e("-----!=null-===");
                            List<StudyStatusBean.CBean.CListBean> clist = c.getcList();
                            LogUtil.e("--------" + String.valueOf(clist));
                            if (clist != null) {
                                LogUtil.e("-----clist--size---" + clist.size());
                                for (int i = 0; i < clist.size(); i++) {
                                    StudyStatusBean.CBean.CListBean cListBean = clist.get(i);
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean =
                                            new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean();
                                    // Only the code and name are copied for a cList entry. Its k
                                    // and v values go into a one-element statistics list.
                                    personDataListBean.setCode(cListBean.getPtcode());
                                    personDataListBean.setStatistics_name(cListBean.getName());
                                    ExInfoBean exInfoBean = new ExInfoBean();
                                    exInfoBean.setK1((cListBean.getK1()));
                                    exInfoBean.setK2(cListBean.getK2());
                                    exInfoBean.setK3(cListBean.getK3());
                                    exInfoBean.setV1(cListBean.getV1());
                                    exInfoBean.setV2(cListBean.getV2());
                                    exInfoBean.setV3(cListBean.getV3());
                                    List<ExInfoBean> bean = new ArrayList<>();
                                    bean.add(exInfoBean);
                                    personDataListBean.setStatistics_list(bean);
                                    // The examine item stays empty for these rows.
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examineBean =
                                            new StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.
                                                    ItemListBean();
                                    StageItem subItem = new StageItem();
                                    subItem.setPersonData(personDataListBean);
                                    subItem.setExamineItem(examineBean);
                                    subItem.setTitle(cListBean.getName());
                                    subItem.setPtCode("true");
                                    adapter.addData(subItem);
                                }
                            }
                        }
                    } else {
                        LogUtil.e("-----null-----");
                    }
                    LogUtil.e("-------" + adapter.getData().size());

                } else {
                    LogUtil.e("------==++else");
                    ToastUtils.showShortToast(mContext, "数据加载错误");
                }
                // Sent after every non-stage response, whether or not its status is SUCCESS.
                reportVisit();
            } else if (data instanceof StageStudyStatusBean) {
                String status1 = ((StageStudyStatusBean) data).getStatus();
                if (status1.equals("SUCCESS")) {
                    LogUtil.e("------==++stage if");

                    // Stored so that openTool can check passed stages for later taps.
                    stageStudyStatus = (StageStudyStatusBean) data;
                    StageStudyStatusBean.CBean c = stageStudyStatus.getC();
                    // Replaces the field, null included, so later taps and openTool follow this
                    // response's open-stage flag.
                    othermapper = stageStudyStatus.getOthermapper();
                    if (othermapper != null) {
                        if (othermapper.getDateTime() != null) {
                            headerView.setRefreshText("[截止时间 " + othermapper.getDateTime() + "]");
                        } else {
                            headerView.setRefreshText("[统计未启动]");
                        }
                        double total = othermapper.getTotal();
                        if (total < 0) {
                            userInfo.setTotal("0");
                        } else {
                            userInfo.setTotal("" + total);
                        }
                        int acNum3 = othermapper.getActnum3();
                        userInfo.setActNum3(acNum3);
                        // Without examine totals, both the total score and the pass score become
                        // "0".
                        StageStudyStatusBean.OthermapperBean.ExamineTotalBean examineBean = othermapper.getExamine_total();
                        if (examineBean != null) {
                            int examineBeanTotalScore = examineBean.getTotalScore();
                            userInfo.setTotalScore("" + examineBeanTotalScore);
                            userInfo.setPassScore("" + examineBean.getPassScore());
                        } else {
                            userInfo.setTotalScore("" + 0);
                            userInfo.setPassScore("" + 0);
                        }
                    }
                    MultipleItem<UserInfo> userItem = new MultipleItem<>(2, 4, userInfo);
                    adapter.addData(userItem);

                    // lock is the index of the last locked stage before the first unlocked one.
                    // For example, isLock values "true", "true", "false" give 1; a first stage
                    // that is not "true" gives -1; all "true", or a stage without extInfo, gives
                    // 0.
                    int lock = 0;
                    // In open-stage mode every group is also set expanded. The branch below builds
                    // the same rows without that, selects a group by lock and leaves rows out of
                    // student mode.
                    if (othermapper != null && othermapper.isOpenStage()) {
                        if (c != null) {
                            List<StageStudyStatusBean.CBean.StagePersonDataBean> dataBeans = c.getStagePersonData();
                            for (int i = 0; i < dataBeans.size(); i++) {//判断是否锁定
                                StageStudyStatusBean.CBean.StagePersonDataBean dataBean = dataBeans.get(i);
                                if (dataBean.getStage().getExtInfo() == null) {
                                    lock = 0;
                                    break;
                                }
                                if (!dataBean.getStage().getExtInfo().getIsLock().equals("true")) {
                                    lock = i - 1;
                                    break;
                                }
                            }
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (i > 0) {
                                    // Separator rows, MultipleItem(3, 4), go between stages but
                                    // not before the first, so three stages add two separators.
                                    MultipleItem multipleItem = new MultipleItem<>(3, 4);
                                    adapter.addData(multipleItem);
                                }
                                StageStudyStatusBean.CBean.StagePersonDataBean dataBean = dataBeans.get(i);
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = dataBean.getStage();
                                stageBean.getTitle();
                                StageStudyItem stageItem = new StageStudyItem();
                                stageItem.setStage(stageBean);
                                // With stages open the computed lock is not used. Each stage's own
                                // isLock decides: "1" or "0" gives setSelected(true), any other value
                                // setSelected(false).
                                if (dataBean.getStage().getExtInfo() != null && "1".equals(dataBean.getStage().getExtInfo().getIsLock())) {
                                    stageItem.setSelected(true);
                                } else if (dataBean.getStage().getExtInfo() != null && "0".equals(dataBean.getStage().getExtInfo().getIsLock())) {
                                    stageItem.setSelected(true);
                                } else {
                                    stageItem.setSelected(false);
                                }
                                stageItem.setChecked(true);
                                stageItem.setGroupExpanded(true);
                                // A stage supplies either person data or tools. Person data wins
                                // when both are present, and when neither is present a message is
                                // logged and the group has no sub items.
                                List<StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean> personDataList = dataBean.getPersonDataList();
                                List<StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean> stageToolsList = dataBean.getStageToolsList();
                                if (personDataList != null) {
                                    for (int k = 0, length = personDataList.size(); k < length; k++) {
                                        StageItem subItem = new StageItem();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean datelistBean = personDataList.get(k);
                                        String statistics_name = datelistBean.getStatistics_name();
                                        String code = datelistBean.getCode();
                                        // A row's examine item is the first itemList entry whose
                                        // ptcode equals the row's code. When none matches, or the
                                        // stage has no examine block, it stays null.
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamineBean = dataBean.getStageExamine();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemBean = null;
                                        if (stageExamineBean != null) {
                                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemLists = stageExamineBean.getItemList();
                                            if (itemLists != null && itemLists.size() > 0) {
                                                for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item : itemLists) {
                                                    if (item.getPtcode().equals(code)) {
                                                        itemBean = item;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            LogUtil.logError("没有考核数据！");
                                        }
                                        subItem.setTitle(statistics_name);
                                        subItem.setExamineItem(itemBean);
                                        subItem.setPersonData(datelistBean);
                                        // Student mode is set only here, in the open-stage
                                        // person-data branch.
                                        subItem.setStudentMode(true);

                                        // The row's ptCode is the stage's isLock, or "true" when
                                        // the stage, its extInfo or its isLock is missing. The
                                        // click handler's open or ignore rules read this value.
                                        if (stageBean != null && stageBean.getExtInfo() != null && stageBean.getExtInfo().getIsLock() != null) {
                                            subItem.setPtCode(stageBean.getExtInfo().getIsLock());
                                        } else {
                                            subItem.setPtCode("true");
                                        }
                                        // The stage id goes into stageIndex and the stage title
                                        // into stageId, the same mapping the click handler reads
                                        // back when it builds a CourseInfo.
                                        subItem.setStageIndex(dataBean.getStage().getId());
                                        subItem.setStageId(dataBean.getStage().getTitle());
                                        stageItem.addSubItem(subItem);
                                    }
                                } else if (stageToolsList != null) {
                                    for (int k = 0, length = stageToolsList.size(); k < length; k++) {
                                        StageItem subItem = new StageItem();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean dateListBean = stageToolsList.get(k);
                                        String statistics_name = dateListBean.getName();
                                        String code = dateListBean.getPtcode();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamineBean = dataBean.getStageExamine();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemBean = null;
                                        if (stageExamineBean != null) {
                                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemLists = stageExamineBean.getItemList();
                                            if (itemLists != null && itemLists.size() > 0) {
                                                for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item : itemLists) {
                                                    if (item.getPtcode().equals(code)) {
                                                        itemBean = item;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            LogUtil.logError("没有考核数据！");
                                        }
                                        subItem.setToolsItem(dateListBean);
                                        subItem.setTitle(statistics_name);
                                        subItem.setExamineItem(itemBean);
                                        if (stageBean != null && stageBean.getExtInfo() != null && stageBean.getExtInfo().getIsLock() != null) {
                                            subItem.setPtCode(stageBean.getExtInfo().getIsLock());
                                        } else {
                                            subItem.setPtCode("true");
                                        }
                                        subItem.setStageIndex(dataBean.getStage().getId());
                                        subItem.setStageId(dataBean.getStage().getTitle());
                                        stageItem.addSubItem(subItem);
                                    }

                                } else {
                                    LogUtil.logInfo("没有子数据！");
                                }
                                adapter.addData(stageItem);
                            }
                        } else {
                            // A successful response without c shows a toast reading "null" and
                            // adds no stage rows after the user row.
                            ToastUtils.showShortToast(mContext, "null");
                        }
                    } else {
                        // Builds the same rows as the open-stage branch, except that selection
                        // comes from lock, groups are not set expanded and rows are not put in
                        // student mode.
                        if (c != null) {
                            List<StageStudyStatusBean.CBean.StagePersonDataBean> dataBeans = c.getStagePersonData();
                            for (int i = 0; i < dataBeans.size(); i++) {//判断是否锁定
                                StageStudyStatusBean.CBean.StagePersonDataBean dataBean = dataBeans.get(i);
                                if (dataBean.getStage().getExtInfo() == null) {
                                    lock = 0;
                                    break;
                                }
                                if (!dataBean.getStage().getExtInfo().getIsLock().equals("true")) {
                                    lock = i - 1;
                                    break;
                                }
                            }
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (i > 0) {
                                    MultipleItem multipleItem = new MultipleItem<>(3, 4);
                                    adapter.addData(multipleItem);
                                }
                                StageStudyStatusBean.CBean.StagePersonDataBean dataBean = dataBeans.get(i);
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = dataBean.getStage();
                                stageBean.getTitle();
                                StageStudyItem stageItem = new StageStudyItem();
                                stageItem.setStage(stageBean);
                                // Only the stage at index lock gets setSelected(true); with lock -1 no stage
                                // does.
                                if (i == lock) {
                                    stageItem.setSelected(true);
                                } else {
                                    stageItem.setSelected(false);
                                }
                                stageItem.setChecked(true);
                                List<StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean> personDataList = dataBean.getPersonDataList();
                                List<StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean> stageToolsList = dataBean.getStageToolsList();
                                if (personDataList != null) {
                                    for (int k = 0, length = personDataList.size(); k < length; k++) {
                                        StageItem subItem = new StageItem();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean datelistBean = personDataList.get(k);
                                        String statistics_name = datelistBean.getStatistics_name();
                                        String code = datelistBean.getCode();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamineBean = dataBean.getStageExamine();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemBean = null;
                                        if (stageExamineBean != null) {
                                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemLists = stageExamineBean.getItemList();
                                            if (itemLists != null && itemLists.size() > 0) {
                                                for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item : itemLists) {
                                                    if (item.getPtcode().equals(code)) {
                                                        itemBean = item;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            LogUtil.logError("没有考核数据！");
                                        }
                                        subItem.setTitle(statistics_name);
                                        subItem.setExamineItem(itemBean);
                                        subItem.setPersonData(datelistBean);
                                        if (stageBean != null && stageBean.getExtInfo() != null && stageBean.getExtInfo().getIsLock() != null) {
                                            subItem.setPtCode(stageBean.getExtInfo().getIsLock());
                                        } else {
                                            subItem.setPtCode("true");
                                        }
                                        subItem.setStageIndex(dataBean.getStage().getId());
                                        subItem.setStageId(dataBean.getStage().getTitle());
                                        stageItem.addSubItem(subItem);
                                    }
                                } else if (stageToolsList != null) {
                                    for (int k = 0, length = stageToolsList.size(); k < length; k++) {
                                        StageItem subItem = new StageItem();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean dateListBean = stageToolsList.get(k);
                                        String statistics_name = dateListBean.getName();
                                        String code = dateListBean.getPtcode();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamineBean = dataBean.getStageExamine();
                                        StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemBean = null;
                                        if (stageExamineBean != null) {
                                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemLists = stageExamineBean.getItemList();
                                            if (itemLists != null && itemLists.size() > 0) {
                                                for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item : itemLists) {
                                                    if (item.getPtcode().equals(code)) {
                                                        itemBean = item;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            LogUtil.logError("没有考核数据！");
                                        }
                                        subItem.setToolsItem(dateListBean);
                                        subItem.setTitle(statistics_name);
                                        subItem.setExamineItem(itemBean);
                                        if (stageBean != null && stageBean.getExtInfo() != null && stageBean.getExtInfo().getIsLock() != null) {
                                            subItem.setPtCode(stageBean.getExtInfo().getIsLock());
                                        } else {
                                            subItem.setPtCode("true");
                                        }
                                        subItem.setStageIndex(dataBean.getStage().getId());
                                        subItem.setStageId(dataBean.getStage().getTitle());
                                        stageItem.addSubItem(subItem);
                                    }

                                } else {
                                    LogUtil.logInfo("没有子数据！");
                                }
                                adapter.addData(stageItem);
                            }
                        } else {
                            ToastUtils.showShortToast(mContext, "null");
                        }
                    }
                } else {
                    LogUtil.e("---++stage else");
                    ToastUtils.showShortToast(mContext, "数据加载错误");
                }
                // Sent after every stage response as well, successful or not.
                reportVisit();
            }
        } catch (Exception e) {

            // An exception stops the row building partway. Rows already appended stay in the list,
            // and reportVisit is not reached.
            ToastUtils.showShortToast(mContext, "数据加载错误");
            e.printStackTrace();
        }
    }

    /**
     * Stores the menu that openTool and the floating button depend on, so neither acts before this
     * has run. getC() must be non-null. The names of the study-center entries are collected and
     * logged.
     */
    @Override
    public void showMenu(MenuBean data) {
        menuBean = data;
        List<MenuBean.CBean.StudyCenterBean> studyCenter = data.getC().getStudyCenter();
        if (studyCenter != null) {
            CharSequence[] item = new CharSequence[studyCenter.size()];
            for (int i = 0; i < studyCenter.size(); i++) {
                String name = studyCenter.get(i).getName();
                item[i] = name;
                LogUtil.logError(name);
            }
        }
    }

    /**
     * Posts one visit record built from preference values, the local IP address and the server
     * host. It subscribes on the io scheduler and observes on the main thread. The reply is
     * ignored, a failure is only printed, and nothing is retried.
     */
    private void reportVisit() {
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map<String, String> map = new HashMap<>();
        map.put("projectId", SpUtils.getString(mContext, "nowProjectId"));
        // authId comes from the "userId" preference, and userId from "homeworkuserid", which
        // showUserInfo writes.
        map.put("authId", SpUtils.getString(mContext, "userId"));
        map.put("userId", SpUtils.getString(mContext, "homeworkuserid"));
        map.put("ipAddress", CommonUtils.getLocalIpAddress(mContext));
        map.put("runProgram", "Android");
        int is = UrlConfig.serverBaseUrl.indexOf("//") + 2;
        map.put("machine", UrlConfig.serverBaseUrl.substring(is));
        apiService.addLoginLog("v339", map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<CommonResultStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CommonResultStatusBean commonResultStatusBean) {

            }
        });
    }

    /**
     * Any load failure shows a snackbar whose retry action repeats the initial user-info request,
     * with no user id and both flags false.
     */
    @Override
    public void showError(String s, Throwable throwable) {
        SnackbarUtils.showSnackbar(mRefresh, "加载失败", cn.ixvinix.zgpx.R.color.colorPrimary)
                .setAction("点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadUserInfo(null, false, false);
                    }
                })
                .show();
    }

    /**
     * Replaces the presenter that lazyLoad creates. A null argument throws instead of being
     * stored.
     */
    @Override
    public void setPresenter(WorkContract.WorkPresenter presenter) {
        LogUtil.e("-------");
        this.presenter = dagger.internal.Preconditions.checkNotNull(presenter);
    }

    /**
     * Returns the hosting activity, which is null once the fragment is detached.
     */
    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * The RxBus subscription is disposed first, so events posted later do not reach views that are
     * being released. Then EventBus, the ButterKnife views and the network receiver are released.
     * networkListener is set to null so a second call does not unregister the receiver again.
     * disposables is created in lazyLoad, so that must have run first.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (networkListener != null) {
            getActivity().unregisterReceiver(networkListener);
            networkListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the ButterKnife fields onto whatever view BaseFragment.onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private int pageIndex = 1;
    /**
     * Created in inflateView with only the connectivity action.
     */
    private IntentFilter networkFilter;
    /**
     * Registered with the activity in inflateView and unregistered in onDestroyView, which then
     * nulls it.
     */
    private NetworkChangeListener networkListener;
    /**
     * True while the offline placeholder is in the list. It guards both the insert and the
     * removal, so index 1 is removed only when it holds the placeholder.
     */
    private boolean hasLoadingItem = false;

}
