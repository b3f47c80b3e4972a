/*
 * Shows a questionnaire's title, time window, author and status, and lets the user open its
 * introduction page or go on to answer it. onCreate picks the question either from the cached test
 * data at index curCount or from the launching intent. bindData then derives the status text and
 * button look from the current time, the grade and the redo flag. onClick reads that status text
 * back to decide whether answering may start. The detail row sends a request whose result opens
 * the first content link in LinkViewsActivity.
 */
package cn.ixvinix.zgpx.questionnaire.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionListBean;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireIntroduce;
import cn.ixvinix.zgpx.download.BeanCache;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.util.DateUtil;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class QuestionnaireIntroduceActivity extends BaseActivity {


    @Bind(R.id.personal_control)
    LinearLayout ll_back;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_title)
    TextView tv_question_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_author_roletype)
    TextView author_roletype;
    @Bind(R.id.tv_submit)
    TextView tv_sub;
    @Bind(R.id.ll_detail)
    LinearLayout ll_detail;
    /**
     * Stays null when no question can be chosen; bindData then leaves the views as laid out, and
     * the detail row ignores clicks.
     */
    private QuestionListBean questionBean;
    private int stageId;
    private int curCount;
    private Dialog loadingDialog;
    private String pid;
    /**
     * True when launched in test mode; this flag, stageId, curCount and pid are passed on to
     * AnswerQuestionnaireActivity.
     */
    private boolean isTest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_introducel);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isTest = intent.getBooleanExtra("test", false);
        if (isTest) {
            curCount = intent.getIntExtra("curCount", 0);
            pid = intent.getStringExtra("pid");
            intent.getBundleExtra("bun");
            TestAndQuestion.CBean c = BeanCache.getInstance(context).getCBean("question");
            // The index is checked against the list size, so an out-of-range curCount leaves
            // questionBean null and stageId 0.
            if (c.getQuestionList() != null && c.getQuestionList().size() > 0 && curCount < c.getQuestionList().size()) {
                stageId = c.getQuestionList().get(curCount).getStageId();
                questionBean = c.getQuestionList().get(curCount);
            }
        } else {
            questionBean = (QuestionListBean) getIntent().getSerializableExtra("bean");
            stageId = getIntent().getIntExtra("stageId", 0);
        }
        bindData();
    }

    private void bindData() {
        tv_title.setText("问卷详情");
        if (questionBean != null) {
            LogUtil.e("-----" + System.currentTimeMillis());
            // Both bounds are compared with System.currentTimeMillis, so they are epoch
            // milliseconds. For example, start 1000 and end 5000 with now at 3000 give an open
            // questionnaire; now at 6000 gives 已结束, and now at 500 gives 未开始.
            if (questionBean.getEndTime() > System.currentTimeMillis()) {
                if (questionBean.getStartTime() < System.currentTimeMillis()) {
                    // Any grade other than the literal 未提交 counts as submitted.
                    if (questionBean.getGrade().equals("未提交")) {
                        tv_status.setText("未提交");
                        tv_sub.setText("立即作答");
                        tv_sub.setBackgroundResource(R.drawable.sheet_submit_btn);
                    } else {
                        tv_sub.setText("重新作答");
                        tv_status.setText("已提交");
                        // After submission the button keeps the active background only when redo
                        // is 1, while onClick blocks a new attempt only when redo is 0.
                        if (questionBean.getRedo() == 1) {
                            tv_sub.setBackgroundResource(R.drawable.sheet_submit_btn);
                        } else {
                            tv_sub.setBackgroundResource(R.drawable.sheet_un_submit);
                        }
                    }
                } else {
                    tv_status.setText("未开始");
                    tv_sub.setBackgroundResource(R.drawable.sheet_un_submit);
                    tv_sub.setText("立即作答");
                }
            } else {
                tv_status.setText("已结束");
                tv_sub.setBackgroundResource(R.drawable.sheet_un_submit);
                tv_sub.setText("立即作答");
            }
            tv_question_title.setText(questionBean.getTitle());
            String start = DateUtil.formatDate(questionBean.getStartTime());
            String end = DateUtil.formatDate(questionBean.getEndTime());
            // Both times are formatted by DateUtil and joined as start至end.
            tv_time.setText(start + "至" + end);
            author_roletype.setText(questionBean.getAuther() + "/" + questionBean.getRoleType());
        }
    }

    @OnClick({R.id.personal_control, R.id.tv_submit, R.id.ll_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_detail:
                if (questionBean == null) {
                    break;
                }
                // The dialog is dismissed by showIntroduce on a result or by onError in
                // requestIntroduce.
                loadingDialog = DialogUtils.showLoadingDialog(context);
                requestIntroduce();
                break;
            case R.id.tv_submit:
                // The decision relies on the text bindData wrote into tv_status, so changing those
                // labels changes which questionnaires can be answered.
                String status = tv_status.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("stageId", stageId);
                intent.putExtra("bean", questionBean);
                intent.putExtra("test", isTest);
                intent.putExtra("curCount", curCount);
                intent.putExtra("pid", pid);
                intent.setClass(context, AnswerQuestionnaireActivity.class);
                // Answering starts only for open questionnaires that are unsubmitted or, once
                // submitted, have a redo value other than 0. This screen then finishes, so it is
                // removed from the back stack.
                if (!status.contains("未开始") && !status.contains("已结束")) {
                    if (status.contains("已提交") && questionBean.getRedo() == 0) {
                        return;
                    }
                    startActivity(intent);
                    finish();
                }

            default:
                break;
        }
    }

    private void requestIntroduce() {
        // Request parameters come from shared preferences plus this screen's stageId and the
        // question's paperId. The call runs on a new thread and delivers its result on the main
        // thread.
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> map = new HashMap<>();
        map.put("ptcode", SpUtils.getString(context, "ptcode"));
        map.put("projectId", SpUtils.getString(context, "nowProjectId"));
        map.put("userId", SpUtils.getString(context, "homeworkuserid"));
        map.put("stageId", stageId + "");
        map.put("paperId", questionBean.getPaperId() + "");
        apiService.getQuestionnaireIntroduce("v339", map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionnaireIntroduce>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QuestionnaireIntroduce questionnaireIntroduce) {
                        showIntroduce(questionnaireIntroduce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the dialog is dismissed on failure; no message is shown.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Dismisses the loading dialog first, then opens LinkViewsActivity with the staticHtml of the
     * first content entry. A null response, a null C or an empty list leaves the user on this
     * screen.
     */
    private void showIntroduce(QuestionnaireIntroduce questionnaireIntroduce) {
        loadingDialog.dismiss();
        if (questionnaireIntroduce != null) {
            if (questionnaireIntroduce.getC() != null) {
                if (questionnaireIntroduce.getC().getContentBeanList().size() > 0) {
                    String link = questionnaireIntroduce.getC().getContentBeanList()
                            .get(0).getStaticHtml();
                    LogUtil.e("-------" + link);
                    Intent intent = new Intent(context, LinkViewsActivity.class);
                    intent.putExtra("link", link);
                    startActivity(intent);

                }
            }
        }
    }
}
