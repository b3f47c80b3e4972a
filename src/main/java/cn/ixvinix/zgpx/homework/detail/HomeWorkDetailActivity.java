/*
 * Shows one homework task and the user's part in it. onCreate reads the list row from the intent,
 * stores its ids in shared preferences and draws the comment and buttons from the row alone. It
 * then asks PresenterImpl for the task page and, when the row says submitted, for the submission;
 * both come back through showTask and showUserTask. Returning from the submit and work screens
 * updates the state and reloads the submission.
 */
package cn.ixvinix.zgpx.homework.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.ReSubmittedHWActivity;
import cn.ixvinix.zgpx.activity.SubmittedHWActivity;
import cn.ixvinix.zgpx.bean.homework.HomeWork;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailTask;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;
import cn.ixvinix.zgpx.homework.mutual.MutualListActivity;
import cn.ixvinix.zgpx.homework.submit.SubmitActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

/**
 * Detail of one homework task of the list: the task itself, the user's submission and the
 * teacher's comment. From here the user submits or resubmits (SubmitActivity), opens the submitted
 * work (ReSubmittedHWActivity while it may be resubmitted, else SubmittedHWActivity) and the peer
 * review list (MutualListActivity). Expects the list row in the "userTaskListBean" bundle under
 * "item", and the list's peer-review flag under "flag".
 */
public class HomeWorkDetailActivity extends BaseActivity implements HomeWorkDetailView, View.OnClickListener {

    /**
     * Request codes let onActivityResult tell a return from SubmitActivity apart from a return
     * from the submitted-work screens.
     */
    private static final int REQUEST_SUBMIT = 1;
    private static final int REQUEST_WORK = 2;

    private HomeWork.CBean.UserTaskListBean userTask;
    private boolean flag;
    /**
     * The loaded submission, passed to SubmitActivity as "submited_task" so a resubmission starts
     * from it. Null until the user has submitted.
     */
    private HomeWorkDetailUsertask submission;
    /**
     * True when the row's status is 1, and set to true after a successful submission; it picks the
     * button text and decides whether the submission is loaded.
     */
    private boolean submitted;
    private PresenterImpl presenter;

    private TextView tv_task_title;
    private WebView wv_task_content;
    private LinearLayout ll_user_task;
    private TextView tv_user_content;
    private TextView tv_user_docs;
    private TextView tv_comment;
    private TextView tv_submit;
    private TextView tv_mutual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        TextView title = (TextView) findViewById(R.id.notice_title_center);
        tv_task_title = (TextView) findViewById(R.id.tv_task_title);
        wv_task_content = (WebView) findViewById(R.id.wv_task_content);
        ll_user_task = (LinearLayout) findViewById(R.id.ll_user_task);
        tv_user_content = (TextView) findViewById(R.id.tv_user_content);
        tv_user_docs = (TextView) findViewById(R.id.tv_user_docs);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_mutual = (TextView) findViewById(R.id.tv_mutual);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_mutual.setOnClickListener(this);
        ll_user_task.setOnClickListener(this);
        // JavaScript is enabled for the task page loaded from staticHtml.
        wv_task_content.getSettings().setJavaScriptEnabled(true);

        Bundle bundle = getIntent().getBundleExtra("userTaskListBean");
        // The caller must put this bundle in the intent; the row is read from it without a null
        // check.
        userTask = bundle.getParcelable("item");
        flag = getIntent().getBooleanExtra("flag", false);
        // Status 1 is the only value treated as submitted.
        submitted = userTask.getStatus() == 1;

        // The submission screens read the task ids back from these keys.
        SpUtils.putInt(this, "sfid", userTask.getId());
        SpUtils.putInt(this, "sftaskid", userTask.getTaskId());
        SpUtils.putString(this, "smsplitkey", String.valueOf(userTask.getSplitKey()));

        // The screen title comes from the "title_name" preference, not from the row.
        title.setText(SpUtils.getString(this, "title_name"));
        tv_task_title.setText(userTask.getTitle());
        // The comment and buttons are drawn from the row here, so they appear before any network
        // result.
        showComment();
        showActions();

