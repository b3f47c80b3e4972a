/*
 * Shows one homework's detail as a vertical list, filled by a presenter through the
 * WorkCommentView callbacks. On view creation it loads either the unpaged comment (round 0) or a
 * paged one, choosing between the host activity's review paging (pageIndex, reviewing) and the
 * next round. showWorkComment turns the returned bean into list entries and stores taskId and
 * markType in SpUtils. A NO_DATA error either tells the host there is no next item or switches it
 * to review mode at page 1. EventBus events, received from onCreateView until onDestroy, refresh
 * the list, reload after a mark commit and advance the host, which is cast to WorkDetailActivity
 * throughout.
 */
package cn.ixvinix.zgpx.teacher_reviews.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.WorkDetailRecycleAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.DialogGridViewBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.customView.ProgressDialog;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkCommentContract;
import cn.ixvinix.zgpx.teacher_reviews.presenter.WorkCommentPresenter;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业详情页的内容列表
 */
public class WorkDetailFragment extends Fragment implements WorkCommentContract.WorkCommentView {
    private RecyclerView recyclerView;
    /**
     * Entries the adapter shows; rebuilt by showWorkComment and cleared in onCommitComplete before
     * a reload.
     */
    private ArrayList<MultipleItem> items;
    private WorkDetailRecycleAdapter adapter;
    private WorkCommentPresenter presenter;
    private ProgressDialog progressDialog;
    private Context context;
    private String stageId;
    private String homeworkUserId;
    private String taskId;
    private int reviewType;
    private int reviewRound;
    /**
     * Round asked for by the latest non-review paged load; it stays 0 unless that branch ran,
     * which matters in showWorkCommentError.
     */
    private int nextRound;

    public WorkDetailFragment() {

    }

    @SuppressLint("ValidFragment")
    public WorkDetailFragment(Context context, String stageId, String homeworkUserId, String taskId, int reviewType, int reviewRound) {
        this.context = context;
        this.stageId = stageId;
        this.homeworkUserId = homeworkUserId;
        this.taskId = taskId;
        this.reviewType = reviewType;
        this.reviewRound = reviewRound;
        SpUtils.put(BaseApplication.getInstance(), "taskId", taskId);
        SpUtils.put(BaseApplication.getInstance(), "stageId", stageId);
        presenter = new WorkCommentPresenter(this);
        // Kept as arguments too, so a fragment the system rebuilds through the empty constructor
        // gets them back in onCreate.
        Bundle args = new Bundle();
        args.putStringArray("ids", new String[]{stageId, homeworkUserId, taskId});
        args.putIntArray("review", new int[]{reviewType, reviewRound});
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter means the empty constructor was used, so the fields are restored from
        // the arrays in the order they were written: ids holds stageId, homeworkUserId, taskId and
        // review holds reviewType, reviewRound. Unlike the six-argument constructor, this path
        // writes nothing to SpUtils.
        if (presenter == null && getArguments() != null) {
            context = getActivity();
            String[] ids = getArguments().getStringArray("ids");
            int[] review = getArguments().getIntArray("review");
            stageId = ids[0];
            homeworkUserId = ids[1];
            taskId = ids[2];
            reviewType = review[0];
            reviewRound = review[1];
            presenter = new WorkCommentPresenter(this);
        }
    }

