/*
 * Shows a paged list of notices for the project id saved in preferences, with pull-to-refresh and
 * load-more. onCreate binds the views, prepares the list and adapter, requests page 1 and then
 * wires item taps. Each request goes through loadNotices with the current pageNo, and
 * NoticeCallback appends the parsed page to the notices list that the adapter displays. Refresh
 * resets pageNo and empties that list before reloading, while load-more increments pageNo. A
 * tapped item's id and title are saved to preferences before the detail screen opens.
 */
package cn.ixvinix.zgpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.NoticeAdapter;
import cn.ixvinix.zgpx.bean.Notice;
import cn.ixvinix.zgpx.listview.XListView;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class NoticeActiviy extends BaseActivity implements XListView.XListViewListener {
    @Bind(R.id.tv_head)
    TextView mTvHead;
    @Bind(R.id.back_image)
    ImageView mBackImage;
    @Bind(R.id.back_tv)
    TextView mBackTv;
    @Bind(R.id.personal_control)
    LinearLayout mPersonalControl;
    @Bind(R.id.notice_title_center)
    TextView mNoticeTitleCenter;
    @Bind(R.id.friends_control)
    TextView mFriendsControl;
    @Bind(R.id.notice_list)
    XListView mNoticeList;
    @Bind(R.id.tv_bottom)
    TextView mTvBottom;


    /**
     * 1-based page index sent as curPage; onRefresh resets it and onLoadMore increments it.
     */
    private int pageNo = 1;
    /**
     * A single list that collects every loaded page in the order the responses arrive.
     */
    private List<Notice> notices;
    private NoticeAdapter adapter;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notic);
        ButterKnife.bind(this);
        initView();
        loadNotices();
        initListener();
    }

    private void initListener() {
        /*
        * 资讯列表的每一条
        * */
        mNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ignores taps while nothing is loaded. The position is reduced by one before
                // indexing, so list row 1 maps to notices index 0.
                if (notices.size() != 0) {
                    Notice notice = notices.get(position - 1);
                    // The detail screen reads these two preference keys rather than intent extras,
                    // so they must be written before startActivity.
                    SpUtils.put(NoticeActiviy.this, "noticecid", notices.get(position - 1).getCid());
                    SpUtils.put(NoticeActiviy.this, "noticecitytitle", notices.get(position - 1).getCtitle());
                    Intent intent = new Intent();
                    intent.setClass(NoticeActiviy.this, NoticeDetailActivityNew.class);
                    NoticeActiviy.this.startActivity(intent);

                }

            }
        });
    }

    private void loadNotices() {
        String projectId = SpUtils.get(this, "nowProjectId");
        LogUtil.debug("-------------------"+projectId);
        // Requests page pageNo at 15 items per page for the saved project; NoticeCallback handles
        // the response asynchronously.
        OkHttpUtils.get().
                url(UrlConfig.articleListUrl)
                .addParams("pageSize","15")
                .addParams("curPage",pageNo+"")
                .addParams("pid",projectId)
                .addParams("ptcode","37004")
                .build()
                .execute(new NoticeCallback());
    }

    @OnClick({R.id.tv_head, R.id.back_image, R.id.back_tv, R.id.personal_control,
            R.id.notice_title_center, R.id.friends_control, R.id.tv_bottom})
    public void onClick(View view) {
        // Only the three back controls close the screen; the other bound ids fall to default and
        // do nothing.
        switch (view.getId()) {
            //左上角返回按钮
            case R.id.personal_control:
                finish();
                break;
            //点击返回的图片按钮
            case R.id.back_image:
                finish();
                break;
            //点击返回tv
            case R.id.back_tv:
                finish();
                break;

            default:
                break;
        }
    }

    private void initView() {
        String noticeName = SpUtils.get(this, "noticeName");
        LogUtil.debug("---------------------"+noticeName);
        mNoticeTitleCenter.setText(noticeName);

        //启用使上拉刷新有效(默认不启用)
        mNoticeList.setPullLoadEnable(true);
        handler = new Handler();
        // Created before the adapter and passed to it; parseNotices appends to this list and hands
        // it to the adapter again.
        notices = new ArrayList<Notice>();
        adapter = new NoticeAdapter(this, notices);
        mNoticeList.setAdapter(adapter);
        mNoticeList.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing happens at once, while the reload only starts after the 2000 ms delay, so the
        // list stays empty during that wait.
        pageNo = 1;
        notices.clear();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
                // finishLoad runs right after the request is queued, not when its response
                // arrives, so the refresh and load-more indicators stop before the new page is
                // shown.
                finishLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNotices();
                finishLoad();
            }
        }, 2000);
    }

    private void finishLoad() {
        mNoticeList.stopRefresh();
        mNoticeList.stopLoadMore();
        // 设置刷新时间
        mNoticeList.setRefreshTime("刚刚");
    }

    /**
     * onError is empty, so a failed request changes nothing on screen.
     */
    public class NoticeCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String response, int id) {
            parseNotices(response, id);
        }

        //解析数据
        public void parseNotices(String response, int id) {
            LogUtil.info("\n" + response);
            try {
                //获取最外层的json的对象
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                //状态值为1时,数据得到
                if ("1".equals(status)) {
                    // Reads the artileList value as a JSON array string and converts it with Gson
                    // into Notice objects.
                    String artileList = jsonObject.getString("artileList");
                    Gson gson = new Gson();
                    List<Notice> beans = gson.fromJson(artileList, new TypeToken<List<Notice>>() {
                    }.getType());
                    // A page with items is appended and given to the adapter; an empty page keeps
                    // the current list and only shows a toast.
                    if (beans.size() > 0) {
                        notices.addAll(beans);
                        adapter.setNotices(notices);
                    } else {
                        ToastUtils.showShortToast(NoticeActiviy.this, "暂无更多数据！！！");
                    }
                } else {
                    // A status other than 1 with nothing loaded shows the list's no-data view.
                    // With items already loaded it is treated as the end of the data: load-more is
                    // disabled and the footer is set to no more data.
                    if(notices.size()==0){
                        LogUtil.error("77777777777777");
                        adapter.setNotices(notices);
                        mNoticeList.showNoDataView();
                        mNoticeList.setVisibility(View.VISIBLE);
                        mNoticeList.setDivider(null);

                    }else{
                        //禁用上拉加载
                        mNoticeList.setPullLoadEnable(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNoticeList.setNoMoreData();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing status key ends up here and is only printed, leaving
                // the list unchanged.
                e.printStackTrace();
            }
        }


    }
}
