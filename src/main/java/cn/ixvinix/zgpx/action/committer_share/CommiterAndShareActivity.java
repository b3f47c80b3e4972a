/*
 * Shows one activity step's submissions as a paged list: a header row built from the step's mapper
 * data, followed by comment rows whose item type comes from each comment's attachment type.
 * initViews reads the step from the launching intent and asks CommitterSharePresenter for page 1.
 * The presenter answers through the CommitterShareView callbacks, which fill the items list on the
 * first page and append through the adapter on later load-more pages. Deletes, likes and new
 * uploads either go through the presenter or arrive as EventBus events, and each one patches the
 * header's comment count or a single row in place.
 */
package cn.ixvinix.zgpx.action.committer_share;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Explode;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.ShowPhotoActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.action.reply.SecondReplyActivity;
import cn.ixvinix.zgpx.adapter.action.CommitterShareRecyclerAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.CommiterShareBean;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.action.SaveAndDeletFileBean;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.download.DownloadHelper;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommiterAndShareActivity extends ActionBaseActivity implements CommitterShareContract.CommitterShareView {
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.recycler_committer_activity)
    RecyclerView recyclerCommitterActivity;
    @Bind(R.id.refresh_committer_activity)
    TwinklingRefreshLayout refreshCommitterActivity;
    @Bind(R.id.iv_action_camera)
    ImageView ivActionCamera;
    @Bind(R.id.iv_transit_bg)
    ImageView ivTransitBg;
    @Bind(R.id.iv_action_no_comment)
    ImageView ivActionNoComment;
    @Bind(R.id.notice_title_center)
    TextView noticeTitleCenter;
    @Bind(R.id.tv_title_stage)
    TextView tvTitleStage;
    @Bind(R.id.tv_title_status)
    TextView tvTitleStatus;
    @Bind(R.id.ll_stag)
    LinearLayout llStag;
    @Bind(R.id.ll_stage)
    LinearLayout llStage;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.rl_action_commiter_comment)
    RelativeLayout rlActionComment;
    private CommitterShareRecyclerAdapter committerAdapter;
    private CommitterSharePresenter presenter;
    /**
     * Maps each delete token to the row it was issued for, so a delete result is matched to its
     * item by identity, not by a position that may have shifted. onDeleteSuccess takes the entry
     * out when the result arrives.
     */
    private final Map<Integer, MultipleItem> pendingDeletes = new HashMap<>();
    /**
     * Incremented before each use, so the first token is 1 and each delete issued gets a distinct
     * key.
     */
    private int deleteToken;
    private int startPage = 0;
    /**
     * Page requested most recently. It starts at 1, rises on each load-more, and showError rolls
     * it back when a later page fails.
     */
    private int pageNum = 1;
    private boolean isFirstPage = true;
    private String activityId = "";
    private String stageId = "";
    private String stepId = "";
    /**
     * Backing list shared with the adapter. The first page fills it directly before the adapter is
     * attached; later pages go through addData.
     */
    private ArrayList<MultipleItem> items;
    private ActionDetailsBean.CBean.CListBean stepBean;
    private InputMethodManager inputMethodManager;
    private int stepToolType;
    private List<ActionCommentBean> commentList;
    private String stepContent;
    private String title;
    private String stepToolTypeName = "";
    private boolean isLandscape = false;
    private ActionSheetDialog dialog;
    /**
     * Adapter position of the row clicked last, or -1 before any click. secondReplayBack writes
     * reply results into that row.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before super.onCreate and setContentView install
        // the window's decor, so this block comes first. Below API 21 the explode transitions are
        // skipped.
        if (Build.VERSION.SDK_INT >= 21) {

            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Explode explodeOne = new Explode();

            getWindow().setEnterTransition(explodeOne);
            getWindow().setExitTransition(new Explode());

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commiter_and_share);
        ButterKnife.bind(this);
        // Registration happens before initViews creates the presenter and adapter, which is why
        // onFileDownload checks both for null. onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();

    }

    private void initViews() {
        llStage.setVisibility(View.GONE);
        tvTitleBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Integer extras are turned into strings for the presenter, so a missing extra becomes the
        // text -1.
        activityId = intent.getIntExtra("activityId", -1) + "";
        stageId = intent.getIntExtra("stageId", -1) + "";
        title = intent.getStringExtra("position");
        stepBean = (ActionDetailsBean.CBean.CListBean) intent.getSerializableExtra("date");
        // Tool types 4 and 8 each choose a display name for the adapter; any other type leaves the
        // name empty.
        stepToolType = stepBean.getStepToolType();
        if (stepToolType == 4) {
            stepToolTypeName = "资源分享";
        } else if (stepBean.getStepToolType() == 8) {
            stepToolTypeName = "指定提交人";
        }
        stepId = stepBean.getId() + "";

        stepContent = stepBean.getStepToolContent();

        // A step whose content equals the ended label hides the comment bar from the start.
        // onShareSuccess can also hide it later from the mapper flags.
        if ("已结束".equals(stepContent)) {
            rlActionComment.setVisibility(View.GONE);
        }
        tvTitleBack.setText(title);

        inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);

        items = new ArrayList<>();
        presenter = new CommitterSharePresenter(this);
        // The adapter gets the items list itself, so rows added to items before setAdapter appear
        // once the adapter is attached.
        committerAdapter = new CommitterShareRecyclerAdapter(items, this, stepToolTypeName, stepContent);
        setItemListeners();
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerCommitterActivity.setLayoutManager(manager);
        //给RecyclerView设置item分割线
        recyclerCommitterActivity.addItemDecoration(new SpaceItemDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics())));
        // Pull-to-refresh is off, so only the bottom load-more gesture fetches further pages.
        refreshCommitterActivity.setEnableRefresh(false);
        refreshCommitterActivity.setBottomView(new LoadMoreFooterView());
        refreshCommitterActivity.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page advances before the request. This lets onShareSuccess and showError
                // tell later pages from the first by pageNum.
                pageNum++;
                isFirstPage = false;
                requestData();
            }
        });

        requestData();
    }

    private void requestData() {
        // Every load passes the current page state through here. Results come back to
        // onShareSuccess or showError.
        presenter.loadCommitterShare(activityId, stepId, stageId, stepToolType + "", pageNum, isFirstPage);
    }


    @OnClick({R.id.iv_action_camera, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_action_camera:
                //照相选项对话框
                dialog = new ActionSheetDialog("选择照片", null, "取消", new String[]{"拍照", "图库"}, null, CommiterAndShareActivity.this, ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
                    @Override
                    public void onClick(Object object, int pos) {

                        // Sheet position 0 opens the camera, whose result arrives in
                        // onActivityResult. Position 1 opens a single-image picker that calls back
                        // directly.
                        switch (pos) {
                            // 拍照
                            case 0:
                                Log.e("Publish", "1");
                                cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.openZKCamera(CommiterAndShareActivity.this);
                                break;
                            // 图库
                            case 1:
                                // The picked image's original path goes to ShowPhotoActivity along
                                // with the activity and step ids, the same extras the camera path
                                // sends from onActivityResult.
                                cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.openRadioSelectImage(CommiterAndShareActivity.this,
                                        new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                                            @Override
                                            protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent o) throws Exception {
                                                openPickedImage(o);
                                            }

                                            protected void openPickedImage(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent baseResultEntity) throws Exception {
                                                Intent intent = new Intent(CommiterAndShareActivity.this, ShowPhotoActivity.class);
                                                intent.putExtra("data", baseResultEntity.getResult().getOriginalPath());
                                                intent.putExtra("activityId", activityId);
                                                intent.putExtra("stepId", stepId);
                                                startActivity(intent);
                                                Log.e("Commiter", baseResultEntity.getResult().getOriginalPath());

                                            }
                                        }, true);
                                break;

                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                break;

            case R.id.iv_title_back:
                // The title back icon just finishes; the hardware back key goes through
                // onBackPressed instead.
                finish();
                break;

        }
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
    public void onShareSuccess(CommiterShareBean data) {

        // The placeholder background is hidden as soon as any page response arrives.
        ivTransitBg.setVisibility(View.GONE);
        CommiterShareBean.CBean detail = data.getC();

        // Page 1 builds the list and attaches the adapter, and any other page appends. If the
        // first-page body is null, nothing is added and the adapter stays unattached.
        if (pageNum == 1) {

            if (detail != null) {

                CommiterShareBean.CBean.MapperBean mapper = detail.getMapper();
                if (mapper != null) {

                    // The two mapper flags are checked independently, so either one on its own
                    // hides the comment bar.
                    if (1 == mapper.getIsCloseComment()) {
                        rlActionComment.setVisibility(View.GONE);
                    }

                    if ("1".equals(mapper.getIsPoint())) {
                        rlActionComment.setVisibility(View.GONE);
                    }
                    // The mapper becomes the header row with item type 8. It is added first so it
                    // sits at index 0, where onDeleteSuccess and onFilePublishSuccess look for it.
                    MultipleItem<CommiterShareBean.CBean.MapperBean> item = new MultipleItem<CommiterShareBean.CBean.MapperBean>(8, 4, mapper);
                    items.add(item);

                }
                commentList = detail.getCList();
                if (commentList != null && commentList.size() > 0) {
                    for (int i = 0; i < commentList.size(); i++) {
                        MultipleItem<ActionCommentBean> item = null;
                        // Attachment types "0", "1" and "2" map to item types 1, 7 and 6. A null
                        // or any other value produces no row, so that comment is left out.
                        if (commentList.get(i).getAttachmentType() != null) {

                            switch (commentList.get(i).getAttachmentType()) {
                                case "0":
                                    item = new MultipleItem<ActionCommentBean>(1, 4, commentList.get(i));
                                    break;

                                case "1":
                                    item = new MultipleItem<ActionCommentBean>(7, 4, commentList.get(i));
                                    break;
                                case "2":
                                    item = new MultipleItem<ActionCommentBean>(6, 4, commentList.get(i));
                                    break;
                            }
                        }
                        if (item != null) {
                            items.add(item);
                        }
                    }

                } else {
                    // With no comments on page 1, load-more is switched off and the empty-state
                    // image is shown. The header row, if there is one, still appears.
                    refreshCommitterActivity.setEnableLoadmore(false);
                    refreshCommitterActivity.setOverScrollBottomShow(false);
                    ivActionNoComment.setVisibility(View.VISIBLE);
                }

                // Attached only after items is filled, so the first layout shows the whole first
                // page.
                recyclerCommitterActivity.setAdapter(committerAdapter);
            }

        } else {

            // Later pages append through addData, which notifies the adapter of each inserted row.
            List<ActionCommentBean> comments = detail.getCList();
            if (comments != null && comments.size() > 0) {
                for (int i = 0; i < comments.size(); i++) {
                    MultipleItem<ActionCommentBean> item = null;
                    if (comments.get(i).getAttachmentType() != null) {

                        switch (comments.get(i).getAttachmentType()) {
                            case "0":
                                item = new MultipleItem<ActionCommentBean>(1, 4, comments.get(i));
                                break;

                            case "1":
                                item = new MultipleItem<ActionCommentBean>(7, 4, comments.get(i));
                                break;
                            case "2":
                                item = new MultipleItem<ActionCommentBean>(6, 4, comments.get(i));
                                break;
                        }
                    }
                    if (item != null) {
                        committerAdapter.addData(item);
                    }
                }
            } else {
                // An empty later page ends paging: load-more stops and the footer switches to the
                // no-more view.
                refreshCommitterActivity.setEnableLoadmore(false);
                refreshCommitterActivity.setBottomView(new NoMoreFooterView());
            }

            // Ends the load-more animation whether the page had rows or was empty.
            refreshCommitterActivity.finishLoadmore();
        }
    }

    private void setItemListeners() {
        committerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Child clicks are dispatched first on the row's item type, then on which child
                // view was tapped.
                final int itemType = adapter.getItemViewType(position);

                final MultipleItem item = (MultipleItem) adapter.getItem(position);

                switch (itemType) {
                    case 8:

                        switch (view.getId()) {
                            // For the header row, only the step-description area is handled. It
                            // opens StepDescribeActivity with the stage and step ids.
                            case R.id.rl_step_describe:
                                Intent intent = new Intent();
                                intent.setClass(context, StepDescribeActivity.class);
                                intent.putExtra("stageId", stageId);
                                intent.putExtra("stepId", stepId);
                                startActivity(intent);

                                break;
                        }

                        break;

                    case 7:
                    case 6:

                        // Types 7 and 6 both hold an ActionCommentBean, so one cast serves every
                        // child action below.
                        ActionCommentBean comment = (ActionCommentBean) ((MultipleItem<ActionCommentBean>) item).getBean();

                        switch (view.getId()) {
                            //删除自己的文件评论
                            case R.id.tv_action_comment_file_delete:
                                dialog = new ActionSheetDialog(null, "确定要删除此评论？", "取消", new String[]{"确定"}, null, CommiterAndShareActivity.this, ActionSheetDialog.DialogStyle.Alert
                                        , new DialogClickListener() {
                                    @Override
                                    public void onClick(Object object, int pos) {
                                        switch (pos) {
                                            case 0:
                                                // A token names the row clicked, so
                                                // onDeleteSuccess later removes that item even if
                                                // the list shifts while the delete is pending.
                                                int token = ++deleteToken;
                                                pendingDeletes.put(token, item);
                                                // The token, not the adapter position, travels
                                                // through the presenter and comes back as the
                                                // argument of onDeleteSuccess.
                                                presenter.deleteFile(activityId, stepId, comment.getDelFileId() + "", token);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                });
                                dialog.show();
                                break;
                            // Like requests carry the row's current adapter position, which
                            // onCommentSuccess uses to find the row to update.
                            case R.id.ll_action_comment_like:
                                //评论点赞
                                presenter.loadGreatComment(position, comment.getParentId() + "", comment.getUserId() + "");

                                break;
                            case R.id.ll_action_comment_like_video:
                                // the video like button only counts on type 6 items
                                if (itemType == 6) {
                                    presenter.loadGreatComment(position, comment.getParentId() + "", comment.getUserId() + "");
                                }
                                break;
                        }
                        break;
                }

            }
        });

        committerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every row click records its position, including the header, which opens nothing.
                selectedPosition = position;
                MultipleItem item = (MultipleItem) adapter.getItem(position);
                // Only comment rows of type 6 or 7 open SecondReplyActivity. It receives the full
                // comment bean plus the step context.
                switch (item.getItemType()) {

                    case 6:
                    case 7:
                        ActionCommentBean bean = (ActionCommentBean) item.getBean();
                        Intent intent = new Intent();
                        intent.setClass(context, SecondReplyActivity.class);
                        intent.putExtra("stageId", stageId);
                        intent.putExtra("activityId", activityId);
                        intent.putExtra("stepToolType", stepToolType + "");
                        intent.putExtra("stepContent", stepContent);
                        intent.putExtra("stepId", stepId);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        break;

                }
            }
        });

    }

    @Override
    public void showError(String errorCode) {
        // A failure on page 1 offers a retry that resets the page state and requests again.
        if (pageNum == 1) {
            SnackbarUtils.showSnackbar(tvTitleBack, "加载失败", R.color.colorPrimary)
                    .setAction("点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageNum = 1;
                            isFirstPage = true;
                            requestData();
                        }
                    }).show();

        } else {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page.
            // For example, a failed page 3 sets pageNum back to 2, and the next scroll requests 3
            // again.
            pageNum--;
            ToastUtils.showShortToast(context, ErrorMessageUtil.getErrorMessage(errorCode));
            refreshCommitterActivity.finishLoadmore();
        }

    }

    @Override
    public void onDeleteSuccess(int position) {

        // The argument is the delete token. Taking it out of pendingDeletes yields the clicked
        // item, and indexOf finds where that item sits now. For example, a row clicked at index 4
        // is removed at 5 if an upload was inserted at 1 in the meantime.
        position = committerAdapter.getData().indexOf(pendingDeletes.remove(position));
        committerAdapter.getData().remove(position);
        committerAdapter.notifyItemRemoved(position);

        // Index 0 is the header when page 1 had a mapper. Its comment count drops by one, and when
        // it reaches 0 the empty-state image shows again.
        MultipleItem item = (MultipleItem) committerAdapter.getData().get(0);
        if (item.getItemType() == 8) {

            CommiterShareBean.CBean.MapperBean mapper = (CommiterShareBean.CBean.MapperBean) item.getBean();
            mapper.setCommunicateCount(mapper.getCommunicateCount() - 1);
            committerAdapter.notifyItemChanged(0);
            if (mapper.getCommunicateCount() == 0) {
                ivActionNoComment.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showDeleteError(String errorCode) {
        // Only a toast is shown; the row stays in the list.
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(errorCode));
    }

    @Override
    public void onCommentSuccess(int position, GreatComment greatComment) {
        MultipleItem item = (MultipleItem) committerAdapter.getData().get(position);

        if (item.getItemType() == 7 || item.getItemType() == 6) {
            ActionCommentBean bean = (ActionCommentBean) item.getBean();

            // The like state flips only when the server's isGreat equals the local canGreat. For
            // example, count 5 with canGreat true and isGreat true becomes count 6 with canGreat
            // false. A decrement never goes below 0.
            if (bean.isCanGreat() == greatComment.getC().isIsGreat()) {

                if (bean.isCanGreat()) {
                    bean.setDianZanCount(bean.getDianZanCount() + 1);
                } else {
                    int likeCount = bean.getDianZanCount() - 1;
                    bean.setDianZanCount(likeCount < 0 ? 0 : likeCount);
                }

                bean.setCanGreat(!bean.isCanGreat());
            }
        }

        // The row is redrawn whatever the outcome, including when it is not a comment row.
        committerAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCommentError(String errorCode) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(errorCode));
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Subscribe
    public void onFilePublishSuccess(SaveAndDeletFileBean saveAndDeletFileBean) {

        //评论数是否为0
        MultipleItem item = (MultipleItem) committerAdapter.getData().get(0);
        // When index 0 is the header, a count of 0 means the empty-state image was showing. The
        // image is hidden and overscroll is re-enabled, then the count goes up by one.
        if (item.getItemType() == 8) {

            CommiterShareBean.CBean.MapperBean mapper = (CommiterShareBean.CBean.MapperBean) item.getBean();

            if (mapper.getCommunicateCount() == 0) {
                ivActionNoComment.setVisibility(View.GONE);
                refreshCommitterActivity.setEnableOverScroll(true);

            }
            mapper.setCommunicateCount(mapper.getCommunicateCount() + 1);
            committerAdapter.notifyItemChanged(0);
        }

        // The first comment in the event's list becomes a type 7 row inserted at index 1, directly
        // under the header, so the newest upload appears at the top.
        MultipleItem<ActionCommentBean> comment = new MultipleItem<ActionCommentBean>(7, 4, saveAndDeletFileBean.getC().getCList().get(0));
        committerAdapter.addData(1, comment);
    }

    /**
     * 文件下载回显
     */
    @Subscribe
    public void onFileDownload(DownloadHelper.DownloadInfo done) {
        // Download events can arrive before initViews has built the presenter and adapter, because
        // registration comes first. Once both exist, every row is redrawn.
        if (presenter == null || committerAdapter == null) return;
        committerAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void secondReplayBack(ActionCommentBean actionCommentBean) {
        // The reply screen's bean carries the latest like state and reply count. These are copied
        // onto the bean at selectedPosition rather than replacing the item, so the row keeps its
        // type.
        if (committerAdapter != null && selectedPosition != -1) {
            Log.e("commiter", "count = " + actionCommentBean.getReply2Count());
            ActionCommentBean bean = (ActionCommentBean) ((MultipleItem) committerAdapter.getData().get(selectedPosition)).getBean();
            bean.setCanGreat(actionCommentBean.isCanGreat());
            bean.setDianZanCount(actionCommentBean.getDianZanCount());
            bean.setReply2Count(actionCommentBean.getReply2Count());

            committerAdapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * activity返回值处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code of the camera capture
        if (requestCode == cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                //跳转到ShowPhotoActivity
                Intent intent = new Intent(this, ShowPhotoActivity.class);
                intent.putExtra("data", cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath());
                intent.putExtra("activityId", activityId);
                intent.putExtra("stepId", stepId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = false;

        } else {
            isLandscape = true;
        }
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it used the key to leave a full-screen video.
        // Otherwise an open dialog is dismissed first, and only then does back close the activity.
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared video manager pauses and resumes with the activity, so playback follows the
        // screen's lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (committerAdapter != null) {

            // The adapter's release runs only if initViews got far enough to create the adapter.
            committerAdapter.release();
        }
        EventBus.getDefault().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
        // The presenter is detached last, after event delivery and video playback have been shut
        // down.
        presenter.detachView();
    }

}
