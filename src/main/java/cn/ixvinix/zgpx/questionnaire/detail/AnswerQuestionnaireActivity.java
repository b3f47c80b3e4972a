/*
 * Shows one questionnaire as a swipeable sequence of pages and collects the user's answers before
 * handing them to SheetActivity. onCreate reads the paper from the intent and, when online,
 * loadQuestionnaire fetches its questions; showQuestionnaire merges the judge, checkbox, radio,
 * fill-blank and short-answer lists into one order and builds, for each question, a page view in
 * pageViews and an OptionsAdapter in adapters at the same index, which is also the ViewPager
 * position. Taps, confirm buttons and RxBus OptionsList events move to the next page, and on the
 * last page openAnswerSheet turns every adapter into a Sheet entry and starts SheetActivity. Other
 * RxBus events close the activity or jump to a page, and back or the back button asks before
 * leaving.
 */
package cn.ixvinix.zgpx.questionnaire.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.OptionsAdapter;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.bean.Sheet;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionContentLinkBean;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionListBean;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireAnswer;
import cn.ixvinix.zgpx.bean.questionnaire.SubmitAnswer;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.ContentEncoder;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.MyListViewFor;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;
import cn.ixvinix.zgpx.view.ScrollEdittext;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerQuestionnaireActivity extends BaseActivity {
    @Bind(R.id.tv_friends_control)
    TextView tv_answer;//交卷按钮
    @Bind(R.id.tv_title)
    TextView tv_title;//标题
    @Bind(R.id.tv_size)
    TextView tv_size;//当前页码
    @Bind(R.id.tv_all_size)
    TextView tv_all_size;//总页码
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.personal_control)
    LinearLayout personal_control;//返回按钮
    /**
     * Collects the RxBus subscriptions so onDestroy can dispose them together.
     */
    io.reactivex.disposables.CompositeDisposable subscriptions;
    @Bind(R.id.rl_question)
    RelativeLayout rl_question;
    /**
     * Reassigned for every question built in showQuestionnaire, so once building ends it refers to
     * the adapter of the last page; setLimit calls made through this field go to that adapter.
     */
    private OptionsAdapter optionsAdapter;
    private String title;//问卷标题
    private int paperId;//试卷id
    /**
     * Recreated for each page, so every adapter receives a list holding only its own ListView.
     */
    private List<ListView> listViews;
    private QuestionListBean questionBean;//单条问卷信息的bean
    /**
     * Overwritten for each short-answer question; the listeners that write SInfo3 read this field
     * when they run, not the bean they were created for.
     */
    private QuestionnaireAnswer.CBean.ShortAnswerListBean shortAnswerBean;//问答题的实体类
    /**
     * Fresh list per page; it becomes that page's adapter options and is also what gets mutated as
     * the user answers.
     */
    private List<OptionsList> currentOptions;//当前问题的选项列表
    /**
     * Stays 0 until the first question picture reports its width; later pictures load at that
     * cached width.
     */
    private int imageSize;
    /**
     * Same length and order as pageViews; index i is the adapter of ViewPager page i.
     */
    private List<OptionsAdapter> adapters;
    private int redoFlag;//是否可以多次作答
    private int stageId;//阶段id
    private Dialog loadingDialog;
    @Bind(R.id.ll_no_net)
    LinearLayout no_net;
    @Bind(R.id.ll)
    LinearLayout contentLayout;
    /**
     * Written only by onPageSelected.
     */
    private int currentPage;
    private boolean isTest;//是否是测试接口
    private String projectId;//项目id
    private int curCount;

    /**
     * Prebuilt page views served to the ViewPager; its last index marks the page after which the
     * answer sheet opens.
     */
    private List<View> pageViews = new ArrayList<>();
    private boolean pendingSubmit = false;

    /**
     * The intent must carry a QuestionListBean under "bean"; paper id, title and redo flag are
     * read from it, while the test flag, project id, count and stage id come from separate extras
     * with defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_object);
        ButterKnife.bind(this);
        isTest=getIntent().getBooleanExtra("test",false);
        projectId=getIntent().getStringExtra("pid");
        curCount = getIntent().getIntExtra("curCount", 0);
        questionBean = (QuestionListBean) getIntent().getSerializableExtra("bean");
        // questionBean is dereferenced straight away, so a missing "bean" extra fails here.
        paperId = questionBean.getPaperId();
        title = questionBean.getTitle();
        redoFlag = questionBean.getRedo();
        stageId=getIntent().getIntExtra("stageId",0);
        tv_title.setText(title);
        subscriptions = new io.reactivex.disposables.CompositeDisposable();
        tv_answer.setVisibility(View.VISIBLE);
        // Without network only the no-network layout appears and nothing is loaded or wired;
        // tapping it later retries through onClick.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The dialog is dismissed by loadQuestionnaire's result or error callback.
            loadingDialog = DialogUtils.showLoadingDialog(context);
            no_net.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            loadQuestionnaire(paperId);
            // The page listener is set before data arrives, but the pager has no adapter until
            // showQuestionnaire finishes, so no page events fire earlier.
            setupListeners();
        } else {
            no_net.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        // A SubmitAnswer posted anywhere on the bus closes this screen; the disposable is kept so
        // onDestroy ends the subscription.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(Object obj) {
                if (obj instanceof SubmitAnswer) {
                    AnswerQuestionnaireActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus observers from calling finish or touching the pager after the
        // activity is gone.
        subscriptions.dispose();
        super.onDestroy();
    }

    /**
     * Wires page-change handling and the bus events that drive navigation; it runs again on each
     * successful network retry, and setOnPageChangeListener replaces any earlier page listener.
     */
    private void setupListeners() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks fire repeatedly while a page moves; position is the page at the
                // left edge. Page 0 is skipped, and the page at position is re-checked so its
                // adapter's selectable state matches its current answers.
                if (position > 0) {
                    // Safe to index because scroll events only come after setupPagerAdapter, and
                    // adapters is complete by then.
                    final OptionsAdapter adapter = adapters.get(position);
                    // Type 5 counts chosen options and checks typed content for emoji. For a
                    // required question all options must be chosen: 3 blanks with 2 chosen gives 2
                    // != 3, so selectable becomes false. For an optional one a single chosen
                    // option is enough.
                    if (adapter.getType() == 5) {
                        List<OptionsList> options = adapter.getOptions();
                        int isHasAnwser = 0;
                        for (int i = 0; i < options.size(); i++) {
                            if (options.get(i).isChoose()) {
                                isHasAnwser += 1;
                            }
                        }
                        if (adapter.getLabel().equals("1")) {//必答
                            boolean hasEmoji = false;
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).getContent() != null) {
                                    if (ContentEncoder.containsEmoji(options.get(i).getContent())) {
                                        hasEmoji = true;
                                    }
                                }
                            }
                            if (hasEmoji) {
                                // Snaps the pager back to the checked page so the user stays on
                                // the one holding the emoji.
                                mViewPager.setCurrentItem(position);
                                ToastUtils.showShortToast(context, "不支持表情输入");
                            } else {
                                if (isHasAnwser == options.size()){//有答案
                                    adapter.setSelectable(true);
                                }else {
                                    adapter.setSelectable(false);
                                }
                            }

                        } else {//非必答
                            boolean hasEmoji = false;
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).getContent() != null) {
                                    if (ContentEncoder.containsEmoji(options.get(i).getContent())) {
                                        hasEmoji = true;
                                    }
                                }
                            }
                            if (hasEmoji) {
                                mViewPager.setCurrentItem(position);
                                ToastUtils.showShortToast(context, "不支持表情输入");
                            } else {
                                if (isHasAnwser>0){
                                    adapter.setSelectable(true);
                                }else {
                                    adapter.setSelectable(false);
                                }
                            }
                        }
                    } else if (adapter.getType() == 6) {
                        // Type 6 keeps its answer in the adapter subtitle; a non-blank, emoji-free
                        // text is also copied into shortAnswerBean SInfo3, while a blank one
                        // clears both to null.
                        if (adapter.getLabel().equals("1")) {//必答
                            String current = adapter.getSubtitle();
                            if (current != null && (current == null || (!current.trim().isEmpty()))) {
                                if (current != null && !(ContentEncoder.containsEmoji(current))) {
                                    adapter.setSubtitle(current);
                                    shortAnswerBean.setSInfo3(current);
                                    adapter.setSubtitle(current);
                                } else {
                                    mViewPager.setCurrentItem(position);
                                    ToastUtils.showShortToast(context, "不支持表情输入");
                                }
                            } else {
                                adapter.setSubtitle(null);
                                shortAnswerBean.setSInfo3(null);
                            }
                        } else {//非必答
                            String current = adapter.getSubtitle();
                            if (current != null && !(TextUtils.isEmpty(current.trim()))) {
                                if (!ContentEncoder.containsEmoji(current)) {
                                    adapter.setSubtitle(current);
                                    shortAnswerBean.setSInfo3(current);
                                } else {
                                    mViewPager.setCurrentItem(position);
                                    ToastUtils.showShortToast(context, "不支持表情输入");
                                }
                            } else {
                                adapter.setSubtitle(null);
                                shortAnswerBean.setSInfo3(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page numbers are shown one-based: position 0 shows "1", beside the "/N" total
                // set in showQuestionnaire.
                tv_size.setText(position + 1 + "");
                currentPage = position;
                optionsAdapter.setLimit(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // OptionsList events advance the pager; SubmitSheet closes this screen; an ItemClickEvent
        // from the answer sheet jumps to the page it names.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                subscriptions.add(disposable);

            }

            @Override
            public void onNext(Object obj) {
                if (obj instanceof OptionsList) {
                    //延迟100ms
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int currentItem = mViewPager.getCurrentItem();
                                        // On the last page there is no next page, so the answer
                                        // sheet opens instead.
                                        if (currentItem == pageViews.size() - 1) {
                                            //答题卡
                                            openAnswerSheet(adapters);
                                        } else {
                                            mViewPager.setCurrentItem(currentItem + 1);
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } else if (obj instanceof SubmitSheet) {
                    AnswerQuestionnaireActivity.this.finish();
                } else if (obj instanceof SheetActivity.ItemClickEvent) {
                    // The event position is used directly as a ViewPager index, which matches
                    // adapter order.
                    int position = ((SheetActivity.ItemClickEvent) obj).getPosition();
                    mViewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取答题卡
     */
    private void openAnswerSheet(List<OptionsAdapter> adapters) {
        // Does nothing when the adapters are missing or empty, for example when the answer button
        // is tapped before loading finishes.
        if (adapters != null && adapters.size() > 0) {
            List<Sheet> sheetList = new ArrayList<>();
            // One Sheet per adapter, in page order, so sheet entry i refers back to page i.
            for (int i = 0; i < adapters.size(); i++) {
                Sheet sheet = new Sheet();
                sheet.setList(adapters.get(i).getOptions());
                sheet.setQuestionType(adapters.get(i).getType());
                // Type 6 gets its question id from the adapter spacing, its required flag from the
                // label, and its answer text from the subtitle; a non-blank subtitle marks it
                // answered.
                if (adapters.get(i).getType() == 6) {
                    sheet.setQuestionId(adapters.get(i).getSpacing());
                    sheet.setRequiredAnswer(adapters.get(i).getLabel());
                    sheet.setAnswer(adapters.get(i).getSubtitle());
                    if (adapters.get(i).getSubtitle() != null && !(TextUtils.isEmpty(adapters.get(i).getSubtitle().trim()))) {
                        //有答案
                        sheet.setAnswer(true);
                    }
                } else {
                    // Other types take the required flag and question id from their first option,
                    // which showQuestionnaire stamped onto every option; these adapters must
                    // therefore have at least one option.
                    sheet.setRequiredAnswer(adapters.get(i).getOptions().get(0).getRequiredAnswer());//0=非必答，1=必答
                    sheet.setQuestionId(adapters.get(i).getOptions().get(0).getQuestionId());
                }
                // For types 5 and 6, an unselectable adapter forces the answered flag to false;
                // otherwise any option with non-blank content marks it answered. A type 6 adapter
                // built from a short-answer question has no options, so this loop does not run and
                // its subtitle result stands. For other types any chosen option marks it answered.
                for (int j = 0; j < adapters.get(i).getOptions().size(); j++) {
                    if (adapters.get(i).getType() == 5 || adapters.get(i).getType() == 6) {
                        if (adapters.get(i).getOptions().get(j) != null) {
                            if (adapters.get(i).isSelectable()) {
                                if (adapters.get(i).getOptions().get(j).getContent() != null && !(TextUtils.isEmpty(adapters.get(i).getOptions().get(j).getContent().trim()))) {
                                    //有答案
                                    sheet.setAnswer(true);
                                }
                            } else {
                                sheet.setAnswer(false);
                            }
                        }
                    } else {
                        if (adapters.get(i).getOptions().get(j).isChoose()) {
                            //有答案
                            sheet.setAnswer(true);
                        }
                    }
                }
                sheetList.add(sheet);
            }
            Intent intent = new Intent(context, SheetActivity.class);
            Bundle bundle = new Bundle();
            // The sheet list travels inside a Bundle under "list", cast to a Parcelable list, with
            // the paper details and the original bean as separate extras.
            bundle.putParcelableArrayList("sheet", (ArrayList<? extends Parcelable>) sheetList);
            intent.putExtra("list", bundle);
            intent.putExtra("paperId", paperId);
            intent.putExtra("title", title);
            intent.putExtra("redo", redoFlag);//是否可以重复做题
            intent.putExtra("curCount", curCount);
            intent.putExtra("ptcode", questionBean.getPtcode());
            // Concatenation turns a null projectId into the text "null".
            intent.putExtra("pid",""+projectId);
            intent.putExtra("test",isTest);
            intent.putExtra("bean", questionBean);
            startActivity(intent);
        }
    }

    /**
     * Receives clicks for the answer button, the back layout and the no-network layout, forwarded
     * by the generated binder.
     */
    @OnClick({R.id.tv_friends_control, R.id.personal_control, R.id.ll_no_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control://返回
                showExitDialog();

                break;
            case R.id.tv_friends_control:
                // Opens the answer sheet from any page, without the per-page confirm checks.
                openAnswerSheet(adapters);

                break;
            case R.id.ll_no_net://没网络时，重新加载
                // Retries only when the network is now available; otherwise the tap does nothing
                // and the no-network layout stays.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loadingDialog = DialogUtils.showLoadingDialog(context);
                    no_net.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    loadQuestionnaire(paperId);
                    setupListeners();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the activity is not finished here; the exit
        // dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Exiting is confirmed first: the cancel button is relabelled to exit and finishes the
     * activity, while the ensure button keeps answering.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touches outside the dialog do not close it, so the user must choose one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_delete_pic, null);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
        tv_mes.setText("退出后本次答题作废，下次进入重新开始答题");
        btn_cancel.setText("退出");
        btn_ensure.setText("继续答题");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnswerQuestionnaireActivity.this.finish();

            }
        });
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Width is applied after show so it overrides the window attributes: a 1080 px wide
        // display gives 756 px.
        Display d = this.getWindowManager().getDefaultDisplay(); //屏幕高、宽
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(p);
    }

    /**
     * A null result shows nothing. Question lists are joined in a fixed order, judge, checkbox,
     * radio, fill-blank, short-answer, so 2 judge and 1 radio question become pages 0 and 1 judge
     * and page 2 radio. Each list is read with size, so none may be null.
     */
    public void showQuestionnaire(QuestionnaireAnswer data) {
        if (data != null) {
            rl_question.setVisibility(View.VISIBLE);
            // The total comes from the server's question count, not from the number of pages
            // built.
            tv_all_size.setText("/" + data.getOthermapper().getQuestionNum());
            List<Object> mData = new ArrayList<>();
            if (data.getC().getJudgeList().size() > 0) {
                for (QuestionnaireAnswer.CBean.JudgeListBean bean : data.getC().getJudgeList()) {
                    mData.add(bean);
                }
            }
            if (data.getC().getCheckboxList().size() > 0) {
                for (QuestionnaireAnswer.CBean.CheckboxListBean bean : data.getC().getCheckboxList()) {
                    mData.add(bean);
                }
            }
            if (data.getC().getRadioList().size() > 0) {
                for (QuestionnaireAnswer.CBean.RadioListBean bean : data.getC().getRadioList()) {
                    mData.add(bean);
                }
            }
            if (data.getC().getFillBankList().size() > 0) {
                for (QuestionnaireAnswer.CBean.FillBankListBean bean : data.getC().getFillBankList()) {
                    mData.add(bean);
                }
            }
            if (data.getC().getShortAnswerList().size() > 0) {
                for (QuestionnaireAnswer.CBean.ShortAnswerListBean bean : data.getC().getShortAnswerList()) {
                    mData.add(bean);
                }
            }
            adapters = new ArrayList<>();
            for (int j = 0; j < mData.size(); j++) {
                // Each question gets a freshly inflated page and a new adapter and option list, so
                // no state is shared between pages except the fields noted above.
                View view = View.inflate(context, R.layout.layout_viewpager_object, null);
                final ListView listView = (MyListViewFor) view.findViewById(R.id.listView);
                TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);//确定当前答案 按钮
                TextView tv_question = (TextView) view.findViewById(R.id.tv_question);//问题
                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                ImageView iv_question = (ImageView) view.findViewById(R.id.iv_question);
                LinearLayout ll_question_pic = (LinearLayout) view.findViewById(R.id.ll_question_pic);//问题带的图片
                LinearLayout ll_link_container = (LinearLayout) view.findViewById(R.id.ll_link_container);//问题带的链接
                RelativeLayout rl_answer = (RelativeLayout) view.findViewById(R.id.rl_answer);
                final ScrollEdittext et_answer = (ScrollEdittext) view.findViewById(R.id.et_answer);
                optionsAdapter = new OptionsAdapter(context);
                currentOptions = new ArrayList<>();//新建答题记录列表
                listViews = new ArrayList<>();
                if (mData.get(j) instanceof QuestionnaireAnswer.CBean.JudgeListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final QuestionnaireAnswer.CBean.JudgeListBean judgeBean = (QuestionnaireAnswer.CBean.JudgeListBean) mData.get(j);
                    iv_question.setImageResource(R.drawable.answer_judge);
                    // The question content is parsed as HTML, with a run of non-breaking spaces
                    // placed before it.
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + judgeBean.getContent()));
                    // A required flag of "1" shows tv_type; the flag must not be null.
                    if (judgeBean.getRequiredAnswer().equals("1")) {
                        tv_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                    //判题题目的图片
                    if (judgeBean.getQuestionContentPic() != null && judgeBean.getQuestionContentPic().size() > 0) {
                        ll_question_pic.setVisibility(View.VISIBLE);
                        ll_question_pic.removeAllViews();
                        for (int i = 0; i < judgeBean.getQuestionContentPic().size(); i++) {
                            final String url = judgeBean.getQuestionContentPic().get(i);
                            addPictureView(ll_question_pic, judgeBean.getQuestionContentPic(), url);
                        }
                    }
                    if (judgeBean.getQuestionContentLink() != null && judgeBean.getQuestionContentLink().size() > 0) {
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i = 0; i < judgeBean.getQuestionContentLink().size(); i++) {
                            addLinkView(ll_link_container, judgeBean.getQuestionContentLink(), i);
                        }
                    }
                    // Every option is stamped with its question id and required flag because
                    // openAnswerSheet later reads them from the first option.
                    if (judgeBean.getOptionsList().size() > 0) {
                        for (OptionsList optionsList : judgeBean.getOptionsList()) {
                            optionsList.setQuestionId(judgeBean.getId());
                            optionsList.setRequiredAnswer(judgeBean.getRequiredAnswer());
                            currentOptions.add(optionsList);
                        }
                    }
                    // Judge pages get no confirm button; answering goes through the list tap
                    // handler.
                    optionsAdapter.setType(judgeBean.getQuestionType());
                }

                if (mData.get(j) instanceof QuestionnaireAnswer.CBean.CheckboxListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final QuestionnaireAnswer.CBean.CheckboxListBean checkBean = (QuestionnaireAnswer.CBean.CheckboxListBean) mData.get(j);
                    iv_question.setImageResource(R.drawable.answer_checkbox);
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + checkBean.getContent()));
                    if (checkBean.getRequiredAnswer().equals("1")) {
                        tv_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                    //多选题题目的图片
                    if (checkBean.getQuestionContentPic() != null && checkBean.getQuestionContentPic().size() > 0) {
                        ll_question_pic.removeAllViews();
                        ll_question_pic.setVisibility(View.VISIBLE);
                        for (int i = 0; i < checkBean.getQuestionContentPic().size(); i++) {
                            final String url = checkBean.getQuestionContentPic().get(i);
                            addPictureView(ll_question_pic, checkBean.getQuestionContentPic(), url);
                        }
                    }
                    if (checkBean.getQuestionContentLink() != null && checkBean.getQuestionContentLink().size() > 0) {
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i = 0; i < checkBean.getQuestionContentLink().size(); i++) {
                            addLinkView(ll_link_container, checkBean.getQuestionContentLink(), i);
                        }
                    }
                    if (checkBean.getOptionsList().size() > 0) {
                        for (OptionsList optionsList : checkBean.getOptionsList()) {
                            optionsList.setRequiredAnswer(checkBean.getRequiredAnswer());
                            optionsList.setQuestionId(checkBean.getId());
                            currentOptions.add(optionsList);
                        }
                    }
                    //显示确定按钮
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentItem = mViewPager.getCurrentItem();
                            final OptionsAdapter adapter = adapters.get(currentItem);
                            List<OptionsList> options = adapter.getOptions();
                            //有答案
                            boolean isHasAnwser = false;
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).isChoose()) {
                                    isHasAnwser = true;
                                }
                            }
                            if (isHasAnwser) {
                                if (currentItem == pageViews.size() - 1) {
                                    //答题卡
                                    openAnswerSheet(adapters);
                                } else {
                                    mViewPager.setCurrentItem(currentItem + 1);
                                    // setLimit is sent to the last built adapter held by the
                                    // field, not to this page's adapter.
                                    optionsAdapter.setLimit(currentItem + 1);
                                }
                            } else {
                                ToastUtils.showShortToast(context, "请选择答案");
                            }
                        }
                    });
                    optionsAdapter.setType(checkBean.getQuestionType());
                }
                if (mData.get(j) instanceof QuestionnaireAnswer.CBean.RadioListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final QuestionnaireAnswer.CBean.RadioListBean radioListBean = (QuestionnaireAnswer.CBean.RadioListBean) mData.get(j);
                    iv_question.setImageResource(R.drawable.answer_radio);
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + radioListBean.getContent()));
                    if (radioListBean.getRequiredAnswer().equals("1")) {
                        tv_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                    //单选题题目的图片
                    if (radioListBean.getQuestionContentPic() != null && radioListBean.getQuestionContentPic().size() > 0) {
                        ll_question_pic.setVisibility(View.VISIBLE);
                        ll_question_pic.removeAllViews();
                        for (int i = 0; i < radioListBean.getQuestionContentPic().size(); i++) {
                            final String url = radioListBean.getQuestionContentPic().get(i);
                            addPictureView(ll_question_pic, radioListBean.getQuestionContentPic(), url);
                        }
                    }
                    if (radioListBean.getQuestionContentLink() != null && radioListBean.getQuestionContentLink().size() > 0) {
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i = 0; i < radioListBean.getQuestionContentLink().size(); i++) {
                            addLinkView(ll_link_container, radioListBean.getQuestionContentLink(), i);
                        }
                    }
                    if (radioListBean.getOptionsList().size() > 0) {
                        for (OptionsList optionsList : radioListBean.getOptionsList()) {
                            optionsList.setQuestionId(radioListBean.getId());
                            optionsList.setRequiredAnswer(radioListBean.getRequiredAnswer());
                            currentOptions.add(optionsList);
                        }
                    }
                    optionsAdapter.setType(radioListBean.getQuestionType());
                }
                if (mData.get(j) instanceof QuestionnaireAnswer.CBean.FillBankListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final QuestionnaireAnswer.CBean.FillBankListBean fillBean = (QuestionnaireAnswer.CBean.FillBankListBean) mData.get(j);
                    iv_question.setImageResource(R.drawable.answer_fillblank);
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + fillBean.getContent()));
                    if (fillBean.getRequiredAnswer().equals("1")) {
                        tv_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                    //填空题题目的图片
                    if (fillBean.getQuestionContentPic() != null && fillBean.getQuestionContentPic().size() > 0) {
                        ll_question_pic.setVisibility(View.VISIBLE);
                        ll_question_pic.removeAllViews();
                        for (int i = 0; i < fillBean.getQuestionContentPic().size(); i++) {
                            final String url = fillBean.getQuestionContentPic().get(i);
                            addPictureView(ll_question_pic, fillBean.getQuestionContentPic(), url);
                        }
                    }
                    if (fillBean.getQuestionContentLink() != null && fillBean.getQuestionContentLink().size() > 0) {
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i = 0; i < fillBean.getQuestionContentLink().size(); i++) {
                            addLinkView(ll_link_container, fillBean.getQuestionContentLink(), i);
                        }
                    }
                    // Without server options, SInfo2 gives the blank count: "3" creates options
                    // ranked 0, 1 and 2. parseInt throws on text that is not a number.
                    if (fillBean.getOptionsList().size() > 0) {
                        for (OptionsList optionsList : fillBean.getOptionsList()) {
                            optionsList.setQuestionId(fillBean.getId());
                            optionsList.setRequiredAnswer(fillBean.getRequiredAnswer());
                            currentOptions.add(optionsList);
                        }
                    } else {
                        if (fillBean.getSInfo2() != null) {
                            int size = Integer.parseInt(fillBean.getSInfo2());
                            for (int i = 0; i < size; i++) {
                                OptionsList optionsList = new OptionsList();
                                optionsList.setRank(i);
                                optionsList.setQuestionId(fillBean.getId());
                                optionsList.setRequiredAnswer(fillBean.getRequiredAnswer());
                                currentOptions.add(optionsList);
                            }
                        }
                    }
                    //显示确定按钮
                    tv_confirm.setVisibility(View.VISIBLE);
                    // Counts chosen options. A required question needs every blank chosen, so 2 of
                    // 3 shows a toast asking for input; then emoji blocks moving on. An optional
                    // question moves on either way unless emoji is present, with selectable
                    // recording whether anything was chosen.
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentItem = mViewPager.getCurrentItem();
                            final OptionsAdapter adapter = adapters.get(mViewPager.getCurrentItem());
                            List<OptionsList> options = adapter.getOptions();
                            int isHasAnwser = 0;
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).isChoose()) {
                                    isHasAnwser += 1;
                                }
                            }
                            if (adapter.getLabel().equals("1")) {//必答
                                if (isHasAnwser == options.size()) {
                                    //有答案
                                    boolean hasEmoji = false;
                                    for (int i = 0; i < options.size(); i++) {
                                        if (ContentEncoder.containsEmoji(options.get(i).getContent())) {
                                            hasEmoji = true;
                                        }
                                    }
                                    if (hasEmoji) {
                                        ToastUtils.showShortToast(context, "不支持表情输入");
                                    } else {
                                        adapter.setSelectable(true);
                                        if (currentItem == pageViews.size() - 1) {
                                            //答题卡
                                            openAnswerSheet(adapters);
                                        } else {
                                            mViewPager.setCurrentItem(currentItem + 1);
                                            // Unlike the other confirm handlers, setLimit here
                                            // goes to this page's adapter.
                                            adapter.setLimit(currentItem + 1);
                                        }
                                    }

                                } else {
                                    ToastUtils.showShortToast(context, "请输入答案");
                                }
                            } else {//非必答
                                boolean hasEmoji = false;
                                for (int i = 0; i < options.size(); i++) {
                                    if (options.get(i).getContent() != null) {
                                        if (ContentEncoder.containsEmoji(options.get(i).getContent())) {
                                            hasEmoji = true;
                                        }
                                    }
                                }
                                if (hasEmoji) {
                                    ToastUtils.showShortToast(context, "不支持表情输入");
                                } else {
                                    //有答案
                                    if (isHasAnwser>0){
                                        adapter.setSelectable(true);
                                    }else {
                                        adapter.setSelectable(false);
                                    }
                                    if (currentItem == pageViews.size() - 1) {
                                        //答题卡
                                        openAnswerSheet(adapters);
                                    } else {
                                        mViewPager.setCurrentItem(currentItem + 1);
                                        adapter.setLimit(currentItem + 1);
                                    }
                                }


                            }

                        }
                    });

                    // Label and spacing are set only for fill-blank and short-answer pages; the
                    // checks that read getLabel run only for types 5 and 6.
                    optionsAdapter.setType(fillBean.getQuestionType());
                    optionsAdapter.setLabel(fillBean.getRequiredAnswer());//0=非必答，1=必答
                    optionsAdapter.setSpacing(fillBean.getId());// 问题的id
                }
                if (mData.get(j) instanceof QuestionnaireAnswer.CBean.ShortAnswerListBean) {
                    listView.setVisibility(View.GONE);
                    rl_answer.setVisibility(View.VISIBLE);
                    // The shared field is set before its listeners are created, so those listeners
                    // read whichever short-answer bean the field holds when they run.
                    shortAnswerBean = (QuestionnaireAnswer.CBean.ShortAnswerListBean) mData.get(j);
                    iv_question.setImageResource(R.drawable.answer_shortanswer);
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + shortAnswerBean.getContent()));
                    if (shortAnswerBean.getRequiredAnswer().equals("1")) {
                        tv_type.setVisibility(View.VISIBLE);
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                    //问答题题目的图片
                    if (shortAnswerBean.getQuestionContentPic() != null && shortAnswerBean.getQuestionContentPic().size() > 0) {
                        ll_question_pic.setVisibility(View.VISIBLE);
                        ll_question_pic.removeAllViews();
                        for (int i = 0; i < shortAnswerBean.getQuestionContentPic().size(); i++) {
                            final String url = shortAnswerBean.getQuestionContentPic().get(i);
                            addPictureView(ll_question_pic, shortAnswerBean.getQuestionContentPic(), url);
                        }

                    }
                    if (shortAnswerBean.getQuestionContentLink() != null && shortAnswerBean.getQuestionContentLink().size() > 0) {
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i = 0; i < shortAnswerBean.getQuestionContentLink().size(); i++) {
                            addLinkView(ll_link_container, shortAnswerBean.getQuestionContentLink(), i);
                        }
                    }

                    // Every edit copies the text into this page's adapter subtitle and into
                    // SInfo3; emoji only triggers a toast here and is still stored, leaving
                    // rejection to confirm and the scroll check.
                    et_answer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The page being edited is the current ViewPager item, so its adapter
                            // is looked up by position.
                            OptionsAdapter adapter = adapters.get(mViewPager.getCurrentItem());
                            if (ContentEncoder.containsEmoji(s.toString())) {
                                ToastUtils.showShortToast(context, "不支持表情输入");
                            }
                            adapter.setSubtitle(et_answer.getText().toString());
                            shortAnswerBean.setSInfo3(et_answer.getText().toString());
                        }
                    });
                    //显示确定按钮
                    tv_confirm.setVisibility(View.VISIBLE);
                    // A required short answer must be non-blank and free of emoji to advance. An
                    // optional one may be left blank, which clears subtitle and SInfo3 to null and
                    // still advances.
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentItem = mViewPager.getCurrentItem();
                            final OptionsAdapter adapter = adapters.get(currentItem);
                            if (adapter.getLabel().equals("1")) {//必答


                                if (!et_answer.getText().toString().trim().isEmpty()) {
                                    if (!(ContentEncoder.containsEmoji(et_answer.getText().toString()))) {
                                        adapter.setSubtitle(et_answer.getText().toString());
                                        shortAnswerBean.setSInfo3(et_answer.getText().toString());
                                        if (currentItem == pageViews.size() - 1) {
                                            //答题卡
                                            openAnswerSheet(adapters);
                                        } else {
                                            mViewPager.setCurrentItem(currentItem + 1);
                                            optionsAdapter.setLimit(currentItem + 1);
                                        }
                                    } else {
                                        ToastUtils.showShortToast(context, "不支持表情输入");
                                    }
                                } else {
                                    ToastUtils.showShortToast(context, "请输入答案");
                                }
                            } else {//非必答
                                if (!TextUtils.isEmpty(et_answer.getText().toString().trim())) {
                                    if (!(ContentEncoder.containsEmoji(et_answer.getText().toString()))) {
                                        adapter.setSubtitle(et_answer.getText().toString());
                                        shortAnswerBean.setSInfo3(et_answer.getText().toString());
                                        if (currentItem == pageViews.size() - 1) {
                                            //答题卡
                                            openAnswerSheet(adapters);
                                        } else {
                                            mViewPager.setCurrentItem(currentItem + 1);
                                            optionsAdapter.setLimit(currentItem + 1);
                                        }
                                    } else {
                                        ToastUtils.showShortToast(context, "不支持表情输入");
                                    }
                                } else {
                                    adapter.setSubtitle(null);
                                    shortAnswerBean.setSInfo3(null);
                                    if (currentItem == pageViews.size() - 1) {
                                        //答题卡
                                        openAnswerSheet(adapters);
                                    } else {
                                        mViewPager.setCurrentItem(currentItem + 1);
                                        optionsAdapter.setLimit(currentItem + 1);
                                    }
                                }

                            }

                        }
                    });

                    optionsAdapter.setType(shortAnswerBean.getQuestionType());
                    optionsAdapter.setSpacing(shortAnswerBean.getId());// 问题的id
                    optionsAdapter.setLabel(shortAnswerBean.getRequiredAnswer());//0=非必答，1=必答
                }


                // Appending adapter and page once per iteration keeps adapters and pageViews
                // aligned by index.
                optionsAdapter.setOptions(currentOptions);
                adapters.add(optionsAdapter);
                listViews.add(listView);
                optionsAdapter.setListViews(listViews);

                listView.setAdapter(optionsAdapter);

                // The list height is fixed after setAdapter because the measurement reads the
                // list's adapter.
                fitListViewHeight(listView);

                pageViews.add(view);

                //设置点击事件
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        final OptionsAdapter adapter = adapters.get(mViewPager.getCurrentItem());
                        if (adapter.getType() != 5 && adapter.getType() != 6) {
                            boolean choose = !adapter.getOptions().get(position).isChoose();
                            adapter.getOptions().get(position).setChoose(choose);
                            if ((adapter.getType() == 2 || adapter.getType() == 4) && choose) {
                                for (int i = 0; i < adapter.getOptions().size(); i++) {
                                    if (i != position) {
                                        adapter.getOptions().get(i).setChoose(false);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();

                            //延迟100ms
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(100);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (adapter.getType() == 2 || adapter.getType() == 4) {
                                                    int currentItem = mViewPager.getCurrentItem();
                                                    if (currentItem == pageViews.size() - 1) {
                                                        //答题卡
                                                        openAnswerSheet(adapters);
                                                    } else {
                                                        mViewPager.setCurrentItem(currentItem + 1);
                                                    }
                                                }

                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }
            // The pager adapter is created only after every page exists, because it serves the
            // prebuilt pageViews list.
            setupPagerAdapter();

        }
    }

    /**
     * 添加问题的相关链接文本
     */
    private void addLinkView(LinearLayout parent, final List<QuestionContentLinkBean> data, final int position) {
        // position indexes data; tapping the underlined text opens LinkViewsActivity with that
        // link's href.
        TextView linkTV = new TextView(context);
        linkTV.setText(data.get(position).getValue());
        linkTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkTV.setTextColor(Color.BLUE);
        linkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LinkViewsActivity.class);
                intent.putExtra("link", data.get(position).getHref());
                startActivity(intent);
            }
        });
        parent.addView(linkTV);
    }

    /**
     * 添加图片
     */
    private void addPictureView(LinearLayout parent, final List<String> data, final String url) {
        // The view is added first so it can be measured; tapping opens the photo viewer on the
        // whole list, starting at this url.
        final PsSimpleDraweeView pictureView = new PsSimpleDraweeView(context);
        parent.addView(pictureView);
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoViewerActivity.class);
                ArrayList<String> photos = new ArrayList<String>();
                photos.addAll(data);
                intent.putStringArrayListExtra("pic_list", photos);
                intent.putExtra("currentURI", url);
                context.startActivity(intent);
            }
        });
        // The first picture loads once its width is known and caches that width. Pictures created
        // before that report also observe their own size, since imageSize is still 0 for them.
        if (imageSize == 0) {
            ViewSizeWatcher.observeSize(pictureView, new ViewSizeWatcher.SizeListener() {
                @Override
                public void onHeightChanged(int height) {
                }

                @Override
                public void onWidthChanged(int width) {

                    AnswerQuestionnaireActivity.this.imageSize = width;
                    pictureView.loadEncodedUrlResized(url, imageSize);
                }
            });
        } else {
            pictureView.loadEncodedUrlResized(url, imageSize);
        }
    }

    /**
     * Pages are never rebuilt: instantiateItem reuses the views in pageViews, and destroyItem only
     * detaches them from the pager.
     */
    private void setupPagerAdapter() {
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can have only one parent, so a page still attached elsewhere is detached
                // by clearing that parent before being added.
                ViewGroup parent = (ViewGroup) pageViews.get(position).getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        });
    }

    /**
     * Sums each row's measured height with unconstrained measure specs, then adds one divider
     * between each pair of rows: 3 rows of 100 px and a 2 px divider give 300 + 2 × 2 = 304 px.
     * Used so the list shows all rows without scrolling on its own.
     */
    public void fitListViewHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, lv);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
            lv.setLayoutParams(params);
        }
    }

    /**
     * Sends every parameter as a string. In test mode project id and ptcode come from the intent;
     * otherwise they come from saved preferences. The user id always comes from preferences.
     */
    public void loadQuestionnaire(int paperId) {
        ApiService apiService = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        Map map = new HashMap<>();
        map.put("stageId", stageId + "");
        LogUtil.e("----4--istest-"+isTest);
        if (isTest){
            map.put("ptcode", questionBean.getPtcode());
            map.put("projectId", "" + projectId);
        }else {
            map.put("projectId", SpUtils.getString(context, "nowProjectId"));
            map.put("ptcode", SpUtils.getString(context, "ptcode"));

        }
        map.put("userId", SpUtils.getString(context, "homeworkuserid"));
        map.put("paperId", "" + paperId);
        // The request runs on a new thread and its result is delivered on the main thread, where
        // showQuestionnaire can build views.
        apiService.getQuestionnaireAnswer("v339", map).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public void onNext(Object obj) {
                handleAnswer((QuestionnaireAnswer) obj);
            }

            @Override
            public void onError(Throwable e) {
                // loadingDialog is always set before this call, so it is dismissed whether the
                // request fails or succeeds.
                loadingDialog.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }

            public void handleAnswer(QuestionnaireAnswer data) {
                loadingDialog.dismiss();
                // Only a "SUCCESS" status shows the questionnaire; any other status just closes
                // the loading dialog and leaves the screen empty.
                if (data.getStatus().equals("SUCCESS")) {
                    showQuestionnaire(data);
                }
            }
        });
    }

}
