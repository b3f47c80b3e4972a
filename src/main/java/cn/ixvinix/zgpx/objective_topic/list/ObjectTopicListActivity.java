/*
 * Shows a paged objective-topic list with pull-to-refresh and endless scrolling, optionally
 * filtered by a learning stage chosen from a popup. onCreate reads the stage flag and stage data
 * from the intent to pick the starting stageId, requests page 1 through the presenter, and
 * subscribes to the event bus so a submitted answer sheet reloads page 1. Results return through
 * showList and showError, which adjust the page counter, the refresh spinner and the scroll
 * listener. Scroll loading, refresh, stage switching and the bus handler all share the page field,
 * and every reload resets it to 1.
 */
package cn.ixvinix.zgpx.objective_topic.list;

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
import cn.ixvinix.zgpx.adapter.ObjectTopicListAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.ObjectTopicList;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>客观题列表<br> <br>
 */
public class ObjectTopicListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ObjectTopicListView  {

    @Bind(R.id.rcy)
    RecyclerView rcy;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.sfl)
    SwipeRefreshLayout sfl;
    @Bind(R.id.iv_no_content)
    ImageView no_content;
    @Bind(R.id.ll_no_net)
    LinearLayout no_net;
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
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.tv_friends_control)
    TextView tv_friends_control;


    private Context context;
    private EndlessScrollListener scrollListener;
    private ListLoader loader;
    private ObjectTopicListAdapter adapter;
    private String title;
    /**
     * Number of the last page requested. Load-more increments it before sending the request, and
     * showList or showError step it back when that page brings nothing.
     */
    private int page = 1;

    /**
     * Value of the isStage extra. "0" hides the stage bar and keeps stageId at 0; any other value
     * enables stage selection.
     */
    private String stageFlag;
    /**
     * Stage data from the intent. It stays null if the bundle holds no usable object.
     */
    private ListStageStatus stageStatus;
    /**
     * The same list the popup adapter shows. Tapped positions index it directly.
     */
    private List<StageStatus> stageStatusList;
    private PopupWindow stagePopup;
    private StageStatusAdapter stageAdapter;
    private String stageName;
    /**
     * Stage sent with every request. It stays 0 when stages are off or no stage could be chosen.
     */
    private int stageId = 0;
    /**
     * Copied from isOpenStage into the adapter's lock mode. It decides how isLock strings are read
     * when a stage is tapped.
     */
    private boolean stageOpen = false;
    /**
     * Handle for the event bus subscription, disposed in onDestroy.
     */
    private Disposable rxDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_list);
        ButterKnife.bind(this);
        context = this;
        // The screen title comes from stored preferences, not from the intent.
        title = SpUtils.getString(context, "noticeName");
        loader = new ObjectTopicListPresenter(this);
        Intent intent = getIntent();
        stageFlag = intent.getStringExtra("isStage");
        if (stageFlag.equals("0")) {
            ll_stag.setVisibility(View.GONE);
            stageId = 0;
        } else {
            ll_stag.setVisibility(View.VISIBLE);
            // Stage data arrives as a Serializable under "stage" in the learn_status bundle. A
            // failed cast is only logged, which leaves stageStatus null and both stage labels
            // empty.
            Bundle bundle = intent.getBundleExtra("learn_status");
            try {
                stageStatus = (ListStageStatus) bundle.getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stageStatus != null) {
                stageOpen = stageStatus.isOpenStage();
                // An extra bean that carries a stage name supplies the current stage directly, so
                // the status list is not scanned.
                if (stageStatus.getExtraBean() != null) {
                    if (stageStatus.getExtraBean().getStageName() != null) {
                        stageName = stageStatus.getExtraBean().getStageName();
                        stageId = stageStatus.getExtraBean().getStageId();
                        if (stageStatus.getExtraBean().isPassed()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                    } else {
                        try {
                            // In open-stage mode the first stage whose isLock is "0" or "1" is
                            // chosen. For example, values ["true","1","0"] select index 1. If
                            // nothing matches, stageName stays null and stageId stays 0.
                            if (stageStatus.isOpenStage()) {
                                // 选中第一个锁定状态为 "0" 或 "1" 的阶段
                                outer:
                                for (int i = 0; i < stageStatus.getStatusList().size(); i++) {
                                    if (!stageStatus.getStatusList().get(i).isLock().equals("0") &&
                                            !stageStatus.getStatusList().get(i).isLock().equals("1")) {
                                        continue;
                                    }
                                    stageName = stageStatus.getStatusList().get(i).getStageName();
                                    stageId = stageStatus.getStatusList().get(i).getStageId();
                                    if (stageStatus.getStatusList().get(i).isPasse()) {
                                        title_status.setText("(已完成)");
                                    } else {
                                        title_status.setText("(未完成)");
                                    }
                                    break outer;
                                }
                            } else {
                                // In closed mode the first listed stage is used. An empty list
                                // makes get(0) throw, and the catch below only logs it, leaving
                                // stageId at 0.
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
                // Assigned even when the extra bean already gave the stage, so the popup can still
                // list every stage.
                stageStatusList = stageStatus.getStatusList();
            }
            title_stage.setText(stageName);
            stageAdapter = new StageStatusAdapter(context, stageStatusList);
            stageAdapter.setLockMode(stageOpen);
        }
        // Runs before initRecyclerView. This works because the response is delivered on the main
        // thread only after onCreate returns, when adapter and scrollListener already exist.
        loadFirstPage();
        initRecyclerView();
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                rxDisposable = d;
            }

            @Override
            public void onNext(Object object) {
                // Any SubmitSheet event on the bus reloads the current stage from page 1 as a
                // refresh, which replaces the list contents. Other event types are ignored.
                if (object instanceof SubmitSheet) {
                    page = 1;
                    loader.load(1, stageId, true);

                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initRecyclerView() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        // 设置 RecyclerView 为列表样式
        LinearLayoutManager listManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(listManager);

        // 初始化适配器并设置到RecyclerView上
        adapter = new ObjectTopicListAdapter(new ArrayList<>());
        // The load-more adapter supplies the footer layout that showLoadMore and showNoMore toggle
        // at the end of the list.
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        rcy.setAdapter(adapter);

        // 初始化无限滚动监听器并设置到RecyclerView上
        scrollListener = new EndlessScrollListener(listManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // 加载更多数据
                adapter.showLoadMore();
                // page is advanced before the request. From page 1 the first scroll asks for page
                // 2, and an empty or failed page 2 rolls page back to 1.
                loader.load(++page, stageId, false);
            }
        };
        rcy.addOnScrollListener(scrollListener);

        // 设置下拉刷新监听器
        sfl.setColorSchemeResources(
                R.color.red,
                R.color.orange,
                R.color.blue,
                R.color.green,
                R.color.yellow,
                R.color.purple
        );
        // A pull sets page to 1 and reloads the current stage through onRefresh.
        sfl.setOnRefreshListener(this);
    }

    private void loadFirstPage() {
        tv_title.setText(title);
        loader.load(1, stageId, true);
    }

    @OnClick({R.id.personal_control, R.id.ll_stage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_stage:
                // The selector opens the popup only when stages are enabled, so stageAdapter and
                // stageStatusList exist whenever the popup is built.
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;
        }
    }


    /**
     * Builds a new popup on each tap over the shared stageAdapter, highlights the current stage,
     * and places the popup horizontally centred on the title bar. Choosing a selectable stage
     * updates the labels, stageId and highlight, then reloads page 1.
     */
    private void showStagePopup() {
        View popView = getLayoutInflater().inflate(
                R.layout.pop_stage_layout, null);
        // -2 is wrap-content for both width and height. true makes the popup focusable so it
        // receives touches.
        stagePopup = new PopupWindow(popView, -2, -2, true);
        stagePopup.setTouchable(true);

        TextView tv = (TextView) popView.findViewById(R.id.tv_stage_name);
        tv.setText(title);
        ListView stageLv = (ListView) popView.findViewById(R.id.lv);
        stageLv.setDivider(null);
        stageLv.setAdapter(stageAdapter);
        stageAdapter.setCurrentStage(stageName);
        stageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In lock mode, "true" means the stage has ended and "0" or "1" means it is
                // selectable. "false" shows a locked message, and any other value just closes the
                // popup.
                if (stageAdapter.isLockMode()) {
                    if (stageStatusList.get(position).isLock().equals("true")) {
                        ToastUtils.showShortToast(context, "该阶段已结束");
                    } else {
                        if (stageStatusList.get(position).isLock().equals("0") || stageStatusList.get(position).isLock().equals("1")) {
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
                            // Switching stage restarts paging so the next scroll asks for page 2
                            // of the new stage.
                            page = 1;
                            loader.load(1, stageId, true);
                        } else {
                            if (stageStatusList.get(position).isLock().equals("false")) {
                                ToastUtils.showShortToast(context, "该阶段未解锁");
                            }
                        }
                    }
                } else {
                    // Without lock mode only "true" is selectable, and every other value counts as
                    // locked.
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
                        loader.load(1, stageId, true);
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                }
                // The popup closes after every tap, whether or not the stage changed.
                stagePopup.dismiss();
            }
        });
        stagePopup.setContentView(popView);
        // A background is set along with outside-touchable so that a touch outside the popup
        // dismisses it.
        stagePopup.setBackgroundDrawable(new BitmapDrawable());
        stagePopup.setOutsideTouchable(true);
        stagePopup.setClippingEnabled(false);
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + rl_title
                .getWidth(), location[1] + rl_title.getHeight());
        // The content is measured before showing, because the width is needed to centre the popup.
        popView.measure(-2, -2);
        int popupWidth = popView.getMeasuredWidth();
        // Example: a title bar at x 0 with width 1080 and a popup 600 wide give xOff 540 - 300 =
        // 240.
        int xOff = anchorRect.centerX() - (popupWidth / 2);
        // The vertical offset is the title bar height plus 75 px, measured from the top rather
        // than from the bar's on-screen y.
        stagePopup.showAtLocation(rl_title, Gravity.NO_GRAVITY, xOff, rl_title.getHeight() + 75);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showList(ObjectTopicList data, boolean isRefresh) {
        if (data != null){
            if (data.getStatus().equals("SUCCESS")){
                // A non-empty page replaces the list on refresh, stopping the spinner, or is
                // appended on load-more.
                if (data.getC().size()>0){
                    rcy.setVisibility(View.VISIBLE);
                    no_content.setVisibility(View.GONE);
                    if (isRefresh) {
                        adapter.clear();
                        adapter.addAll(data.getC());
                        sfl.setRefreshing(false);
                    } else {
                        adapter.addAll(data.getC());
                        scrollListener.setLoaded();
                    }
                }else {
                    // An empty refresh swaps the list for the empty-content image. An empty
                    // load-more undoes the page increment and shows the no-more footer.
                    if (isRefresh) {
                        rcy.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                        sfl.setRefreshing(false);
                    } else {
                        page--;
                        adapter.showNoMore();
                        scrollListener.setLoaded();
                    }
                }
            }else {
                if (isRefresh) {
                    sfl.setRefreshing(false);
                } else {
                    page--;
                    adapter.showNoMore();
                    scrollListener.setLoaded();
                }
            }
        }
    }

    @Override
    public void showError(String message, Throwable throwable) {
        ToastUtils.showShortToast(context, "请求失败，请重新请求");
        sfl.setRefreshing(false);
        if (page > 1) {
            page--;
            scrollListener.setLoaded();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the bus subscription, so later SubmitSheet events no longer trigger loads
        // on a finished screen.
        if (rxDisposable != null) {
            rxDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current stageId, so only that stage's list is reloaded.
        page = 1;
        loader.load(1, stageId, true);
    }
}
