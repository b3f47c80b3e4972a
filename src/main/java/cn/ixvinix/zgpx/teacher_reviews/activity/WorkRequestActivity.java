/*
 * Shows the requirements of one homework task. It reads taskId and stageId from the intent, asks
 * WorkRequestPresenter for the data, and turns the answer into MultipleItem rows for a recycler.
 * While it is alive it listens on the default EventBus for download events and redraws the list on
 * each one. onDestroy unregisters, releases the adapter's file loader, detaches the presenter and
 * stops all video players.
 */
package cn.ixvinix.zgpx.teacher_reviews.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.WorkRequestRecycleAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkRequestBean;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkRequestContract;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkRequestPresenter;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkRequestActivity extends ActionBaseActivity implements WorkRequestContract.WorkRequestView {

    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView noticeTitleCenter;
    @Bind(R.id.recycle_view_request)
    RecyclerView recycleViewRequest;
    private WorkRequestPresenter presenter;
    /**
     * These start out as "", but getStringExtra yields null when the intent lacks the key, and
     * that null is what the presenter then receives.
     */
    private String taskId = "", stageId = "";
    private ArrayList<MultipleItem> items;
    private WorkRequestRecycleAdapter requestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_request);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        noticeTitleCenter.setText("作业要求");
        taskId = getIntent().getStringExtra("taskId");
        stageId = getIntent().getStringExtra("stageId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleViewRequest.setLayoutManager(layoutManager);
        // items is created once and never cleared. showWorkRequest appends to it and builds a
        // fresh adapter each time it is called.
        items = new ArrayList<>();
        presenter = new WorkRequestPresenter(this);
        loadRequest();
        // Registering here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void loadRequest() {
        presenter.loadWorkRequest(stageId,taskId);
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @OnClick(R.id.iv_title_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void showWorkRequest(WorkRequestBean bean) {
        // bean is dereferenced without a check. A null c adds no rows and creates no adapter.
        WorkRequestBean.CBean cbean = bean.getC();
        if (cbean!=null){
            if (!TextUtils.isEmpty(cbean.getStaticHtml())){
                // Rows are added in a fixed order: the HTML text, then every c-list entry, then
                // every e-list entry. The first constructor argument is 4, 6 and 5 respectively,
                // and the second is 4 for all of them.
                MultipleItem textItem = new MultipleItem(4,4,cbean.getStaticHtml());
                items.add(textItem);
            }
            if (cbean.getCList()!=null && cbean.getCList().size() > 0){
                for (WorkDetailBean.CBean.CListBean bean1 : cbean.getCList()) {
                    MultipleItem item = new MultipleItem(6,4,bean1);
                    items.add(item);
                }
            }
            if (cbean.getEList()!=null && cbean.getEList().size() > 0){
                for (WorkDetailBean.CBean.EListBean bean1 : cbean.getEList()) {
                    MultipleItem item = new MultipleItem(5,4,bean1);
                    items.add(item);
                }
            }


            // The adapter also receives this activity, and its file loader is released in
            // onDestroy.
            requestAdapter = new WorkRequestRecycleAdapter(items,this);
            recycleViewRequest.setAdapter(requestAdapter);

        }

    }

    @Override
    public void showWorkRequestError(String message) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(message));
    }

    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo event) {
        // Events that arrive before any response has built the adapter are ignored.
        if (requestAdapter!=null){
            requestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestAdapter!=null){
            requestAdapter.releaseFileLoader();
        }
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        // Stops every GSY player, not just those shown in this screen.
        GSYVideoPlayer.releaseAllVideos();
    }
}
