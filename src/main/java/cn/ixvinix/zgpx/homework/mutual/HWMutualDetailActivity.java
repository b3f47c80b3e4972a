/*
 * Shows one peer-review entry for a homework task. The author header comes from the list item
 * passed in the intent. The detail fetched from the server supplies HTML text, a vertical column
 * of pictures and a list of videos. A single VideoPlayerLayout moves between the selected video's
 * row and a full-screen frame as the orientation changes, and it is stopped on pause and released
 * on destroy. onCreate binds views and reads the extras, then sets up the adapter and player
 * before starting the request, so the views exist when showDetail runs.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.VideoPlayerLayout;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.adapter.homework.VideoAdapter;
import cn.ixvinix.zgpx.bean.homework.MutualDetail;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HWMutualDetailActivity extends BaseActivity {

    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.sdv_image)
    SimpleDraweeView image;
    @Bind(R.id.tv_task_name)
    TextView tv_name;
    @Bind(R.id.tv_task_time)
    TextView tv_time;
    @Bind(R.id.tv_task_type)
    TextView tv_type;
    @Bind(R.id.tv_task_content)
    TextView tv_content;
    @Bind(R.id.ll_task_pic)
    LinearLayout ll_task_pic;
    @Bind(R.id.rv_task_video)
    RecyclerView rcy_task_video;
    @Bind(R.id.full_screen)
    FrameLayout fullScreen;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.sl_all)
    ScrollView sl_all;
    @Bind(R.id.ll_task_flash)
    LinearLayout ll_flash;
    private VideoPlayerLayout videoPlayer;
    private VideoAdapter taskVideoAdapter;
    /**
     * Holds picture URLs, those from image-type documents first and then content pictures. The
     * photo viewer gets a copy in this order.
     */
    private List<String> picList;
    /**
     * Holds the measured width of a picture view. It is 0 until a width has been recorded.
     */
    private int playPosition;
    private MutualList.CListBean mutualItem;
    private int taskId;
    private int userTaskId;
    /**
     * Set to this activity in onCreate and used wherever a Context is needed.
     */
    private Context context11;
    private List<String> videoIds = new ArrayList<>();
    /**
     * Adapter position of the row holding the player, -1 until a video is selected. Used to put
     * the player back in portrait.
     */
    private int videoIndex = -1;
    private int selectedIndex = -1;
    /**
     * Kept as a field so onConfigurationChanged can ask which rows are visible.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwmutual_detail);
        ButterKnife.bind(this);
        // mutualItem is null when the extra is absent, and showDetail then skips the header.
        mutualItem = getIntent().getParcelableExtra("item");
        // Both ids default to 0 when missing and are sent unchanged as request parameters.
        taskId = getIntent().getIntExtra("taskId", 0);
        userTaskId = getIntent().getIntExtra("userTaskId", 0);
        picList = new ArrayList<>();
        context11 = HWMutualDetailActivity.this;

        initViews();
        // Must come after initViews, because showDetail fills taskVideoAdapter.
        loadDetail();
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        rcy_task_video.setLayoutManager(layoutManager);
        taskVideoAdapter = new VideoAdapter(context11);
        rcy_task_video.setAdapter(taskVideoAdapter);
        // The player is created here but is attached to a row only when a video is selected.
        videoPlayer = new VideoPlayerLayout(context11);
        setupVideoClickListener();
    }

    private void loadDetail() {
        ApiService service1 = RetrofitClient.createLoggedApi(ApiService.class,UrlConfig.serverBaseUrl, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        Map<String, String> params = new HashMap<>();
        // userTaskId is sent under the key id, alongside taskId and the values read through
        // SpUtils.
        params.put("id", userTaskId + "");
        params.put("projectId", SpUtils.getString(context11, "nowProjectId"));
        params.put("ptcode", SpUtils.getString(context11, "ptcode"));
        params.put("taskId", taskId + "");
        // The request runs on a new thread and is observed on the main thread, so showDetail can
        // touch views. Errors are only printed and the screen stays as it is.
        service1.getPeerReviewDetail("v339", params).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                deliverDetail((MutualDetail) o);
            }

            private void deliverDetail(MutualDetail detail) {

                LogUtil.e("---zzz--" + detail.toString());
                if (detail != null) {
                    showDetail(detail);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showDetail(MutualDetail detail) {
        // The scroll container is shown as soon as any response arrives, even one without a
        // SUCCESS status.
        sl_all.setVisibility(View.VISIBLE);
        if (detail.getStatus().equals("SUCCESS")) {
            if (detail.getC().getUsertask() != null) {

            }
        }
        // The header comes from the intent item rather than from the response, and it is filled
        // whatever the status.
        if (mutualItem != null) {
            if (mutualItem.getAutherLink() != null) {
                image.setImageURI(Uri.parse(mutualItem.getAutherLink()));
            }
            tv_name.setText(mutualItem.getAuther());
            tv_type.setText("学员");
            // A non-positive update time hides the time view instead of showing a formatted date.
            if (mutualItem.getUpdateDate() > 0) {
                tv_time.setText(CommonUtils.formatDate(mutualItem.getUpdateDate(), "yyyy.MM.dd HH:mm"));
            } else {
                tv_time.setVisibility(View.GONE);
            }
        }
        // Everything below needs a SUCCESS status, a c object and a usertask; without them only
        // the header is shown.
        if (!"SUCCESS".equals(detail.getStatus()) || detail.getC() == null || detail.getC().getUsertask() == null) {
            return;
        }
        // The usertask context field holds HTML and is rendered through Html.fromHtml.
        tv_content.setText(Html.fromHtml(detail.getC().getUsertask().getContext()));
        if (detail.getC().getUserDocList() != null && detail.getC().getUserDocList().size() > 0) {
            for (int i = 0; i < detail.getC().getUserDocList().size(); i++) {
                String fileType = detail.getC().getUserDocList().get(i).getFiletype();
                // Only documents typed jpg, png, gif or jpeg become pictures. The comparison is
                // case-sensitive, so an entry typed JPG is skipped.
                if (fileType.equals("jpg") ||
                        fileType.equals("png") ||
                        fileType.equals("gif") ||
                        fileType.equals("jpeg")) {
                    picList.add(detail.getC().getUserDocList().get(i).getUrl());
                }
            }
        }

        // Content pictures are appended after the document pictures without any type check.
        if (detail.getC().getUserTaskContentPic() != null && detail.getC().getUserTaskContentPic().size() > 0) {
            for (int i = 0; i < detail.getC().getUserTaskContentPic().size(); i++) {
                picList.add(detail.getC().getUserTaskContentPic().get(i));
            }
        }
        // Removes the earlier picture views before building the column from picList.
        ll_task_pic.removeAllViews();
        for (int i = 0; i < picList.size(); i++) {
            LogUtil.e("---z---" + picList.get(i));
            final String picUrl = picList.get(i);
            final Uri picUri = Uri.parse(picUrl);
            final PsSimpleDraweeView view = new PsSimpleDraweeView(context11);
            ll_task_pic.setOrientation(LinearLayout.VERTICAL);
            ll_task_pic.addView(view);

            // Each click opens the viewer with a copy of the whole list and this picture's URL as
            // the starting one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context11, PhotoViewerActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(picList);
                    intent.putStringArrayListExtra("pic_list", list);
                    intent.putExtra("currentURI", picUrl);
                    startActivity(intent);
                }
            });
            // Views created in one pass all see playPosition 0, because measuring happens after
            // the loop. Each one therefore waits for its own width, which onWidthChanged records
            // and loads with. A width recorded earlier, such as 1080, is used directly by views
            // built later.
            if (playPosition == 0) {
                ViewSizeWatcher.observeSize(view, new ViewSizeWatcher.SizeListener() {
                    @Override
                    public void onWidthChanged(int width) {
                        playPosition = width;
                        view.loadUriResized(picUri, width);
                    }

                    @Override
                    public void onHeightChanged(int height) {

                    }
                });
            } else {
                view.loadUriResized(picUri, playPosition);
            }
        }
        // Video ids are appended in response order, and the whole list goes to the adapter, so
        // adapter positions index videoIds.
        if (detail.getC().getUserVids() != null && detail.getC().getUserVids().size() > 0) {
            for (int i = 0; i < detail.getC().getUserVids().size(); i++) {
                videoIds.add(detail.getC().getUserVids().get(i).getVid());
            }
        }
        taskVideoAdapter.setItems(videoIds);
        // The flash section is shown only when the flash status is exactly "0"; null or any other
        // value hides it.
        if (detail.getC().getUserTaskFlashStatus() != null && detail.getC().getUserTaskFlashStatus().equals("0")) {
            ll_flash.setVisibility(View.VISIBLE);
        } else {
            ll_flash.setVisibility(View.GONE);
        }
    }


    /**
     * Only one player exists, so selecting a video first takes it out of its previous row before
     * placing it in the new one.
     */
    private void setupVideoClickListener() {
        taskVideoAdapter.setOnVideoSelectListener(new VideoAdapter.OnVideoSelectListener() {
            @Override
            public void onVideoSelected(int position) {
                // When the player sits in a row's layout_video frame, that frame's parent holds
                // the showview placeholder, which is made visible again.
                ViewGroup vip = (ViewGroup) videoPlayer.getParent();
                if (vip != null) {
                    vip.removeAllViews();
                    View show = (View) vip.getParent();
                    if (show != null) {
                        show.findViewById(R.id.showview).setVisibility(View.VISIBLE);
                    }
                }

                videoIndex = position;
                // Finds the row for the selected position. The row must be laid out for its view
                // holder to be found.
                FrameLayout layout = (FrameLayout) rcy_task_video.findViewHolderForAdapterPosition(videoIndex).itemView.findViewById(R.id.layout_video);
                layout.removeAllViews();
                // videoPlayer is set to null only in onDestroy, and this makes a new player in
                // that case.
                if (videoPlayer == null) {
                    videoPlayer = new VideoPlayerLayout(context11);
                }
                layout.addView(videoPlayer);
                // The player is reset before the selected id is played. position indexes videoIds,
                // the same list the adapter shows.
                videoPlayer.resetPosition();
                if (videoIds.size() > 0) {
                    Log.e("aaa", "--------" + videoIds.get(position));
                    Log.e("aaa", "--------" + position);
                    videoPlayer.playVideo(videoIds.get(position));
                }
                selectedIndex = position;
            }
        });
    }


    /**
     * Bound by the view binder through its debouncing listener. The back control finishes the
     * activity.
     */
    @OnClick({R.id.personal_control})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Stops playback whenever the activity leaves the foreground.
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops, releases and clears the player, then drops the reference so later null checks
        // skip it.
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
            videoPlayer.onStart();
            videoPlayer.release();
            videoPlayer.clearPendingMessages();
            videoPlayer = null;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // With no player, the list is refreshed and the normal controls are shown, whatever the
        // orientation.
        if (videoPlayer != null) {
            videoPlayer.handleConfigurationChanged(newConfig);
            // In portrait the full-screen frame is emptied and hidden, and the player goes back
            // into its row.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setControlsVisible(View.VISIBLE);
                fullScreen.removeAllViews();
                // The player is reattached only when videoIndex lies between layoutManager.findFirstVisibleItemPosition() and
                // layoutManager.findLastVisibleItemPosition(). Otherwise fullScreen is emptied and the player stays
                // detached.
                if (videoIndex <= layoutManager.findLastVisibleItemPosition() && videoIndex >= layoutManager.findFirstVisibleItemPosition()) {
                    FrameLayout layout = (FrameLayout) rcy_task_video.findViewHolderForAdapterPosition(videoIndex).itemView.findViewById(R.id.layout_video);
                    layout.removeAllViews();
                    layout.addView(videoPlayer);
                }
            } else {
                // In landscape the player moves from its parent to fullScreen, and the title and
                // scroll view are hidden. If the player has no parent, nothing changes.
                ViewGroup videoItem = (ViewGroup) videoPlayer.getParent();
                if (videoItem != null) {
                    videoItem.removeAllViews();
                    fullScreen.addView(videoPlayer);
                    setControlsVisible(View.GONE);
                }
            }
        } else {
            taskVideoAdapter.notifyDataSetChanged();
            setControlsVisible(View.VISIBLE);
        }
    }

    /**
     * fullScreen always gets the opposite of the title and scroll view: VISIBLE hides it and any
     * other value shows it. Passing GONE, for example, hides the title and scroll view and shows
     * fullScreen.
     */
    private void setControlsVisible(int visible) {
        rl_title.setVisibility(visible);
        sl_all.setVisibility(visible);
        if (visible == View.VISIBLE) {
            fullScreen.setVisibility(View.GONE);
        } else {
            fullScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In landscape the back key forces portrait and consumes the event. The first press therefore
     * leaves full screen, and a press in portrait goes on to super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            LogUtil.e("??????????????????????????????????????");
        }
        return super.onKeyUp(keyCode, event);
    }

}
