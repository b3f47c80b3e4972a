/*
 * Shows a comment thread. Row 0 shows the top comment from the CommunicationSecondReply title, and
 * each later row shows one entry of the replies list. Reply rows whose delStatus is 1 get a delete
 * button that opens a confirm dialog. The dialog calls deleteReply, which sends a GET request; on
 * a SUCCESS status it fires ReadyNotifier and posts a fresh adapter on RxBus. setActivity and
 * setTitleId must be called before a delete is tapped, because the dialog width reads the
 * activity's window and the request sends titleId.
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
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CommunicationSecondReply;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.event2.ReadyNotifier;
import cn.ixvinix.zgpx.tools.RxBus;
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

/**
 * 评论界面
 */
public class CommentReplyAdapter extends BaseAdapter {

    /**
     * Holder, date text and image URI are fields reused by every getView call; the click listeners
     * capture position, not these fields.
     */
    CommentHolder holder = null;
    Context context;
    private String dateText;
    private Uri imageUri;
    CommunicationSecondReply reply;
    /**
     * Row 0 never reads replies.get(0), but getCount counts it, so slot 0 stands for the top
     * comment and real replies start at index 1.
     */
    List<CommunicationSecondReply.CBean.CotentBean> replies;
    private Activity activity;
    private String titleId;

