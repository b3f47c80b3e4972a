/*
 * Shows a paged, pull-to-refresh list of homework entries, optionally narrowed to one stage that
 * is picked from a popup. onCreate reads the role and stage flags from the intent and picks the
 * starting stage; initView then creates the presenter, sets up the list and requests page 1. The
 * presenter answers through showHomeworkList or showHomeworkListError, and both read the shared
 * pageIndex and isFirstLoad fields to decide whether to replace rows, append them or roll the page
 * back. Tapping a row opens HomeworkReport with that row's markType and taskId plus the current
 * stageId.
 */
package cn.ixvinix.zgpx.teacher_reviews.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.adapter.teacher_reviews.TeacherHomeworkListRecyclerAdapter;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkListBean;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.RefreshHeaderView;
import cn.ixvinix.zgpx.teacher_reviews.HomeworkReport;
import cn.ixvinix.zgpx.teacher_reviews.presenter.HomeworkListContract;
import cn.ixvinix.zgpx.teacher_reviews.presenter.HomeworkListPresenter;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * Serves both as the view of HomeworkListContract and as the item click listener of its own
 * recycler adapter.
 */
public class TeacherHomeworkListActivity extends ActionBaseActivity implements HomeworkListContract.HomeworkListView, BaseQuickAdapter.OnItemClickListener {


    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView tvTitle;
    @Bind(R.id.iv_action_list_no_content)
    ImageView ivActionListNoContent;
    @Bind(R.id.recycler_homework_activity)
    RecyclerView recyclerActionActivity;
    @Bind(R.id.refresh_homework_activity)
    TwinklingRefreshLayout refreshActionActivity;
    @Bind(R.id.iv_transit)
    ImageView iv_tran;
    //阶段
    @Bind(R.id.ll_stag)
    LinearLayout ll_is_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.ll_title)
    RelativeLayout rl_title;
    PopupWindow popupWindow;

    //阶段
    private ListStageStatus stageStatus;
    private List<StageStatus> stageStatusList;


    private String title;

    /**
     * 1-based page sent to the presenter. It is reset to 1 on refresh or stage change, raised on
     * load-more, and lowered again when a later page fails.
     */
    private int pageIndex = 1;
    private String roleType;

    private HomeworkListPresenter presenter;
    private TeacherHomeworkListRecyclerAdapter homeworkAdapter;

    //阶段
    private String stageName;
    /**
     * Stays 0 when the stage feature is off. It is sent as text, so stage 0 becomes "0".
     */
    private int stageId = 0;
    private String isStage;//是否有该功能
    private StageStatusAdapter stageAdapter;

    private String sortType = "";

    /**
     * Stays true until the first refresh or load-more gesture. showHomeworkListError uses it to
     * choose a retry snackbar over a toast.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_homework_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The title comes from shared preferences under "title_name", not from the intent.
        title = SpUtils.getString(context, "title_name");
        roleType = intent.getStringExtra("roleType");
        // The intent must carry isStage, and roleType too whenever isStage is not "0", because
        // both are compared with equals without a null check.
        isStage = intent.getStringExtra("isStage");
        if (isStage.equals("0")) {   //无阶段
            stageId = 0;
        } else {    //有阶段
            ll_is_stage.setVisibility(View.VISIBLE);
            // Only role "1" shows the completed or not-completed label next to the stage name.
            if (roleType.equals("1")) {
                title_status.setVisibility(View.VISIBLE);
            } else {
                title_status.setVisibility(View.GONE);
            }
            // When stages are on, the "learn_status" bundle must be present. The "stage" entry
            // inside it may be null, which the next check handles.
            stageStatus = (ListStageStatus) getIntent().getBundleExtra("learn_status").getSerializable("stage");
            if (stageStatus != null) {
                // The extra bean's stage name takes priority. When that name is null, the first
                // entry of the status list becomes the default stage.
                if (stageStatus.getExtraBean() != null) {
                    if (stageStatus.getExtraBean().getStageName() != null) {
                        stageName = stageStatus.getExtraBean().getStageName();
                        stageId = stageStatus.getExtraBean().getStageId();
                        if ("1".equals(roleType)) {
                            title_status.setVisibility(View.VISIBLE);
                            if (stageStatus.getExtraBean().isPassed()) {
                                title_status.setText("(已完成)");
                            } else {
                                title_status.setText("(未完成)");
                            }
                        } else {
                            title_status.setVisibility(View.GONE);
                        }
                    } else {   //stagelist ,切换阶段
                        // An empty or null status list lands in the catch. stageName then stays
                        // null and stageId stays 0.
                        try {   //默认第一个
                            stageName = stageStatus.getStatusList().get(0).getStageName();
                            stageId = stageStatus.getStatusList().get(0).getStageId();
                            // The label's visibility was already set from roleType at the top of
                            // this branch, so only its text changes here.
                            if (stageStatus.getStatusList().get(0).isPasse()) {
                                title_status.setText("(已完成)");
                            } else {
                                title_status.setText("(未完成)");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // This same list backs the popup adapter, and the popup's click handler indexes it
                // by row position.
                stageStatusList = stageStatus.getStatusList();
            }
            title_stage.setText(stageName);

            // The adapter is built once here and reused by every popup opened later.
            stageAdapter = new StageStatusAdapter(context, stageStatusList);
            stageAdapter.setDisplayMode(roleType);
        }

        // Runs for both the stage and no-stage cases, after stageId has been fixed for the first
        // request.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in initView.
        presenter.detachView();
    }

    private void initView() {
        tvTitle.setText(title);
        presenter = new HomeworkListPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerActionActivity.setLayoutManager(layoutManager);
        // The footer may later be swapped for NoMoreFooterView when a page comes back empty. That
        // is why onRefresh puts a LoadMoreFooterView back and re-enables load-more.
        refreshActionActivity.setHeaderView(new RefreshHeaderView());
        refreshActionActivity.setBottomView(new LoadMoreFooterView());
        refreshActionActivity.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageIndex = 1;
                isFirstLoad = false;
                refreshActionActivity.setBottomView(new LoadMoreFooterView());
                refreshLayout.setEnableLoadmore(true);
                loadHomework();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request, for example from 2 to 3. If that request
                // fails, showHomeworkListError sets it back to 2.
                pageIndex++;
                isFirstLoad = false;
                loadHomework();
            }
        });

        // The first request goes out with pageIndex 1 and isFirstLoad still true.
        loadHomework();
    }

    private void loadHomework() {
        // The filter is fixed to "all", and stageId is sent as a string.
        presenter.loadHomeworkList(stageId + "", "all", pageIndex, isFirstLoad);
    }

    @OnClick({R.id.iv_title_back, R.id.ll_stage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.ll_stage:    //显示popuWidow
                // The ll_stage click handler is always wired, so the popup is blocked here when
                // the stage feature is off.
                if (!isStage.equals("0")) {
                    showStagePopup();
                }
                break;
        }
    }


    /***********************阶段**************************/
    private void showStagePopup() {
        // 加载popupWindow的布局文件
        View contentView = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);

        // 设置宽度和高度
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true); // 设置popupWindow可点击

        // 初始化实例
        TextView tv = (TextView) contentView.findViewById(R.id.tv_stage_name);
        tv.setText(title);
        // The header reuses the page title rather than a stage name.
        ListView listView = (ListView) contentView.findViewById(R.id.lv);

        // 设置下拉分割线
        listView.setDivider(null);
        // 设置适配器
        listView.setAdapter(stageAdapter);

        // Marks the current stage in the adapter before the list is shown.
        stageAdapter.setCurrentStage(stageName);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries whose isLock() returns the string "true" can be picked; any other
                // value shows the not-unlocked toast. In both cases the popup closes afterwards.
                if (stageStatusList.get(position).isLock().equals("true")) {
                    title_stage.setText(stageStatusList.get(position).getStageName());
                    stageId = stageStatusList.get(position).getStageId();
                    stageName = stageStatusList.get(position).getStageName();

                    if (stageStatusList.get(position).isPasse()) {
                        title_status.setText("(已完成)");
                    } else {
                        title_status.setText("(未完成)");
                    }
                    stageAdapter.setCurrentStage(stageName);
                    stageAdapter.notifyDataSetChanged();
                    // Switching stage restarts at page 1 but leaves isFirstLoad as it is, so a
                    // failure here is handled like a refresh failure once a gesture has happened.
                    pageIndex = 1;
                    loadHomework();
                } else {
                    ToastUtils.showShortToast(context, "该阶段未解锁");
                }

                //关闭窗口
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(contentView);

        // On older platform versions, a PopupWindow only closes on an outside touch or the back
        // key when it has a background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);

        // 弹框在标题栏下方水平居中
        int[] locations = new int[2];
        // The x position is the title's centre minus half the popup width. For example, a title at
        // x 0 that is 1080 wide and a popup 400 wide give x = 540 − 200 = 340. The y position is
        // the title's height, not its screen y.
        rl_title.getLocationOnScreen(locations);
        Rect rect = new Rect(locations[0], locations[1], locations[0] + rl_title.getWidth(), locations[1] + rl_title.getHeight());
        // The content is measured before it is shown so that its width is known for centring.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = contentView.getMeasuredWidth();
        int h = rl_title.getHeight();
        int w = rect.centerX() - popupWidth / 2;

        popupWindow.showAtLocation(rl_title, Gravity.NO_GRAVITY, w, h);

    }

    /***********************阶段**************************/

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showHomeworkList(TRHomeworkListBean bean) {
        // Any response, even a null one, hides the transit image and shows the list area.
        iv_tran.setVisibility(View.GONE);
        refreshActionActivity.setVisibility(View.VISIBLE);

        if (bean != null) {
            List<TRHomeworkListBean.CBean.CListBean> homeworkList = bean.getC().getCList();
            // Page 1 replaces the rows. An empty page 1 hides the refresh layout entirely and
            // shows the no-content image instead.
            if (pageIndex == 1) {
                if (homeworkList != null && homeworkList.size() > 0) {
                    ivActionListNoContent.setVisibility(View.GONE);
                    // The adapter is created on the first non-empty page 1. Later page-1 results
                    // only swap its data.
                    if (homeworkAdapter == null) {
                        homeworkAdapter = new TeacherHomeworkListRecyclerAdapter(R.layout.item_teacher_reviews_homework_list, homeworkList);
                        recyclerActionActivity.setAdapter(this.homeworkAdapter);
                        homeworkAdapter.setOnItemClickListener(TeacherHomeworkListActivity.this);
                        refreshActionActivity.finishRefreshing();
                    } else {
                        homeworkAdapter.setNewData(homeworkList);
                        refreshActionActivity.finishRefreshing();
                    }
                } else {
                    refreshActionActivity.setVisibility(View.GONE);
                    ivActionListNoContent.setVisibility(View.VISIBLE);
                }
            } else {//pageIndex >1
                // Later pages append their rows. An empty later page turns load-more off and shows
                // the no-more footer until the next refresh turns it back on.
                refreshActionActivity.finishLoadmore();
                if (homeworkList != null && homeworkList.size() > 0) {
                    homeworkAdapter.addData(homeworkList);
                } else {
                    refreshActionActivity.setEnableLoadmore(false);
                    refreshActionActivity.setBottomView(new NoMoreFooterView());
                }
            }
        } else {
            // A null response stops the load-more spinner and disables further loading.
            refreshActionActivity.finishLoadmore();
            refreshActionActivity.setEnableLoadmore(false);
        }
    }

    @Override
    public void showHomeworkListError(String message) {
        // A page-1 failure on the very first load offers a retry snackbar, while one after a
        // refresh shows a toast and stops the spinner. A failure on a later page rolls pageIndex
        // back, so a failing page 3 leaves it at 2 and the next load-more asks for page 3 again.
        if (pageIndex == 1) {
            if (isFirstLoad) {
                SnackbarUtils.showSnackbar(ivTitleBack, "加载失败", R.color.colorPrimary)
                        .setAction("点击重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pageIndex = 1;
                                loadHomework();
                            }
                        })
                        .show();
            } else {
                ToastUtils.showShortToast(context, ErrorMessageUtil.getErrorMessage(message));
                refreshActionActivity.finishRefreshing();

            }

        } else {
            pageIndex--;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getErrorMessage(message));
            refreshActionActivity.finishLoadmore();
        }

    }

    @Override
    public void setPresenter(HomeworkListContract.HomeworkListTag tag) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The row is read from the adapter's data, so the position matches the displayed rows,
        // including appended pages.
        List<TRHomeworkListBean.CBean.CListBean> homeworkList = adapter.getData();
        intent.setClass(context, HomeworkReport.class);
        intent.putExtra("markType", homeworkList.get(position).getMarkType());
        intent.putExtra("taskId", homeworkList.get(position).getTaskId());
        // stageId is passed on as a string, which is the form loadHomework also uses.
        intent.putExtra("stageId", stageId + "");
        startActivity(intent);
    }
}
