/*
 * Shows one article fetched from the server: the request ids come from shared preferences, and the
 * JSON reply is parsed into a NoticeNew that fills the title, date, author, view count and text.
 * Content and attachment image URLs are each downloaded on their own thread and posted to
 * messageHandler, which scales each bitmap to the text width and appends it as a clickable
 * preview. The video ids feed a list in which one shared VideoPlayerView is moved between the
 * clicked row and a full-screen frame as the orientation changes. picUrls, docUrls, videoIds,
 * playingPosition and videoPlayer are the state shared by the callback, the handler and the video
 * listeners.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.VideoAdapter;
import cn.ixvinix.zgpx.bean.NoticeNew;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class SimpleReportDetailActivity extends BaseActivity implements View.OnClickListener  {
    private TextView titleView;
    private TextView timeView;
    private TextView authorView;
    private TextView viewCountView;
    private TextView contentView;
    private LinearLayout picLayout;
    private LinearLayout docPicLayout;
    private RecyclerView videoRecyclerView;
    /**
     * Set by each parsed response; stays null until the first successful reply.
     */
    private NoticeNew notice;
    private LinearLayoutManager layoutManager;
    private VideoAdapter videoAdapter;
    private ScrollView scrollView;

    /**
     * Filled from getAppPic in the response; the handler's arg1 indexes into this list to find the
     * URL to preview.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Only attachments whose filetype is exactly "jpg" or "png" and whose URL is non-null end up
     * here, so an index in this list can differ from the attachment's index in getAppDocs.
     */
    private List<String> docUrls = new ArrayList<>();

    private Dialog loadingDialog;
    private LinearLayout noNetLayout;
    private LinearLayout titleLayout;
    private LinearLayout contentLayout;

    private LinearLayout flashLayout;

    /**
     * Adapter position of the video last clicked; -1 until a row is clicked. It tells the error
     * callback which row to refresh and the orientation code which row gets the player back.
     */
    private int playingPosition = -1;
    private int lastPosition = -1;

    /**
     * Parallel to the adapter positions: the click listener calls get(position) on this list for
     * the clicked row.
     */
    private List<String> videoIds = new ArrayList<>();

    private FrameLayout fullScreenLayout;

    /**
     * Created lazily on the first video click and reused for every later click, so there is at
     * most one player; onDestroy releases it and sets it back to null.
     */
    private VideoPlayerView videoPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // The dialog is dismissed by initViews when offline, by the callback's onError, by
        // parseResponse or by onDestroy.
        loadingDialog = DialogUtils.showLoadingDialog(this);


        LogUtil.e("--------##------SimpleReportDetailActivity-");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);

        initViews(); // 初始化控件
        loadReport();
        bindListeners();
    }

    /**
     * Tapping the title bar closes the screen; tapping the no-network panel retries the load.
     */
    private void bindListeners() {
        titleLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
    }

    /**
     * Must run before loadReport, since the response callback writes into the views found here.
     */
    private void initViews() {

        scrollView = (ScrollView) findViewById(R.id.sv); // 滑动视图
        titleLayout = (LinearLayout) findViewById(R.id.ll_title); // 标题
        titleView = (TextView) findViewById(R.id.tv_title); // 标题
        timeView = (TextView) findViewById(R.id.tv_time); // 时间
        authorView = (TextView) findViewById(R.id.tv_author); // 作者
        viewCountView = (TextView) findViewById(R.id.tv_num); // 阅读量
        contentView = (TextView) findViewById(R.id.tv_content); // 文字内容
        picLayout = (LinearLayout) findViewById(R.id.ll_pic);  // 内容图片
        docPicLayout = (LinearLayout) findViewById(R.id.ll_doc_pic);  // 附件图片
        videoRecyclerView = (RecyclerView) findViewById(R.id.ib_hw_video); // 视频列表
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        fullScreenLayout = (FrameLayout) findViewById(R.id.full_screen);


        // 设置视频线性布局管理器
        layoutManager = new LinearLayoutManager(this);
        // The adapter starts with an empty list; the click listener is attached right after by
        // setupAdapter.
        videoAdapter = new VideoAdapter(this, new ArrayList<>());
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.setAdapter(videoAdapter);
        setupAdapter();

        flashLayout = (LinearLayout) findViewById(R.id.ll_flash);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net); // 无网络布局
        // The request in loadReport is still issued after this; offline it ends in onError, which
        // dismisses the dialog again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noNetLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the project and article ids saved earlier under "nowProjectId" and "noticecid" and
     * sends them with a fixed ptcode; the reply is handled by ReportCallback.
     */
    private void loadReport() {

        String pid = SpUtils.getString(this, "nowProjectId"); // 项目 id
        String ArtId = SpUtils.getString(this, "noticecid"); // 文章 ID
        SpUtils.getString(this, "noticecitytitle");

        OkHttpUtils.get()
                .url(UrlConfig.articleDetailUrl)
                .addParams("pid", pid)
                .addParams("id", ArtId)
                .addParams("ptcode", "37001")
                .build()
                .execute(new ReportCallback());

    }

    /**
     * Retrying from the no-network panel does nothing while the network is still unavailable;
     * otherwise it shows a new loading dialog, requests again and hides the panel. The scroll view
     * is shown again only once parseResponse runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title: // 标题
                finish();
                break;
            case R.id.ll_no_net: // 无网络布局
                if (NetworkUtil.isNetworkAvailable(this)) {
                    loadingDialog = DialogUtils.showLoadingDialog(this);
                    loadReport();

                    noNetLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Receives the article request's result: a reply is parsed and rendered, an error only closes
     * the loading dialog and leaves the current screen as it is.
     */
    public class ReportCallback extends StringCallback{

        @Override
        public void onResponse(String response, int id) {

            parseResponse(response,id);

        }

        @Override
        public void onError(Call call, Exception e, int id) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }

        /**
         * Fills the views from the reply, collects the image and video URLs, then starts one
         * background download per image. Each finished download arrives in messageHandler, so
         * images are appended in the order they finish, not in list order.
         */
        public void parseResponse(String response, int id) {
            LogUtil.e("----response--" + response);
            Gson gson = new Gson();
            notice = gson.fromJson(response, new TypeToken<NoticeNew>() {
            }.getType());

            titleView.setText(notice.getArtTitle());

            // createTime is read as epoch milliseconds and shown as a date only, in the device's
            // default time zone.
            SimpleDateFormat sdf_y_m_d = new SimpleDateFormat("yyyy-MM-dd");
            long times = notice.getCreateTime();

            String time = sdf_y_m_d.format(new Date(times));
            timeView.setText(time);
            authorView.setText(notice.getAuther());
            viewCountView.setText(notice.getViewCount() + "");

            String content= notice.getSysDictCode7();

            // Concatenating the Spanned from Html.fromHtml with "" turns it into a plain String,
            // so the HTML tags are removed and only the text remains, with no styling.
            contentView.setText(Html.fromHtml(content) + "");


            if (notice.getAppPic() != null) { // 文章图片
                for (int i = 0; i < notice.getAppPic().size(); i++) {
                    picUrls.add(notice.getAppPic().get(i));
                    LogUtil.e("--------" + picUrls.get(i));
                }
                LogUtil.e("-----内----picUrl--" + picUrls.size());
            }


            LogUtil.e("-----外----picUrl--" + picUrls.size());

            // The flash banner is shown only when sysDictCode9 equals "0" and hidden when it is
            // null; any other value leaves the visibility set in the layout.
            if (notice.getSysDictCode9() != null) { // 快报
                if (notice.getSysDictCode9().equals("0")) {
                    flashLayout.setVisibility(View.VISIBLE);
                }
            } else {
                flashLayout.setVisibility(View.GONE);
            }

            // The filetype check is case-sensitive, so for example "JPG" or "jpeg" attachments are
            // not collected.
            if (notice.getAppDocs() != null) { // 附件图片
                for (int i = 0; i < notice.getAppDocs().size(); i++) {
                    if (notice.getAppDocs().get(i).getFiletype() != null) {
                        if (notice.getAppDocs().get(i).getFiletype().equals("jpg") || notice.getAppDocs().get(i).getFiletype().equals("png")) {
                            if (notice.getAppDocs().get(i).getUrl() != null) {
                                docUrls.add(notice.getAppDocs().get(i).getUrl());
                            }
                        }
                    }
                }
            }

            // 添加视频地址到列表
            if (notice.getAppVideos() != null) {
                // Keeps the server's order, so adapter position i plays getAppVideos().get(i).
                for (int i = 0; i < notice.getAppVideos().size(); i++) {
                    videoIds.add(notice.getAppVideos().get(i).getVid());
                    LogUtil.e("-----" + videoIds.get(i));
                }
            }

            LogUtil.e("----videoUrl---" + videoIds.size());
            // Each thread blocks in loadImageSync and hands the bitmap to the main-thread handler
            // with what 1 (content image) and arg1 the index into picUrls; a failed load sends a
            // null bitmap, which the handler ignores.
            for (int i = 0; i < picUrls.size(); i++) {
                final int position = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        Bitmap bitmap = imageLoader.loadImageSync(picUrls.get(position));
                        Message msg = Message.obtain();  // 发送接收到的图片资源。
                        msg.obj = bitmap;
                        msg.what = 1;
                        msg.arg1 = position;
                        messageHandler.sendMessage(msg);
                    }
                }).start();
            }

            // Same as the content images, but with what 0 so the handler appends to the attachment
            // layout and reads the preview URL from docUrls.
            for (int i = 0; i < docUrls.size(); i++) {
                final int position = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        Bitmap bitmap = imageLoader.loadImageSync(docUrls.get(position));
                        Message msg = Message.obtain();  // 发送接收到的图片资源。
                        msg.obj = bitmap;
                        msg.what = 0;
                        msg.arg1 = position;
                        messageHandler.sendMessage(msg);
                    }
                }).start();
            }

            // The scroll view, hidden while offline, is made visible here only when a loading
            // dialog exists.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                scrollView.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so handleMessage runs on the main thread and may add views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Attachment image: scaled to contentView's current width with the aspect ratio
                // kept, then appended below earlier ones with a 10 px top margin.
                case 0:
                    final Bitmap bm = (Bitmap) msg.obj; // 子线程加载好的附件图片。
                    if (bm != null) {
                        LogUtil.e("bm:" + bm);
                        LogUtil.e("bm.getWidth():" + bm.getWidth());
                        LogUtil.e("bm.getHeight():" + bm.getHeight());
                        int bm_width = bm.getWidth();
                        int bm_height = bm.getHeight();
                        int docPicLayoutWidth = contentView.getWidth(); // 图片布局的宽。
                        final int index = msg.arg1;
                        // Example: a 400 x 300 bitmap with contentView 1000 px wide gives 300 *
                        // 1000 / 400 = 750 px. The multiplication happens before the division, in
                        // int arithmetic.
                        int docPicLayoutHeight = Math.round(bm_height * docPicLayoutWidth / bm_width); // 图片布局的高。
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(docPicLayoutWidth, docPicLayoutHeight);
                        params.topMargin = 10; // 上边距10像素
                        ImageView docImageView = new ImageView(SimpleReportDetailActivity.this);
                        docImageView.setLayoutParams(params);
                        docImageView.setImageBitmap(bm);
                        // index is captured per image, so each preview opens the URL of its own
                        // attachment in PicYulan.
                        docImageView.setOnClickListener(new View.OnClickListener() { // 点击后进入预览页面
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SimpleReportDetailActivity.this, PicYulan.class);
                                intent.putExtra("url", docUrls.get(index));
                                startActivity(intent);
                            }
                        });
                        docPicLayout.addView(docImageView);
                    }
                    break;
                // Content image: same scaling and preview as case 0, but it reads picUrls and
                // appends to picLayout.
                case 1:
                    final Bitmap bm1 = (Bitmap) msg.obj; // 子线程加载好的内容图片。
                    if (bm1 != null) {
                        LogUtil.e("bm:" + bm1);
                        LogUtil.e("bm.getWidth():" + bm1.getWidth());
                        LogUtil.e("bm.getHeight():" + bm1.getHeight());
                        int bm_width = bm1.getWidth();
                        int bm_height = bm1.getHeight();
                        int picLayoutWidth = contentView.getWidth(); // 图片布局的宽。
                        final int index = msg.arg1;
                        int docPicLayoutHeight = Math.round(bm_height * picLayoutWidth / bm_width); // 图片布局的高。
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picLayoutWidth, docPicLayoutHeight);
                        params.topMargin = 10; // 上边距10像素
                        ImageView docImageView = new ImageView(SimpleReportDetailActivity.this);
                        docImageView.setLayoutParams(params);
                        docImageView.setImageBitmap(bm1);
                        docImageView.setOnClickListener(new View.OnClickListener() { // 点击后进入预览页面
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SimpleReportDetailActivity.this, PicYulan.class);
                                intent.putExtra("url", picUrls.get(index));
                                startActivity(intent);
                            }
                        });
                        picLayout.addView(docImageView);
                    }
                    break;
            }


        }
    };

    /**
     * Connects the video rows to the single shared player: a click loads the chosen video into the
     * player and places it in that row, full screen moves it into fullScreenLayout, and
     * completion, error and info events are handed to the adapter.
     */
    private void setupAdapter() {

        videoAdapter.setListener(new VideoAdapter.VideoActionListener() {
            @Override
            public void onClickVideoAdapterItemListener(int position) {
                // One player is reused for every row; clicking another row loads the new id into
                // it and moves it there.
                if (videoPlayer == null) {
                    videoPlayer = new VideoPlayerView(SimpleReportDetailActivity.this);
                }
                playingPosition = position;
                videoPlayer.setUp(videoIds.get(position));
                // The player is reparented into the row only when the position lies between
                // layoutManager.findFirstVisibleItemPosition() and layoutManager.findLastVisibleItemPosition(), because
                // findViewHolderForAdapterPosition needs a bound row. Otherwise the list is only
                // scrolled, and the player is not attached.
                if (playingPosition <= layoutManager.findLastVisibleItemPosition() && playingPosition >= layoutManager.findFirstVisibleItemPosition()) {
                    //在屏幕中可见
                    View view = videoRecyclerView.findViewHolderForAdapterPosition(position).itemView;
                    FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.layout_video);
                    // Clears the row's frame before adding the player so the frame holds only the
                    // player.
                    videoLayout.removeAllViews();
                    videoLayout.addView(videoPlayer);
                } else {
                    //在屏幕中出现或者消失 不可见
                    videoRecyclerView.smoothScrollToPosition(position);
                }
            }

            @Override
            public void onFullscreenListener(View view) {
                if (videoPlayer != null) {
                    // Acts only when the player is currently attached somewhere; a player not yet
                    // placed in a row is not moved to full screen.
                    ViewGroup rootView = (ViewGroup) videoPlayer.getParent();
                    if (rootView != null) {
                        // Removes every child of the player's current parent, which detaches the
                        // player so it can be added to the full-screen frame.
                        rootView.removeAllViews();
                        fullScreenLayout.addView(videoPlayer);
                        // Rebinds the list rows after the player has been taken out of its row;
                        // the list itself is then hidden behind the full-screen frame.
                        videoAdapter.notifyDataSetChanged(); // 刷新视频列表
                        contentLayout.setVisibility(View.GONE);
                        fullScreenLayout.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Returns the adapter's rows to their idle state once playback ends.
            @Override
            public void onCompletionListener(MediaPlayer mp) {
                videoAdapter.resetPlayState();
            }

            // Besides resetting the state, redraws the row of the video that failed.
            @Override
            public void onErrorListener(MediaPlayer mp, int what, int extra) {
                videoAdapter.resetPlayState();
                videoAdapter.notifyItemChanged(playingPosition);
            }

            // Hands the current player to the adapter on each MediaPlayer info event.
            @Override
            public void onInfoListener(MediaPlayer mp, int what, int extra) {

                if (videoPlayer != null) {
                    videoAdapter.onInfo(videoPlayer);
                }

            }
        });
    }

    /**
     * Moves the player according to the new orientation. Portrait empties the full-screen frame
     * and puts the player back into its row only if that row is on screen. Landscape moves it into
     * the full-screen frame if it has a parent. With no player, the list is just shown again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("bbb", "onConfigurationChanged-------------------------------");
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.handleConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreenLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                fullScreenLayout.removeAllViews();
                if (playingPosition <= layoutManager.findLastVisibleItemPosition() && playingPosition >= layoutManager.findFirstVisibleItemPosition()) {
                    //在屏幕中可见
                    View view = videoRecyclerView.findViewHolderForAdapterPosition(playingPosition).itemView;
                    FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.layout_video);
                    videoLayout.removeAllViews();
                    videoLayout.addView(videoPlayer);
                }
            } else {
                // Same move as the full-screen listener; a player with no parent stays where it
                // is.
                ViewGroup rootView = (ViewGroup) videoPlayer.getParent();
                if (rootView != null) {
                    rootView.removeAllViews();
                    fullScreenLayout.addView(videoPlayer);
                    contentLayout.setVisibility(View.GONE);
                    fullScreenLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // No player exists yet, so only the list is refreshed and the normal content is shown.
            videoAdapter.notifyDataSetChanged();
            contentLayout.setVisibility(View.VISIBLE);
            fullScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back in landscape requests portrait and consumes the key, so the screen stays open; in
     * portrait Back behaves normally.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            //点击了返回键，且是横屏，那么就切成竖直
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Detaches the player from its container, then pauses, stops and releases it and drops the
     * reference. The dialog is dismissed so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            ViewGroup rootView = (ViewGroup) videoPlayer.getParent();
            if (rootView != null) {
                rootView.removeAllViews();
            }
            videoPlayer.pause();
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pauses playback while the screen is not in front; nothing resumes it automatically.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }




}
