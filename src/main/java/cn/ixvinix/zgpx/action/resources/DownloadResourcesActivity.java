/*
 * Shows one step's resources and its comment thread. onCreate reads the step from the intent, and
 * initViews builds the list and asks ResourcesPresenter for page 1. showResources then fills the
 * adapter with a header row and comment rows, and load-more asks for later pages. Publishing,
 * liking and deleting comments go through the presenter, and their success callbacks edit the
 * adapter data in place while keeping the header's comment count in step. Download events received
 * over EventBus post an automatic comment for each file whose name matches. The EventBus
 * registration made in initViews is undone in onDestroy.
 */
package cn.ixvinix.zgpx.action.resources;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.adapter.ActionResourcesAdapter;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionRescources;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.customView.CommentDialog;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadResourcesActivity extends ActionBaseActivity implements ResourcesContract.ResourcesView {

    @Bind(R.id.tv_title_back)
    TextView tv_title;
    @Bind(R.id.iv_title_back)
    ImageView iv_back;

    /**
     * The back image closes the screen. The comment row opens the base activity's comment dialog
     * and attaches the publish handler. Tapping the row again replaces the handler, and the dialog
     * is only cleared and closed by onSubmitSuccess or onSubmitError.
     */
    @OnClick({R.id.iv_title_back, R.id.rl_commen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_commen://发表评论
                showLoadingDialog();
                loadingDialog3.setPublishListener(new CommentDialog.CommentPublishListener() {
                    @Override
                    public void onCommentPublish(String commentContent) {

                        presenter.submitReply(stageId, activityId, null, stepId, 100, commentContent);
                    }
                });
                break;
        }
    }

    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefresh;
    @Bind(R.id.rcy_download)
    RecyclerView mRecycle;
    @Bind(R.id.rl_commen)
    RelativeLayout rl_com;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    @Bind(R.id.notice_title_center)
    TextView notice_title_center;
    /**
     * Created in initViews and released in onDestroy, so it is non-null for the whole visible life
     * of the screen.
     */
    private ResourcesPresenter presenter;
    private CustomLinearLayoutManager layoutManager;
    private String stageId;
    private String activityId;
    private String stepToolType;
    private String stepId;
    /**
     * Current comment page, starting at 1. Load-more increments it before the request, and
     * showResourcesError rolls it back when a later page fails.
     */
    private int page = 1;
    /**
     * True only for the first request. The first load-more sets it to false, so later pages load
     * without the blocking loading view.
     */
    private boolean showProgress = true;
    private ActionResourcesAdapter adapter;
    private ActionDetailsBean.CBean.CListBean stepDetail;
    /**
     * Files listed for the step. onFileDownload matches download titles against their names, and
     * the list is replaced only when a response carries a non-empty list.
     */
    private List<FileBean> fileList;
    private String stepContent;
    private String position;
    /**
     * Rows waiting for the server to confirm a delete, keyed by the token passed to deleteReply.
     * Only onDeleteSuccess takes entries out.
     */
    private final Map<Integer, MultipleItem> pendingDeletes = new HashMap<>();
    /**
     * Incremented before use, so the first token handed out is 1 and each confirmed delete gets a
     * new key.
     */
    private int deleteToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_rescources);
        ButterKnife.bind(this);
        // The step is read from the "date" extra and dereferenced right away, so that extra must
        // be present. Missing int extras become the string "0".
        stepDetail = (ActionDetailsBean.CBean.CListBean) getIntent().getSerializableExtra("date");
        stageId = getIntent().getIntExtra("stageId", 0) + "";
        activityId = getIntent().getIntExtra("activityId", 0) + "";
        stepToolType = stepDetail.getStepToolType() + "";
        stepId = stepDetail.getId() + "";
        position = getIntent().getStringExtra("position");
        stepContent = stepDetail.getStepToolContent();

        initViews();
    }

    /**
     * Wires the list, the load-more footer and the click handlers, then sends the first request.
     * Calling loadData before the listeners are attached is fine, because the presenter delivers
     * results on the main thread, which cannot happen until onCreate has returned.
     */
    private void initViews() {
        notice_title_center.setText(position);
        presenter = new ResourcesPresenter(this);
        layoutManager = new CustomLinearLayoutManager(context, CustomLinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(layoutManager);
        List<MultipleItem> list = new ArrayList<>();
        adapter = new ActionResourcesAdapter(list, context, this, stepToolType, stepContent);
        adapter.bindToRecyclerView(mRecycle);
        SpaceItemDecoration decoration = new SpaceItemDecoration(30);
        mRecycle.addItemDecoration(decoration);
        mRecycle.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is turned off, so the layout is used only for loading more at the
        // bottom.
        mRefresh.setEnableRefresh(false);
        mRefresh.setBottomView(new LoadMoreFooterView());
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is bumped before loadData reads it. For example, after page 1 the first
                // swipe requests page 2 without the loading view.
                page++;
                showProgress = false;
                loadData();
            }
        });
        loadData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Type 7 is a comment row and type 10 is the step header, matching the items built
                // in showResources.
                int itemViewType = adapter.getItemViewType(position);
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                switch (itemViewType) {
                    case 7:
                        final ActionCommentBean commentBean = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            case R.id.ll_action_comment_like:
                                // The adapter position is passed along so onLikeSuccess can
                                // find the same row when the reply arrives.
                                presenter.likeComment(position, "" + commentBean.getParentId(), "" + commentBean.getUserId());
                                break;
                            case R.id.tv_action_comment_delete:
                                // Confirmation dialog for deleting a comment. The row is only
                                // queued in pendingDeletes after the user presses the ensure
                                // button.
                                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                dialog.setCanceledOnTouchOutside(false);
                                View inflate = View.inflate(context, R.layout.dialog_delete_pic, null);
                                Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
                                Button btn_ensure = (Button) inflate.findViewById(R.id.btn_ensure);
                                TextView tv_mes = (TextView) inflate.findViewById(R.id.tv_mes);
                                tv_mes.setText("确定要删除此评论？");
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A token identifies the tapped row, so
                                        // onDeleteSuccess later removes exactly this item
                                        // from the adapter data.
                                        int token = ++deleteToken;
                                        pendingDeletes.put(token, item);
                                        presenter.deleteReply(token, activityId, stepId, "" + commentBean.getParentId());
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setContentView(inflate);
                                dialog.show();
                                // The width is applied after show. It is 70% of the display width,
                                // so a 1080-pixel-wide screen gives a 756-pixel dialog.
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                                p.width = (int) (display.getWidth() * 0.7);
                                dialog.getWindow().setAttributes(p);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        switch (view.getId()) {
                            // Tapping the header's description row opens StepDescribeActivity with
                            // the stage and step ids as strings.
                            case R.id.rl_step_describe:
                                Intent intent = new Intent();
                                intent.setClass(context, StepDescribeActivity.class);
                                intent.putExtra("stageId", stageId);
                                intent.putExtra("stepId", stepId);
                                startActivity(intent);
                                break;
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem item = (MultipleItem) adapter.getItem(position);
                int itemType = item.getItemType();
                switch (itemType) {
                    default:
                        break;
                }
            }
        });

        // Paired with EventBus.getDefault().unregister(this) in onDestroy. onFileDownload is the subscriber method.
        EventBus.getDefault().register(this);
    }

    /**
     * Sends whatever page and showProgress currently hold, so callers set those fields first.
     */
    private void loadData() {
        presenter.requestResources(stageId, activityId, stepId, stepToolType, page, showProgress);
    }

    @Override
    public void setPresenter(Object value) {
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * A null result or body only stops and disables load-more. Otherwise the list replaces the
     * transit image, and the comment row is shown or hidden.
     */
    @Override
    public void showResources(ActionRescources result) {
        if (result != null && result.getC() != null) {
            mRefresh.setVisibility(View.VISIBLE);
            iv_transit.setVisibility(View.GONE);
            // A step whose content contains "已结束" never shows the comment row. Otherwise an
            // isCloseComment of 0 shows it, 1 hides it, and any other value leaves it as it was.
            if (stepDetail.getStepToolContent().contains("已结束")) {
                rl_com.setVisibility(View.GONE);
            } else {
                if ((result.getC()) != null) {
                    if (result.getC().getMapper().getIsCloseComment() == 0) {
                        rl_com.setVisibility(View.VISIBLE);
                    } else if (result.getC().getMapper().getIsCloseComment() == 1) {
                        rl_com.setVisibility(View.GONE);
                    }
                }
            }
            if (result.getC().getEList() != null && result.getC().getEList().size() > 0) {
                fileList = result.getC().getEList();
                LogUtil.e("----" + fileList.size());
                for (FileBean bean : fileList) {
                    LogUtil.e("---" + bean.toString());
                }
            }
            // Page 1 adds the header first, so the header always sits at index 0, which the submit
            // and delete callbacks rely on. Later pages finish the load-more animation and append
            // comments. An empty later page disables load-more and swaps in the no-more footer.
            if (page == 1) {
                // The 10 matches the type that the click handler and the count updates check for
                // the header row.
                MultipleItem headItem = new MultipleItem<ActionRescources.CBean>(10, 4, result.getC());//步骤详情
                adapter.addData(headItem);
                if (result.getC().getCList() != null && result.getC().getCList().size() > 0) {
                    for (ActionCommentBean bean : result.getC().getCList()) {
                        MultipleItem item = new MultipleItem<ActionCommentBean>(7, 1, bean);//评论
                        adapter.addData(item);
                    }
                }
            } else {
                mRefresh.finishLoadmore();
                if (result.getC().getCList() != null && result.getC().getCList().size() > 0) {

                    for (ActionCommentBean bean : result.getC().getCList()) {
                        MultipleItem item = new MultipleItem<ActionCommentBean>(7, 1, bean);//评论
                        adapter.addData(item);
                    }
                } else {
                    mRefresh.setEnableLoadmore(false);
                    mRefresh.setBottomView(new NoMoreFooterView());
                }
            }
        } else {
            mRefresh.finishLoadmore();
            mRefresh.setEnableLoadmore(false);
        }
    }

    @Override
    public void showResourcesError(String message) {
        // On page 1 a snackbar offers a retry that requests page 1 again. On later pages the page
        // is stepped back so the next swipe asks for the same page; for example, a failed page 3
        // leaves page at 2, and the next swipe requests 3 again.
        if (page == 1) {
            //第一次加载错误
            SnackbarUtils.showSnackbar(iv_back, "加载失败", R.color.colorPrimary)
                    .setAction("点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    })
                    .show();
        } else {
            page--;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getMessage(message));
            mRefresh.finishLoadmore();
        }
    }

    /**
     * Clears and closes the comment dialog and adds one to the header's comment count. It then
     * inserts the returned comment at index 1, right under the header, so the newest comment shows
     * first. It expects the header at index 0 and at least one comment in the response.
     */
    @Override
    public void onSubmitSuccess(CommentResult result) {
        if (result != null) {
            if (loadingDialog3 != null) {
                loadingDialog3.setCommentText("");
                loadingDialog3.dismiss();
            }
            List<MultipleItem> data = adapter.getData();
            MultipleItem multipleItem = data.get(0);//获取步骤信息item
            if (multipleItem.getItemType() == 10) {
                ActionRescources.CBean cBean1 = (ActionRescources.CBean) multipleItem.getBean();
                cBean1.getMapper().setCommunicateCount(cBean1.getMapper().getCommunicateCount() + 1);
            }
            ActionCommentBean comment = result.getC().getCList().get(0);
            MultipleItem item = new MultipleItem<ActionCommentBean>(7, 1, comment);
            data.add(1, item);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSubmitError(String message) {
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
        ToastUtils.showShortToast(this, ErrorMessageUtil.getMessage(message));
    }

    @Override
    public void onDeleteSuccess(int position, DeleteActionReply reply) {
        if (reply != null) {
            List<MultipleItem> data = adapter.getData();
            data.remove(pendingDeletes.remove(position));
            MultipleItem multipleItem = data.get(0);//获取步骤信息item
            if (multipleItem.getItemType() == 10) {
                ActionRescources.CBean cBean1 = (ActionRescources.CBean) multipleItem.getBean();
                cBean1.getMapper().setCommunicateCount(cBean1.getMapper().getCommunicateCount() - 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteError(String message) {
        ToastUtils.showShortToast(context, ErrorMessageUtil.getMessage(message));
    }

    /**
     * The position is the adapter index captured at click time. Counts change only when the local
     * canGreat flag agrees with the server's isGreat value. For example, canGreat true, isGreat
     * true and a count of 4 give a count of 5 and canGreat false. A server "not liked" reply
     * lowers the count but never below 0.
     */
    @Override
    public void onLikeSuccess(int position, GreatComment result) {
        LogUtil.e("----" + result.toString());
        MultipleItem multipleItem = (MultipleItem) adapter.getData().get(position);
        ActionCommentBean comment = (ActionCommentBean) multipleItem.getBean();
        if (comment.isCanGreat() == result.getC().isIsGreat()) {
            if (result.getC().isIsGreat()) {
                comment.setDianZanCount(comment.getDianZanCount() + 1);
            } else {
                int count = comment.getDianZanCount() - 1;
                if (count < 0) {
                    count = 0;
                }
                comment.setDianZanCount(count);
            }
            comment.setCanGreat(!result.getC().isIsGreat());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeError(String message) {
        ToastUtils.showShortToast(context, ErrorMessageUtil.getMessage(message));
    }

    /**
     * Called for download events while registered. With no thread mode given, EventBus runs it on
     * the posting thread. Each file whose name equals the download title posts one automatic
     * comment, so duplicate names post several.
     */
    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo info) {
        if (presenter != null && adapter != null && fileList != null) {
            for (FileBean bean : fileList) {
                if (bean.getName().equals(info.getTitle())) {
                    presenter.submitPartialReply(stageId, activityId, "" + bean.getDelFileId(), "" + bean.getUserId(), stepId, 99, "下载了" + info.getTitle());
                }
            }
        }
    }

    /**
     * Same list update as onSubmitSuccess, without the dialog handling, for the automatic
     * download comment.
     */
    @Override
    public void onPartialSubmitSuccess(CommentResult result) {
        Log.e("Download", "publish_success");
        if (adapter != null) {
            List<MultipleItem> data = adapter.getData();
            MultipleItem multipleItem = data.get(0);//获取步骤信息item
            if (multipleItem.getItemType() == 10) {
                ActionRescources.CBean cBean1 = (ActionRescources.CBean) multipleItem.getBean();
                cBean1.getMapper().setCommunicateCount(cBean1.getMapper().getCommunicateCount() + 1);
            }
            ActionCommentBean comment = result.getC().getCList().get(0);
            MultipleItem item = new MultipleItem<ActionCommentBean>(7, 1, comment);
            // Placed at index 1 for the same reason as in onSubmitSuccess: just below the header
            // row.
            data.add(1, item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes the initViews setup. It stops download events, releases the adapter's helper and
     * cancels any requests the presenter still has in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.releaseHelper();
        }
        presenter.detachView();
    }

    @Override
    public void onPartialSubmitError(String error) {

    }
}
