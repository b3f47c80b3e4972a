/*
 * Shows the details of one action record. It reads a stage id and an activity id from the
 * launching intent, asks ActionDetailsPresenter to load the record, and fills the header texts,
 * the optional summary and comment rows and a list of steps when showDetails is called back.
 * Tapping a step opens a screen chosen by the step's tool type, passing both ids, the step object
 * and a 1-based step label. Because the step ListView sits inside an ObservableScrollView, it may
 * be resized to the full height of its rows after filling. A load failure shows a snackbar whose
 * action repeats the request.
 */
package cn.ixvinix.zgpx.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.action_adapter.ActionStepAdapter;
import cn.ixvinix.zgpx.action.committer_share.CommiterAndShareActivity;
import cn.ixvinix.zgpx.action.debate.DebateNewActivity;
import cn.ixvinix.zgpx.action.discuss_answers.ActionDiscussionActivity;
import cn.ixvinix.zgpx.action.evaluate.ActionEvaluateActivity;
import cn.ixvinix.zgpx.action.resources.DownloadResourcesActivity;
import cn.ixvinix.zgpx.action.video.ActionVideoActivity;
import cn.ixvinix.zgpx.action.vote.ActionVoteActivity;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean.CBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean.CBean.CListBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean.CBean.MapBean;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.ObservableScrollView;

import java.util.List;