        presenter = new PresenterImpl(this);
        presenter.loadTask(userTask.getTaskId());
        if (submitted) {
            // Only a submitted task has a submission to fetch; until showUserTask runs, this code
            // does not make ll_user_task visible.
            presenter.loadUserTask(userTask.getId());
        }
    }

    private void showComment() {
        // A non-null but empty remark still shows the label with nothing after it.
        if (userTask.getRemark() != null) {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(Html.fromHtml(
                    "<font color=\"#ff6f36\">老师评语:</font> " + userTask.getRemark()));
        } else {
            tv_comment.setVisibility(View.GONE);
        }
    }

    /**
     * A task can be (re)submitted until it is marked, and a first submission only while time is
     * left. Peer review is offered when the list's flag allows it.
     */
    private void showActions() {
        // For example, correct 0, not submitted and esiduals 0 hides the button, while correct 0
        // and submitted shows 重新提交 whatever esiduals is; any non-zero correct hides it.
        boolean canSubmit = userTask.getCorrect() == 0 && (submitted || userTask.getEsiduals() > 0);
        tv_submit.setVisibility(canSubmit ? View.VISIBLE : View.GONE);
        tv_submit.setText(submitted ? "重新提交" : "提交作业");
        tv_mutual.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_submit:
                Intent submit = new Intent(this, SubmitActivity.class);
                // Both ids are passed as strings.
                submit.putExtra("User_Task_Id", String.valueOf(userTask.getId()));
                submit.putExtra("split_key", String.valueOf(userTask.getSplitKey()));
                // submission is null until showUserTask has run, so a tap before it loads starts
                // SubmitActivity without the previous work.
                if (submitted && submission != null) {
                    submit.putExtra("submited_task", submission);
                }
                startActivityForResult(submit, REQUEST_SUBMIT);
                break;
            case R.id.tv_mutual:
                Intent mutual = new Intent(this, MutualListActivity.class);
                mutual.putExtra("taskId", userTask.getTaskId());
                // Started without a request code, so returning from the peer review list reloads
                // nothing.
                startActivity(mutual);
                break;
            case R.id.ll_user_task:
                // Both screens read the task ids stored above; the one for a work that may still be
                // resubmitted (as 重新提交 is offered) resubmits its text.
                startActivityForResult(new Intent(this, tv_submit.getVisibility() == View.VISIBLE
                        ? ReSubmittedHWActivity.class : SubmittedHWActivity.class), REQUEST_WORK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from SubmitActivity counts as a submission; a cancelled one changes
        // nothing.
        if (requestCode == REQUEST_SUBMIT && resultCode == RESULT_OK) {
            // submitted is set before showActions, so the button switches to 重新提交 and stays
            // visible while correct is 0.
            submitted = true;
            showActions();
            presenter.loadUserTask(userTask.getId());
            // HomeWorkActivity reloads its list when the presenter arrives on the bus.
            RxBus.getInstance().post(presenter);
        } else if (requestCode == REQUEST_WORK) {
            // Returning from the submitted-work screens reloads the submission whatever the result
            // code, since it may have been resubmitted there.
            presenter.loadUserTask(userTask.getId());
        }
    }

    @Override
    public void showTask(HomeWorkDetailTask task) {
        // A null body keeps the title from the row and leaves the web view empty.
        if (task == null || task.getC() == null) {
            return;
        }
        if (!TextUtils.isEmpty(task.getC().getTitle())) {
            tv_task_title.setText(task.getC().getTitle());
        }
        if (!TextUtils.isEmpty(task.getC().getStaticHtml())) {
            // staticHtml is loaded as a URL, not as markup.
            wv_task_content.loadUrl(task.getC().getStaticHtml());
        }
    }

    @Override
    public void showUserTask(HomeWorkDetailUsertask task) {
        if (task == null || task.getC() == null) {
            return;
        }
        // Kept for the next submit tap, even when the content and documents are empty.
        submission = task;
        ll_user_task.setVisibility(View.VISIBLE);
        HomeWorkDetailUsertask.CBean c = task.getC();
        // A null content leaves the previous text in place.
        if (c.getContent() != null) {
            tv_user_content.setText(Html.fromHtml(c.getContent()));
        }
        // Document names are joined with line breaks, so files a.doc and b.pdf show on two lines;
        // an empty or null list hides the view.
        StringBuilder docs = new StringBuilder();
        if (c.getUserDocList() != null) {
            for (HomeWorkDetailUsertask.CBean.UserDocListBean doc : c.getUserDocList()) {
                if (docs.length() > 0) {
                    docs.append('\n');
                }
                docs.append(doc.getName());
            }
        }
        tv_user_docs.setText(docs);
        tv_user_docs.setVisibility(docs.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg, Throwable e) {
        // Task and submission failures log the cause and show different toasts, so the user can
        // tell which load failed.
        LogUtil.e(msg, e);
        ToastUtils.showShortToast(this, "作业加载失败");
    }

    @Override
    public void showUserError(String msg, Throwable e) {
        LogUtil.e(msg, e);
        ToastUtils.showShortToast(this, "提交内容加载失败");
    }

    @Override
    public void showLoading() {
        // Delegates to the loading indicator of BaseActivity.
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The presenter of this screen. After a successful submission it is also posted on RxBus,
     * where HomeWorkActivity takes it as the signal to reload its list.
     */
    public static class PresenterImpl extends HomeWorkDetailPresenterImpl {
        /**
         * Adds nothing but a public constructor over HomeWorkDetailPresenterImpl.
         */
        public PresenterImpl(HomeWorkDetailView view) {
            super(view);
        }
    }
}
