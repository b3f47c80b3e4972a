/*
 * Shows one notice in detail: title, date, author, view count, text and pictures, plus a video
 * list whose player view can be moved into a full-screen container. onCreate finds the views,
 * requests the detail using the notice id saved in preferences, and makes the title bar close the
 * screen. DetailCallback fills the text views from the parsed response, collects picture URLs and
 * video ids, and starts one background thread per picture. Each thread posts its bitmap to the
 * handler, which scales it to the content width and appends it below the text. The configuration,
 * back-key and lifecycle methods move, stop and release the player view when one is set.
 */
package cn.ixvinix.zgpx.activity;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.VideoAdapter;
import cn.ixvinix.zgpx.bean.NoticeNew;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/*
* 资讯
* with 全屏播放视频
* */

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvAuthor;
    private TextView tvNum;
    private TextView tvContent;
    private LinearLayout llPic;
    private RecyclerView hwVideoList;
    private LinearLayout llContainer;
    private FrameLayout fullScreen;
    /**
     * parseDetail fills this list; the handler looks up a tapped picture's URL here by the index
     * carried in the message.
     */
    private List<String> picUrls = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private VideoAdapter videoAdapter;
    /**
     * -1 means no row is playing; the value is compared with the visible range when the screen
     * returns to portrait.
     */
    private int playingPosition = -1;
    private int lastPosition = -1;

    private LinearLayout llTitle;
    private List<String> videoIds = new ArrayList<>();
    private VideoPlayerView videoView;
    private LinearLayout llFlash;
    private NoticeNew notice;
    /**
     * Created during activity construction on the main thread, so messages posted from the loader
     * threads are handled on that thread, where views may be added.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final Bitmap bm = (Bitmap) msg.obj;
                    if (bm != null) {
                        LogUtil.error("bm:" + bm);
                        LogUtil.error("bm.getWidth():" + bm.getWidth());
                        LogUtil.error("bm.getHeight():" + bm.getHeight());
                        // Bitmaps arrive in whatever order the threads finish, so pictures are
                        // appended in load order rather than index order; arg1 keeps each picture
                        // linked to its URL.
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int contentWidth = tvContent.getWidth();
                        final int position = msg.arg1;
                        // Width is set to the content width and height is scaled by the same ratio
                        // in integer arithmetic, so the division truncates before Math.round is
                        // applied. Example: an 800x600 bitmap in a 400 px wide text view gives
                        // 600*400/800 = 300 px.
                        int scaledHeight = Math.round(h * contentWidth / w);
                        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(contentWidth, scaledHeight);
                        params0.topMargin = 10;
                        ImageView imageView = new ImageView(NoticeDetailActivity.this);
                        imageView.setLayoutParams(params0);
                        imageView.setImageBitmap(bm);
                        // Tapping a picture opens PicYulan with that picture's URL.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NoticeDetailActivity.this, PicYulan.class);
                                intent.putExtra("url", picUrls.get(position));
                                NoticeDetailActivity.this.startActivity(intent);
                            }
                        });
                        llPic.addView(imageView);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        LogUtil.error("----------$$----NoticeDetailActivity--");

        Window window = getWindow();
        // The translucent status flag lets the layout draw beneath the system status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ButterKnife.bind(this);

        initView();
        // The views filled by the response are found in initView, which runs before the request is
        // sent.
        loadDetail();
        initListener();
    }

    private void initListener() {
        llTitle.setOnClickListener(this);

    }

    private void loadDetail() {
        String projectId = SpUtils.get(this, "nowProjectId");
        // The list screen writes this key when an item is tapped. Only the project id and this id
        // go into the request.
        String noticecid = SpUtils.get(this, "noticecid");
        String noticecitytitle = SpUtils.get(this, "noticecitytitle");
        OkHttpUtils.get()
                .url(UrlConfig.articleDetailUrl)
                .addParams("pid", projectId)
                .addParams("id", noticecid)
                .addParams("ptcode", "37004")
                .build()
                .execute(new DetailCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    private void initView() {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llPic = (LinearLayout) findViewById(R.id.ll_pic);
        hwVideoList = (RecyclerView) findViewById(R.id.ib_hw_video);
        llContainer = (LinearLayout) findViewById(R.id.ll);
        fullScreen = (FrameLayout) findViewById(R.id.full_screen);

        layoutManager = new LinearLayoutManager(this);
        hwVideoList.setLayoutManager(layoutManager);
        // The adapter starts with an empty list.
        videoAdapter = new VideoAdapter(this, new ArrayList<>());
        hwVideoList.setAdapter(videoAdapter);
        initVideoListener();

        llFlash = (LinearLayout) findViewById(R.id.ll_flash);

    }

    private void initVideoListener() {
        videoAdapter.setListener(new VideoAdapter.VideoActionListener() {
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("bbb", "onConfigurationChanged-------------------------------");
        super.onConfigurationChanged(newConfig);

        // Without a player view the screen returns to the normal layout and redraws the video
        // rows.
        if (videoView != null) {
            videoView.handleConfigChange(newConfig);
            // Back in portrait the player leaves the full-screen frame and returns to its row.
            // This only happens if that row is on screen, because findViewHolderForAdapterPosition
            // returns no holder for rows that are not laid out.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreen.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                fullScreen.removeAllViews();

                if (playingPosition <= layoutManager.findLastVisibleItemPosition()
                        && playingPosition >= layoutManager.findFirstVisibleItemPosition()) {
                    RecyclerView.ViewHolder itemViewHolder = hwVideoList.findViewHolderForAdapterPosition(playingPosition);
                    FrameLayout layoutVideo = (FrameLayout) itemViewHolder.itemView.findViewById(R.id.layout_video);
                    layoutVideo.removeAllViews();
                    layoutVideo.addView(videoView);
                }
            } else {
                // In landscape the player's current container is emptied entirely. The player is
                // then placed in the full-screen frame and the normal content is hidden. A player
                // with no parent is left where it is.
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                    fullScreen.addView(videoView);
                    llContainer.setVisibility(View.GONE);
                    fullScreen.setVisibility(View.VISIBLE);
                }
            }
        } else {
            videoAdapter.notifyDataSetChanged();
            llContainer.setVisibility(View.VISIBLE);
            fullScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In landscape the back key only forces portrait and consumes the event; a press in
        // portrait goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时按返回键先切回竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is detached, stopped, paused and has its progress callbacks removed before
        // the field is cleared, so no pending updates reach it after the activity is gone.
        if (videoView != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoView.stopPlayback();
            videoView.onActivityPause();
            videoView.removeProgressCallbacks();
            videoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Playback stops whenever the screen leaves the foreground; nothing in this class
            // resumes it.
            videoView.stopPlayback();
        }
    }

    public class DetailCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            parseDetail(response, id);
        }

        public void parseDetail(String response, int id) {
            LogUtil.error("----response--" + response);
            Gson gson = new Gson();
            // The whole response body, not a nested field, is mapped to NoticeNew.
            notice = gson.fromJson(response, new TypeToken<NoticeNew>() {
            }.getType());
            tvTitle.setText(notice.getArtTitle());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long createTime = notice.getCreateTime();
            // createTime is taken as epoch milliseconds and shown as a date in the device's time
            // zone; for example, 0 shows as 1970-01-01 in UTC.
            String format = simpleDateFormat.format(new Date(createTime));
            tvTime.setText(format);
            tvAuthor.setText(notice.getAuther());
            tvNum.setText(notice.getViewCount() + "");
            String sysDictCode7 = notice.getSysDictCode7();
            if (sysDictCode7 != null) {
                // Concatenating with an empty string turns the parsed HTML into plain text, so the
                // tags are removed and their styling is not kept.
                tvContent.setText(Html.fromHtml(sysDictCode7) + "");
            } else {
                tvContent.setText("");
            }

            if (notice.getAppPic() != null) {
                for (int i = 0; i < notice.getAppPic().size(); i++) {
                    // URLs are appended to picUrls, so a second response would add to the list
                    // left by the first.
                    picUrls.add(notice.getAppPic().get(i));
                    LogUtil.error("--------" + picUrls.get(i));
                }
                LogUtil.error("-----内----picUrl--" + picUrls.size());
            }
            LogUtil.error("-----外----picUrl--" + picUrls.size());
            if (notice.getSysDictCode9() != null) {
                // Only the value 0 shows the flash section. Any other non-null value leaves its
                // visibility unchanged, and null hides it.
                if (notice.getSysDictCode9().equals("0")) {
                    llFlash.setVisibility(View.VISIBLE);
                }
            } else {
                llFlash.setVisibility(View.GONE);
            }

            if (notice.getAppDocs() != null) {

            }

            if (notice.getAppVideos() != null) {
                for (int i = 0; i < notice.getAppVideos().size(); i++) {
                    videoIds.add(notice.getAppVideos().get(i).getVid());
                    LogUtil.error("-----" + videoIds.get(i));
                }
            }

            LogUtil.error("----videoUrl---" + videoIds.size());

            // 在子线程中加载图片，加载完成后交给handler添加到页面
            for (int i = 0; i < picUrls.size(); i++) {
                // The loop index is copied into a final local so each thread keeps its own picture
                // index.
                final int w = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(picUrls.get(w));
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = 1;
                        msg.arg1 = w;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }
}