public class ActionDetailsActivity extends ActionBaseActivity
        implements ActionDetailsContract.ActionDetailsView, ObservableScrollView.OnScrollChangedListener {

    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;

    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    @Bind(R.id.tv_action_details_content)//主题内容
            TextView tv_content;
    @Bind(R.id.tv_action_details_time)//时间
            TextView tv_time;
    @Bind(R.id.tv_action_details_subject)//科目
            TextView tv_subject;
    @Bind(R.id.tv_action_details_type)//类型
            TextView tv_type;
    @Bind(R.id.tv_action_details_status)//状态
            TextView tv_status;
    @Bind(R.id.tv_action_details_role)//角色
            TextView tv_role;
    @Bind(R.id.lv_action_details_step)
    ListView lv_step;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;

    @Bind(R.id.rl_action_comment)
    RelativeLayout rl_action_comment;
    @Bind(R.id.rl_action_describe)
    RelativeLayout rl_action_describe;
    @Bind(R.id.rl_action_summary)
    RelativeLayout rl_action_summary;

    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.view_summary)
    View view_summary;
    @Bind(R.id.view_comment)
    View view_comment;
    /**
     * Created in initStepList, so it exists before loadDetails and onDestroy use it.
     */
    private ActionDetailsPresenter presenter;
    /**
     * Both ids come from intent extras and default to 0 when absent; they are forwarded to each
     * screen opened from here.
     */
    private int stageId;
    private int activityId;
    /**
     * Null until showDetails receives a non-empty step list; the item click listener reads the
     * steps from it.
     */
    private ActionStepAdapter stepAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_details);
        // Binding has to come before any use of the @Bind fields, starting with the title text on
        // the next line.
        ButterKnife.bind(this);
        notice_title_center.setText("活动详情");
        stageId = getIntent().getIntExtra("stageId", 0);
        activityId = getIntent().getIntExtra("activityId", 0);
        // initStepList creates the presenter, so it must run before loadDetails.
        initStepList();
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 初始化列表
     */
    private void initStepList() {
        lv_step.setFocusable(false);
        presenter = new ActionDetailsPresenter(this);
        scrollView.setScrollViewListener(this);
        lv_step.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                List<CListBean> data = stepAdapter.getSteps();
                // A step whose tool content equals the not-started text is not opened: a null name
                // gets the "use the PC client" toast, and any other name gets the "step not
                // started" toast.
                if ("未开始".equals(data.get(i).getStepToolContent())) {
                    if (data.get(i).getName() == null) {
                        ToastUtils.showShortToast(ActionDetailsActivity.this, "努力开发中,请先前往PC端完成");
                    } else {
                        ToastUtils.showShortToast(ActionDetailsActivity.this, "该步骤还未开始");
                    }
                } else {
                    // Types 1–2 open ActionDiscussionActivity, 3 and 9 DownloadResourcesActivity,
                    // 4 and 8 CommiterAndShareActivity, 5 DebateNewActivity, 6–7
                    // ActionVideoActivity, 10 ActionVoteActivity and 11 ActionEvaluateActivity.
                    switch (data.get(i).getStepToolType()) {
                        case 1:
                        case 2:
                            intent.setClass(context, ActionDiscussionActivity.class);
                            break;
                        case 3:
                        case 9:
                            intent.setClass(context, DownloadResourcesActivity.class);
                            break;
                        case 4:
                        case 8:
                            intent.setClass(context, CommiterAndShareActivity.class);
                            break;
                        case 5:
                            intent.setClass(context, DebateNewActivity.class);
                            break;
                        case 6:
                        case 7:
                            intent.setClass(context, ActionVideoActivity.class);
                            break;
                        case 10:
                            intent.setClass(context, ActionVoteActivity.class);
                            break;
                        case 11:
                            intent.setClass(context, ActionEvaluateActivity.class);
                            break;
                        // An unlisted type leaves the intent with no target class; the extras are
                        // still added, and the exception startActivity then throws is caught
                        // below.
                        default:
                            ToastUtils.showToast(ActionDetailsActivity.this, "努力开发中,请先前往PC端完成",
                                    ToastUtils.ToastDuration.LENGTH_SHORT);
                            break;
                    }
                    intent.putExtra("stageId", stageId);
                    intent.putExtra("activityId", activityId);
                    if (data.get(i) != null) {
                        intent.putExtra("date", data.get(i));
                    }
                    // The label is 1-based: the first row, i = 0, sends the step word followed by
                    // 1.
                    intent.putExtra("position", "步骤" + (i + 1));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Required by the scroll listener interface; scroll changes are not acted on.
     */
    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    private void loadDetails() {
        // The ids are sent as decimal strings, so a missing stageId of 0 becomes "0".
        presenter.loadDetails(String.valueOf(stageId), String.valueOf(activityId));
    }

    @OnClick({R.id.rl_action_describe, R.id.iv_title_back})
    public void onClick(View view) {
        // Only the back arrow and the describe row are wired to this method by the binder.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_action_describe:
                Intent intent = new Intent(this, ActionDescribeActivity.class);
                intent.putExtra("stageId", stageId);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setPresenter(ActionDetailsContract.ActionDetailsPresenterTag tag) {

    }

    /**
     * Reports whether the last step row's bottom edge lies within the list's bottom; a missing or
     * empty adapter counts as already at the bottom.
     */
    protected boolean isListAtBottom() {
        View lastChild;
        int bottom;
        Adapter listAdapter = lv_step.getAdapter();
        if (listAdapter == null || listAdapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = listAdapter.getCount() - 1;
        int lastVisiblePosition = lv_step.getLastVisiblePosition();
        // The check only runs when the last or second-to-last item is visible. With 5 items
        // lastItemPosition is 4, so a lastVisiblePosition of 3 or 4 qualifies.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            int childIndex = lastVisiblePosition - lv_step.getFirstVisiblePosition();
            int childCount = lv_step.getChildCount();
            // childIndex turns the adapter position into a child index, and the clamp keeps it
            // below childCount. Before any layout childCount is 0, so index is -1, getChildAt
            // returns null and the method falls through to false.
            int index = Math.min(childIndex, childCount - 1);
            lastChild = lv_step.getChildAt(index);
            if (lastChild != null) {
                bottom = lastChild.getBottom();
                return bottom <= lv_step.getBottom();
            }
        }
        return false;
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showDetails(ActionDetailsBean details) {
        // A null bean leaves the screen unchanged; otherwise the placeholder image is hidden and
        // the scroll content is shown.
        if (details != null) {
            scrollView.setVisibility(View.VISIBLE);
            iv_transit.setVisibility(View.GONE);
            CBean BBean = details.getC();
            if (BBean != null) {
                MapBean map = BBean.getMap();
                if (map != null) {
                    tv_content.setText(map.getName());//主题内容
                    tv_time.setText(map.getActivityCycle());//活动时间
                    tv_subject.setText(map.getSubject());//科目
                    tv_type.setText(map.getActivityType());//类型
                    tv_status.setText(map.getActivityStatus());//状态
                    // The role text is "name/role". A name over 9 characters is cut to 9 plus
                    // "...", and only then is a role over 5 characters cut to 5 plus "...". For
                    // example, a 12-character name with role "Teacher" gives its first 9
                    // characters, then ".../Teach...". Both values must be non-null.
                    if (map.getRealName().length() > 9) {
                        if (map.getRoleType().length() > 5) {
                            tv_role.setText(map.getRealName().substring(0, 9) + "..." + "/" + map.getRoleType().substring(0, 5) + "...");//角色
                        } else {
                            tv_role.setText(map.getRealName().substring(0, 9) + "..." + "/" + map.getRoleType());//角色
                        }
                    } else {
                        tv_role.setText(map.getRealName() + "/" + map.getRoleType());//角色
                    }
                    // The summary row and its divider are only ever made visible here, so when the
                    // flag is false their state comes from the layout.
                    if (map.getSummaryStatus()) {
                        rl_action_summary.setVisibility(View.VISIBLE);
                        view_summary.setVisibility(View.VISIBLE);
                        rl_action_summary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActionDetailsActivity.this, ActionSummaryActivity.class);
                                intent.putExtra("stageId", stageId);
                                intent.putExtra("activityId", activityId);
                                startActivity(intent);
                            }
                        });
                    }
                    // A non-empty AltField1 shows the comment row with that text; the value must
                    // be non-null for equals.
                    if (!map.getAltField1().equals("")) {
                        rl_action_comment.setVisibility(View.VISIBLE);
                        tv_comment.setVisibility(View.VISIBLE);
                        view_comment.setVisibility(View.VISIBLE);
                        tv_comment.setText(map.getAltField1());
                    }
                }
                List<CListBean> stepLists = BBean.getCList();
                if (stepLists != null && stepLists.size() > 0) {
                    // Each successful load replaces any earlier adapter with a new one.
                    stepAdapter = new ActionStepAdapter(this, stepLists);
                    lv_step.setAdapter(stepAdapter);
                    // Resizing happens only when isListAtBottom reports that the last row does not
                    // fit, so the scroll view, not the list, then holds all rows.
                    if (!isListAtBottom()) {
                        adjustListHeight(lv_step);
                    }
                }
            }
        }
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
     */
    public static void adjustListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {//避免空指针
            return;
        }
        int totalheight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, and measure(0, 0) passes UNSPECIFIED
            // specs, so rows report their natural size.
            View listItem = adapter.getView(i, null, listView);
            //计算子项View的宽高
            listItem.measure(0, 0);
            //统计所有子项高度
            totalheight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With an empty adapter this would come to minus one divider; showDetails only calls it
        // after a non-empty list is set.
        params.height = (totalheight + (listView.getDividerHeight() * (adapter.getCount() - 1)));
        listView.setLayoutParams(params);
        listView.setFocusable(false);
    }

    @Override
    public void showError(Throwable e) {
        // The Throwable is not inspected. The snackbar is anchored on the back arrow, and its
        // retry action calls loadDetails again with the same ids.
        SnackbarUtils.showSnackbar(ivTitleBack, "加载失败", R.color.colorPrimary)
                .setAction("点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDetails();
                    }
                }).show();
    }

}
