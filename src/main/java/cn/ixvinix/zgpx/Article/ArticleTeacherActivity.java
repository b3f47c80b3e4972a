/*
 * Shows a paged, filterable article list for a teacher, optionally inside a learning stage.
 * onCreate reads the isStage and roleType intent extras and the stage data, then builds the
 * category popup and refresh layout and creates ArticlePresenter, which loads the category titles.
 * showArticleTitle prepends an "全部" entry, builds the tabs, and either shows a cached list from
 * LitePal and starts a refresh, or requests page 1. The fields status, type, stageId, page and
 * isFilterChanged are the request parameters: tabs, the dropdown, the stage popup, refresh, load
 * more and RxBus events each set them and then call requestArticles. The presenter answers through
 * showArticleList or showListMessage, which replace the list when page is 1 and append to it
 * otherwise.
 */
package cn.ixvinix.zgpx.Article;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import cn.ixvinix.zgpx.adapter.ArticleListRecyclerViewAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.ArticleList;
import cn.ixvinix.zgpx.bean.ArticleTitle;
import cn.ixvinix.zgpx.bean.CacheBean;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.RefreshHeaderView;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.CategoryTabView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ArticleTeacherActivity extends ActionBaseActivity implements View.OnClickListener, ArticleContract.ArticleView {

    //接口参数
    String categoryName = "全部";
    /**
     * Starts at 11, the status that showArticleTitle also gives the prepended "全部" entry, so the
     * first request matches the first tab.
     */
    int status = 11;
    String type = "All";
    /**
     * Passed as the last argument of every list request; tab clicks set it to true, while refresh,
     * load more, dropdown choices and RxBus events reset it to false.
     */
    boolean isFilterChanged = false;
    /**
     * Page numbers start at 1; showArticleList replaces the list for page 1 and appends for any
     * later page.
     */
    int page = 1;
    boolean isDataLoaded = false;
    @Bind(R.id.tv_friends_control)
    TextView publish;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.iv_select)
    ImageView iv_select;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.rl_choose)
    RelativeLayout rl_choose;

    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_content)
    RelativeLayout ll_content;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.iv_nocontent)
    ImageView mNocontent;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_net;


    @Bind(R.id.srl)
    TwinklingRefreshLayout srl;
    @Bind(R.id.indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;
    @Bind(R.id.tv_stage)
    TextView tv_stage;
    @Bind(R.id.ll_stag)
    LinearLayout ll_is_stage;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.ll_title)
    RelativeLayout rl_title;


    /**
     * Created only when isStage is not "0", which is also the only case in which the stage popup
     * can be opened.
     */
    private StageStatusAdapter stageAdapter;

    /**
     * The category dropdown uses this field. showStagePopup keeps its own window in a local
     * variable, so this field is left as it was.
     */
    PopupWindow popupWindow;
    private String stageName;
    private ListStageStatus stageStatus;
    private List<StageStatus> stageList;
    /**
     * Stays 0 when there is no stage; it is sent to the presenter as a string and passed as an int
     * extra to PublishArticleActivity.
     */
    private int stageId = 0;

    private ArticleListRecyclerViewAdapter adapter;
    private ArticlePresenter presenter;
    //标题
    String tabs;
    Handler handler;
    /**
     * Replaced by the server list in showArticleTitle, after which index 0 always holds the "全部"
     * entry; the tabs and the dropdown buttons are both built from it.
     */
    List<ArticleTitle.CBean> titleList;
    List<ArticleList.CBean.CommunicateListBean> communicateList;

    Dialog dialog;
    private String noticeName;
    private String isStage;
    private String roleType;
    /**
     * Holds the RxBus subscription, so onDestroy can drop it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Cache key, built in showArticleTitle and used to look up, insert and update the CacheBean
     * row.
     */
    private String urlMark;
    private SQLiteDatabase database;
    /**
     * Non-null once a cache row was found or saved; showArticleList uses it to decide between
     * inserting and updating.
     */
    private CacheBean cacheBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articl_teacher);
        // Must run before any bound field is used; everything below reads or writes views.
        ButterKnife.bind(this);
        titleList = new ArrayList<>();
        communicateList = new ArrayList<>();
        handler = new Handler();
        noticeName = SpUtils.getString(context, "noticeName");
        Intent intent = getIntent();
        isStage = intent.getStringExtra("isStage");
        roleType = intent.getStringExtra("roleType");
        // The intent must carry isStage and roleType, because both are compared with equals
        // without a null check.
        if (isStage.equals("0")) {
            ll_is_stage.setVisibility(View.GONE);
            stageId = 0;
        } else {
            ll_is_stage.setVisibility(View.VISIBLE);
            // When a stage is shown, the intent must also carry a learn_status bundle; the stage
            // object is read from its "stage" key.
            stageStatus = (ListStageStatus) intent.getBundleExtra("learn_status").getSerializable("stage");
            if (stageStatus != null) {
                if (stageStatus.getExtraBean() != null) {
                    // The stage in the extra bean takes priority; otherwise the first status list
                    // entry is used, and if that lookup throws, stageName stays null and stageId
                    // stays 0.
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
                            stageName = stageStatus.getStatusList().get(0).getStageName();
                            stageId = stageStatus.getStatusList().get(0).getStageId();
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
                // Set whenever stageStatus is non-null, whichever branch chose the current stage;
                // the stage popup indexes this list by row position.
                stageList = stageStatus.getStatusList();

            }
            // Only role "1" shows the completed or not-completed label next to the stage title.
            if (roleType.equals("1")) {
                title_status.setVisibility(View.VISIBLE);
            } else {
                title_status.setVisibility(View.GONE);
            }
            title_stage.setText(stageName);
            stageAdapter = new StageStatusAdapter(context, stageList);
            stageAdapter.setDisplayMode(roleType);

        }

        // initRefresh creates the presenter, so it must run before the RxBus subscription below,
        // whose handler calls requestArticles.
        initPopup();
        initRefresh();

        initListeners();
        // Any NameHolder event reloads page 1 with the current filter; the name "cg" first
        // switches the filter to status 10 and a draft tab.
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
                        // Every tab whose title contains "草稿" is selected in turn, so the last
                        // match wins: with matches at tabs 2 and 4, the indicator ends on 4 and
                        // categoryName takes tab 4's title.
                        if (titleList != null && titleList.size() > 0) {
                            for (int i = 0; i < titleList.size(); i++ ) {
                                if (titleList.get(i).getTitlename().contains("草稿")) {
                                    mIndicator.onPageSelected(i);
                                    categoryName = titleList.get(i).getTitlename();
                                    indicatorAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    isFilterChanged = false;
                    page = 1;
                    requestArticles();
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
        // The subscription is cleared before the presenter detaches, so an RxBus event cannot
        // trigger a request after that point.
        disposables.clear();
        presenter.detachView();
        super.onDestroy();
        if (dialog == null) dialog = null;

    }

    @Override
    public void setPresenter(Object o) {


    }

    /**
     * Runs each time titles arrive and builds a new navigator over indicatorAdapter, so the tabs
     * reflect the current titleList.
     */
    private void initIndicator() {
        mIndicator.setBackgroundColor(Color.WHITE);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context);
        navigator.setSkimOver(true);
        navigator.setRightPadding(20);
        navigator.setLeftPadding(20);
        navigator.setAdapter(indicatorAdapter);
        mIndicator.setNavigator(navigator);
    }

    /**
     * Built once and reused by showCategoryPopup; because it is focusable and touchable outside, a
     * touch elsewhere dismisses it.
     */
    private void initPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_communicate_list, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On any dismissal the arrow icon goes back down and the label leaves the "选择分类"
                // placeholder set in onClick, showing categoryName again.
                iv_select.setImageResource(R.drawable.com_select);
                tv_all.setText(categoryName);
            }
        });
    }

    /**
     * The retry layout ll_net gets its listener in initRefresh instead of here.
     */
    private void initListeners() {
        publish.setOnClickListener(this);
        back.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        ll_stage.setOnClickListener(this);
    }

    /**
     * Builds the tabs from titleList.
     */
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter indicatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {


        @Override
        public int getCount() {
            // titleList is created in onCreate, so the count is 0 until titles arrive.
            return titleList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            SimplePagerTitleView titleView = new CategoryTabView(context);
            titleView.setText(titleList.get(position).getTitlename());
            titleView.setTextSize(18);
            titleView.setNormalColor(Color.parseColor("#616161"));
            titleView.setSelectedColor(Color.parseColor("#1c99ec"));


            // The tab selection and categoryName change even when offline; status and type change,
            // and a page-1 request with isFilterChanged true is made, only when a network is
            // available.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(true);
                    indicatorAdapter.notifyDataSetChanged();
                    mIndicator.onPageSelected(position);
                    categoryName = titleList.get(position).getTitlename();
                    if (NetworkUtil.isNetworkAvailable(ArticleTeacherActivity.this.context)) {

                        status = titleList.get(position).getStatus();
                        type = titleList.get(position).getType();
                        // A title without a type yields an empty string, so requests never pass a
                        // null type.
                        if (type == null) type = "";
                        page = 1;
                        isFilterChanged = true;
                        requestArticles();
                    } else {
                        Toast.makeText(ArticleTeacherActivity.this.context, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            return titleView;
        }

        @Override
        public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
            return null;
        }
    };

    private void requestArticles() {
        // Numbers are sent as strings: status 11 with stageId 0 becomes "11" and "0".
        presenter.loadArticleList(status + "", type, stageId + "", page, isFilterChanged);
    }

    private void initRefresh() {
        tv_title.setText(noticeName);
        tv_all.setText(categoryName);
        LinearLayoutManager manager = new LinearLayoutManager(ArticleTeacherActivity.this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        srl.setHeaderView(new RefreshHeaderView());
        srl.setBottomView(new LoadMoreFooterView());
        // Pull-down restarts from page 1; pull-up increments page (for example from 1 to 2), and
        // showArticleList then appends that page.
        srl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                isFilterChanged = false;
                requestArticles();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                isFilterChanged = false;
                requestArticles();


            }
        });

        // Creating the presenter here also starts the title load; its result comes back through
        // showArticleTitle, which triggers the first list load.
        presenter = new ArticlePresenter(this);
        presenter.loadArticleTitle(stageId + "", roleType);
        ll_net.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The dropdown label and arrow share one case: a tap on either closes an open dropdown or
        // opens a new one.
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;

            case R.id.tv_all:
            case R.id.iv_select:
                // The placeholder is shown first; the branch below, or the popup's dismiss
                // listener, puts categoryName back.
                tv_all.setText("选择分类");
                LogUtil.e("mpop1:" + popupWindow);
                // These logs call isShowing directly, so initPopup must already have created
                // popupWindow.
                LogUtil.e("mpop111:" + popupWindow.isShowing());
                LogUtil.e("mpop2:" + popupWindow.isShowing());
                if (popupWindow != null && popupWindow.isShowing()) {
                    LogUtil.e("mpop23:" + popupWindow.isShowing());
                    tv_all.setText(categoryName);
                    popupWindow.dismiss();
                } else {
                    iv_select.setImageResource(R.drawable.select_up);
                    showCategoryPopup();
                    LogUtil.e("mpop3:" + popupWindow.isShowing());
                }
                break;
            case R.id.tv_friends_control:
                Intent intent = new Intent(context, PublishArticleActivity.class);
                intent.putExtra("stageId", stageId);
                startActivity(intent);
                break;

            case R.id.ll_no_net:
                // A retry reloads the titles rather than the list, so the whole chain from
                // showArticleTitle runs again.
                ll_net.setVisibility(View.GONE);
                presenter.loadArticleTitle(stageId + "", roleType);
                break;
            case R.id.ll_stage:
                // Without a stage, stageAdapter was never created, so the popup is opened only for
                // staged screens.
                if (!isStage.equals("0")) {
                    showStagePopup();
                }
                break;
        }

    }

    @Override
    public void showArticleTitle(ArticleTitle response) {
        // The old list object is cleared before being replaced, and the response list must accept
        // insertion at index 0.
        titleList.clear();
        titleList = response.getC();
        ArticleTitle.CBean articleTitle = new ArticleTitle.CBean();
        articleTitle.setStatus(11);
        articleTitle.setTitlename("全部");
        articleTitle.setType("All");
        // For example, server titles [A, B] become [全部, A, B], so tab 0 and the first dropdown
        // button request status 11 with type "All".
        titleList.add(0, articleTitle);
        initIndicator();
        // cache key: project, user, code and role
        urlMark = SpUtils.getString(this, "nowProjectId") + SpUtils.getString(context, "homeworkuserid") + SpUtils.getString(context, "ptcode") + roleType;
        // Opening the LitePal database makes sure its tables exist before the query below.
        database = Connector.getDatabase();
        List<CacheBean> caches = DataSupport.where("urlMark = ?", urlMark).find(CacheBean.class);
        // With a cache, the stored JSON is shown at once, and startRefresh then fires onRefresh,
        // whose page-1 request replaces it; without a cache, page 1 is requested directly.
        if (caches != null && caches.size() > 0) {
            hideLoading2();
            cacheBean = caches.get(0);
            showArticleList(cacheBean.getCache());
            srl.startRefresh();

        } else {
            isFilterChanged = false;
            requestArticles();
        }

    }

    @Override
    public void showMessage(String message) {
        // Only the not-found code brings up the retry layout; every other code becomes a toast
        // with the text from ErrorMessageUtil.
        if (ApiConstants.HTTP_NOT_FOUND.equals(message)) {
            ll_net.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(message));
        }
    }

    @Override
    public void showArticleList(String jsonString) {
        try {
            // Parse failures and any other exceptions in this method are caught and ignored, which
            // leaves the views as they were.
            ArticleList articleList = new com.google.gson.Gson().fromJson(jsonString, ArticleList.class);
            ArticleList.CBean data = articleList.getC();
            if (data != null) {
                // An addFlag of 1 shows the publish button, 0 hides it, and any other value leaves
                // it unchanged.
                if (data.getAddFlag() == 1) {
                    publish.setVisibility(View.VISIBLE);
                } else if (data.getAddFlag() == 0) {
                    publish.setVisibility(View.GONE);
                }
                // This local shadows the communicateList field, so the field is not updated here.
                List<ArticleList.CBean.CommunicateListBean> communicateList = data.getCommunicateList();

                mRecyclerView.setVisibility(View.VISIBLE);
                mNocontent.setVisibility(View.GONE);
                // Page 1 brings back the normal footer and re-enables load more, undoing an
                // earlier "no more" state.
                if (page == 1) {
                    srl.setBottomView(new LoadMoreFooterView());
                    srl.setEnableLoadmore(true);
                    if (communicateList != null && communicateList.size() > 0) {
                        // Only the first non-empty page 1 creates the adapter and writes the
                        // cache, and only for type "All"; later page-1 results go through setData,
                        // which also ends the refresh animation. setType is called only at
                        // creation.
                        if (adapter == null) {
                            adapter = new ArticleListRecyclerViewAdapter(communicateList);
                            adapter.setStageId(stageId);
                            adapter.setCategoryName(categoryName);
                            adapter.setType(type);
                            mRecyclerView.setAdapter(adapter);
                            if ("All".equals(type)) {
                                // With no row yet, one is inserted and kept in cacheBean;
                                // otherwise every row with this urlMark gets the new JSON.
                                if (cacheBean == null) {
                                    cacheBean = new CacheBean();
                                    cacheBean.setUrlMark(urlMark);
                                    cacheBean.setCache(jsonString);
                                    cacheBean.save();
                                } else {
                                    ContentValues values = new ContentValues();
                                    values.put("cache", jsonString);
                                    DataSupport.updateAll(CacheBean.class, values, "urlMark = ?", urlMark);
                                }
                            }
                        } else {
                            adapter.setStageId(stageId);
                            adapter.setCategoryName(categoryName);
                            adapter.setData(communicateList);
                            srl.finishRefreshing();
                        }

                    } else {
                        // An empty first page shows the no-content image and disables load more.
                        mRecyclerView.setVisibility(View.GONE);
                        mNocontent.setVisibility(View.VISIBLE);
                        srl.setEnableLoadmore(false);
                        srl.finishRefreshing();
                    }
                } else {
                    // For later pages, a non-empty result is appended; an empty one disables load
                    // more and swaps in the no-more footer, as when page 3 comes back empty.
                    srl.finishLoadmore();

                    if (communicateList != null && communicateList.size() > 0) {

                        adapter.addData(communicateList);
                    } else {
                        srl.setEnableLoadmore(false);
                        srl.setBottomView(new NoMoreFooterView());
                    }
                }


            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showListMessage(String message) {
        // Only the server-error code is handled here: on page 1 it clears the adapter's data and
        // shows the empty image, and on later pages it ends loading and shows the no-more footer.
        if (ApiConstants.HTTP_SERVER_ERROR.equals(message)) {
            if (page == 1) {
                if (adapter != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                mRecyclerView.setVisibility(View.GONE);
                mNocontent.setVisibility(View.VISIBLE);
                srl.finishRefreshing();
            } else {
                srl.finishLoadmore();
                srl.setEnableLoadmore(false);
                srl.setBottomView(new NoMoreFooterView());
            }
        }
    }

    private void showStagePopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        // A new window is built on every call; this local shadows the popupWindow field used by
        // the category dropdown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView tv_stage_name = (TextView) view.findViewById(R.id.tv_stage_name);
        tv_stage_name.setText(noticeName);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setDivider(null);
        lv.setAdapter(stageAdapter);
        // Marks the currently chosen stage in the list before the popup opens.
        stageAdapter.setCurrentStage(stageName);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row can be chosen only when isLock() returns the string "true"; choosing one
                // sets stageId and stageName and reloads page 1, while any other row only shows a
                // toast.
                if (stageList.get(position).isLock().equals("true")) {
                    title_stage.setText(stageList.get(position).getStageName());
                    stageId = stageList.get(position).getStageId();
                    stageName = stageList.get(position).getStageName();
                    if (stageList.get(position).isPasse()) {
                        title_status.setText("(已完成)");
                    } else {
                        title_status.setText("(未完成)");
                    }
                    stageAdapter.setCurrentStage(stageName);
                    stageAdapter.notifyDataSetChanged();
                    srl.setEnableRefresh(true);
                    page = 1;
                    requestArticles();
                } else {
                    ToastUtils.showShortToast(context, "该阶段未解锁");
                }
                // The popup closes after every tap, whether or not the stage was accepted.
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        // A background drawable combined with outside touchability lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // The popup is centered horizontally on rl_title: if rl_title spans x 0 to 1080 and the
        // content measures 400 wide, xPos is 540 - 200 = 340, and y is rl_title's height.
        int[] l = new int[2];
        rl_title.getLocationOnScreen(l);
        Rect anchor = new Rect(l[0], l[1], l[0] + rl_title.getWidth(), l[1] + rl_title.getHeight());
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int xPos = anchor.centerX() - view.getMeasuredWidth() / 2;
        popupWindow.showAtLocation(rl_title, Gravity.NO_GRAVITY, xPos, rl_title.getHeight());
    }

    private void showCategoryPopup() {

        LogUtil.e("mpop4:" + popupWindow.isShowing());
        LogUtil.e("mpop5:" + popupWindow.isShowing());

        // The buttons are rebuilt from titleList each time the dropdown opens, so they follow the
        // latest titles.
        LinearLayout linearLayout = (LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_con);
        linearLayout.removeAllViews();

        if (titleList.size() > 0) {
            for (int i = 0; i < titleList.size(); i++ ) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 9.8 dp is converted to pixels for the current screen density.
                layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Double.valueOf(9.8).floatValue()
                        , context.getResources().getDisplayMetrics());
                if (i == titleList.size()) {
                    layoutParams.bottomMargin = 50;
                }
                // Copied into a local so the click listener below can read the position of its own
                // button.
                int index = i;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                Button button = new Button(context);
                button.setLayoutParams(layoutParams);
                button.setPadding(50, 10, 50, 10);
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.8f);
                button.setBackgroundResource(R.drawable.com_species_bg);
                button.setText(titleList.get(i).getTitlename());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a network, the dropdown closes and the filter is taken from that
                        // title entry before page 1 is requested; offline, it only closes and
                        // shows a toast, leaving the filter unchanged.
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            popupWindow.dismiss();
                            categoryName = ((Button) v).getText().toString().trim();
                            tabs = titleList.get(index).getTabs() + "";
                            status = titleList.get(index).getStatus();
                            type = titleList.get(index).getType();
                            if (type == null) type = "";
                            isFilterChanged = false;
                            tv_all.setText(categoryName);
                            iv_select.setImageResource(R.drawable.com_select);
                            srl.setEnableRefresh(true);
                            page = 1;
                            requestArticles();
                        } else {
                            isFilterChanged = false;
                            popupWindow.dismiss();
                            Toast.makeText(context, "网络异常，请重新连接", Toast.LENGTH_SHORT).show();
                            iv_select.setImageResource(R.drawable.com_select);
                        }

                    }
                });
                linearLayout.addView(button);
            }
        }
        // A transparent background is set before showing, so the window has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.showAsDropDown(rl_choose);
        LogUtil.e("mpop7:" + popupWindow.isShowing());
        // Opening the dropdown leaves isFilterChanged true until a choice, a refresh, load more or
        // an RxBus event resets it.
        isFilterChanged = true;

    }
}
