/*
 * Fills the list for one comment thread. Row 0 shows the top comment from the ArticleSecondReplay
 * under the article title, and each later row shows a reply from the content list. Replies
 * addressed to someone other than the top comment are prefixed with the addressee's name in a
 * highlight colour. Before deletes can work, callers must set the activity, which sizes the
 * confirm dialog, and the title id, which goes into the request; the top comment's id is captured
 * while row 0 binds. A confirmed delete sends a request and, on a SUCCESS status, calls
 * ErrorNotifier.fireError.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ArticleSecondReplay;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.event2.ErrorNotifier;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListAdapter extends BaseAdapter{

   private Uri avatarUri;
   private String titleId;
   private String publishTime;
   private String title;
   private Activity activity;
   /**
    * Captured from replyData when row 0 binds and sent as commentId with each delete. It stays
    * null until row 0 has been bound with a non-null replyData.
    */
   String topReplayId;
     /**
      * Shared by every row; each getView call overwrites it with the holder of the view being
      * bound at that moment.
      */
     ReplyViewHolder holder = null;
     ArticleSecondReplay  replyData;
     Context context;
    /**
     * Index 0 stands for the top comment and its entry is never read. A size of 1 means the
     * comment has no replies yet.
     */
    List<ArticleSecondReplay.CBean.CotentBean> contentList;


    /**
     * The raw List is stored as the reply list with no element type check; the getters below cast
     * its items on use.
     */
    public ReplyListAdapter(Context context, ArticleSecondReplay replyData , List data) {
       this.context = context;
       this.contentList = data;
       this.replyData = replyData;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Must be set before any delete dialog opens, because the dialog width is computed from this
     * activity's display.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

                    // A new row looks up every view once into a holder on the tag; a recycled row
                    // reuses that holder.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_com_second, parent, false);
                        holder = new ReplyViewHolder();
                        holder.itemOneLayout = (LinearLayout) convertView.findViewById(R.id.item_one);
                        holder.itemTwoLayout = (LinearLayout) convertView.findViewById(R.id.item_two);
                        holder.titleText = (TextView) convertView.findViewById(R.id.tv_com_title);
                        holder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.img1);
                        holder.nameText = (TextView) convertView.findViewById(R.id.tv_namen1);
                        holder.timeText = (TextView) convertView.findViewById(R.id.tv_time1);
                        holder.roleText = (TextView) convertView.findViewById(R.id.tv_role1);
                        holder.contentText = (TextView) convertView.findViewById(R.id.tv_content1);
                        holder.time3Text = (TextView) convertView.findViewById(R.id.tv_time31);
                        holder.replyAvatarImage = (SimpleDraweeView) convertView.findViewById(R.id.img2);
                        holder.replyNameText = (TextView) convertView.findViewById(R.id.tv_namen2);
                        holder.replyRoleText = (TextView) convertView.findViewById(R.id.tv_role2);
                        holder.replyContentText = (TextView) convertView.findViewById(R.id.tv_content2);
                        holder.replyTimeText = (TextView) convertView.findViewById(R.id.tv_time3);
                        holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
                        holder.emptyImage = (ImageView) convertView.findViewById(R.id.iv_nocontent);
                        holder.emptyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_no_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (ReplyViewHolder) convertView.getTag();
                    }
                    if (position==0 ) {
                        holder.itemOneLayout.setVisibility(View.VISIBLE);
                        holder.itemTwoLayout.setVisibility(View.GONE);
                        holder.emptyLayout.setVisibility(View.GONE);
                        // All top-comment fields, including topReplayId, are filled only when
                        // replyData is present.
                        if (replyData!=null) {
                            LogUtil.e(replyData.getC().getTitle().getRelayName());
                            LogUtil.e(replyData.getC().getTitle().getReplyTotalCount() + "条回复");
                            LogUtil.e(replyData.getC().getTitle().getRoleType());
                            LogUtil.e(replyData.getC().getTitle().getRelayContent());
                            LogUtil.e(replyData.getC().getTitle().getRelaytime() + "");
                            LogUtil.e(replyData.getC().getTitle().getRelayUserLink());
                            holder.titleText.setText(title);
                            topReplayId = replyData.getC().getTitle().getReplayId() + "";
                            if (replyData.getC().getTitle().getRelayUserLink() != null) {
                                avatarUri = Uri.parse(replyData.getC().getTitle().getRelayUserLink());
                                holder.avatarImage.setImageURI(avatarUri);
                            }
                            holder.nameText.setText(replyData.getC().getTitle().getRelayName());
                            // In row 0, timeText carries the reply count and time3Text the
                            // formatted time; for example, a count of 5 shows "  ·  5条回复".
                            holder.timeText.setText("  ·  " + replyData.getC().getTitle().getReplyTotalCount() + "条回复");
                            holder.roleText.setText(replyData.getC().getTitle().getRoleType());
                            holder.contentText.setText(Html.fromHtml(replyData.getC().getTitle().getRelayContent()));
                            // relaytime is cast to long and read as milliseconds since the epoch,
                            // formatted in the device's time zone.
                            long time = (long) replyData.getC().getTitle().getRelaytime();
                            Date date = new Date(time);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            publishTime = sdf.format(date);
                            holder.time3Text.setText(publishTime);
                        }

                        // When only the top-comment slot is in the list, the no-content layout is
                        // shown beneath it.
                        if (contentList.size()==1) {
                            holder.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reply rows hide the top section and the no-content layout, which a
                        // recycled row-0 view may have left visible.
                        holder.emptyLayout.setVisibility(View.GONE);
                        holder.itemOneLayout.setVisibility(View.GONE);
                        holder.itemTwoLayout.setVisibility(View.VISIBLE);
                        String acatar = contentList.get(position).getRelayUserLink();
                        if (acatar!=null) {
                            avatarUri = Uri.parse(acatar);
                            holder.replyAvatarImage.setImageURI(avatarUri);
                        }

                        holder.replyNameText.setText(contentList.get(position).getRelayName());
                        holder.replyRoleText.setText(contentList.get(position).getRoleType());
                        if (replyData!=null) {
                            // A reply whose parent is the top comment shows its plain text. A
                            // reply to another reply is shown as 回复, the addressee's name, a colon
                            // and then the text.
                            if (contentList.get(position).getParentId() == replyData.getC().getTitle().getReplayId()) {
                                holder.replyContentText.setText(contentList.get(position).getRelayContent());
                            } else {
                                String s = "回复" + contentList.get(position).getToRelayUser() + ": " + contentList.get(position).getRelayContent();
                                Spannable span = new SpannableStringBuilder(s);
                                // The colour starts after the two-character prefix and covers
                                // exactly the name. For an addressee "abc", the text is "回复abc:
                                // ..." and indexes 2 up to, but not including, 5 are coloured.
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#596d96")), 2,
                                        contentList.get(position).getToRelayUser().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                holder.replyContentText.setText(span);
                            }
                        }
                        long time = (long)  contentList.get(position).getRelaytime();
                        Date date = new Date(time);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        publishTime = sdf.format(date);
                        holder.replyTimeText.setText(publishTime);

                        // The listener is attached only on deletable rows. A recycled view that is
                        // not deletable hides its delete text, so any listener left from an
                        // earlier bind cannot be tapped.
                        if (contentList.get(position).getDelStatus()==1) {
                            holder.deleteText.setVisibility(View.VISIBLE);
                            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final Dialog dialog = new Dialog(context,R.style.AlertDialogStyle);
                                    dialog.setCanceledOnTouchOutside(false);
                                    View view = View.inflate(context, R.layout.dialog_delete_pic, null);
                                    Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                                    Button btn_ensure = (Button)view.findViewById(R.id.btn_ensure);
                                    TextView text = (TextView)view.findViewById(R.id.tv_mes);
                                    text.setText("确定要删除此评论？");
                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btn_ensure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The reply id is read when the delete is confirmed,
                                            // using the position captured when this row was bound.
                                            String replyId = contentList.get(position).getReplayId()+"";
                                            deleteReply(topReplayId,replyId);
                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.setContentView(view);
                                    //调整dialog背景大小
                                    dialog.show();
                                    // The dialog is resized after show; on a 720 px wide display
                                    // it becomes 504 px wide.
                                    Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                                    p.width = (int) (d.getWidth() * 0.7); //宽度设置为屏幕的0.7
                                    dialog.getWindow().setAttributes(p); //设置生效
                                }
                            });
                        } else {
                            holder.deleteText.setVisibility(View.GONE);
                        }
                    }
        return convertView;
    }

    /**
     * Sends a GET with the project id, ptcode and user id from preferences, the reply to delete,
     * the top comment id as commentId, and titleId, using 15-second connect and read timeouts. A
     * network failure prints the error and shows a failure toast. A non-SUCCESS status gives no
     * visible feedback. SUCCESS calls ErrorNotifier.fireError.
     */
    private void deleteReply(String topReplayId, String replyId) {
        String url = UrlConfig.delReplyUrl;
        String projectId = SpUtils.getString(context,"nowProjectId");
        String ptcode = SpUtils.getString(context,"ptcode");
        String userId = SpUtils.getString(context,"homeworkuserid");
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId",projectId)
                .addParams("ptcode",ptcode)
                .addParams("replayId",replyId)
                .addParams("commentId",topReplayId)
                .addParams("titleId",titleId)
                .addParams("userId",userId)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Object status = jsonObject.get("status");
                            if (status.equals("SUCCESS")) {
                                ErrorNotifier.fireError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Holds the views of both sections; getView switches item one, item two and the no-content
     * layout by position.
     */
    class ReplyViewHolder{
        LinearLayout itemOneLayout;
        TextView titleText;
        SimpleDraweeView avatarImage;
        TextView nameText;
        TextView timeText;
        TextView roleText;
        TextView contentText;
        TextView time3Text;
        LinearLayout itemTwoLayout;
        SimpleDraweeView replyAvatarImage;
        TextView replyNameText;
        TextView replyRoleText;
        TextView replyContentText;
        TextView replyTimeText;
        TextView deleteText;
        ImageView emptyImage;
        RelativeLayout emptyLayout;
    }
}
