/*
 * Shows a paged list of students for one status, named by the "name" extra, with a left radio for
 * the "已" variant and a right radio for the "未" variant, each mapped to a chooseType code.
 * loadData builds a cache key and reads a stored CacheBean; on a hit the stored JSON goes straight
 * to onDataLoaded, and on a miss the presenter is asked for page 1. The presenter answers through
 * onDataLoaded or onDataFailed. A page-1 result replaces the list and is written to the cache,
 * while later pages from the load-more footer are appended. pageIndex is shared by onLoadMore,
 * onDataLoaded and onDataFailed, which move it up and back down.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.bean.CacheBean;
import cn.ixvinix.zgpx.bean.statiscal_query.CategeryDdataBean;
import cn.ixvinix.zgpx.bean.statiscal_query.StudentListQueryBean;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.statistical_query.search.SearchActivity;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

//学生列表界面（数据包）
public class StudentListActivity extends ActionBaseActivity implements View.OnClickListener,DataQueryContract.DataQueryView {
    ImageView backButton;
    TextView searchCountText;
    /**
     * Shown in place of the list when page 1 has no users; bound by ButterKnife in onCreate.
     */
    @Bind(R.id.iv_no_content)
    ImageView no_content;
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private List<CategeryDdataBean> userDataList;
    /**
     * Created in initViews with this activity as its view, before loadData needs it; detachView is
     * called in onDestroy.
     */
    private StudentListPresenter presenter;
    private RelativeLayout searchLayout;
    //页码
    private int pageIndex = 1;
    /**
     * Taken from the "roletype" extra and used in every request, in the cache key and in the
     * search intent.
     */
    private String roleType;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    /**
     * A new adapter is built for each non-empty page-1 result; later pages only pass it the grown
     * list through setData.
     */
    private CategoryDataAdapter<CategeryDdataBean> studentAdapter;
    //拼音版本
    private String chooseType = "ydl";
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    //name用户区分界面
    //请求参数的key用此来区分
    private String statusName;
    /**
     * Rebuilt with each non-empty page-1 list; on later pages only its data is replaced.
     */
    private DividerDecoration itemDecoration;
    private SQLiteDatabase database;
    private String cacheKey;//缓存key
    private CacheBean cacheBean;//缓存bean
    private boolean hasCache;//记录缓存状态

    @Override
    public void setPresenter(Object o) {
        //什么也不做
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentlist_query);
        ButterKnife.bind(this);
        // The intent must carry "name", because statusName.equals below is called on it without a
        // null check.
        statusName = getIntent().getStringExtra("name");
        roleType = getIntent().getStringExtra("roletype");
        //初始化查询方式
        if (statusName.equals("登录")) {
            chooseType = "ydl";
        } else if (statusName.equals("学习")) {
            chooseType = "yxx";
        } else if (statusName.equals("合格")) {
            chooseType = "yhg";
        }
        // Created before initViews, because initViews ends in loadData, which may call onDataLoaded
        // at once from the cache and fill this list.
        userDataList = new ArrayList<>();
        initViews();
    }

    /**
     * Finds the views, wires the clicks, labels the radios, enables load-more only
     * (pull-to-refresh stays off), then loads data. The presenter is created before loadData
     * because a cache miss calls requestData at once.
     */
    private void initViews() {
        searchCountText = (TextView) findViewById(R.id.tv_search);
        leftRadio = (RadioButton) findViewById(R.id.radio_left);
        rightRadio = (RadioButton) findViewById(R.id.radio_right);
        leftRadio.setChecked(true);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        backButton = (ImageView) findViewById(R.id.iv_title_back);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        backButton.setOnClickListener(this);
        leftRadio.setOnClickListener(this);
        rightRadio.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // For example, statusName "学习" labels the radios "已学习" and "未学习".
        leftRadio.setText("已" + statusName);
        rightRadio.setText("未" + statusName);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(false);
        presenter = new StudentListPresenter(this);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setBottomView(new LoadMoreFooterView());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With no network the spinner is stopped and pageIndex is left alone, so the same
                // next page is asked for on the next try.
                if (!NetworkUtil.isNetworkAvailable(context)){
                    ToastUtils.showShortToast(context,"网络异常，请稍后重试！");
                    StudentListActivity.this.refreshLayout.finishLoadmore();
                } else {
                    //加载下一页
                    pageIndex++;
                    // Pairs with the decrements in onDataLoaded and onDataFailed, which undo this step
                    // when a page comes back empty or fails.
                    presenter.loadStudentList("0", roleType, chooseType, pageIndex, false);
                }
            }
        });
        //加载缓存，或者刷新数据
        loadData();
    }

    /**
     * 加载缓存，或者刷新数据
     */
    private void loadData() {
        // Joins three SpUtils values with roleType and chooseType, so each radio choice gets its
        // own cache row; switching from ydl to wdl gives a different key.
        cacheKey = (SpUtils.get(this, "nowProjectId") + SpUtils.get(context, "homeworkuserid") + SpUtils.get(context, "ptcode") +
                roleType + chooseType);
        database = Connector.getDatabase();
        // Only the first row matching urlMark is used.
        List<CacheBean> cache = DataSupport.where("urlMark = ?", cacheKey).find(CacheBean.class);
        if (cache != null && cache.size() > 0) {
            hasCache = true;
            // The stored JSON is shown as if it were a fresh response, and no network request is
            // made on this path.
            hideLoading2();
            cacheBean = cache.get(0);
            onDataLoaded(cacheBean.getCache());
        } else {
            // Clearing the CacheBean from the previous key makes onDataLoaded save a new row.
            // Otherwise it would call updateAll with the new key, which matches no row, so nothing
            // would be stored.
            cacheBean = null;
            requestData();
        }
    }

    /**
     * Asks for the current pageIndex. Called by loadData on a cache miss and by the retry action
     * of the failure snackbar.
     */
    private void requestData() {
        LogUtil.e("---" + chooseType);
        presenter.loadStudentList("0", roleType, chooseType, pageIndex, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // The search screen gets the current roletype and chooseType, so it searches
                // within the selected tab.
                Intent intent = new Intent(StudentListActivity.this, SearchActivity.class);
                intent.putExtra("roletype", roleType);
                intent.putExtra("chooseType", chooseType);
                startActivity(intent);
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.radio_left:
                // Resetting to page 1 before loadData makes onDataLoaded replace the list and cache
                // instead of appending.
                pageIndex = 1;
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setBottomView(new LoadMoreFooterView());
                if (statusName.equals("登录")) {
                    chooseType = "ydl";
                } else if (statusName.equals("学习")) {
                    chooseType = "yxx";
                } else if (statusName.equals("合格")) {
                    chooseType = "yhg";
                }
                loadData();
                break;
            case R.id.radio_right:
                // Same steps as the left radio, but with the "未" codes.
                pageIndex = 1;
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setBottomView(new LoadMoreFooterView());
                if (statusName.equals("登录")) {
                    chooseType = "wdl";
                } else if (statusName.equals("学习")) {
                    chooseType = "wxx";
                } else if (statusName.equals("合格")) {
                    chooseType = "whg";
                }
                loadData();
                break;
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

    @Override
    public void onDataLoaded(String result) {
        try {
            StudentListQueryBean userListBean = new Gson().fromJson(result, StudentListQueryBean.class);
            // Data has arrived, so the transit image is hidden and any failure snackbar left from
            // onDataFailed is dismissed.
            iv_transit.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            Snackbar lastSnackbar = SnackbarUtils.getLastSnackbar();
            if (lastSnackbar != null)
                lastSnackbar.dismiss();
            if (userListBean != null) {
                //记录是否有缓存
                hasCache = true;
                // The count is only updated when othermapper is present; a totalCount of 25 shows
                // "共25位同学".
                if (userListBean.getC().getOthermapper() != null) {
                    searchCountText.setText("共" + userListBean.getC().getOthermapper().getTotalCount() + "位同学");
                }
                List<StudentListQueryBean.CBean.UserListBean> beanList = userListBean.getC().getUserList();
                if (pageIndex == 1) {
                    //新数据直接缓存
                    if (cacheBean == null) {
                        cacheBean = new CacheBean();
                        cacheBean.setUrlMark(cacheKey);
                        cacheBean.setCache(result);
                        cacheBean.save();
                    } else {
                        //有缓存界面，覆盖
                        ContentValues value = new ContentValues();
                        // Overwrites the cache column of every row whose urlMark equals the
                        // current key.
                        value.put("cache", result);
                        DataSupport.updateAll(CacheBean.class, value, "urlMark = ?", cacheKey);
                    }
                    if (beanList != null && beanList.size() > 0) {
                        no_content.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // The old list and decoration are removed first, so a second divider
                        // decoration is not stacked on the new one.
                        userDataList.clear();
                        recyclerView.removeItemDecoration(itemDecoration);
                        recyclerView.removeAllViews();
                        // Each user is wrapped in a CategeryDdataBean whose titleName comes from
                        // the user entry.
                        for (int i = 0; i < beanList.size(); i++) {
                            CategeryDdataBean categeryBean = new CategeryDdataBean();
                            categeryBean.setTitleName(beanList.get(i).getTitleName());
                            categeryBean.setUserListBean(beanList.get(i));
                            userDataList.add(categeryBean);
                        }
                        // Binds the name and avatar; holder.getView reuses lookups cached in
                        // SparseViewHolder.
                        studentAdapter = new CategoryDataAdapter<CategeryDdataBean>(this, R.layout.query_content_item) {

                            @Override
                            protected void bindItem(SparseViewHolder holder, CategeryDdataBean data, int position) {
                                TextView tv_content = holder.getView(R.id.tv_name);
                                tv_content.setText(data.getUserListBean().getRealName());
                                CircleImageView imageView = holder.getView(R.id.image);
                                if (data.getUserListBean().getPicUrl() != null) {
                                    Glide.with(StudentListActivity.this.context).load(data.getUserListBean().getPicUrl()).into(imageView);
                                } else {
                                    // A null model is still passed to Glide, so a recycled row
                                    // does not keep the previous row's avatar.
                                    Glide.with(StudentListActivity.this.context).load((String) null).into(imageView);
                                }

                            }
                        };
                        recyclerView.setAdapter(studentAdapter);
                        // Built over the same userDataList instance the adapter receives, so both
                        // read the same items.
                        itemDecoration = new DividerDecoration.Builder<CategeryDdataBean>(this, userDataList)
                                .setDividerColor(R.color.divider)
                                .setDividerHeight(R.dimen.divider_1)
                                .setTagBackgroundColor(R.color.line_bg)
                                .setTagHeight(R.dimen.tag_height)
                                .setTagTextColor(R.color.color_a3a3a3)
                                .setTagTextSize(R.dimen.text_size_13)
                                .setTagMarginTop(R.dimen.dialog_mar_top)
                                .build();
                        recyclerView.addItemDecoration(itemDecoration);
                        studentAdapter.setData(userDataList);
                        //重放设置脚布局
                        refreshLayout.setEnableLoadmore(true);
                        refreshLayout.setBottomView(new LoadMoreFooterView());
                    } else {
                        // An empty page 1 shows no_content in place of the list.
                        userDataList.clear();
                        recyclerView.removeAllViews();
                        recyclerView.removeItemDecoration(itemDecoration);
                        refreshLayout.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                        //重放设置脚布局
                        refreshLayout.setEnableLoadmore(true);
                        refreshLayout.setBottomView(new LoadMoreFooterView());
                    }
                } else {

                    // The load-more spinner is stopped before either outcome.
                    refreshLayout.finishLoadmore();
                    if (beanList != null && beanList.size() > 0) {
                        //不需要移除整个itemview
                        for (int i = 0; i < beanList.size(); i++) {
                            CategeryDdataBean categeryBean = new CategeryDdataBean();
                            categeryBean.setTitleName(beanList.get(i).getTitleName());
                            categeryBean.setUserListBean(beanList.get(i));
                            userDataList.add(categeryBean);
                        }
                        // Both the decoration and the adapter get the grown list, so tags stay
                        // matched to the appended rows.
                        itemDecoration.setData(userDataList);
                        studentAdapter.setData(userDataList);
                    } else {
                        // An empty later page means the end was reached: load-more is turned off,
                        // the no-more footer is shown, and pageIndex goes back to the last page
                        // with data, for example from 3 to 2.
                        refreshLayout.setVisibility(View.VISIBLE);
                        no_content.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadmore(false);
                        refreshLayout.setBottomView(new NoMoreFooterView());
                        pageIndex--;
                    }
                }
            } else {
                // A null bean, as from an empty JSON string, is shown as zero students, and paging
                // is stopped.
                hasCache = false;
                iv_transit.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                no_content.setVisibility(View.VISIBLE);
                searchCountText.setText("共0位同学");
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.setBottomView(new NoMoreFooterView());
                pageIndex--;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing hasCache makes a later page-1 failure show the retry snackbar rather than a
            // toast.
            hasCache = false;
        }

    }

    @Override
    public void onDataFailed(String errorMessage) {
        LogUtil.e("---" + errorMessage);

        searchCountText.setText("共0位同学");

        if (pageIndex == 1) {
            // With nothing on screen, the snackbar's retry calls requestData for the same
            // pageIndex. With cached data, the list stays and only a toast appears.
            if (!hasCache) {
                SnackbarUtils.showSnackbar(leftRadio,"加载失败",R.color.colorPrimary)
                             .setAction("点击重试", new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     requestData();
                                 }
                             }).show();
            } else {
                ToastUtils.showShortToast(context,"网络异常，请稍后重试！");
            }
        } else {
            // A failed later page ends paging and undoes the load-more increment, for example from
            // 2 back to 1.
            refreshLayout.finishLoadmore();
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setBottomView(new NoMoreFooterView());
            pageIndex--;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy for the presenter created in initViews.
        presenter.detachView();
    }
}
