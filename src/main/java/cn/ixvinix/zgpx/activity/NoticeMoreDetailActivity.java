/*
 * Loads one notice article from the server, using the project id, article id and code saved in
 * shared preferences, and shows its title, date, author, view count and text. Image URLs from the
 * response are each fetched on their own background thread. The bitmaps are passed to a
 * main-thread handler, which scales each to the content width and adds it as a tappable view that
 * opens a photo viewer. Configuration changes move the video player between its list row and a
 * full-screen container, and Back in landscape first asks for portrait.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class NoticeMoreDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleView;
    private TextView timeView;
    private TextView authorView;
    private TextView numView;

    private TextView contentView;
    private LinearLayout picLayout;
    private LinearLayout docPicLayout;
    private RecyclerView videoRecycler;
    private LinearLayout titleLayout;
    private LinearLayout flashLayout;
    private LinearLayout noNetLayout;
    private LinearLayout mainLayout;
    private FrameLayout fullScreenLayout;
    private ScrollView scrollView;

    private NoticeNew notice;
    private List<String> picUrls=new ArrayList<>();
    private List<String> docUrls=new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the video row whose player is active; -1 means none, which never falls
     * inside the visible range checked on rotation.
     */
    private int playingPosition = -1;
    private int savedPosition = -1;

    /**
     * Replaced on every retry and dismissed on success, on error, when no network is found at
     * start and on destroy.
     */
    private Dialog loadingDialog;
    private List<String> videoIds = new ArrayList<>();
    private VideoAdapter adapter;
    private VideoPlayerView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // The dialog is shown before the views are found, so initViews can dismiss it at once when
        // there is no network.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);

        initViews();
        // The request is sent even when initViews found no network; a failure then goes to
        // onError, which shows the retry layout again.
        loadData();
        setListeners();
    }

    private void setListeners() {
        titleLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);

    }




    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.sv);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        authorView = (TextView) findViewById(R.id.tv_author);
        numView = (TextView) findViewById(R.id.tv_num);
        contentView = (TextView) findViewById(R.id.tv_content);

        picLayout = (LinearLayout) findViewById(R.id.ll_pic);
        docPicLayout = (LinearLayout) findViewById(R.id.ll_doc_pic);

        videoRecycler = (RecyclerView) findViewById(R.id.ib_hw_video);

        mainLayout = (LinearLayout) findViewById(R.id.ll);

        fullScreenLayout = (FrameLayout) findViewById(R.id.full_screen);

        // The same layout manager is used later to find the first and last visible rows when the
        // player returns from full screen.
        layoutManager = new LinearLayoutManager(this);
        videoRecycler.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; parsing the response fills videoIds but does not
        // pass them to this adapter.
        adapter = new VideoAdapter(this, new ArrayList<>());
        videoRecycler.setAdapter(adapter);
        initAdapterListener();

        flashLayout = (LinearLayout) findViewById(R.id.ll_flash);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);

        // With no network the loading dialog is dropped and the retry layout is shown; tapping it
        // calls onClick.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // All three request values come from shared preferences written elsewhere, so the activity
        // needs no intent extras.
        String projectId = SpUtils.getString(this, "nowProjectId");
        String cid = SpUtils.getString(this, "noticemorecid");
        SpUtils.getString(this, "noticemorecitytitle");
        String ptcode =SpUtils.getString(this,"noticemoreptcode");

        LogUtil.debug("projectId:" + projectId);
        LogUtil.debug("cid:" + cid);
        LogUtil.debug("ptcode:" + ptcode);

        OkHttpUtils.get().url(
               UrlConfig.articleDetailNewUrl)
                .addParams("pid", projectId)
                .addParams("id", cid)
               .addParams("ptcode", ptcode)
                .build().
                execute(new NoticeDetailCallback());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                finish();
                break;
            case R.id.ll_no_net:
                // The retry tap is ignored while the network is still down; otherwise a fresh
                // dialog is shown and the request is repeated.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    loadingDialog = DialogUtils.showLoadingDialog(this);
                    noNetLayout.setVisibility(View.GONE);
                    loadData();
                }
                break;
        }

    }

    public class NoticeDetailCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            // Every successful response goes through parseResponse, which fills the views and
            // starts the image threads.
            parseResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            noNetLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Any exception while parsing or filling views is caught and printed, and the remaining
         * steps are skipped, including dismissing the loading dialog.
         */
        public void parseResponse(final String response, int id) {
            LogUtil.e("----response--" + response);
            try {
                Gson gson = new Gson();
                notice = gson.fromJson(response, new TypeToken<NoticeNew>() {
                }.getType());

                titleView.setText(notice.getArtTitle());

                // createTime is read as epoch milliseconds and printed as a zero-padded
                // year-month-day in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long time = notice.getCreateTime();

                String date = sdf.format(new Date(time));
                timeView.setText(date);
                authorView.setText(notice.getAuther());
                numView.setText(notice.getViewCount() + "");
                String sysDictCode7 = notice.getSysDictCode7();
                if (sysDictCode7 != null) {
                    // Adding an empty string turns the Spanned result into a plain String, so tags
                    // are removed and styling spans are lost.
                    contentView.setText(Html.fromHtml(sysDictCode7) + "");
                }else {
                    contentView.setText("");
                }

                // Null entries are skipped but still logged, so the indexes of picUrls can differ
                // from those of getAppPic.
                if (notice.getAppPic() != null) {
                    for (int i = 0; i < notice.getAppPic().size(); i++) {
                        if (notice.getAppPic().get(i) != null) {
                            picUrls.add(notice.getAppPic().get(i));
                        }
                        LogUtil.e("--------"+notice.getAppPic().get(i));
                    }
                }
                LogUtil.e("---------picUrl--" + picUrls.size());
                // Non-null "0" shows the flash layout, any other non-null value leaves it as it
                // was, and null hides it.
                if (notice.getSysDictCode9()!=null ) {
                    if ( notice.getSysDictCode9().equals("0")) {
                        flashLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    flashLayout.setVisibility(View.GONE);
                }
                if (notice.getAppDocs() != null) {
                    for (int i = 0; i < notice.getAppDocs().size(); i++) {
                        // Only attachments whose file type is exactly "jpg" or "png"
                        // (case-sensitive) and whose URL is not null become images; "JPG" or "pdf"
                        // entries are dropped.
                        if (notice.getAppDocs().get(i).getFiletype() != null) {
                            if (notice.getAppDocs().get(i).getFiletype().equals("jpg") || notice.getAppDocs().get(i).getFiletype().equals("png")) {
                                if (notice.getAppDocs().get(i).getUrl() != null) {
                                    docUrls.add(notice.getAppDocs().get(i).getUrl());
                                }
                            }
                        }
                    }
                }
                LogUtil.e("------附件---picUrl--" + docUrls.size());

                if (notice.getAppVideos() != null) {
                    for (int i = 0; i < notice.getAppVideos().size(); i++) {
                        // Video ids are added without a null check, so videoIds.get(i) matches the
                        // loop index.
                        videoIds.add(notice.getAppVideos().get(i).getVid());
                        LogUtil.e("-----" + videoIds.get(i));
                    }
                }
                LogUtil.e("----videoUrl---" + videoIds.size());


                // Images are loaded off the main thread and added to the layout by the handler
                for (int i = 0; i < picUrls.size(); i++) {
                    final int index = i;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(picUrls.get(index));
                            Message msg = Message.obtain();
                            msg.obj = bitmap;
                            msg.what = 1;
                            msg.arg1 = index;
                            // what=1 marks a picture from picUrls, which the handler adds to
                            // picLayout.
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
                for (int i = 0; i < docUrls.size(); i++) {
                    final int index = i;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(docUrls.get(index));
                            Message msg = Message.obtain();
                            msg.obj = bitmap;
                            // what=0 marks an attachment image from docUrls, which the handler
                            // adds to docPicLayout.
                            msg.what = 0;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // The scroll view is made visible inside the same null check as the dialog
                    // dismissal.
                    scrollView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Made with the no-argument constructor while the activity is built on the main thread, so
     * messages from the loader threads are handled on the main thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final Bitmap bm = (Bitmap) msg.obj;
                    // loadImageSync can give a null bitmap; such a message adds no view.
                    if (bm != null) {
                        LogUtil.e("bm:" + bm);
                        LogUtil.e("bm.getWidth():" + bm.getWidth());
                        LogUtil.e("bm.getHeight():" + bm.getHeight());
                        int bmWidth = bm.getWidth();
                        int bmHeight = bm.getHeight();
                        // Uses the content text view's current width as the target width, so
                        // images match the text column.
                        int viewWidth = contentView.getWidth();
                        final int index = msg.arg1;
                        // The height keeps the bitmap's aspect ratio using integer arithmetic: an
                        // 800x600 bitmap in a 1080-wide view gives 600*1080/800 = 810. The
                        // division truncates before Math.round is applied.
                        int viewHeight = Math.round(bmHeight * viewWidth / bmWidth);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                        lp.topMargin = 20;
                        ImageView imageView = new ImageView(NoticeMoreDetailActivity.this);
                        imageView.setLayoutParams(lp);
                        imageView.setImageBitmap(bm);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(NoticeMoreDetailActivity.this, PhotoViewerActivity.class);
                                // The cast works because docUrls is created as an ArrayList; the
                                // viewer gets the whole list and the URL at this image's index.
                                intent.putStringArrayListExtra("pic_list", (ArrayList<String>) docUrls);
                                intent.putExtra("currentURI", docUrls.get(index));
                                startActivity(intent);
                            }
                        });
                        docPicLayout.addView(imageView);
                    }
                    break;
                case 1:
                    final Bitmap bm1 = (Bitmap) msg.obj;
                    if (bm1 != null) {
                        LogUtil.e("bm:" + bm1);
                        LogUtil.e("bm.getWidth():" + bm1.getWidth());
                        LogUtil.e("bm.getHeight():" + bm1.getHeight());
                        int bmWidth = bm1.getWidth();
                        int bmHeight = bm1.getHeight();
                        int viewWidth = contentView.getWidth();
                        final int index = msg.arg1;
                        int viewHeight = Math.round(bmHeight * viewWidth / bmWidth);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                        lp.topMargin = 20;
                        ImageView imageView = new ImageView(NoticeMoreDetailActivity.this);
                        imageView.setLayoutParams(lp);
                        imageView.setImageBitmap(bm1);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(NoticeMoreDetailActivity.this, PhotoViewerActivity.class);
                                // Same as the attachment case, but the viewer opens picUrls at the
                                // index sent from the loader thread.
                                intent.putStringArrayListExtra("pic_list", (ArrayList<String>) picUrls);
                                intent.putExtra("currentURI", picUrls.get(index));
                                startActivity(intent);
                            }
                        });
                        picLayout.addView(imageView);
                    }
                    break;
            }
        }

    };


    private void initAdapterListener() {
        // Registers a listener that overrides nothing.
        adapter.setListener(new VideoAdapter.VideoActionListener() {
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.e("bbb", "onConfigurationChanged-------------------------------");
        // The player is moved only when one exists; without it the list is redrawn and the main
        // layout is shown.
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.handleConfigChange(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreenLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                // The full-screen container is emptied before the player is placed back into a
                // list row, so the player does not end up with two parents.
                fullScreenLayout.removeAllViews();
                // Move the player back into its list item if that item is still visible
                if (playingPosition <= layoutManager.findLastVisibleItemPosition() && playingPosition >= layoutManager.findFirstVisibleItemPosition()) {
                    RecyclerView.ViewHolder viewHolder = videoRecycler.findViewHolderForAdapterPosition(playingPosition);
                    FrameLayout s = (FrameLayout) viewHolder.itemView.findViewById(R.id.layout_video);
                    s.removeAllViews();
                    s.addView(videoView);
                }


            } else {
                // The player must be detached from its current parent before it can be added to
                // the full-screen container. If it has no parent, nothing changes and the main
                // layout stays visible.
                ViewGroup vp = (ViewGroup) videoView.getParent();
                if (vp != null) {
                    vp.removeAllViews();
                    fullScreenLayout.addView(videoView);
                    mainLayout.setVisibility(View.GONE);
                    fullScreenLayout.setVisibility(View.VISIBLE);

                }
            }
        } else {
            adapter.notifyDataSetChanged();
            mainLayout.setVisibility(View.VISIBLE);
            fullScreenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In landscape, Back asks for portrait and consumes the event, so the first press leaves
        // full screen rather than closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog belongs to this activity's window, so it is dismissed here to avoid leaking
        // the window once the activity is gone.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground; resuming does not restart
        // it.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
