/*
 * Shows an answer sheet as a grid of questions passed in through the intent. A tap on a cell posts
 * an ItemClickEvent with its position on RxBus and closes the screen. Submit builds one
 * pipe-separated result string from the sheets, asks for confirmation when some questions are
 * unanswered, and sends it to one of two endpoints chosen by the first three characters of ptcode.
 * In test mode the project id and ptcode come from the intent, and after a successful submit the
 * next questionnaire opens or a completion event is posted.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.SheetGridAdapter;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.bean.Sheet;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionListBean;
import cn.ixvinix.zgpx.bean.questionnaire.SubmitAnswer;
import cn.ixvinix.zgpx.download.BeanCache;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.objective_topic.sheet.ScoreActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheetActivity extends BaseActivity {
    @Bind(R.id.gridview)
    GridView mGridView;
    @Bind(R.id.personal_control)
    LinearLayout ll_back;
    @Bind(R.id.tv_remind)
    TextView tv_remind;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_submit)
    RelativeLayout rl_submit;


    /**
     * Paper id from the intent, 0 when the extra is missing, sent as is in the submit request and
     * passed on to ScoreActivity.
     */
    private int paperId;
    /**
     * Sheets from the intent bundle. setupGrid, the adapter and the submit loop all read this one
     * list.
     */
    private List<Sheet> sheets;
    /**
     * Set only by setupGrid when some sheet with requiredAnswer "1" is unanswered. Nothing clears
     * it, so it reflects the sheets as they were at creation.
     */
    private boolean hasRequiredUnanswered = false;
    private SheetGridAdapter adapter;
    /**
     * The first three characters pick both the result format and the submit endpoint, so the value
     * must hold at least three characters or substring throws. It comes from the intent in test
     * mode and from preferences otherwise.
     */
    private String ptcode;
    private String title;

    /**
     * Passed through unchanged to ScoreActivity as the "redo" extra.
     */
    private int redoCount;

    private Handler handler;
    private int pageIndex = 0;

    private boolean isTest;

    /**
     * Position of the current questionnaire within the cached question list. A successful test
     * submit increments it to decide whether another questionnaire follows.
     */
    private int curIndex; //当前题目下标

    private QuestionListBean questionBean;

    /**
     * Set only in test mode. Otherwise submitAnswers reads the project id from preferences at
     * submit time.
     */
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheet);
        // Binding must happen before tv_title, or any other bound view, is touched below.
        ButterKnife.bind(this);
        handler = new Handler();
        // Callers must supply a "list" bundle holding a "sheet" parcelable list. Without the
        // bundle this line dereferences null, and without the list setupGrid does.
        Bundle bundle = getIntent().getBundleExtra("list");
        sheets = bundle.getParcelableArrayList("sheet");
        paperId = getIntent().getIntExtra("paperId", 0);
        title = getIntent().getStringExtra("title");
        redoCount = getIntent().getIntExtra("redo", 0);
        curIndex = getIntent().getIntExtra("curCount", 0);
        isTest = getIntent().getBooleanExtra("test", false);
        tv_title.setText(title);

        // In test mode every identifier needed for submission travels in the intent instead of the
        // stored preferences.
        if (isTest) {
            questionBean = (QuestionListBean) getIntent().getSerializableExtra("bean");
            projectId = getIntent().getStringExtra("pid");
            ptcode = getIntent().getStringExtra("ptcode");
        } else {
            ptcode = SpUtils.getString(context, "ptcode");
        }


        setupGrid();

    }

    private void setupGrid() {
        // One unanswered sheet with requiredAnswer "1" is enough to set the flag.
        // getRequiredAnswer must not be null for unanswered sheets, since equals is called on it.
        for (int i = 0; i < sheets.size(); i++) {
            if (!sheets.get(i).isAnswer() && sheets.get(i).getRequiredAnswer().equals("1")) {
                hasRequiredUnanswered = true;
            }
        }
        // With a required question open, the rl_submit row replaces the submit text, so tv_submit
        // and its handler cannot be tapped on this screen.
        if (hasRequiredUnanswered) {
            rl_submit.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);

        } else {
            rl_submit.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
        }
        adapter = new SheetGridAdapter(context, sheets);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is posted before finish so an RxBus subscriber can move to that
                // question.
                RxBus.getInstance().post(new ItemClickEvent(position));
                finish();
            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.personal_control})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.tv_submit:
                // Without a network the click only shows a toast; nothing is built or sent.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showShortToast(context, "网络异常，请检查网络");
                    break;
                }
                String answerList = "";
                List<Sheet> answerLists = new ArrayList<>();
                // For each sheet, choose concatenates the ranks of the chosen options in list
                // order, and isAnswer records whether the sheet counts as answered. For example,
                // options with ranks 1, 2 and 3 where 1 and 3 are chosen give choose "13".
                if (sheets != null && sheets.size() > 0) {
                    for (int i = 0; i < sheets.size(); i++) {
                        boolean isAnswer = false;
                        String choose = "";
                        Sheet data = sheets.get(i);
                        List<OptionsList> chooses;
                        if (data.getList().size() > 0) {
                            chooses = data.getList();
                            for (int j = 0; j < chooses.size(); j++) {
                                // Type 6 sheets skip every option. Type 5 sheets count as answered
                                // from their own isAnswer flag rather than from chosen options.
                                if (data.getQuestionType() == 6) {
                                    continue;
                                }
                                if (data.getQuestionType() == 5) {
                                    if (sheets.get(i).isAnswer()) {
                                        isAnswer = true;
                                    }
                                    continue;
                                }
                                if (chooses.get(j).isChoose()) {
                                    choose += chooses.get(j).getRank();
                                    isAnswer = true;
                                }
                            }
                        } else {
                            // A type 6 sheet with no options is answered only by its isAnswer
                            // flag. Any other type with no options never counts as answered.
                            if (data.getQuestionType() == 6 && sheets.get(i).isAnswer()) {
                                isAnswer = true;
                            }
                        }
                        if (isAnswer) {//判断每一道题是否全部做了
                            answerLists.add(sheets.get(i));
                        }
                        LogUtil.e("-----" + answerLists.size());
                        // An empty choice is encoded as "0" so the question still carries a value
                        // in the result.
                        if (choose.equals("")) {
                            choose = "0";
                        }
                        // With prefix "352" each entry is "|questionId,choose", so question 12
                        // with ranks 1 and 3 chosen gives "|12,13". A prefix other than "352" or
                        // "355" adds no entry for the sheet.
                        if (ptcode.substring(0, 3).equals("352")) {
                            answerList += "|" + sheets.get(i).getQuestionId() + "," + choose;
                        } else if (ptcode.substring(0, 3).equals("355")) {
                            if (data.getQuestionType() == 6) {
                                // A null or blank answer is written as "-1^0" after the id, so id
                                // 7 gives "|7-1^0". Otherwise the answer follows a hyphen, so "ok"
                                // gives "|7-ok".
                                if (data.getAnswer() == null || TextUtils.isEmpty(data.getAnswer().trim())) {//答案为空
                                    answerList += "|" + data.getQuestionId() + "-1" + "^" + 0;
                                } else {
                                    answerList += "|" + data.getQuestionId() + "-" + data.getAnswer();
                                }
                            } else if (data.getQuestionType() == 5) {
                                // A type 5 sheet with no options appends nothing, so that question
                                // is absent from the result.
                                if (data.getList() == null || data.getList().size() <= 0) {

                                } else {
                                    String chooses1 = "";
                                    // Each option adds a hyphenated part: its content, or its
                                    // 1-based index followed by "^0" when the content is empty. So
                                    // id 9 with contents "a" and "" gives "|9-a-2^0".
                                    for (int j = 0; j < data.getList().size(); j++) {
                                        OptionsList bean = data.getList().get(j);
                                        if (bean.getContent() == null || TextUtils.isEmpty(bean.getContent())) {//答案为空
                                            chooses1 += "-" + (j + 1) + "^" + 0;
                                        } else {
                                            chooses1 += "-" + bean.getContent();
                                        }
                                    }
                                    answerList += "|" + data.getQuestionId() + chooses1;
                                }

                            } else {
                                // Every other type uses the chosen ranks, for example "|12-13", or
                                // "|12-0" when nothing was chosen.
                                answerList += "|" + data.getQuestionId() + "-" + choose;
                            }

                        }
                    }
                }
                // Each entry starts with "|", so the substring(1) calls below drop only the
                // leading separator of the first entry.
                final String list = answerList;
                // Fewer answered sheets than sheets means at least one question is unanswered, so
                // the user must confirm before anything is sent.
                if (answerLists.size() < sheets.size()) {
                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);//创建Dialog并设置样式主题

                    dialog.setCanceledOnTouchOutside(false);
                    View view1 = View.inflate(context, R.layout.dialog_delete_pic, null);
                    // The button found as btn_cancel gets the cancel label and only dismisses. The
                    // one found as btn_ensure gets the confirm label and submits.
                    final Button btnSubmit = (Button) view1.findViewById(R.id.btn_cancel);
                    final Button btnCancle = (Button) view1.findViewById(R.id.btn_ensure);
                    final TextView tv_title1 = (TextView) view1.findViewById(R.id.tv_mes);
                    tv_title1.setText("还有题目未作答，确认提交？");
                    btnSubmit.setText("取消");
                    btnCancle.setText("确认");
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btnCancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Submits the string built before the dialog opened, so it reflects
                            // the answers at the time of the click.
                            submitAnswers(list.substring(1));
                            dialog.dismiss();
                        }

                    });
                    dialog.setContentView(view1);
                    dialog.show();
                    // The width is applied after show, at 70% of the display width, so a
                    // 1080-pixel-wide display gives a 756-pixel dialog.
                    Display d = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                    p.width = (int) (d.getWidth() * 0.7);
                    dialog.getWindow().setAttributes(p);
                    // This break keeps the direct submit below from running while the dialog waits
                    // for a choice.
                    break;
                }
                submitAnswers(list.substring(1));
                break;
        }
    }

    /**
     * Posts the result string together with the project, ptcode, user and paper ids. The endpoint
     * and the reply handling depend on the first three characters of ptcode, and any other prefix
     * sends nothing.
     */
    private void submitAnswers(String answers) {
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
        Map<String, String> submitAnswer = new HashMap<>();
        if (isTest) {//测试条件下传过来答案，和id
            submitAnswer.put("projectId", projectId);
        } else {
            submitAnswer.put("projectId", SpUtils.getString(context, "nowProjectId"));
        }

        submitAnswer.put("ptcode", ptcode);
        submitAnswer.put("userId", SpUtils.getString(context, "homeworkuserid"));
        submitAnswer.put("paperId", paperId+"");
        submitAnswer.put("result", answers);
        LogUtil.e("----" + ptcode + "----id--" + SpUtils.getString(context, "nowProjectId") + "----uid-" + SpUtils.getString(context, "homeworkuserid") + "----paid--" + paperId);
        if (ptcode.substring(0, 3).equals("352")) {
            apiService.submitExam("v339", submitAnswer).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubmitSheet>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SubmitSheet submitAnswer) {
                    // A "SUCCESS" status posts the reply on RxBus, opens ScoreActivity with the
                    // reply in the "submit" bundle plus paper id, title and redo count, then
                    // closes this screen. Any other status only shows a failure toast.
                    if (submitAnswer.getStatus().equals("SUCCESS")) {
                        Intent intent = new Intent();
                        ToastUtils.showShortToast(context, "提交成功");
                        RxBus.getInstance().post(submitAnswer);
                        intent.setClass(context, ScoreActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("a", submitAnswer);
                        intent.putExtra("submit", bundle);
                        intent.putExtra("paperId", paperId);
                        intent.putExtra("title", title);
                        intent.putExtra("redo", redoCount);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShortToast(context, "提交失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any request error shows a failure toast and leaves the user on the sheet,
                    // where submit can be tapped again.
                    ToastUtils.showShortToast(context, "提交失败");
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (ptcode.substring(0, 3).equals("355")) {
            apiService.submitQuestionnaire("v339", submitAnswer).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubmitAnswer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SubmitAnswer submitAnswer) {
                    // Only "SUCCESS" is handled here; any other status leaves the screen as it is
                    // with no message.
                    if (submitAnswer.getStatus().equals("SUCCESS")) {
                        Intent intent = new Intent();
                        if (isTest) {
                            boolean isChange = SpUtils.getBoolean(context, "isChange", false);

                            ToastUtils.showShortToast(context, "提交成功");

                            // curIndex now counts finished questionnaires. With three cached
                            // questions, finishing index 2 makes it 3, which equals the size and
                            // ends the run.
                            curIndex++;
                            TestAndQuestion.CBean bean = BeanCache.getInstance(context).getCBean("question");
                            // Without a cached "question" bean or its list, no follow-up is chosen
                            // and only the reply post and finish below run.
                            if (bean != null && bean.getQuestionList() != null) {
                                int size = bean.getQuestionList().size();
                                if (curIndex == size) {
                                    BeanCache.getInstance(context).getProject("project");
                                    // The isChange preference chooses between posting
                                    // TestFinishedEvent and posting ProjectEvent for this project
                                    // followed by finish.
                                    if (isChange) {
                                        RxBus.getInstance().post(new TestFinishedEvent());
                                    } else {
                                        RxBus.getInstance().post(new ProjectEvent(projectId, ""));
                                        finish();
                                    }

                                } else {
                                    // Otherwise the next questionnaire's introduction opens with
                                    // the advanced index, the project id and the test flag.
                                    intent.setClass(context, QuestionnaireIntroduceActivity.class);
                                    intent.putExtra("curCount", curIndex);
                                    intent.putExtra("pid", projectId);
                                    intent.putExtra("test", true);
                                    startActivity(intent);
                                }


                            }

                            // Whichever branch ran, the reply is posted on RxBus and the screen
                            // closes.
                            RxBus.getInstance().post(submitAnswer);
                            finish();

                        } else {
                            // Outside test mode, success shows a toast, posts the reply and
                            // closes.
                            ToastUtils.showShortToast(context, "提交成功");
                            RxBus.getInstance().post(submitAnswer);
                            finish();
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any request error only shows a failure toast; the sheet stays open for
                    // another attempt.
                    ToastUtils.showShortToast(context, "提交失败");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * RxBus payload carrying the tapped grid position.
     */
    public class ItemClickEvent {
        int position;

        public ItemClickEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Empty marker posted on RxBus when the last test questionnaire is submitted and isChange is
     * set.
     */
    public class TestFinishedEvent{

    }

    /**
     * Posted on RxBus with the current project id and an empty message when the last test
     * questionnaire is submitted and isChange is not set.
     */
    public class ProjectEvent {
        private String projectId;
        private String message;

        public ProjectEvent(String projectId, String message) {
            this.projectId = projectId;
            this.message = message;
        }

    }
}
