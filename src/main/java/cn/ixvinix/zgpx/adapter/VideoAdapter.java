/*
 * Shows a list of videos in a RecyclerView and builds a new VideoPlayerView inside each row every
 * time the row is bound. When a row's player is prepared, or starts playing, it is passed to
 * whichever host activity was set. For ShowWebActivityTwo2 that goes to setFullScreenView; for
 * ArticleDetailsActivity it goes to lockFullScreenView. Network status and optional course details
 * are stored on the adapter and read at bind time, so they must be set before rows are bound.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixvinix.zgpx.Article.ArticleDetailsActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.ShowWebActivityTwo2;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.tools.CourseInfo;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final Context context;
    private ShowWebActivityTwo2 webActivity;
    private ArticleDetailsActivity articleActivity;
    private List<ArticleContentBean.CBean.VideosBean> videos;
    private String netStatus;
    private CourseInfo courseInfo;

    /**
     * Read when a row is bound, so a change reaches only players created afterwards.
     */
    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setWebActivity(ShowWebActivityTwo2 webActivity) {
        this.webActivity = webActivity;
    }

    public void setArticleActivity(ArticleDetailsActivity articleActivity) {
        this.articleActivity = articleActivity;
    }

    /**
     * The rows are copied into a list the adapter owns, so later changes to the caller's list do
     * not alter its count or its rows.
     */
    public VideoAdapter(Context context, List<ArticleContentBean.CBean.VideosBean> videos) {
        this.context = context;
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
    }

    /**
     * With course details set, every row builds its player with the course id, the course name and
     * the row's video status.
     */
    public VideoAdapter(Context context, List<ArticleContentBean.CBean.VideosBean> videos, String
            courseId, String  courseName) {
        this(context, videos);
        this.courseInfo = new CourseInfo(courseName, courseId);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Inflated against the parent without attaching, as RecyclerView requires, so the layout
     * parameters of item_video apply.
     */
    public VideoAdapter.VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public void bindHolder(VideoViewHolder holder, int position) {
        holder.playVideo(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    private VideoActionListener listener;

    /**
     * Every method has an empty default, so a host overrides only the callbacks it needs.
     */
    public interface VideoActionListener{
        default void onClickVideoAdapterItemListener(int position) {
        }

        default void onFullscreenListener(View view) {
        }

        default void onCompletionListener(MediaPlayer mp) {
        }

        default void onErrorListener(MediaPlayer mp, int what, int extra) {
        }

        default void onInfoListener(MediaPlayer mp, int what, int extra) {
        }
    }

    /**
     * For a host that plays one shared player over the rows: once that player stops, the rows are
     * bound again without it.
     */
    public void resetPlayState() {
        notifyDataSetChanged();
    }

    /**
     * For such a host when its player reports info: the player is handed to the host activity the
     * same way a row's player is when it starts playing.
     */
    public void onInfo(VideoPlayerView player) {
        if (webActivity != null)
            webActivity.setFullScreenView(player);
        else if (articleActivity != null)
            articleActivity.lockFullScreenView(player);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout videoContainer;
        private RelativeLayout showView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoContainer = (FrameLayout) itemView.findViewById(R.id.layout_video);
            showView = (RelativeLayout) itemView.findViewById(R.id.showview);
        }

        /**
         * Rows whose vid is null get no player and only show a toast; whatever an earlier binding
         * left in the container stays there.
         */
        public void playVideo(final int position) {
            if (videos.get(position).getVid() != null) {
                final String vid = videos.get(position).getVid();
                // The bean carries the status as text; -1 is the player's "no status".
                String status = videos.get(position).getVideoStatus();
                // A non-numeric status string makes parseInt throw here.
                int videoStatus = status == null ? -1 : Integer.parseInt(status);
                // A recycled holder may still hold the previous row's player, so it is cleared
                // first, leaving at most one player per row.
                videoContainer.removeAllViews();
                final VideoPlayerView player;
                // Only the course-aware constructor receives the video status; without course
                // details the status is parsed but not passed on.
                if (courseInfo != null)
                    player = new VideoPlayerView(context, vid, "courseName",
                            courseInfo.getCourseId(), courseInfo.getCourseName(),videoStatus,false);
                else
                    player = new VideoPlayerView(context, vid,false);
                player.setNetStatus(netStatus);
                videoContainer.addView(player);
                // This handler checks only webActivity for null and otherwise calls
                // articleActivity. One of the two must therefore be set before a player becomes
                // ready.
                player.setOnPreparedListener(new VideoPlayerView.PreparedListener() {
                    @Override
                    public void onPrepared2() {
                        LogUtil.e("zhangsan article player onPrepared(): " + position + " is playing " + player.isPlaying());
                        if (webActivity != null)
                            webActivity.setFullScreenView(player);
                        else articleActivity.lockFullScreenView(player);
                    }
                });
                player.setChangePlayStatusListener(new VideoPlayerView.PlayStatusListener() {
                    @Override
                    public void onPlayStatusChanged(boolean isPlaying) {
                        LogUtil.e("zhangsan article player playStatusChanged(): " + position + " is playing " + isPlaying);
                        // Only a switch to playing hands the player over; pausing or stopping
                        // leaves the host's current player as it is.
                        if (isPlaying)
                            if (webActivity != null)
                                webActivity.setFullScreenView(player);
                            else articleActivity.lockFullScreenView(player);
                    }
                });

                LogUtil.log("videoPath:" + vid);
            } else {
                ToastUtils.showShortToast(context, "视频地址有误");
            }
        }

    }
}
