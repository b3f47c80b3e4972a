/*
 * Shows one comment thread as a list. Row 0 is the thread's top comment, drawn with the title
 * layout, and each later row is a reply, drawn with the reply-row layout. The constructor takes
 * the replies, and addHeader inserts the top comment in front of them. setActivity and setUserId
 * supply the window and the user id that the delete dialog and the reply rows read. Both holder
 * types report clicks back to onItemClick. There, a row tap hands that comment to
 * CommentDetailsPresenter to open the reply input, and a confirmed delete goes to CommentActions
 * with courseId and userId.
 */
package cn.ixvinix.zgpx.adapter.videoLearn.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.videoLearn.comment.CommentActions;
import cn.ixvinix.zgpx.videoLearn.comment.CommentDetailsPresenter;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 评论详情
 */

public class CommentDetailsRecyclerViewAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    /**
     * Receives the tapped comment and opens the reply input for it. Only the rl_root branch of
     * onItemClick uses it.
     */
    private final CommentDetailsPresenter detailsPresenter;
    /**
     * Target of a confirmed delete. It is called with courseId, userId and the tapped reply's id,
     * all as strings.
     */
    private final CommentActions actionListener;
    private final String courseId;
    /**
     * Taken from the parent passed to the first createHolder call and kept from then on. It is
     * used for inflating, the network check, the dialog and toasts, and it is null until a holder
     * has been created.
     */
    private Context context;
    /**
     * Compared with each reply's parent id when a reply row is bound, and sent with delete
     * requests. It stays 0 until setUserId is called.
     */
    private int userId;
    /**
     * The delete dialog reads the screen width through this field. setActivity therefore has to
     * run before a delete can be tapped.
     */
    private Activity activity;
    /**
     * Set by addHeader: true while the list holds only the title row.
     */
    private boolean headerOnly;

    /**
     * setData hands the replies to the base adapter. At this point no title row is present;
     * addHeader inserts the top comment later at index 0 of the list that getData returns.
     */
    public CommentDetailsRecyclerViewAdapter(CommentDetailsPresenter detailsPresenter, CommentActions actionListener, String courseId, ArrayList<CourseCommentDetailsBean.CBean.CotentBean> cotent) {
        setData(cotent);
        this.actionListener = actionListener;
        this.courseId = courseId;
        this.detailsPresenter = detailsPresenter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Puts the thread's top comment in front of the replies, as row 0 (the title row). headerOnly
     * tells that the thread has no replies yet.
     */
    public void addHeader(CourseCommentDetailsBean.CBean.CotentBean header, boolean headerOnly) {
        this.headerOnly = headerOnly;
        // Inserting at index 0 shifts every reply down by one, so replies occupy positions 1 to n.
        // notifyItemInserted(0) reports exactly one new row at the top rather than a full data
        // change.
        getData().add(0, header);
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position. Row 0 always gets the title layout (type 0) and every
        // other row the reply layout (type 1), whatever bean is stored there, so the top comment
        // has to be at index 0.
        return position == 0 ? 0 : 1;
    }

    /**
     * Makes the holder for the type returned by getItemViewType: TitleViewHolder for 0 and
     * ItemViewHolder for 1. For any other type, holder stays null.
     */
    public BaseViewHolder2 createHolder(ViewGroup parent, int type) {
        BaseViewHolder2 holder = null;
        if (context == null) {
            context = parent.getContext();
        }
        if (type == 0) {
            // The title row is inflated against parent without attaching it, so its root keeps the
            // layout params that the XML declares for the RecyclerView.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_course_title_layout, parent, false);
            holder = new TitleViewHolder(inflate);
        } else if (type == 1) {
            View inflate = View.inflate(context, R.layout.item_course_comment_list, null);
            holder = new ItemViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    public void bindHolder(BaseViewHolder2 holder, int position) {
        // Rows of both types hold the same bean class, so one cast serves both. The holder's
        // class, not the position, chooses which bindData runs.
        CourseCommentDetailsBean.CBean.CotentBean data = (CourseCommentDetailsBean.CBean.CotentBean) getItem(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindData(data);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(data);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        String toastMsg;
        // The clicked view's id selects the action. bean is the item at the reported position, and
        // it is final so the confirm listener below can still use it after this method returns.
        final CourseCommentDetailsBean.CBean.CotentBean bean = (CourseCommentDetailsBean.CBean.CotentBean) getItem(position);
        switch (id) {
            case R.id.rl_root:
                detailsPresenter.setCurrentComment(bean);   // 评论详情的时候选中子评论
                detailsPresenter.showReplyInput();
                break;
            case R.id.btn_delete:
                // Offline, only a short toast is shown. Online, a confirm dialog is built from
                // dialog_delete_pic that does not close on outside touches; cancel just dismisses
                // it, and only confirm sends the delete.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    View deleteView = View.inflate(context, R.layout.dialog_delete_pic, null);
                    Button btn_cancel = (Button) deleteView.findViewById(R.id.btn_cancel);
                    Button btn_ensure = (Button) deleteView.findViewById(R.id.btn_ensure);
                    TextView tv_mes = (TextView) deleteView.findViewById(R.id.tv_mes);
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
                            // userId and the reply id are turned into strings by concatenation
                            // with "". The dialog is dismissed after the request is handed off.
                            actionListener.deleteComment(courseId, "" + userId, bean.getReplayId() + "");
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(deleteView);
                    dialog.show();
                    // The width is changed only after show(). The window becomes 70% of the
                    // display width, truncated to int: for example, 1080 px gives 756 px. The
                    // height is left as it was.
                    Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
                    dialog.getWindow().setAttributes(p);     //设置生效
                } else {
                    toastMsg = "暂无网络连接，请稍后再试";
                    ToastUtils.showShortToast(context, toastMsg);
                }
                break;

        }
    }

    // 评论详情标题
    public class TitleViewHolder extends BaseViewHolder2 {

        @Bind(R.id.pdv_title_head)
        PsSimpleDraweeView pdv_title_head;
        @Bind(R.id.tv_title_reply_count)
        TextView tv_title_reply_count;
        @Bind(R.id.tv_title_name)
        TextView tv_title_name;
        @Bind(R.id.tv_title_time)
        TextView tv_title_time;
        @Bind(R.id.tv_title_content)
        TextView tv_title_content;
        @Bind(R.id.tv_course_name)
        TextView tv_course_name;
        @Bind(R.id.tv_type)
        TextView tv_type;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(CommentDetailsRecyclerViewAdapter.this);
            addOnItemViewClickListener();
        }

        /**
         * Fills the title row from the top comment. The content is parsed with Html.fromHtml, so
         * markup in it is rendered rather than shown as tags.
         */
        public void bindData(CourseCommentDetailsBean.CBean.CotentBean bean) {
            String auther = bean.getRelayName();
            tv_title_name.setText(auther);
            tv_title_content.setText(Html.fromHtml(bean.getRelayContent()));
            String autherlink = bean.getRelayUserLink();
            pdv_title_head.setURI(autherlink);
            long replaytime = bean.getRelaytime();
            // relaytime is taken as milliseconds since the epoch. It is formatted in the device's
            // default time zone to minute precision, so seconds are dropped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String replayTime = format.format(new Date(replaytime));
            tv_title_time.setText(replayTime);
            // The count shown is taken from getParentId. A value of 0 gives "  ·  0条回复", and 3
            // gives "  ·  3条回复".
            if (bean.getParentId() == 0) {
                tv_title_reply_count.setText("  ·  " + 0 + "条回复");
            } else {
                tv_title_reply_count.setText("  ·  " + bean.getParentId() + "条回复");
            }
            tv_course_name.setText(bean.getCourseName());
            tv_type.setText(bean.getRoleType());
        }
    }

    // 评论详情列表
    public class ItemViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.pdv_head)
        PsSimpleDraweeView pdv_head;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_reply_count)
        TextView tv_reply_count;
        @Bind(R.id.btn_delete)
        TextView btn_delete;
        @Bind(R.id.tv_type2)
        TextView tv_type2;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(CommentDetailsRecyclerViewAdapter.this);
            addOnItemViewClickListener();
        }

        /**
         * Fills a reply row. The content is shown either plain or prefixed with the replied-to
         * user, depending on how the bean's parent id compares with userId.
         */
        public void bindData(CourseCommentDetailsBean.CBean.CotentBean bean) {
            String auther = bean.getRelayName();
            tv_name.setText(auther);

            String autherLink = bean.getToRelayUser();
            if (userId == bean.getParentId()) {  //说明是主评论
                tv_content.setText(bean.getRelayContent());
            } else {//否则是别人的回复
                // The text is "回复" + name + content. For example, name "ab" with content "hi"
                // gives "回复abhi".
                String reply = "回复" + autherLink + bean.getRelayContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(reply);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#6699cc"));
                // The span starts at index 2, right after the two-character prefix, and ends at 2
                // plus the name's length, so only the name is colored. In the example above it
                // covers indices 2 and 3.
                builder.setSpan(yellowSpan, 2, 2 + autherLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(builder);
            }
            String autherlink = bean.getRelayUserLink();
            pdv_head.setURI(autherlink);
            long replaytime = bean.getRelaytime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String replayTime = format.format(new Date(replaytime));
            tv_time.setText(replayTime);

            tv_reply_count.setText("  回复");
            tv_type2.setText(bean.getRoleType());//用户身份
            // Only the string "1" shows the delete button and registers it, so that onItemClick
            // receives btn_delete clicks. Null, empty or any other value hides it; the hide
            // branches matter because a reused holder may still show the button from an earlier
            // row.
            String delStatus = bean.getDelStatus();
            if (!TextUtils.isEmpty(delStatus)) {
                if(delStatus.equals("1")){
                    btn_delete.setVisibility(View.VISIBLE);
                    addOnViewClickListener(btn_delete);
                }else {
                    btn_delete.setVisibility(View.GONE);
                }
            } else {
                btn_delete.setVisibility(View.GONE);
            }

        }
    }


}
