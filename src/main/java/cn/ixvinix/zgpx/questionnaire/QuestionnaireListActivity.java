/*
 * Shows a paged, pull-to-refresh list of questionnaire entries for one stage, with an optional
 * stage picker popup. onCreate reads the stage data from the launching intent, picks the initial
 * stageId, subscribes to the event bus and, when a network is available, requests page 1 through
 * the presenter. The presenter calls back into showList, which either replaces the adapter data
 * (refresh) or appends a page (load more). The page and stageId fields feed the list requests:
 * scrolling increments page, an empty or failed load-more rolls it back, and refreshes, submitted
 * answers and stage changes reset it to 1.
 */
package cn.ixvinix.zgpx.questionnaire;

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
import cn.ixvinix.zgpx.adapter.QuestionnaireListAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireList;
import cn.ixvinix.zgpx.bean.questionnaire.SubmitAnswer;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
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

public class QuestionnaireListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, QuestionnaireListView {
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.rcy)
    RecyclerView rcy;
    @Bind(R.id.sfl)
    SwipeRefreshLayout sfl;
    @Bind(R.id.iv_no_content)
    ImageView no_content;
    @Bind(R.id.progress)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.ll_stag)
    LinearLayout ll_stag;//主页面阶段布局

    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;//阶段弹窗点击布局
    @Bind(R.id.tv_title_stage)
    TextView title_stage;//当前选中的阶段
    @Bind(R.id.tv_title_status)
    TextView title_status;//是否完成
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.tv_friends_control)
    TextView tv_friends_control;

    @Bind(R.id.ll_no_net)
    LinearLayout no_net;

    /**
     * Read from the "isStage" intent extra; "0" hides the stage row and blocks the popup, and any
     * other value enables both.
     */
    private String stageFlag;//阶段标识
    /**
     * Last page requested. If page 3 is requested by a scroll and comes back empty, page returns
     * to 2, so the next scroll asks for 3 again.
     */
    private int page = 1;
    /**
     * Sent with every list request; it stays 0 when there are no stages or no stage could be
     * chosen.
     */
    private int stageId = 0;
    private List<StageStatus> stageStatusList;
    private ListStageStatus stageStatus;
    private StageStatusAdapter stageAdapter;
    private PopupWindow stagePopup;
    private String stageName;//当前阶段名称
    /**
     * Given to the stage adapter as its lock mode, which decides how isLock values are read when a
     * popup row is tapped.
     */
    private boolean openStage = false;//是否解锁阶段
    private String noticeName;
    private QuestionnaireListAdapter adapter;
    private Context context;
    private QuestionnairePresenter presenter;
    private EndlessScrollListener scrollListener;
    /**
     * Kept so onDestroy can dispose the bus subscription.
     */
    private Disposable busDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_list);
        ButterKnife.bind(this);
        // Must be set before the presenter is created, because the presenter's constructor reads
        // getViewContext() to build its repository.
        context = this;
        noticeName = SpUtils.getString(context, "noticeName");
        presenter=new QuestionnairePresenterImpl(this);
        Intent intent = getIntent();
        stageFlag = intent.getStringExtra("isStage");
        // Without stages, no stage adapter is created, which is why onClick checks the same flag
        // before opening the popup.
        if (stageFlag.equals("0")) {//无阶段
            ll_stag.setVisibility(View.GONE);
            stageId = 0;
        } else {//有阶段
            ll_stag.setVisibility(View.VISIBLE);
            Bundle bundle = intent.getBundleExtra("learn_status");
            // A missing bundle or a wrong type is caught here and leaves stageStatus null, so
            // stageName stays null and stageId stays 0.
            try {
                stageStatus = (ListStageStatus) bundle.getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stageStatus != null) {
                openStage = stageStatus.isOpenStage();//是否解锁阶段
                // The initial stage comes from the stage named in the extra bean. Otherwise, when
                // stages unlock in order, it is the first entry whose isLock is "0" or "1", and if
                // not, the first entry of the list.
                if (stageStatus.getExtraBean() != null) {
                    if (stageStatus.getExtraBean().getStageName() != null) {
                        stageName = stageStatus.getExtraBean().getStageName();
                        stageId = stageStatus.getExtraBean().getStageId();
                        if (stageStatus.getExtraBean().isPassed()) {//true 已完成
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                    } else {
                        try {
                            if (stageStatus.isOpenStage()) {
                                // Example: isLock values "true", "1", "0" select index 1, since
                                // the loop stops at the first "0" or "1"; if nothing matches,
                                // stageName and stageId keep their previous values.
                                for (int i = 0; i < stageStatus.getStatusList().size(); i++) {
                                    if (stageStatus.getStatusList().get(i).isLock().equals("0") ||
                                            stageStatus.getStatusList().get(i).isLock().equals("1")) {
                                        stageName = stageStatus.getStatusList().get(i).getStageName();
                                        stageId = stageStatus.getStatusList().get(i).getStageId();
                                        if (stageStatus.getStatusList().get(i).isPasse()) {
                                            title_status.setText("(已完成)");
                                        } else {
                                            title_status.setText("(未完成)");
                                        }
                                        break;
                                    }
                                }
                            } else {
                                stageName = stageStatus.getStatusList().get(0).getStageName();
                                stageId = stageStatus.getStatusList().get(0).getStageId();
                                if (stageStatus.getStatusList().get(0).isPasse()) {
                                    title_status.setText("(已完成)");
                                } else {
                                    title_status.setText("(未完成)");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // The stage adapter gets this same list, and the popup click handler indexes it by
                // row position.
                stageStatusList = stageStatus.getStatusList();
            }
            title_stage.setText(stageName);
            stageAdapter = new StageStatusAdapter(context, stageStatusList);
            stageAdapter.setLockMode(openStage);
        }
        // A SubmitAnswer event reloads page 1 of the current stage as a refresh, replacing the
        // shown list; other event types are ignored.
        RxBus.getInstance().subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
                busDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof SubmitAnswer) {
                    page = 1;
                    presenter.loadList(page, stageId,true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // With no network nothing is loaded and the recycler view is not set up; tapping no_net
        // repeats this check and, if it passes, does the same load and setup.
        if (NetworkUtil.isNetworkAvailable(context)) {//有网
            no_net.setVisibility(View.GONE);
            sfl.setVisibility(View.VISIBLE);
            // loadData runs before initRecyclerView. This works because the response is delivered
            // through the main-thread scheduler after this method returns, by which time the
            // adapter and scroll listener exist.
            loadData();
            initRecyclerView();
        } else {
            no_net.setVisibility(View.VISIBLE);
            sfl.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // 创建一个线性布局管理器
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        rcy.setLayoutManager(manager);
        // Starts empty and showList fills it. The list adapter receives stageId here and again
        // whenever the popup switches stage.
        adapter = new QuestionnaireListAdapter(new ArrayList<>());
        adapter.setStageId(stageId);
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        rcy.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                adapter.showLoadMore();
                LogUtil.e("--------++-" + page);
                page++;
                presenter.loadList(page, stageId, false);
            }
        };
        rcy.addOnScrollListener(scrollListener);
        sfl.setColorSchemeResources(
                R.color.red,
                R.color.orange,
                R.color.blue,
                R.color.green,
                R.color.yellow,
                R.color.purple);
        // Pull-to-refresh calls onRefresh, which restarts from page 1.
        sfl.setOnRefreshListener(this);
    }

    private void loadData() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(noticeName);

        presenter.loadList(page, stageId,true);
    }

    @OnClick({R.id.personal_control, R.id.ll_no_net, R.id.ll_stage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_no_net:
                if (NetworkUtil.isNetworkAvailable(context)) {//有网
                    no_net.setVisibility(View.GONE);
                    sfl.setVisibility(View.VISIBLE);
                    loadData();
                    initRecyclerView();
                }
                break;
            case R.id.ll_stage:
                // The stage adapter exists only when stages are enabled.
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new focusable popup on every call, listing stages through the shared stage adapter
     * with the current stage marked. A tap either switches stage or shows a toast, and the popup
     * is dismissed after every tap.
     */
    private void showStagePopup() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        stagePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        stagePopup.setTouchable(true);

        TextView tv_stage_name = (TextView) contentView.findViewById(R.id.tv_stage_name);
        tv_stage_name.setText(noticeName);//阶段名称显示
        //阶段列表
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setDivider(null);
        listView.setAdapter(stageAdapter);
        stageAdapter.setCurrentStage(stageName);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In lock mode, isLock "true" and "false" each show a toast and "0" or "1" selects
                // the stage; any other value only closes the popup.
                if (stageAdapter.isLockMode()) {//顺序解锁
                    if (stageStatusList.get(position).isLock().equals("true")) {
                        ToastUtils.showShortToast(context, "该阶段已结束");
                    } else if (stageStatusList.get(position).isLock().equals("0") ||
                            stageStatusList.get(position).isLock().equals("1")) {
                        // Switching stage updates the header labels, marks the stage in the
                        // adapter, resets page to 1 and gives the new stageId to the list adapter
                        // before notifying the presenter.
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
                        page = 1;
                        if (adapter != null) {
                            adapter.setStageId(stageId);
                        }
                        presenter.onStageChanged(1, stageId,true);
                    } else if (stageStatusList.get(position).isLock().equals("false")) {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                } else {//无序解锁
                    // Without lock mode, only "true" selects the stage and every other value shows
                    // a toast.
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
                        page = 1;
                        if (adapter != null) {
                            adapter.setStageId(stageId);
                        }
                        presenter.onStageChanged(1, stageId,true);
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                }
                stagePopup.dismiss();

            }
        });
        stagePopup.setContentView(contentView);
        // 设置PopupWindow的背景
        stagePopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        stagePopup.setOutsideTouchable(true);
        stagePopup.setClippingEnabled(false);
        //根据View定位
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + rl_title.getWidth(), location[1] + rl_title.getHeight());
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = contentView.getMeasuredWidth();
        // Centres the popup horizontally on rl_title. Example: rl_title at x 0, 1080 wide, and a
        // 600-wide popup gives x = 540 - 300 = 240; y is rl_title's height plus 75.
        stagePopup.showAtLocation(rl_title, Gravity.NO_GRAVITY, rect.centerX() - popupWidth / 2, rl_title.getHeight() + 75);
    }

    @Override
    public void showList(QuestionnaireList list,boolean refresh) {
        LogUtil.e("------++-" + list.toString());
        if (list != null) {
            if (list.getStatus().equals("SUCCESS")) {
                if (list.getC().size() > 0) {
                    rcy.setVisibility(View.VISIBLE);
                    no_content.setVisibility(View.GONE);
                    if (refresh) {
                        adapter.clear();
                        adapter.addData(list.getC());
                        sfl.setRefreshing(false);
                    } else {
                        adapter.addData(list.getC());
                        scrollListener.reset();
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (refresh) {
                        rcy.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                        sfl.setRefreshing(false);
                    } else {
                        // Undoes the increment from onLoadMore, so page again names the last page
                        // that returned data.
                        page--;
                        scrollListener.reset();
                        adapter.loadMoreEnd();
                    }
                }
            } else {
                if (refresh) {
                    sfl.setRefreshing(false);
                } else {
                    page--;
                    adapter.loadMoreEnd();
                    scrollListener.reset();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadList(page, stageId,true);
    }

    @Override
    public void showError(String errorMsg, Throwable throwable) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        // Stops bus events from triggering reloads after the activity is destroyed.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return context;
    }
}
