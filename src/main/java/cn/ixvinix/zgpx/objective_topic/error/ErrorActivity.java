/*
 * Shows a paper's wrong objective questions, one per ViewPager page, or a single corrected
 * question with its correct answer. onCreate reads the intent extras and asks the presenter for
 * data. The presenter later calls showErrorList or showCorrectObject, which inflate one page per
 * question into the pages list and only then install the pager adapter. The paperId, listType and
 * errorItem fields set in onCreate decide which questions become pages. The imageScale field keeps
 * the first measured image width so that later images can load without measuring.
 */
package cn.ixvinix.zgpx.objective_topic.error;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.adapter.options.CorrectAnswerAdapter;
import cn.ixvinix.zgpx.adapter.options.OptionsAdapter;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.bean.object_topic.CorrectObject;
import cn.ixvinix.zgpx.bean.object_topic.ErrorList;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.view.MyListViewFor;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客观题错题
 */

public class ErrorActivity extends BaseActivity implements ErrorView {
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
    @Bind(R.id.rl_question)
    RelativeLayout rl_question;
    /**
     * Page views in pager order; they are filled before setupPagerAdapter runs, and the adapter
     * reads this list by position on every call.
     */
    private List<View> pages = new ArrayList<>();
    private ErrorPresenter presenter;
    private int paperId;
    private String title;
    /**
     * A value of 1 shows every wrong question of the paper; 2 shows only the entry passed in the
     * "error" extra; any other value starts no load.
     */
    private int listType;
    /**
     * The answer-sheet entry from the "error" extra, read only when listType is 2.
     */
    private SubmitSheet.CBean errorItem;
    private CorrectAnswerAdapter correctAdapter;
    /**
     * Replaced on every addQuestionView call, so after a load it points at the last page's
     * adapter; each page's ListView keeps its own adapter.
     */
    private OptionsAdapter adapter;
    private List<OptionsList> options;
    /**
     * Width in pixels of the first measured question image; 0 means not yet known. Example: once
     * the first image measures 720 px wide, later images load at 720 at once instead of waiting
     * for a size callback.
     */
    private int imageScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_object);
        ButterKnife.bind(this);
        // Missing extras fall back to 0 for paperId and type, and to null for title.
        paperId = getIntent().getIntExtra("paperId", 0);
        title = getIntent().getStringExtra("title");
        listType = getIntent().getIntExtra("type", 0);
        // The presenter's constructor calls getContext() on this activity, which returns the
        // inherited context field, so that field must hold a context by this point.
        presenter = new ErrorPresenterImpl(this);
        if (listType == 1) {//查询所有错题
            presenter.loadErrorList(paperId);
        } else if (listType == 2) {
            // With type 2 the caller must put an "error" extra, because the next line calls a
            // method on it.
            errorItem = (SubmitSheet.CBean) getIntent().getSerializableExtra("error");
            // A corrected entry fetches that one question by its id; otherwise the whole list is
            // loaded and showErrorList keeps only the page whose id matches this entry.
            if (errorItem.isIsCorrect()) {//客观题已纠正
                presenter.loadCorrectObject(errorItem.getId());
            } else {//查询所有错题
                presenter.loadErrorList(paperId);
            }
        }
        // Set while the request is still running; results arrive later on the main thread through
        // the presenter callbacks.
        tv_title.setText(title);
        initPageListener();
    }

    /**
     * 设置页面改变监听
     */
    private void initPageListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the first page reads "1"; together with tv_all_size the
                // counter reads like "1/5".
                tv_size.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The binder wires only personal_control to this method, so each click it receives closes the
     * activity.
     */
    @OnClick(R.id.personal_control)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            default:
        }
    }

    /**
     * Returns the field inherited from BaseActivity; ErrorPresenterImpl passes it to the remote
     * data source.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void showErrorList(ErrorList list) {
        // Needs a non-null list, status "SUCCESS" and at least one question; otherwise nothing is
        // added and rl_question keeps the visibility set in the layout.
        if (list != null && list.getStatus().equals("SUCCESS") && list.getC() != null && list.getC().size() > 0) {
            rl_question.setVisibility(View.VISIBLE);
            if (listType == 1) {
                // Example: 5 wrong questions give "/5" and five pages, in list order.
                tv_all_size.setText("/" + list.getC().size());
                for (int i = 0; i < list.getC().size(); i++) {
                    addQuestionView(list.getC().get(i));//添加每道题的界面
                }
            } else if (listType == 2) {
                // The entry's string id is compared with each numeric id turned into a string, so
                // id 42 matches "42"; if nothing matches, no page is added, yet the counter still
                // reads "/1".
                tv_all_size.setText("/1");
                for (int i = 0; i < list.getC().size(); i++) {
                    if (errorItem.getId().equals(list.getC().get(i).getId() + "")) {
                        addQuestionView(list.getC().get(i));//添加每道题的界面
                    }
                }
            }
            // Runs once, after every page is built, because the adapter is created over the pages
            // list as it stands at this point.
            setupPagerAdapter();
        }
    }

    /**
     * 添加每道题的界面
     */
    private void addQuestionView(final ErrorList.CBean question) {
        // Each call inflates a fresh page layout and finds its parts; the rl_answer block is
        // hidden and the options list is shown.
        View questionView = View.inflate(this.context, R.layout.layout_viewpager_object, null);
        MyListViewFor listView = (MyListViewFor) questionView.findViewById(R.id.listView);
        TextView tv_confirm = (TextView) questionView.findViewById(R.id.tv_confirm);
        TextView tv_question = (TextView) questionView.findViewById(R.id.tv_question);
        TextView tv_type = (TextView) questionView.findViewById(R.id.tv_type);
        ImageView iv_question = (ImageView) questionView.findViewById(R.id.iv_question);
        LinearLayout ll_question_pic = (LinearLayout) questionView.findViewById(R.id.ll_question_pic);
        LinearLayout ll_link_container = (LinearLayout) questionView.findViewById(R.id.ll_link_container);
        RelativeLayout rl_answer = (RelativeLayout) questionView.findViewById(R.id.rl_answer);
        rl_answer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new OptionsAdapter(this.context);
        options = new ArrayList<>();
        // Only types 2, 3 and 4 get an icon; any other type keeps the image set in the layout.
        if (question.getQuestionType() == 2) {//单选题
            iv_question.setImageResource(R.drawable.answer_radio);
        } else if (question.getQuestionType() == 3) {//多选
            iv_question.setImageResource(R.drawable.answer_checkbox);
        } else if (question.getQuestionType() == 4) {//判断
            iv_question.setImageResource(R.drawable.answer_judge);
        }
        // The twelve HTML non-breaking spaces indent the first line of the question; Html.fromHtml
        // also renders any markup in the content.
        tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + question.getContent()));
        // Only the exact string "1" shows the tv_type marker; any other value hides it.
        if (question.getRequiredAnswer().equals("1")) {//必答题
            tv_type.setVisibility(View.VISIBLE);
        } else {
            tv_type.setVisibility(View.GONE);
        }
        //显示题目图片
        if (question.getQuestionContentPic() != null && question.getQuestionContentPic().size() > 0) {
            ll_question_pic.setVisibility(View.VISIBLE);
            // Clears the container before adding one image view per URL, in list order.
            ll_question_pic.removeAllViews();
            for (int i = 0; i < question.getQuestionContentPic().size(); i++) {
                final String picUrl = question.getQuestionContentPic().get(i);
                PsSimpleDraweeView photoView = new PsSimpleDraweeView(this.context);
                ll_question_pic.addView(photoView);
                // The viewer gets the full picture list plus the tapped URL, so it can open at the
                // tapped image.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ErrorActivity.this.context, PhotoViewerActivity.class);
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.addAll(question.getQuestionContentPic());
                        intent.putStringArrayListExtra("pic_list", imageUrls);
                        intent.putExtra("currentURI", picUrl);
                        ErrorActivity.this.context.startActivity(intent);
                    }
                });
                // Only while no width is known does an image wait for ViewSizeWatcher; each image
                // created before the first width arrives registers its own watcher, and every
                // later one loads at imageScale at once.
                if (imageScale == 0) {
                    ViewSizeWatcher.observeSize(photoView, new ViewSizeWatcher.SizeListener() {
                        @Override
                        public void onWidthChanged(int width) {
                            imageScale = width;
                            // photoView is never reassigned, so the anonymous listener can capture
                            // it.
                            photoView.loadEncodedUrlResized(picUrl, width);
                        }

                        @Override
                        public void onHeightChanged(int height) {
                        }
                    });
                } else {
                    photoView.loadEncodedUrlResized(picUrl, imageScale);
                }
            }
        }
        //显示题目地址
        if (question.getQuestionContentLink() != null && question.getQuestionContentLink().size() > 0) {
            ll_link_container.setVisibility(View.VISIBLE);
            ll_link_container.removeAllViews();
            for (int i = 0; i < question.getQuestionContentLink().size(); i++) {
                TextView link = new TextView(this.context);
                link.setText(question.getQuestionContentLink().get(i).getValue());
                // setFlags replaces the paint's whole flag set with the underline flag alone.
                link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下滑线
                link.setTextColor(Color.BLUE);
                // A final copy of i lets each listener open its own link's href, since the loop
                // variable itself cannot be captured.
                final int linkIndex = i;
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ErrorActivity.this.context, LinkViewsActivity.class);
                        intent.putExtra("link", question.getQuestionContentLink().get(linkIndex).getHref());
                        ErrorActivity.this.context.startActivity(intent);
                    }
                });
                ll_link_container.addView(link);
            }
        }
        // Options are set only when the question has some; otherwise the adapter is left with the
        // empty options list made above.
        if (question.getOptionsList() != null && question.getOptionsList().size() > 0) {
            options = question.getOptionsList();
            adapter.setOptions(options);
            setListViewHeight(listView);
        }
        // The adapter gets the user's wrong answer, the right answer and the question type, which
        // uses the same 2, 3 and 4 codes as the icon choice above.
        adapter.setAnswer(question.getErrorAnswer());
        adapter.setCorrectAnswer(question.getRightAnswer());
        adapter.setMode(question.getQuestionType());
        listView.setAdapter(adapter);
        // Pager order follows the order of calls, which is the order of the list in showErrorList.
        pages.add(questionView);
    }

    /**
     * ViewPager适配器
     */
    private void setupPagerAdapter() {
        // The adapter reads the shared pages list on each call rather than a copy.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object returned by instantiateItem is the view itself, so an identity
                // check is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page view may still hold a parent when the pager asks for it again, and
                // addView throws IllegalStateException for a child that already has a parent.
                // removeAllViews empties that whole parent, not only this page.
                ViewGroup parent = (ViewGroup) pages.get(position).getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                container.addView(pages.get(position));
                return pages.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Sums each row's measured height plus the dividers between rows and sets that as the list's
     * height, so every option shows at once. Rows are measured with unspecified size. Example: 4
     * rows of 120 px with 2 px dividers give 4*120 + 2*3 = 486 px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Failures from either request arrive here; the body is empty, so the screen stays as it was.
     */
    @Override
    public void showError(String msg, Throwable tr) {

    }

    /**
     * Builds the single page for a corrected question in the same way as addQuestionView, but with
     * CorrectAnswerAdapter, and reads the required flag and the right answer from getOthermapper()
     * instead of from the question.
     */
    @Override
    public void showCorrectObject(CorrectObject object) {
        LogUtil.e("----" + object);
        // Needs status "SUCCESS" and a question; otherwise no page is built and the pager keeps no
        // adapter.
        if (object != null && object.getStatus().equals("SUCCESS") && object.getC() != null) {
            rl_question.setVisibility(View.VISIBLE);
            // Only one question is ever shown here, so the total is fixed at "/1".
            tv_all_size.setText("/1");
            CorrectObject.CBean question = object.getC();
            View questionView = View.inflate(this.context, R.layout.layout_viewpager_object, null);
            MyListViewFor listView = (MyListViewFor) questionView.findViewById(R.id.listView);
            TextView tv_confirm = (TextView) questionView.findViewById(R.id.tv_confirm);
            TextView tv_question = (TextView) questionView.findViewById(R.id.tv_question);
            TextView tv_type = (TextView) questionView.findViewById(R.id.tv_type);
            ImageView iv_question = (ImageView) questionView.findViewById(R.id.iv_question);
            LinearLayout ll_question_pic = (LinearLayout) questionView.findViewById(R.id.ll_question_pic);
            LinearLayout ll_link_container = (LinearLayout) questionView.findViewById(R.id.ll_link_container);
            correctAdapter = new CorrectAnswerAdapter(this.context);
            options = new ArrayList<>();
            if (question.getQuestionType() == 2) {//单选题
                iv_question.setImageResource(R.drawable.answer_radio);
            } else if (question.getQuestionType() == 3) {//多选
                iv_question.setImageResource(R.drawable.answer_checkbox);
            } else if (question.getQuestionType() == 4) {//判断
                iv_question.setImageResource(R.drawable.answer_judge);
            }
            tv_question.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + question.getContent()));
            if (object.getOthermapper().getRequiredAnswer().equals("1")) {//必答题
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setVisibility(View.GONE);
            }
            //显示题目图片
            if (question.getQuestionContentPic() != null && question.getQuestionContentPic().size() > 0) {
                ll_question_pic.setVisibility(View.VISIBLE);
                ll_question_pic.removeAllViews();
                for (int i = 0; i < question.getQuestionContentPic().size(); i++) {
                    final String picUrl = question.getQuestionContentPic().get(i);
                    PsSimpleDraweeView photoView = new PsSimpleDraweeView(this.context);
                    ll_question_pic.addView(photoView);
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ErrorActivity.this.context, PhotoViewerActivity.class);
                            ArrayList<String> imageUrls = new ArrayList<>();
                            imageUrls.addAll(question.getQuestionContentPic());
                            intent.putStringArrayListExtra("pic_list", imageUrls);
                            intent.putExtra("currentURI", picUrl);
                            ErrorActivity.this.context.startActivity(intent);
                        }
                    });
                    if (imageScale == 0) {
                        ViewSizeWatcher.observeSize(photoView, new ViewSizeWatcher.SizeListener() {
                            @Override
                            public void onWidthChanged(int width) {
                                imageScale = width;
                                photoView.loadEncodedUrlResized(picUrl, width);
                            }

                            @Override
                            public void onHeightChanged(int height) {
                            }
                        });
                    } else {
                        photoView.loadEncodedUrlResized(picUrl, imageScale);
                    }
                }
            }
            //显示题目地址
            if (question.getQuestionContentLink() != null && question.getQuestionContentLink().size() > 0) {
                ll_link_container.setVisibility(View.VISIBLE);
                ll_link_container.removeAllViews();
                for (int i = 0; i < question.getQuestionContentLink().size(); i++) {
                    TextView link = new TextView(this.context);
                    link.setText(question.getQuestionContentLink().get(i).getValue());
                    link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下滑线
                    link.setTextColor(Color.BLUE);
                    final int linkIndex = i;
                    link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ErrorActivity.this.context, LinkViewsActivity.class);
                            intent.putExtra("link", question.getQuestionContentLink().get(linkIndex).getHref());
                            ErrorActivity.this.context.startActivity(intent);
                        }
                    });
                    ll_link_container.addView(link);
                }
            }
            if (question.getOptionsList() != null && question.getOptionsList().size() > 0) {
                options = question.getOptionsList();
                correctAdapter.setOptions(options);
                setListViewHeight(listView);
            }
            correctAdapter.setMode(question.getQuestionType());
            // Only the right answers are passed; this adapter receives no user answer.
            correctAdapter.setCorrectAnswers(object.getOthermapper().getRightAnswer());
            listView.setAdapter(correctAdapter);
            pages.add(questionView);
            // The pager is installed right after the one page is added, because nothing else
            // follows this load.
            setupPagerAdapter();
        }
    }
}
