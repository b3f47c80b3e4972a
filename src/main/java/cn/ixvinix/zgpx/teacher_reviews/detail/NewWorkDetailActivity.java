/*
 * Shows one submitted piece of work for review and lets the reviewer re-mark it or move to the
 * next one. initData reads the ids from the launching intent, stores some of them in shared
 * settings, registers for EventBus events and asks the presenter for the detail. The presenter
 * answers through the WorkDetailView callbacks. showWorkDetail turns a response into list rows,
 * while a paged response opens WorkDetailNextActivity and closes this screen. Event handlers
 * refresh or reload the list, and the lifecycle methods keep the video player in step with the
 * activity.
 */
package cn.ixvinix.zgpx.teacher_reviews.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.WorkDetailRecycleAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.DialogGridViewBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.customView.BottomDialog;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkDetailContract;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkDetailPresenter;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewWorkDetailActivity extends ActionBaseActivity implements WorkDetailContract.WorkDetailView {

    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView noticeTitleCenter;
    @Bind(R.id.recycler_work_detail)
    RecyclerView recyclerWorkDetail;
    @Bind(R.id.tv_work_review)
    TextView tvWorkReview;
    @Bind(R.id.ll_work_review)
    LinearLayout llWorkReview;
    @Bind(R.id.tv_work_next)
    TextView tvWorkNext;
    @Bind(R.id.ll_work_next)
    LinearLayout llWorkNext;
    private String userTaskId;
    private String stageId;
    private String taskId;
    private WorkDetailPresenter presenter;
    private BottomDialog reviewDialog;
    /**
     * Read from the intent, with -1 when the extra is absent; the value 1 hides the next bar and
     * stops nextWorkDetail from paging.
     */
    private int correct;
    private WorkDetailRecycleAdapter adapter;
    /**
     * The adapter reads this list. Once the adapter exists the list is cleared in place and never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<MultipleItem> items;
    private WorkDetailBean.CBean workDetail;
    /**
     * Set only when the first response creates the adapter; later reloads do not change it.
     */
    private boolean hasNextTask;
    /**
     * Intent extra, -1 when absent; the value 2 lets showPagedLoadError restart paging from page
     * 1.
     */
    private int markCount;
    private int markIndex = 1;
    /**
     * Next page to request. Each request passes the current value and then increments it, so the
     * first next tap asks for page 2 and leaves 3, and 3 is the value WorkDetailNextActivity
     * receives.
     */
    private int currPage = 2;
    /**
     * Turns true once paging restarts from page 1, and is passed on to WorkDetailNextActivity.
     */
    private boolean isRecycle = false;
    private boolean isLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_next);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Must run after ButterKnife.bind, because it uses llWorkNext, tvWorkReview and
     * noticeTitleCenter directly.
     */
    private void initData() {
        stageId = getIntent().getStringExtra("stageId");
        taskId = getIntent().getStringExtra("taskId");
        userTaskId = getIntent().getStringExtra("userTaskId");
        correct = getIntent().getIntExtra("correct", -1);
        markCount = getIntent().getIntExtra("markCount", -1);
        if (correct == 1) llWorkNext.setVisibility(View.GONE);

        String markType = getIntent().getStringExtra("markType");
        tvWorkReview.setText(markType);
        noticeTitleCenter.setText("作业详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerWorkDetail.setLayoutManager(layoutManager);
        presenter = new WorkDetailPresenter(this);
        // Paired with the unregister in onDestroy; without this call the @Subscribe methods below
        // never run.
        EventBus.getDefault().register(this);
        // The "taskId" key is given userTaskId, not taskId.
        SpUtils.put(BaseApplication.getInstance(), "taskId", userTaskId);
        SpUtils.put(BaseApplication.getInstance(), "stageId", stageId);
        SpUtils.put(BaseApplication.getInstance(), "correct", correct);

        loadWorkList();
    }

    private void loadWorkList() {
        // A new list is made before the presenter call, so the adapter built on the first
        // showWorkDetail wraps this instance.
        items = new ArrayList<>();
        presenter.loadWorkDetail(stageId, taskId, userTaskId, correct);
    }

    @OnClick({R.id.iv_title_back, R.id.ll_work_review, R.id.ll_work_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_work_review://重新批阅
                // A new bottom sheet is built on every tap. It is stretched to full width, sized
                // to its content and anchored to the bottom with the BottomDialog animation.
                reviewDialog = new BottomDialog(this, R.style.FullScreenDialog);
                Window dialogWindow = reviewDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.BottomDialog);
                reviewDialog.show();
                break;
            case R.id.ll_work_next://下一个作业
                if (hasNextTask) {
                    // Post-increment: with currPage at 2 this requests page 2 with markIndex 1 and
                    // no recycling, and leaves currPage at 3.
                    presenter.loadWorkDetailPaged(stageId, taskId, userTaskId, correct, markIndex, currPage++, false);
                } else {
                    ToastUtils.showShortToast(this, "没有下一个作业了");
                }
                break;
            case R.id.iv_title_back://返回键
                finish();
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
    public void showWorkDetail(WorkDetailBean workDetailBean) {
        // Replaced on every response, and set to null when the response carries no detail.
        workDetail = workDetailBean.getC();
        if (null == adapter) {
            adapter = new WorkDetailRecycleAdapter(items, this);
            hasNextTask = workDetail != null && workDetail.isNextTask();
        }
        // Rows are appended in a fixed order: the HTML header, one row per CList entry, one per
        // EList entry, then the remark. Empty strings and empty lists add nothing. A null detail
        // adds no rows and skips setAdapter.
        if (workDetail != null) {
            if (!TextUtils.isEmpty(workDetail.getStaticHtml())) {
                MultipleItem headItem = new MultipleItem<>(4, 4, workDetail.getStaticHtml());
                items.add(headItem);
            }
            if (workDetail.getCList() != null && workDetail.getCList().size() > 0) {
                List<WorkDetailBean.CBean.CListBean>
                        imgList = workDetail.getCList();
                for (WorkDetailBean.CBean.CListBean bean : imgList) {
                    MultipleItem item = new MultipleItem<>(6, 4, bean);
                    items.add(item);
                }
            }
            if (workDetail.getEList() != null && workDetail.getEList().size() > 0) {
                List<WorkDetailBean.CBean.EListBean> fileList = workDetail.getEList();
                for (WorkDetailBean.CBean.EListBean bean : fileList) {
                    MultipleItem item = new MultipleItem<>(5, 4, bean);
                    items.add(item);
                }
            }
            if (!TextUtils.isEmpty(workDetail.getRemark())) {
                MultipleItem remarkItem = new MultipleItem<>(7, 4, workDetail.getRemark());
                items.add(remarkItem);
            }
            // Setting the adapter again after each reload redraws the list from the refilled
            // items.
            recyclerWorkDetail.setAdapter(adapter);
            SpUtils.put(BaseApplication.getInstance(), "markType", workDetail.getMarkType());
            // A grade bound is written only when it is non-empty, so a response without it keeps
            // the value stored earlier.
            if (!TextUtils.isEmpty(workDetail.getMaxGrade()))
                SpUtils.put(BaseApplication.getInstance(), "maxGrade", workDetail.getMaxGrade());
            if (!TextUtils.isEmpty(workDetail.getMinGrade()))
                SpUtils.put(BaseApplication.getInstance(), "minGrade", workDetail.getMinGrade());
        }
    }

    @Override
    public void showPagedWorkDetail(WorkDetailBean workDetailBean) {
        // Paged responses do not fill this screen's list. The detail, the ids and the paging state
        // go to WorkDetailNextActivity, and this activity finishes. A null detail does nothing.
        WorkDetailBean.CBean workDetail = workDetailBean.getC();
        if (workDetail != null) {
            Intent goWorkDetail = new Intent(this, WorkDetailNextActivity.class);
            goWorkDetail.putExtra("data", workDetail);
            goWorkDetail.putExtra("stageId", stageId);
            goWorkDetail.putExtra("taskId", taskId);
            goWorkDetail.putExtra("currPage", currPage);
            goWorkDetail.putExtra("correct", correct);
            goWorkDetail.putExtra("isRecycle", isRecycle);
            goWorkDetail.putExtra("userTaskId", userTaskId);
            startActivity(goWorkDetail);
            this.finish();
        }
    }

    @Override
    public void showLoadError(String s) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getMessage(s));
    }

    @Override
    public void showPagedLoadError(String code) {
        // Only the not-implemented code is handled, and any other code produces no feedback. When
        // that code arrives and markCount is 2, paging restarts at page 1 with recycling on;
        // otherwise the no-next toast is shown.
        if (ApiConstants.HTTP_NOT_IMPLEMENTED.equals(code)) {
            if (markCount == 2) {
                isRecycle = true;
                // currPage is not reset here, so a later WorkDetailNextActivity still receives the
                // advanced counter.
                presenter.loadWorkDetailPaged(stageId, taskId, userTaskId, correct, markIndex, 1, isRecycle);
            } else {
                ToastUtils.showShortToast(this, "没有下一个作业了");
            }
        }
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo info) {
        // Redraws every row so that a download's new state can appear; the event has no effect
        // until the first detail has created the adapter.
        if (presenter != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onCommitComplete(CommitMarkBean markCommitBean) {
        // Clearing in place keeps the adapter's list, and the reload then refills it through
        // showWorkDetail.
        if (items == null)
            items = new ArrayList<>();
        else
            items.clear();
        presenter.loadWorkDetail(stageId, taskId, userTaskId, correct);
    }

    @Subscribe
    public void nextWorkDetail(DialogGridViewBean dialogGridViewBean) {
        if (items == null)
            items = new ArrayList<>();
        else
            items.clear();
        // Two requests follow: a reload of this detail and, unless correct is 1, a paged request
        // with markIndex reset to 0 that uses currPage and then advances it.
        presenter.loadWorkDetail(stageId, taskId, userTaskId, correct);
        if (correct == 1) {
            ToastUtils.showShortToast(this, "已批阅完全部作业");
        } else {
            markIndex = 0;
            presenter.loadWorkDetailPaged(stageId, taskId, userTaskId, correct, markIndex, currPage++, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isLandscape only records the current orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) // 横屏
        {
            isLandscape = true;
        } else // 竖屏
        {
            isLandscape = false;
        }
    }

    @Override
    public void onBackPressed() {
        // While a video fills the window, back only leaves that mode and the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video playback together with the activity; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initData. Pending loads are cancelled, and the file
        // loader and all videos are released as well.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        if (adapter != null)
            adapter.releaseFileLoader();
        GSYVideoPlayer.releaseAllVideos();
    }
}
