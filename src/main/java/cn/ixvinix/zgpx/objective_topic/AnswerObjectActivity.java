/*
 * Runs one objective quiz paper as a swipeable series of question pages. onCreate reads paperId,
 * title and redo from the intent, binds the views and builds the exit dialog, then calls initData.
 * initData asks the presenter for the paper, tracks page changes and listens on RxBus. When the
 * paper arrives through showAnswer, each judge, checkbox and radio question becomes one inflated
 * page with its own OptionsAdapter. pageViews and adapters are filled in step, so index i in both
 * lists is page i of the pager. Answering a question, pressing confirm or receiving a bus event
 * moves to the next page; on the last page, openSheet sends a summary of all answers to
 * SheetActivity instead.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.OptionsAdapter;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.AnswerObject;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.bean.Sheet;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.MyListViewFor;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AnswerView, so the presenter reports back through showAnswer, showError, refresh and
 * getContext; refresh and showError do nothing here.
 */
public class AnswerObjectActivity extends BaseActivity implements AnswerView {

    @Bind(R.id.tv_friends_control)
    TextView tv_answer;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_size)
    TextView tv_size;
    @Bind(R.id.tv_all_size)
    TextView tv_all_size;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.personal_control)
    LinearLayout personal_control;
    @Bind(R.id.rl_question)
    RelativeLayout rl_question;
    /**
     * paperId selects the paper to load. Together with title and redo, it is passed on unchanged
     * to SheetActivity by openSheet.
     */
    private int paperId;
    private String title;
    private AnswerPresenter presenter;
    /**
     * Holds one inflated view per question page, in display order. The pager adapter serves pages
     * straight from this list, and its size decides whether the current page is the last one.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Holds the RxBus subscription so onDestroy can dispose it. It must exist before initData
     * subscribes.
     */
    CompositeDisposable subscriptions;
    /**
     * Refers to the adapter most recently built in showAnswer. The page change listener and the
     * checkbox confirm button call setCurrentPosition on this field.
     */
    private OptionsAdapter adapter;
    private int currentPage;
    /**
     * Holds one OptionsAdapter per page, in the same order as pageViews. openSheet reads the
     * answers from here, and item clicks pick the current page's adapter by pager index.
     */
    private List<OptionsAdapter> adapters;
    /**
     * Reassigned to a fresh list for each page while showAnswer runs, then handed to that page's
     * adapter.
     */
    private List<OptionsList> optionsList;
    private int redo;
    private ActionSheetDialog dialog;
    /**
     * The width in pixels used to load question pictures. It stays 0 until the first picture view
     * reports its width; later pictures load at this cached width directly.
     */
    private int picWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_object);
        // Missing extras leave paperId and redo at 0 and title null.
        paperId=getIntent().getIntExtra("paperId",0);
        title=getIntent().getStringExtra("title");
        redo=getIntent().getIntExtra("redo",0);

        // Binding must come before tv_title is used below and before initData touches the pager
        // and tv_answer.
        ButterKnife.bind(this);
        presenter=new AnswerPresenter(this);
        tv_title.setText(title);
        // Created before initData because the RxBus observer adds its disposable to it in
        // onSubscribe.
        subscriptions = new CompositeDisposable();
        // The dialog warns that leaving voids the current attempt and that the next visit starts
        // over. It is shown from onBackPressed and from personal_control. In the listener, which
        // == -1 dismisses the dialog and finishes the activity, 0 only dismisses it, and any other
        // value is ignored.
        dialog=new ActionSheetDialog(null,"退出后本次答题作废，下次进入重新开始答题","退出",new String[]{"继续答题"},null,this, ActionSheetDialog.DialogStyle.Alert, new DialogClickListener() {
            @Override
            public void onItemClick(Object o, int which) {
                switch (which) {
                    case -1:
                        dialog.dismiss();
                        AnswerObjectActivity.this.finish();
                        break;
                    case 0:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops RxBus events from reaching this activity after it is destroyed, and
        // detachView drops the presenter's link to it.
        subscriptions.dispose();
        presenter.detachView();
        super.onDestroy();
    }

    private void initData() {
        tv_answer.setVisibility(View.VISIBLE);
        // Starts loading the paper; the pages are built later, when the result comes back through
        // showAnswer.
        presenter.select(paperId);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based, so selecting position 0 shows "1" in front of
                // tv_all_size's "/N".
                tv_size.setText(position+1+"");
                currentPage=position;
                adapter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Handles three event types: an OptionsList moves on as if a question were answered, a
        // SubmitSheet finishes this activity, and a SheetActivity.ItemClickEvent jumps to the
        // question chosen on the sheet. Any other object is ignored, and so are errors and
        // completion.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof OptionsList){
                    // The 100 ms wait runs on a new thread so the UI thread is not blocked. The
                    // page change is posted back with runOnUiThread because views may only be
                    // changed on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = mViewPager.getCurrentItem();
                                        // On the last page, for example position 9 of 10 pages,
                                        // the answer sheet opens instead of advancing.
                                        if (position == pageViews.size()-1){
                                            openSheet(adapters);
                                        }else {
                                            mViewPager.setCurrentItem(position+1);
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }else if (o instanceof SubmitSheet){
                    finish();
                }else if (o instanceof SheetActivity.ItemClickEvent){
                    int position=((SheetActivity.ItemClickEvent) o).getPosition();
                    // The event's position is a page index. It matches the sheet's order because
                    // openSheet lists adapters in page order.
                    mViewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds one Sheet per page adapter and starts SheetActivity with them. With null or empty
     * adapters, as before showAnswer has run or when the paper has no questions, it does nothing.
     * The question id and required flag come from each page's first option, so every page needs at
     * least one option or get(0) throws IndexOutOfBoundsException.
     */
    private void openSheet(List<OptionsAdapter> adapters) {
        if (adapters!=null&&adapters.size()>0){
            List<Sheet> sheet=new ArrayList<>();
            for (int i=0;i<adapters.size();i++){
                Sheet sheet1=new Sheet();
                sheet1.setList(adapters.get(i).getOptions());
                sheet1.setRequiredAnswer(adapters.get(i).getOptions().get(0).getRequiredAnswer());
                sheet1.setQuestionId(adapters.get(i).getOptions().get(0).getQuestionId());
                // A question counts as answered when at least one of its options is chosen.
                // Otherwise setAnswer is never called and the Sheet keeps its default.
                for (int j=0;j<adapters.get(i).getOptions().size();j++){
                    if (adapters.get(i).getOptions().get(j).isChoose()){
                        sheet1.setAnswer(true);
                    }
                }
                sheet.add(sheet1);
            }
            LogUtil.e("--------sheet---"+sheet.size());
            Intent intent=new Intent(context,SheetActivity.class);
            Bundle bundle=new Bundle();
            // The sheet list goes into a Bundle under "sheet", and that bundle is stored under the
            // extra "list". paperId, title and redo travel as separate extras.
            bundle.putParcelableArrayList("sheet", (ArrayList<? extends Parcelable>) sheet);
            intent.putExtra("list",bundle);
            intent.putExtra("paperId",paperId);
            intent.putExtra("title",title);
            intent.putExtra("redo",redo);
            startActivity(intent);
        }
    }

    @Override
    public void refresh() {

    }

    @OnClick({R.id.tv_friends_control, R.id.personal_control})
    public void onClick(View view) {
        // tv_friends_control (field tv_answer) opens the answer sheet at any time.
        // personal_control asks before leaving by showing the exit dialog.
        switch (view.getId()) {
            case R.id.tv_friends_control:
                openSheet(adapters);
                break;
            case R.id.personal_control:
                dialog.show();
                break;
        }
    }

    @Override
    public void showError(String error, Throwable e) {

    }

    @Override
    public void showAnswer(AnswerObject answerObject) {
        LogUtil.e("----"+answerObject.toString());
        if (answerObject != null) {
            rl_question.setVisibility(View.VISIBLE);
            // Shows the response's question count with a leading slash, for example "/20"; tv_size
            // holds the current page number in front of it.
            tv_all_size.setText("/" + answerObject.getOthermapper().getQuestionNum());
            // Judge questions come first, then checkbox, then radio. Page order and sheet order
            // follow this grouping.
            List<Object> compound = new ArrayList<>();
            if (answerObject.getC().getJudgeList().size() > 0) {
                for (AnswerObject.CBean.JudgeListBean judgeListBean : answerObject.getC().getJudgeList()) {
                    compound.add(judgeListBean);
                }
            }
            if (answerObject.getC().getCheckboxList().size() > 0) {
                for (AnswerObject.CBean.CheckboxListBean checkboxListBean : answerObject.getC().getCheckboxList()) {
                    compound.add(checkboxListBean);
                }
            }
            if (answerObject.getC().getRadioList().size() > 0) {
                for (AnswerObject.CBean.RadioListBean radioListBean : answerObject.getC().getRadioList()) {
                    compound.add(radioListBean);
                }
            }
            // Each pass of the loop builds one page from a fresh layout, a fresh OptionsAdapter
            // and a fresh option list, filled according to the question's type.
            adapters = new ArrayList<>();
            for (int j = 0; j < compound.size(); j++) {
                final View view = View.inflate(context, R.layout.layout_viewpager_object, null);
                final MyListViewFor listView = (MyListViewFor) view.findViewById(R.id.listView);
                TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                ImageView iv_question = (ImageView) view.findViewById(R.id.iv_question);
                final LinearLayout ll_question_pic= (LinearLayout) view.findViewById(R.id.ll_question_pic);
                LinearLayout ll_link_container= (LinearLayout) view.findViewById(R.id.ll_link_container);
                RelativeLayout rl_answer= (RelativeLayout) view.findViewById(R.id.rl_answer);
                adapter = new OptionsAdapter(context);
                optionsList=new ArrayList<>();
                if (compound.get(j) instanceof AnswerObject.CBean.JudgeListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final AnswerObject.CBean.JudgeListBean judgeListBean = (AnswerObject.CBean.JudgeListBean) compound.get(j);
                    iv_question.setImageResource(R.drawable.answer_judge);
                    // The question text is parsed as HTML and prefixed with fifteen non-breaking
                    // spaces, so its first line starts indented.
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                            judgeListBean.getContent()));
                    // tv_type is shown only when requiredAnswer is the string "1";
                    // getRequiredAnswer must not return null here.
                    if (judgeListBean.getRequiredAnswer().equals("1")){
                        tv_type.setVisibility(View.VISIBLE);
                    }else {
                        tv_type.setVisibility(View.GONE);
                    }
                    if (judgeListBean.getQuestionContentPic()!=null&&judgeListBean.getQuestionContentPic().size()>0){
                        ll_question_pic.setVisibility(View.VISIBLE);
                        ll_question_pic.removeAllViews();
                        // Creates one picture view per URL. Tapping any of them opens
                        // PhotoViewerActivity with this question's whole picture list and the
                        // tapped picture's URL as the one to show first.
                        for (int i=0;i<judgeListBean.getQuestionContentPic().size();i++){
                            final String picUrl = judgeListBean.getQuestionContentPic().get(i);
                            final PsSimpleDraweeView view1 = new PsSimpleDraweeView(context);
                            ll_question_pic.addView(view1);
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context,PhotoViewerActivity.class);
                                    ArrayList<String> pics=new ArrayList<String>();
                                    pics.addAll(judgeListBean.getQuestionContentPic());
                                    intent.putStringArrayListExtra("pic_list",pics);
                                    intent.putExtra("currentURI",picUrl);
                                    context.startActivity(intent);
                                }
                            });
                            // While picWidth is 0, the picture waits for its measured width,
                            // stores it and then loads. Pictures created before the first width
                            // arrives each register their own watcher, since picWidth is still 0
                            // for them.
                            if (picWidth==0){
                                ViewSizeWatcher.observeSize(view1, new ViewSizeWatcher.SizeListener() {
                                    @Override
                                    public void onWidthChanged(int i) {
                                        picWidth=i;
                                        view1.loadEncodedUrlResized(picUrl,picWidth);
                                    }

                                    @Override
                                    public void onHeightChanged(int i) {

                                    }
                                });
                            }else {
                                view1.loadEncodedUrlResized(picUrl,picWidth);
                            }
                        }
                    }
                    // Each link becomes an underlined blue TextView showing its value. Tapping it
                    // starts LinkViewsActivity with the link's href under the extra "link".
                    if (judgeListBean.getQuestionContentLink()!=null&&judgeListBean.getQuestionContentLink().size()>0){
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i=0;i<judgeListBean.getQuestionContentLink().size();i++){
                            final TextView textView=new TextView(context);
                            textView.setText(judgeListBean.getQuestionContentLink().get(i).getValue());
                            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            textView.setTextColor(Color.BLUE);
                            final int finalI = i;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context,LinkViewsActivity.class);
                                    intent.putExtra("link",judgeListBean.getQuestionContentLink().get(finalI).getHref());
                                    startActivity(intent);
                                }
                            });
                            ll_link_container.addView(textView);
                        }
                    }
                    // Tags every option with its question's id and required flag, which openSheet
                    // later reads from a page's first option. getOptionsList must not return null.
                    if(judgeListBean.getOptionsList().size()>0){
                        for (OptionsList optionsList1:judgeListBean.getOptionsList()){
                            optionsList1.setQuestionId(judgeListBean.getId());
                            optionsList1.setRequiredAnswer(judgeListBean.getRequiredAnswer());
                            optionsList.add(optionsList1);
                        }
                    }
                    // The question type decides in the item click handler below whether one choice
                    // or several may stay chosen.
                    adapter.setType(judgeListBean.getQuestionType());
                }
                 // The three type checks are mutually exclusive, so only one branch runs per page
                 // even though this one starts with a plain if.
                 if (compound.get(j) instanceof AnswerObject.CBean.CheckboxListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final AnswerObject.CBean.CheckboxListBean checkboxListBean= (AnswerObject.CBean.CheckboxListBean) compound.get(j);
                    iv_question.setImageResource(R.drawable.answer_checkbox);
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                            checkboxListBean.getContent()));
                    if (checkboxListBean.getRequiredAnswer().equals("1")){
                        tv_type.setVisibility(View.VISIBLE);
                    }else {
                        tv_type.setVisibility(View.GONE);
                    }
                    if (checkboxListBean.getQuestionContentPic()!=null&&checkboxListBean.getQuestionContentPic().size()>0){
                        ll_question_pic.removeAllViews();
                        ll_question_pic.setVisibility(View.VISIBLE);
                        LogUtil.e("-----"+checkboxListBean.getQuestionContentPic().size());
                        for (int i=0;i<checkboxListBean.getQuestionContentPic().size();i++){
                            final String picUrl = checkboxListBean.getQuestionContentPic().get(i);
                            LogUtil.e("------"+picUrl);
                            final PsSimpleDraweeView view1 = new PsSimpleDraweeView(context);
                            ll_question_pic.addView(view1);
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context,PhotoViewerActivity.class);
                                    ArrayList<String> pics=new ArrayList<String>();
                                    pics.addAll(checkboxListBean.getQuestionContentPic());
                                    intent.putStringArrayListExtra("pic_list",pics);
                                    intent.putExtra("currentURI",picUrl);
                                    context.startActivity(intent);
                                }
                            });
                            if (picWidth==0){
                                ViewSizeWatcher.observeSize(view1, new ViewSizeWatcher.SizeListener() {
                                    @Override
                                    public void onWidthChanged(int i) {
                                        picWidth=i;
                                        view1.loadEncodedUrlResized(picUrl,picWidth);
                                    }

                                    @Override
                                    public void onHeightChanged(int i) {

                                    }
                                });
                            }else {
                                view1.loadEncodedUrlResized(picUrl,picWidth);
                            }
                        }
                    }
                    if (checkboxListBean.getQuestionContentLink()!=null&&checkboxListBean.getQuestionContentLink().size()>0){
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i=0;i<checkboxListBean.getQuestionContentLink().size();i++){
                            final TextView textView=new TextView(context);
                            textView.setText(checkboxListBean.getQuestionContentLink().get(i).getValue());
                            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            textView.setTextColor(Color.BLUE);
                            final int finalI = i;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context,LinkViewsActivity.class);
                                    intent.putExtra("link",checkboxListBean.getQuestionContentLink().get(finalI).getHref());
                                    startActivity(intent);
                                }
                            });
                            ll_link_container.addView(textView);
                        }
                    }
                    if(checkboxListBean.getOptionsList().size()>0){
                        for (OptionsList optionsList1:checkboxListBean.getOptionsList()){
                            optionsList1.setRequiredAnswer(checkboxListBean.getRequiredAnswer());
                            optionsList1.setQuestionId(checkboxListBean.getId());
                            optionsList.add(optionsList1);
                        }
                    }
                    // Checkbox pages make the confirm button visible. It moves on only when the
                    // current page has at least one chosen option; otherwise a toast asks for an
                    // answer. On the last page it opens the answer sheet instead of advancing.
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position=mViewPager.getCurrentItem();
                            // Reads the current page's adapter by pager index. This matches
                            // because pageViews and adapters are filled together.
                            List<OptionsList> o=adapters.get(position).getOptions();
                            boolean answer=false;
                            for (int i=0;i<o.size();i++){
                                if(o.get(i).isChoose()){
                                    answer=true;
                                }
                            }
                            if (answer){
                                if (position==pageViews.size()-1){
                                    openSheet(adapters);
                                }else {
                                    mViewPager.setCurrentItem(position+1);
                                    adapter.setCurrentPosition(position+1);
                                }
                            }else {
                                ToastUtils.showShortToast(context,"请选择答案");
                            }
                        }
                    });
                    adapter.setType(checkboxListBean.getQuestionType());
                }
                else if (compound.get(j) instanceof AnswerObject.CBean.RadioListBean) {
                    listView.setVisibility(View.VISIBLE);
                    rl_answer.setVisibility(View.GONE);
                    final AnswerObject.CBean.RadioListBean radioListBean = (AnswerObject.CBean.RadioListBean) compound.get(j);
                    iv_question.setImageResource(R.drawable.answer_radio);
                    tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
                            radioListBean.getContent()));
                    if (radioListBean.getRequiredAnswer().equals("1")){
                        tv_type.setVisibility(View.VISIBLE);
                    }else {
                        tv_type.setVisibility(View.GONE);
                    }
                    if (radioListBean.getQuestionContentPic()!=null&&radioListBean.getQuestionContentPic().size()>0){
                        ll_question_pic.setVisibility(View.VISIBLE);
                        ll_question_pic.removeAllViews();
                        for (int i=0;i<radioListBean.getQuestionContentPic().size();i++){
                            final String picUrl = radioListBean.getQuestionContentPic().get(i);
                            final PsSimpleDraweeView view1 = new PsSimpleDraweeView(context);
                            ll_question_pic.addView(view1);
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context,PhotoViewerActivity.class);
                                    ArrayList<String> pics=new ArrayList<String>();
                                    pics.addAll(radioListBean.getQuestionContentPic());
                                    intent.putStringArrayListExtra("pic_list",pics);
                                    intent.putExtra("currentURI",picUrl);
                                    context.startActivity(intent);
                                }
                            });
                            if (picWidth==0){
                                ViewSizeWatcher.observeSize(view1, new ViewSizeWatcher.SizeListener() {
                                    @Override
                                    public void onWidthChanged(int i) {
                                        picWidth=i;
                                        view1.loadEncodedUrlResized(picUrl,picWidth);
                                    }

                                    @Override
                                    public void onHeightChanged(int i) {

                                    }
                                });
                            }else {
                                view1.loadEncodedUrlResized(picUrl,picWidth);
                            }
                        }
                    }
                    if (radioListBean.getQuestionContentLink()!=null&&radioListBean.getQuestionContentLink().size()>0){
                        ll_link_container.setVisibility(View.VISIBLE);
                        ll_link_container.removeAllViews();
                        for (int i=0;i<radioListBean.getQuestionContentLink().size();i++){
                            final TextView textView=new TextView(context);
                            textView.setText(radioListBean.getQuestionContentLink().get(i).getValue());
                            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            textView.setTextColor(Color.BLUE);
                            final int finalI = i;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(context,LinkViewsActivity.class);
                                    intent.putExtra("link",radioListBean.getQuestionContentLink().get(finalI).getHref());
                                    startActivity(intent);
                                }
                            });
                            ll_link_container.addView(textView);
                        }
                    }
                    if(radioListBean.getOptionsList().size()>0){
                        for (OptionsList optionsList1:radioListBean.getOptionsList()){
                            optionsList1.setQuestionId(radioListBean.getId());
                            optionsList1.setRequiredAnswer(radioListBean.getRequiredAnswer());
                            optionsList.add(optionsList1);
                        }
                    }
                    adapter.setType(radioListBean.getQuestionType());
                }
                for (OptionsList optionsList1:optionsList){
                    LogUtil.e("---------======="+optionsList1.toString());
                }
                // setListViewHeight must run after the adapter is set, since it measures rows
                // through listView.getAdapter().
                adapter.setOptions(optionsList);
                listView.setAdapter(adapter);
                setListViewHeight(listView);
                // The page and its adapter are added to both lists in the same step, keeping page
                // j and adapter j paired.
                pageViews.add(view);
                adapters.add(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        final OptionsAdapter adapter1=adapters.get(mViewPager.getCurrentItem());
                        boolean isCheck=false;
                        if (!adapter1.getOptions().get(i).isChoose()){
                            isCheck=true;
                        }
                        adapter1.getOptions().get(i).setChoose(isCheck);
                        // question types 2 and 4 allow a single choice only
                        if (adapter1.getType()==2||adapter1.getType()==4){
                            if (isCheck){
                                for (int j=0;j<adapter1.getOptions().size();j++){
                                    if (j!=i){
                                        adapter1.getOptions().get(j).setChoose(false);
                                    }
                                }
                            }
                        }
                        adapter1.notifyDataSetChanged();
                        // After the same 100 ms off-thread pause, types 2 and 4 advance to the
                        // next page, or to the sheet on the last page. This happens even when the
                        // click unchose the option.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (adapter1.getType()==2||adapter1.getType()==4){
                                                int position = mViewPager.getCurrentItem();
                                                if (position == pageViews.size()-1){
                                                    openSheet(adapters);
                                                }else {
                                                    mViewPager.setCurrentItem(position+1);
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
                });
            }
            // The pager adapter is set only after all pages exist, since getCount reads
            // pageViews.size().
            setPagerAdapter();
        }
    }

    /**
     * Serves the prebuilt page views instead of creating them. destroyItem only detaches a page,
     * so the same view object is reused when the page comes back.
     */
    private void setPagerAdapter() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can have only one parent, so a page still attached elsewhere is removed,
                // along with its parent's other children, before it is added to the pager.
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
     * Sets the list's height to the sum of all its rows plus the dividers between them. measure(0,
     * 0) measures each row with an unspecified size. For example, four rows of 120 px with a 2 px
     * divider give 480 + 2 × 3 = 486 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onBackPressed() {
        dialog.show();
    }
}
