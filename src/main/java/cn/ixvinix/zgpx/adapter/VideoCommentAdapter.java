/*
 * A ListView adapter for an article page: row 0 shows the article itself, and every later row
 * shows one reply taken from the comments list at the same index. Because row 0 never reads
 * comments.get(0), that first list entry only reserves the article's slot. getView reuses one
 * layout for both kinds of row, and ViewHolder.bind switches between its item_one and item_two
 * sections. Tapping a reply's delete control opens a confirm dialog, then deleteComment, which on
 * success posts a refresh signal through RxBus. The constructor registers a download receiver, so
 * release() must be called when the adapter is discarded, and setTitleId should be called before
 * any delete.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.Article.ArticleDetailsActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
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

/**
 * 文章详情Adapter
 */

public class VideoCommentAdapter extends BaseAdapter {
    public int selectedIndex = -1;
    private List<ArticleCommentListBean.CBean.ContentCommentBean> comments;
    private Context context;
    private Activity activity;
    /**
     * Scratch value that every bind overwrites; it only carries the last formatted timestamp into
     * the TextView being filled.
     */
    private String formattedTime;
    /**
     * Also rewritten on every bind, by both the article row and reply rows; it holds the most
     * recent avatar URI.
     */
    private Uri authorUri;
    private ArticleContentBean articleContent;
    private int lastPosition = -1;
    /**
     * One list instance is cleared and refilled whenever row 0 binds with videos, and the same
     * instance is handed to each new VideoAdapter.
     */
    private List<ArticleContentBean.CBean.VideosBean> videos = new ArrayList<>();
    /**
     * Sent as the titleId query parameter by deleteComment; it stays null until setTitleId is
     * called.
     */
    private String titleId;
    FrameLayout container;
    /**
     * Draws the article's non-image attachments into a container and owns the download receiver
     * that the constructor registers and release() unregisters.
     */
    private DocumentListRenderer<ArticleContentBean.CBean.DocsBean> docHelper;

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /**
     * The activity parameter is typed as ArticleDetailsActivity because setupVideoList later casts
     * the stored Activity back to that type for VideoAdapter.
     */
    public VideoCommentAdapter(Context context, ArticleContentBean articleContent,
                               List<ArticleCommentListBean.CBean.ContentCommentBean> comments, FrameLayout container,
                               ArticleDetailsActivity activity) {
        this.activity = activity;
        this.context = context;
        this.articleContent = articleContent;
        this.comments = comments;
        this.container = container;
        docHelper = new DocumentListRenderer<ArticleContentBean.CBean.DocsBean>(activity);
        // Registration happens once per adapter, so each instance needs a matching release() call.
        docHelper.registerDownloadReceiver(context);
    }

    @Override
    public int getCount() {
        // The count includes the article row, because row 0 takes the comments list's first slot;
        // a list of size 1 means the article has no replies.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across updateData calls that reorder or
        // remove replies.
        return position;
    }

