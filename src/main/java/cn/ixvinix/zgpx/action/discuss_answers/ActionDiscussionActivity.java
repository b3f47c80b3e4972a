/*
 * Shows the comment or question thread for one step of an activity, and lets the user load more
 * replies, post, like and delete them. onCreate reads the step bean and ids from the intent.
 * initView then sets up an empty list and asks DiscussionPresenter for page 1. The presenter
 * answers through the view callbacks below. These add a header row (type 10) and reply rows (type
 * 7), change the header's reply count or a row's like state, and redraw the list. page,
 * pendingDeletes and clickedPosition carry state from a request to its callback. clickedPosition
 * also lets an EventBus event from the second-level reply screen refresh the row that was opened.
 */
package cn.ixvinix.zgpx.action.discuss_answers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.action.reply.SecondReplyActivity;
import cn.ixvinix.zgpx.adapter.action_adapter.ActionDiscussionAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionDiscussionBean;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.customView.CommentDialog;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看当前小点活动的评论或答疑详情的Activity
 */
public class ActionDiscussionActivity extends ActionBaseActivity implements DiscussionContract.DiscussionView {
    /**
     * Created in initView before the first load, and detached in onDestroy.
     */
    private DiscussionPresenter presenter;
    /**
     * Rows waiting for a delete response, keyed by the token sent with the request.
     * onDeleteSuccess takes the row object out of this map and removes that same object from the
     * list. Removal therefore does not depend on an index, which shifts when a new reply is
     * inserted below the header.
     */
    private final Map<Integer, MultipleItem> pendingDeletes = new HashMap<>();
    /**
     * Last token handed out. It is pre-incremented, so the first delete uses 1, the second 2, and
     * so on.
     */
    private int deleteToken;
    /**
     * Page currently requested, starting at 1. Load-more raises it before the request, and
     * showError lowers it again when a later page fails.
     */
    private int page = 1;
    /**
     * True until the first load-more. The presenter shows its loading indicator only while this is
     * true.
     */
    private boolean firstLoad = true;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.iv_title_back)
    ImageView iv_back;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @Bind(R.id.rcy_discussion)
    RecyclerView mRecycle;
    @Bind(R.id.rl_commen)
    RelativeLayout rl_com;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.tv_discuss_input)
    TextView tv_input;
    ActionDiscussionAdapter adapter;
    private String stepId;
    private String activityId;
    private String stageId;
    private String stepToolType;
    private String stepContent;
    ActionDetailsBean.CBean.CListBean stepBean;
    /**
     * String extra "position", shown as the screen title by initView.
     */
    private String position;
    private CustomLinearLayoutManager layoutManager;
    /**
     * Adapter position of the reply row last tapped. It stays -1 until a row is tapped, and
     * secondReplayBack does nothing while it is -1.
     */
    private int clickedPosition = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_discussion);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so secondReplayBack receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // The step bean comes as a Serializable extra under "date". Its tool type and id are
        // turned into strings for the request map.
        stepBean = (ActionDetailsBean.CBean.CListBean) getIntent().getSerializableExtra("date");
        stepToolType = "" + stepBean.getStepToolType();
        stepId = "" + stepBean.getId();
        // A missing int extra falls back to -1, which is then sent as the string "-1".
        stageId = "" + getIntent().getIntExtra("stageId", -1);
        activityId = "" + getIntent().getIntExtra("activityId", -1);
        stepContent = stepBean.getStepToolContent();
        position = getIntent().getStringExtra("position");
        // Tool type 1 sets the input hint to writing a comment, and type 2 to asking a question.
        // Any other type keeps the layout's text.
        if (stepToolType.equals("1")) {
            tv_input.setText("写评论...");
        } else if (stepToolType.equals("2")) {
            tv_input.setText("提问...");
        }
        initView();
    }

    private void initView() {
        notice_title_center.setText(position);
        // The presenter must exist before the first loadData call at the end of this method.
        presenter = new DiscussionPresenter(this);
        layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(layoutManager);
        List<MultipleItem> list = new ArrayList<>();
        // The adapter starts empty. showDiscussion appends the header and the reply rows.
        adapter = new ActionDiscussionAdapter(list, context, this, stepToolType, stepContent);
        adapter.bindToRecyclerView(mRecycle);
        mRecycle.addItemDecoration(new SpaceItemDecoration(30));
        // Pull-to-refresh is off, so only pulling up at the bottom loads data. Each pull moves to
        // the next page and clears firstLoad, so later loads show no loading indicator.
        mRefresh.setEnableRefresh(false);
        mRefresh.setBottomView(new LoadMoreFooterView());
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                firstLoad = false;
                loadData();
            }
        });
        loadData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Child clicks are dispatched first by row type (10 header, 7 reply) and then by
                // the id of the child view that was tapped.
                int itemViewType = adapter.getItemViewType(position);
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                switch (itemViewType) {
                    case 10://回复的头部
                        switch (view.getId()) {
                            // Opens the step description, passing stageId and stepId as string
                            // extras.
                            case R.id.rl_step_describe://步骤描述
                                Intent intent = new Intent();
                                intent.setClass(context, StepDescribeActivity.class);
                                intent.putExtra("stageId", stageId);//小项目id
                                intent.putExtra("stepId", stepId);//当前步骤id
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 7://二级回复
                        final ActionCommentBean commentBean = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            case R.id.ll_action_comment_like://点赞回复
                                // The like is sent with the reply's parentId and its author's
                                // userId. The adapter position is passed through so onLikeSuccess
                                // updates the same row.
                                presenter.likeComment(position, commentBean.getParentId() + "", commentBean.getUserId() + "");
                                break;
                            case R.id.tv_action_comment_delete://删除自己发表的回复
                                // Confirmation dialog. The delete request is sent only from its
                                // confirm button, and a tap outside does not close it.
                                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                dialog.setCanceledOnTouchOutside(false);
                                View dialog_delete = View.inflate(context, R.layout.dialog_delete_pic, null);
                                Button mButton_cancel = (Button) dialog_delete.findViewById(R.id.btn_cancel);
                                Button mButton_ensure = (Button) dialog_delete.findViewById(R.id.btn_ensure);
                                TextView textView = (TextView) dialog_delete.findViewById(R.id.tv_mes);
                                textView.setText("确定要删除此评论？");
                                mButton_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                mButton_ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A token is sent along so onDeleteSuccess can remove
                                        // the same row.
                                        int token = ++deleteToken;
                                        // item is the row object captured when the delete button
                                        // was tapped, so the map holds that exact row.
                                        pendingDeletes.put(token, item);
                                        presenter.deleteReply(token, activityId, stepId, commentBean.getParentId() + "");
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setContentView(dialog_delete);
                                dialog.show();
                                // The width is applied after show() and set to 70% of the display
                                // width. For example, a 1080 px display gives a dialog 756 px
                                // wide.
                                Display display = getWindowManager().getDefaultDisplay();
                                android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                lp.width = (int) (display.getWidth() * 0.7); //设置宽度
                                dialog.getWindow().setAttributes(lp);
                                break;
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that secondReplayBack can update this row when the second-level
                // screen posts its result.
                clickedPosition = position;
                MultipleItem item = (MultipleItem) adapter.getItem(position);
                int itemType = item.getItemType();
                switch (itemType) {
                    // Only reply rows open the second-level reply screen. The reply bean and all
                    // step ids go along as extras.
                    case 7://二级回复
                        ActionCommentBean bean = (ActionCommentBean) item.getBean();
                        Intent intentToSecond = new Intent();
                        intentToSecond.setClass(context, SecondReplyActivity.class);
                        intentToSecond.putExtra("stageId", stageId);//小项目id
                        intentToSecond.putExtra("activityId", activityId);//当前小点活动id
                        intentToSecond.putExtra("stepToolType",stepToolType);
                        intentToSecond.putExtra("stepContent",stepContent);
                        intentToSecond.putExtra("stepId", stepId);//当前步骤id
                        intentToSecond.putExtra("bean", bean);
                        startActivity(intentToSecond);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
        // Clears the presenter's pending requests, so no response calls back into this destroyed
        // screen.
        presenter.detachView();
    }

    @OnClick({R.id.iv_title_back, R.id.rl_commen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_commen:
                // The publish listener is set on loadingDialog3 again on every tap of the comment
                // bar.
                showLoadingDialog();
                loadingDialog3.setPublishListener(new CommentDialog.CommentPublishListener() {
                    @Override
                    public void onCommentPublish(String commentText) {
                        // Publishes a new comment on this step. The outcome arrives in
                        // onSubmitSuccess or onSubmitError.
                        presenter.submitReply(stageId,activityId,null,stepId,100,commentText);
                    }
                });
                break;
        }
    }

    private void loadData() {
        // Requests the current page for this step. The presenter adds the stored project and user
        // values, and shows its loading indicator only when firstLoad is true.
        presenter.loadDiscussion(stageId, activityId, stepId, stepToolType, page, firstLoad);
    }

    /**
     * Loading callbacks from the presenter are handed to showLoading2 and hideLoading2.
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
    public void showDiscussion(ActionDiscussionBean getData) {
        ActionDiscussionBean.CBean c = getData.getC();
        if (getData != null) {
            mRefresh.setVisibility(View.VISIBLE);
            iv_transit.setVisibility(View.GONE);
            // An ended step hides the comment bar whatever the server says. Otherwise
            // isCloseComment 0 shows the bar, 1 hides it, and any other value leaves it as it was.
            if (stepBean.getStepToolContent().contains("已结束")) {//活动结束不可以讨论或提问
                rl_com.setVisibility(View.GONE);
            } else {
                if (getData.getC() != null) {
                    if (getData.getC().getMapper().getIsCloseComment() == 0) {//可以讨论或提问
                        rl_com.setVisibility(View.VISIBLE);
                    } else if (getData.getC().getMapper().getIsCloseComment() == 1) {//不能讨论或提问
                        rl_com.setVisibility(View.GONE);
                    }
                }
            }
            // Page 1 starts the list with a header row built from the whole response, followed by
            // one row per reply. Later pages stop the load-more animation and append their
            // replies. An empty or null later page turns load-more off and shows the no-more
            // footer.
            if (page == 1) {
                MultipleItem head = new MultipleItem(10, 4, getData.getC());
                adapter.addData(head);
                if (getData.getC().getCList() != null && getData.getC().getCList().size() > 0) {
                    for (ActionCommentBean bean : getData.getC().getCList()) {
                        LogUtil.e("----" + bean.toString());
                        MultipleItem<ActionCommentBean> reply = new MultipleItem<>(7, 1, bean);
                        adapter.addData(reply);
                    }
                }
            } else {
                mRefresh.finishLoadmore();
                List<ActionCommentBean> cList = c.getCList();
                if (cList != null && cList.size() > 0) {
                    for (int i = 0; i < cList.size(); i++) {
                        MultipleItem reply = new MultipleItem(7, 4, cList.get(i));
                        adapter.addData(reply);
                    }
                } else {
                    mRefresh.setEnableLoadmore(false);
                    mRefresh.setBottomView(new NoMoreFooterView());
                }
            }
        } else {
            mRefresh.finishLoadmore();
            mRefresh.setEnableLoadmore(false);
        }

    }

    /**
     * The presenter is created in initView, so this callback has nothing to store.
     */
    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void showError(String errorMsg) {
        // If page 1 fails, a snackbar offers a retry that loads page 1 again. If a later page
        // fails, page is rolled back by one. For example, a failure on page 3 leaves page at 2, so
        // the next pull asks for page 3 again.
        if (page == 1) {
            SnackbarUtils.showSnackbar(iv_back, "加载失败", R.color.colorPrimary)
                    .setAction("点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    })
                    .show();
        } else {
            page--;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getErrorMessage(errorMsg));
            mRefresh.finishLoadmore();
        }
    }

    @Override
    public void onSubmitSuccess(CommentResult bean) {
        if (bean != null) {
            if (loadingDialog3 != null) {
                loadingDialog3.setCommentText("");
                loadingDialog3.dismiss();
            }
            // Row 0 is read as the header. Its reply count goes up by one when its type is 10.
            List<MultipleItem> data = adapter.getData();
            MultipleItem multipleItem = data.get(0);//回复集合头
            if (multipleItem.getItemType() == 10) {
                ActionDiscussionBean.CBean c = (ActionDiscussionBean.CBean) multipleItem.getBean();
                c.getMapper().setCommunicateCount(c.getMapper().getCommunicateCount() + 1);
            }
            // The new reply is the first element of the response list. It is inserted at index 1,
            // just below the header, so the newest reply is shown first.
            ActionCommentBean reya = (ActionCommentBean) bean.getC().getCList().get(0);
            data.add(1, new MultipleItem<>(7, 1, reya));
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSubmitError(String msg) {
        // Unlike the success path, this only closes the dialog and leaves the typed text in place.
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(msg));
    }

    @Override
    public void onPartialSubmitSuccess(CommentResult bean) {

    }

    @Override
    public void onDeleteSuccess(int position, DeleteActionReply bean) {
        if (bean != null) {
            List<MultipleItem> data = adapter.getData();
            // The token names the row captured when the delete was confirmed. The header count is
            // lowered after the row is gone.
            data.remove(pendingDeletes.remove(position));
            MultipleItem multipleItem = data.get(0);//回复集合头
            if (multipleItem.getItemType() == 10) {
                ActionDiscussionBean.CBean c = (ActionDiscussionBean.CBean) multipleItem.getBean();
                c.getMapper().setCommunicateCount(c.getMapper().getCommunicateCount() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteError(String msg) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(msg));
    }

    @Override
    public void onLikeSuccess(int position, GreatComment bean) {
        LogUtil.e("----" + bean.toString());
        // position is the adapter position captured when the like was tapped.
        MultipleItem multipleItem = (MultipleItem) adapter.getData().get(position);
        ActionCommentBean reya = (ActionCommentBean) multipleItem.getBean();
        // The server's state is applied only when it differs from the row's state. canGreat true
        // means not yet liked, so isGreat true on such a row adds one. isGreat false on a liked
        // row subtracts one, floored at 0: a count of 1 drops to 0, and a count of 0 stays 0. A
        // response that matches the current state leaves the count unchanged.
        if (reya.isCanGreat() == bean.getC().isIsGreat()) {//防止点赞数出现小于0的负数
            if (bean.getC().isIsGreat()) {
                reya.setDianZanCount(reya.getDianZanCount() + 1);
            } else {
                int dianZanCount = reya.getDianZanCount() - 1;
                reya.setDianZanCount(dianZanCount < 0 ? 0 : dianZanCount);
            }
            reya.setCanGreat(!bean.getC().isIsGreat());
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void secondReplayBack(ActionCommentBean bean) {//二级评论页面的回调
        // Uses EventBus's default thread mode, so this runs on the posting thread. It copies the
        // like state, like count and second-level reply count onto the row last opened, then
        // redraws only that row.
        if (adapter != null && clickedPosition != -1) {
            MultipleItem multipleItem = (MultipleItem) adapter.getData().get(clickedPosition);
            ActionCommentBean go = (ActionCommentBean) multipleItem.getBean();
            go.setCanGreat(bean.isCanGreat());
            go.setDianZanCount(bean.getDianZanCount());
            go.setReply2Count(bean.getReply2Count());
            adapter.notifyItemChanged(clickedPosition);
        }

    }

    @Override
    public void onLikeError(String errorMsg) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(errorMsg));
    }

    @Override
    public void onPartialSubmitError(String message) {

    }

}
