/*
 * Shows one debate step as a paged comment list under a header whose tabs switch between the zf
 * side (tabType 1) and the ff side (tabType 2). onCreate reads the step and ids from the intent,
 * and initViews builds the adapter and asks DebatePresenter for page 1. showDebate either rebuilds
 * the list on page 1 or appends a later page. Posting, deleting and liking comments also go
 * through the presenter, whose callbacks patch the adapter data in place: once page 1 has loaded,
 * index 0 holds the type-10 header and type-7 comment rows follow it. The fields page, tabType and
 * showProgress are shared by the first-load, retry and load-more paths, so they must hold the
 * right values before each request.
 */
package cn.ixvinix.zgpx.action.debate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.adapter.action.ActionDebateAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.Debate;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.customView.CommentDialog;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebateNewActivity extends ActionBaseActivity implements DebateContract.DebateView {

    /**
     * These fields are filled by DebateNewActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, and its unbind nulls them again.
     */
    @Bind(R.id.tv_title_back)
    TextView tv_title;
    @Bind(R.id.iv_title_back)
    ImageView iv_back;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @Bind(R.id.rcy_download)
    RecyclerView mRecycle;
    @Bind(R.id.rl_commen)
    RelativeLayout rl_com;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    private CustomLinearLayoutManager layoutManager;
    private DebatePresenter presenter;
    /**
     * Maps each delete token to the comment item that is waiting for server confirmation; entries
     * are taken out only in onDeleteSuccess.
     */
    private final Map<Integer, MultipleItem> pendingDeletes = new HashMap<>();
    /**
     * Counter for those tokens; it is pre-incremented, so the first token is 1.
     */
    private int deleteToken;
    private ActionDebateAdapter adapter;
    /**
     * Page number sent as the current page, starting at 1. Load-more increments it and a failed
     * load-more steps it back.
     */
    private int page = 1;
    private String stageId;
    private String activityId;
    private String stepId;
    /**
     * Tells the presenter whether to show the loading indicator. It is true for the first load,
     * the first load-more sets it to false, and nothing here sets it back to true.
     */
    private boolean showProgress = true;
    /**
     * The step passed in by the launching screen; it supplies stepId, stepToolType and the status
     * text given to the adapter.
     */
    ActionDetailsBean.CBean.CListBean actionItem;
    private String stepToolType;
    private String position;
    /**
     * The current side: 1 for the zf tab, 2 for the ff tab. It is sent as the prop parameter and
     * decides which header count changes after a submit or delete.
     */
    private int tabType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debate);
        ButterKnife.bind(this);
        // actionItem must be present in the "date" extra, because the next lines and initViews
        // dereference it.
        actionItem = (ActionDetailsBean.CBean.CListBean) getIntent().getSerializableExtra("date");
        // A missing int extra defaults to 0, so stageId and activityId become "0" rather than
        // null.
        stageId = getIntent().getIntExtra("stageId",0)+"";
        activityId=getIntent().getIntExtra("activityId",0)+"";
        stepToolType = actionItem.getStepToolType()+"";
        stepId=actionItem.getId()+"";
        position = getIntent().getStringExtra("position");
        initViews();
    }

    private void initViews() {
        notice_title_center.setText(position);
        presenter = new DebatePresenter(this);
        layoutManager = new CustomLinearLayoutManager(context,1,false);//纵向
        mRecycle.setLayoutManager(layoutManager);
        adapter = new ActionDebateAdapter(new ArrayList<MultipleItem>(),context,this);
        // The adapter receives the step's status text.
        adapter.setStatus(actionItem.getStepToolContent());
        adapter.bindToRecyclerView(mRecycle);
        mRecycle.addItemDecoration(new SpaceItemDecoration(30));
        // Pull-down refresh is off, so the layout serves only bottom load-more. Its footer is
        // swapped for NoMoreFooterView when a later page comes back empty.
        mRefresh.setEnableRefresh(false);
        mRefresh.setBottomView(new LoadMoreFooterView());
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request; showLoadError undoes this if the
                // request fails.
                page++;
                showProgress = false;
                loadDebate();
            }
        });
        // First request: page 1, with the progress indicator shown.
        loadDebate();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Dispatches on the clicked row's view type. Type 7 is a comment row and type 10
                // is the header with the side tabs, matching the types that showDebate creates.
                final int itemType = adapter.getItemViewType(position);
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                switch (itemType){
                    case 7://评论
                        final ActionCommentBean commentBean = (ActionCommentBean) item.getBean();
                        switch (view.getId()){
                            case R.id.tv_action_comment_delete://删除
                                LogUtil.e("---删除-");
                                // The delete request goes out only from the ensure button of this
                                // confirmation dialog; cancel just closes it.
                                final Dialog dialog = new Dialog(context,R.style.AlertDialogStyle);
                                dialog.setCanceledOnTouchOutside(false);
                                View view1 = View.inflate(context,R.layout.dialog_delete_pic,null);
                                Button btn_cancel = (Button) view1.findViewById(R.id.btn_cancel);
                                Button btn_ensure = (Button) view1.findViewById(R.id.btn_ensure);
                                TextView tv_message = (TextView) view1.findViewById(R.id.tv_mes);
                                tv_message.setText("确定要删除此评论？");
                                btn_cancel.setOnClickListener(new View.OnClickListener() {//取消
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_ensure.setOnClickListener(new View.OnClickListener() {//确定
                                    @Override
                                    public void onClick(View v) {
                                        // A token identifies the row. onDeleteSuccess receives
                                        // it back and removes that item.
                                        int token = ++deleteToken;
                                        // The item itself is stored rather than its position,
                                        // because rows can be inserted or removed before the reply
                                        // arrives.
                                        pendingDeletes.put(token, item);
                                        presenter.deleteReply(token,activityId,stepId,commentBean.getParentId()+"");
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setContentView(view1);
                                dialog.show();
                                WindowManager wm = getWindowManager();
                                Display display = wm.getDefaultDisplay();
                                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                // The dialog is 70% of the display width; for example, a
                                // 1080-pixel-wide display gives a 756-pixel dialog.
                                lp.width = (int) (display.getWidth() * 0.7);
                                dialog.getWindow().setAttributes(lp);
                                break;
                            case R.id.ll_action_comment_like://点赞
                                LogUtil.e("-----点赞");
                                // The adapter position is passed through, so onLikeSuccess updates
                                // whatever row sits at that index when the reply arrives.
                                presenter.likeComment(position, commentBean.getParentId()+"",commentBean.getUserId()+"");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10://正方/反方切换栏
                        switch (view.getId()){
                            case R.id.ll_zf:
                                page = 1;
                                // Only a real tab change reloads. The request uses page 1 without
                                // the progress indicator, and the page-1 branch of showDebate then
                                // replaces the list.
                                if (tabType != 1) {
                                    tabType = 1;
                                    presenter.loadDebate(stageId, activityId,
                                            stepId, actionItem.getStepToolType() + "", tabType, page, false);
                                }
                                break;
                            case R.id.ll_ff:
                                page = 1;
                                // tabType is only ever 1 or 2, so any value other than 1 means the
                                // ff tab is already active.
                                if (tabType == 1){
                                    tabType = 2;
                                    presenter.loadDebate(stageId, activityId,
                                            stepId, actionItem.getStepToolType() + "", tabType, page, false);
                                }
                                break;
                            case R.id.rl_step_describe:
                                // Opens StepDescribeActivity with stageId and stepId as string
                                // extras.
                                Intent intent = new Intent();
                                intent.setClass(context, StepDescribeActivity.class);
                                intent.putExtra("stageId", stageId);
                                intent.putExtra("stepId", stepId);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Requests the current page for the current side from the shared fields. It is used by the
     * first load, by load-more and by the retry action, so page, tabType and showProgress must
     * already be set.
     */
    private void loadDebate() {
        presenter.loadDebate(stageId, activityId,
                stepId, actionItem.getStepToolType()+"", tabType, page, showProgress);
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
    public void showDebate(final Debate debate, int tabType) {
        if (debate != null) {
            mRefresh.setVisibility(View.VISIBLE);
            mRefresh.setOverScrollBottomShow(true);
            iv_transit.setVisibility(View.GONE);
            // The step-status check comes first: when it matches, the comment button stays hidden
            // whatever isCloseComment holds.
            if ("已结束".contains(actionItem.getStepToolContent())) {//步骤状态不是“已结束”时评论按钮可用
                rl_com.setVisibility(View.GONE);
            } else if (debate.getC().getMapper().getIsCloseComment() == 0){//isCloseComment为0时评论按钮可用
                rl_com.setVisibility(View.VISIBLE);
            } else {
                rl_com.setVisibility(View.GONE);
            }
            // Page 1 means a fresh load, a retry or a tab switch, so the list is rebuilt from the
            // header down.
            if (page == 1) {
                mRecycle.removeAllViews();
                List<MultipleItem> data = adapter.getData();
                // Clears the adapter's own list in place before the header is added.
                data.clear();
                adapter.addData(data);
                // The header keeps this mapper object, and onSubmitSuccess and onDeleteSuccess
                // later change its counts in place.
                MultipleItem item = new MultipleItem(10,4,debate.getC().getMapper());
                // The header must end up at index 0, because onSubmitSuccess and onDeleteSuccess
                // look for type 10 at data.get(0).
                adapter.addData(item);
                adapter.setSide(tabType);
                // A new first page turns load-more back on, which an earlier empty page may have
                // turned off.
                mRefresh.setEnableLoadmore(true);
                mRefresh.setBottomView(new LoadMoreFooterView());
                // A null or empty comment list leaves only the header.
                if (debate.getC().getCList() == null || debate.getC().getCList().size() <= 0) {
                } else {
                    for (ActionCommentBean actionCommentBean : debate.getC().getCList()) {
                        LogUtil.e("----"+actionCommentBean.toString());
                        MultipleItem item1 = new MultipleItem(7, 1, actionCommentBean);
                        adapter.addData(item1);
                    }
                }
            } else {
                // Later pages stop the load-more spinner. An empty page means there is no more
                // data, so load-more is disabled and the no-more footer is shown.
                mRefresh.finishLoadmore();
                if (debate.getC().getCList() == null || debate.getC().getCList().size() <= 0) {
                    mRefresh.setEnableLoadmore(false);
                    mRefresh.setBottomView(new NoMoreFooterView());
                } else {
                    for (ActionCommentBean actionCommentBean : debate.getC().getCList()) {
                        LogUtil.e("----"+actionCommentBean.toString());
                        MultipleItem item1 = new MultipleItem(7, 1, actionCommentBean);
                        adapter.addData(item1);
                    }
                }
            }
        } else {
            // A null debate also stops and disables load-more.
            mRefresh.finishLoadmore();
            mRefresh.setEnableLoadmore(false);
        }
    }

    @Override
    public void showLoadError(String errorCode) {
        // A failure on page 1 offers a retry snackbar that repeats the same request through
        // loadDebate.
        if (page == 1) {//加载失败
            SnackbarUtils.showSnackbar(iv_back, "加载失败", R.color.colorPrimary)
                    .setAction("点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDebate();
                        }
                    }).show();
        } else {
            // A failed later page steps the page back. For example, a failed request for page 3
            // leaves page at 2, so the next load-more asks for page 3 again.
            page--;
            ToastUtils.showShortToast(context,ErrorMessageUtil.getErrorMessage(errorCode));
            mRefresh.finishLoadmore();
        }
    }

    @OnClick({R.id.iv_title_back, R.id.rl_commen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Opens the comment dialog through showLoadingDialog, then attaches the publish
            // listener to loadingDialog3. The listener reads tabType when the user publishes, so
            // the reply goes to the side active at that moment.
            case R.id.rl_commen:
                showLoadingDialog();
                loadingDialog3.setPublishListener(new CommentDialog.CommentPublishListener() {
                    @Override
                    public void onCommentPublish(String content) {
                        presenter.submitReply(stageId, activityId, null,
                                stepId, tabType, content);
                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    public void onSubmitSuccess(CommentResult commentResult) {
        if (commentResult != null) {
            // The dialog is cleared and closed only on success; onSubmitError leaves its text for
            // another try.
            if (loadingDialog3 != null){
                loadingDialog3.setCommentText("");
                loadingDialog3.dismiss();
            }
            List<MultipleItem> data = adapter.getData();
            MultipleItem item = data.get(0);
            if (item.getItemType() == 10){
                Debate.CBean.MapperBean mapper = (Debate.CBean.MapperBean) item.getBean();
                // Bumps the active side's count in the header's mapper. For example, with tabType
                // 2 and ffCount 3 the header shows 4.
                if (tabType == 1) {
                    mapper.setZfCount(mapper.getZfCount() + 1);
                } else if (tabType == 2) {
                    mapper.setFfCount(mapper.getFfCount()+1);
                }
            }

            // Only the first comment in the result is used. It goes to index 1, just under the
            // header, so the newest comment shows first.
            ActionCommentBean cBean = commentResult.getC().getCList().get(0);
            data.add(1,new MultipleItem(7,1,cBean));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSubmitError(String errorCode) {
        ToastUtils.showShortToast(this,ErrorMessageUtil.getErrorMessage(errorCode));
    }

    @Override
    public void onPartialSubmitSuccess(CommentResult commentResult) {

    }

    @Override
    public void onDeleteSuccess(int position, DeleteActionReply deleteResult) {
        if (deleteResult != null) {
            List<MultipleItem> data = adapter.getData();
            // Takes the item out of pendingDeletes and removes that object from the list, so the
            // row is found even if it moved since the click.
            data.remove(pendingDeletes.remove(position));
            MultipleItem item = data.get(0);
            // Decrements the active side's count, mirroring the increment in onSubmitSuccess.
            if (item.getItemType() == 10){
                Debate.CBean.MapperBean mapper = (Debate.CBean.MapperBean) item.getBean();
                if (tabType == 1) {
                    mapper.setZfCount(mapper.getZfCount() - 1);
                } else if (tabType == 2) {
                    mapper.setFfCount(mapper.getFfCount() - 1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteError(String errorCode) {
        ToastUtils.showShortToast(this,ErrorMessageUtil.getErrorMessage(errorCode));
    }

    @Override
    public void onLikeSuccess(int adapterPos, GreatComment greatResult) {
        LogUtil.e("----"+greatResult.toString());
        MultipleItem multipleItem = (MultipleItem) adapter.getData().get(adapterPos);
        ActionCommentBean bean = (ActionCommentBean) multipleItem.getBean();
        // The count changes only when the local state agrees with the server result. canGreat true
        // with isGreat true is a new like (4 becomes 5); canGreat false with isGreat false is an
        // unlike, floored at 0. Otherwise only the redraw happens.
        if (bean.isCanGreat() == greatResult.getC().isIsGreat()) {
            if (greatResult.getC().isIsGreat()) {
                bean.setDianZanCount(bean.getDianZanCount() + 1);
            } else {
                int i = bean.getDianZanCount() - 1;
                if(i < 0) {
                    i = 0;//点赞数最小为0
                }
                bean.setDianZanCount(i);
            }
            // canGreat is set to the opposite of the server's isGreat, ready for the next toggle.
            bean.setCanGreat(!greatResult.getC().isIsGreat());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeError(String errorCode) {
        ToastUtils.showShortToast(this,ErrorMessageUtil.getErrorMessage(errorCode));
    }

    @Override
    public void onPartialSubmitError(String errorCode) {

    }

    @Override
    public void setPresenter(Object o) {
    }
}
