/*
 * Shows a paged list of communication posts, filtered by a category tab and, when the launching
 * intent turns stages on, by a learning stage. onCreate reads stage and role data from the intent,
 * then initRecyclerView starts the first load. The presenter answers through showSpecies, which
 * builds the category tabs, and showList, which replaces or appends list items. Each reload path
 * (pull-down, load-more, tab or popup pick, stage pick, bus events, task callback, delete result)
 * calls presenter.loadCommunicateList with the shared selectedTabId, pageNo and stageId fields.
 * The notifier registrations and the RxBus subscription are cleared in onDestroy.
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

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.CommuListRecyclerViewAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.RefreshHeaderView;
import cn.ixvinix.zgpx.event2.EventBus;
import cn.ixvinix.zgpx.event2.SyncNotifier;
import cn.ixvinix.zgpx.event2.TaskNotifier;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.CategoryTabView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/*专递交流activity*/
public class CommuncateTeacherActivity extends ActionBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommunicateView {
    private Context mContext;
    private Handler handler;
    private PopupWindow popupWindow;
    /**
     * Category id sent with list requests. It stays null until something sets it. The all tab sets
     * it back to null, the drafts event sets "11", and a picked category stores its getTabs()
     * value as text.
     */
    private String selectedTabId;

    @Bind(R.id.iv_nocontent)
    ImageView iv_nocontent;
    private CommunicateList communicateList;
    /**
     * Categories from showSpecies, with an added "全部" entry at index 0. Tab indexes and popup
     * button indexes map straight into this list.
     */
    private List<CommunicateSpecies.CBean> speciesList;

    @Bind(R.id.ll_no_net)
    LinearLayout ll_net;
    @Bind(R.id.ll_stag)
    LinearLayout ll_stag;
    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;
    /**
     * Items currently given to the adapter. A replace load makes this the response's own list; an
     * append builds a new list.
     */
    private List<CommunicateList.CBean.CommunicateListBean> communicateItems;

    @Bind(R.id.indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.ryv)
    RecyclerView mRecyclerView;

