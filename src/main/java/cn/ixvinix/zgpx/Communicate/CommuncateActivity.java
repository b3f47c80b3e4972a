/*
 * Shows a paged list of communication posts, filtered by category and, when the launching intent
 * allows, by learning stage. onCreate works out the starting stage from the passed
 * ListStageStatus, builds the category popup and the list, and asks the presenter for categories
 * and page 1. showSpecies rebuilds the tab strip from a category list, and showList either
 * replaces the rows on a refresh or appends a further page. Tab clicks, the category and stage
 * popups, pull-to-refresh, RxBus events, EventBus, SyncNotifier and TaskNotifier each change the
 * shared tabId, stageId or selectedTitle and then reload page 1. Scrolling to the end advances
 * pageNo to fetch the next page.
 */
package cn.ixvinix.zgpx.Communicate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CommuListRecyclerViewAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.event2.EventBus;
import cn.ixvinix.zgpx.event2.SyncNotifier;
import cn.ixvinix.zgpx.event2.TaskNotifier;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.CategoryTabView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves as its own pull-to-refresh listener, as the click listener for the title bar and filter
 * controls, and as the CommunicateView handed to its presenter.
 */
public class CommuncateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CommunicateView {
    /**
     * Shown when no network is available at start. A tap on it retries the load once the network
     * is back.
     */
    @Bind(R.id.ll_no_net)
    LinearLayout ll_net;

    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.notice_title_center)
    TextView tv_title;

    @Bind(R.id.tv_friends_control)
    TextView publish;

    @Bind(R.id.personal_control)
    LinearLayout back;
    /**
     * Arrow icon next to the category label. It switches to select_up while the category popup
     * opens and back to com_select when the popup is dismissed.
     */
    @Bind(R.id.iv_select)
    ImageView select;
    @Bind(R.id.tv_all)
    TextView tv_all;


    @Bind(R.id.rl_choose)
    RelativeLayout choose;
    @Bind(R.id.iv_nocontent)
    ImageView iv_nocontent;
    /**
     * Full-screen category popup, created once in initPopupView and reused on every opening.
     */
    private PopupWindow popupWindow;
    @Bind(R.id.sfl)
    SwipeRefreshLayout sfl;
    @Bind(R.id.ryv)
    RecyclerView mRecyclerView;
    @Bind(R.id.indicator)
    MagicIndicator mIndicator;


    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;

    /**
     * Whole stage row. It is hidden when the intent's isStage extra is "0".
     */
    @Bind(R.id.ll_stag)
    LinearLayout ll_stag;

    @Bind(R.id.tv_title_stage)
    TextView title_stage;

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    private String ptCode;
    private String titleName;
    private Dialog loadingDialog4;
    private Context context2;
    /**
     * Category filter sent with every list request. The tab strip sets it to null for index 0 and
     * otherwise to the chosen category's tabs value as text. It starts as null.
     */
    private String tabId;
    private CommuListRecyclerViewAdapter adapter;
    /**
     * Categories shown both as tabs and as popup buttons. After showSpecies, index 0 is a locally
     * made 全部 entry that carries only a title.
     */
    private List<CommunicateSpecies.CBean> speciesList;
    private CommunicateList communicateList;
    private List<CommunicateList.CBean.CommunicateListBean> communicateItems;
    private CommunicatePresenterContract presenter;
    /**
     * Triggers further pages while scrolling. showList calls setLoaded after each further-page
     * result, whether it succeeded or failed.
     */
    private EndlessScrollListener loadMoreListener;
    private Handler handler;
    private String roleType;
    //---tab和阶段登的联动--------
    private ListStageStatus stageStatus;
    private List<StageStatus> stageStatusList;
    /**
     * "0" means the screen runs without stages. Any other value enables the stage row and its
     * popup.
     */
    private String stageFlag;
    private StageStatusAdapter stageAdapter;
    private String stageName;
    boolean initialized = false;
    /**
     * Text shown in tv_all. It is also passed to the adapter after each successful load.
     */
    private String selectedTitle = "请选择分类";

    /**
     * Inflated once and used as the category popup's content. The stage popup is built with it but
     * replaces it with its own layout before showing.
     */
    View popupView;
    /**
     * Holds the RxBus subscription so onDestroy can dispose of it.
     */
    CompositeDisposable disposables;
    private boolean popupShowing = false;
    /**
     * 1-based page index. Every refresh resets it to 1, load-more pre-increments it, and a failed
     * further page steps it back, so 3 becomes 2 after a failed third page.
     */
    private int pageNo = 1;
    /**
     * Stage filter sent with every list request. It is 0 when stages are off or no starting stage
     * was found.
     */
    private int stageId = 0;
    /**
     * Copied into the stage adapter's lock mode. It decides which isLock values the stage popup
     * accepts.
     */
    private boolean isOpenStage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicate_);
        // Binding must follow setContentView so the views exist; every bound field used below
        // depends on it.
        ButterKnife.bind(this);
        context2 = this;
        stageStatusList = new ArrayList<>();
        presenter = new CommunicatePresenter(this);
        speciesList = new ArrayList<>();
        communicateItems = new ArrayList<>();
        handler = new Handler();
        disposables = new CompositeDisposable();
        titleName = SpUtils.getString(context2, "title_name");
        ptCode = SpUtils.getString(context2, "ptcode");
        // --＞判断是否有阶段的逻辑
        Intent intent = getIntent();
        // With isStage other than "0", the intent must also carry a learn_status bundle whose
        // "stage" entry is a ListStageStatus.
        stageFlag = intent.getStringExtra("isStage");
        roleType = intent.getStringExtra("roleType");
        if (stageFlag.equals("0")) {
            ll_stag.setVisibility(View.GONE);
            stageId = 0;
        } else {
            ll_stag.setVisibility(View.VISIBLE);
            final Bundle bundleExtra = intent.getBundleExtra("learn_status");
            // A missing or wrongly typed entry is only logged. stageStatus then stays null,
            // stageName stays null, and the stage adapter gets the empty list made above.
            try {
                stageStatus = (ListStageStatus) bundleExtra.getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stageStatus != null) {
                isOpenStage = stageStatus.isOpenStage();
                // The starting stage is chosen in priority order: first the extra bean's stage if
                // it has a name, then, when stages are open, the first entry whose isLock is "0"
                // or "1", and otherwise entry 0. All three run only when an extra bean exists;
                // without one stageId stays 0.
                if (stageStatus.getExtraBean() != null) {
                    if(stageStatus.getExtraBean().getStageName()!=null) {
                        stageName=stageStatus.getExtraBean().getStageName();
                        stageId=stageStatus.getExtraBean().getStageId();
                        if (stageStatus.getExtraBean().isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                    }else if(stageStatus.isOpenStage()){
                        // Both branches break at the first match, so isLock values
                        // ["true","1","0"] pick index 1. If nothing matches, stageName, stageId
                        // and title_status are left as they were.
                        for (int i = 0; i < stageStatus.getStatusList().size(); i++) {
                            if(stageStatus.getStatusList().get(i).isLock().equals("0")||
                                    stageStatus.getStatusList().get(i).isLock().equals("1")){
                                stageName=stageStatus.getStatusList().get(i).getStageName();
                                stageId=stageStatus.getStatusList().get(i).getStageId();
                                if (stageStatus.getStatusList().get(i).isPasse()) {
                                    title_status.setText("(已完成)");
                                    break;
                                } else {
                                    title_status.setText("(未完成)");
                                    break;
                                }
                            }
                        }
                    }else {
                        // Requires at least one entry in the status list.
                        stageName = stageStatus.getStatusList().get(0).getStageName();
                        stageId = stageStatus.getStatusList().get(0).getStageId();
                        if (stageStatus.getStatusList().get(0).isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
                        }
                    }


                }
                // Stage popup clicks index into this list by position, so its order must match the
                // list given to the adapter.
                stageStatusList = stageStatus.getStatusList();
            }
            title_stage.setText(stageName);
            stageAdapter = new StageStatusAdapter(context2, stageStatusList);
            // Lock mode must be set before the popup is first shown, because item clicks read it
            // back through isLockMode.
            stageAdapter.setLockMode(isOpenStage);
        }
        // Order matters. The popup must exist before any click reaches it. initRecyclerView
        // creates the adapter and the load-more listener before it may call loadCommunicates, and
        // showList relies on both.
        initPopupView();
        LogUtil.e("----");
        initRecyclerView();
        setupListeners();
        // An external sync reloads both the categories and the list from page 1.
        SyncNotifier.setListener(new SyncNotifier.Listener() {
            @Override
            public void onSync() {
                loadCommunicates();
            }
        });
        // Both event types reload the list from page 1 as a refresh. The subscription is kept in
        // disposables.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // Both event kinds trigger the same page-1 reload; the event's tag plays no part
                // in it.
                if (o instanceof RefreshEvent) {
                    RefreshEvent event = (RefreshEvent) o;
                    event.getTag();
                    pageNo = 1;
                    presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
                } else if (o instanceof CommunicateSHDetailActivity.ReloadEvent) {
                    pageNo = 1;
                    presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
                }
            }

            @Override
            public void onComplete() {

            }

            // Errors are ignored. Under the RxJava contract, no further events reach this observer
            // after one.
            @Override
            public void onError(Throwable e) {
            }


        });


    }

    // load Communicate list data!
    private void loadCommunicates() {
        // Categories and page 1 are requested together. tabId is not reset here, so the list keeps
        // the current category filter.
        presenter.loadSpecies(stageId, roleType);
        LogUtil.e("----" + tabId + "---tab===" + stageId);
        pageNo = 1;
        presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
    }

    private void setupListeners() {
        // An EventBus event switches to the draft view. It selects each tab whose title contains
        // 草稿 (the last match wins), sets tabId to "11", and changes the label to 草稿 and the arrow
        // back. It then reloads page 1.
        EventBus.setSubscriber(new EventBus.Subscriber() {
            @Override
            public void onEvent() {
                if (speciesList != null && speciesList.size() > 0) {
                    for (int i = 0; i < speciesList.size(); i++) {
                        if (speciesList.get(i).getTitlename().contains("草稿")) {
                            mIndicator.onPageSelected(i);
                            titleAdapter.notifyDataSetChanged();
                        }
                    }
                }
                tabId = "11";
                selectedTitle = "草稿";
                tv_all.setText(selectedTitle);
                select.setImageResource(R.drawable.com_select);
                pageNo = 1;
                presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
            }
        });
        // All four views send clicks to onClick below, which dispatches on the view id.
        publish.setOnClickListener(this);
        back.setOnClickListener(this);
        select.setOnClickListener(this);
        tv_all.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // The title bar and category label are set here because they are shown before any data
        // arrives.
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(titleName);
        tv_all.setText(selectedTitle);
        ll_net.setOnClickListener(this);
        ll_stage.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts empty. showList fills it with setData on a refresh and with addData for later
        // pages.
        adapter = new CommuListRecyclerViewAdapter(new ArrayList<CommunicateList.CBean.CommunicateListBean>());
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Row delete actions are routed to the presenter as the delete listener.
        adapter.setDeleteListener(presenter);
        adapter.setStageId(stageId);
        adapter.setTitleName(selectedTitle);
        // The page argument is ignored and pageNo is pre-incremented instead. With pageNo 1, the
        // first scroll to the end asks for page 2 with refresh false.
        loadMoreListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                adapter.showLoadMore();
                presenter.loadCommunicateList("" + tabId, ++pageNo, false, stageId);
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);
        sfl.setColorSchemeResources(
                R.color.red, R.color.orange, R.color.blue, R.color.green,
                R.color.yellow, R.color.purple);
        sfl.setOnRefreshListener(this);
        // 判断网络
        if (!NetworkUtil.isNetworkAvailable(context2)) {
            if (loadingDialog4 != null) {
                loadingDialog4.dismiss();
            }
            ll_net.setVisibility(View.VISIBLE);
        } else {
            loadCommunicates();
        }
    }

    //tab切换的适配器
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter titleAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
        // Includes the 全部 entry that showSpecies puts at index 0.
        @Override
        public int getCount() {
            return speciesList.size();
        }

        // index is final so each tab's click handler keeps its own position. A click marks that
        // tab selected, stores its title, and with a network resets to page 1 and reloads for that
        // category.
        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new CategoryTabView(context);
            titleView.setText(speciesList.get(index).getTitlename());
            titleView.setTextSize(18);
            titleView.setPadding(20, 0, 0, 0);
            titleView.setNormalColor(Color.parseColor("#5c5c5c"));
            titleView.setSelectedColor(Color.parseColor("#1c99ec"));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(true);
                    titleAdapter.notifyDataSetChanged();
                    mIndicator.onPageSelected(index);
                    selectedTitle = speciesList.get(index).getTitlename();
                    if (NetworkUtil.isNetworkAvailable(context2)) {
                        // Index 0 is the 全部 entry, so it clears the filter with a null tabId.
                        if (index == 0) {
                            tabId = null;
                        } else {
                            tabId = "" + speciesList.get(index).getTabs();
                        }
                        pageNo = 1;
                        presenter.loadCommunicateList(tabId, 1, true, stageId);
                    } else {
                        Toast.makeText(context2, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return titleView;
        }

        // No indicator view is supplied, so selection shows only through the normal and selected
        // title colours set above.
        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
            return null;
        }

    };

    //初始化indicator
    private void initIndicator() {
        // Called from showSpecies each time categories arrive, so every category load replaces the
        // old navigator with a new one.
        mIndicator.setBackgroundColor(Color.WHITE);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context2);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(20);
        commonNavigator.setLeftPadding(20);
        commonNavigator.setAdapter(titleAdapter);
        mIndicator.setNavigator(commonNavigator);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_control://关闭交流界面
                finish();
                break;
            case R.id.tv_friends_control://跳转至发布交流主题界面
                Intent intent = new Intent(context2, PublishCommunicationActivity.class);
                // The publish screen receives the current stage id, which is 0 when stages are
                // off.
                intent.putExtra("stageId", stageId);
                startActivity(intent);
                break;
            case R.id.ll_no_net:
                // The bar hides only when the retry can start; otherwise the tap does nothing.
                if (NetworkUtil.isNetworkAvailable(context2)) {
                    loadCommunicates();
                    ll_net.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_stage:
                // Without stages the stage row ignores taps.
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;
            case R.id.tv_all:
            case R.id.iv_select:
                // The label first changes to 选择分类. If the popup is open, the label goes back to
                // selectedTitle and the popup closes; otherwise the arrow flips up and the popup
                // opens with the placeholder text.
                tv_all.setText("选择分类");
                if (popupWindow != null && popupWindow.isShowing()) {
                    tv_all.setText(selectedTitle);
                    popupWindow.dismiss();
                } else {
                    select.setImageResource(R.drawable.select_up);
                    showCategoryPopup();
                }
                break;
        }
    }

    private void initPopupView() {
        popupView = getLayoutInflater().inflate(R.layout.pop_communicate_list, null);
        // The last argument makes the window focusable, so it takes touches while open. Any
        // dismissal runs the listener below, which restores the arrow and the label.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                select.setImageResource(R.drawable.com_select);
                tv_all.setText(selectedTitle);
            }
        });
    }

    private void showStagePopup() {
        // Uses its own wrap-content window, separate from the category popup. Its content is swapped for
        // the stage layout below.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The popup's own content: the current title name above a list of stages.
        final View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        TextView tv_stageName = (TextView) view.findViewById(R.id.tv_stage_name);
        tv_stageName.setText(titleName);
        ListView stageLv = (ListView) view.findViewById(R.id.lv);
        stageLv.setDivider(null);
        stageLv.setAdapter(stageAdapter);
        // Highlights the stage in effect before the user picks one.
        stageAdapter.setCurrentStage(stageName);
        stageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In lock mode, "0" and "1" can be chosen and "true" is rejected as ended. Without
                // lock mode, only "true" can be chosen. So with lock mode off, an entry with
                // isLock "1" shows the 该阶段未解锁 toast.
                if (stageAdapter.isLockMode()) {
                    if (stageStatusList.get(position).isLock().equals("true")) {
                        ToastUtils.showShortToast(context2, "该阶段已结束");
                    } else if (stageStatusList.get(position).isLock().equals("0")
                            || stageStatusList.get(position).isLock().equals("1")) {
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
                        // A new stage restarts paging at page 1 with the current category.
                        pageNo = 1;
                        presenter.loadCommunicateList(tabId, 1, true, stageId);
                    } else {
                        ToastUtils.showShortToast(context2, "该阶段未解锁");
                    }
                } else {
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
                        pageNo = 1;
                        presenter.loadCommunicateList(tabId, 1, true, stageId);
                    } else {
                        ToastUtils.showShortToast(context2, "该阶段未解锁");
                    }
                }
                // The popup closes after every tap, whether the stage was accepted or not.
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + rl_title.getWidth(), location[1] + rl_title.getHeight());
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = view.getMeasuredWidth();
        // Centres the popup horizontally on the title bar. For a bar from x 0 to 1080 and a popup
        // 400 wide, x = 540 - 200 = 340. The y offset is the bar's height, with gravity 0 and
        // clipping off.
        int x = anchorRect.centerX() - (popupWidth / 2);
        popupWindow.showAtLocation(rl_title, 0, x, rl_title.getHeight());
    }

    private void showCategoryPopup() {
        popupWindow.setTouchable(true);
        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.ll_con);
        // Buttons are rebuilt from the current speciesList on every opening, so categories loaded
        // since the last opening appear.
        layout.removeAllViews();
        if (speciesList.size() > 0) {
            for (int i = 0; i < speciesList.size(); i++) {
                LinearLayout.LayoutParams yourTag = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                double l = 9.8;
                // A 9.8 dp top margin converted to pixels for the screen density. At density 3.0
                // that gives 29.4, cast down to 29.
                yourTag.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf(String.valueOf(l)), context2.getResources().getDisplayMetrics());

                if (i == speciesList.size()) {
                    yourTag.bottomMargin = 50;

                }
                yourTag.gravity = Gravity.CENTER_HORIZONTAL;
                Button button = new Button(context2);
                button.setLayoutParams(yourTag);
                button.setPadding(50, 10, 50, 10);
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.8f);
                button.setBackgroundResource(R.drawable.com_species_bg);
                button.setText(speciesList.get(i).getTitlename());
                // Captured per button so each click reads its own category.
                final int position = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetworkAvailable(context2)) {
                            // The label is taken from the button's trimmed text, which is the
                            // category title.
                            selectedTitle = button.getText().toString().trim();
                            tabId = speciesList.get(position).getTabs() + "";
                            popupShowing = false;
                            tv_all.setText(selectedTitle);
                            select.setImageResource(R.drawable.com_select);
                            pageNo = 1;
                            presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(context2, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                            popupShowing = false;
                            select.setImageResource(R.drawable.com_select);
                        }
                    }
                });
                layout.addView(button);
            }
        }
        // A transparent background so only the buttons are drawn over the list.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setClippingEnabled(false);
        // Anchored below the choose row.
        popupWindow.showAsDropDown(choose);
        popupShowing = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume. A finished task reloads the list from page 1 as a refresh.
        TaskNotifier.setCallback(new TaskNotifier.Callback() {
            @Override
            public void onComplete() {
                pageNo = 1;
                presenter.loadCommunicateList(tabId, pageNo, true, stageId);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Disposing the subscription stops RxBus events from reloading the list after the activity
        // is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        // The activity itself, stored in onCreate.
        return context2;
    }

    @Override
    public void showSpecies(CommunicateSpecies species) {
        speciesList.clear();
        speciesList = species.getC();
        CommunicateSpecies.CBean bean = new CommunicateSpecies.CBean();
        bean.setTitlename("全部");
        speciesList.add(0, bean);
        initIndicator();
    }

    @Override
    public void showList(CommunicateList list, boolean refresh) {
        if (list != null) {
            communicateList = list;
            communicateItems.clear();
            // addFlag 1 shows the publish button and 0 hides it. Any other value leaves the button
            // as it was.
            int addFlag = communicateList.getC().getAddFlag();
            if (communicateList.getStatus().equals("SUCCESS")) {
                iv_nocontent.setVisibility(View.GONE);
                sfl.setVisibility(View.VISIBLE);
                if (addFlag == 1) {
                    publish.setVisibility(View.VISIBLE);
                } else if (addFlag == 0) {
                    publish.setVisibility(View.GONE);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                // Now refers to the page just received.
                communicateItems = communicateList.getC().getCommunicateList();
                if (refresh) {
                    // Clears any earlier no-more-data state so load-more works again after a
                    // refresh.
                    adapter.setNoMoreData(false);
                    adapter.setData(communicateItems);
                    sfl.setRefreshing(false);
                } else {
                    // a further page goes in below the rows already shown
                    adapter.addData(communicateItems);
                    LogUtil.log("加载了" + communicateItems.size() + "条数据");
                    // Lets the scroll listener request another page.
                    loadMoreListener.setLoaded();
                }
                // Keeps the adapter's stage and category title in step with the current filters.
                adapter.setStageId(stageId);
                adapter.setTitleName(selectedTitle);
            } else if (communicateList.getStatus().equals("FAIL")) {
                if (addFlag == 1) {
                    publish.setVisibility(View.VISIBLE);
                } else if (addFlag == 0) {
                    publish.setVisibility(View.GONE);
                }
                if (refresh) {
                    LogUtil.e("---");
                    communicateItems.clear();
                    mRecyclerView.setVisibility(View.GONE);
                    iv_nocontent.setVisibility(View.VISIBLE);
                    sfl.setRefreshing(false);
                } else {
                    LogUtil.e("---==");
                    // Steps back so the next scroll retries the failed page: a failed page 3
                    // leaves pageNo at 2, and the next scroll asks for 3 again.
                    pageNo--;
                    adapter.loadMoreFailed();
                    loadMoreListener.setLoaded();
                }
            }
            // Runs for both SUCCESS and FAIL, closing the loading dialog if one is set.
            if (loadingDialog4 != null) {
                loadingDialog4.dismiss();
                loadingDialog4 = null;
            }
        } else {
            // A null result is treated as a failure of the request that asked for it.
            if (refresh) {
                communicateItems.clear();
                mRecyclerView.setVisibility(View.GONE);
                iv_nocontent.setVisibility(View.VISIBLE);
                sfl.setRefreshing(false);
            } else {
                // A failed further page with no rows yet also shows the empty image.
                if (communicateItems.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    iv_nocontent.setVisibility(View.VISIBLE);
                }
                pageNo--;
                adapter.loadMoreFailed();
                loadMoreListener.setLoaded();
            }
        }
    }

    @Override
    public void showMessage(String result) {
        LogUtil.e("----result--" + result);
        // SUCCESS reloads page 1 with the current filters; any other result only shows the 删除失败
        // toast.
        if (result.equals("SUCCESS")) {
            pageNo = 1;
            presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
        } else {
            Toast.makeText(context2, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, pull-to-refresh only shows a toast and the list is not reloaded.
        if (!NetworkUtil.isNetworkAvailable(context2)) {
            ToastUtils.showShortToast(context2, "暂无网络,请稍后再试");
        } else {
            pageNo = 1;
            presenter.loadCommunicateList("" + tabId, pageNo, true, stageId);
        }
    }

    /**
     * The RxBus observer in onCreate answers this event type with a page-1 reload. It carries only
     * a tag string.
     */
    public static class RefreshEvent {
        private final String tag;

        public RefreshEvent(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;

        }
    }
}
