/*
 * Shows a single work item for review and pages onward, in turn with WorkDetailNextActivity: each
 * successful paged load here opens that activity with the new item and finishes this one, and that
 * activity does the same back. The launch intent supplies ids, page, flags and the item, and
 * refreshItems turns the item into typed rows for the RecyclerView. WorkDetailPresenter answers
 * load requests through the WorkDetailView callbacks. EventBus events for downloads, submitted
 * marks and next-work requests trigger reloads, and GSY video playback follows the activity's
 * pause, resume and destroy.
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
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.WorkDetailRecycleAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.DialogGridViewBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.customView.BottomDialog;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkDetailContract;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkDetailPresenter;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkDetailNextActivity2 extends ActionBaseActivity implements WorkDetailContract.WorkDetailView {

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
    /**
     * Ids read from the intent and sent as they are with every presenter request.
     */
    private String stageId, taskId, userTaskId;
    /**
     * currPage starts at 2, but initData always overwrites it from the intent and gives -1 when
     * the extra is missing. It is the page the next forward request asks for. step stays 1 until
     * nextWorkDetail sets it to 0.
     */
    private int step = 1, correct, currPage = 2;
    /**
     * isRecycle is sent with paged loads and turns true after a wrap to page 1. hasNextTask is set
     * once, from the first item, and gates the next button.
     */
    private boolean isRecycle, hasNextTask;
    private WorkDetailPresenter presenter;
    /**
     * The item on screen, replaced by showWorkDetail; initData requires it to be non-null.
     */
    private WorkDetailBean.CBean workDetail;
    private ArrayList<MultipleItem> items;
    private WorkDetailRecycleAdapter adapter;
    private BottomDialog bottomDialog;
    private boolean landscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_next);
        // Must precede initData, which uses noticeTitleCenter and recyclerWorkDetail immediately.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Pulls the launch extras, prepares the list and presenter, subscribes to events and saves the
     * item's grading settings before building the rows. A missing data extra fails here, as its
     * getters are called directly.
     */
    private void initData() {
        stageId = getIntent().getStringExtra("stageId");
        taskId = getIntent().getStringExtra("taskId");
        userTaskId = getIntent().getStringExtra("userTaskId");
        correct = getIntent().getIntExtra("correct", -1);
        currPage = getIntent().getIntExtra("currPage",-1);
        isRecycle = getIntent().getBooleanExtra("isRecycle",false);
        workDetail = (WorkDetailBean.CBean) getIntent().getSerializableExtra("data");
        noticeTitleCenter.setText("作业详情");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerWorkDetail.setLayoutManager(manager);
        presenter = new WorkDetailPresenter(this);
        // Paired with the unregister in onDestroy; events reach the Subscribe methods only between
        // the two.
        EventBus.getDefault().register(this);
        SpUtils.put(BaseApplication.getInstance(),"taskId",workDetail.getTaskId());
        SpUtils.put(BaseApplication.getInstance(),"markType",workDetail.getMarkType());
        // Bounds are saved only when non-empty, so an empty value leaves the earlier stored value
        // under that key.
        if (!TextUtils.isEmpty(workDetail.getMaxGrade())) SpUtils.put(BaseApplication.getInstance(),"maxGrade",workDetail.getMaxGrade());
        if (!TextUtils.isEmpty(workDetail.getMinGrade())) SpUtils.put(BaseApplication.getInstance(),"minGrade",workDetail.getMinGrade());
        refreshItems();
    }

    /**
     * Fills the rows from workDetail in order: static HTML as type 4, each C-list entry as type 6,
     * each E-list entry as type 5, and the remark as type 7. An item with no HTML, one C entry,
     * three E entries and no remark gives rows 6, 5, 5, 5. Blank strings and empty lists
     * contribute nothing. The same list is cleared and refilled, and the single adapter is set on
     * the RecyclerView again.
     */
    private void refreshItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (adapter == null) {
            adapter = new WorkDetailRecycleAdapter(items, this);
            // Only read on the first pass, so reloads through showWorkDetail do not change it.
            hasNextTask = workDetail.isNextTask();
        }
        if (workDetail != null) {
            if (!TextUtils.isEmpty(workDetail.getStaticHtml())) {
                MultipleItem staticItem = new MultipleItem(4, 4, workDetail.getStaticHtml());
                items.add(staticItem);
            }
            if (workDetail.getCList() != null && workDetail.getCList().size() > 0) {
                for (WorkDetailBean.CBean.CListBean cListBean : workDetail.getCList()) {
                    MultipleItem cItem = new MultipleItem(6, 4, cListBean);
                    items.add(cItem);
                }
            }
            if (workDetail.getEList() != null && workDetail.getEList().size() > 0) {
                for (WorkDetailBean.CBean.EListBean eListBean : workDetail.getEList()) {
                    MultipleItem eItem = new MultipleItem(5, 4, eListBean);
                    items.add(eItem);
                }
            }
            if (!TextUtils.isEmpty(workDetail.getRemark())) {
                MultipleItem remakItem = new MultipleItem(7, 4, workDetail.getRemark());
                items.add(remakItem);
            }
            recyclerWorkDetail.setAdapter(adapter);
        }
    }

    /**
     * Called by the binder's listeners; the view id selects the action.
     */
    @OnClick({R.id.ll_work_review, R.id.ll_work_next, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_work_review:
                // A new dialog is built per tap: full width, content height, anchored to the
                // bottom, with its slide animation.
                bottomDialog = new BottomDialog(this, R.style.FullScreenDialog);
                Window mWindow = bottomDialog.getWindow();
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindow.setAttributes(lp);
                mWindow.setGravity(Gravity.BOTTOM);
                mWindow.setWindowAnimations(R.style.BottomDialog);
                bottomDialog.show();
                break;
            //跳转至下一份作业
            case R.id.ll_work_next:
                if (hasNextTask) {
                    // Asks for the current page, then moves currPage on by one; with currPage 2,
                    // page 2 is requested and currPage becomes 3.
                    presenter.loadWorkDetailPaged(stageId, taskId, userTaskId,
                            correct, step, currPage++,isRecycle);
                } else {
                    ToastUtils.showShortToast(this, "已批阅完全部作业了");
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Loading callbacks from the presenter show and hide the base activity's indicator.
     */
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
        // A response without a body item is dropped and the rows stay as they are.
        if (workDetailBean.getC() == null) return;
        workDetail = workDetailBean.getC();
        refreshItems();
    }

    @Override
    public void showPagedWorkDetail(WorkDetailBean workDetailBean) {
        WorkDetailBean.CBean cBean = workDetailBean.getC();
        if (cBean != null) {
            //页码为1时，下一次从第2页继续
           if (currPage == 1) currPage++;
            Intent intent = new Intent(this, WorkDetailNextActivity.class);
            intent.putExtra("data", cBean);
            intent.putExtra("stageId",stageId);
            intent.putExtra("taskId",taskId);
            intent.putExtra("currPage",currPage);
            intent.putExtra("correct",correct);
            intent.putExtra("isRecycle",isRecycle);
            intent.putExtra("userTaskId",userTaskId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showLoadError(String msg) {
    }

    @Override
    public void showPagedLoadError(String msg) {
        if (ApiConstants.HTTP_NOT_IMPLEMENTED.equals(msg)) {
            //当前页码不为1，则回到最第一份作业
            if (currPage == 1) {
                ToastUtils.showShortToast(this, "已批阅完全部作业了");
            } else {
                currPage = 1;
                isRecycle = true;
                presenter.loadWorkDetailPaged(stageId, taskId, userTaskId,
                        correct, step, currPage,true);
            }
        }
    }

    @Override
    public void setPresenter(Object o) {

    }

    /**
     * Every download update redraws all rows once presenter and adapter exist; the event itself is
     * not inspected.
     */
    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo downloadInfo) {
        if (presenter != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //提交成绩完毕
    @Subscribe
    public void onCommitComplete(CommitMarkBean markBean) {
        // Reloads the current item by its own task id, and showWorkDetail redraws it after the
        // submission.
        presenter.loadWorkDetail(stageId, taskId,workDetail.getTaskId(), correct);
    }

    //通知刷新下一份作业数据
    @Subscribe
    public void nextWorkDetail(DialogGridViewBean dialogGridViewBean) {
        //先请求自己的数据
        presenter.loadWorkDetail(stageId, taskId,workDetail.getTaskId(), correct);
        //step 置为 0 后加载下一份作业
        step = 0;
        // Requests the page at currPage and then advances it. Unlike the tap path, it always sends
        // false for the recycle flag, whatever isRecycle holds. step remains 0 for all later paged
        // requests here.
        presenter.loadWorkDetailPaged(stageId, taskId, userTaskId,
                correct, step, currPage++,false);
    }

    /**
     * Tracks whether the orientation is landscape; every other orientation value sets the flag
     * false.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            landscape = false;
        } else {
            landscape = true;
        }
    }

    /**
     * A full-screen video consumes the back press to leave that mode; otherwise normal back
     * handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Video playback pauses with the activity and resumes in onResume below.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
        // Stops event delivery and pending loads, then releases the adapter's file loader and all
        // video players.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        if (adapter != null) {
            adapter.releaseFileLoader();
        }
        GSYVideoPlayer.releaseAllVideos();
    }
}
