/*
 * Shows a paged, pull-to-refresh list of courses for one learning stage, together with the user's
 * course-selection status, and lets the user switch stage from a popup list. onCreate reads the
 * "isStage", "roleType" and "learn_status" extras to choose the starting stageId and stage name,
 * subscribes to RxBus for study-time upload results, then starts loading and sets up the list. The
 * presenter does the loading and answers through showCourseList and showSelectStatus. page and
 * stageId are shared by all load paths: refresh, retry, stage change, upload results and a return
 * from course selection reload from page 1 with reset, scrolling to the end requests the next
 * page, and an empty next page steps page back.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CourseLearnRcyViewAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;
import cn.ixvinix.zgpx.bean.videoLearn.UpLoadStudyTimeResultBean;
import cn.ixvinix.zgpx.course_selection.CourseSelectionActivity;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CourseLearnActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CourseLearnView {

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.sfl_course)
    SwipeRefreshLayout sfl;
    @Bind(R.id.ryv_course)
    RecyclerView rcy;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.iv_nocontent)
    ImageView no_content;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_no_net;
    @Bind(R.id.progress)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.ll_stag)
    LinearLayout ll_stag;
    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.tv_friends_control)
    TextView tv_friends_control;
    @Bind(R.id.tv_course_status)
    TextView tv_course_status;
    @Bind(R.id.tv_action)
    TextView tv_action;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private CourseLearnRcyViewAdapter adapter;
    private EndlessScrollListener loadMoreListener;
    /**
     * 1-based number of the last page requested; onLoadMore raises it before asking for the page,
     * and showCourseList lowers it again when an appended page comes back empty.
     */
    private int page = 1;
    private String noticeName;
    private Context context;
    private CourseLearnPresenter presenter;

    /**
     * Built again on every showStagePopup call, so only the most recent popup is held here.
     */
    private PopupWindow stagePopup;
    private StageStatusAdapter stageAdapter;
    private List<StageStatus> stageStatusList;

    private String roleType;
    private String stageFlag;
    /**
     * Stage sent with every load request; it stays 0 when the screen is not split into stages or
     * when no stage could be chosen.
     */
    private int stageId = 0;
    private String stageName;
    private boolean isOpenStage = false;// 是否按阶段解锁
    private ListStageStatus listStageStatus;
    /**
     * Message shown on the course rows; set only by a SUCCESS status whose selection is
     * unfinished, and cleared when it is finished.
     */
    private String ruleMsg;
    /**
     * Kept from onSubscribe so onDestroy can end the RxBus subscription.
     */
    private Disposable busDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courselearn);
        ButterKnife.bind(this);
        context = this;
        presenter = new CourseLearnPresenterImpl(this);

        Intent intent = getIntent();
        // The caller must pass "isStage", since equals is called on it; "0" hides the stage bar
        // and leaves stageId at 0.
        stageFlag = intent.getStringExtra("isStage");
        roleType = intent.getStringExtra("roleType");

        if (stageFlag.equals("0")) {
            ll_stag.setVisibility(View.GONE);
            stageId = 0;
        } else {
            ll_stag.setVisibility(View.VISIBLE);

            Bundle bundle = intent.getBundleExtra("learn_status");
            // A missing bundle or a value of another type lands in the catch, leaving
            // listStageStatus null, so the stage name stays null and the stage adapter gets a null
            // list.
            try {
                listStageStatus = (ListStageStatus) bundle
                        .getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listStageStatus != null) {

                isOpenStage = listStageStatus.isOpenStage();
                // A stage named in the extra bean wins; otherwise a stage is picked from the
                // status list.
                if (listStageStatus.getExtraBean() != null) {
                    if (listStageStatus.getExtraBean().getStageName() != null) {
                        stageName = listStageStatus.getExtraBean().getStageName();
                        stageId = listStageStatus.getExtraBean().getStageId();
                        if (listStageStatus.getExtraBean().isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                    } else {
                        // In unlock-by-stage mode the first entry whose isLock is "0" or "1" is
                        // chosen; for isLock values "true", "1", "0" that is index 1, and if none
                        // match, stageName stays null and stageId stays 0.
                        if (listStageStatus.isOpenStage()) {
                            for (int i = 0; i < listStageStatus
                                    .getStatusList().size(); i++) {
                                if (listStageStatus.getStatusList().get(i)
                                        .isLock().equals("0")
                                        || listStageStatus.getStatusList()
                                        .get(i).isLock().equals("1")) {
                                    stageName = listStageStatus.getStatusList()
                                            .get(i).getStageName();
                                    stageId = listStageStatus.getStatusList()
                                            .get(i).getStageId();
                                    if (listStageStatus.getStatusList()
                                            .get(i).isPasse()) {
                                        title_status.setText("(已完成)");
                                    } else {
                                        title_status.setText("(未完成)");
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Without stage unlocking the first entry is used, so the status list
                            // must not be empty here.
                            stageName = listStageStatus.getStatusList().get(0)
                                    .getStageName();
                            stageId = listStageStatus.getStatusList().get(0)
                                    .getStageId();
                            if (listStageStatus.getStatusList().get(0)
                                    .isPasse()) {
                                title_status.setText("(已完成)");
                            } else {
                                title_status.setText("(未完成)");
                            }
                        }
                    }

                }
                stageStatusList = listStageStatus.getStatusList();
            }
            title_stage.setText(stageName);
            // The same list object is kept in stageStatusList, so the popup's item positions index
            // straight into it.
            stageAdapter = new StageStatusAdapter(context, stageStatusList);
            stageAdapter.setLockMode(isOpenStage);
        }
        //收到学习时长上传结果后刷新列表和选课状态
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so the subscription can be ended in onDestroy.
                busDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof UpLoadStudyTimeResultBean) {
                    // Reloads from the first page with reset, so the list restarts at page 1.
                    page = 1;
                    presenter.loadCourseList(page, true, stageId);
                    presenter.loadSelectStatus(stageId);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        checkNetworkAndLoad();
        // adapter and loadMoreListener, which showCourseList and showSelectStatus rely on, are
        // created in this call.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The saved notice name titles both this screen and the stage popup.
        noticeName = SpUtils.getString(context, "noticeName");
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(noticeName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(linearLayoutManager);
        // Starts empty; rows arrive through showCourseList, and roleType is handed to the adapter
        // for every row.
        adapter = new CourseLearnRcyViewAdapter(new ArrayList<CourseList>(),roleType);
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        rcy.setAdapter(adapter);
        // The presenter receives the row events.
        adapter.setListener(presenter);
        loadMoreListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int i, int i1) {
                adapter.startLoadMore();
                presenter.loadCourseList(++page, false, stageId);
            }
        };
        rcy.addOnScrollListener(loadMoreListener);
        sfl.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue, R.color.green, R.color.yellow, R.color.purple);
        sfl.setOnRefreshListener(this);
    }

    /**
     * Online, it shows the list and bottom bar and asks for the current page with reset plus the
     * select status; offline, it shows only the no-network panel, whose click retries.
     */
    private void checkNetworkAndLoad() {

        if (NetworkUtil.isNetworkAvailable(context)) {
            ll_no_net.setVisibility(View.GONE);
            sfl.setVisibility(View.VISIBLE);
            no_content.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            presenter.loadCourseList(page, true, stageId);
            presenter.loadSelectStatus(stageId);
        } else {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            sfl.setVisibility(View.GONE);
            no_content.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @OnClick({R.id.personal_control, R.id.ll_no_net, R.id.ll_stage, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            // personal_control is the back area of the title bar and simply closes the screen.
            case R.id.personal_control:
                finish();
                break;

            case R.id.ll_no_net:
                // Retry does nothing while still offline, so the panel stays visible.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    ll_no_net.setVisibility(View.GONE);
                    sfl.setVisibility(View.VISIBLE);
                    no_content.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    presenter.loadCourseList(page, true, stageId);
                    presenter.loadSelectStatus(stageId);
                }
                break;
            case R.id.ll_stage:
                // The stage popup is only offered when the screen was opened with stages.
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;
            case R.id.tv_action:
                Intent courseSelection = new Intent(context, CourseSelectionActivity.class);
                courseSelection.putExtra("stageId", stageId);
                // Request code 111 is matched in onActivityResult to reload after course
                // selection.
                startActivityForResult(courseSelection, 111);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Only RESULT_OK reloads; a cancelled selection leaves the list and status
                // unchanged.
                if (resultCode == RESULT_OK) {
                    page = 1;
                    presenter.loadSelectStatus(stageId);
                    presenter.loadCourseList(1, true, stageId);
                }

                break;

        }
    }

    /**
     * Builds a focusable popup listing the stages and places it under the title bar; picking a
     * stage resets page and reloads both the list and the select status for that stage.
     */
    private void showStagePopup() {

        View inflate = getLayoutInflater().inflate(R.layout.pop_stage_layout,
                null);
        stagePopup = new PopupWindow(inflate,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        stagePopup.setTouchable(true);

        // 设置listview
        TextView tv_top = (TextView) inflate.findViewById(R.id.tv_stage_name);
        tv_top.setText(noticeName);
        ListView listView = (ListView) inflate.findViewById(R.id.lv);
        listView.setDivider(null);
        listView.setAdapter(stageAdapter);
        // Marks the current stage in the list before it is shown.
        stageAdapter.setCurrentStage(stageName);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // In unlock-by-stage mode isLock "true" means the stage has ended, "0" or "1"
                // means it can be chosen, and any other value means it is still locked.
                if (stageAdapter.isLockMode()) {

                    if (stageStatusList.get(position).isLock().equals("true")) {
                        ToastUtils.showShortToast(context, "该阶段已结束");
                    } else if (!stageStatusList.get(position).isLock().equals("0") && !stageStatusList.get(position).isLock().equals("1")) {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    } else {
                        title_stage.setText(stageStatusList.get(position).getStageName());
                        stageId = stageStatusList.get(position).getStageId();
                        stageName = stageStatusList.get(position)
                                .getStageName();
                        if (stageStatusList.get(position).isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        page = 1;
                        presenter.loadSelectStatus(stageId);
                        presenter.loadCourseList(1, true, stageId);
                    }
                } else {
                    // Without stage unlocking only entries whose isLock is "true" can be chosen;
                    // every other value is reported as locked.
                    if (stageStatusList.get(position).isLock().equals("true")) {
                        title_stage.setText(stageStatusList.get(position).getStageName());
                        stageId = stageStatusList.get(position).getStageId();
                        stageName = stageStatusList.get(position)
                                .getStageName();
                        if (stageStatusList.get(position).isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        presenter.loadSelectStatus(stageId);
                        page = 1;
                        presenter.loadCourseList(1, true, stageId);
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                }
                // The popup closes after every tap, including one rejected with a toast.
                stagePopup.dismiss();
            }
        });

        // 设置背景
        stagePopup.setContentView(inflate);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup closes it.
        stagePopup.setBackgroundDrawable(new BitmapDrawable());
        stagePopup.setOutsideTouchable(true);
        stagePopup.setClippingEnabled(false);
        int[] xy = new int[2];
        rl_title.getLocationOnScreen(xy);
        // 计算出控件的Rect
        Rect rect = new Rect(xy[0], xy[1], xy[0] + rl_title.getWidth(), xy[1]
                + rl_title.getHeight());
        inflate.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int measuredWidth = inflate.getMeasuredWidth();
        // Centres the popup on the title bar: a bar at x 0 that is 1080 wide and a popup measured
        // 400 wide give centerX 540 and offsetX 340.
        int offsetX = rect.centerX() - measuredWidth / 2;
        // The vertical offset is the bar height plus 75 pixels from the top of the screen, with
        // NO_GRAVITY, and does not use the bar's own y position.
        int offsetY = rl_title.getHeight()+75;
        stagePopup.showAtLocation(rl_title, Gravity.NO_GRAVITY,
                offsetX, offsetY);
    }

    @Override
    public void showCourseList(List<CourseList> list, boolean reset) {
        if (list != null && list.size() > 0) {
            rcy.setVisibility(View.VISIBLE);
            no_content.setVisibility(View.GONE);
            if (reset) {
                adapter.clear();
                adapter.addAll(list);
                sfl.setRefreshing(false);
            } else {
                adapter.addAll(list);
                LogUtil.i("加载了" + list.size() + "条数据");
                // Lets the endless scroll listener fire again for the next page.
                loadMoreListener.reset();
            }
            adapter.setMessage(ruleMsg);
            rcy.setVisibility(View.VISIBLE);
        } else {
            // An empty first page shows the no-content image instead of the list.
            if (reset) {
                sfl.setRefreshing(false);
                rcy.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                no_content.setVisibility(View.VISIBLE);
            } else {
                rcy.setVisibility(View.VISIBLE);
                // An empty appended page undoes the increment made in onLoadMore, so after page 3
                // comes back empty page is 2 again and the next scroll asks for 3 once more.
                page--;
                adapter.removeLoadMore();
                loadMoreListener.reset();
            }
            adapter.setMessage(ruleMsg);
        }

    }
    @Override
    public void showSelectStatus(SelectCourseStaus selectStatus, boolean reset) {
        LogUtil.d("-----" + selectStatus);
        if (selectStatus!=null){

            if (selectStatus.getStatus().equals("SUCCESS")){//返回成功
                if (selectStatus.isSelectRule()){//完成选课
                    tv_course_status.setText("已完成选课");
                    tv_action.setText("去查看");
                    // With selection done no message is shown on the rows.
                    ruleMsg = null;
                }else{
                    tv_course_status.setText("未完成选课");
                    tv_action.setText("去选课");
                     // ruleMsg follows the SUCCESS responses only; "FALSE" and "TRUE" keep the
                     // previous message.
                     ruleMsg = selectStatus.getRuleMsg();

                }
                // The list may have arrived first, so the rows get the message here too.
                adapter.setMessage(ruleMsg);
            }else if (selectStatus.getStatus().equals("FALSE")){
                tv_course_status.setText("未完成选课");
                tv_action.setText("去选课");
            }else if (selectStatus.getStatus().equals("TRUE")){
                tv_course_status.setText("已完成选课");
                tv_action.setText("去查看");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the other reload paths, pull-to-refresh reloads only the course list and not the
        // select status.
        page = 1;
        presenter.loadCourseList(page, true, stageId);
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription stops upload results from reaching this activity after it is
        // destroyed.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

}