    /**
     * A no-argument instance has no context or data; deleteReply posts one on RxBus as an event
     * object.
     */
    public CommentReplyAdapter() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /**
     * The raw list is stored as given, and its entries are used as CotentBean in getView.
     */
    public CommentReplyAdapter(Context context, CommunicationSecondReply reply, List replies) {
        this.context = context;
        this.replies = replies;
        this.reply = reply;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // One layout holds both row shapes, so the holder binds the views of both and any recycled
        // view can show either kind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_com_second, parent, false);
            holder = new CommentHolder();
            holder.itemOneLayout = (LinearLayout) convertView.findViewById(R.id.item_one);
            holder.itemTwoLayout = (LinearLayout) convertView.findViewById(R.id.item_two);
            //第一条item
            holder.comTitle = (TextView) convertView.findViewById(R.id.tv_com_title);
            holder.avatar1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
            holder.name1 = (TextView) convertView.findViewById(R.id.tv_namen1);
            holder.time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            holder.role1 = (TextView) convertView.findViewById(R.id.tv_role1);
            holder.content1 = (TextView) convertView.findViewById(R.id.tv_content1);
            holder.timeTop = (TextView) convertView.findViewById(R.id.tv_time31);
            //第二条item
            holder.avatar2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
            holder.name2 = (TextView) convertView.findViewById(R.id.tv_namen2);
            holder.role2 = (TextView) convertView.findViewById(R.id.tv_role2);
            holder.content2 = (TextView) convertView.findViewById(R.id.tv_content2);
            holder.time2 = (TextView) convertView.findViewById(R.id.tv_time3);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.emptyImage = (ImageView) convertView.findViewById(R.id.iv_nocontent);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        if (position == 0) {
            //第一条评论内容
            holder.itemOneLayout.setVisibility(View.VISIBLE);
            holder.itemTwoLayout.setVisibility(View.GONE);
            holder.emptyImage.setVisibility(View.GONE);
            //数据填充
            if (reply != null) {
                //评论帖子的内容
                holder.comTitle.setText(reply.getC().getTitle().getTitle());
                //评论帖子的人的头像
                if (reply.getC().getTitle().getRelayUserLink() != null) {
                    imageUri = Uri.parse(reply.getC().getTitle().getRelayUserLink());
                    holder.avatar1.setImageURI(imageUri);
                }
                //评论帖子的人的名字
                holder.name1.setText(reply.getC().getTitle().getRelayName());
                //回复的条数
                holder.time1.setText("  ·  " + reply.getC().getTitle().getReplyTotalCount() + "条回复");
                //评论帖子人的角色
                holder.role1.setText(reply.getC().getTitle().getRoleType());
                //转发评论的内容
                holder.content1.setText(Html.fromHtml(reply.getC().getTitle().getRelayContent()));
                //评论发帖的时间
                long milliseconds = reply.getC().getTitle().getRelaytime();
                Date date = new Date(milliseconds);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateText = sdf.format(date);
                holder.timeTop.setText(dateText);
            }
            // A size of 1 means only the top-comment slot exists, so the empty-content image marks
            // that there are no replies.
            if (replies.size() == 1) {
                holder.emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemOneLayout.setVisibility(View.GONE);
            holder.itemTwoLayout.setVisibility(View.VISIBLE);
            holder.emptyImage.setVisibility(View.GONE);
            //回复其他人的头像
            String link = replies.get(position).getRelayUserLink();
            // With a null link the avatar is not reset, so a recycled row keeps the image it last
            // showed.
            if (link != null) {
                imageUri = Uri.parse(link);
                holder.avatar2.setImageURI(imageUri);
            }
            //回复其他人的姓名
            holder.name2.setText(replies.get(position).getRelayName());
            holder.role2.setText(replies.get(position).getRoleType());
            //回复的内容
            if (reply != null) {
                // A reply whose parent is the top comment shows its content as is. Any other reply
                // is prefixed with "回复", the target user's name and a colon.
                if (replies.get(position).getParentId() == reply.getC().getTitle().getReplayId()) {
                    holder.content2.setText(replies.get(position).getRelayContent());
                } else {
                    String s = "回复" + replies.get(position).getToRelayUser() + ":" + replies.get(position).getRelayContent();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#596d96"));
                    // The span runs from index 2, just after the two-character prefix, to the end
                    // of the name. For a user "ab", s is "回复ab:text" and characters 2 to 4 are
                    // coloured.
                    spannableStringBuilder.setSpan(foregroundColorSpan, 2, replies.get(position).getToRelayUser().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.content2.setText(spannableStringBuilder);
                }
            }
            //时间
            long milliseconds = replies.get(position).getRelaytime();
            Date date = new Date(milliseconds);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateText = sdf.format(date);
            holder.time2.setText(dateText);
            //删除
            if (replies.get(position).getDelStatus() == 1) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The listener is reattached on every bind, so the captured position always
                // matches the row being shown.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        //填充对话框的布局
                        View view = View.inflate(context, R.layout.dialog_delete_pic, null);
                        //初始化控件
                        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
                        TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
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
                                // The reply id is turned into a string by concatenation before it
                                // goes into the request.
                                String replyId = replies.get(position).getReplayId() + "";
                                deleteReply(replyId);
                                dialog.dismiss();
                            }
                        });
                        // The content is set before show, and the width is changed after show on
                        // the dialog's window attributes.
                        dialog.setContentView(view);
                        dialog.show();
                        //对话框宽度为屏幕宽度的70%
                        Display display = activity.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        // Width is 70% of the display; on a screen 1080 px wide the dialog is 756
                        // px.
                        params.width = (int) (display.getWidth() * 0.7);
                        dialog.getWindow().setAttributes(params);
                    }
                });
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * The project id and ptcode are read from SpUtils under the keys "nowProjectId" and "ptcode",
     * together with the titleId stored by setTitleId. Connect and read each time out after 15
     * seconds.
     */
    private void deleteReply(final String replyId) {
        String url = UrlConfig.delRelayContentUrl;
        final String projectId = SpUtils.getString(context, "nowProjectId");
        final String ptcode = SpUtils.getString(context, "ptcode");
        LogUtil.e("----xyz-----delete--" + UrlConfig.delRelayContentUrl + "?&projectId=" + projectId + "&ptcode=" + ptcode + "&replayId=" + replyId + "&titleId=" + titleId);
        OkHttpUtils.get().url(url).addParams("projectId",projectId).addParams("ptcode",ptcode)
                .addParams("replayId",replyId).addParams("titleId",titleId)
                .build().connTimeOut(15000L)
                .readTimeOut(15000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only printed, and the list stays as it is.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        LogUtil.e(response);
                        LogUtil.e("----xyz-----delete--" + UrlConfig.delRelayContentUrl + "?&projectId=" + projectId + "&ptcode=" + ptcode + "&replayId=" + replyId + "&titleId=" + titleId);
                        try {
                            JSONObject jo = new JSONObject(response);
                            Object status = jo.get("status");
                            // status is an Object compared with the string "SUCCESS", so only a
                            // JSON string value with exactly that text counts as success.
                            if (status.equals("SUCCESS")) {
                                // The adapter does not remove the row itself; the shown rows
                                // change only when updateData is later called with new data.
                                ReadyNotifier.fireReady();
                                RxBus.getInstance().post(new CommentReplyAdapter());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Replaces the context, the top comment and the replies together, then redraws every row.
     */
    public void updateData(Context context, CommunicationSecondReply reply, List<CommunicationSecondReply.CBean.CotentBean> replies) {
        this.context = context;
        this.replies = replies;
        this.reply = reply;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both row shapes: the top-comment group and the reply group with its
     * delete button and empty-content image.
     */
    class CommentHolder {
        TextView comTitle;
        LinearLayout itemOneLayout;
        LinearLayout itemTwoLayout;
        //item1
        SimpleDraweeView avatar1;
        TextView name1;
        TextView role1;
        TextView content1;
        TextView time1;
        TextView timeTop;
        //item2
        SimpleDraweeView avatar2;
        TextView name2;
        TextView role2;
        TextView content2;
        TextView time2;
        TextView deleteButton;
        ImageView emptyImage;
    }
}
