/*
 * Shows one debate activity. onCreate reads the item and ids from the Intent, creates a
 * DebatePresenter with this activity as its view, and asks it to load the debate. When the
 * presenter calls showDebate, the Debate is stored, and a two-page ViewPager is built from
 * DebateFragmentFactory. The summary fields and both side counts are filled at the same time. Load
 * errors become a short toast, and the presenter's submit, delete and like callbacks have empty
 * bodies here.
 */
package cn.ixvinix.zgpx.action.debate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.Debate;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DebateActivity extends ActionBaseActivity implements DebateContract.DebateView {

    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.tv_item_action_title)
    TextView tv_title;
    @Bind(R.id.tv_item_action_time)
    TextView tv_time;
    @Bind(R.id.tv_item_action_request)
    TextView tv_request;
    @Bind(R.id.tv_item_action_type)
    TextView tv_type;
    @Bind(R.id.tv_item_action_detail)
    TextView tv_detail;
    @Bind(R.id.ll_pos)
    LinearLayout ll_pos;
    @Bind(R.id.tv_pos_count)
    TextView tv_pos_count;
    @Bind(R.id.ll_neg)
    LinearLayout ll_neg;
    @Bind(R.id.tv_neg_count)
    TextView tv_neg_count;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Passed in the Intent under "date"; it supplies the screen title, the step tool type and the
     * id sent to the presenter.
     */
    ActionDetailsBean.CBean.CListBean actionItem;
    private String stageId;
    private String activityId;
    private String stepToolType;
    private String actionId;
    private DebatePresenter presenter;
    /**
     * loadDebate sends pageNum 1 and pageSize 1, and neither field changes in this class.
     */
    private int pageSize = 1;
    private int pageNum = 1;



    /**
     * Set by showDebate before setupViewPager, because the pager's getItem reads it when creating
     * each page.
     */
    private Debate debate;
    private List<Debate.CBean.CListBean> items= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_debate);
        ButterKnife.bind(this);
        actionItem = (ActionDetailsBean.CBean.CListBean) getIntent().getSerializableExtra("date");
        // getIntExtra returns 0 when the extra is absent, so stageId becomes "0"; activityId is
        // handled the same way.
        stageId = getIntent().getIntExtra("stageId",0) + "";
        activityId = getIntent().getIntExtra("activityId",0)+"";
        stepToolType = actionItem.getStepToolType()+"";
        actionId = actionItem.getId() + "";

        // Must exist before loadDebate, which calls into it.
        presenter = new DebatePresenter(this);

        notice_title_center.setText(actionItem.getName());
        //加载辩论信息
        loadDebate();
    }

    private void setupViewPager() {
        // A state pager adapter may destroy pages it is not showing and create them again later;
        // each page is built through the factory from the current debate.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return DebateFragmentFactory.createFragment(position,debate);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                // With getCount at 2, normally only positions 0 and 1 are asked for.
                switch (position) {
                    case 0:
                        title = "简介";
                        break;
                    case 1:
                        title = "目录";
                        break;
                    default:
                        title = "更多";
                }
                return title;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        mViewPager.setAdapter(adapter);
        // With only two pages, an offscreen limit of 1 keeps both fragments alive.
        mViewPager.setOffscreenPageLimit(1);
        // Every listener method is empty, so page changes trigger nothing here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }

    private void loadDebate() {
        // Always loads with the indicator shown, and takes the step tool type from actionItem
        // again.
        presenter.loadDebate(stageId,activityId,actionId,actionItem.getStepToolType()+"",
                pageNum,pageSize,true);
    }

    @Override
    public void setPresenter(Object object) {

    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The back button simply closes the activity.
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Delegates to the base activity's indicator.
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showDebate(Debate debate, int isMore) {
        // A null debate is ignored, leaving the screen unchanged. Each non-null call stores the
        // debate and rebuilds the pager adapter, so the pages are built from the new data. The
        // side counts are converted to text by concatenation with "".
        if(debate!=null){
            this.debate = debate;
            //viewpager
            setupViewPager();

            //简介部分
            tv_title.setText(debate.getC().getMapper().getContent());
            tv_time.setText(debate.getC().getMapper().getStepCycle());
            tv_request.setText(debate.getC().getMapper().getCheckRequirement());
            tv_type.setText("辩论");
            //正方观点数
            tv_pos_count.setText(debate.getC().getMapper().getZfCount()+"");
            //反方观点数
            tv_neg_count.setText(debate.getC().getMapper().getFfCount()+"");
        }
    }

    @Override
    public void showLoadError(String errorCode) {
        // Turns the presenter's error code into user text through ErrorMessageUtil and shows it as
        // a short toast.
        ToastUtils.showShortToast(this,ErrorMessageUtil.getErrorMessage(errorCode));
    }

    /**
     * This method and the other submit, delete, like and partial-submit callbacks below have empty
     * bodies, so those presenter results change nothing on this screen.
     */
    @Override
    public void onSubmitSuccess(CommentResult commentResult) {

    }

    @Override
    public void onSubmitError(String integralNumber) {

    }

    @Override
    public void onDeleteSuccess(int position, DeleteActionReply deleteActionRelpy) {

    }

    @Override
    public void onDeleteError(String discussText) {

    }

    @Override
    public void onLikeSuccess(final int position, GreatComment greatCommentBean) {

    }

    @Override
    public void onLikeError(String errorText) {

    }

    @Override
    public void onPartialSubmitSuccess(CommentResult commentResult) {

    }

    @Override
    public void onPartialSubmitError(String s) {

    }


}
