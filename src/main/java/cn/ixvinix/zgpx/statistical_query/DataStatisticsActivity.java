/*
 * Shows one statistics summary for a role: a title, a head count, a cut-off time and three
 * percentage rates, each with a progress bar. onCreate binds the views and asks
 * StatisticsPresenter for stage "0". The presenter then calls back showStatistics with the result,
 * or showError on failure. showStatistics picks between a filled state, a zeroed state with the
 * three rows disabled, and a no-content image. Tapping a row opens StudentListActivity with that
 * row's label and the role type.
 */
package cn.ixvinix.zgpx.statistical_query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.statiscal_query.DataStatisticsBean;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;
import cn.ixvinix.zgpx.statistical_query.data_packet.StudentListActivity;
import cn.ixvinix.zgpx.view.ObservableScrollView;

public class DataStatisticsActivity extends ActionBaseActivity implements StatisticsContract.StatisticsView,
        ObservableScrollView.OnScrollChangedListener {
    /**
     * Bound fields stay package-private because the view binder assigns them directly.
     */
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.iv_title_back)
    ImageView iv_back;

    @Bind(R.id.tv_data_statistics_title)
    TextView tv_data_statistics_title;
    @Bind(R.id.tv_person_number)
    TextView tv_person_number;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_data_statistics_progress)
    TextView tv_logging_progress;
    @Bind(R.id.tv_data_statistics_progress1)
    TextView tv_study_progress;
    @Bind(R.id.tv_data_statistics_progress2)
    TextView tv_qualified_progress;

    @Bind(R.id.pb_progress_login)
    ProgressBar pb_progress_login;
    @Bind(R.id.pb_progress_study)
    ProgressBar pb_progress_study;
    @Bind(R.id.pb_progress_qualified)
    ProgressBar pb_progress_qualified;

    @Bind(R.id.rl_login)
    TextView rl_login;

    @Bind(R.id.rl_study)
    TextView rl_study;

    @Bind(R.id.rl_hege)
    TextView rl_hege;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.iv_no_content)
    ImageView no_content;

    /**
     * Created in initViews, which runs from onCreate, so onDestroy can rely on it being set.
     */
    private StatisticsPresenter presenter;
    private CustomLinearLayoutManager layoutManager;
    /**
     * Read from the "roleType" extra, so it is null when the caller omits it. It is sent to the
     * presenter and forwarded to StudentListActivity under "roletype".
     */
    private String roleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_statistics);

        // Binding must follow setContentView so the ids exist, and initViews must follow binding
        // because it uses the fields.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's pending request so its result no longer reaches this activity.
        presenter.detachView();
    }

    private void initViews() {

        scrollView.setScrollViewListener(this);
        notice_title_center.setText("数据统计");
        roleType = getIntent().getStringExtra("roleType");
        presenter = new StatisticsPresenter(this);
        layoutManager = new CustomLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);

        loadStatistics();

    }

    private void loadStatistics() {
        // Passing false for startRefresh means no loading indicator is shown, and the retry in
        // showError goes through this same path.
        presenter.loadStatistics("0",roleType, false);
    }

    @Override
    public void showStatistics(DataStatisticsBean dataStatisticsBean) {
        // Any exception thrown while filling the views, such as a null status, a non-numeric rate
        // or a time without a space, is printed, and the views not yet filled stay as they were.
        try {
            if (dataStatisticsBean != null) {
                // Any status other than "SUCCESS" leaves the screen unchanged.
                if (dataStatisticsBean.getStatus().equals("SUCCESS")) {
                    DataStatisticsBean.CBean c = dataStatisticsBean.getC();
                    // Only isStatics values 0 and 1 change the screen; a null c or any other value
                    // does nothing.
                    if (c != null && c.getIsStatics() == 0) {
                        scrollView.setVisibility(View.VISIBLE);
                        iv_transit.setVisibility(View.GONE);
                        tv_data_statistics_title.setText(c.getName());
                        tv_person_number.setText(c.getTotalCount() + "人");
                        // Keeps the text before the first space, so "A B" shows as "A"; with no
                        // space, indexOf returns -1 and substring throws.
                        tv_time.setText("统计截止:" + c.getStatisticsTime().substring(0, c.getStatisticsTime().indexOf(" ")));
                        // Rates are decimal fractions scaled by 100 and truncated: "0.856" gives
                        // 85.6, then 85, shown as "85%".
                        tv_logging_progress.setText((long) (Double.valueOf(c.getDll()) * 100) + "%");
                        tv_study_progress.setText((long) (Double.valueOf(c.getXxl()) * 100) + "%");
                        tv_qualified_progress.setText((long) (Double.valueOf(c.getHgl()) * 100) + "%");

                        // The same values are computed again for the bars and cast to int, so
                        // 0.856 sets progress 85.
                        long loginPercent = (long) (Double.valueOf(c.getDll()) * 100);
                        long studyPercent = (long) (Double.valueOf(c.getXxl()) * 100);
                        long qualifiedPercent = (long) (Double.valueOf(c.getHgl()) * 100);
                        pb_progress_login.setProgress((int) loginPercent);
                        pb_progress_study.setProgress((int) studyPercent);
                        pb_progress_qualified.setProgress((int) qualifiedPercent);
                    } else if (c != null && c.getIsStatics() == 1) {
                        scrollView.setVisibility(View.VISIBLE);
                        iv_transit.setVisibility(View.GONE);
                        tv_data_statistics_title.setText(c.getName());
                        tv_person_number.setText( 0 + "人");
                        tv_time.setText("统计截至：未执行");
                        tv_logging_progress.setText( "0%");
                        tv_study_progress.setText("0%");
                        tv_qualified_progress.setText( "0%");

                        pb_progress_login.setProgress(0);
                        pb_progress_study.setProgress(0);
                        pb_progress_qualified.setProgress(0);

                        // Greys the three rows to match the disabled clicks below.
                        rl_login.setTextColor(Color.parseColor("#c9d6de"));
                        rl_hege.setTextColor(Color.parseColor("#c9d6de"));
                        rl_study.setTextColor(Color.parseColor("#c9d6de"));

                        // These calls run after the binder's setOnClickListener made the rows
                        // clickable, so they take effect and taps are no longer delivered.
                        rl_login.setClickable(false);
                        rl_hege.setClickable(false);
                        rl_study.setClickable(false);


                    }
                }
            } else {
                // A null result hides iv_transit and shows the no-content image, and scrollView's
                // visibility is left as it was.
                iv_transit.setVisibility(View.GONE);
                no_content.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The comment, delete, like and loading callbacks required by the supertypes do nothing on
     * this screen.
     */
    @Override
    public void onPartialSubmitError(String msg) {

    }

    @Override
    public void onSubmitError(String msg) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.rl_login, R.id.rl_study, R.id.rl_hege, R.id.iv_title_back})
    public void onClick(View view) {
        // Each row opens StudentListActivity with its label under "name" and the role type under
        // the lowercase key "roletype".
        switch (view.getId()) {
            case R.id.rl_login:
                //登录
                Intent intent = new Intent(context,StudentListActivity.class);
                intent.putExtra("name","登录");
                intent.putExtra("roletype",roleType);
                startActivity(intent);
                break;
            case R.id.rl_study:
                //学习
                Intent intent1 = new Intent(context,StudentListActivity.class);
                intent1.putExtra("name","学习");
                intent1.putExtra("roletype",roleType);
                startActivity(intent1);
                break;
            case R.id.rl_hege:
                //合格
                Intent intent2 = new Intent(context,StudentListActivity.class);
                intent2.putExtra("name","合格");
                intent2.putExtra("roletype",roleType);
                startActivity(intent2);
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void onSubmitSuccess(CommentResult commentResult) {

    }

    @Override
    public void onDeleteSuccess(int position, DeleteActionReply deleteActionReply) {

    }

    @Override
    public void onDeleteError(String msg) {

    }

    @Override
    public void onPartialSubmitSuccess(CommentResult commentResult) {

    }

    @Override
    public void onLikeSuccess(int pos, GreatComment c) {

    }

    @Override
    public void onLikeError(String msg) {

    }

    @Override
    public void showError(String msg) {
        // Always shows fixed text whatever msg is, anchored to rl_hege, and the action reloads
        // through loadStatistics.
        SnackbarUtils.showSnackbar(rl_hege, "加载失败", R.color.colorPrimary)
                .setAction("点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadStatistics();
                    }
                }).show();
    }
}
