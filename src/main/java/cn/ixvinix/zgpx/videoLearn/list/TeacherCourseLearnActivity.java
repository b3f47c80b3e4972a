/*
 * Displays a paged course list for the current stage together with its course-selection status,
 * driving a presenter that calls back into the CourseLearnView methods here. onCreate reads
 * roleType and isStage from the Intent and, when stages exist, picks the starting stage from the
 * passed ListStageStatus. page and stageId are shared state: pull-to-refresh, load-more, the stage
 * popup, the selection screen's result and RxBus upload events each reset or advance them before
 * requesting. showCourseList replaces data on a refresh, appends otherwise, and rolls page back
 * when a load-more returns nothing.
 */
package cn.ixvinix.zgpx.videoLearn.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.CourseLearnRcyViewAdapter;
import cn.ixvinix.zgpx.adapter.StageStatusAdapter;
import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;
import cn.ixvinix.zgpx.bean.videoLearn.UpLoadStudyTimeResultBean;
import cn.ixvinix.zgpx.course_selection.CourseSelectionActivity;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.RefreshHeaderView;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.tools.RxBus;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseLearnActivity extends ActionBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, CourseLearnView {

    @Bind(R.id.ryv_course)
    RecyclerView rcy;
    @Bind(R.id.sfl_course)
    TwinklingRefreshLayout sfl;
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    @Bind(R.id.iv_nocontent)
    ImageView no_content;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_no_net;//没有网络的时候
    @Bind(R.id.progress)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.ll_stag)
    LinearLayout ll_stag;
    @Bind(R.id.ll_stage)
    LinearLayout ll_stage;
    @Bind(R.id.tv_title_stage)
    TextView title_stage;
    @Bind(R.id.tv_title_status)
    TextView title_status;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.tv_friends_control)
    TextView tv_friends_control;
    @Bind(R.id.tv_course_status)
    TextView tv_course_status;
    @Bind(R.id.tv_action)
    TextView tv_action;

    /**
     * Holds this activity, set in onCreate before the presenter is created, because the
     * presenter's constructor reads it through getContext.
     */
    private Context context;
    private CourseLearnPresenter presenter;
    private CourseLearnRcyViewAdapter adapter;

    /**
     * This 1-based number is the page last requested. onLoadMore increments it before requesting,
     * and showCourseList decrements it when that page comes back empty.
     */
    private int page = 1;
    private String noticeName;
    private String stageName;
    /**
     * Sent with every request; stays 0 when isStage is "0".
     */
    private int stageId = 0;
    private String roleType;
    private String isStage;
    private ListStageStatus stageStatus;
    private List<StageStatus> stageStatusList;
    private StageStatusAdapter stageAdapter;
    private PopupWindow stagePopup;
    /**
     * Holds the rule text from the last SUCCESS status whose isSelectRule is false, and is handed
     * to the adapter after every list result.
     */
    private String ruleMsg;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private io.reactivex.disposables.Disposable rxDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courselearn_teacher);
        ButterKnife.bind(this);
        context=this;
        presenter=new CourseLearnPresenterImpl(this);
        Intent intent=getIntent();
        roleType= intent.getStringExtra("roleType");
        isStage= intent.getStringExtra("isStage");
        //判断有没有分阶段
        if(isStage.equals("0")){
            ll_stag.setVisibility(View.GONE);
            stageId=0;
        }else{
            ll_stag.setVisibility(View.VISIBLE);
            // The stage data arrives as a Serializable stored under key "stage" inside a Bundle
            // extra named learn_status.
            stageStatus = (ListStageStatus) intent. getBundleExtra("learn_status"). getSerializable("stage");

            // The starting stage is the extra bean's stage if it has a name, otherwise the first
            // status-list entry, which then must exist. If the extra bean is null, stageName and
            // stageId keep null and 0.
            if(stageStatus !=null){
                if(stageStatus.getExtraBean() !=null){
                    //有阶段的名字
                    if(stageStatus.getExtraBean().getStageName() !=null){
                        stageName=stageStatus.getExtraBean().getStageName();
                        stageId =stageStatus. getExtraBean().getStageId();
                        if(stageStatus.getExtraBean().isPassed()){
                            title_status.setText("(已完成)");
                        }else{
                            title_status.setText("(未完成)");
                        }
                    }else{
                        stageName=stageStatus.getStatusList().get(0).getStageName();
                        stageId =stageStatus. getStatusList().get(0).getStageId();
                        if(stageStatus.getStatusList().get(0).isPasse()){
                            title_status.setText("(已完成)");
                        }else{
                            title_status.setText("(未完成)");
                        }
                    }
                }
                // This list backs the popup adapter and is indexed by popup position in
                // onItemClick.
                stageStatusList= stageStatus.getStatusList();
            }

            // The completion label is shown only when roleType is "1", and the stage adapter gets
            // the same roleType as its display mode.
            if(roleType.equals("1"))
                title_status.setVisibility(View.VISIBLE);
            else
                title_status.setVisibility(View.GONE);
            title_stage.setText(stageName);

            stageAdapter=new StageStatusAdapter(context,stageStatusList);
            stageAdapter.setDisplayMode(roleType);
        }

        // Each UpLoadStudyTimeResultBean posted on RxBus reloads the list from page 1 with the
        // refresh flag, then reloads the selection status. Other event types are ignored.
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Stored as soon as the subscription starts, so onDestroy can dispose it even if
                // no event ever arrives.
                rxDisposable = disposable;
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof UpLoadStudyTimeResultBean){
                    // page resets before requesting, so a later load-more continues from page 2.
                    page=1;
                    presenter.loadCourseList(page,true,stageId);
                    presenter.loadSelectStatus(stageId);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // loadCourses runs before initListView creates the adapter and refresh listeners. Its
        // result is delivered through the main thread's queue, so it is handled only after
        // onCreate returns and both exist.
        loadCourses();
        initListView();
    }

    private void initListView() {
        noticeName = SpUtils.getString(context, "noticeName");
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(noticeName);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(manager);
        // The adapter starts empty; data reaches it only through showCourseList.
        adapter = new CourseLearnRcyViewAdapter(new ArrayList<CourseList>(), roleType);
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(this) {
            @Override
            public int getLoadMoreLayoutResource() {
                return R.layout.list_load_more;
            }
        };
        adapter.setLoadMoreAdapter(loadMoreAdapter);
        rcy.setAdapter(adapter);
        adapter.setListener(presenter);

        // showCourseList later swaps this footer for a no-more view when pages run out, and back
        // when a refresh on page 1 restarts paging.
        sfl.setHeaderView(new RefreshHeaderView());
        sfl.setBottomView(new LoadMoreFooterView());
        sfl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down refresh goes through loadCourses, so it also checks the network and
                // can switch to the no-network layout.
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more skips the network check and sends the next page with isFristLoad
                // false, which makes showCourseList append. For example, after pages 1 and 2 it
                // asks for 3, and if page 3 is empty page returns to 2.
                page++;
                presenter.loadCourseList(page, false,stageId);

            }

        });

    }


    /**
     * When online, this requests page with the refresh flag and brings the list container back.
     * Offline it shows only the no-network layout and sends nothing.
     */
    private void loadCourses() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            ll_no_net.setVisibility(View.GONE);
            sfl.setVisibility(View.VISIBLE);
            no_content.setVisibility(View.GONE);
            presenter.loadCourseList(page, true, stageId);
        } else {
            ll_no_net.setVisibility(View.VISIBLE);
            sfl.setVisibility(View.GONE);
            no_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @OnClick({R.id.personal_control, R.id.ll_no_net, R.id.ll_stage,R.id.tv_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;
            case R.id.ll_no_net:
                // The retry runs only when the network is available again; otherwise the tap
                // leaves the no-network layout showing.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    ll_no_net.setVisibility(View.GONE);
                    sfl.setVisibility(View.VISIBLE);
                    no_content.setVisibility(View.GONE);
                    // Requests the current value of page with the refresh flag, so the adapter's
                    // data is replaced by that page.
                    presenter.loadCourseList(page, true, stageId);
                }
                break;
            case R.id.ll_stage:
                // The popup opens only when the screen was started with stages.
                if(!isStage.equals("0"))
                showStagePopup();
                break;
            case R.id.tv_action:
                Intent intent=new Intent(context, CourseSelectionActivity.class);
                intent.putExtra("stageId",stageId);
                // Request code 111 is matched in onActivityResult, which reloads only when the
                // selection screen returns RESULT_OK.
                startActivityForResult(intent,111);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 111:
                // Status is requested first, then page resets to 1 so the list restarts from its
                // first page.
                if(resultCode==RESULT_OK){
                    presenter.loadSelectStatus(stageId);
                    page=1;
                    presenter.loadCourseList(1, true, stageId);
                }
                break;

        }
    }

    //    显示阶段选择弹框
    private void showStagePopup() {
        // A new popup and view are inflated on every open, while the shared stageAdapter keeps the
        // stage data between opens.
        View view = getLayoutInflater().inflate(R.layout.pop_stage_layout, null);
        // The final true makes the popup focusable, so it takes touch and key input while shown.
        stagePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        stagePopup.setTouchable(true);

        TextView tv = (TextView) view.findViewById(R.id.tv_stage_name);
        tv.setText(noticeName);
        ListView listView=(ListView) view.findViewById(R.id.lv);
        //设置listview没有分隔线
        listView.setDivider(null);
        listView.setAdapter(stageAdapter);
        stageAdapter.setCurrentStage(stageName);//传入当前阶段名字
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries whose isLock() returns the string "true" can be chosen. Choosing
                // one updates the title, stage id and name, the status label and the adapter's
                // highlight, then reloads the status and page 1 of that stage. Other entries show
                // a toast, and the popup closes either way.
                if (stageStatusList.get(position).isLock().equals("true")) {
                    title_stage.setText(stageStatusList.get(position).getStageName());
                    stageId = stageStatusList.get(position).getStageId();
                    stageName =stageStatusList.get(position).getStageName();
                    if (stageStatusList.get(position).isPasse()) {
                        title_status.setText("(已完成)");
                    } else
                        title_status.setText("(未完成)");
                    stageAdapter.setCurrentStage(stageName);
                    stageAdapter.notifyDataSetChanged();
                    //加载对应阶段的课程列表
                    presenter.loadSelectStatus(stageId);
                    page=1;
                    presenter.loadCourseList(1, true, stageId);
                }
                else{
                    ToastUtils.showShortToast(context,"该阶段未解锁");
                }
                stagePopup.dismiss();
            }
        });
        stagePopup.setContentView(view);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it.
        stagePopup.setBackgroundDrawable(new BitmapDrawable());
        stagePopup.setOutsideTouchable(true);
        stagePopup.setClippingEnabled(false);
        //以标题栏为基准计算弹窗位置
        int[] location = new int[2];
        rl_title.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + rl_title.getWidth(), location[1] + rl_title.getHeight());
        // The view is measured before showing so its width is known for centering.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = view.getMeasuredWidth();
        // Centers the popup horizontally under the title bar. For example, a bar spanning x 0 to
        // 1080 and a 400-pixel-wide popup give x = 540 - 200 = 340. y is the bar's height plus 75,
        // not an offset from the bar's screen top.
        int x = (anchorRect.centerX()) - popupWidth / 2;
        stagePopup.showAtLocation(rl_title, Gravity.NO_GRAVITY, x, rl_title.getHeight() + 75);

    }

    @Override
    public void showCourseList(List<CourseList> courseList, boolean isRefresh) {
        // With a non-empty result, a refresh clears and refills the adapter and a load-more
        // appends. With a null or empty result, a refresh shows the no-content image, while a
        // load-more rolls page back, disables load-more and sets the no-more footer.
        if (courseList != null && courseList.size() != 0) {
            rcy.setVisibility(View.VISIBLE);
            no_content.setVisibility(View.GONE);
            if (isRefresh) {
                adapter.clearData();
                adapter.addData(courseList);
                sfl.finishRefreshing();
                // Restores load-more after an earlier empty page disabled it and set the no-more
                // footer.
                if (page == 1) {
                    sfl.setEnableLoadmore(true);
                    sfl.setBottomView(new LoadMoreFooterView());
                }
            } else {
                adapter.addData(courseList);
                LogUtil.info("加载了" + courseList.size() + "条数据");
                sfl.finishLoadmore();
            }
            // ruleMsg is still null until a status result has set it.
            adapter.setMessage(ruleMsg);
            rcy.setVisibility(View.VISIBLE);
        } else {
            if (isRefresh) {
                sfl.finishRefreshing();
                rcy.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                no_content.setVisibility(View.VISIBLE);
            } else {
                rcy.setVisibility(View.VISIBLE);
                // Undoes the increment made in onLoadMore; for example, an empty page 4 returns
                // page to 3, the last page that had data.
                page--;
                sfl.finishLoadmore();
                sfl.setEnableLoadmore(false);
                sfl.setBottomView(new NoMoreFooterView());
            }
            adapter.setMessage(ruleMsg);
        }

    }

    @Override
    public void showSelectStatus(SelectCourseStaus selectCourseStaus, boolean isRefresh) {
        LogUtil.e("-----"+selectCourseStaus);
        if (selectCourseStaus!=null) {
            // getStatus must be non-null. For SUCCESS, isSelectRule picks one of two text pairs,
            // and only the false case records ruleMsg. FALSE sets the same texts as that false
            // case and TRUE the same as the true case. Any other status leaves both views
            // unchanged.
            if (selectCourseStaus.getStatus().equals("SUCCESS")) {
                if (selectCourseStaus.isSelectRule()) {
                    tv_course_status.setText("已完成选课");
                    tv_action.setText("去查看");
                } else {
                    tv_course_status.setText("未完成选课");
                    tv_action.setText("去选课");
                    ruleMsg = selectCourseStaus.getRuleMsg();
                }
            } else if(selectCourseStaus.getStatus().equals("FALSE")){
                tv_course_status.setText("未完成选课");
                tv_action.setText("去选课");
            }else if (selectCourseStaus.getStatus().equals("TRUE")) {
                tv_course_status.setText("已完成选课");
                tv_action.setText("去查看");
            }
        }

    }

    @Override
    public void onRefresh() {
        // Same reload as a pull-down refresh, but without the network check in loadCourses.
        page = 1;
        presenter.loadCourseList(page, true, stageId);
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the RxBus subscription, so upload events stop triggering reloads through
        // this activity's presenter.
        if (rxDisposable != null) {
            rxDisposable.dispose();
        }
        super.onDestroy();
    }
}
