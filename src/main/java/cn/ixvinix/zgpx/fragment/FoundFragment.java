/*
 * Shows a vertical, pull-to-refresh list of Show items fetched by one GET request. inflateView
 * inflates and binds the layout and registers the fragment as the refresh listener. lazyLoad then
 * builds the RecyclerView with an empty adapter, starts the first request and turns the
 * empty-state image into a retry button. A swipe, a retry tap and the first load all go through
 * loadFoundList. Its callback parses the "c" member of the JSON reply with Gson and either gives
 * the list to the adapter or shows the empty-state image.
 */
package cn.ixvinix.zgpx.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.adapter.SimpleRecyclerViewAdapter;
import cn.ixvinix.zgpx.bean.Show;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 发现
 */

public class FoundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_net_status)
    LinearLayout netStatus;
    @Bind(R.id.iv_no_content)
    ImageView iv_nocontent;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Created in initRecyclerView. onResponse calls setData on it, so it must exist before any
     * reply arrives.
     */
    SimpleRecyclerViewAdapter adapter;

    @Override
    public void onDestroyView() {
        // Unbinding sets the four bound view fields to null. The request callbacks read that as
        // "view destroyed" and drop late replies.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(R.layout.activity_find, container, false);
        // 绑定布局
        ButterKnife.bind(this, view);
        //使得一个界面同时有一个以上背景颜色在自己控件转动时，设置下拉刷新颜色集合
        refresh.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue, R.color.green, R.color.yellow, R.color.purple);
        // A pull gesture calls onRefresh on this fragment.
        refresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void lazyLoad() {
        // The order matters: initRecyclerView creates the adapter that loadFoundList's reply
        // handler fills.
        initRecyclerView(); //初始化RecyclerView
        loadFoundList(); //加载列表数据
        bindRetryClick(); //绑定点击重试事件
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.info(getClass().getSimpleName() + "将要被销毁！");
    }

    private void bindRetryClick() {
        this.iv_nocontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap does nothing and gives no message. With a network it
                // reloads without showing the refresh spinner.
                if (NetworkUtil.isNetworkAvailable(FoundFragment.this.getActivity())) {
                    FoundFragment.this.loadFoundList();
                }
            }
        });
    }

    /**
     * 加载显示的信息
     */

    private void loadFoundList() {
        LogUtil.e("----" + UrlConfig.commonCourseUrl);
        LogUtil.e("-----" + UrlConfig.commonCourseUrl);

        // The connect timeout and the read timeout are each 15000 ms. A timeout ends in onError.
        OkHttpUtils
                .get()
                .url(UrlConfig.commonCourseUrl)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Only refresh is tested, but unbind clears iv_nocontent together with it,
                        // so the lines below are reached only while all the views are bound.
                        if (refresh == null) {
                            return;
                        }
                        // An error shows the empty-state image and stops the spinner. Recycler
                        // visibility is left unchanged, so rows loaded earlier stay as they were.
                        iv_nocontent.setVisibility(View.VISIBLE);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refresh == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //获取整个c
                            String listBeans = jsonObject.getString("c");
                            //解析list数据
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type List<Show>
                            // so Gson can build Show elements. Any parse failure, or a null
                            // result, ends in the catch.
                            List<Show> mList = gson.fromJson(listBeans, new TypeToken<List<Show>>() {
                            }.getType());
                            refresh.setRefreshing(false);
                            // For an empty array "[]" the size is 0, so the image replaces the
                            // list. For example, two parsed items show the list and hide the
                            // image.
                            if (mList.size() == 0) {
                                iv_nocontent.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                iv_nocontent.setVisibility(View.GONE);
                                adapter.setData(mList);
                            }
                        } catch (Exception e) {
                            mRecyclerView.setVisibility(View.GONE);
                            iv_nocontent.setVisibility(View.VISIBLE);
                            refresh.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        List<Show> mList = new ArrayList<Show>();
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // first reply.
        adapter = new SimpleRecyclerViewAdapter(mList);
        adapter.setLoadMoreAdapter(new LoadMoreAdapter(mContext) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {
        // When offline no request is made, so nothing else would stop the spinner. It is stopped
        // here after the toast.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            loadFoundList();
        } else {
            ToastUtils.showShortToast(mContext, "网络异常，请查看网络");
            refresh.setRefreshing(false);
        }
    }
}
