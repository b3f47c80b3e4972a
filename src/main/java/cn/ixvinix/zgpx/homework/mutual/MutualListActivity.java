/*
 * Shows a paged, pull-to-refresh list of peer reviews for the taskId taken from the Intent.
 * Requests go through MutualListPresenter, which answers into showList or showError. page holds
 * the last page requested and is rolled back when a load-more comes back empty, with FAIL, or with
 * an error. Pull-to-refresh and the RxBus reload events from the two evaluation fragments each
 * restart at page 1 with isRefresh true, so the adapter is cleared and refilled. The bus
 * subscription is collected in a CompositeDisposable that onDestroy disposes.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.homework.MutualListAdapter;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;
import cn.ixvinix.zgpx.tools.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MutualListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MutualListView {

    @Bind(R.id.sfl_refresh)
    SwipeRefreshLayout sfl_refresh;
    @Bind(R.id.rcy)
    RecyclerView rcy;
    @Bind(R.id.iv_no_content)
    ImageView no_content;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based; each load-more first increments it, and each failed or empty load-more decrements
     * it again.
     */
    private int page = 1;
    private MutualListAdapter adapter;
    private EndlessScrollListener scrollListener;
    private MutualListPresenter presenter;
    private int taskId;
    /**
     * Holds this activity; getContext returns it, and the presenter reads it in its constructor.
     */
    private Context context12;
    private CompositeDisposable disposables;
    /**
     * True from onLoadMore until the load-more reply arrives; showError uses it to tell a failed
     * load-more from a failed refresh.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_list);
        ButterKnife.bind(this);
        // Must be set before the presenter is built, because that constructor calls getContext.
        context12 = this;
        presenter = new MutualListPresenterImpl(this);
        tv_title.setText("评论列表");
        tv_title.setVisibility(View.VISIBLE);
        taskId = getIntent().getIntExtra("taskId", 0);
        // This request starts before initList creates the adapter and scroll listener. That still
        // works because the remote loader delivers results on the main thread, which cannot happen
        // until onCreate returns.
        loadFirstPage();
        initList();

        //监听来自MetualEvaluationFragmentOne和MetualEvaluationFragmentTwo的刷新事件
        disposables = new CompositeDisposable();
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {

                // Both event types do the same thing: they reset to page 1 and reload as a
                // refresh.
                if (o instanceof MetualEvaluationFragmentTwo.ReloadEvent) {
                    page = 1;
                    presenter.requestPage(1, true, taskId);
                } else if (o instanceof MetualEvaluationFragmentOne.EvaluationDoneEvent) {
                    //如果有来自MetualEvaluationFragmentOne的刷新事件，刷新列表
                    page = 1;
                    presenter.requestPage(1, true, taskId);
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
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    private void initList() {
        layoutManager = new LinearLayoutManager(context12, LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(layoutManager);

        adapter = new MutualListAdapter(new ArrayList<>());
        adapter.setTaskId(taskId);
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });
        rcy.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                adapter.showLoadMore();
                loadingMore = true;
                // Pre-increment, so with page at 1 this asks for page 2 and leaves page at 2.
                presenter.requestPage(++page, false, taskId);
            }
        };
        rcy.addOnScrollListener(scrollListener);
        sfl_refresh.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue, R.color.green, R.color.yellow, R.color.purple);
        sfl_refresh.setOnRefreshListener(this);
    }

    private void loadFirstPage() {
        presenter.requestPage(page, true, taskId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showList(boolean isRefresh, MutualList result) {
        // Only a load-more reply clears the flag; a refresh reply leaves it alone.
        if (!isRefresh) {
            loadingMore = false;
        }
        // Only the statuses "SUCCESS" and "FAIL" are handled; any other status changes no view.
        if (result.getStatus().equals("SUCCESS")) {
            if (result.getCList() != null && result.getCList().size() > 0) {
                no_content.setVisibility(View.GONE);
                rcy.setVisibility(View.VISIBLE);
                // A refresh replaces the list contents, while a load-more appends to them.
                if (isRefresh) {
                    adapter.clear();
                    adapter.addItems(result.getCList());
                    sfl_refresh.setRefreshing(false);
                } else {
                    adapter.addItems(result.getCList());
                    scrollListener.finishLoading();
                }
            } else {
                // An empty first page shows the placeholder in place of the list.
                if (isRefresh) {
                    no_content.setVisibility(View.VISIBLE);
                    rcy.setVisibility(View.GONE);
                    sfl_refresh.setRefreshing(false);
                } else {
                    // An empty load-more rolls the page back, so if page 3 came back empty, page
                    // returns to 2 and the next scroll asks for page 3 again.
                    page--;
                    adapter.hideLoadMore();
                    scrollListener.finishLoading();
                }
            }
        } else if (result.getStatus().equals("FAIL")) {
            if (isRefresh) {
                no_content.setVisibility(View.VISIBLE);
                rcy.setVisibility(View.GONE);
                sfl_refresh.setRefreshing(false);
            } else {
                page--;
                adapter.hideLoadMore();
                scrollListener.finishLoading();
            }
        }
    }

    @Override
    public void showError(String result, Throwable e) {
        // A failed load-more keeps the items already shown and only undoes the page step and the
        // footer.
        if (loadingMore) {
            loadingMore = false;
            page--;
            adapter.hideLoadMore();
            scrollListener.finishLoading();
            return;
        }
        // A failed refresh or first load swaps the list for the placeholder.
        no_content.setVisibility(View.VISIBLE);
        rcy.setVisibility(View.GONE);
        sfl_refresh.setRefreshing(false);
    }


    @OnClick(R.id.personal_control)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
        }
    }

    @Override
    public Context getContext() {
        return context12;
    }

    @Override
    public void onRefresh() {
        // Resetting page keeps later load-more requests counting up from 2.
        page = 1;
        presenter.requestPage(1, true, taskId);
    }
}
