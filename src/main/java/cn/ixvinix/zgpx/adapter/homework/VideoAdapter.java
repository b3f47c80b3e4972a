/*
 * Shows one video row per string in items. Each row has an overlay that hides itself when tapped
 * and reports the row position to an OnVideoSelectListener. The strings themselves are never read:
 * they only set the row count, and binding uses just the position. Callers fill the list with
 * setItems and register a listener with setOnVideoSelectListener.
 */
package cn.ixvinix.zgpx.adapter.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixvinix.zgpx.R;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Only the size of this list is read, by getItemCount.
     */
    private List<String> items = new ArrayList<>();
    private OnVideoSelectListener listener;
    public VideoAdapter(Context context) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout videoLayout;
        private RelativeLayout overlayView;
        private int position;
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoLayout = (FrameLayout) itemView.findViewById(R.id.layout_video);
            overlayView = (RelativeLayout) itemView.findViewById(R.id.showview);
        }

        public void bind(final int position) {
            this.position = position;
            // Showing the overlay on every bind restores it on recycled rows that an earlier tap
            // had hidden.
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    overlayView.setVisibility(View.GONE);
                    // The listener is read when the tap happens, so one registered after binding
                    // still receives the event. With no listener, the tap only hides the overlay.
                    if (listener != null) {
                        listener.onVideoSelected(position);
                    }

                }
            });
        }
    }

    public VideoAdapter.VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        videoView.setTag(new VideoViewHolder(videoView));
        return new VideoViewHolder(videoView);
    }

    public void bindVideoViewHolder(final VideoAdapter.VideoViewHolder viewHolder, final int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies src into the adapter's own list, so later changes to src do not change the row count.
     * It then redraws all rows. A null src throws from addAll after the list has already been
     * cleared.
     */
    public void setItems(List<String> src) {
        items.clear();
        items.addAll(src);
        notifyDataSetChanged();
    }

    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    public interface OnVideoSelectListener {
        /**
         * position is the adapter position the row was bound with.
         */
        void onVideoSelected(int position);
    }

}
