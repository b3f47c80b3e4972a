/*
 * Lists a course's top-level comments, one row each from item_course_comment_list, and routes taps
 * on them. The constructor hands the list to the base adapter, and each holder reports clicks back
 * to onItemClick. A tap on the row root opens CommentDetailsActivity for that comment. A tap on
 * the delete button asks for confirmation before CommentPresenter2 deletes the comment.
 * setActivity must be called before a delete can be tapped, because the dialog width is read from
 * that activity's display.
 */
package cn.ixvinix.zgpx.adapter.videoLearn.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.videoLearn.comment.CommentDetailsActivity;
import cn.ixvinix.zgpx.videoLearn.comment.CommentPresenter2;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论
 */

public class CommentRecyclerViewAdapter extends BaseRecyclerAdapter implements OnItemClickListener {
    /**
     * Performs the delete once the user confirms. It receives the reply id as a string and then
     * courseId.
     */
    private final CommentPresenter2 replyPresenter;
    private final String courseId;
    /**
     * Passed on, with courseId, as an extra to CommentDetailsActivity.
     */
    private final String courseName;
    /**
     * Captured from the parent in the first createHolder call. It is used to start the details
     * activity and for the network check, the dialog and the toast.
     */
    private Context context;
    private Activity activity;


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CommentRecyclerViewAdapter(String courseName, CommentPresenter2 replyPresenter, String courseId, List<CourseCommentListBean.CBean.ContentCommentBean> contents) {
        this.courseId = courseId;
        this.replyPresenter = replyPresenter;
        this.courseName = courseName;
        setData(contents);
    }

    /**
     * There is a single row type, so type is ignored and every row is an ItemViewHolder.
     */
    public ItemViewHolder createHolder(ViewGroup parent, int type) {
        if (context == null) {
            context = parent.getContext();
        }
        View inflate = View.inflate(context, R.layout.item_course_comment_list, null);
        ItemViewHolder holder = new ItemViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder only ever returns ItemViewHolder.
        bindHolder((ItemViewHolder) holder, position);
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        CourseCommentListBean.CBean.ContentCommentBean data = (CourseCommentListBean.CBean.ContentCommentBean) getItem(position);
        holder.bindData(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        String toastMsg;
        CourseCommentListBean.CBean.ContentCommentBean bean = (CourseCommentListBean.CBean.ContentCommentBean) getItem(position);
        // replyId is final so the confirm listener, which runs after this method returns, can
        // still read it. The same id is also sent to the details screen.
        final int replyId = bean.getReplayId();
        switch (id) {
            case R.id.rl_root:
                Intent intent = new Intent(context, CommentDetailsActivity.class);
                intent.putExtra("courseName", courseName);
                intent.putExtra("courseId", courseId);
                intent.putExtra("replyId", replyId);
                // showEditView is true only when the comment has no replies yet. For example, a
                // reply count of 0 gives true, and 2 gives false.
                if (bean.getReplayCount() > 0) {// 表示有其它同学回帖
                    intent.putExtra("showEditView", false);
                } else {
                    intent.putExtra("showEditView", true);
                }
                context.startActivity(intent);
                break;
            case R.id.btn_delete:
                // Offline, only a toast is shown. Online, a confirm dialog opens that ignores
                // outside touches and deletes only on confirm.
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
                            // The reply id is turned into a string and goes first, with courseId
                            // second. The dialog is dismissed after the presenter call.
                            replyPresenter.deleteComment(replyId + "", courseId);
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(deleteView);
                    dialog.show();
                    // Resized after show() to 70% of the display width, truncated to int. For
                    // example, 720 px gives 504 px.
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
        @Bind(R.id.rl_root)
        RelativeLayout rl_root;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(CommentRecyclerViewAdapter.this);
            addOnItemViewClickListener();
        }

        public void bindData(CourseCommentListBean.CBean.ContentCommentBean bean) {
            // The background, line limit and ellipsis are set on every bind. A reused holder
            // therefore ends up with the same look whatever row it showed before.
            rl_root.setBackgroundColor(Color.WHITE);
            String auther = bean.getAuther();
            tv_name.setText(auther);
            tv_content.setText(bean.getRelayContent());
            // Long content is cut to two lines, and the end of the second line is replaced with an
            // ellipsis.
            tv_content.setMaxLines(2);
            tv_content.setEllipsize(TextUtils.TruncateAt.END);
            String autherlink = bean.getAutherLink();
            pdv_head.setURI(autherlink);
            long replaytime = bean.getRelaytime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String replayTime = format.format(new Date(replaytime));
            tv_time.setText(replayTime);
            // Both branches show the reply count. For example, 5 gives "  ·  5条回复".
            if (bean.getReplayCount() == 0) {
                tv_reply_count.setText("  ·  " + 0 + "条回复");
            } else {
                tv_reply_count.setText("  ·  " + bean.getReplayCount() + "条回复");
            }
            tv_type2.setText(bean.getRoleType());

            // Here delStatus is an int. A value of 1 shows the delete button and registers its
            // click so onItemClick receives btn_delete; 0 or any other value hides it, which also
            // clears a button left visible on a reused holder.
            switch (bean.getDelStatus()) {
                case 1://是
                    btn_delete.setVisibility(View.VISIBLE);
                    addOnViewClickListener(btn_delete);
                    break;
                case 0://否
                    btn_delete.setVisibility(View.GONE);
                    break;
                default:
                    btn_delete.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
