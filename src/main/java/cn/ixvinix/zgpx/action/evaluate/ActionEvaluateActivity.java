/*
 * Shows one action step's evaluation form and sends the user's rating to the server. onCreate
 * reads the step item and ids from the Intent, binds the views and calls initView. initView
 * restores cached drafts, creates two presenters and requests the step detail, which comes back
 * through showResult or showError. Submitting builds a JSON body from the satisfaction level, the
 * two texts and the anonymous flag, and the answer arrives in onCommitResult or onCommitError. The
 * evaluated flag is shared by these callbacks and by the layout listener that shows or hides the
 * bottom submit bar. Drafts are kept in BaseApplication.stringCache, keyed by activityId, when the
 * user leaves.
 */
package cn.ixvinix.zgpx.action.evaluate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.KeyboardUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionEvaluteBean;
import cn.ixvinix.zgpx.bean.action.CommitEvaluteBean;
import cn.ixvinix.zgpx.bean.action.EvaluteBean;

import com.google.gson.Gson;

/**
 * 行动--查看评价
 */
public class ActionEvaluateActivity extends ActionBaseActivity implements EvaluateContract.CommitView, EvaluateContract2.View2 {
    /**
     * The views below are assigned by ButterKnife.bind in onCreate. They are null before that call
     * and again after unbind.
     */
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;       // 标题
    @Bind(R.id.tv_item_action_title)
    TextView tv_item_action_title;      // 标题
    @Bind(R.id.tv_item_action_time)
    TextView tv_item_action_time;  // 时间
    @Bind(R.id.tv_item_action_request)
    TextView tv_item_action_request; // 要求
    /**
     * Filled only for step tool type "11"; for other types it keeps whatever the layout sets.
     */
    @Bind(R.id.tv_item_action_type)
    TextView tv_item_action_type;
    @Bind(R.id.rl_step_describe)
    RelativeLayout rl_step_describe;   // 步骤描述
    @Bind(R.id.radio_very_satisfaction)
    RadioButton radio_very_satisfaction;  // 非常满意
    @Bind(R.id.radio_satisfaction)
    RadioButton radio_satisfaction;       // 满意
    @Bind(R.id.radio_ordinary)
    RadioButton radio_ordinary;           // 一般
    @Bind(R.id.radio_not_satisfaction)
    RadioButton radio_not_satisfaction;  // 不满意
    @Bind(R.id.iv_title_back)
    ImageView iv_back;                         // 返回
    @Bind(R.id.tv_item_dialog_sure)
    TextView tv_item_dialog_sure;              // 提交
    @Bind(R.id.et_get)
    EditText et_get;                  // 收获
    @Bind(R.id.et_suggest)
    EditText et_suggest;            // 建议


    /**
     * Not changed anywhere in this class, so every detail request asks for page 1.
     */
    private int page = 1;
    /**
     * Passed as the last argument of every detail request.
     */
    private boolean needRefresh = true;  // 用于加载
    /**
     * Sent with both the detail request and the submit request.
     */
    private int pageSize = 7;
    /**
     * Ids arrive as int extras and are stored as strings. A missing extra becomes "-1".
     */
    private String stageId;
    private String activityId;
    private String stepToolType;
    private String stepId;
    /**
     * Read from the Intent and shown as the screen title.
     */
    private String position;
    /**
     * Taken from the "date" extra. showResult later compares its step tool content with the ended
     * label.
     */
    ActionDetailsBean.CBean.CListBean actionItem;

    private ActionEvaluatePresenter detailPresenter;
    private CommitEvaluatePresenter submitPresenter;

