/*
 * Shows one stage's homework as a paged list with pull-to-refresh and scroll-to-load-more, using a
 * view/presenter/model split. onCreate wraps this activity in a HomeWorkPresenterImpl, every load
 * goes through presenter.loadHomeWork, and the result comes back to showHomeWork or showError on
 * the main thread. The page field is shared state: a refresh sets it to 1, a load-more
 * pre-increments it, and a failed or empty load-more steps it back. stageId is chosen in onCreate
 * from the intent's stage data and later from the stage popup, and it is sent with every request.
 * An RxBus event from the homework detail screen also reloads page 1.
 */
package cn.ixvinix.zgpx.homework;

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
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.adapter.homework.HomeworkAdapter;
import cn.ixvinix.zgpx.bean.homework.HomeWork;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.homework.detail.HomeWorkDetailActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,HomeWorkView{

    @Bind(R.id.rcy)
    RecyclerView rcy;
    private HomeworkAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Last page requested. It starts at 1 and is rolled back by showHomeWork and showError
     * whenever a load-more fails or comes back empty.
     */
    private int page = 1;
    private Context context;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.sfl)
    SwipeRefreshLayout sfl;
    @Bind(R.id.iv_no_content)
    ImageView no_content;
    @Bind(R.id.progress)
    ContentLoadingProgressBar progressBar;
    private String titleName;
    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;
    @Bind(R.id.ll_stag)
    LinearLayout is_stage;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    View popupContentView;
    private PopupWindow popupWindow;
    private StageStatusAdapter stageAdapter;
    /**
     * The same list that stageAdapter displays, so a click position in the popup indexes it
     * directly.
     */
    private List<StageStatus> stageStatusList;
    private ListStageStatus listStageStatus;
    /**
     * Value of the intent's "isStage" extra. "0" hides the stage selector, sends stageId 0 and
     * makes a click on ll_stage do nothing. The intent must carry this extra, because onCreate and
     * onClick call equals on it.
     */
    private String stageFlag;
    /**
     * Lock mode of the stage list, copied to stageAdapter. It decides which isLock values make a
     * stage selectable, both in onCreate and in the popup.
     */
    private boolean openStage = false;
    private String stageName;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.ll_no_net)
    LinearLayout no_net;
    private HomeWorkPresenter presenter;
    /**
     * Stage sent with every request. It stays 0 when there is no stage selector or when no current
     * stage could be found.
     */
    private int stageId = 0;
    private Disposable busDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_list);
        ButterKnife.bind(this);
        // Must be set before the presenter is built, because the presenter's constructor calls
        // getContext(), which returns this field, and hands the result to the model.
        context = this;
        presenter = new HomeWorkPresenterImpl(this);
        titleName = SpUtils.getString(context, "title_name");
        tv_title.setText(titleName);
        tv_title.setVisibility(View.VISIBLE);
        // Builds popupContentView, which showStagePopup passes to each new PopupWindow it creates.
        initPopup();
        Intent intent = getIntent();
        stageFlag = intent.getStringExtra("isStage");
        if (stageFlag.equals("0")) {
            is_stage.setVisibility(View.GONE);
            stageId=0;
        } else {
            is_stage.setVisibility(View.VISIBLE);
            Bundle bundle = intent.getBundleExtra("learn_status");
            try {
                // A missing bundle or a wrong type lands in the catch. listStageStatus then stays
                // null, so stageName stays null, stageId keeps 0 and the popup adapter gets a null
                // list.
                listStageStatus = (ListStageStatus) bundle.getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listStageStatus != null) {
                openStage = listStageStatus.isOpenStage();
                if (listStageStatus.getExtraBean() != null) {
                    //通过加锁标志获取当前的阶段学习
                    if (listStageStatus.getExtraBean().getStageName() != null) {
                        // A stage named in the extra bean takes precedence over any choice from
                        // the status list.
                        stageName = listStageStatus.getExtraBean().getStageName();
                        stageId=listStageStatus.getExtraBean().getStageId();
                        if (listStageStatus.getExtraBean().isPassed()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                    } else {
                        //如果不加锁，点第一个为当前阶段，加锁点击可进入的第一个为当前阶段
                        try {
                            if (listStageStatus.isOpenStage()) {
                                for (int i = 0; i < listStageStatus.getStatusList().size(); i++) {
                                    // Example with lock mode on and isLock values "true", "1",
                                    // "0": index 0 is skipped and index 1 becomes the current
                                    // stage. If no entry holds "0" or "1", no stage is chosen.
                                    if (listStageStatus.getStatusList().get(i).isLock().equals("0") || listStageStatus.getStatusList().get(i).isLock().equals("1")) {
                                        stageName = listStageStatus.getStatusList().get(i).getStageName();
                                        stageId=listStageStatus.getStatusList().get(i).getStageId();
                                        if (listStageStatus.getStatusList().get(i).isPasse()) {
                                            title_status.setText("(已完成)");
                                        } else {
                                            title_status.setText("(未完成)");
                                        }
                                        break;
                                    }
                                }
                            } else {
                                stageName = listStageStatus.getStatusList().get(0).getStageName();
                                stageId=listStageStatus.getStatusList().get(0).getStageId();
                                if (listStageStatus.getStatusList().get(0).isPasse()) {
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
                // Assigned even when no current stage was found, so the popup still lists every
                // stage.
                stageStatusList = listStageStatus.getStatusList();
            }
            title_stage.setText(stageName);
            stageAdapter = new StageStatusAdapter(context, stageStatusList);
            stageAdapter.setLockMode(openStage);
        }

        // When offline, nothing is requested and the no_net panel is shown. Tapping the panel runs
        // the same check and load again.
        if (NetworkUtil.isNetworkAvailable(context)) {
            no_net.setVisibility(View.GONE);
            loadData();
        } else {
            no_net.setVisibility(View.VISIBLE);
        }
        // Runs after loadData has started the request. The reply is delivered on the main thread,
        // so it cannot reach showHomeWork, which uses adapter and scrollListener, before onCreate
        // returns.
        initRecyclerView();

        // Every object posted on the bus arrives here, but only a
        // HomeWorkDetailActivity.PresenterImpl instance triggers a reload. That reload fetches
        // page 1 as a refresh with the current stageId.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can end the subscription.
                busDisposable = d;
            }

            @Override
            public void onNext(Object obj) {
                if (obj instanceof HomeWorkDetailActivity.PresenterImpl) {
                    page = 1;
                    presenter.loadHomeWork(page, true,stageId);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(layoutManager);
        // The adapter starts empty. The first refresh result fills it, and later pages are
        // appended.
        adapter = new HomeworkAdapter(new ArrayList<>());
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        rcy.setAdapter(adapter);
        // The listener's own page argument shadows the field and is ignored, hence
        // HomeWorkActivity.this.page. With the field at 1, this requests page 2 and leaves the
        // field at 2 unless a failed or empty result rolls it back.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The footer is shown before the request. showHomeWork and showError hide it when
                // that page fails or comes back empty.
                adapter.showLoadMore();
                presenter.loadHomeWork(++HomeWorkActivity.this.page, false,stageId);
            }
        };
        rcy.addOnScrollListener(scrollListener);
        sfl.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue,
                R.color.green, R.color.yellow, R.color.purple);
        // Pulling down calls onRefresh, which restarts from page 1.
        sfl.setOnRefreshListener(this);
    }

    private void loadData() {
        // The progress bar stays visible until showHomeWork hides it.
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadHomeWork(page, true,stageId);
    }

    /**
     * Reached through the click listeners wired in HomeWorkActivity$$ViewBinder; the three views
     * are told apart by view id.
     */
    @OnClick({R.id.personal_control, R.id.ll_stage, R.id.ll_no_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_no_net:
                // The panel only disappears and the list only loads once the network is back;
                // otherwise the tap does nothing.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    no_net.setVisibility(View.GONE);
                    loadData();
                }
                break;
            case R.id.ll_stage:
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;
            default:
                break;

        }
    }

    private void initPopup() {
        popupContentView = getLayoutInflater().inflate(R.layout.pop_communicate_list, null);
        popupWindow = new PopupWindow(popupContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Builds a fresh wrap-content popup on every call, fills it with the stage list and places it
     * below the title bar.
     */
    private void showStagePopup() {
        popupWindow = new PopupWindow(popupContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        TextView tv_stage = (TextView) view.findViewById(R.id.tv_stage_name);
        tv_stage.setText(titleName);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setDivider(null);
        lv.setAdapter(stageAdapter);
        // Marks the current stage in the list before the popup is shown.
        stageAdapter.setCurrentStage(stageName);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In lock mode, "true" is rejected with one toast, "0" or "1" selects the stage,
                // and any other value is rejected with another toast. Without lock mode, only
                // "true" selects a stage and every other value is rejected.
                if (stageAdapter.isLockMode()) {
                    if (stageStatusList.get(i).isLock().equals("true")) {
                        ToastUtils.showShortToast(context, "该阶段已结束");
                    } else if (stageStatusList.get(i).isLock().equals("0") || stageStatusList.get(i).isLock().equals("1")) {
                        title_stage.setText(stageStatusList.get(i).getStageName());
                        stageId=stageStatusList.get(i).getStageId();
                        stageName = stageStatusList.get(i).getStageName();
                        if (stageStatusList.get(i).isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                        // setCurrentStage comes before notifyDataSetChanged so that the redraw
                        // highlights the new stage.
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        // Paging restarts at 1 so the new stage's list replaces the old one
                        // through the refresh path.
                        page= 1;
                        presenter.loadHomeWork(page, true,stageId);
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                } else {
                    if (stageStatusList.get(i).isLock().equals("true")) {
                        title_stage.setText(stageStatusList.get(i).getStageName());
                        stageId=stageStatusList.get(i).getStageId();
                        stageName = stageStatusList.get(i).getStageName();
                        if (stageStatusList.get(i).isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        page= 1;
                        presenter.loadHomeWork(page, true,stageId);
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }

                }
                // Runs for rejected clicks too, so any tap on a row closes the popup.
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        // The background drawable is what lets the outside-touch setting below dismiss the popup
        // on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + rl_title.getWidth(),
                location[1] + rl_title.getHeight());
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content is measured before it is shown, so its width is known for centering.
        int popupWidth = view.getMeasuredWidth();
        // centre the popup horizontally under the title bar
        int offsetX = (int) (rect.centerX() - popupWidth / 2);
        // Example: a bar at x 0, 1080 px wide, and a 600 px popup give offsetX 540 - 300 = 240. y
        // is the bar height plus 70 px measured from the window's top, not from the bar's screen
        // position.
        popupWindow.showAtLocation(rl_title, Gravity.NO_GRAVITY, offsetX, rl_title.getHeight() + 70);
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        // Returns the field set in onCreate; before that it returns null.
        return context;
    }

    /**
     * A null result, or a status other than "SUCCESS", leaves the list untouched and ends the
     * pending refresh or load-more. On a refresh, the items replace the list; on a load-more,
     * they are appended.
     */
    @Override
    public void showHomeWork(HomeWork work, boolean refresh) {
        // Hidden for every result, including failures.
        progressBar.setVisibility(View.INVISIBLE);
        if (work == null || !work.getStatus().equals("SUCCESS")) {
            if (refresh) {
                sfl.setRefreshing(false);
            } else {
                // Undoes the increment made by the load-more, so the next scroll asks for the same
                // page again.
                page--;
                adapter.hideLoadMore();
                // Every load-more outcome, success or not, ends with resetLoading on the scroll
                // listener.
                scrollListener.resetLoading();
            }
            return;
        }
        if (work != null) {
            if (work.getStatus().equals("SUCCESS")) {
                // Flag and mark mode come from each response and are set on the adapter before its
                // items change.
                adapter.setFlag(work.getC().isFlag());
                adapter.setMode(work.getC().getMarkMode());
                if (work.getC().getUserTaskList().size() > 0) {
                    rcy.setVisibility(View.VISIBLE);
                    no_content.setVisibility(View.GONE);
                    if (refresh) {
                        // clear runs before addAll so that a refresh replaces the list instead of
                        // extending it.
                        adapter.clear();
                        adapter.addAll(work.getC().getUserTaskList());
                        sfl.setRefreshing(false);
                    } else {
                        adapter.addAll(work.getC().getUserTaskList());
                        scrollListener.resetLoading();
                    }
                } else {
                    // An empty first page shows the no-content image. An empty later page only
                    // rolls back: for example, if page 3 comes back empty, page returns to 2 and
                    // the next scroll asks for 3 again.
                    if (refresh) {
                        sfl.setRefreshing(false);
                        rcy.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                        adapter.hideLoadMore();
                        scrollListener.resetLoading();
                    }

                }
            }
        }
    }

    @Override
    public void showError(String error, Throwable t, boolean isRefresh) {
        // The toast text is fixed; error and t are not shown to the user.
        ToastUtils.showShortToast(context, "请求失败");
        // A failed refresh hides the list and shows the no-content image even if items from an
        // earlier load are still in the adapter.
        if (isRefresh) {
            sfl.setRefreshing(false);
            rcy.setVisibility(View.GONE);
            no_content.setVisibility(View.VISIBLE);
        } else {
            // As in showHomeWork, the failed page is rolled back so the next scroll retries it.
            page--;
            adapter.hideLoadMore();
            scrollListener.resetLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at 1 with refresh set makes showHomeWork clear the adapter before adding the
        // new items.
        page = 1;
        presenter.loadHomeWork(page, true,stageId);
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription so a later detail-screen event does not reach the presenter
        // for this destroyed activity.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }
}
