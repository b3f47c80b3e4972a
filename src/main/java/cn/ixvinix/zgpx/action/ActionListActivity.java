/*
 * Shows a paged, pull-to-refresh list of the user's tasks for one stage and opens a detail screen
 * when an item is tapped. At start, a cached first page is read on a worker thread and handed to
 * the handler, which displays it and then triggers a refresh. Without a cache, the list is loaded
 * through the presenter, which reports back through showList or showMessage. pageNum and
 * isFirstLoad are the state shared between the refresh callbacks and those two methods. In stage
 * mode, a popup lets the user pick another stage; this changes stageId and reloads the list from
 * page 1.
 */
package cn.ixvinix.zgpx.action;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.adapter.action_adapter.ActionListRecyclerAdapter;
import cn.ixvinix.zgpx.bean.action.ActionListBean;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.RefreshHeaderView;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.ListCacheUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.List;

public class ActionListActivity extends ActionBaseActivity implements ActionListContract.ActionListView, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.notice_title_center)
    TextView tvTitle;
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.recycler_action_activity)
    RecyclerView recyclerActionActivity;
    @Bind(R.id.refresh_action_activity)
    TwinklingRefreshLayout refreshActionActivity;
    /**
     * One-based number of the page most recently requested. showMessage steps it back when a later
     * page fails.
     */
    private int pageNum = 1;
    private ActionListPresenter presenter;
    private ActionListRecyclerAdapter adapter;
    /**
     * iv_tran:页面显示的过渡动画
     */
    @Bind(R.id.iv_transit)
    ImageView iv_tran;
    @Bind(R.id.ll_action_list)
    LinearLayout llActionList;
    /**
     * Filled in initData from the stored user id, so each user keeps a separate cache of the first
     * page.
     */
    private String cacheKey = "";
    /**
     * Created while the activity is constructed, so it runs on the thread that built the activity.
     * It receives the bean read from the cache in initData. After the cached list is shown,
     * startRefresh begins a refresh so fresh data can replace it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ActionListBean bean = (ActionListBean) msg.obj;
            showActionList(bean);
            refreshActionActivity.startRefresh();
        }
    };

    /**
     * True only when no cache existed at start. Any refresh or load-more clears it, which changes
     * how showMessage reports a failure.
     */
    private boolean isFirstLoad;
    @Bind(R.id.iv_action_list_no_content)
    ImageView ivActionListNoContent;

    private String stageFlag;
    /**
     * Stays 0 when the screen is not in stage mode. It is sent to the presenter as a string and
     * passed on to the detail screen.
     */
    private int stageId = 0;

    @Bind(R.id.ll_stag)
    LinearLayout ll_is_stage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // An "isStage" value of "0" means no stage selection: the stage row stays hidden and
        // stageId stays 0.
        stageFlag = intent.getStringExtra("isStage");
        if (stageFlag.equals("0")) {
            stageId = 0;
        } else {
            ll_is_stage.setVisibility(View.VISIBLE);
            Bundle bundle = intent.getBundleExtra("learn_status");
            try {
                // A missing bundle or a value of another type throws here and is caught. That
                // leaves stageStatus null, so the stage details below are skipped.
                stageStatus = (ListStageStatus) bundle.getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stageStatus != null) {
                isOpenStage = stageStatus.isOpenStage();
                // The extra bean's stage name, when present, takes priority over searching the
                // status list.
                if (stageStatus.getExtraBean() != null) {
                    if (stageStatus.getExtraBean().getStageName() != null) {
                        stageName = stageStatus.getExtraBean().getStageName();
                        stageId = stageStatus.getExtraBean().getStageId();
                        if(stageStatus.getExtraBean().isPassed()){
                            title_status.setText("(已完成)");
                        }else{
                            title_status.setText("(未完成)");
                        }
                    } else {
                        try {
                            // When stages are open, the first entry whose isLock is "0" or "1"
                            // becomes the current stage. Otherwise, the first entry in the list is
                            // used.
                            if (stageStatus.isOpenStage()) {
                                for (int i = 0; i < stageStatus.getStatusList().size(); i++) {
                                    if (stageStatus.getStatusList().get(i).isLock().equals("0") || stageStatus.getStatusList().get(i).isLock().equals("1")) {
                                        stageName = stageStatus.getStatusList().get(i).getStageName();
                                        stageId = stageStatus.getStatusList().get(i).getStageId();
                                        if(stageStatus.getStatusList().get(i).isPasse()){
                                            title_status.setText("(已完成)");
                                        }else{
                                            title_status.setText("(未完成)");
                                        }
                                        break;
                                    }
                                }
                            } else {
                                stageName = stageStatus.getStatusList().get(0).getStageName();
                                stageId = stageStatus.getStatusList().get(0).getStageId();
                                if(stageStatus.getStatusList().get(0).isPasse()){
                                    title_status.setText("(已完成)");
                                }else{
                                    title_status.setText("(未完成)");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                statusList = stageStatus.getStatusList();
            }

            title_stage.setText(stageName);
            // This adapter exists only in stage mode. showStagePopup relies on it, and it is
            // reached only when stageFlag is not "0".
            stageAdapter = new StageStatusAdapter(context, statusList);
            stageAdapter.setLockMode(isOpenStage);

        }
        initData();
    }

    private void initData() {
        noticeName = SpUtils.getString(context, "noticeName");
        tvTitle.setText(noticeName);
        presenter = new ActionListPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerActionActivity.setLayoutManager(manager);
        refreshActionActivity.setHeaderView(new RefreshHeaderView());
        refreshActionActivity.setBottomView(new LoadMoreFooterView());
        // onRefresh restarts at page 1 and re-enables load-more. It also restores the load-more
        // footer, because showList may have switched to the no-more footer after an empty page.
        refreshActionActivity.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNum = 1;
                isFirstLoad = false;
                refreshLayout.setEnableLoadmore(true);
                refreshActionActivity.setBottomView(new LoadMoreFooterView());
                loadActionList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request. For example, a failure while loading
                // page 3 makes showMessage set pageNum back to 2, so the next load-more asks for
                // page 3 again.
                pageNum = pageNum+1;
                isFirstLoad = false;
                loadActionList();
            }
        });

        cacheKey = SpUtils.getString(BaseApplication.getInstance(),"homeworkuserid")+"_action_list";

        // With no cache, the first request goes straight to the presenter with isFirstLoad true.
        // With a cache, the file is read off the main thread and the result is posted to handler.
        if(!ListCacheUtil.hasCache(cacheKey)){
            isFirstLoad = true;
            Log.e("actionList","isFirst = true");
            loadActionList();
        }else{
            Log.e("actionList","isFirst = false");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Object actionListbean = ListCacheUtil.readObject(cacheKey);
                    Message msg = Message.obtain();
                    msg.obj = actionListbean;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    private void loadActionList() {
        presenter.loadList(stageId + "", "3", "all", pageNum,isFirstLoad);
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showList(final ActionListBean bean) {
        ActionListBean.CBean c = bean.getC();
        iv_tran.setVisibility(View.GONE);
        refreshActionActivity.setVisibility(View.VISIBLE);
        if(c!=null){
            final List<ActionListBean.CBean.UserTaskListBean> list = c.getUserTaskList();
            if(pageNum==1){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ListCacheUtil.saveObject(bean,cacheKey);
                    }
                }).start();
                if(list != null && list.size() > 0){
                    ivActionListNoContent.setVisibility(View.GONE);
                    if(adapter == null){
                        adapter = new ActionListRecyclerAdapter(R.layout.item_action_list_activity,list);
                        recyclerActionActivity.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                        refreshActionActivity.finishRefreshing();
                    }else{
                        adapter.setNewData(list);
                        refreshActionActivity.finishRefreshing();
                    }
                }else{
                    if(adapter==null){
                        // The refresh layout is hidden here as well, so the no-content image takes
                        // its place rather than an empty list.
                        refreshActionActivity.setVisibility(View.GONE);
                        ivActionListNoContent.setVisibility(View.VISIBLE);
                    }else{
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    refreshActionActivity.finishRefreshing();
                }
            }else{
                refreshActionActivity.finishLoadmore();
                if(list==null||list.size()<=0){
                    refreshActionActivity.setEnableLoadmore(false);
                    refreshActionActivity.setBottomView(new NoMoreFooterView());
                }else{
                    adapter.addData(list);
                }
            }
        }else{
            refreshActionActivity.finishLoadmore();
            refreshActionActivity.setEnableLoadmore(false);
        }

    }


    @Override
    public void setPresenter(ActionListContract.ActionListPresenterTag tag) {

    }

    /**
     * A failed page 1 on the very first load offers a retry action that requests page 1 again. A
     * failed page 1 at any other time shows a toast and ends the refresh. A failed later page
     * rolls pageNum back by one and ends the load-more.
     */
    @Override
    public void showMessage(String msg) {
        if(pageNum==1){
            if(isFirstLoad){
                SnackbarUtils.showSnackbar(tvTitleBack, "加载失败", R.color.colorPrimary)
                        .setAction("点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pageNum = 1;
                        loadActionList();
                    }
                }).show();
            }else{
                ToastUtils.showShortToast(context, ErrorMessageUtil.getMessage(msg));
                refreshActionActivity.finishRefreshing();
            }
        }else{
            pageNum = pageNum-1;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getMessage(msg));
            refreshActionActivity.finishLoadmore();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        Intent intent = new Intent();
        intent.setClass(context, ActionDetailsActivity.class);
        intent.putExtra("activityId", ((ActionListBean.CBean.UserTaskListBean) data.get(position)).getActivityId());
        intent.putExtra("stageId", stageId);
        startActivity(intent);
    }

    @OnClick({R.id.iv_title_back, R.id.ll_stage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_stage:

                // The stage popup opens only in stage mode, since stageAdapter is not built
                // otherwise.
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;

        }
    }

    private String noticeName;
    private String stageName;
    PopupWindow popupWindow;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.ll_title)
    RelativeLayout rl_title;

    private ListStageStatus stageStatus;

    private List<StageStatus> statusList;
    private StageStatusAdapter stageAdapter;
    /**
     * Copied from stageStatus and given to stageAdapter as its lock mode, which decides which
     * isLock values the popup treats as selectable.
     */
    private boolean isOpenStage = false;

    /**
     * 弹出阶段选择对话框
     */
    private void showStagePopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        // Passing true makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        TextView title = (TextView) view.findViewById(R.id.tv_stage_name);
        title.setText(noticeName);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        listView.setDivider(null);
        listView.setAdapter(stageAdapter);
        // Marks the current stage in the list before it is shown.
        stageAdapter.setCurrentStage(stageName);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In lock mode, "true" is reported as ended, "0" or "1" can be selected, and any
                // other value is reported as not unlocked. Outside lock mode, only "true" can be
                // selected. Selecting a stage updates the title, stageId and status text, resets
                // pageNum to 1, and reloads the list. The popup is dismissed after every tap,
                // whatever the outcome.
                if (stageAdapter.isLockMode()) {
                    if (statusList.get(position).isLock().equals("true")) {

                        ToastUtils.showShortToast(context, "该阶段已结束");
                    } else if (statusList.get(position).isLock().equals("0") || statusList.get(position).isLock().equals("1")) {
                        title_stage.setText(statusList.get(position).getStageName());
                        stageId = statusList.get(position).getStageId();
                        pageNum = 1;
                        stageName = statusList.get(position).getStageName();
                        if(statusList.get(position).isPasse()){
                            title_status.setText("(已完成)");
                        }else{
                            title_status.setText("(未完成)");
                        }
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        loadActionList();
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");

                    }
                } else {
                    if (statusList.get(position).isLock().equals("true")) {
                        title_stage.setText(statusList.get(position).getStageName());
                        stageId = statusList.get(position).getStageId();
                        pageNum = 1;
                        stageName = statusList.get(position).getStageName();
                        if(statusList.get(position).isPasse()){
                            title_status.setText("(已完成)");
                        }else{
                            title_status.setText("(未完成)");
                        }
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        loadActionList();
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        // A background is set together with outside-touchable so that taps outside the popup can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + rl_title.getWidth(), location[1]
                + rl_title.getHeight());

        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = view.getMeasuredWidth();
        // Centers the popup horizontally on the title bar. For example, a bar at x 0 with width
        // 1080 and a popup measured at 600 wide gives x = 540 − 300 = 240. The y offset is the
        // title bar's height.
        int x = anchorRect.centerX() - (popupWidth / 2);
        popupWindow.showAtLocation(rl_title, Gravity.NO_GRAVITY, x, rl_title.getHeight());

    }

    /**
     * Shows the bean read from the cache. It always builds a new adapter when the list is
     * non-empty. It does not write the cache, change pageNum, or show the no-content image, and a
     * null c leaves the list unset.
     */
    public void showActionList(ActionListBean bean) {
        ActionListBean.CBean c = bean.getC();
        iv_tran.setVisibility(View.GONE);
        refreshActionActivity.setVisibility(View.VISIBLE);
        if(c!=null){
            final List<ActionListBean.CBean.UserTaskListBean> list = c.getUserTaskList();
            if(list != null && list.size() > 0){
                adapter = new ActionListRecyclerAdapter(R.layout.item_action_list_activity,list);
                recyclerActionActivity.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            }
        }
    }
}
