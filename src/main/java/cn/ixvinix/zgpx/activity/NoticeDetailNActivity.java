/*
 * Shows one notice in detail. onCreate shows a loading dialog, finds the views and requests the
 * article with ids read through SpUtils. NoticeCallback fills the text views, collects picture
 * URLs, document-image URLs and video ids, and starts one thread per image URL. Each thread loads
 * its bitmap synchronously and posts it to the handler, which adds a scaled, clickable ImageView.
 * A failed request or a missing network shows a retry layout that reloads when clicked.
 * onConfigurationChanged moves videoView between a list item and a full-screen frame, and Back in
 * landscape first returns to portrait.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Handles clicks on the title bar and on the no-network layout through onClick, and keeps the
 * views, the URL lists and the video state as fields shared by the callback and the handler.
 */
public class NoticeDetailNActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        LogUtil.e("----------$$----NoticeDetailNActivity--");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The dialog is shown before the views are looked up, so initViews can dismiss it again
        // when no network is found.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // picUrls must exist before loadNotice, because parseNotice appends to it without creating
        // it.
        picUrls = new ArrayList<String>();

        ButterKnife.bind(this);
        initViews();
        // The request is sent even when initViews has found no network, and its result arrives
        // asynchronously through NoticeCallback.
        loadNotice();
        bindListeners();
    }

    private void bindListeners() {
        titleLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
    }

    /**
     * 初始化所有视图控件
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.sv);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        authorText = (TextView) findViewById(R.id.tv_author);
        viewCountText = (TextView) findViewById(R.id.tv_num);
        contentText = (TextView)findViewById(R.id.tv_content);
        picLayout = (LinearLayout)findViewById(R.id.ll_pic);
        docPicLayout = (LinearLayout)findViewById(R.id.ll_doc_pic);
        videoList = (RecyclerView) findViewById(R.id.ib_hw_video);
        mainLayout = (LinearLayout) findViewById(R.id.ll);
        fullScreenLayout = (FrameLayout) findViewById(R.id.full_screen);
        layoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(layoutManager);
        // The video list starts with an empty item list.
        adapter = new VideoAdapter(this, new ArrayList<>());
        videoList.setAdapter(adapter);
        setAdapterListener();
        flashLayout = (LinearLayout) findViewById(R.id.ll_flash);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        // When offline, the dialog is closed and the retry layout is shown, so tapping it reaches
        // the ll_no_net branch of onClick.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }




    private void loadNotice() {
        // The project id, ptcode and notice id come from values stored earlier under these keys,
        // not from the launching Intent.
        String pid = SpUtils.getString(this,"nowProjectId");
        String ptcode = SpUtils.getString(this, "ptcode");
        String cid = SpUtils.getString(this, "noticecid");
        SpUtils.getString(this,"noticecitytitle");
        // The three stored values go out as the query parameters pid, id and ptcode of a GET
        // request, and the reply is handled by a new NoticeCallback.
        OkHttpUtils.get().url(UrlConfig.articleDetailUrl)
                .addParams("pid", pid)
                .addParams("id", cid)
                .addParams("ptcode", ptcode)
                .build()
                .execute(new NoticeCallback());
    }
    /**
     * Declared as an inner class, so its methods can reach the activity's views, lists and
     * loadingDialog directly.
     */
    public class NoticeCallback extends StringCallback{
        @Override
        public void onResponse(String response, int id) {
            parseNotice(response,id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a failed request the loading dialog is closed and the retry layout is shown.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noNetLayout.setVisibility(View.VISIBLE);
        }
        public void parseNotice(String response, int id) {
            LogUtil.e("----response--" + response);
            Gson gson = new Gson();
            // Gson maps the whole response body onto a single NoticeNew, and every later step
            // reads its getters.
            notice = gson.fromJson(response, new TypeToken<NoticeNew>() {
            }.getType());
            titleText.setText(notice.getArtTitle());
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            // createTime is used as milliseconds since the epoch and is printed as year-month-day
            // in the device's default time zone.
            long lcc = notice.getCreateTime();
            String  date = formatter.format(new Date(lcc));
            timeText.setText(date);

            authorText.setText(notice.getAuther());
            // The string concatenation passes a CharSequence, so setText never takes the count as
            // a resource id.
            viewCountText.setText(notice.getViewCount() + "");

            String html = notice.getSysDictCode7();

            if(html!=null){
                // Prefixing the Spanned result with a string calls toString on it, so the HTML is
                // turned into plain text and all styling spans and links are dropped. A null body
                // clears the view.
                contentText.setText(""+ Html.fromHtml(html));
            }else {
                contentText.setText("");
            }
            // URLs are appended to picUrls in response order. Their index is later used as the
            // message position.
            if (notice.getAppPic() != null) {
                for (int i = 0; i < notice.getAppPic().size(); i++) {
                    picUrls.add(notice.getAppPic().get(i));
                    LogUtil.e("--------" + picUrls.get(i));
                }
                LogUtil.e("-----内----picUrl--" + picUrls.size());
            }
            LogUtil.e("-----外----picUrl--" + picUrls.size());
            // The flash layout is shown only for the value "0". Null hides it, and any other value
            // leaves the visibility the layout defines.
            if(notice.getSysDictCode9() != null) {
                if (notice.getSysDictCode9().equals("0")) {
                    flashLayout.setVisibility(View.VISIBLE);
                }
            }else {
                flashLayout.setVisibility(View.GONE);
            }
            //下载文档上的图片
            if (notice.getAppDocs() != null) {
                for (int i = 0; i < notice.getAppDocs().size(); i++) {
                    if (notice.getAppDocs().get(i).getFiletype() != null) {
                        if (notice.getAppDocs().get(i).getFiletype().equals("jpg")||
                                notice.getAppDocs().get(i).getFiletype().equals("png")) {
                            if (notice.getAppDocs().get(i).getUrl() != null) {
                                docImageUrls.add(notice.getAppDocs().get(i).getUrl());
                            }
                        }
                    }
                }
            }
            // Each video's vid is collected into videoIds in order.
            if(notice.getAppVideos() != null) {
                for (int i = 0; i < notice.getAppVideos().size(); i++) {
                    videoIds.add(notice.getAppVideos().get(i).getVid());
                    LogUtil.e("-----" + videoIds.get(i));
                }
            }
            LogUtil.e("----videoUrl---" + videoIds.size());

            // loadImageSync blocks until the bitmap is loaded, so each URL gets its own background
            // thread. Threads can finish in any order, so the image views appear in completion
            // order. arg1 still carries the list index, so each click opens the right URL.
            for (int i = 0; i < picUrls.size(); i++) {
                final int position = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap is still posted. The handler then skips it, and no view is
                        // added for that URL.
                        Bitmap bm = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(picUrls.get(position));
                        Message msg = Message.obtain();
                        msg.obj = bm;
                        msg.what = 1;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    }
                }).start();
            }

            for (int i = 0; i < docImageUrls.size(); i++) {
                final int position = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bm = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(docImageUrls.get(position));
                        Message msg = Message.obtain();
                        msg.obj = bm;
                        // what 0 marks document images and what 1 marks notice pictures. The
                        // handler uses this to choose the target layout and the URL list.
                        msg.what = 0;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
            // The scroll view is revealed only inside this check, which relies on onCreate or a
            // retry having set loadingDialog.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }
    private TextView titleText;
    private TextView timeText;
    private TextView authorText;
    private TextView viewCountText;
    private TextView contentText;
    private LinearLayout picLayout;
    private LinearLayout docPicLayout;
    /**
     * Created in onCreate and filled by parseNotice. Indexes match the arg1 values posted for what
     * 1.
     */
    private List<String> picUrls;
    /**
     * Filled by parseNotice with jpg and png document URLs. Indexes match the arg1 values posted
     * for what 0.
     */
    private List<String> docImageUrls = new ArrayList<>();
    private LinearLayout flashLayout;
    private LinearLayout titleLayout;
    private NoticeNew notice;
    private Dialog loadingDialog;
    private ScrollView scrollView;
    private LinearLayout noNetLayout;

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_no_net:
                // A retry starts only when the network is available. Otherwise the tap does
                // nothing, and the retry layout stays visible.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // A new dialog is shown for the retry, and parseNotice or onError closes it.
                    loadingDialog = DialogUtils.showLoadingDialog(this);
                    noNetLayout.setVisibility(View.GONE);
                    loadNotice();
                }
                break;
        }
    }
    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main thread. That lets it add views posted by the loader threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final Bitmap bm = (Bitmap) msg.obj;
                    if (bm != null) {
                        LogUtil.e("bm:" + bm);
                        LogUtil.e("bm.getWidth():" + bm.getWidth());
                        LogUtil.e("bm.getHeight():" + bm.getHeight());
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int fw =contentText.getWidth();
                        final int position = msg.arg1;
                        // The height keeps the bitmap's aspect ratio at the content text's current
                        // width, using integer division. For example, an 800x600 bitmap with a
                        // width of 1080 gets a height of 600*1080/800 = 810. If contentText has
                        // not been laid out, its width is 0, and the image gets a size of 0 by 0.
                        int fh = (h * fw) / w;
                        fh = Math.round(fh);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fw, fh);
                        lp.topMargin = 10;
                        ImageView im = new ImageView(NoticeDetailNActivity.this);
                        im.setLayoutParams(lp);
                        im.setImageBitmap(bm);
                        im.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(NoticeDetailNActivity.this,PicYulan.class);
                                // The click opens PicYulan with the document URL at the index the
                                // message carried.
                                intent.putExtra("url",docImageUrls.get(position));
                                startActivity(intent);
                            }
                        });
                        // Views are appended, so each decoded document image adds one more child
                        // to docPicLayout.
                        docPicLayout.addView(im);
                    }
                    break;
                case 1:
                    final Bitmap bm1 = (Bitmap) msg.obj;
                    if (bm1 != null) {
                        LogUtil.e("bm:" + bm1);
                        LogUtil.e("bm.getWidth():" + bm1.getWidth());
                        LogUtil.e("bm.getHeight():" + bm1.getHeight());
                        int w1 = bm1.getWidth();
                        int h1 = bm1.getHeight();
                        int fw1 = contentText.getWidth();
                        final int position = msg.arg1;
                        // Same aspect-ratio scaling as the document-image case, based on the width
                        // of contentText.
                        int fh = (h1 * fw1) / w1;
                        fh = Math.round(fh);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fw1, fh);
                        lp.topMargin = 10;
                        ImageView im1 = new ImageView(NoticeDetailNActivity.this);
                        im1.setLayoutParams(lp);
                        im1.setImageBitmap(bm1);
                        im1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(NoticeDetailNActivity.this,PicYulan.class);
                                intent.putExtra("url",picUrls.get(position));
                                startActivity(intent);
                            }
                        });
                        picLayout.addView(im1);
                    }
                    break;
            }
        }
    };

    /**
     * 设置adapter监听
     */
    private void setAdapterListener() {
        adapter.setListener(new VideoAdapter.VideoActionListener() {
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("bbb", "onConfigurationChanged-------------------------------");
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.handleConfigChange(newConfig);
            // Back in portrait, the full-screen frame is emptied and hidden, and the main layout
            // returns.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreenLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                fullScreenLayout.removeAllViews();
                // videoView is put back into its row only while playingPosition lies between the
                // first and last visible positions. With playingPosition at -1 the check fails
                // whenever the first visible position is 0 or more.
                if (playingPosition <= layoutManager.findLastVisibleItemPosition() && playingPosition >= layoutManager.findFirstVisibleItemPosition()) {
                    FrameLayout layout_video = (FrameLayout) videoList.findViewHolderForAdapterPosition(playingPosition).itemView.findViewById(R.id.layout_video);
                    layout_video.removeAllViews();
                    layout_video.addView(videoView);
                }
            } else {
                // In landscape, videoView is removed from its current parent, which also removes
                // that parent's other children, and is then placed in the full-screen frame.
                // Without a parent, the layouts stay as they are.
                ViewGroup parent = (ViewGroup) videoView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                    fullScreenLayout.addView(videoView);
                    mainLayout.setVisibility(View.GONE);
                    fullScreenLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without a video view, the rows are rebound and the normal layout is shown.
            adapter.notifyDataSetChanged();
            mainLayout.setVisibility(View.VISIBLE);
            fullScreenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In landscape, releasing Back only requests portrait and consumes the event, so the
        // activity stays open. A second press in portrait reaches the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is detached from its parent, stopped, paused and has its progress callbacks
        // removed before the reference is cleared.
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
        // Dismissing the dialog here keeps it from outliving the destroyed activity's window.
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground, not only on destroy.
        if (videoView!=null){
            videoView.stopPlayback();
        }
    }

        private LinearLayout mainLayout;
        private FrameLayout fullScreenLayout;
        private LinearLayoutManager layoutManager;
    private VideoAdapter adapter;
    private RecyclerView videoList;
    /**
     * -1 means no row is playing. onConfigurationChanged compares it with the visible row range.
     */
    private int playingPosition = -1;
    private int  pendingPosition = -1;
    private VideoPlayerView videoView;
    /**
     * Filled by parseNotice with the vid of each video in the notice.
     */
    private List<String> videoIds = new ArrayList<>();

}
