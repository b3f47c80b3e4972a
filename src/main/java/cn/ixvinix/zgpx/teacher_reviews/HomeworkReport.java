/*
 * Shows a teacher's report for one homework task: a header row, a filter row and a paged list of
 * student submissions, filtered by review state. initViews sets up the list and asks the presenter
 * for the header. onHeaderLoaded adds the header and filter rows and requests page one, and
 * showReportList appends rows; for a newly chosen filter it first trims the list back to those two
 * rows. The markType extra picks audit, mark or grade mode, which decides the filter options and
 * the labels sent to the detail screen. page, examState and the last tapped row in CListBean are
 * shared between the click handlers and the presenter callbacks.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.HomeworkScreenAdapter;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.HomewrokReportrcyAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomeworkReportListHead;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomewrokReportList;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkScreenBean;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;
import cn.ixvinix.zgpx.teacher_reviews.activity.WorkRequestActivity;
import cn.ixvinix.zgpx.teacher_reviews.detail.NewWorkDetailActivity;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeworkReport extends ActionBaseActivity implements HomeworkReportContract.HomeworkReportView {
    @Bind(R.id.recycle)
    RecyclerView mRecycle;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * Sticky filter bar over the list. The scroll listener shows or hides it, and showPopup
     * anchors the filter popup to it.
     */
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    /**
     * Name of the current filter option. showFilterPopup compares option names with this text to
     * preselect one.
     */
    @Bind(R.id.tv_type)
    TextView tv_type;
    /**
     * 作业id
     */
    private String taskId;
    /**
     * stageId
     */
    private String stageId;
    /**
     * Kept so the scroll listener can read the first visible position and so the code can scroll
     * the filter row to the top.
     */
    private LinearLayoutManager linearLayoutManager;
    private HomeworkReviewPresenter mPresenter;
    private HomewrokReportrcyAdapter adapter;
    /**
     * 页码
     */
    private int page = 1;
    /**
     * 筛选状态（全部0，审核1-3，批阅4-8，评分9-10）
     */
    private String examState = "0";
    /**
     * Row whose status area was tapped last. onMarkCommitted changes its status after a reminder
     * request succeeds.
     */
    private HomewrokReportList.CBean.CListBean CListBean;
    private PopupWindow popupWindow;
    /**
     * markType extra, expected to be audit, mark or grade. It selects the filter options and the
     * review label, and the string switches on it throw if it is null.
     */
    private String type;
    /**
     * Label sent as markType to the detail screen. It is rewritten on each row tap and keeps its
     * old value when type matches none of the three modes.
     */
    private String reviewName = "";
    /**
     * Not-marked count from the latest list response, forwarded to the detail screen as markCount.
     */
    private int unapproved;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_report);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("markType");
        taskId = getIntent().getStringExtra("taskId");
        stageId = getIntent().getStringExtra("stageId");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is only assigned in initViews, so this relies on onCreate having finished.
        mPresenter.detachView();
    }

    private void initViews() {
        tv_title.setText("作业报告");
        mPresenter = new HomeworkReviewPresenter(this);

        // Starts the header request only; the first list request is made from onHeaderLoaded once
        // the header has been added.
        loadData();
        linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(linearLayoutManager);
        List<MultipleItem> items = new ArrayList<>();
        adapter = new HomewrokReportrcyAdapter(items, context, this);
        adapter.setMode(type);
        adapter.bindToRecyclerView(mRecycle);
        mRecycle.addItemDecoration(new SpaceItemDecoration(30));
        mRecycle.setItemAnimator(new DefaultItemAnimator());
        // rl is shown whenever findFirstVisibleItemPosition() is non-zero. When it is zero, rl stays visible only while the
        // filter popup is showing.
        mRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                    rl.setVisibility(View.VISIBLE);
                } else if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    if (popupWindow != null)//判断是否已经弹出
                        if (!popupWindow.isShowing()) {
                            rl.setVisibility(View.GONE);
                        } else {
                            //如果弹出筛选则显示
                            rl.setVisibility(View.VISIBLE);
                        }
                    else {
                        rl.setVisibility(View.GONE);
                    }
                }
            }
        });
        //不显示顶部刷新
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setBottomView(new LoadMoreFooterView());
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Only load-more is enabled. page goes up before the request, which reuses the
                // current examState. Empty or failed pages step page back, so the same page is
                // asked for again.
                page++;
                mPresenter.loadHomeworkList(stageId, examState, taskId, page, false);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter
                .OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                int itemViewType = adapter.getItemViewType(position);
                final MultipleItem multipleItem = ((MultipleItem) adapter.getItem(position));
                // Item types used in this list: 10 is the header at position 0, 1 is the filter
                // row at position 1, and 7 is a student row.
                switch (itemViewType) {
                    case 1:
                        switch (view.getId()) {
                            case R.id.ll_type:
                                rl.setVisibility(View.VISIBLE);
                                // Brings the filter row to the top, so the sticky bar rl takes its
                                // place before the popup opens below rl.
                                linearLayoutManager.scrollToPositionWithOffset(1, 0);
                                showFilterPopup();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 7:
                        switch (view.getId()) {
                            case R.id.ll_status:
                                // Saved in the field so onMarkCommitted can update this row when
                                // the reminder succeeds.
                                CListBean = (HomewrokReportList.CBean.CListBean) multipleItem.getBean();
                                // A 提醒 row sends a reminder to that student. The status check
                                // below also excludes 提醒, so no detail screen opens for it.
                                if (CListBean.getMarkStatus().equals("提醒")) {
                                    mPresenter.submitMark(taskId, stageId, CListBean.getUserId() + "");
                                }
                                HomewrokReportList.CBean.CListBean bean = (HomewrokReportList.CBean.CListBean) multipleItem.getBean();
                                int correct = 0;
                                // The three not-yet-reviewed statuses open a first review (correct
                                // 0); any other status opens a re-review (correct 1). For example,
                                // type grade with status 未评分 gives reviewName 评分 and correct 0.
                                if ("未批阅".equals(bean.getMarkStatus()) || "未审核".equals(bean.getMarkStatus()) || "未评分".equals(bean.getMarkStatus())) {
                                    correct = 0;
                                    switch (type) {
                                        case "audit":
                                            reviewName = "审核";
                                            break;
                                        case "mark":
                                            reviewName = "批阅";
                                            break;
                                        case "grade":
                                            reviewName = "评分";
                                            break;
                                    }
                                } else {
                                    switch (type) {
                                        case "audit":
                                            reviewName = "重新审核";
                                            break;
                                        case "mark":
                                            reviewName = "重新批阅";
                                            break;
                                        case "grade":
                                            reviewName = "重新评分";
                                            break;
                                    }
                                    correct = 1;
                                }
                                // Rows in the 提醒, 已截止 or 已提醒 state do not open
                                // NewWorkDetailActivity; every other status does.
                                if (!bean.getMarkStatus().equals("提醒") && !bean.getMarkStatus().equals("已截止") && !bean.getMarkStatus().equals("已提醒")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, NewWorkDetailActivity.class);
                                    intent.putExtra("stageId", stageId);
                                    intent.putExtra("taskId", taskId);
                                    intent.putExtra("userTaskId", bean.getTaskId() + "");
                                    intent.putExtra("correct", correct);
                                    intent.putExtra("markType", reviewName);
                                    intent.putExtra("markCount", unapproved);
                                    startActivity(intent);
                                }

                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (view.getId()) {
                            // The header's detail action opens WorkRequestActivity for the same
                            // stage and task ids.
                            case R.id.tv_item_action_detail:
                                Intent intent = new Intent();
                                intent.setClass(context, WorkRequestActivity.class);
                                intent.putExtra("stageId", stageId);
                                intent.putExtra("taskId", taskId);
                                startActivity(intent);

                            default:
                                break;
                        }
                        break;
                }
            }
        });
        // A tap anywhere on a student row follows the same first-review or re-review rules as its
        // status area, without the reminder branch.
        adapter.setOnItemClickListener(new BaseQuickAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                int itemViewType = adapter.getItemViewType(position);
                final MultipleItem multipleItem = ((MultipleItem) adapter.getItem(position));
                switch (itemViewType) {
                    case 7:
                        HomewrokReportList.CBean.CListBean bean = (HomewrokReportList.CBean.CListBean) multipleItem.getBean();
                        int correct = 0;
                        if ("未批阅".equals(bean.getMarkStatus()) || "未审核".equals(bean.getMarkStatus()) || "未评分".equals(bean.getMarkStatus())) {
                            correct = 0;
                            switch (type) {
                                case "audit":
                                    reviewName = "审核";
                                    break;
                                case "mark":
                                    reviewName = "批阅";
                                    break;
                                case "grade":
                                    reviewName = "评分";
                                    break;
                            }
                        } else {
                            switch (type) {
                                case "audit":
                                    reviewName = "重新审核";
                                    break;
                                case "mark":
                                    reviewName = "重新批阅";
                                    break;
                                case "grade":
                                    reviewName = "重新评分";
                                    break;
                            }
                            correct = 1;
                        }
                        if (!bean.getMarkStatus().equals("提醒") && !bean.getMarkStatus().equals("已截止") && !bean.getMarkStatus().equals("已提醒")) {
                            Intent intent = new Intent();
                            intent.setClass(context, NewWorkDetailActivity.class);
                            intent.putExtra("stageId", stageId);
                            intent.putExtra("taskId", taskId);
                            intent.putExtra("userTaskId", bean.getTaskId() + "");
                            intent.putExtra("correct", correct);
                            intent.putExtra("markType", reviewName);
                            intent.putExtra("markCount", unapproved);
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_title_back, R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {

            // After the first build the existing popup is shown again, keeping its checked option;
            // on the first tap showFilterPopup builds it.
            case R.id.rl:
                //弹出筛选
                if (popupWindow != null) {
                    showPopup();
                } else
                    showFilterPopup();
                LogUtil.e("-----" + popupWindow.isShowing());
                break;
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call and replaces popupWindow. Its options depend on type, and
     * each option's type string is the examState code sent with list requests.
     */
    private void showFilterPopup() {
        View layout = getLayoutInflater().inflate(R.layout.pop_homework_report, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final ListView listView = (ListView) layout.findViewById(R.id.listView);
        RelativeLayout rlContent = (RelativeLayout) layout.findViewById(R.id.rl_content);

        final List<TRHomeworkScreenBean> listBeen = new ArrayList<>();
        //审核
        if (type.equals("audit")) {
            listBeen.add(new TRHomeworkScreenBean("全部", "0", false));
            listBeen.add(new TRHomeworkScreenBean("通过", "1", false));
            listBeen.add(new TRHomeworkScreenBean("未通过", "2", false));
            listBeen.add(new TRHomeworkScreenBean("未审核", "3", false));
        }
        //批阅
        else if (type.equals("mark")) {
            listBeen.add(new TRHomeworkScreenBean("全部", "0", false));
            listBeen.add(new TRHomeworkScreenBean("优秀", "4", false));
            listBeen.add(new TRHomeworkScreenBean("良好", "5", false));
            listBeen.add(new TRHomeworkScreenBean("合格", "6", false));
            listBeen.add(new TRHomeworkScreenBean("不合格", "7", false));
            listBeen.add(new TRHomeworkScreenBean("未批阅", "8", false));
        }
        //评分
        else if (type.equals("grade")) {
            listBeen.add(new TRHomeworkScreenBean("全部", "0", false));
            listBeen.add(new TRHomeworkScreenBean("已评分", "10", false));
            listBeen.add(new TRHomeworkScreenBean("未评分", "9", false));
        }
        // Checks the option whose name equals tv_type's text. If no name matches, no option starts
        // checked.
        String gradeType = tv_type.getText().toString();
        for (TRHomeworkScreenBean bean : listBeen) {
            if (bean.getName().equals(gradeType)) {
                bean.setChoose(true);
            }
        }

        final HomeworkScreenAdapter homeworkScreenAdapter = new HomeworkScreenAdapter(context, listBeen);
        listView.setAdapter(homeworkScreenAdapter);
        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped option becomes the only checked one. Its code is stored in examState
                // for later load-more calls, and its name is shown in the sticky bar.
                listBeen.get(position).setChoose(true);
                examState = listBeen.get(position).getType();
                tv_type.setText(listBeen.get(position).getName());
                for (int i = 0; i < listBeen.size(); i++) {
                    if (i != position)
                        if (listBeen.get(i).isChoose()) {
                            listBeen.get(i).setChoose(false);
                        }
                }
                homeworkScreenAdapter.notifyDataSetChanged();
                List<MultipleItem> datas = adapter.getData();
                // The filter row at position 1 is swapped for the chosen option only when that
                // position holds a type 1 item, so the in-list row and the sticky bar show the
                // same choice.
                if (datas.get(1).getItemType() == 1) {
                    datas.remove(1);
                    datas.add(1, new MultipleItem(1, 1, listBeen.get(position)));
                }
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                rl.setVisibility(View.GONE);
                // A new filter restarts at page one with isRefresh true, so showReportList trims
                // the list back to the header and filter rows.
                page = 1;
                mPresenter.loadHomeworkList(stageId, listBeen.get(position).getType(), taskId, page, true);
            }
        });
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // The popup takes touches but is neither focusable nor closed by outside touches; taps on
        // rl_content close it and hide rl.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // A BitmapDrawable with a null bitmap draws nothing, so the popup has a background without
        // visible fill.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setClippingEnabled(false);
        showPopup();
    }

    private void showPopup() {
        // Before API 24 the popup drops down from rl. From API 24 on it is placed at rl's bottom
        // edge plus 5 pixels, in screen coordinates: rl at y 200 with height 120 gives y 325.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(rl);
        } else {
            int[] location = new int[2];
            rl.getLocationOnScreen(location);
            popupWindow.showAtLocation(this.rl, Gravity.NO_GRAVITY, 0,
                    location[1] + rl.getHeight() + 5);

        }
    }


    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    private void loadData() {
        // Shows the loading indicator and requests the header for the current page; the list
        // request follows in onHeaderLoaded.
        showLoading();
        mPresenter.loadReportHead(stageId, taskId, page, false);
    }

    @Override
    public void onHeaderLoaded(HomeworkReportListHead homeworkReportResult) {

        // A null header adds no rows and requests no list.
        if (homeworkReportResult != null) {
            // The header goes in first and the filter row second, preset to 全部 (code 0). Later
            // code reads the list at positions 0 and 1 and relies on this order.
            MultipleItem<HomeworkReportListHead> headItem = new MultipleItem<>(10, 4, homeworkReportResult);
            adapter.addData(headItem);
            MultipleItem<TRHomeworkScreenBean> filterItem = new MultipleItem<>(1, 1, new TRHomeworkScreenBean("全部", "0", true));
            adapter.addData(filterItem);
            mPresenter.loadHomeworkList(stageId, examState, taskId, page, false);
        }
    }

    @Override
    public void showLoadFailed(String errorMsg) {
        hideLoading();
        // Retry starts again from the header request.
        SnackbarUtils.showSnackbar(tv_title, "加载失败", R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                List<MultipleItem> data = adapter.getData();
                data.clear();
                adapter.addData(data);
            }
        }).show();
    }

    @Override
    public void showReportList(HomewrokReportList reportResult, boolean shouldClearListBeforeSetNewData) {
        hideLoading();
        // A null result steps page back and turns off load-more.
        if (reportResult == null) {
            page--;
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            // getC() must be non-null here, because its not-marked count and list are read without
            // a check.
            unapproved = reportResult.getC().getNotMarkCount();
            // With isRefresh true (a new filter), only the header and filter rows are kept, and
            // load-more is turned back on with a fresh footer. The first load passes false and
            // just appends.
            if (page == 1) {
                if (shouldClearListBeforeSetNewData) {
                    mRefreshLayout.setBottomView(new LoadMoreFooterView());
                    mRefreshLayout.setEnableLoadmore(true);
                    List<MultipleItem> data = adapter.getData();
                    List<MultipleItem> clear = new ArrayList<>();
                    clear.add(data.get(0));
                    clear.add(data.get(1));
                    data.clear();
                    adapter.addData(clear);
                    // Keeps the filter row at the top after the list has been shortened.
                    linearLayoutManager.scrollToPositionWithOffset(1, 0);
                }
                // An empty first page adds no rows and closes the popup if it is open.
                if (reportResult.getC().getCList() == null || reportResult.getC().getCList().size() <= 0) {
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                } else {
                    for (HomewrokReportList.CBean.CListBean bean : reportResult.getC().getCList()) {
                        MultipleItem<HomewrokReportList> homwrok = new MultipleItem(7, 4, bean);
                        adapter.addData(homwrok);
                    }
                }

            } else {
                // On a later page, an empty list steps page back and shows NoMoreFooterView. For
                // example, an empty page 3 leaves page at 2 with load-more turned off.
                mRefreshLayout.finishLoadmore();
                if (reportResult.getC().getCList() == null || reportResult.getC().getCList().size() <= 0) {
                    page--;
                    mRefreshLayout.setEnableLoadmore(false);
                    mRefreshLayout.setBottomView(new NoMoreFooterView());

                } else {
                    for (HomewrokReportList.CBean.CListBean bean : reportResult.getC().getCList()) {
                        MultipleItem<HomewrokReportList> homwrok = new MultipleItem(7, 4, bean);
                        adapter.addData(homwrok);
                    }
                }

            }
        }
    }

    @Override
    public void showListError(String errorMsg) {
        // Any list error closes the popup. A first-page error offers a retry snackbar, while a
        // later-page error steps page back so the next load-more asks for the same page.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        hideLoading();
        if (page == 1) {
            SnackbarUtils.showSnackbar(tv_title, "加载失败", R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                    List<MultipleItem> data = adapter.getData();
                    data.clear();
                    adapter.addData(data);
                }
            }).show();
        } else {
            page--;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getErrorMessage(errorMsg));
            mRefreshLayout.finishLoadmore();

        }
    }

    @Override
    public void onMarkCommitted(CommitMarkBean s) {
        // Changes the row saved by the last status-area tap; the full refresh then shows it as
        // 已提醒.
        CListBean.setMarkStatus("已提醒");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorToast(String errorString) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(errorString));
    }

    @Override
    public void setPresenter(HomeworkReportContract.ReportEvent reportEvent) {

    }
}
