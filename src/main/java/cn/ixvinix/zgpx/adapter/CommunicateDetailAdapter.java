/*
 * Fills a discussion detail list where row 0 shows the topic post from the CommunicateBean and
 * every later row shows one reply from the content list. Both kinds of row use one recycled layout
 * whose two sections are shown or hidden. The post's pictures and image-type documents become
 * tappable thumbnails that open a photo viewer, while other documents are drawn by a
 * DocumentListRenderer. That renderer's download receiver is registered in the constructor and
 * must be unregistered through release. Replies the server marks deletable get a confirm dialog
 * that sends a delete request and, on success, posts a refresh event on the RxBus.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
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
import android.widget.Toast;

import cn.ixvinix.zgpx.Communicate.CommuncateDetailsActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicateDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Scratch value shared by every bind; it only ever holds the most recently formatted time.
     */
    private String publishTime;
    private Uri avatarUri;
    /**
     * Used only to read the screen width when sizing the delete dialog.
     */
    private Activity activity;
    /**
     * Sent as titleId with every delete request, so setTitleId must be called before a delete is
     * confirmed, or the field is still null.
     */
    private String titleId;
    private CommunicateBean communicateData;
    private DocumentListRenderer<CommunicateBean.CBean.DocsBean> docsHelper;
    /**
     * Index 0 stands for the post itself and its entry is never read. A size of 1 therefore means
     * the post has no replies.
     */
    private List<CommunicateBean.CBean.ContentBean> contentList;

    /**
     * Registers the renderer's download receiver on the given context at once, so each adapter
     * created needs a matching call to release.
     */
    public CommunicateDetailAdapter(Context context, CommunicateBean data, List<CommunicateBean.CBean.ContentBean> contentLists, CommuncateDetailsActivity activity) {
        this.context = context;
        this.activity = activity;
        this.communicateData = data;
        this.contentList = contentLists;
        this.docsHelper = new DocumentListRenderer<>(activity);
        docsHelper.registerDownloadReceiver(context);
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    @Override
    public int getCount() {
        // The count includes row 0, the post, so an empty list shows nothing at all, not even the
        // post.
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

    /**
     * Replaces the post and the replies together and redraws; the new list must still keep the
     * post slot at index 0.
     */
    public void updateData(CommunicateBean data, List<CommunicateBean.CBean.ContentBean> dataList) {
        this.communicateData = data;
        this.contentList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches end in bind(position); only a new view builds its holder first. The
        // holder, with its measured thumbnail width, stays attached to the view when the view is
        // recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbsdn_one, parent, false);
            DetailViewHolder viewHolder = new DetailViewHolder(convertView);
            convertView.setTag(viewHolder);
            viewHolder.bind(position);
        } else {
            DetailViewHolder holder = (DetailViewHolder) convertView.getTag();
            holder.bind(position);
        }
        return convertView;
    }

    /**
     * Sends a GET with the project id and ptcode saved in preferences plus the reply id and
     * titleId, with 15-second connect and read timeouts. Network errors are only printed. A JSON
     * status of SUCCESS posts a RefreshEvent, any other status shows a failure toast, and a body
     * that fails to parse is only printed.
     */
    private void deleteComment(String id) {

        String url = UrlConfig.delRelayContentUrl;
        String projectId = SpUtils.getString(context, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        OkHttpUtils.get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("replayId", id)
                .addParams("titleId", titleId)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Object status = jsonObject.get("status");
                            if (status.equals("SUCCESS")) {
                                RxBus rxBus = RxBus.getInstance();
                                // The event is posted only while something subscribes to the bus;
                                // with no subscriber, nothing reloads after a successful delete.
                                if (rxBus.hasObservers()) {
                                    rxBus.post(new CommuncateDetailsActivity.RefreshEvent());
                                }
                            } else {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    class DetailViewHolder {
        LinearLayout replyLayout;
        LinearLayout contentLayout;
        SimpleDraweeView avatarImage;
        TextView nameText;
        TextView timeText;
        TextView roleText;
        TextView titleText;
        TextView contentText;
        LinearLayout picContainer;
        LinearLayout docsContainer;

        SimpleDraweeView replyAvatarImage;
        TextView replyNameText;
        TextView replyTimeText;
        TextView replyContentText;
        TextView time3Text;
        TextView replyRoleText;

        TextView deleteText;
        ImageView emptyImage;

        public DetailViewHolder(View rootView) {
            replyLayout = (LinearLayout) rootView.findViewById(R.id.item_two);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.item_one);
            avatarImage = (SimpleDraweeView) rootView.findViewById(R.id.img);
            nameText = (TextView) rootView.findViewById(R.id.tv_namen);
            timeText = (TextView) rootView.findViewById(R.id.tv_time);
            roleText = (TextView) rootView.findViewById(R.id.tv_role);
            titleText = (TextView) rootView.findViewById(R.id.tv_title2);
            contentText = (TextView) rootView.findViewById(R.id.tv_content);
            picContainer = (LinearLayout) rootView.findViewById(R.id.ll_unsub_piccontainer);
            docsContainer = (LinearLayout)rootView.findViewById(R.id.ll_docs_container);

            replyAvatarImage = (SimpleDraweeView) rootView.findViewById(R.id.img2);
            replyNameText = (TextView) rootView.findViewById(R.id.tv_namen2);
            replyTimeText = (TextView) rootView.findViewById(R.id.tv_time2);
            replyRoleText = (TextView) rootView.findViewById(R.id.tv_role2);
            time3Text = (TextView) rootView.findViewById(R.id.tv_time3);
            replyContentText = (TextView) rootView.findViewById(R.id.tv_content2);
            deleteText = (TextView) rootView.findViewById(R.id.tv_delete);
            emptyImage = (ImageView) rootView.findViewById(R.id.iv_nocontent);
        }

        /**
         * Position 0 shows the post section and hides the reply section and placeholder. Every
         * other position shows the reply section and hides the post section.
         */
        public void bind(final int position) {
            if (position == 0) {
                contentLayout.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                LogUtil.e(communicateData.getC().getTitle().getAuther());

                nameText.setText(communicateData.getC().getTitle().getAuther());
                String acatar = communicateData.getC().getTitle().getAutherLink();
                avatarUri = Uri.parse(acatar);
                avatarImage.setImageURI(avatarUri);

                // createTime is read as milliseconds since the epoch and formatted in the device's
                // default time zone; for example, 0 gives 1970-01-01 00:00:00 on a UTC device.
                long time = communicateData.getC().getTitle().getCreateTime();
                Date date = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                publishTime = sdf.format(date);
                timeText.setText(publishTime);
                roleText.setText(communicateData.getC().getTitle().getRoleType());
                List<CommunicateBean.CBean.DocsBean> docsBeanList = new ArrayList<CommunicateBean.CBean.DocsBean>();
                final List<String> picList = new ArrayList<>();
                List<String> communicateContentPic = communicateData.getC().getTitle().getCommunicateContentPic();
                List<CommunicateBean.CBean.DocsBean> docsTopList = communicateData.getC().getDocs();
                // Cleared before thumbnails are re-added, so binding row 0 again neither duplicates
                // them nor keeps those of a post that has none.
                picContainer.removeAllViews();
                // Thumbnails come from two sources in order: the post's own picture URLs first,
                // then documents whose type is an image.
                if ((communicateContentPic != null && communicateContentPic.size() > 0) || (docsTopList != null && docsTopList.size() > 0)) {
                    if (communicateContentPic != null && communicateContentPic.size() > 0) {
                        for (int j = 0; j < communicateContentPic.size(); j++) {
                            picList.add(communicateContentPic.get(j));
                        }
                    }

                    if (docsTopList != null && docsTopList.size() > 0) {
                        for (int j = 0; j < docsTopList.size(); j++) {
                            CommunicateBean.CBean.DocsBean doc = docsTopList.get(j);
                            String fileType = doc.getFileType();
                            // Matching is exact and case-sensitive, so a type written as JPG goes
                            // to the document list instead. Example: documents typed png, pdf and
                            // gif give two thumbnails after the post's pictures and one rendered
                            // document.
                            if ((fileType.equals("jpg")) || (fileType.equals("png")) || (fileType.equals("jpeg")) || (fileType.equals("gif"))) {
                                picList.add(doc.getUrl());
                            } else {
                                docsBeanList.add(doc);
                            }
                        }
                    }

                    for (int i = 0; i < picList.size(); i++) {
                        final String url = picList.get(i);
                        final PsSimpleDraweeView iv = new PsSimpleDraweeView(context);
                        picContainer.addView(iv);

                        // Each thumbnail opens the viewer with a fresh copy of the whole picture
                        // list and its own URL as the image to start on.
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, PhotoViewerActivity.class);
                                ArrayList<String> list = new ArrayList<String>();
                                list.addAll(picList);
                                intent.putStringArrayListExtra("pic_list", list);
                                intent.putExtra("currentURI", url);
                                context.startActivity(intent);
                            }
                        });

                        // While no width has been measured for this holder, each thumbnail waits
                        // for its own width before loading a resized image. Once a width arrives
                        // it is stored, so later binds of the same row view load at that width at
                        // once.
                        if (scaleState == 0) {
                        /*
                         * 获取ImageView的宽度后就可以请求大小调整过的图片
                         */
                            ViewSizeWatcher.observeSize(iv, new ViewSizeWatcher.SizeListener() {
                                @Override
                                public void onWidthChanged(int w) {
                                    scaleState = w;
                                    iv.loadStringResized(url, scaleState);
                                }

                                @Override
                                public void onHeightChanged(int h) {
                                }
                            });
                        } else {
                            iv.loadStringResized(url, scaleState);
                        }
                    }
                }

                titleText.setText(communicateData.getC().getTitle().getTitle());
                contentText.setText(Html.fromHtml(communicateData.getC().getTitle().getContent()));

                // When only the post slot is in the list, the empty placeholder is shown under the
                // post.
                if (contentList.size() == 1) {
                    emptyImage.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    replyLayout.setVisibility(View.GONE);
                }
                // Copies each non-image document's type into its filetype field before rendering.
                // The reflection exceptions that renderItems declares are only printed here.
                for (CommunicateBean.CBean.DocsBean doc: docsBeanList) {
                    doc.filetype = doc.getFileType();
                }
                try {
                    docsHelper.renderItems(docsContainer, docsBeanList);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                replyLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                // Reply rows read everything from contentList at this position. time3Text shows
                // the formatted reply time, while replyTimeText shows the reply count; for
                // example, 3 gives "  ·  3条回复".
                String url = contentList.get(position).getRelayUserLink();
                avatarUri = Uri.parse(url);
                replyAvatarImage.setImageURI(avatarUri);
                replyNameText.setText(contentList.get(position).getRelayName());
                replyRoleText.setText(contentList.get(position).getRoleType());
                long time = contentList.get(position).getRelaytime();
                Date date = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                publishTime = sdf.format(date);
                time3Text.setText(publishTime);
                replyContentText.setText(contentList.get(position).getRelayContent());
                replyTimeText.setText("  ·  " + contentList.get(position).getReplayCount() + "条回复");

                // Only replies with delStatus 1 show the delete text. The listener below is set on
                // every reply row, but a hidden text cannot be tapped.
                if (contentList.get(position).getDelStatus() == 1) {
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    deleteText.setVisibility(View.GONE);
                }

                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply id is read when the delete text is tapped, using the position
                        // from the last bind of this row.
                        final String replyId = contentList.get(position).getReplayId() + "";
                        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(context, R.layout.dialog_delete_pic, null);
                        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
                        TextView text = (TextView) view.findViewById(R.id.tv_mes);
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
                                deleteComment(replyId);
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();

                        // The dialog is shown first and then resized; on a 1080 px wide display it
                        // becomes 756 px wide.
                        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                        p.width = (int) (d.getWidth() * 0.7); //宽度设置为屏幕的0.7
                        dialog.getWindow().setAttributes(p); //设置生效
                    }
                });
            }
        }

        /**
         * Thumbnail width in pixels for this holder; it is 0 until the first measurement arrives.
         */
        private int scaleState;
    }
    /**
     * Unregisters the receiver registered in the constructor, on the same context; call it when
     * the adapter is no longer used.
     */
    public void release() {
        docsHelper.unregisterDownloadReceiver(context);
    }
}
