/*
 * Shows the detail of one notice. On creation it reads the project and notice ids from shared
 * preferences, fetches the article with an OkHttp GET, parses the JSON into a NoticeNew with Gson
 * and fills the header and body text views. Each notice picture URL and each jpg or png attachment
 * URL is loaded on its own background thread, and the bitmaps go to a main-thread Handler that
 * builds scaled ImageViews which open PicYulan on tap. A loading dialog and a no-network panel,
 * both held as fields, switch between the content scroll view and a retry control. Orientation
 * changes move a VideoPlayerView between its list row and a full-screen container, and pause and
 * destroy stop its playback.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.adapter.VideoAdapter;
import cn.ixvinix.zgpx.bean.NoticeNew;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 公告公示的详情
 */
public class NoticeDetailActivityNew extends BaseActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvAuthor;
    private TextView tvNum;
    private TextView tvContent;
    private LinearLayout llPic;
    private RecyclerView hwVideoList;
    private LinearLayout llFlash;
    private NoticeNew notice;
    /**
     * URLs of the notice's own pictures; the arg1 of a what=1 message indexes this list.
     */
    private List<String> picUrls;
    private LinearLayout llMain;
    private FrameLayout fullScreen;
    private LinearLayoutManager layoutManager;
    private VideoAdapter adapter;
    private VideoPlayerView videoView;
    private LinearLayout llNoNet;
    private ScrollView scrollView;
    private Dialog loadingDialog;
    private LinearLayout llDocPic;//附件图片的---每个图片下放着一个imageview

    /**
     * URLs of attachments whose filetype is jpg or png; the arg1 of a what=0 message indexes this
     * list, and these images are shown in llDocPic.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * -1 means no row; the orientation code puts the player back into its row only when this index
     * is on screen.
     */
    private int playingPosition = -1;//记录正在播放的视频列表索引

    private int stopPosition = -1;

    private List<String> videoUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice_detail_new);
        LogUtil.e("----------$$----NoticeDetailActivityNew--");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Created before initViews so the offline check there can dismiss it, and before
        // loadNotice, whose callbacks also dismiss it.
        loadingDialog = DialogUtils.createLoadingDialog(this);
        picUrls = new ArrayList<>();
        initViews();
        loadNotice();
        bindListeners();
    }

    private void bindListeners() {
        llTitle.setOnClickListener(this);
        llNoNet.setOnClickListener(this);
    }

    /**
     * Bound to the thread that builds the activity, so download threads post bitmaps here and
     * every view change runs on the UI thread. The what field picks the target: 0 adds to llDocPic
     * using imageUrls, 1 adds to llPic using picUrls. arg1 is the list index and obj is the
     * bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {//加载doc图片
                    Bitmap bm = (Bitmap) msg.obj;
                    // A null bitmap means the load failed; the message is then dropped and no view
                    // is added.
                    if (bm != null) {
                        LogUtil.e("bm:" + bm);
                        LogUtil.e("bm.getWidth():" + bm.getWidth());
                        LogUtil.e("bm.getHeight():" + bm.getHeight());
                        int w = bm.getWidth();
                        int h = bm.getHeight();

                        int df = tvContent.getWidth();


                        final int position = msg.arg1;//获得在画廊中是第几个position

                        // The height keeps the aspect ratio at the content width and is computed
                        // in integer arithmetic, so the quotient is truncated. An 800x600 bitmap
                        // with df 1080 gives 600*1080/800 = 810; a 1000x333 bitmap gives
                        // 359640/1000 = 359.
                        int dh = Math.round((h * df) / w);
                        //	 h/dh = w/df
                        //dh = (h *df)/w

                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(df, dh);

                        imageParams.topMargin = 10;

                        ImageView iv = new ImageView(NoticeDetailActivityNew.this);
                        iv.setLayoutParams(imageParams);

                        iv.setImageBitmap(bm);//设置图片，把本地图片直接添加的--linearlayout中

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(NoticeDetailActivityNew.this, PicYulan.class);
                                // position is final and captured per view, so each tap opens the
                                // URL this bitmap was loaded from.
                                mIntent.putExtra("url", imageUrls.get(position));//给个传的值
                                startActivity(mIntent);
                            }

                        });


                        // Views are appended as downloads finish, so their order follows arrival,
                        // not list index.
                        llDocPic.addView(iv);

                    }

                    break;
                }

                case 1: {


                    Bitmap bms = (Bitmap) msg.obj;
                    if (bms != null) {
                        LogUtil.e("bm:" + bms);
                        LogUtil.e("bm.getWidth():" + bms.getWidth());
                        LogUtil.e("bm.getHeight():" + bms.getHeight());
                        int w = bms.getWidth();
                        int h = bms.getHeight();

                        int df = tvContent.getWidth();


                        final int position = msg.arg1;//获得在画廊中是第几个position

                        // Same scaling as the attachment case: a 640x480 bitmap at df 720 gives
                        // 480*720/640 = 540.
                        int dh = Math.round((h * df) / w);
                        //	 h/dh = w/df
                        //dh = (h *df)/w

                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(df, dh);

                        imageParams.topMargin = 10;

                        ImageView iv = new ImageView(NoticeDetailActivityNew.this);
                        iv.setLayoutParams(imageParams);

                        iv.setImageBitmap(bms);//设置图片，把本地图片直接添加的--linearlayout中

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(NoticeDetailActivityNew.this, PicYulan.class);
                                mIntent.putExtra("url", picUrls.get(position));//给个传的值
                                startActivity(mIntent);
                            }

                        });


                        // Notice pictures go to llPic, kept apart from the attachment images in
                        // llDocPic.
                        llPic.addView(iv);

                    }
                    break;
                }

            }
        }
    };


    /**
     * Sends pid, id and ptcode as query parameters. Image downloads start only inside the success
     * callback, so nothing loads before the notice arrives.
     */
    private void loadNotice() {
        String nowProjectId = SpUtils.getString(this, "nowProjectId");

        String noticeId = SpUtils.getString(this, "noticemorecid");

        String title = SpUtils.getString(this, "noticemorecitytitle");

        String ptcode = SpUtils.getString(this, "noticemoreptcode");

        OkHttpUtils
                .get()
                .url(UrlConfig.articleDetailNewUrl)

                .addParams("pid", nowProjectId)
                .addParams("id", noticeId)
                .addParams("ptcode", ptcode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the dialog is closed and the no-network panel is shown.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        llNoNet.setVisibility(View.VISIBLE);

                    }

                    public void parseResponse(String response, int id) {

                        LogUtil.e("----response--" + response);

                        Gson gson = new Gson();
                        Type type = new TypeToken<NoticeNew>() {
                        }.getType();
                        // Stored in the field so the rest of the callback works from the same
                        // parsed notice.
                        notice = gson.fromJson(response, type);

                        tvTitle.setText(notice.getArtTitle());

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        long createTime = notice.getCreateTime();
                        // createTime is read as epoch milliseconds and shown as a day in the
                        // device's default time zone.
                        String format = simpleDateFormat.format(new Date(createTime));
                        tvTime.setText(format);


                        tvAuthor.setText(notice.getAuther());
                        tvNum.setText(notice.getViewCount() + "");
                        if (notice.getSysDictCode7() != null) {
                            // Html.fromHtml parses the markup, but concatenating with an empty
                            // string turns the Spanned into a plain String, so links and styling
                            // are not kept.
                            tvContent.setText(Html.fromHtml(notice.getSysDictCode7()) + "");
                        } else {
                            tvContent.setText("");
                        }


                        if (notice.getAppPic() != null) {

                            for (int i = 0; i < notice.getAppPic().size(); i++) {
                                picUrls.add(notice.getAppPic().get(i));

                                LogUtil.e("--------" + picUrls.get(i));
                            }
                            LogUtil.e("-----内----picUrl--" + picUrls.size());
                        }

                        // Three outcomes: a null code hides the flash row, "0" shows it, and any
                        // other value leaves the visibility the layout set.
                        if (notice.getSysDictCode9() != null) {

                            if (notice.getSysDictCode9().equals("0")) {
                                llFlash.setVisibility(View.VISIBLE);//判断是不是flash类型
                            }
                        } else {
                            llFlash.setVisibility(View.GONE);//判断是不是flash类型
                        }


                        if (notice.getAppDocs() != null) {
                            for (int i = 0; i < notice.getAppDocs().size(); i++) {
                                // Only a filetype of exactly jpg or png, compared
                                // case-sensitively, counts as an image; every other attachment is
                                // skipped here.
                                if (notice.getAppDocs().get(i).getFiletype() != null && (notice.getAppDocs().get(i).getFiletype().equals("jpg") || notice.getAppDocs().get(i).getFiletype().equals("png"))) {
                                    if (notice.getAppDocs().get(i).getUrl() != null) {
                                        imageUrls.add(notice.getAppDocs().get(i).getUrl());
                                    }
                                }
                            }
                        }

                        if (notice.getAppVideos() != null) {//附件视频

                            for (int i = 0; i < notice.getAppVideos().size(); i++) {

                                // One entry per video, holding its vid value.
                                videoUrls.add(notice.getAppVideos().get(i).getVid());

                                LogUtil.e("-----" + videoUrls.get(i));

                            }

                        }


                        LogUtil.e("----videoUrl---" + videoUrls.size());

                        //根据链接，开单独线程下载
                        for (int i = 0; i < picUrls.size(); i++) {
                            final int index = i;
                            // Each URL gets its own thread. loadImageSync blocks until the bitmap
                            // is decoded or fails, which is why it runs off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bm = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(picUrls.get(index));

                                    Message msg = Message.obtain();
                                    msg.obj = bm;
                                    msg.what = 1;
                                    // arg1 carries the index so the handler can look up the URL
                                    // again when the image is tapped.
                                    msg.arg1 = index;
                                    handler.sendMessage(msg);
                                }
                            }).start();
                        }
                        for (int i = 0; i < imageUrls.size(); i++) {
                            final int index = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bm = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imageUrls.get(index));

                                    Message msg = Message.obtain();
                                    msg.obj = bm;
                                    msg.what = 0;
                                    msg.arg1 = index;
                                    handler.sendMessage(msg);
                                }
                            }).start();
                        }
                        // loadingDialog is assigned in onCreate before any load, so the content
                        // is revealed here whenever parsing reaches this point.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            // The scroll view becomes visible only on this success path; onError
                            // leaves it as it was and shows the no-network panel.
                            scrollView.setVisibility(View.VISIBLE);
                        }

                    }

                });
    }


    /**
     * Looks up the views, gives the video list a vertical LinearLayoutManager and an adapter that
     * starts with an empty list, then checks connectivity.
     */
    private void initViews() {

        scrollView = (ScrollView) findViewById(R.id.sv);

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llPic = (LinearLayout) findViewById(R.id.ll_pic);
        llDocPic = (LinearLayout) findViewById(R.id.ll_doc_pic);
        hwVideoList = (RecyclerView) findViewById(R.id.ib_hw_video);
        llMain = (LinearLayout) findViewById(R.id.ll);
        fullScreen = (FrameLayout) findViewById(R.id.full_screen);
        layoutManager = new LinearLayoutManager(this);
        hwVideoList.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(this, new ArrayList<>());
        hwVideoList.setAdapter(adapter);
        initAdapter();

        llFlash = (LinearLayout) findViewById(R.id.ll_flash);
        llNoNet = (LinearLayout) findViewById(R.id.ll_no_net);

        // This check runs before the first request; loadNotice still runs afterwards and its
        // onError closes the dialog and shows the panel if the call fails.
        if (!NetworkUtil.isNetworkAvailable(NoticeDetailActivityNew.this)) {//没有网络的情况
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Hiding the scroll view leaves the no-network panel as the only content until a retry
            // succeeds, because only parseResponse makes the scroll view visible again.
            scrollView.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);

        }

    }

    private void initAdapter() {
        adapter.setListener(new VideoAdapter.VideoActionListener() {

        });
    }


    @Override
    public void onClick(View v) {
        // Tapping the title bar closes the screen. Tapping the no-network panel retries only when
        // a connection is available; otherwise the tap does nothing.
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_no_net:
                if (NetworkUtil.isNetworkAvailable(NoticeDetailActivityNew.this)) {
                    // A new dialog is created for the retry, since the earlier one was dismissed
                    // when the panel appeared.
                    loadingDialog = DialogUtils.createLoadingDialog(this);
                    loadNotice();
                    llNoNet.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Called instead of recreating the activity when the activity handles the orientation change
     * itself. With a player, portrait returns it to its list row and landscape moves it into
     * fullScreen; without one, the list is refreshed and the main layout is shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("bbb", "onConfigurationChanged-------------------------------");
        super.onConfigurationChanged(newConfig);

        if (videoView != null) {
            videoView.handleConfigChange(newConfig);

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreen.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                fullScreen.removeAllViews();

                // 正在播放的条目可见时，把播放器放回列表中
                if (playingPosition <= layoutManager.findLastVisibleItemPosition()) {
                    // Both bounds must hold. With first 2 and last 5, position 3 puts the player
                    // back in its row, while 6, or the initial -1, leaves it detached.
                    if (playingPosition >= layoutManager.findFirstVisibleItemPosition()) {
                        FrameLayout frameLayout = (FrameLayout) hwVideoList.findViewHolderForAdapterPosition(playingPosition).itemView.findViewById(R.id.layout_video);
                        // The row's container is emptied first so that it holds only the player.
                        frameLayout.removeAllViews();
                        frameLayout.addView(videoView);
                    }
                }
            } else {
                ViewGroup viewGroup = (ViewGroup) videoView.getParent();
                // With no parent, nothing moves and the layout stays as it was.
                if (viewGroup != null) {
                    //防止重复添加View
                    viewGroup.removeAllViews();
                    // removeAllViews on the parent empties that whole container, not just the
                    // player, before the player moves into fullScreen.
                    fullScreen.addView(videoView);
                    llMain.setVisibility(View.GONE);
                    fullScreen.setVisibility(View.VISIBLE);
                }
            }

        } else {
            adapter.notifyDataSetChanged();
            llMain.setVisibility(View.VISIBLE);
            fullScreen.setVisibility(View.GONE);

        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //在横屏时，按返回键显示竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Back in landscape forces portrait and returns true, consuming the key so the
            // activity is not closed; any other key goes to default handling.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is detached from its parent, stopped, paused and stripped of its progress
        // callbacks before the reference is cleared.
        if (videoView != null) {
            final ViewGroup viewGroup = (ViewGroup) videoView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }

            videoView.stopPlayback();
            videoView.onActivityPause();
            videoView.removeProgressCallbacks();
            videoView = null;
        }

        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Playback is stopped on every pause, not only when the activity finishes.
        if (videoView != null) {
            videoView.stopPlayback();//点返回键，点回到首页，不再播放
        }
    }


}
