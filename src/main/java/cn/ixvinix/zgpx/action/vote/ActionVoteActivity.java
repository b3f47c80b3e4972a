/*
 * Shows one vote step of an activity: it fetches the vote through VotePresenter, renders the
 * title, rules and options, lets the user pick options and submits the choice. Data arrives in
 * showVoteData, which stores the state strings voteOver and voteFlag that gate both item taps and
 * the vote button. Item taps change the select flag on each VoteOptionBean held by the adapter,
 * and the vote button later reads those flags from optionList to build the submit value. After a
 * submit, onVoteSubmitted either shows a dialog that reloads the vote or marks the vote as cast
 * locally.
 */
package cn.ixvinix.zgpx.action.vote;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.adapter.action.ActionVoteRecycleAdapter;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionVoteBean;
import cn.ixvinix.zgpx.bean.action.SubmitVoteBean;
import cn.ixvinix.zgpx.bean.action.VoteOptionBean;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActionVoteActivity extends ActionBaseActivity implements VoteActionContract.VoteActionView, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView noticeTitleCenter;
    @Bind(R.id.tv_item_action_title)
    TextView tvItemActionTitle;
    @Bind(R.id.tv_item_action_time)
    TextView tvItemActionTime;
    @Bind(R.id.tv_item_action_request)
    TextView tvItemActionRequest;
    @Bind(R.id.tv_item_action_type)
    TextView tvItemActionType;
    @Bind(R.id.rl_step_describe)
    RelativeLayout rlStepDescribe;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.tv_vote_point)
    TextView tvVotePoint;
    @Bind(R.id.tv_vote_count)
    TextView tvVoteCount;
    @Bind(R.id.tv_vote_type)
    TextView tvVoteType;
    @Bind(R.id.recycle_view_vote)
    RecyclerView recycleViewVote;
    @Bind(R.id.btn_vote)
    Button btnVote;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.ll_con)
    LinearLayout ll_con;
    /**
     * activityId and stageId hold the int extras turned into text, so a missing extra becomes
     * "-1".
     */
    private String activityId = "";
    private String stepPosition;
    /**
     * The step passed in through the "date" extra; its id and tool type identify the step in every
     * presenter request.
     */
    private ActionDetailsBean.CBean.CListBean stepDetail;
    private String stageId = "";
    private String stepId = "";
    private int stepToolType;
    private String defaultText = "";
    private int communicateCount;
    private String optionType;
    private List<VoteOptionBean> optionList;
    /**
     * Upper bound on selected options. It stays 1 unless the vote is multi-choice, so
     * single-choice taps take the one-selection branch.
     */
    private int maxNum = 1;
    private ActionVoteRecycleAdapter voteAdapter;
    /**
     * voteFlag is "1" once this user has voted, and voteOver is "1" once the vote has ended. Only
     * "0" in both allows selecting or submitting; both stay null until data loads, so taps do
     * nothing before then.
     */
    private String voteFlag;
    private String voteOver;
    private String voteId = "";
    /**
     * Built as option ids each followed by "|", e.g. "3|7|", before the trailing bar is cut off
     * for the submit value.
     */
    private String selectedOptionIds = "";
    /**
     * Index of the option picked in single-choice mode, or -1 before the first pick.
     */
    private int lastSelectedIndex = -1;
    /**
     * Count of selected options, tracked only in multi-choice mode to enforce maxNum.
     */
    private int selectedCount = 0;
    private VotePresenter votePresenter;
    /**
     * Submit payload: voteId, a comma, then the selected option ids joined by "|".
     */
    private String submitVoteValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_vote);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        this.activityId = intent.getIntExtra("activityId", -1) + "";
        this.stageId = intent.getIntExtra("stageId", -1) + "";
        this.stepPosition = intent.getStringExtra("position");
        // The caller must pass the step as a Serializable under "date", since its tool type and id
        // are read straight away.
        this.stepDetail = (ActionDetailsBean.CBean.CListBean) intent.getSerializableExtra("date");
        this.stepToolType = stepDetail.getStepToolType();
        this.stepId = stepDetail.getId() + "";
        noticeTitleCenter.setText(stepPosition);
        tvCommentCount.setVisibility(View.GONE);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewVote.setLayoutManager(layoutManager1);

        // The presenter is created here rather than through setPresenter, and the first vote
        // request starts at once; its result arrives in showVoteData or showLoadError.
        votePresenter = new VotePresenter(this);
        votePresenter.vote(activityId, stepId, stageId, stepToolType + "");

    }


    @OnClick({R.id.iv_title_back, R.id.rl_step_describe, R.id.btn_vote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_step_describe:
                // Passes stageId and stepId as strings, so the description screen gets the same
                // text ids sent to the presenter.
                Intent intent = new Intent(this, StepDescribeActivity.class);
                intent.putExtra("stageId", stageId);
                intent.putExtra("stepId", stepId);
                startActivity(intent);
                break;
            case R.id.btn_vote:
                //只有未结束并且未投票状态可以进行投票
                if ("0".equals(voteOver) && "0".equals(voteFlag)) {
                    // Cleared before each build, so an earlier attempt that stopped at a check
                    // below cannot leave stale ids in the value.
                    selectedOptionIds = "";//先清空
                    int selectedNum = 0;
                    for (VoteOptionBean voteOptionBean : optionList) {
                        if (voteOptionBean.isSelect()) {
                            selectedOptionIds += voteOptionBean.getOptionId() + "|";
                            selectedNum++;
                        }
                    }
                    if (TextUtils.isEmpty(selectedOptionIds)) {
                        ToastUtils.showShortToast(ActionVoteActivity.this, "未勾选任何选项");
                        return;
                    }
                    // For a multi-choice vote (optionType "1") a single pick is rejected; the
                    // upper bound is enforced earlier, in onItemClick.
                    if ("1".equals(optionType) && selectedNum < 2) {
                        ToastUtils.showShortToast(ActionVoteActivity.this, "多选最少选择两个");
                        return;
                    }
                    // With voteId 12 and ids "3|7|", the trailing bar is dropped and the value
                    // becomes "12,3|7". The empty check above guarantees there is a bar to cut.
                    submitVoteValue = voteId + "," + selectedOptionIds.substring(0, selectedOptionIds.length() - 1);
                    votePresenter.submit(activityId, stepId, stageId, submitVoteValue);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //只有未结束并且未投票状态可以进行投票
        if ("0".equals(voteOver) && "0".equals(voteFlag)) {
            //单选
            if (maxNum == 1) {
                // With maxNum 1 the selection moves: tapping the selected item toggles it, and
                // tapping another item selects it and clears the previous one. For example, with
                // item 0 selected, a tap on item 2 turns item 2 on and item 0 off, and
                // lastSelectedIndex becomes 2.
                if (lastSelectedIndex == -1) {
                    ((VoteOptionBean) voteAdapter.getData().get(position)).setSelect(true);
                    lastSelectedIndex = position;
                } else {
                    if (lastSelectedIndex == position) {
                        ((VoteOptionBean) voteAdapter.getData().get(position)).setSelect(!((VoteOptionBean) voteAdapter.getData().get(position)).isSelect());
                    } else {
                        ((VoteOptionBean) voteAdapter.getData().get(position)).setSelect(true);
                        ((VoteOptionBean) voteAdapter.getData().get(lastSelectedIndex)).setSelect(false);
                        lastSelectedIndex = position;
                    }
                }

            } else {
                // Multi-choice: deselecting always succeeds, but a new pick is refused once
                // selectedCount reaches maxNum. With maxNum 3 and three options picked, a fourth
                // tap shows "最多选择3项" and changes nothing.
                if (((VoteOptionBean) voteAdapter.getData().get(position)).isSelect()) {
                    ((VoteOptionBean) voteAdapter.getData().get(position)).setSelect(false);
                    selectedCount--;
                } else {
                    if (selectedCount == maxNum) {
                        ToastUtils.showShortToast(ActionVoteActivity.this, "最多选择" + maxNum + "项");
                    } else {
                        ((VoteOptionBean) voteAdapter.getData().get(position)).setSelect(true);
                        lastSelectedIndex = position;
                        selectedCount++;
                    }
                }
            }

            // The whole list is redrawn, because a single-choice tap can change two rows at once.
            voteAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showVoteData(ActionVoteBean actionVoteBean) {
        // Swaps the error placeholder for the content, undoing showLoadError after a retry
        // succeeds.
        iv_transit.setVisibility(View.GONE);
        ll_con.setVisibility(View.VISIBLE);
        optionList = actionVoteBean.getC().getCList();
        ActionVoteBean.CBean.MapperBean mapper = actionVoteBean.getC().getMapper();
        if (mapper != null) {
            // Each text is set only when the server sends a non-empty value; otherwise the view
            // keeps its layout text or its earlier text.
            if (!TextUtils.isEmpty(mapper.getTitle())) {
                tvItemActionTitle.setText(mapper.getTitle());
            }
            if (!TextUtils.isEmpty(mapper.getToolType())) {
                tvItemActionType.setText(mapper.getToolType());
            }
            if (!TextUtils.isEmpty(mapper.getCheckRequirement())) {
                tvItemActionRequest.setText(mapper.getCheckRequirement());
            }
            if (!TextUtils.isEmpty(mapper.getStepCycle())) {
                tvItemActionTime.setText(mapper.getStepCycle());
            }
            if (!TextUtils.isEmpty(mapper.getVoteTitile())) {
                tvVotePoint.setText(mapper.getVoteTitile());
            }

            communicateCount = mapper.getCommunicateCount();
            optionType = mapper.getOptionType();
            voteFlag = mapper.getIsVote();
            voteOver = mapper.getsOver();
            // Ended wins over voted: a finished vote shows "已结束" even if this user has voted, and
            // both disabled states use the grey background.
            if ("1".equals(voteOver)) {
                btnVote.setText("已结束");
                btnVote.setBackgroundColor(Color.parseColor("#dedede"));
            } else {
                if ("1".equals(voteFlag)) {
                    btnVote.setText("已投");
                    btnVote.setBackgroundColor(Color.parseColor("#dedede"));
                } else {
                    btnVote.setText("投票");
                }
            }
            if ("1".equals(optionType)) {
                maxNum = mapper.getMaxNum();
                tvVoteType.setText("多选（" + "最多" + maxNum + "项" + "）");
            } else {
                tvVoteType.setText("单选");
            }
            voteId = mapper.getVoteId() + "";

            tvVoteCount.setText("共" + communicateCount + "人参与");
        }
        // The adapter is replaced only when there are options and voteFlag is non-empty, because
        // both are handed to it. Otherwise any earlier adapter stays in place.
        if (optionList != null && optionList.size() > 0 && !TextUtils.isEmpty(voteFlag)) {
            // Options are shown in ascending order of their sort value; for example, sorts 3, 1, 2
            // display as 1, 2, 3.
            Collections.sort(optionList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySort((VoteOptionBean) o1, (VoteOptionBean) o2);
                }

                private int compareBySort(VoteOptionBean voteOptionBean, VoteOptionBean voteOptionBean1) {
                    return ((voteOptionBean.getSort()) < (voteOptionBean1.getSort())) ? -1 : 1;
                }
            });
            voteAdapter = new ActionVoteRecycleAdapter(R.layout.item_action_vote_recycle, optionList, communicateCount, voteFlag);
            voteAdapter.setOnItemClickListener(this);

            //把数据传递给列表
            recycleViewVote.setAdapter(voteAdapter);
        }
    }

    @Override
    public void showLoadError(String message) {
        // Hides the content and shows the placeholder. The snackbar's retry repeats the same vote
        // request that initData makes.
        iv_transit.setVisibility(View.VISIBLE);
        ll_con.setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                votePresenter.vote(activityId, stepId, stageId, stepToolType + "");
            }
        };
        SnackbarUtils.showSnackbar(
                iv_transit,
                "加载失败",
                R.color.colorPrimary)
                .setAction("点击重试", listener).show();
    }

    @Override
    public void onVoteSubmitted(SubmitVoteBean submitVoteBean) {
        // A submit status of "1" means the vote was already completed elsewhere, so nothing is
        // updated locally and the dialog offers a reload.
        if (submitVoteBean.getC().getSubmitStatus() != null && submitVoteBean.getC().getSubmitStatus().equals("1")) {
            showAlreadyVotedDialog();
        } else {
            // The participant count goes up by one locally rather than being reloaded from the
            // server.
            communicateCount++;
            SubmitVoteBean.CBean c = submitVoteBean.getC();
            tvVoteCount.setText("共" + communicateCount + "人参与");
            List<VoteOptionBean> cList = c.getCList();
            // The screen switches to the voted state only when the response carries options.
            // Setting voteFlag to "1" then blocks further taps and submits.
            if (cList != null && cList.size() > 0) {
                voteAdapter.maxVote = communicateCount;
                voteAdapter.voteState = "1";
                voteAdapter.setNewData(cList);
                btnVote.setText("已投");
                btnVote.setBackgroundColor(Color.parseColor("#dedede"));
                voteFlag = "1";
            }
        }
    }

    private void showAlreadyVotedDialog() {
        final Dialog alertDialog = new Dialog(context, R.style.AlertDialogStyle);
        alertDialog.setCanceledOnTouchOutside(false);
        View dialog = View.inflate(context, R.layout.dialog_no_net, null);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_message);
        tvMsg.setText("已在其他终端完成，本次操作无效");
        tvCancel.setText("确认");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming reloads the vote, so the screen shows the state recorded elsewhere.
                votePresenter.vote(activityId, stepId, stageId, stepToolType + "");
                alertDialog.dismiss();
            }
        });
        alertDialog.setContentView(dialog);
        alertDialog.show();
        //获取屏幕的分辨率
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // The dialog is sized to 70% of the display width, e.g. 756 px on a screen 1080 px wide.
        layoutParams.width = (int) (d.getWidth() * 0.7);
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void showMessage(String message) {
        // The incoming message is passed through ErrorMessageUtil before it is shown as a toast.
        ToastUtils.showShortToast(ActionVoteActivity.this, ErrorMessageUtil.getErrorMessage(message));
    }

    @Override
    public void setPresenter(Object o) {

    }
}
