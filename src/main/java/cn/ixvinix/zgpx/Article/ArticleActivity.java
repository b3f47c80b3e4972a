/*
 * Shows a paged list of articles, filtered by a category tab and, when stages are enabled, by a
 * learning stage. `onCreate` reads the intent extras and picks the starting stage, then builds the
 * popup, the views and the click handlers in that order, and subscribes to RxBus events.
 * `refreshData` fetches the category titles and the first page. `loadPage` sends the shared
 * filters (`page`, `status`, `type`, `stageId`) and hands the reply to `refreshCallback`, which
 * replaces the rows, or to `loadMoreCallback`, which appends them. Choosing a tab, choosing a
 * dropdown entry, a draft event or a stage pick each update these filters and then reload page 1.
 */
package cn.ixvinix.zgpx.Article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.ArticleListRecyclerViewAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.ArticleList;
import cn.ixvinix.zgpx.bean.ArticleTitle;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.CategoryPagerTitleView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 文章
 *
 */

public class ArticleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Found in `initViews`; refresh replies show or hide it through `addFlag`, and tapping it
     * opens `PublishArticleActivity` with the current `stageId`.
     */
    TextView friendsControl;
    LinearLayout personalControl;
    private ArticleListRecyclerViewAdapter adapter;
    ImageView selectIcon;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Holds the RxBus subscription so that `onDestroy` can clear it and events stop reaching a
     * finished activity.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    RelativeLayout chooseLayout;
    /**
     * Label of the current category, shown in `tv_all` and handed to the adapter; the default
     * matches the "全部" entry that `loadTitles` inserts.
     */
    String categoryName = "全部";
    @Bind(R.id.iv_nocontent)
    ImageView mNocontent;
    /**
     * `status` and `type` are request filters sent by `loadPage`; 11 and "All" are the values
     * `loadTitles` gives the inserted "全部" entry, so the first list matches that tab.
     */
    int status = 11;
    String type = "All";
    boolean isPopupShowing = false;
    /**
     * Starts as an empty list in `onCreate`, so `titleAdapter` reports zero tabs until titles
     * arrive; it is replaced by the server list in `loadTitles` and read by the tabs, the dropdown
     * and the RxBus handler.
     */
    List<ArticleTitle.CBean> titleList;
    ArticleTitle articleTitle;
    Handler handler;
    LinearLayout noNetLayout;
    TextView noticeTitle;
    @Bind(R.id.indicator)
    MagicIndicator mIndicator;
    String tabs;
    private String noticeName;
    /**
     * Page number counted from 1: a refresh resets it to 1, a load-more adds 1, and a failed
     * load-more subtracts 1 again so the next scroll asks for the same page.
     */
    int page = 1;
    /**
     * Created by `refreshData` and dismissed by whichever of the title, refresh or load-more
     * callbacks finishes; it is null until the first `refreshData`, hence the null checks.
     */
    Dialog loadingDialog2;
    Dialog waitDialog;
    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;
    @Bind(R.id.ll_stag)
    LinearLayout ll_is_stage;
    @Bind(R.id.tv_stage)
    TextView tv_stage;
    private String stageName;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    boolean initialized = false;
    @Bind(R.id.ll_title)
    RelativeLayout rl_title;
    private ListStageStatus learnStatus;
    private List<StageStatus> stageStatuses;
    private StageStatusAdapter stageAdapter;
    /**
     * "0" turns the stage bar off; `onCreate` calls `equals` on it, so the intent must carry this
     * extra.
     */
    private String isStage;
    /**
     * Sent by `loadTitles` under `ApiConstants.KEY_ROLE_TYPE`; `roleType + ""` sends the text
     * "null" when the extra is missing.
     */
    private String roleType;

    /**
     * Supplies one tab per `titleList` entry to the `CommonNavigator` built in `initIndicator`.
     */
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter titleAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // Reads the size live, so a later `notifyDataSetChanged` picks up the replaced list.
            return titleList.size();
        }

        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
            final CategoryPagerTitleView simplePagerTitleView = new CategoryPagerTitleView(context);
            simplePagerTitleView.setText(titleList.get(index).getTitlename());

            simplePagerTitleView.setTextSize(18);
            simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#1c99ec"));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the tapped title selected, redraws all titles and moves the indicator
                    // to this index so the colours follow the choice.
                    view.setSelected(true);
                    titleAdapter.notifyDataSetChanged();
                    mIndicator.onPageSelected(index);
                    categoryName = titleList.get(index).getTitlename();
                    // The category label changes even offline, but the filters change and the list
                    // reloads only when connected; offline the user gets a toast instead.
                    if (NetworkUtil.isConnected(ArticleActivity.this.context)) {
                       status = titleList.get(index).getStatus();
                        type = titleList.get(index).getType();

                        // A missing type from the server becomes "", so `loadPage` never sends a
                        // null type parameter.
                        if (type == null) type = "";

                        loadPage(refreshCode);


                    } else {
                        Toast.makeText(ArticleActivity.this.context, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
            // Returning null leaves the tab row without an indicator line.
            return null;
        }
    };

    /**
     * Handles first-page replies; a refresh replaces what the list showed before.
     */
    StringCallback refreshCallback = new StringCallback() {

        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the rows already shown stay; only the dialog, a snackbar and the swipe
            // spinner are handled.
            e.printStackTrace();
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            Snackbar.make(mRecyclerView, "网络异常，请重试", Snackbar.LENGTH_SHORT)
                    .show();

            srl.setRefreshing(false);
        }


        public void handleResponse(String json, int id) {
            Gson gson = new Gson();
            // The reply is parsed without a null check, so an empty body fails at
            // `list.getStatus()`.
            ArticleList list = gson.fromJson(json
                    , new TypeToken<ArticleList>() {
                    }.getType());

            // `addFlag` stays 0 when `c` is missing, which hides the write button; 1 shows it, and
            // any other value leaves the visibility as it was.
            int addFlag = 0;
            if (list.getC() != null) addFlag = list.getC().getAddFlag();
            if (addFlag == 1) {

                friendsControl.setVisibility(View.VISIBLE);
            } else if (addFlag == 0) {
                friendsControl.setVisibility(View.GONE);
            }
            // Only "SUCCESS" replaces the rows; "FAIL" and any other status hide the content and
            // show the empty-state image.
            if (list.getStatus().equals("SUCCESS")) {
                ll_content.setVisibility(View.VISIBLE);
                List<ArticleList.CBean.CommunicateListBean> communicateList = list.getC().getCommunicateList();
                // Clears any end-of-list state left by an earlier load-more; the new first page
                // replaces the rows shown before.
                adapter.setNoMoreData(false);
                adapter.setData(communicateList);
                adapter.setStageId(stageId);
                adapter.setCategoryName(categoryName);
                adapter.setType(type);

            } else if (list.getStatus().equals("FAIL")) {
                ll_content.setVisibility(View.GONE);
                mNocontent.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
                mNocontent.setVisibility(View.VISIBLE);
            }
            // The dialog and spinner are cleared for every status, so a failed reply does not
            // leave the spinner turning.
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            srl.setRefreshing(false);

        }
    };
    /**
     * These two codes tell `loadPage` what kind of request to make; they only need to differ from
     * each other.
     */
    private int loadMoreCode = 11;
    private int refreshCode = 22;
    /**
     * Created in `initViews`; each load-more outcome calls `setLoaded` on it so that further
     * scrolling can request the next page.
     */
    private EndlessScrollListener loadMoreListener;
    StringCallback loadMoreCallback = new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Undoes the page increment from `loadPage` and shows the footer's error state, so the
            // same page is requested again next time.
            e.printStackTrace();
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            Snackbar.make(mRecyclerView, "网络异常，请重试", Snackbar.LENGTH_SHORT)
                    .show();
            page--;
            adapter.showLoadError();
            loadMoreListener.setLoaded();
        }

        public void handleResponse(String json, int id) {
            Gson gson = new Gson();
            ArticleList list = gson.fromJson(json
                    , new TypeToken<ArticleList>() {
                    }.getType());
            // "SUCCESS" appends the page through `updateItems`; anything else counts as the end of
            // the list, e.g. a FAIL for page 3 puts `page` back to 2 and shows the no-more-data
            // footer.
            if (list.getStatus().equals("SUCCESS")) {
                ll_content.setVisibility(View.VISIBLE);
                List<ArticleList.CBean.CommunicateListBean> communicateList = list.getC().getCommunicateList();
                adapter.setStageId(stageId);
                adapter.setCategoryName(categoryName);
                adapter.setType(type);
                adapter.updateItems(communicateList);
                LogUtil.log("加载了" + communicateList.size() + "条数据");

                loadMoreListener.setLoaded();
            } else if (list.getStatus().equals("FAIL")) {
                page--;
                adapter.showNoMoreData();
                loadMoreListener.setLoaded();
            } else {
                page--;
                adapter.showNoMoreData();
                loadMoreListener.setLoaded();
            }
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before `setContentView`, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_article);
        // Fills every `@Bind` field; the code below relies on `ll_is_stage`, `title_status` and
        // the others being set.
        ButterKnife.bind(this);
        titleList = new ArrayList<>();
        handler = new Handler();


        noticeName = cn.ixvinix.zgpx.util.SpUtils.getString(context, "noticeName");

        Intent intent = getIntent();
        isStage = intent.getStringExtra("isStage");
        roleType = intent.getStringExtra("roleType");

        // With stages off, the stage bar is hidden and `stageId` 0 is sent. Otherwise the stage
        // data is read from the "learn_status" bundle; a failed read or cast is caught and leaves
        // `learnStatus` null.
        if (isStage.equals("0")) {
            ll_is_stage.setVisibility(View.GONE);
            stageId = 0;
        } else {
            ll_is_stage.setVisibility(View.VISIBLE);
            Bundle bundle = intent.getBundleExtra("learn_status");
            try {
                learnStatus = (ListStageStatus) bundle.getSerializable("stage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (learnStatus != null) {
                openStage = learnStatus.isOpenStage();
                // Stage choice: a named stage in the extra bean wins. Failing that, with open
                // stages the first entry whose `isLock` is "0" or "1" is used, e.g. locks
                // ["true","1","0"] pick index 1. Otherwise entry 0 is used. An empty status list
                // throws, and the exception is caught with no stage chosen.
                if (learnStatus.getExtraBean() != null) {

                    if (learnStatus.getExtraBean().getStageName() != null) {
                        stageName = learnStatus.getExtraBean().getStageName();
                        stageId = learnStatus.getExtraBean().getStageId();
                        if (learnStatus.getExtraBean().isPassed())
                            title_status.setText("(已完成)");
                        else title_status.setText("(未完成)");
                    } else {

                        try {
                            if (learnStatus.isOpenStage()) {
                                for (int i = 0; i < learnStatus.getStatusList().size(); i++) {
                                    if (learnStatus.getStatusList().get(i).isLock().equals("0") ||
                                            learnStatus.getStatusList().get(i).isLock().equals("1")) {
                                        stageName = learnStatus.getStatusList().get(i).getStageName();
                                        stageId = learnStatus.getStatusList().get(i).getStageId();
                                        if (learnStatus.getStatusList().get(i).isPasse())
                                            title_status.setText("(已完成)");
                                        else title_status.setText("(未完成)");
                                        break;
                                    }
                                }
                            } else {
                                stageName = learnStatus.getStatusList().get(0).getStageName();
                                stageId = learnStatus.getStatusList().get(0).getStageId();
                                if (learnStatus.getStatusList().get(0).isPasse())
                                    title_status.setText("(已完成)");
                                else title_status.setText("(未完成)");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // The popup's item clicks index this list by position, so it has to be the same
                // list the stage adapter shows.
                stageStatuses = learnStatus.getStatusList();


            }
            // Runs even when no stage was found, in which case `stageName` is still null.
            title_stage.setText(stageName);


            // Lock mode follows `openStage`; `showStagePopup` reads the `isLock` values
            // differently in each mode.
            stageAdapter = new StageStatusAdapter(context, stageStatuses);
            stageAdapter.setLockMode(openStage);

        }

        // Order matters: `bindClicks` sets listeners on views that `initViews` looks up, and
        // `initViews` also starts the first load.
        initPopup();
        initViews();

        bindClicks();
        // Any `NameHolder` event reloads page 1 with the current filters; the name "cg" first
        // switches to status 10, type "cg" and category "草稿". Other event types are ignored.
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof NameHolder) {
                    if ("cg".equals(((NameHolder) o).getName())) {

                        LogUtil.e("-------cg");
                        type = "cg";
                        categoryName = "草稿";
                        status = 10;
                        type = "cg";
                        if (titleList != null && titleList.size() > 0) {
                            // Every title is checked, so if several contain "草稿" the last one ends
                            // up selected.
                            for (int i = 0; i < titleList.size(); i++) {
                                if (titleList.get(i).getTitlename().contains("草稿")) {
                                    mIndicator.onPageSelected(i);
                                    categoryName = titleList.get(i).getTitlename();
                                    titleAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else {
                        LogUtil.e("-------+++++");


                    }

                    loadPage(refreshCode);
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Cleared before `super.onDestroy()` so that no further RxBus event triggers a reload.
        disposables.clear();
        super.onDestroy();

        if (loadingDialog2 == null) {
            loadingDialog2 = null;
        }

        if (waitDialog == null) {
            waitDialog = null;
        }


    }

    /**
     * Runs after each successful title load and builds a fresh navigator, so the tab row shows the
     * new `titleList`.
     */
    private void initIndicator() {

        mIndicator.setBackgroundColor(Color.WHITE);

        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(20);
        commonNavigator.setLeftPadding(20);
        commonNavigator.setAdapter(titleAdapter);

        mIndicator.setNavigator(commonNavigator);
    }

    PopupWindow popupWindow;

    /**
     * The popup is built once and reused; `showCategoryPopup` refills its content on each show. It
     * takes focus and accepts outside touches, so tapping outside it dismisses it.
     */
    private void initPopup() {

        View contentView = getLayoutInflater().inflate(R.layout.pop_communicate_list, null);

        popupWindow = new PopupWindow
                (contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the arrow icon and puts back the category label that `onClick` replaced
                // with "选择分类".
                selectIcon.setImageResource(R.drawable.com_select);
                tv_all.setText(categoryName);

            }
        });


    }

    private void bindClicks() {
        friendsControl.setOnClickListener(this);//写文章
        personalControl.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        ll_stage.setOnClickListener(this);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Titles and the first page load at the same time; both callbacks dismiss this dialog, so
        // it closes when the first reply arrives.
        loadingDialog2 = DialogUtils.showLoadingDialog(context);
        loadTitles();
        loadPage(refreshCode);
    }

    /**
     * The parameter `type` is the request-kind code and hides the filter field, which is why the
     * field is written as `this.type`; any other code leaves `page` unchanged.
     */
    private void loadPage(int type) {
        if (type == refreshCode)
            page = 1;
        if (type == loadMoreCode)
            page++;
        String projectId = cn.ixvinix.zgpx.util.SpUtils.getString(this, "nowProjectId");
        String ptcode = cn.ixvinix.zgpx.util.SpUtils.getString(context, "ptcode");
        String userId = cn.ixvinix.zgpx.util.SpUtils.getString(context, "homeworkuserid");
        String url = UrlConfig.articleListPageUrl;
        String curPage = +page + "";
        LogUtil.e("----" + url + "?" + "projectId=" + projectId + "&ptcode=" + ptcode + "&userId=" + userId + "&curPage=" + curPage + "&pageSize=15" + "&status=" + status + "&type=" + this.type + "&stageId=" + stageId);
        // Page size is fixed at 15; the project, platform code and user come from stored
        // preferences and the rest from the current filters.
        OkHttpUtils.get().url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("userId", userId)
                .addParams("curPage", curPage)
                .addParams("pageSize", "15")
                .addParams("status", status + "")
                .addParams("type", this.type)
                .addParams("stageId", stageId + "")
                .build()
                .execute(type == refreshCode ? refreshCallback : loadMoreCallback);
        LogUtil.log("开始" + (type == refreshCode ? "刷新" : "加载") + "数据");
    }

    private void loadTitles() {
        String url = UrlConfig.showArticleTitleUrl;
        String projectId = cn.ixvinix.zgpx.util.SpUtils.getString(this, "nowProjectId");
        String ptcode = cn.ixvinix.zgpx.util.SpUtils.getString(context, "ptcode");
        String userId = cn.ixvinix.zgpx.util.SpUtils.getString(context, "homeworkuserid");
        LogUtil.e("----" + url + "?" + "projectId=" + projectId + "&ptcode=" + ptcode + "&userId=" + userId + "&stageId=" + stageId);
        // This request has 15-second connect and read timeouts and its own dialog, shown in
        // `onBefore` and closed in `onAfter`.
        OkHttpUtils.get().url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("userId", userId)
                .addParams("stageId", stageId + "")
                .addParams(ApiConstants.KEY_ROLE_TYPE, roleType + "")
                .build()
                .connTimeOut(15 * 1000)
                .readTimeOut(15 * 1000)
                .execute(new StringCallback() {
                    private Dialog loadingDialog;

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        loadingDialog = DialogUtils.showLoadingDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (loadingDialog2 != null)
                            loadingDialog2.dismiss();
                    }


                    public void handleResponse(String json, int id) {
                        Gson gson = new Gson();
                            articleTitle = gson.fromJson(json
                                    , new TypeToken<ArticleTitle>() {
                                    }.getType());
                            // Cleared before the status is checked, so a reply that is not
                            // "SUCCESS" leaves the list empty and the dropdown shows no buttons.
                            titleList.clear();
                            if (articleTitle.getStatus().equals("SUCCESS")) {

                                // The server list replaces the old one and a "全部" entry is put at
                                // index 0, e.g. [A, B] becomes [全部, A, B]; the reply's `c` must be
                                // present.
                                titleList = articleTitle.getC();

                                ArticleTitle.CBean allCBean = new ArticleTitle.CBean();
                                allCBean.setStatus(11);
                                allCBean.setTitlename("全部");
                                allCBean.setType("All");

                                titleList.add(0, allCBean);

                                initIndicator();
                            }
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }


                    }
                });
    }

    /**
     * Sent with every title and page request and passed to the adapter and to
     * `PublishArticleActivity`; it stays 0 when stages are off.
     */
    private int stageId = 0;
    private boolean openStage = false;


    /**
     * 初始化数据//初始化界面
     */
    private void initViews() {
        // Looks up the views that are not bound by ButterKnife, sets up the list with a load-more
        // footer, endless scrolling and swipe refresh, and then either loads the data or shows the
        // no-network layout.
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);//无网络布局
        noticeTitle = (TextView) findViewById(R.id.notice_title_center);
        noticeTitle.setText(noticeName);
        friendsControl = (TextView) findViewById(R.id.tv_friends_control);
        personalControl = (LinearLayout) findViewById(R.id.personal_control);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
        tv_all.setText(categoryName);
        chooseLayout = (RelativeLayout) findViewById(R.id.rl_choose);


        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The adapter starts with no rows; `refreshCallback` fills it.
        adapter = new ArticleListRecyclerViewAdapter(new ArrayList<>());
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        adapter.setStageId(stageId);
        adapter.setCategoryName(categoryName);
        adapter.setType(type);

        mRecyclerView.setAdapter(adapter);

        loadMoreListener = new EndlessScrollListener(manager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                adapter.showLoadingMore();
                loadPage(loadMoreCode);

            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);


        srl.setColorSchemeResources(R.color.red, R.color.orange,
                R.color.blue, R.color.green, R.color.yellow, R.color.purple);
        srl.setOnRefreshListener(this);


        // When offline, nothing is requested; tapping `noNetLayout` runs `refreshData` once a
        // connection is present.
        if (!NetworkUtil.isConnected(context)) {

            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            refreshData();
        }
        noNetLayout.setOnClickListener(this);




    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.tv_friends_control:
                intent = new Intent(context, PublishArticleActivity.class);
                intent.putExtra("stageId", stageId);
                startActivity(intent);
                break;
            case R.id.ll_no_net:// 无网络点击事件
                if (NetworkUtil.isConnected(context)) {
                    refreshData();
                    noNetLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_stage:
                // The stage popup opens only when stages are enabled.
                if (!isStage.equals("0")) {
                    showStagePopup();
                }
                break;
            // `tv_all` falls through to `iv_select`, so both toggle the dropdown: an open popup is
            // closed and its label restored, otherwise the arrow points up and the popup opens.
            case R.id.tv_all:// 点击事件  显示下拉列表

            case R.id.iv_select:

                tv_all.setText("选择分类");
                LogUtil.e("mpop1:" + popupWindow);
                LogUtil.e("mpop111:" + popupWindow.isShowing());
                LogUtil.e("mpop2:" + popupWindow.isShowing());
                if (popupWindow != null && popupWindow.isShowing()) {
                    LogUtil.e("mpop23:" + popupWindow.isShowing());
                    tv_all.setText(categoryName);
                    popupWindow.dismiss();

                } else {
                    selectIcon.setImageResource(R.drawable.select_up);
                    showCategoryPopup();
                    LogUtil.e("mpop3:" + popupWindow.isShowing());
                }
                break;
        }
    }

    /**
     * A new popup is built on each call and placed horizontally centred under `rl_title`. In lock
     * mode "0"/"1" can be chosen, "true" reports an ended stage and "false" a locked one;
     * otherwise only "true" can be chosen. Every tap closes the popup.
     */
    private void showStagePopup() {

        View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView top = (TextView) view.findViewById(R.id.tv_stage_name);
        top.setText(noticeName);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setDivider(null);
        lv.setAdapter(stageAdapter);
        stageAdapter.setCurrentStage(stageName);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stageAdapter.isLockMode()) {
                    if (stageStatuses.get(position).isLock().equals("true")) {
                        ToastUtils.showShortToast(context, "该阶段已结束");
                    } else if (stageStatuses.get(position).isLock().equals("0") || stageStatuses.get(position).isLock().equals("1")) {
                        title_stage.setText(stageStatuses.get(position).getStageName());
                        stageId = stageStatuses.get(position).getStageId();
                        stageName = stageStatuses.get(position).getStageName();
                        if (stageStatuses.get(position).isPasse())
                            title_status.setText("(已完成)");
                        else title_status.setText("(未完成)");
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        // Choosing a stage reloads page 1 for that stage.
                        loadPage(refreshCode);
                    } else if (stageStatuses.get(position).isLock().equals("false")) {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                } else {
                    if (stageStatuses.get(position).isLock().equals("true")) {
                        title_stage.setText(stageStatuses.get(position).getStageName());
                        stageId = stageStatuses.get(position).getStageId();
                        stageName = stageStatuses.get(position).getStageName();
                        if (stageStatuses.get(position).isPasse())
                            title_status.setText("(已完成)");
                        else title_status.setText("(未完成)");
                        stageAdapter.setCurrentStage(stageName);
                        stageAdapter.notifyDataSetChanged();
                        loadPage(refreshCode);
                    } else {
                        ToastUtils.showShortToast(context, "该阶段未解锁");
                    }
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        int[] location = new int[2];
        // 获取当前控件在屏幕上的位置 x y分布保存
        rl_title.getLocationOnScreen(location);
        // 用获取的控件的位置和长宽信息 构建一个矩形对象
        Rect anchorRect = new Rect(location[0], location[1], location[0] +
                rl_title.getWidth(), location[1] + rl_title.getHeight());
        // The content is measured only to get its width for centring. For example, a title bar
        // spanning x 0 to 1080 and a popup 600 wide give centre 540 and `xOffset` 240.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = view.getMeasuredWidth();
        int rootWidth = anchorRect.centerX();
        int xOffset = rootWidth - width / 2;
        // The vertical position passed is `rl_title`'s height.
        popupWindow.showAtLocation(rl_title, Gravity.NO_GRAVITY, xOffset, rl_title.getHeight());

    }

    /**
     * Rebuilds the dropdown from `titleList` each time, one button per entry, so it reflects the
     * latest titles.
     */
    private void showCategoryPopup() {
        LogUtil.e("mpop4:" + popupWindow.isShowing());
        LogUtil.e("mpop5:" + popupWindow.isShowing());


        LinearLayout linearLayout = (LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_con);
        linearLayout.removeAllViews();
        if (titleList.size() > 0) {
            for (int i = 0; i < titleList.size(); i++) {
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts a 9.8 dp top margin into pixels for the current screen density.
                lineParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf("9.8"),
                        context.getResources().getDisplayMetrics());

                if(i==titleList.size()){lineParams.bottomMargin=50;}
                lineParams.gravity = Gravity.CENTER_HORIZONTAL;
                final int position = i;
                final Button text = new Button(context);
                text.setLayoutParams(lineParams);
                text.setPadding(50, 10, 50, 10);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.8f);
                text.setBackgroundResource(R.drawable.com_species_bg);
                text.setText(titleList.get(i).getTitlename());

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Online, the tap takes the entry's filters and reloads page 1; offline it
                        // only closes the popup and shows a toast.
                        if (NetworkUtil.isConnected(context)) {

                            popupWindow.dismiss();
                            categoryName = text.getText().toString().trim();
                            tabs = titleList.get(position).getTabs() + "";
                            status = titleList.get(position).getStatus();
                            type = titleList.get(position).getType();
                            if (type == null) type = "";
                            isPopupShowing = false;
                            tv_all.setText(categoryName);
                            selectIcon.setImageResource(R.drawable.com_select);

                            loadPage(refreshCode);
                        } else {
                            isPopupShowing = false;
                            popupWindow.dismiss();
                            Toast.makeText(context, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                            selectIcon.setImageResource(R.drawable.com_select);
                        }
                    }
                });


                linearLayout.addView(text);
            }
        }

        // Gives the popup a transparent background and drops it below `chooseLayout`;
        // `isPopupShowing` records that it is open.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(chooseLayout);
        LogUtil.e("mpop7:" + popupWindow.isShowing());
        isPopupShowing = true;
    }

    /**
     * A swipe reloads only page 1, not the titles; `refreshCallback` stops the spinner.
     */
    @Override
    public void onRefresh() {
        loadPage(refreshCode);
    }

}