    private Dialog loadingDialog;
    @Bind(R.id.tv_friends_control)
    TextView publish;
    private CommuListRecyclerViewAdapter listAdapter;
    private CommunicatePresenterContract presenter;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    private String titleName;
    @Bind(R.id.iv_select)
    ImageView select;
    @Bind(R.id.sfl)
    TwinklingRefreshLayout sfl;
    private String ptCode;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.rl_choose)
    RelativeLayout choose;
    private List<StageStatus> statusList;
    /**
     * Intent value "isStage". "0" hides the stage bar, keeps stageId at 0 and makes taps on the
     * stage bar do nothing.
     */
    private String stageFlag;
    private ListStageStatus stageStatus;
    private StageStatusAdapter stageAdapter;
    boolean pending = false;
    private String roleType;
    private String categoryTitle = "请选择分类";
    private boolean popupShowing = false;
    /**
     * Content view for the category popup. showStagePopup also passes it to its own PopupWindow's
     * constructor, then replaces it with the stage layout.
     */
    View popView;
    /**
     * Page of the last request. Load-more raises it before the request, and an empty, failed or
     * null load-more result lowers it again, so the next try asks for the same page. Pull-down,
     * category picks, delete success and onRefresh reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Stage sent with every list request. It is 0 when stages are off, is read from the intent's
     * stage data in onCreate, and changes on a stage popup pick.
     */
    private int stageId = 0;
    /**
     * Holds the RxBus subscription so that onDestroy can dispose it.
     */
    io.reactivex.disposables.CompositeDisposable disposables;
    private String stageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicate_teacher);
        // Every @Bind field is null until this runs, so it must come before any view access below.
        ButterKnife.bind(this);
        mContext = this;
        statusList = new ArrayList<>();
        // The presenter must exist before initRecyclerView, which hands it to the adapter as the
        // delete listener and may call loadData at once.
        presenter = new CommunicatePresenter(this);
        speciesList = new ArrayList<>();
        communicateItems = new ArrayList<>();
        handler = new Handler();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        titleName = SpUtils.getString(mContext, "title_name");
        ptCode = SpUtils.getString(mContext, "ptcode");
        Intent it = getIntent();
        stageFlag = it.getStringExtra("isStage");
        roleType = it.getStringExtra("roleType");
        // The launching intent must carry "isStage". When that value is not "0", it must also
        // carry "roleType" and a "learn_status" bundle, or the calls below fail on null.
        if (stageFlag.equals("0")) {
            ll_stag.setVisibility(View.GONE);
            stageId = 0;
        } else {
            ll_stag.setVisibility(View.VISIBLE);
            Bundle learn_status = it.getBundleExtra("learn_status");
            stageStatus = (ListStageStatus) learn_status.getSerializable("stage");
            if (stageStatus != null) {
                // The stage name, id and done text come from the extra bean when it has a stage
                // name, and otherwise from the first entry of the status list. If the extra bean
                // is null, stageName stays null and stageId stays 0, yet statusList is still taken
                // from the stage data.
                if (stageStatus.getExtraBean() != null) {
                    if (stageStatus.getExtraBean().getStageName() != null) {
                        stageName = stageStatus.getExtraBean().getStageName();
                        stageId = stageStatus.getExtraBean().getStageId();
                        if (stageStatus.getExtraBean().isPasse()) {
                            title_status.setText("(已完成)");
                        } else {
                            title_status.setText("(未完成)");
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
                }
                statusList = stageStatus.getStatusList();
            }
            title_stage.setText(stageName);
            // Only roleType "1" shows the completed or not-completed text next to the stage name.
            if (roleType.equals("1")) {
                title_status.setVisibility(View.VISIBLE);
            } else {
                title_status.setVisibility(View.GONE);
            }
            // The stage adapter is built here but is attached to a list only when showStagePopup
            // opens.
            stageAdapter = new StageStatusAdapter(mContext, statusList);
            stageAdapter.setDisplayMode(roleType);
        }
        // initPopup must run before showCategoryPopup can be used. initRecyclerView runs after the
        // stage fields are settled, because it passes stageId to the adapter and may start
        // loading.
        initPopup();
        LogUtil.e("----");
        initRecyclerView();
        setListeners();

        // Sync events reload both the categories and the list from page 1.
        SyncNotifier.setListener(new SyncNotifier.Listener() {
            @Override
            public void onSync() {
                loadData();
            }
        });
        // Refresh and reload events re-request the current category and stage from page 1 with the
        // replace flag set.
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Registering the disposable here lets disposables.dispose() in onDestroy end this
                // subscription.
                disposables.add(disposable);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof CommuncateActivity.RefreshEvent) {
                    pageNo = 1;
                    presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
                } else if (o instanceof CommunicateSHDetailActivity.ReloadEvent) {
                    pageNo = 1;
                    presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
                    LogUtil.e("--------==-----");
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

    /**
     * Requests the categories and page 1 of the list with the replace flag. Categories come back
     * through showSpecies and items through showList.
     */
    private void loadData() {
        presenter.loadSpecies(stageId, roleType);
        pageNo = 1;
        presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
    }

    private void setListeners() {
        // Switch to the drafts category and reload the list
        EventBus.setSubscriber(new EventBus.Subscriber() {
            @Override
            public void onEvent() {
                // The loop has no break, so each tab whose title contains the drafts word is
                // selected in turn, and the last match stays highlighted. The id "11" is set even
                // when no tab matches.
                if (speciesList != null && speciesList.size() > 0) {
                    for (int i = 0; i < speciesList.size(); i++) {
                        if (speciesList.get(i).getTitlename().contains("草稿")) {
                            mIndicator.onPageSelected(i);
                            tabAdapter.notifyDataSetChanged();
                        }
                    }
                }
                selectedTabId = "11";
                categoryTitle = "草稿";
                tv_all.setText(categoryTitle);
                select.setImageResource(R.drawable.com_select);
                pageNo = 1;
                presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
            }
        });
        publish.setOnClickListener(this);
        back.setOnClickListener(this);
        select.setOnClickListener(this);
        tv_all.setOnClickListener(this);
    }

    /**
     * Fills the title bar, wires the list adapter and the refresh layout, then either shows the
     * no-network bar or starts the first load.
     */
    private void initRecyclerView() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(titleName);
        tv_all.setText(categoryTitle);
        ll_net.setOnClickListener(this);
        ll_stage.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new CommuListRecyclerViewAdapter(new ArrayList<CommunicateList.CBean.CommunicateListBean>());
        // Supplies the adapter's load-more row layout. Paging itself is driven by sfl's footer
        // below.
        listAdapter.setLoadMoreAdapter(new LoadMoreAdapter(CommuncateTeacherActivity.this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        mRecyclerView.setAdapter(listAdapter);
        // Delete actions in list rows go to the presenter. Their result returns through
        // showMessage.
        listAdapter.setDeleteListener(presenter);
        listAdapter.setStageId(stageId);
        listAdapter.setTitleName(categoryTitle);
        sfl.setHeaderView(new RefreshHeaderView());
        sfl.setBottomView(new LoadMoreFooterView());
        // A pull-down re-enables load-more and restores the load-more footer, because an exhausted
        // load-more in showList disables it and swaps in NoMoreFooterView.
        sfl.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNo = 1;
                sfl.setEnableRefresh(true);
                sfl.setEnableLoadmore(true);
                sfl.setBottomView(new LoadMoreFooterView());
                presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request. For example, going from page 2 to 3 with
                // an empty or failed response makes showList lower pageNo back to 2, so the next
                // try asks for page 3 again.
                pageNo++;
                presenter.loadCommunicateList("" + selectedTabId, pageNo, false, stageId);
            }
        });
        // Without a network nothing is requested, and the no-network bar is shown instead. Tapping
        // it retries through onClick.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ll_net.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }
    }

    /**
     * Called from showSpecies once speciesList is filled, because tabAdapter reads its count and
     * titles from that list. The paddings are in pixels.
     */
    private void initIndicator() {
        mIndicator.setBackgroundColor(Color.WHITE);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(mContext);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(20);
        commonNavigator.setLeftPadding(20);
        commonNavigator.setAdapter(tabAdapter);
        mIndicator.setNavigator(commonNavigator);
    }

    /**
     * Builds one title view per speciesList entry. Tapping a tab selects it and reloads page 1 for
     * that category.
     */
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter tabAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return speciesList.size();
        }

        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(final Context context, final int index) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new CategoryTabView(context);
            simplePagerTitleView.setText(speciesList.get(index).getTitlename());
            simplePagerTitleView.setTextSize(18f);
            simplePagerTitleView.setPadding(20, 0, 0, 0);
            simplePagerTitleView.setNormalColor(Color.parseColor("#5c5c5c"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#1c99ec"));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(true);
                    // notifyDataSetChanged rebuilds the title views, and onPageSelected(index)
                    // then marks the tapped tab as selected.
                    tabAdapter.notifyDataSetChanged();
                    mIndicator.onPageSelected(index);
                    categoryTitle = speciesList.get(index).getTitlename();
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        // Index 0 is the "全部" entry that showSpecies adds with only a title set,
                        // so it sends a null category id. Other tabs send their getTabs() value as
                        // text.
                        if (index == 0) {
                            selectedTabId = null;
                        } else {
                            selectedTabId = speciesList.get(index).getTabs() + "";
                        }
                        pageNo = 1;
                        presenter.loadCommunicateList(selectedTabId, pageNo, true, stageId);
                    } else {
                        Toast.makeText(mContext, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
            // No indicator view is supplied, so tab selection shows only through the title colors.
            return null;
        }
    };


    @Override
    public void onClick(View v) {
        // One handler covers back, publish, no-network retry, the stage bar and the category
        // toggle.
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.tv_friends_control:
                Intent intent = new Intent(mContext, PublishCommunicationActivity.class);
                // The publish screen receives the current stageId.
                intent.putExtra("stageId", stageId);
                startActivity(intent);
                break;
            case R.id.ll_no_net:
                // Retries only once the network is back; otherwise the bar stays and nothing is
                // requested.
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    loadData();
                    ll_net.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_stage:
                if (!stageFlag.equals("0")) {
                    showStagePopup();
                }
                break;
            case R.id.tv_all:
            case R.id.iv_select:
                // Acts as a toggle. While the popup opens, the text reads the choose prompt.
                // Closing it, here or through onDismiss, restores categoryTitle.
                tv_all.setText("选择分类");
                if (popupWindow != null && popupWindow.isShowing()) {
                    tv_all.setText(categoryTitle);
                    popupWindow.dismiss();
                } else {
                    select.setImageResource(R.drawable.select_up);
                    showCategoryPopup();
                }
                break;
        }
    }

    /**
     * Creates one full-screen, focusable popup that is reused for every category pick. Its dismiss
     * listener resets the arrow icon and the category text however the popup closes.
     */
    private void initPopup() {
        popView = getLayoutInflater().inflate(R.layout.pop_communicate_list, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                select.setImageResource(R.drawable.com_select);
                tv_all.setText(categoryTitle);

            }
        });
    }


    /**
     * Each call builds a new local PopupWindow that hides the field of the same name, so
     * dismissing it inside the item listener closes only this stage popup.
     */
    private void showStagePopup() {
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_stage_name);
        tv_name.setText(titleName);
        final ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setDivider(null);
        lv.setAdapter(stageAdapter);
        stageAdapter.setCurrentStage(stageName);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only entries whose isLock() text is "true" can be picked. Any other value shows
                // a toast and leaves the stage unchanged.
                if (statusList.get(position).isLock().equals("true")) {
                    title_stage.setText(statusList.get(position).getStageName());
                    stageId = statusList.get(position).getStageId();
                    stageName = statusList.get(position).getStageName();
                    if (statusList.get(position).isPasse()) {
                        title_status.setText("(已完成)");
                    } else {
                        title_status.setText("(未完成)");
                    }
                    stageAdapter.setCurrentStage(stageName);
                    stageAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    // Keeps the current category and reloads page 1 for the new stage.
                    presenter.loadCommunicateList(selectedTabId, pageNo, true, stageId);
                } else {
                    ToastUtils.showShortToast(mContext, "该阶段未解锁");
                }
                // The popup closes whether or not the pick was accepted.
                popupWindow.dismiss();
            }

        });
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect anchor = new Rect(location[0], location[1], location[0] + rl_title.getWidth(), location[1] + rl_title.getHeight());
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = view.getMeasuredWidth();
        // Centers the popup under rl_title. For example, rl_title at x 0 and 1080 px wide gives
        // centerX 540; a popup 400 px wide then starts at 540 - 200 = 340.
        int distanceFromLeft = anchor.centerX() - popupWidth / 2;
        // The y value is rl_title's height counted from the top of the window, not from the screen
        // position stored in location.
        popupWindow.showAtLocation(rl_title, Gravity.NO_GRAVITY, distanceFromLeft, rl_title.getHeight());

    }

    /**
     * Rebuilds one button per category on every show, so the popup always reflects the latest
     * speciesList.
     */
    private void showCategoryPopup() {
        popupWindow.setTouchable(true);
        LinearLayout ll = (LinearLayout) popView.findViewById(R.id.ll_con);
        ll.removeAllViews();
        if (speciesList.size() > 0) {
            for (int i = 0; i < speciesList.size(); i++) {
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts 9.8 dp to whole pixels. For example, at density 3.0 this gives 29.4,
                // which is cut to 29 px.
                lp.topMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, Double.valueOf(9.8).floatValue(), mContext.getResources().getDisplayMetrics());
                if (i == speciesList.size() - 1) {
                    // Only the last button gets an extra 50 px bottom margin.
                    lp.bottomMargin = 50;
                }
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                final Button button = new Button(mContext);
                button.setLayoutParams(lp);
                button.setPadding(50, 10, 50, 10);
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 13.8);
                button.setBackgroundResource(R.drawable.com_species_bg);
                button.setText(speciesList.get(i).getTitlename());
                final int index = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetworkAvailable(mContext)) {
                            categoryTitle = button.getText().toString().trim();
                            selectedTabId = speciesList.get(index).getTabs() + "";
                            popupShowing = false;
                            tv_all.setText(categoryTitle);
                            select.setImageResource(R.drawable.com_select);
                            pageNo = 1;
                            presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
                            // Dismissing fires the onDismiss listener from initPopup, which sets
                            // the text and arrow icon once more.
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(mContext, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                            popupShowing = false;
                            select.setImageResource(R.drawable.com_select);
                        }

                    }
                });
                ll.addView(button);
            }
        }
        // A color of 0 makes the popup background fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(00000000));
        popupWindow.setClippingEnabled(false);
        // Drops the popup below rl_choose.
        popupWindow.showAsDropDown(choose);
        popupShowing = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so a finished task reloads this screen's list from page 1.
        TaskNotifier.setCallback(new TaskNotifier.Callback() {
            @Override
            public void onComplete() {
                pageNo = 1;
                presenter.loadCommunicateList(selectedTabId, pageNo, true, stageId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposes the RxBus subscription and clears the three static registrations before the
        // base class finishes destruction.
        disposables.dispose();
        SyncNotifier.setListener(null);
        EventBus.setSubscriber(null);
        TaskNotifier.setCallback(null);
        super.onDestroy();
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
    public Context getContext() {
        return mContext;
    }


    @Override
    public void showSpecies(CommunicateSpecies species) {
        // Clears the old list and then replaces it with the server's list. It prepends a "全部"
        // entry and rebuilds the tab navigator. species.getC() must return a non-null list that
        // accepts add(0, ...).
        speciesList.clear();
        speciesList = species.getC();
        CommunicateSpecies.CBean cBean = new CommunicateSpecies.CBean();
        cBean.setTitlename("全部");
        speciesList.add(0, cBean);
        initIndicator();
    }

    /**
     * A true flag means page 1 replaces the list; false means a load-more page is appended. The
     * branches cover success with items, success with no items, "FAIL", and a null response.
     */
    @Override
    public void showList(CommunicateList communicateList, boolean flag) {
        if (communicateList != null) {
            this.communicateList = communicateList;
            if (flag) {
                communicateItems.clear();
            }
            // getC() is read before the status check, so a non-null response needs a non-null c.
            // An addFlag of 1 shows the publish button, 0 hides it, and any other value leaves it
            // as it is.
            int addFlag = this.communicateList.getC().getAddFlag();
            if (this.communicateList.getStatus().equals("SUCCESS")) {
                if (addFlag == 1) {
                    publish.setVisibility(View.VISIBLE);
                } else if (addFlag == 0) {
                    publish.setVisibility(View.GONE);
                }
                if (this.communicateList.getC().getCommunicateList() != null && this.communicateList.getC().getCommunicateList().size() > 0) {
                    iv_nocontent.setVisibility(View.GONE);
                    sfl.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    List<CommunicateList.CBean.CommunicateListBean> pageItems = communicateList.getC().getCommunicateList();
                    // For example, with 10 items shown and a load-more page of 10, the new list
                    // holds 20 items and is given to the adapter.
                    if (flag) {
                        communicateItems = pageItems;
                    } else {
                        communicateItems = new ArrayList<>(communicateItems);
                        communicateItems.addAll(pageItems);
                    }
                    if (flag) {
                        // On a replace, the adapter's own load-more row is turned off; sfl's
                        // footer keeps handling paging.
                        listAdapter.setLoadMoreEnabled(false);
                        listAdapter.setItems(communicateItems);
                        sfl.finishRefreshing();
                    } else {
                        listAdapter.setItems(communicateItems);
                        sfl.finishLoadmore();
                        LogUtil.logInfo("加载了" + communicateItems.size() + "条数据");
                    }
                    listAdapter.setStageId(stageId);
                    listAdapter.setTitleName(categoryTitle);
                } else {
                    sfl.setVisibility(View.VISIBLE);
                    // An empty first page shows the empty image. An empty later page undoes the
                    // page increment, disables load-more and shows the no-more footer until a
                    // pull-down turns it back on.
                    if (flag) {
                        communicateItems.clear();
                        mRecyclerView.setVisibility(View.GONE);
                        iv_nocontent.setVisibility(View.VISIBLE);
                        sfl.finishRefreshing();
                    } else {
                        pageNo--;
                        sfl.finishLoadmore();
                        sfl.setEnableLoadmore(false);
                        sfl.setBottomView(new NoMoreFooterView());

                    }
                }
            } else if (this.communicateList.getStatus().equals("FAIL")) {
                if (addFlag == 1) {
                    publish.setVisibility(View.VISIBLE);
                } else if (addFlag == 0) {
                    publish.setVisibility(View.GONE);
                }
                if (flag) {
                    LogUtil.e("---");
                    communicateItems.clear();
                    mRecyclerView.setVisibility(View.GONE);
                    iv_nocontent.setVisibility(View.VISIBLE);
                    sfl.finishRefreshing();

                } else {
                    LogUtil.e("---==");
                    pageNo--;
                    sfl.finishLoadmore();
                    sfl.setEnableLoadmore(false);
                    sfl.setBottomView(new NoMoreFooterView());
                }
            }
            // The loading dialog is closed and dropped only when the response is non-null.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } else {
            if (flag) {
                communicateItems.clear();
                mRecyclerView.setVisibility(View.GONE);
                iv_nocontent.setVisibility(View.VISIBLE);
                sfl.finishRefreshing();
            } else {
                // On a null load-more response, the empty image appears only when nothing has been
                // loaded yet.
                if (communicateItems.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    iv_nocontent.setVisibility(View.VISIBLE);
                }
                pageNo--;
                sfl.finishLoadmore();
                sfl.setEnableLoadmore(false);
                sfl.setBottomView(new NoMoreFooterView());
            }
        }

    }

    /**
     * result must be non-null. "SUCCESS" reloads page 1 of the current category and stage; any
     * other value shows the delete-failure toast.
     */
    @Override
    public void showMessage(String result) {
        LogUtil.e("----result--" + result);
        if (result.equals("SUCCESS")) {
            pageNo = 1;
            presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
        } else {
            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        presenter.loadCommunicateList("" + selectedTabId, pageNo, true, stageId);
    }
}
