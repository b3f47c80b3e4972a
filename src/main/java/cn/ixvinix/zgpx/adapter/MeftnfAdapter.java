/*
 * Shows a list of Meftnf comments, each with picture, author name, time and text, and lets the
 * current user delete their own entries. getView reuses rows through a ViewHolder kept in the view
 * tag and fills it from the item. It shows the delete button only when the item's audit user id
 * equals the stored "homeworkuserid". Tapping delete opens a confirm dialog, and confirming sends
 * a GET to removeTaskUrl. On a SUCCESS status it posts a RefreshEvent on RxBus, and the list
 * itself changes only through updateData. setActivity must be called before any delete tap,
 * because sizing the dialog reads the activity's display.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.Meftnf;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.homework.mutual.MetualEvaluationFragmentTwo;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeftnfAdapter extends BaseAdapter {
    List<Meftnf> items;
    Context context;
    /**
     * Supplies the window manager used to size the delete dialog; stays null until setActivity is
     * called.
     */
    Activity activity;
    /**
     * One dialog field is shared by all rows and is overwritten each time a delete button is
     * tapped.
     */
    Dialog dialog;

    public MeftnfAdapter(Context context, List<Meftnf> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // items must be non-null, since every method indexes it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows use their position as id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated and its holder is stored in the
        // tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meftnf, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null picture URL leaves the image from the row's previous use.
        if (items.get(position).getExtInfo().getPicUrl() != null) {
            Uri uri = Uri.parse(items.get(position).getExtInfo().getPicUrl());
            holder.mImg.setImageURI(uri);
        }

        // The name is cleared explicitly when null, so a recycled row never shows an earlier
        // author.
        if (items.get(position).getAuditUsername() != null ){
            holder.mTvName.setText(items.get(position).getAuditUsername());
        }else {
            holder.mTvName.setText("");
        }

        // createTime is treated as epoch milliseconds, and 0 is taken as no time, which leaves the
        // old text. The pattern gives text such as "2000-01-31 08:05:09" in the device's default
        // time zone.
        if(items.get(position).getCreateTime()!=0 ){
            long time = items.get(position).getCreateTime();
            Date d = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.mTvTime.setText(sdf.format(d));
        }

        // A null content leaves the previous row's text.
        if(items.get(position).getContent()!=null){
            String s = items.get(position).getContent();
            holder.mContent.setText(s);
        }

        // The numeric id becomes a string to compare with the stored preference, for example 1057
        // becomes "1057".
        String id = items.get(position).getAuditUserId()+"";
        String myid = SpUtils.getString(context,"homeworkuserid");
        LogUtil.debug("myid:"+myid);
        LogUtil.debug("id:"+id);
        if(id.equals(myid)){
            holder.mBtDelete.setVisibility(View.VISIBLE);
            LogUtil.debug("显现删除按钮！");
            // A new listener is attached on every bind, replacing the one from the row's earlier
            // position; position is final so the listener can read it.
            holder.mBtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new Dialog(context, R.style.AlertDialogStyle);
                    dialog.setCanceledOnTouchOutside(false); //点击外部不关闭弹出框
                    View view = View.inflate(context, R.layout.dialog_delete, null);
                    Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
                    Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除的接口;
                            String url = UrlConfig.removeTaskUrl;
                            // The item is read at the captured position when confirm is pressed,
                            // so the list must still hold it there.
                            int deletId = items.get(position).getId();
                            String nowpId = SpUtils.getString(context, "nowProjectId");
                            long usertask_id = items.get(position).getUsertaskId();
                            // Sends the item id, ptcode, projectId (both read from SpUtils) and
                            // usertask_id as query parameters.
                            OkHttpUtils
                                    .get()
                                    .url(url)
                                    .addParams("id", deletId + "")
                                    .addParams("ptcode", SpUtils.getString(context, "ptcode"))
                                    .addParams("projectId", SpUtils.getString(context, "nowProjectId"))
                                    .addParams("usertask_id", usertask_id + "")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onResponse(String response, int id) {
                                            handleDeleteResponse(response, id);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // On a network error the exception message is toasted
                                            // and the dialog stays open.
                                            LogUtil.error(e.getMessage(), e);
                                            ToastUtils.showLongToast(context, e.getMessage());
                                        }

                                        // Parses the reply as JSON; only a status of exactly
                                        // "SUCCESS" counts as deleted. Any other status shows
                                        // "删除失败！" (delete failed), and a JSONException is only
                                        // printed.
                                        public void handleDeleteResponse(String response, int id) {
                                            LogUtil.info("互评三级页 评论内容列表 删除按钮请求\n" + response);
                                            JSONObject object = null;
                                            try {
                                                object = new JSONObject(response);

                                                String str = object.getString("status");
                                                if (str.equals("SUCCESS")) {
                                                    ToastUtils.showShortToast(context, "删除成功！");
                                                    // The row is not removed here; a listener of
                                                    // RefreshEvent is expected to reload and call
                                                    // updateData.
                                                    RxBus.getInstance().post(new MetualEvaluationFragmentTwo.RefreshEvent());
                                                } else {
                                                    ToastUtils.showShortToast(context, "删除失败！");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The dialog closes after any parsed or unparsable
                                            // reply, but not on onError.
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();
                    // Sets the dialog to 70% of display width after show, for example 1080 px wide
                    // gives 756.
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
                    layout.width = (int) (display.getWidth() * 0.7);
                    dialog.getWindow().setAttributes(layout);
                }
            });
        }else {
            LogUtil.debug("隐藏删除按钮！");
            // INVISIBLE keeps the button's space, so rows stay aligned whether or not delete is
            // offered.
            holder.mBtDelete.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces both context and list, then notifyDataSetChanged redraws all rows from the new
     * list.
     */
    public void updateData(Context context, List<Meftnf> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Holds the five row views; bound once per inflated row and reused through the view tag.
     */
    static class ViewHolder {
        @Bind(R.id.img)
        SimpleDraweeView mImg;
        @Bind(R.id.btn_delete)
        TextView mBtDelete;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.content)
        TextView mContent;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view passed in.
            ButterKnife.bind(this, view);
        }
    }
}
