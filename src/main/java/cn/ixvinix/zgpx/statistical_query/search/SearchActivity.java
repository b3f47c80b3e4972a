/*
 * Lets the user search people by real name and shows paged results in a RecyclerView with pinned
 * title headers. Pressing the search key or pulling up for more calls searchUsers, which sends the
 * box text, the intent's roletype and chooseType, and pageNum to SearchPresenter. The presenter
 * answers on the main thread with showSearchResult or showError. pageNum, dataList and the single
 * DividerDecoration are shared state: page 1 replaces the list, later pages append, and a later
 * page that yields nothing or fails steps pageNum back. Clearing the box, by the clear button or a
 * delete key, empties the list and detaches the decoration together.
 */
package cn.ixvinix.zgpx.statistical_query.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.bean.statiscal_query.QueryDataBean;
import cn.ixvinix.zgpx.bean.statiscal_query.SearchDataBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.statistical_query.data_packet.DividerDecoration;
import cn.ixvinix.zgpx.statistical_query.data_packet.QueryDataAdapter;
import cn.ixvinix.zgpx.statistical_query.data_packet.SparseViewHolder;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.CircleImageView;
import cn.ixvinix.zgpx.view.SearchEditText;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ActionBaseActivity implements View.OnClickListener, SearchContract.SearchView {
    TwinklingRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Backing list handed to both the adapter and the decoration. It is cleared and refilled in
     * place rather than replaced, so both keep seeing the same list.
     */
    private List<QueryDataBean> dataList = new ArrayList<>();
    private SearchEditText titleEdit;
    private EditText inputEdit;
    private ImageView clearButton;
    private TextView rightTitle;
    private SearchPresenter presenter;
    private LinearLayoutManager layoutManager;
    private QueryDataAdapter<QueryDataBean> adapter;
    private DividerDecoration.TitleBinder<QueryDataBean> titleBinder;
    private DividerDecoration decoration;
    private String roleType;
    private String chooseType;
    /**
     * Page last requested, starting at 1. Load-more bumps it before asking; an empty or failed
     * later page steps it back, so the next load-more asks for that page again.
     */
    private int pageNum = 1;
    private ImageView searchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    //初始化
    private void initViews() {
        // Both extras are passed through unchanged on every search; a missing extra leaves the
        // field null.
        chooseType = getIntent().getStringExtra("chooseType");
        roleType = getIntent().getStringExtra("roletype");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.rv);
        titleEdit = findViewById(R.id.title_edit);
        inputEdit = titleEdit.findViewById(R.id.et_input);
        clearButton = titleEdit.findViewById(R.id.iv_clear);
        rightTitle = findViewById(R.id.title_right);
        searchIcon = titleEdit.findViewById(R.id.iv_searchLeft);
        searchIcon.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setBottomView(new LoadMoreFooterView());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                // When offline, the load-more is finished at once and pageNum is left as is, so no
                // page is skipped.
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtils.showShortToast(context, "网络异常，请稍后重试！");
                    refreshLayout.finishLoadmore();
                } else {
                    // Example: after page 1 is shown, the first load-more asks for page 2 with the
                    // text currently in the box.
                    pageNum ++;
                    searchUsers();
                }
            }
        });
        // The presenter gets this activity both as its view and as an Activity, so it can tie
        // pending requests to this activity's lifetime.
        presenter = new SearchPresenter(this,this);
        adapter = new QueryDataAdapter<QueryDataBean>(this, R.layout.query_content_item) {
            @Override
            protected void bindItem(SparseViewHolder holder, QueryDataBean itemData, int position) {
                TextView textView = holder.getView(R.id.tv_name);
                textView.setText(itemData.getUserListBean().getRealName());
                CircleImageView imageView = holder.getView(R.id.image);
                // Each row shows the wrapped user's real name; the avatar is loaded only when a
                // picture URL is present.
                if(itemData.getUserListBean().getPicUrl()!=null){
                    Glide.with(context).load(itemData.getUserListBean().getPicUrl()).into(imageView);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        //弹出键盘
        new Handler().postDelayed(new Runnable(){
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEdit, 0);
            }

        }, 500);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Every branch returns false. Text with characters not allowed in XML (the toast
                // names emoji) is rejected before the empty check. A new search starts again from
                // page 1, so showSearchResult replaces the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Moving focus to the right title button takes it out of the input field.
                    rightTitle.requestFocus();
                    searchIcon.setVisibility(View.VISIBLE);
                    String name = inputEdit.getText().toString();
                    if(CommonUtils.containsInvalidXmlChars(name)){
                        ToastUtils.showShortToast(context,"不支持表情输入");
                        return false;
                    }
                    if(TextUtils.isEmpty(name)){
                        ToastUtils.showShortToast(context,"请输入关键字");
                    }else {
                        pageNum = 1;
                        searchUsers();
                    }
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets both the text and the results; detaching the decoration means no headers
                // are drawn over the empty list.
                inputEdit.setText("");
                dataList.clear();
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                recyclerView.removeItemDecoration(decoration);
                recyclerView.removeAllViews();
            }
        });
    }

    //搜索框 监听删除键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any delete key event other than a release clears the whole input, not just one
        // character, and drops all results. This catches the key for the whole window, not only
        // the input field, and the event still goes on to normal handling afterwards.
        if(event.getKeyCode()== KeyEvent.KEYCODE_DEL && event.getAction()!=KeyEvent.ACTION_UP){
            inputEdit.setText("");
            dataList.clear();
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            recyclerView.removeItemDecoration(decoration);
            recyclerView.removeAllViews();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Left empty; the presenter is built in initViews instead.
     */
    @Override
    public void setPresenter(Object o) {

    }

    //隐藏键盘
    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                finish();
                break;
        }
    }

    private void searchUsers(){
        // Reads the box text at call time, so a load-more or a retry uses whatever text is there
        // now, not the text of the first search.
        presenter.searchUsers(inputEdit.getText().toString(),roleType,chooseType,pageNum);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSearchResult(SearchDataBean dataBean) {
        // A response without the C part matters only on later pages, where it ends loading with a
        // no-more footer and steps pageNum back; on page 1 it changes nothing.
        if(dataBean.getC()!=null){
            hideKeyboard();
            List<SearchDataBean.CBean.UserListBean> dataList1 = dataBean.getC().getUserList();

            if(dataList1!=null && dataList1.size()>0){ //有数据
                if(pageNum == 1){
                    dataList.clear();
                    // Detaching before re-adding below keeps only one copy of the shared
                    // decoration on the list.
                    recyclerView.removeItemDecoration(decoration);
                    recyclerView.removeAllViews();
                    for (int i = 0; i < dataList1.size(); i++) {
                        // Each user is wrapped in a QueryDataBean carrying its title name, which
                        // the decoration uses for the pinned headers.
                        QueryDataBean dataBean1 = new QueryDataBean();
                        dataBean1.setTitleName(dataList1.get(i).getTitleName());
                        dataBean1.setUserListBean(dataList1.get(i));
                        dataList.add(dataBean1);
                    }
                    //创建装饰器
                    DividerDecoration decoration = createDecoration();
                    recyclerView.addItemDecoration(decoration);
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadmore(true);
                    refreshLayout.setBottomView(new LoadMoreFooterView());
                }else {
                    for (int i = 0; i < dataList1.size(); i++) {
                        QueryDataBean dataBean1 = new QueryDataBean();
                        dataBean1.setTitleName(dataList1.get(i).getTitleName());
                        dataBean1.setUserListBean(dataList1.get(i));
                        dataList.add(dataBean1);
                    }
                    // Later pages append to the same list, then hand it again to the decoration
                    // and the adapter.
                    decoration.setData(dataList);
                    adapter.setData(dataList);
                    refreshLayout.finishLoadmore();
                }
            }else {
                // An empty first page hides the refresh layout and disables load-more. A first
                // page with data shows it and enables load-more again.
                if(pageNum == 1){
                    dataList.clear();
                    recyclerView.removeAllViews();
                    recyclerView.removeItemDecoration(decoration);
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setBottomView(new LoadMoreFooterView());
                }else {
                    // Example: on page 3 an empty list sets pageNum back to 2 and shows the
                    // no-more footer. It stops further load-more until a new search with data on
                    // page 1 turns it back on.
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setBottomView(new NoMoreFooterView());
                    pageNum -- ;
                }
            }
        }else {
            if(pageNum != 1){
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.setBottomView(new NoMoreFooterView());
                pageNum -- ;
            }
        }
    }

    private DividerDecoration createDecoration() {
        // The title binder and decoration are built once and reused across searches. The
        // decoration holds dataList itself, so later changes to the list show through it.
        if (titleBinder == null) {
            titleBinder = new DividerDecoration.TitleBinder<QueryDataBean>(R.layout.query_title_item) {
                @Override
                public void bindTitle(SparseViewHolder holder, QueryDataBean itemData) {
                    // Each header shows the item's pinned tag.
                    String title = itemData.getPinnedTag();
                    TextView tv = holder.getView(R.id.tv_title);
                    tv.setText(title);
                }
            };
        }
        if (decoration == null) {
            decoration = new DividerDecoration.Builder<QueryDataBean>(this, dataList)
                    .setDividerColor(R.color.divider)
                    .setDividerHeight(R.dimen.divider_1)
                    .setTitleBinder(titleBinder)
                    .build();
        }
        return decoration;
    }

    @Override
    public void showError(String message) {
        hideKeyboard();
        // The presenter sends HTTP_GATEWAY_TIMEOUT when the server reports that no matching person
        // was found, so here it means no results rather than a timeout. On page 1 that gives a
        // toast; on a later page it marks the end of the list, as an empty page does.
        if(message.equals(ApiConstants.HTTP_GATEWAY_TIMEOUT)){//没找到人员
            if(pageNum == 1){
                ToastUtils.showLongToast(context,"抱歉,没有找到相关人员");
            }else {
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.setBottomView(new NoMoreFooterView());
                pageNum -- ;
            }
        }else if (pageNum == 1){
            // Any other failure on page 1 offers a retry, which repeats the search with the
            // current text and page 1.
            SnackbarUtils.showSnackbar(inputEdit,"加载失败",R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchUsers();
                }
            }).show();
        }else {
            // On a later page the failed page number is undone so the next load-more asks for it
            // again, and the message code is turned into readable text.
            pageNum -- ;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getErrorMessage(message));
            refreshLayout.finishLoadmore();
        }
    }
}