    /**
     * Both references are replaced rather than merged, so later binds and delete clicks read the
     * new list at the same positions.
     */
    public void updateData(ArticleContentBean articleContent, List<ArticleCommentListBean.CBean.ContentCommentBean> comments) {
        this.articleContent = articleContent;
        this.comments = comments;
        notifyDataSetChanged();
        LogUtil.info("刷新文章详情列表！");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both row kinds come from one layout, so recycled views never need a type check; bind
        // resets the visibility of both sections every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_details_adapter_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.bind(position);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.bind(position);
        }
        return convertView;
    }


    public class ViewHolder {
        LinearLayout itemOne;
        LinearLayout flashLayout;
        SimpleDraweeView avatar;
        TextView authorName;
        TextView timeText;
        TextView roleText;
        TextView titleText;
        TextView contentText;
        TextView recommendText;
        LinearLayout recommendLayout;
        LinearLayout itemTwo;
        SimpleDraweeView avatar2;
        TextView authorName2;
        TextView timeText2;
        TextView roleText2;
        TextView replyTimeText;
        TextView replyContentText;
        TextView deleteText;
        LinearLayout picContainer;
        public RecyclerView videoList;
        ImageView emptyImage;

        private int imageIndex;
        LinearLayout docsContainer;

        public ViewHolder(View view) {
            itemTwo = (LinearLayout) view.findViewById(R.id.item_two);
            itemOne = (LinearLayout) view.findViewById(R.id.item_one);
            //Item1控件
            avatar = (SimpleDraweeView) view.findViewById(R.id.img);
            authorName = (TextView) view.findViewById(R.id.tv_namen);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            roleText = (TextView) view.findViewById(R.id.tv_role);
            titleText = (TextView) view.findViewById(R.id.tv_title2);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            recommendText = (TextView) view.findViewById(R.id.tv_recommend);
            picContainer = (LinearLayout) view.findViewById(R.id.ll_pic_container);
            videoList = (RecyclerView) view.findViewById(R.id.rv_video);
            flashLayout = (LinearLayout) view.findViewById(R.id.ll_flash);
            //Item2控件
            avatar2 = (SimpleDraweeView) view.findViewById(R.id.img2);
            authorName2 = (TextView) view.findViewById(R.id.tv_namen2);
            timeText2 = (TextView) view.findViewById(R.id.tv_time2);
            roleText2 = (TextView) view.findViewById(R.id.tv_role2);
            replyTimeText = (TextView) view.findViewById(R.id.tv_time3);
            replyContentText = (TextView) view.findViewById(R.id.tv_content2);
            deleteText = (TextView) view.findViewById(R.id.tv_delete);
            emptyImage = (ImageView) view.findViewById(R.id.iv_nocontent);
            recommendLayout = (LinearLayout) view.findViewById(R.id.ll_recommend);
            docsContainer = (LinearLayout) view.findViewById(R.id.ll_docs_container);
        }

        /**
         * Position decides the row kind: 0 fills item_one from articleContent, and any other
         * position fills item_two from comments.get(position).
         */
        public void bind(final int position) {
            if (position == 0) {
                itemOne.setVisibility(View.VISIBLE);
                itemTwo.setVisibility(View.GONE);
                // The empty-content image is hidden first so that a recycled view does not keep
                // it; it is shown again below only when there are no replies.
                emptyImage.setVisibility(View.GONE);
                final ArticleContentBean.CBean body = articleContent.getC();
                // When getC() returns null, item_one is still shown but none of its views are
                // filled in this bind.
                if (body != null) {
                    final ArticleContentBean.CBean.ContentBean content = body.getContent();

                    authorName.setText(content.getAuther());

                    String artiterLink = content.getAutherLink();
                    authorUri = Uri.parse(artiterLink);
                    avatar.setImageURI(authorUri);


                    //时间戳格式转换
                    long timStamp = content.getCreateTime();
                    // The value is treated as milliseconds since the epoch and formatted in the
                    // device's default time zone as year-month-day hour:minute.
                    Date date = new Date(timStamp);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    formattedTime = sdf.format(date);

                    timeText.setText(formattedTime);

                    roleText.setText(content.getRoleType());

                    titleText.setText(content.getTitle());

                    // Only null hides the recommendation block; an empty string still shows the
                    // block with no text.
                    if (content.getRecommendCause() != null) {
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendText.setText(content.getRecommendCause());
                    } else {
                        recommendLayout.setVisibility(View.GONE);
                    }
                    // The body is stored as HTML, so it is rendered through Html.fromHtml instead
                    // of being set as plain text.
                    contentText.setText(Html.fromHtml(content.getContent()));

                    // A size of 1 means the list holds only the slot reserved for the article, so
                    // the "no content" image appears under the article.
                    if (comments.size() == 1) {
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    //flash设置

                    if (content.getContent() != null && content.getFlashStatus() != null) {
                        if (content.getFlashStatus().equals("0")) {
                            flashLayout.setVisibility(View.VISIBLE);
                        } else if (content.getFlashStatus().equals("1")) {
                            flashLayout.setVisibility(View.GONE);
                        }
                    }

                    List<ArticleContentBean.CBean.DocsBean> docs;
                    final List<String> picUrls = new ArrayList<>();
                    final List<String> communicateContentPic = content.getCommunicateContentPic();
                    docs = body.getDocs();
                    // Built fresh on each bind, so it only holds attachments that are not images;
                    // image attachments are moved into picUrls and shown inline.
                    List<ArticleContentBean.CBean.DocsBean> nonImDocs = new ArrayList<>();

                    if ((communicateContentPic != null && communicateContentPic.size() > 0) || (docs != null && docs.size() > 0)) {

                        if (communicateContentPic != null && communicateContentPic.size() > 0) {
                            for (int i = 0; i < communicateContentPic.size(); i++) {
                                picUrls.add(communicateContentPic.get(i));
                            }
                        }
                        if (docs != null && docs.size() > 0) {
                            for (int i = 0; i < docs.size(); i++) {
                                ArticleContentBean.CBean.DocsBean doc = docs.get(i);
                                String filetype = doc.getFiletype();
                                // The comparison is case-sensitive, so a doc whose filetype is
                                // "JPG" or "PNG" goes to nonImDocs and is listed as a document
                                // rather than shown as an image.
                                if (filetype.equals("jpg") || filetype.equals("png") || filetype.equals("gif") || filetype.equals("jpeg")) {
                                    picUrls.add(doc.getUrl());
                                } else {
                                    nonImDocs.add(doc);
                                }
                            }
                        }

                        // Removing old views first keeps a rebind of row 0 from stacking a second
                        // copy of every image.
                        picContainer.removeAllViews();
                        for (int i = 0; i < picUrls.size(); i++) {
                            final String imageUrl = picUrls.get(i);
                            final Uri uri = Uri.parse(imageUrl);
                            PsSimpleDraweeView draweeView = new PsSimpleDraweeView(context);
                            final PsSimpleDraweeView picView = draweeView;
                            picContainer.setOrientation(LinearLayout.VERTICAL);
                            picContainer.addView(picView);
                            picView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent;
                                    String[] split = imageUrl.split("\\.");
                                    String s = split[split.length - 1];
                                    if (s.equals("gif")) {
                                        intent = new Intent(context, PhotoViewerActivity.class);
                                    } else {
                                        intent = new Intent(context, PhotoViewerActivity.class);
                                    }
                                    // Every image URL is passed, along with the tapped one as
                                    // currentURI, so the viewer gets the whole gallery plus the
                                    // one to open.
                                    ArrayList<String> strings = new ArrayList<String>();
                                    strings.addAll(picUrls);
                                    intent.putStringArrayListExtra("pic_list", strings);
                                    intent.putExtra("currentURI", imageUrl);
                                    context.startActivity(intent);
                                }
                            });

                            // imageIndex caches the measured width of an image view; while it is
                            // 0, the image waits for ViewSizeWatcher to report a width before
                            // loading at that size. Once a width is known, later images load
                            // straight at it, so all images share the first measured width.
                            if (imageIndex == 0) {
                                ViewSizeWatcher.observeSize(picView, new ViewSizeWatcher.SizeListener() {
                                    @Override
                                    public void onWidthChanged(int newWith) {
                                        imageIndex = newWith;
                                        picView.loadUriResized(uri, newWith);
                                    }

                                    @Override
                                    public void onHeightChanged(int newHeight) {
                                    }
                                });
                            } else {
                                // Reuses the width recorded by an earlier size callback, with no
                                // need to wait for this view to be measured.
                                picView.loadUriResized(uri, imageIndex);
                            }

                        }
                    }

                    // When getVideos() returns null, the shared videos list and the RecyclerView
                    // keep whatever the previous bind gave them.
                    List<ArticleContentBean.CBean.VideosBean> videosBeen = body.getVideos();
                    if (videosBeen != null) {
                        videos.clear();
                        videos.addAll(videosBeen);
                        setupVideoList(videoList, videos);
                    }

                    // This runs even when nonImDocs is empty, letting the renderer fill the
                    // container from an empty list on each rebind; reflection failures are only
                    // printed.
                    try {
                        docHelper.renderItems(docsContainer, nonImDocs);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A reply row: item_one is hidden, and every field comes from the comment at this
                // position.
                itemOne.setVisibility(View.GONE);
                itemTwo.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);

                String artiterLink2 = comments.get(position).getAutherLink();
                // An empty or null avatar link falls back to one fixed default face image.
                if (!TextUtils.isEmpty(artiterLink2)) {
                    authorUri = Uri.parse(artiterLink2);
                    avatar2.setImageURI(authorUri);
                } else {
                    Uri uri = Uri.parse("http://files.example/el/uc/face/war.jpg");
                    avatar2.setImageURI(uri);
                }


                authorName2.setText(comments.get(position).getAuther());
                roleText2.setText(comments.get(position).getRoleType());

                // The reply time is formatted with the same pattern and time zone as the article
                // time.
                long timStamp = comments.get(position).getRelaytime();
                Date date = new Date(timStamp);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                formattedTime = sdf.format(date);
                replyTimeText.setText(formattedTime);

                replyContentText.setText(comments.get(position).getRelayContent());

                // For example, a reply count of 3 shows "  ·  3条回复" next to the author details.
                timeText2.setText("  " + "·" + "  " + comments.get(position).getReplayCount() + "条回复");

                // A delStatus of exactly 1 is the only value that shows the delete control; the
                // listener below is still attached in both cases.
                if (comments.get(position).getDelStatus() == 1) {
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    deleteText.setVisibility(View.GONE);
                }

                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply id is read when the click happens, not at bind time, so it
                        // follows the comments list current at that moment for the captured
                        // position.
                        final String replyId = comments.get(position).getReplayId() + "";

                        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                        // Touches outside the dialog do not close it, so the only ways out are the
                        // two buttons.
                        dialog.setCanceledOnTouchOutside(false);
                        View view_dl = View.inflate(context, R.layout.dialog_delete_pic, null);
                        Button btn_cancel = (Button) view_dl.findViewById(R.id.btn_cancel);
                        Button btn_ensure = (Button) view_dl.findViewById(R.id.btn_ensure);
                        TextView mes = (TextView) view_dl.findViewById(R.id.tv_mes);
                        mes.setText("确定要删除此评论？");
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        btn_ensure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request runs asynchronously, so the dialog closes before the
                                // server answers; the result is reported later by toast.
                                deleteComment(replyId);
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view_dl);
                        dialog.show();
                        // The dialog width is set after show() to 60% of the display width, e.g.
                        // 1080 px becomes 648 px.
                        Display d = ((WindowManager) activity.getWindowManager()).getDefaultDisplay();
                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                        p.width = (int) (d.getWidth() * 0.6);
                        dialog.getWindow().setAttributes(p);
                    }
                });

            }
        }

    }

    /**
     * Sends the delete as a GET with the project id, ptcode and user id read from SpUtils
     * preferences, plus the reply id and this adapter's titleId.
     */
    private void deleteComment(String replyId) {
        String url = UrlConfig.delCommentUrl;
        final String projectId_send_srv = SpUtils.getString(context, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");

        LogUtil.e("--zz--" + UrlConfig.delCommentUrl + "?" + "&projectId=" + projectId_send_srv
                + "&ptcode=" + ptcode + "&userId=" + userId + "&commentId=" + replyId + "&titleId=" + titleId);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("projectId", projectId_send_srv)
                .addParams("ptcode", ptcode)
                .addParams("userId", userId)
                .addParams("commentId", replyId)
                .addParams("titleId", titleId)
                .build()
                .connTimeOut(15 * 1000)
                .readTimeOut(15 * 1000)
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        String result = (String) response;
                        parseDeleteResult(result, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "删除error", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();

                    }

                    // Success means the JSON "status" value equals the string "SUCCESS"; any other
                    // value shows the failure toast. If the body is not valid JSON or lacks a
                    // status key, a JSONException is thrown, printed, and no toast is shown.
                    public void parseDeleteResult(String result, int id) {
                        LogUtil.e("----zz--adapter" + result + "-------" + System.currentTimeMillis());
                        try {
                            JSONObject obj = new JSONObject(result);
                            Object st = obj.get("status");

                            if (st.equals("SUCCESS")) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                RxBus rxBus = RxBus.getInstance();
                                // The refresh signal is posted only when something is subscribed
                                // to RxBus, so a deleted reply stays on screen until a subscriber
                                // reloads the list.
                                if (rxBus.hasObservers()) {
                                    rxBus.post(new ArticleDetailsActivity.RefreshSignal());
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

    /**
     * 设置视频列表
     */
    private void setupVideoList(RecyclerView videoList, List<ArticleContentBean.CBean.VideosBean> videos) {
        // Each video gets 210 dp of height, and the list is sized to hold all of them at once;
        // e.g. at density 2.0 with 3 videos, 420 px × 3 = 1260 px, rounded up with ceil.
        float videoHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, videoList.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoList.getLayoutParams();
        layoutParams.height = (int) Math.ceil(videoHeight * videos.size());
        videoList.setLayoutParams(layoutParams);
        // A new VideoAdapter is built on every bind of row 0, and it receives the shared videos
        // list rather than a copy.
        VideoAdapter videoAdapter = new VideoAdapter(context, videos);
        videoAdapter.setArticleActivity((ArticleDetailsActivity) activity);
        videoList.setAdapter(videoAdapter);
        videoList.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Undoes the receiver registration from the constructor; the null check only guards the field,
     * and nothing here prevents a second call.
     */
    public void release() {
        if (docHelper != null) {
            docHelper.unregisterDownloadReceiver(context);
        }
    }
}