    @Bind(R.id.iv_anonymity)
    ImageView iv_anonymity;
    @Bind(R.id.ll_anonymity)
    LinearLayout ll_anonymity;
    /**
     * 0 or 1, flipped by taps on ll_anonymity and sent as isanony in the submit body.
     */
    private int anonymous = 0;
    /**
     * 1 (very satisfied, the radio checked when the screen opens) to 4 (not satisfied), as the
     * radios are tapped. It is sent as a string.
     */
    private int satisfaction = 1;
    /**
     * Set only when the user submits. initView declares locals with the same names for the cached
     * drafts.
     */
    String harvest;   //收获
    String advice;    // 建议
    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_evalute);
        ButterKnife.bind(this);
        // The "date" extra is required: without it actionItem is null and the next line throws.
        actionItem = (ActionDetailsBean.CBean.CListBean) getIntent().getSerializableExtra("date");
        stepToolType = actionItem.getStepToolType() + "";
        stepId = actionItem.getId() + "";
        // For example, stageId 12 becomes "12", and an absent extra becomes "-1".
        stageId = getIntent().getIntExtra("stageId", -1) + "";
        activityId = getIntent().getIntExtra("activityId", -1) + "";
        position = getIntent().getStringExtra("position");
        // Must come after ButterKnife.bind and the extras, since initView uses both the views and
        // activityId.
        initView();
    }

    private void initView() {
        notice_title_center.setText(position);
        // Matches the default satisfaction of 1, so the visible choice and the sent value agree
        // before any tap.
        radio_very_satisfaction.setChecked(true);
        et_get.setTextColor(Color.BLACK);
        et_suggest.setTextColor(Color.BLACK);
        et_get.addTextChangedListener(new HarvestTextWatcher());
        et_suggest.addTextChangedListener(new SuggestTextWatcher());
        // The listener runs on every layout pass of rl_root and decides whether the bottom bar
        // shows, so later visibility changes to rl_bottom hold only while they agree with it.
        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        String harvest = null;
        String advice = null;
        // Drafts are keyed by activityId plus a suffix. For activityId "35" the key is
        // "35harvest", which is the key the back actions write to.
        harvest = BaseApplication.stringCache.get(activityId + "harvest");
        // Null or empty drafts are skipped, so the field keeps its layout default.
        if (!TextUtils.isEmpty(harvest)) {
            et_get.setText(harvest);
        }
        advice = BaseApplication.stringCache.get(activityId + "advice");
        if (!TextUtils.isEmpty(advice)) {
            et_suggest.setText(advice);
        }
        // Both presenters report back to this activity. loadDetail must come after their creation
        // because it uses detailPresenter.
        detailPresenter = new ActionEvaluatePresenter(this);
        submitPresenter = new CommitEvaluatePresenter(this);
        loadDetail();
    }

    /**
     * True when the bottom submit bar should stay hidden: after a submit, or once the server says
     * this user has already joined.
     */
    boolean evaluated = false;
    @Bind(R.id.rl_evalute)
    RelativeLayout rl_evalute;
    @Bind(R.id.rl_finish)
    RelativeLayout rl_finish;
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @Bind(R.id.rl_root)
    RelativeLayout rl_root;

    /**
     * Does nothing beyond the base class. keyboardListener stays registered on rl_root.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rl_step_describe, R.id.iv_title_back, R.id.tv_item_dialog_sure, R.id.radio_very_satisfaction,
            R.id.radio_satisfaction, R.id.radio_ordinary, R.id.radio_not_satisfaction, R.id.ll_anonymity,R.id.ll_top_des})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_step_describe:
                // Opens the step description screen, passing stageId and stepId as strings.
                Intent intent = new Intent();
                intent.setClass(context, StepDescribeActivity.class);
                intent.putExtra("stageId", stageId);
                intent.putExtra("stepId", stepId);
                startActivity(intent);
                break;
            case R.id.iv_title_back:
                // Saves the trimmed drafts under the same keys initView reads, so reopening the
                // screen for this activityId restores them.
                BaseApplication.stringCache.put(activityId + "harvest", et_get.getText().toString().trim());
                BaseApplication.stringCache.put(activityId + "advice", et_suggest.getText().toString().trim());
                finish();
                break;
            case R.id.tv_item_dialog_sure:
                // The network check comes first, so going offline leaves the form and the
                // evaluated flag unchanged.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showLongToast(context, "没有网络连接,请稍后重试");
                    return;
                }
                // Trimmed text is not checked for emptiness, so a blank harvest or advice is sent
                // as an empty string.
                harvest = et_get.getText().toString().trim();
                advice = et_suggest.getText().toString().trim();
                // Rejects text that CommonUtils flags, before anything is sent. The toast tells
                // the user that emoji are not supported.
                if (CommonUtils.containsInvalidXmlChars(harvest) || CommonUtils.containsInvalidXmlChars(advice)) {
                    ToastUtils.showShortToast(BaseApplication.getInstance(), "暂不支持表情");
                    return;
                }
                // For example, satisfaction 2, anonymous 1 and the texts "a" and "b" give a JSON
                // string in which satisfaction is the string "2".
                EvaluteBean evaluteBean = new EvaluteBean();
                evaluteBean.setSatisfaction(satisfaction + "");
                evaluteBean.setHarvest(harvest);
                evaluteBean.setAdvice(advice);
                evaluteBean.setIsanony(anonymous);
                Gson gson2 = new Gson();
                String json2 = gson2.toJson(evaluteBean);
                Log.e("jdoe", json2);
                // The argument order here is activityId, stageId, json, stepId, pageSize, true,
                // which differs from loadDetail, where stageId comes first.
                submitPresenter.submitCommitEvaluate(activityId, stageId, json2, stepId, pageSize, true);
                // Set as soon as the request is sent rather than on its result, so the bottom bar
                // stays hidden whatever the server answers, unless the request fails.
                evaluated = true;
                break;
            case R.id.ll_anonymity:
                // Tapping flips the flag and swaps the icon to match, so the icon always shows the
                // value that will be sent.
                if (anonymous == 0) {
                    iv_anonymity.setImageResource(R.drawable.work_review_recommend);
                    anonymous = 1;
                } else {
                    iv_anonymity.setImageResource(R.drawable.work_review_recommend_default);
                    anonymous = 0;
                }
                break;
            // The radios only record a level from 1 to 4. Their checked state is left to the
            // views.
            case R.id.radio_very_satisfaction:
                satisfaction = 1;
                break;
            case R.id.radio_satisfaction:
                satisfaction = 2;
                break;
            case R.id.radio_ordinary:
                satisfaction = 3;
                break;
            case R.id.radio_not_satisfaction:
                satisfaction = 4;
                break;
            // Tapping the top description area closes the soft keyboard opened from et_get.
            case R.id.ll_top_des:
                KeyboardUtil.hideKeyboard(this,et_get);
                break;
        }
    }

    /**
     * Also the retry action in showError, which repeats the same request with the same page and
     * flags.
     */
    private void loadDetail() {
        detailPresenter.submitActionEvaluate(stageId, activityId, stepId, stepToolType, pageSize, page, needRefresh);
    }

    /**
     * Left empty because initView creates both presenters directly.
     */
    @Override
    public void setPresenter(Object o) {

    }

    /**
     * Both loading callbacks pass straight through to the base class's own loading indicator.
     */
    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * The views are still readable after super.onBackPressed, so the drafts are cached here the
     * same way as from the back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseApplication.stringCache.put(activityId + "harvest", et_get.getText().toString().trim());
        BaseApplication.stringCache.put(activityId + "advice", et_suggest.getText().toString().trim());
        finish();
    }

    /**
     * A null bean is ignored. A non-null bean is expected to carry C, and only a success status
     * changes the screen.
     */
    @Override
    public void onCommitResult(CommitEvaluteBean bean) {
        if (bean != null) {
            CommitEvaluteBean.CBean cBean = bean.getC();
            if (cBean.getStatus().equals(ApiConstants.SUCCESS_VALUE)) {
                // A submitStatus of "1" means the evaluation was already made elsewhere: the
                // dialog shows first, and the finished state is applied only when it is confirmed.
                if (cBean.getSubmitStatus() != null && cBean.getSubmitStatus().equals("1")) {   // 表示已经评价过
                    showFinishedDialog();
                } else {
                    // On a fresh success the form is swapped for the finished panel and the bar is
                    // hidden. With evaluated true, the layout listener keeps it hidden.
                    evaluated = true;
                    rl_evalute.setVisibility(View.GONE);
                    rl_finish.setVisibility(View.VISIBLE);
                    rl_bottom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示已结束
     */
    private void showFinishedDialog() {
        // Cannot be dismissed by touching outside, so the finished state is applied only through
        // the OK button.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = View.inflate(context, R.layout.dialog_no_net, null);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        TextView textContent = (TextView) dialogView.findViewById(R.id.tv_message);
        // The message says the evaluation was completed on another device and this submit had no
        // effect.
        textContent.setText("已在其他终端完成，本次操作无效");
        tvOk.setText("确认");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluated = true;
                rl_evalute.setVisibility(View.GONE);
                rl_finish.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is set after show() to 70% of the display width. For example, a 1080 px wide
        // display gives 756 px.
        p.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Clears evaluated and shows the bar again, so the user can retry the submit. The layout
     * listener now agrees with that visibility.
     */
    @Override
    public void onCommitError(String msg) {
        evaluated = false;
        rl_bottom.setVisibility(View.VISIBLE);
        ToastUtils.showShortToast(context, "提交失败，请稍后重试");
    }

    /**
     * Reveals the content and the bottom bar, and hides iv_transit. The step item's content and
     * the server's isJoin value then pick one of four states.
     */
    @Override
    public void showResult(ActionEvaluteBean bean) {
        if (bean != null) {
            ll_layout.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            iv_transit.setVisibility(View.GONE);
            ActionEvaluteBean.CBean cBean = bean.getC();
            if (cBean != null) {
                ActionEvaluteBean.CBean.MapperBean mapperBean = cBean.getMapper();
                if (mapperBean != null) {
                    tv_item_action_title.setText(mapperBean.getTitle());
                    tv_item_action_time.setText(mapperBean.getStepCycle());
                    tv_item_action_request.setText(mapperBean.getCheckRequirement());
                    if (stepToolType.equals("11")) {
                        tv_item_action_type.setText(mapperBean.getToolType());
                    }
                    // Ended and not joined: the form stays visible but locked. The submit button
                    // turns grey with the ended label, and evaluated is false, so the bar with
                    // this disabled button stays shown.
                    if (actionItem.getStepToolContent().equals("已结束") && mapperBean.getIsJoin().equals("0")) {
                        evaluated = false;
                        radio_very_satisfaction.setChecked(false);
                        radio_very_satisfaction.setClickable(false);
                        radio_satisfaction.setClickable(false);
                        radio_ordinary.setClickable(false);
                        radio_not_satisfaction.setClickable(false);
                        et_get.setClickable(false);
                        et_suggest.setClickable(false);
                        et_get.setFocusable(false);
                        et_get.setEnabled(false);
                        et_suggest.setFocusable(false);
                        et_suggest.setEnabled(false);
                        ll_anonymity.setClickable(false);
                        tv_item_dialog_sure.setBackgroundColor(0xffdedede);
                        tv_item_dialog_sure.setClickable(false);
                        tv_item_dialog_sure.setText("已结束");
                    } else if (actionItem.getStepToolContent().equals("已结束") && mapperBean.getIsJoin().equals("1")) {
                        evaluated = true;
                        rl_evalute.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        rl_finish.setVisibility(View.VISIBLE);
                    } else if (!actionItem.getStepToolContent().equals("已结束") && mapperBean.getIsJoin().equals("0")) {
                        evaluated = false;
                    } else if (!actionItem.getStepToolContent().equals("已结束") && mapperBean.getIsJoin().equals("1")) {
                        evaluated = true;
                        rl_evalute.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        rl_finish.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The snackbar is anchored on the back arrow. Its retry action calls loadDetail again.
     */
    @Override
    public void showError(String msg) {
        SnackbarUtils.showSnackbar(iv_back, "加载失败", R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        }).show();
    }

    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A keyboard height above 100 px is treated as open, and the bar hides so it cannot
            // cover the fields. For example, height 0 with evaluated false shows the bar.
            if (KeyboardUtil.getKeyboardHeight(rl_root) > 100) {  // 键盘打开
                rl_bottom.setVisibility(View.GONE);
            } else {
                if (evaluated) {    // 不能评价
                    rl_bottom.setVisibility(View.GONE);
                } else {
                    rl_bottom.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 监听收获编辑状态
     */
    private class HarvestTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Calling setText inside onTextChanged runs this watcher again. On that call the
            // length equals the limit, so the check fails and the loop stops. Pasting past the
            // limit keeps only the first DEFAULT_CODE characters and puts the cursor at the end.
            if (et_get.getText().length() > ApiConstants.DEFAULT_CODE) {
                et_get.setText(et_get.getText().toString()
                        .substring(0, ApiConstants.DEFAULT_CODE));
                et_get.setSelection(ApiConstants.DEFAULT_CODE);             // 光标位置
                ToastUtils.showShortToast(context, "评论内容最多140字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 监听建议编辑状态
     */
    private class SuggestTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Applies the same limit, truncation and cursor rule to the advice field as
            // HarvestTextWatcher does to the harvest field.
            if (et_suggest.getText().length() > ApiConstants.DEFAULT_CODE) {
                et_suggest.setText(et_suggest.getText().toString()
                        .substring(0, ApiConstants.DEFAULT_CODE));
                et_suggest.setSelection(ApiConstants.DEFAULT_CODE);             // 光标位置
                ToastUtils.showShortToast(context, "评论内容最多140字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
