/*
 * Shows one video step of an activity in a single RecyclerView: a header row, the step's videos, a
 * comment-count row and a paged list of comments. initView reads the ids and the step bean from
 * the Intent, builds the adapter and presenter, and requests page 1. onVideoLoaded builds the rows
 * on page 1 and appends comments on later pages, which load-more gestures request. Publishing,
 * deleting and liking go through the presenter and come back through the callback methods, which
 * patch the adapter's list by index. Video-play events from EventBus are matched to a video row
 * and reported to the presenter through loadOperaFile.
 */
package cn.ixvinix.zgpx.action.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.action.StepDescribeActivity;
import cn.ixvinix.zgpx.adapter.action.VideoRecyclerAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean.CBean;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean.CBean.EListBean;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean.CBean.MapperBean;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.action.OperaFileOrVideoBean;
import cn.ixvinix.zgpx.bean.action.VideoEventBean;
import cn.ixvinix.zgpx.customView.CommentDialog;
import cn.ixvinix.zgpx.customView.LoadMoreFooterView;
import cn.ixvinix.zgpx.customView.NoMoreFooterView;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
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

public class ActionVideoActivity extends ActionBaseActivity implements VideoActionContract.VideoActionCallback {
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.video_recycler_view)
    RecyclerView videoRecyclerView;
    @Bind(R.id.video_refresh_layout)
    TwinklingRefreshLayout videoRefreshLayout;
    @Bind(R.id.rl_video_comment)
    RelativeLayout rlVideoComment;
    @Bind(R.id.iv_video_bg)
    ImageView ivVideoBg;
    @Bind(R.id.tv_video_comment)
    TextView tvVideoComment;


    /**
     * Step bean passed in under the extra "date". Its tool type, content and id decide what is
     * requested and how the rows are built.
     */
    private ActionDetailsBean.CBean.CListBean stepDetail;
    private ArrayList<MultipleItem> items;
    private String activityId = "";
    private String stageId = "";
    private String stepId = "";
    /**
     * The value 6 selects the plain-video branch in onVideoLoaded, onVideoPlay and the insert
     * callbacks. Every other value, 7 included, takes the other branch.
     */
    private int stepToolType;
    private String stepTypeName = "";
    private VideoRecyclerAdapter adapter;
    /**
     * Comment page sent with each request. It starts at 1 and load-more increments it. showError
     * steps it back after a failed later page, so the next gesture asks for that page again.
     */
    private int page = 1;
    /**
     * Sent with every request. The first load-more clears it, and nothing sets it back to true.
     */
    private boolean firstPage = true;
    private ActionSheetDialog dialog;
    private VideoActionPresenter presenter;
    /**
     * Comment rows waiting for a delete reply, keyed by the token sent with each request.
     * onDeleteSuccess removes the entry and finds the row's current index, so rows added in the
     * meantime do not change which row goes.
     */
    private final Map<Integer, MultipleItem> pendingDeletes = new HashMap<>();
    /**
     * Pre-incremented before use, so the first token is 1 and each request gets a new key.
     */
    private int deleteToken;
    /**
     * Video rows of the non-6 branch. Its size locates the comment-count row when later callbacks
     * insert or refresh rows.
     */
    List<EListBean> videoList = new ArrayList<>();
    /**
     * Video list of the type-6 branch, with the same positional role as videoList. It is set only
     * on page 1 when the response body is present, and a null list from the server becomes empty.
     */
    private List<EListBean> videos;
    private List<ActionCommentBean> comments;
    private View noCommentView;
    private String stepContent;
    @Bind(R.id.ll_stage)
    LinearLayout llStage;
    private boolean commentClosed = false;
    private String position;
    /**
     * Header bean kept only by the type-6 branch. The other branch uses a local variable of the
     * same name, so this field stays null there and onDeleteSuccess skips the header update.
     */
    private CBean.MapperBean mapper;
    /**
     * These four are filled from the first video on page 1 of the non-6 branch. onVideoPlay uses
     * them for its report when fromVideoType is "2".
     */
    private String fileId = "";
    private String fromVideoType = "";
    private int userId;
    private String courseName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Content transitions have to be requested before any content is added to the window.
            // That is why this block runs before super.onCreate and setContentView.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_video);
        // Fills the annotated fields. initView reads them, so it has to come after this call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Paired with the unregister in onDestroy. onVideoPlay starts receiving events from this
        // point.
        EventBus.getDefault().register(this);
        llStage.setVisibility(View.GONE);
        tvTitleBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The int extras are turned into strings. A missing extra gives "-1", for example
        // activityId "-1".
        activityId = intent.getIntExtra("activityId", -1) + "";
        position = intent.getStringExtra("position");
        stageId = intent.getIntExtra("stageId", -1) + "";
        // If the "date" extra is missing, stepDetail is null and the next line throws.
        stepDetail = (ActionDetailsBean.CBean.CListBean) intent.getSerializableExtra("date");
        stepToolType = stepDetail.getStepToolType();
        // Tool types other than 6 and 7 leave stepTypeName empty when it is passed to the adapter.
        if (stepToolType == 6) {
            stepTypeName = "视频";
        } else if (stepDetail.getStepToolType() == 7) {

            stepTypeName = "观课";
        }
        stepContent = stepDetail.getStepToolContent();
        // When the step content equals this status text, the comment bar starts hidden. On page 1,
        // onVideoLoaded can show it again if the header reports comments as open.
        if ("已结束".equals(stepContent)) {
            rlVideoComment.setVisibility(View.GONE);
        }
        stepId = stepDetail.getId() + "";
        tvTitleBack.setText(position);
        items = new ArrayList<>();
        presenter = new VideoActionPresenter(this);
        // The adapter is built on the same items list that onVideoLoaded fills. Rows added to
        // items appear once page 1 attaches the adapter.
        adapter = new VideoRecyclerAdapter(this, items, stepTypeName, stepContent);
        bindAdapterListeners();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoRecyclerView.setLayoutManager(layoutManager);
        // Converts 14dp into pixels for the screen density. At density 3.0 the spacing is 42 px.
        videoRecyclerView.addItemDecoration(new SpaceItemDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics())));
        // Pull-to-refresh is off, so only the bottom load-more gesture sends requests after the
        // first one.
        videoRefreshLayout.setEnableRefresh(false);
        videoRefreshLayout.setBottomView(new LoadMoreFooterView());
        videoRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page advances before the request. If that page fails, showError rolls it
                // back.
                page++;
                firstPage = false;
                loadComments();

            }
        });
        loadComments();
    }

    /**
     * Every request sends the stage, activity and step ids. The tool type goes as text together
     * with the current page.
     */
    private void loadComments() {
        presenter.loadVideo(stageId, activityId, stepId, stepToolType + "", page, firstPage);
    }

    private void bindAdapterListeners() {
        // Handles taps on child views inside rows, chosen by row type: 7 is a comment row and 8 is
        // the step header. Taps on other row types do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int itemViewType = adapter.getItemViewType(position);
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                switch (itemViewType) {
                    //评论
                    case 7:
                        final ActionCommentBean b = (ActionCommentBean) item.getBean();
                        switch (view.getId()) {
                            //删除评论
                            case R.id.tv_action_comment_delete:
                                Log.e("Publish", "1");
                                // The confirm alert has one button, at index 0, and only that
                                // index is handled. Other indexes send no request.
                                dialog = new ActionSheetDialog(null, "确定要删除此评论？", "取消", new String[]{"确定"},
                                        null, ActionVideoActivity.this, ActionSheetDialog.DialogStyle.Alert, new DialogClickListener() {
                                    @Override
                                    public void onItemClick(Object parent, int position2) {
                                        Log.e("Publish", position2 + "mmmm");
                                        switch (position2) {
                                            case 0:
                                                // A token goes along so onDeleteSuccess
                                                // can remove the same row.
                                                int token = ++deleteToken;
                                                pendingDeletes.put(token, item);
                                                // The reply is identified by the comment's parent
                                                // id. The token comes back as the first argument of
                                                // onDeleteSuccess.
                                                presenter.deleteReply(token, activityId, stepId, b.getParentId() + "");
                                                break;
                                        }
                                    }
                                });
                                dialog.show();
                                break;

                            //点赞
                            case R.id.ll_action_comment_like:
                                // The adapter index travels with the request. onLikeSuccess then
                                // updates whatever row sits at that index when the reply arrives.
                                presenter.likeComment(position, b.getParentId() + "", b.getUserId() + "");
                                break;
                        }
                        break;

                    case 8:
                        switch (view.getId()) {
                            case R.id.rl_step_describe:
                                Intent intent = new Intent();
                                // Opens the step description screen, passing the stage and step
                                // ids as string extras.
                                intent.setClass(context, StepDescribeActivity.class);
                                intent.putExtra("stageId", stageId);
                                intent.putExtra("stepId", stepId);
                                startActivity(intent);
                                break;

                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * The binder's listeners also call this handler for the back arrow and the comment bar.
     */
    @OnClick({R.id.iv_title_back, R.id.rl_video_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.rl_video_comment: {
                showLoadingDialog();
                // Text published from the dialog is submitted as a reply to this step with a null
                // fourth argument. The result returns in onSubmitSuccess or onSubmitError.
                loadingDialog3.setPublishListener(new CommentDialog.CommentPublishListener() {

                    @Override
                    public void onCommentPublish(String text) {
                        presenter.submitReply(stageId, activityId, null, stepId, 100, text);
                    }
                });

            }
            break;

        }
    }

    /**
     * Runs for each VideoEventBean posted on the default bus and scans only type-6 rows. An event
     * without a name is matched by URL: the first row whose URL matches is reported and the scan
     * ends. An event with a name is checked only at the row index the player reports as playing,
     * and only if that row's name matches.
     */
    @Subscribe
    public void onVideoPlay(VideoEventBean bean) {
        // Ignores events that arrive before initView has created the presenter and adapter.
        if (presenter != null && adapter != null) {
            List<MultipleItem> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getItemType() == 6) {
                    if (TextUtils.isEmpty(bean.getVideoName())) {
                        EListBean b = (EListBean) data.get(i).getBean();
                        if(b.getUrl().equals(bean.getVideoUrl())){
                            presenter.loadOperaFile(activityId, stepId, stageId, b.getUserId() + "", "观看了视频", b.getDelFileId()+"");
                            return;
                        }
                    }
                    // The row index is compared directly with the player's play position, so both
                    // must count rows the same way, including the header row at index 0.
                    if (i == GSYVideoManager.instance().getPlayPosition()) {
                        EListBean b = (EListBean) data.get(i).getBean();
                        if (stepToolType == 6) {

                            if (b.getName().equals(bean.getVideoName())) {
                                presenter.loadOperaFile(activityId, stepId, stageId, b.getUserId() + "", "观看了" + b.getName(), b.getDelFileId()+"");
                            }

                        } else {
                            if (b.getName().equals(bean.getVideoName())) {

                                // For "2", the report uses the user, course name and file id saved
                                // from the first video. For "1", it uses the row's own values. Any
                                // other value sends nothing.
                                if ("2".equals(fromVideoType)) {
                                    presenter.loadOperaFile(activityId, stepId, stageId, userId + "", "观看了" + courseName, fileId+"");
                                }else if("1".equals(fromVideoType)){
                                    presenter.loadOperaFile(activityId, stepId, stageId, b.getUserId() + "", "观看了" + b.getName(), b.getDelFileId()+"");
                                }
                            }


                        }
                    }


                }
            }
        }
    }

    @Override
    public void onVideoLoaded(ActionVideoBean data) {
        // The placeholder image is hidden on every response, even an empty one.
        ivVideoBg.setVisibility(View.GONE);
        CBean c = data.getC();
        // Both branches add page-1 rows in this order: header (type 8, only if mapper is present),
        // videos (type 6), one type-10 row, then comments (type 7). For example, a header, 2
        // videos and 3 comments sit at indexes 0, 1–2, 3 and 4–6.
        if (stepToolType == 6) {
            if (page == 1) {
                if (c != null) {
                    mapper = c.getMapper();
                    if (mapper != null) {
                        if (mapper.getIsCloseComment() == 1) {
                            rlVideoComment.setVisibility(View.GONE);
                        } else {
                            rlVideoComment.setVisibility(View.VISIBLE);
                        }
                        MultipleItem<MapperBean> item = new MultipleItem<MapperBean>(8, 4, mapper);
                        items.add(item);
                    }
                    // A null list from the server becomes empty, so the later videos.size() + 1
                    // and + 2 positions still resolve.
                    videos = c.getEList() != null ? c.getEList() : new ArrayList<EListBean>();
                    if (videos != null && videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            MultipleItem<EListBean> ite = new MultipleItem<EListBean>(6, 4, videos.get(i));
                            items.add(ite);
                        }
                    }
                    MultipleItem<ActionCommentBean> iterms = new MultipleItem<ActionCommentBean>(10, 4);
                    items.add(iterms);

                    comments = c.getCList();
                    if (comments != null && comments.size() > 0) {
                        for (int i = 0; i < comments.size(); i++) {
                            MultipleItem<ActionCommentBean> item = new MultipleItem<ActionCommentBean>(7, 4, comments.get(i));
                            items.add(item);
                        }
                    } else {
                        // With no comments on page 1, a no-comment footer is shown and load-more
                        // is turned off, so no further pages are requested.
                        noCommentView = View.inflate(ActionVideoActivity.this, R.layout.item_no_comment, null);
                        if (noCommentView.getParent() != null) {
                            ((ViewGroup) noCommentView.getParent()).removeAllViews();
                        }
                        adapter.addFooterView(noCommentView);
                        videoRefreshLayout.setEnableLoadmore(false);
                        videoRefreshLayout.setOverScrollBottomShow(false);

                    }
                    // The adapter is attached only here. If the response body is null, the list
                    // stays unattached and nothing is shown.
                    videoRecyclerView.setAdapter(adapter);
                }
            } else {
                // Later pages append comment rows through the adapter. An empty page turns off
                // load-more and swaps in the no-more footer.
                List<ActionCommentBean> list = c.getCList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MultipleItem<ActionCommentBean> item = new MultipleItem<>(7, 4, list.get(i));
                        adapter.addData(item);
                    }
                } else {
                    videoRefreshLayout.setEnableLoadmore(false);
                    videoRefreshLayout.setBottomView(new NoMoreFooterView());
                }
                // Ends the footer's loading state whether or not rows were added.
                videoRefreshLayout.finishLoadmore();
            }
        } else {
            if (page == 1) {
                if (c != null) {
                    // A local variable, so the mapper field stays null in this branch.
                    MapperBean mapper = c.getMapper();
                    if (mapper != null) {
                        if (mapper.getIsCloseComment() == 1) {
                            rlVideoComment.setVisibility(View.GONE);
                        } else {
                            rlVideoComment.setVisibility(View.VISIBLE);
                        }
                        MultipleItem<MapperBean> item = new MultipleItem<MapperBean>(8, 4, mapper);
                        items.add(item);
                    }
                    List<EListBean> videos = c.getEList();
                    if (videos != null && videos.size() > 0) {

                        // Only the first video decides the source type and supplies userId and
                        // fileId for onVideoPlay.
                        EListBean eListBean = videos.get(0);

                        userId = eListBean.getUserId();
                        fileId = eListBean.getDelFileId();
                        // Recreated here only when videos exist.
                        videoList = new ArrayList<>();
                        if ("2".equals(eListBean.getFromVideo())) {
                            fromVideoType = "2";
                            courseName = eListBean.getName();
                            String url = eListBean.getUrl();

                            url.replaceAll("\\\"", "");
                            //云课视频：url 中依次交替存放课程名和 vid
                            String[] sp = url.split(",");
                            EListBean videoBean;
                            // Pieces are read two at a time: an even index holds the name and the
                            // next index holds the vid. The piece count must be even, or sp[i + 1]
                            // goes past the end of the array.
                            for (int i = 0; i < sp.length; i++) {
                                if (i % 2 == 0) {
                                    videoBean = new EListBean();
                                    // Tracing the input {"coursename":"A","vid":"x1"}: the comma
                                    // split gives {"coursename":"A" and "vid":"x1"}. Removing
                                    // quotes and braces leaves coursename:A, and substring(11)
                                    // gives the name A.
                                    videoBean.setName(sp[i].replaceAll("\"", "").replaceAll("\\{", "").substring("{coursename:".length() - 1));
                                    String vid = sp[i + 1].replaceAll("\"", "").replaceAll("\\{", "").substring("vid:".length());
                                    // The vid piece becomes vid:x1} after quotes are removed.
                                    // substring(4) gives x1}, and dropping the last character
                                    // leaves x1.
                                    videoBean.setUrl(vid.substring(0, vid.length() - 1));

                                    videoBean.setFromVideo("2");
                                    videoList.add(videoBean);
                                }
                            }

                            for (int i = 0; i < videoList.size(); i++) {
                                MultipleItem<EListBean> ite = new MultipleItem<EListBean>(6, 4, videoList.get(i));
                                items.add(ite);

                            }
                        } else if ("1".equals(eListBean.getFromVideo())) {
                            // Videos from source "1" are added unchanged and copied into
                            // videoList, so its size matches the video rows. Any other source adds
                            // no video rows and leaves videoList empty.
                            fromVideoType = "1";
                            for (int i = 0; i < videos.size(); i++) {
                                MultipleItem<EListBean> ite = new MultipleItem<EListBean>(6, 4, videos.get(i));
                                items.add(ite);
                                videoList.add(videos.get(i));
                            }
                        }


                    }
                    // The rest of this branch mirrors the type-6 branch: one type-10 row, then
                    // comments or the no-comment footer, then the adapter is attached.
                    MultipleItem<ActionCommentBean> iterms = new MultipleItem<ActionCommentBean>(10, 4);
                    items.add(iterms);

                    comments = c.getCList();
                    if (comments != null && comments.size() > 0) {
                        for (int i = 0; i < comments.size(); i++) {
                            MultipleItem<ActionCommentBean> item = new MultipleItem<ActionCommentBean>(7, 4, comments.get(i));
                            items.add(item);
                        }
                    } else {
                        noCommentView = View.inflate(ActionVideoActivity.this, R.layout.item_no_comment, null);
                        if (noCommentView.getParent() != null) {
                            ((ViewGroup) noCommentView.getParent()).removeAllViews();
                        }
                        adapter.addFooterView(noCommentView);
                        videoRefreshLayout.setEnableLoadmore(false);
                        videoRefreshLayout.setOverScrollBottomShow(false);

                    }
                    videoRecyclerView.setAdapter(adapter);
                }
            } else {
                // The later-page path is the same as in the type-6 branch.
                List<ActionCommentBean> list = c.getCList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MultipleItem<ActionCommentBean> item = new MultipleItem<>(7, 4, list.get(i));
                        adapter.addData(item);
                    }
                } else {
                    videoRefreshLayout.setEnableLoadmore(false);
                    videoRefreshLayout.setBottomView(new NoMoreFooterView());
                }
                videoRefreshLayout.finishLoadmore();
            }
        }


    }

    @Override
    public void showError(String e) {
        // A failed page 1 hides the comment bar and offers a retry that reloads page 1. A failed
        // later page decrements page, so after page 3 fails it is 2 again and the next gesture
        // asks for 3.
        if (page == 1) {
            rlVideoComment.setVisibility(View.GONE);
            SnackbarUtils.showSnackbar(tvTitleBack, "加载失败", R.color.colorPrimary).setAction("点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    page = 1;
                    loadComments();
                }
            }).show();
        } else {
            page--;
            ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(e));
            videoRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setPresenter(Object result) {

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
    public void onOperaFileLoaded(OperaFileOrVideoBean data) {
        // The loop increments commentCount once per type-10 row. Page 1 adds exactly one such row,
        // so the count rises by one.
        List<MultipleItem> items = adapter.getData();
        for (MultipleItem item : items) {
            if (item.getItemType() == 10) {
                adapter.commentCount++;
            }
        }
        // Only the first comment in the returned list is used.
        ActionCommentBean bean = (ActionCommentBean) data.getC().getCList().get(0);
        MultipleItem<ActionCommentBean> ite = new MultipleItem(7, 1, bean);
        // The new row goes directly below the type-10 row, which is refreshed first. With a header
        // and 2 videos, index 3 is refreshed and the new comment is inserted at 4.
        if (stepToolType == 6) {
            adapter.notifyItemChanged(videos.size() + 1);
            adapter.addData(videos.size() + 2, ite);
        } else {
            adapter.notifyItemChanged(videoList.size() + 1);
            adapter.addData(videoList.size() + 2, ite);
        }

        // If page 1 had no comments, the no-comment footer is removed. The comments field itself
        // is not updated.
        if (comments == null || comments.size() == 0) {
            adapter.removeFooterView(noCommentView);
        }


    }

    @Override
    public void onSubmitSuccess(CommentResult data) {
        // Clears and closes the publish dialog, then inserts the returned comment the same way
        // onOperaFileLoaded does. A null result leaves the dialog open.
        if (data != null) {
            if (loadingDialog3 != null) {
                loadingDialog3.setCommentText("");
                loadingDialog3.dismiss();
            }
            List<MultipleItem> items = adapter.getData();
            for (MultipleItem item : items) {
                if (item.getItemType() == 10) {
                    adapter.commentCount++;
                }
            }
            ActionCommentBean bean = (ActionCommentBean) data.getC().getCList().get(0);
            MultipleItem<ActionCommentBean> ite = new MultipleItem(7, 1, bean);
            if (stepToolType == 6) {
                adapter.notifyItemChanged(videos.size() + 1);
                adapter.addData(videos.size() + 2, ite);
            } else {
                adapter.notifyItemChanged(videoList.size() + 1);
                adapter.addData(videoList.size() + 2, ite);
            }

            if (comments == null || comments.size() == 0) {
                adapter.removeFooterView(noCommentView);
            }

        }
    }

    @Override
    public void onSubmitError(String e) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(e));
    }

    @Override
    public void onPartialSubmitSuccess(CommentResult data) {

    }


    @Override
    public void onDeleteSuccess(int position, DeleteActionReply data) {
        if (data != null) {

            // The position argument is the delete token, which must be a key in pendingDeletes. It
            // is swapped for the row's current index, and the row is then removed. For example,
            // token 2 mapped to a row now at index 5 removes index 5.
            position = adapter.getData().indexOf(pendingDeletes.remove(position));
            adapter.getData().remove(position);
            adapter.commentCount--;
            // The header count is updated only in the type-6 branch, because the mapper field is
            // set only there.
            if (mapper != null) {
                mapper.setCommunicateCount(adapter.commentCount);
            }
            if (stepToolType == 6) {
                adapter.notifyItemChanged(videos.size() + 1);
            } else {
                adapter.notifyItemChanged(videoList.size() + 1);
            }
            adapter.notifyItemRemoved(position);
            // When the last comment goes, the no-comment footer returns and load-more is turned
            // off.
            if (adapter.commentCount == 0) {
                noCommentView = View.inflate(this, R.layout.item_no_comment, null);
                if (noCommentView.getParent() != null) {
                    (((ViewGroup) noCommentView.getParent())).removeAllViews();
                }
                adapter.addFooterView(noCommentView);
                videoRefreshLayout.setEnableLoadmore(false);
            }


        }

    }

    @Override
    public void onDeleteError(String e) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(e));
    }

    @Override
    public void onLikeSuccess(int position, GreatComment data) {
        // The row at the index sent with the request is cast before its type is checked. The type
        // check guards only the use of the bean.
        MultipleItem<ActionCommentBean> multipleItem = (MultipleItem<ActionCommentBean>) adapter.getData().get(position);
        if (multipleItem.getItemType() == 7) {
            ActionCommentBean item = multipleItem.getBean();
            // The count changes only when the local flag agrees with the server's reply. With 5
            // likes, canGreat true and isGreat true, the count becomes 6 and canGreat becomes
            // false. An unlike decrements the count, never below 0. If the two disagree, nothing
            // changes, but the row is still refreshed.
            if (item.isCanGreat() == data.getC().isIsGreat()) {
                if (item.isCanGreat()) {
                    item.setDianZanCount(item.getDianZanCount() + 1);
                } else {
                    int zanCount = item.getDianZanCount() - 1;
                    item.setDianZanCount(zanCount < 0 ? 0 : zanCount);
                }
                item.setCanGreat(!item.isCanGreat());
            }
        }
        adapter.notifyItemChanged(position);

    }

    @Override
    public void onLikeError(String e) {
        ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(e));
    }

    @Override
    public void onPartialSubmitError(String e) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the adapter once it exists.
        if (adapter != null)
            adapter.onConfigChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            // If the player was in full-window mode, that mode is left and the press is consumed.
            // Only otherwise does the activity close.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player pauses and resumes together with this activity.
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
        // Releases the players the manager tracks, stops event delivery to onVideoPlay, and then
        // lets the adapter release its own video resources.
        GSYVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.releaseVideo();
        }
    }

}