    // 创建视图并加载作业详情
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_detail, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_work_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        // Round 0 loads the unpaged comment; any other round uses the paged call.
        if (reviewRound == 0) {
            presenter.loadWorkComment(stageId, homeworkUserId, taskId, reviewType);
        } else {
            // In review mode the host's pageIndex is raised before loading, so a pageIndex of 1
            // requests page 2.
            if (((WorkDetailActivity) getActivity()).reviewing) {
                ((WorkDetailActivity) getActivity()).pageIndex++;
                presenter.loadWorkCommentPaged(stageId, homeworkUserId, taskId, reviewType, 1, ((WorkDetailActivity) getActivity()).pageIndex, true);
            } else {
                // For example, reviewRound 1 requests round 2 with the review flag false.
                nextRound = reviewRound + 1;
                presenter.loadWorkCommentPaged(stageId, homeworkUserId, taskId, reviewType, 1, nextRound, false);
            }
        }
        // This is paired with the unregister in onDestroy(). Handlers only receive events between the two
        // calls.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void showCommentLoading() {
        // Each call creates a new dialog, and hideCommentLoading dismisses only the latest one.
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
    }

    @Override
    public void hideCommentLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showWorkComment(WorkDetailBean workDetailBean) {
        // The adapter is made once over items; later calls clear its data and notify before
        // entries are appended again.
        if (adapter == null) {
            adapter = new WorkDetailRecycleAdapter(items, (Activity) context);
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // A null C part adds nothing and leaves the adapter unattached.
        WorkDetailBean.CBean commentBean = workDetailBean.getC();
        if (commentBean != null) {
            if (!TextUtils.isEmpty(commentBean.getStaticHtml())) {
                // Entries are appended in a fixed order: static HTML, each C list entry, each E
                // list entry, then the remark, each kind with its own first constructor argument.
                MultipleItem multipleItem = new MultipleItem(4, 4, commentBean.getStaticHtml());
                items.add(multipleItem);
            }
            if (commentBean.getCList() != null && commentBean.getCList().size() > 0) {
                for (WorkDetailBean.CBean.CListBean cBean : commentBean.getCList()) {
                    MultipleItem multipleItem = new MultipleItem(6, 4, cBean);
                    items.add(multipleItem);
                }
            }
            if (commentBean.getEList() != null && commentBean.getEList().size() > 0) {
                for (WorkDetailBean.CBean.EListBean eListBean : commentBean.getEList()) {
                    MultipleItem multipleItem = new MultipleItem(5, 4, eListBean);
                    items.add(multipleItem);
                }
            }
            if (!TextUtils.isEmpty(commentBean.getRemark())) {
                MultipleItem multipleItem = new MultipleItem(7, 4, commentBean.getRemark());
                items.add(multipleItem);
            }
            // The adapter is attached only after the list is filled.
            recyclerView.setAdapter(adapter);
            // taskId is overwritten only when the response carries one, and onCommitComplete
            // reloads with this stored value.
            if (!TextUtils.isEmpty(commentBean.getTaskId())) {
                SpUtils.put(BaseApplication.getInstance(), "taskId", commentBean.getTaskId());
            }
            SpUtils.put(BaseApplication.getInstance(), "markType", commentBean.getMarkType());
        }
    }

    @Override
    public void showWorkCommentError(String msg) {
        // Any other error message is ignored.
        if (ApiConstants.NO_DATA.equals(msg)) {
            // NO_DATA ends the chain when the round after this one was 2 or review paging has
            // already advanced; otherwise review mode starts from page 1, records it in pageIndex
            // and sets reviewing.
            if (nextRound == 2 || ((WorkDetailActivity) getActivity()).pageIndex > 0) {
                // 没有下一条了
                ((WorkDetailActivity) getActivity()).setHasNext(false);
            } else {
                ((WorkDetailActivity) getActivity()).pageIndex = 1;
                presenter.loadWorkCommentPaged(stageId, homeworkUserId, taskId, reviewType, reviewType, 1, true);
                ((WorkDetailActivity) getActivity()).reviewing = true;
            }
        }
    }

    @Override
    public void setPresenter(Object o) {
    }

    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo downloadInfo) {
        // Every row is redrawn on each download event, but only once an adapter exists.
        if (presenter != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Subscribe
    public void onCommitComplete(CommitMarkBean commitCompleteInfo) {
        // The list is emptied so the reload's showWorkComment starts from an empty list.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // Uses the stored taskId, which can differ from the field after a response supplied its
        // own.
        presenter.loadWorkComment(stageId, homeworkUserId, SpUtils.get(BaseApplication.getInstance(), "taskId"), reviewType);
        ((WorkDetailActivity) getActivity()).showReReview();
    }

    @Subscribe
    public void nextWorkDetail(DialogGridViewBean dialogGridViewBean) {
        ((WorkDetailActivity) getActivity()).goNextOrFinish();
    }

    /**
     * Makes the same choice as onCreateView but passes 0 where that passes 1; for example,
     * pageIndex 2 requests page 3, and reviewRound 1 requests round 2.
     */
    public void reloadWorkDetail() {
        if (((WorkDetailActivity) getActivity()).reviewing) {
            ((WorkDetailActivity) getActivity()).pageIndex++;
            presenter.loadWorkCommentPaged(stageId, homeworkUserId, taskId, reviewType, 0, ((WorkDetailActivity) getActivity()).pageIndex, true);
        } else {
            nextRound = reviewRound + 1;
            presenter.loadWorkCommentPaged(stageId, homeworkUserId, taskId, reviewType, 0, nextRound, false);
        }
    }

    // 释放适配器资源并取消事件订阅
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is still null if no comment was ever shown.
        if (adapter != null) {
            adapter.releaseFileLoader();
        }
        EventBus.getDefault().unregister(this);
        // The presenter is detached last, after the subscription ends, so no event handler can
        // call it afterwards.
        presenter.detachView();
    }
}
