/*
 * Hosts a pager of review fragments for one task, with a back icon, a review bar and a next bar.
 * initData reads the ids from the intent and passes them to ReviewPagerAdapter, and selecting a
 * page makes that page's fragment reload its detail. Moving forward depends on hasNext, which
 * stays false until setHasNext is called. goNextOrFinish and showReReview are public entry points
 * that move the pager or change the review label.
 */
package cn.ixvinix.zgpx.teacher_reviews.detail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.teacher_reviewer.ReviewPagerAdapter;
import cn.ixvinix.zgpx.customView.BottomDialog;
import cn.ixvinix.zgpx.mvpView.NoScrollViewPager;
import cn.ixvinix.zgpx.util.ToastUtils;

public class WorkDetailActivity extends ActionBaseActivity {

    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.notice_title_center)
    TextView noticeTitleCenter;
    @Bind(R.id.tv_work_review)
    TextView tvWorkReview;
    @Bind(R.id.ll_work_review)
    LinearLayout llWorkReview;
    @Bind(R.id.tv_work_next)
    TextView tvWorkNext;
    @Bind(R.id.ll_work_next)
    LinearLayout llWorkNext;
    @Bind(R.id.view_pager_work_detail)
    NoScrollViewPager viewPagerWorkDetail;
    private BottomDialog reviewDialog;

    /**
     * Controls both the next bar and goNextOrFinish; it starts as false.
     */
    private boolean hasNext = false;
    private ReviewPagerAdapter pagerAdapter;
    public boolean reviewing = false;
    public int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String stageId = getIntent().getStringExtra("stageId");
        String taskId = getIntent().getStringExtra("taskId");
        String userTaskId = getIntent().getStringExtra("userTaskId");
        // -1 when the extra is absent; the value 1 hides the next bar.
        int correct = getIntent().getIntExtra("correct", -1);
        if (correct == 1) llWorkNext.setVisibility(View.GONE);

        String markType = getIntent().getStringExtra("markType");
        tvWorkReview.setText(markType);
        noticeTitleCenter.setText("作业详情");

        pagerAdapter = new ReviewPagerAdapter(this,
                getSupportFragmentManager(), stageId, taskId, userTaskId, correct);
        viewPagerWorkDetail.setAdapter(pagerAdapter);
        viewPagerWorkDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Every selected page reloads, including one already visited. The cast requires every
            // pager item to be a WorkDetailFragment.
            @Override
            public void onPageSelected(int position) {
                ((WorkDetailFragment) pagerAdapter.getItem(position)).reloadWorkDetail();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        setupListeners();
    }

    private void setupListeners() {

    }

    @OnClick({R.id.iv_title_back, R.id.ll_work_review, R.id.ll_work_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_work_review://重新批阅
                // Each tap builds a new full-width bottom sheet sized to its content, the same way
                // as on the single-item detail screen.
                reviewDialog = new BottomDialog(this, R.style.FullScreenDialog);
                Window dialogWindow = reviewDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.BottomDialog);
                reviewDialog.show();
                break;
            case R.id.ll_work_next://下一个作业
                if (hasNext) {
                    // Moves one page forward with animation and sets the label back to the plain
                    // review text for the new page.
                    viewPagerWorkDetail.setCurrentItem(viewPagerWorkDetail.getCurrentItem() + 1, true);
                    tvWorkReview.setText("批阅");
                } else {
                    ToastUtils.showShortToast(this, "已经是最后一个作业了");
                }
                break;
            case R.id.iv_title_back://返回键
                finish();
                break;
        }
    }

    /**
     * Public setter that allows or blocks moving forward.
     */
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Switches the label to the re-review text; a next tap switches it back.
     */
    public void showReReview() {
        tvWorkReview.setText("重新批阅");
    }

    /**
     * Unlike the next bar, running out of pages here also closes the activity after the toast.
     */
    public void goNextOrFinish() {
        if (hasNext) {
            viewPagerWorkDetail.setCurrentItem(viewPagerWorkDetail.getCurrentItem() + 1, true);
        } else {
            ToastUtils.showShortToast(this, "已经是最后一个作业了");
            finish();
        }
    }
}
