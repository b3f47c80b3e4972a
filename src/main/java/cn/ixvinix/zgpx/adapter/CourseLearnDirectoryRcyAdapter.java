/*
 * Lists a course's lessons as numbered rows and highlights the one marked as playing. Tapping a
 * row moves the playing mark to it, rebinds all rows, and posts the tapped LearningDataReviedUrl
 * on the RxBus for whatever observes it.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.LearningDataReviedUrl;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;

import java.util.List;

public class CourseLearnDirectoryRcyAdapter extends BaseRecyclerAdapter<CourseLearnDirectoryRcyAdapter.ViewHolder> implements OnItemClickListener {

    /**
     * This list is separate from the one given to setList. Binding and clicks index it to move the
     * playing flag, so setUrls must supply a list whose positions match the displayed items before
     * any row binds.
     */
    private List<LearningDataReviedUrl> urls;
    private Context context;
    /**
     * Holds the index of the playing item as a decimal string and is parsed back with
     * Integer.parseInt on each click. It starts as "0".
     */
    private String playPosition = "0";

    public class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.iv_directory)
        ImageView play;
        @Bind(R.id.tv_count)
        TextView count;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.ll)
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(CourseLearnDirectoryRcyAdapter.this);
            addOnItemViewClickListener();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LearningDataReviedUrl url = getItem(position);
        // While the playing index is "0", every bind re-marks the first lesson as playing.
        if (playPosition.equals(("0"))) {
            urls.get(0).setPlay(true);
        }

        // Row numbers are 1-based and padded to two digits: position 0 shows "01", position 8
        // shows "09", and position 9 shows "10".
        if (position < 9)
            holder.count.setText("0" + (position + 1));
        else if (position >= 9)
            holder.count.setText("" + (position + 1));

        holder.title.setText(url.getCoursename());
        // The color and icon depend only on isPlay, and both branches set the count color, the
        // title color and the image, so a recycled row always shows its current state.
        if (url.isPlay()) {
            holder.count.setTextColor(Color.parseColor("#ff9900"));
            holder.title.setTextColor(Color.parseColor("#ff9900"));
            holder.play.setImageResource(R.drawable.course_directory_play);
        } else {
            holder.count.setTextColor(Color.parseColor("#666666"));
            holder.title.setTextColor(Color.parseColor("#666666"));
            holder.play.setImageResource(R.drawable.course_directory_normal);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept from the first parent, which is the only point where this adapter
        // obtains one.
        if (context == null) context = parent.getContext();
        View view = View.inflate(context, R.layout.fragment_course_directory_layout, null);
        return new ViewHolder(view);
    }

    public CourseLearnDirectoryRcyAdapter(List<LearningDataReviedUrl> urls) {
        setList(urls);
    }

    /**
     * Returns the setUrls list rather than the list given to setList in the constructor.
     */
    @Override
    public List<LearningDataReviedUrl> getList() {
        return urls;
    }

    public void setUrls(List<LearningDataReviedUrl> urls) {
        this.urls = urls;
    }

    @Override
    public void onItemClick(View view, final int position) {
        LearningDataReviedUrl url = getItem(position);
        final int id = view.getId();
        switch (id) {

            default:
                url.setPlay(true);
                // The tapped item is marked first and then the previous one is cleared. For
                // example, with playPosition "2", tapping 5 sets item 5 true and item 2 false,
                // rebinds every row and stores "5".
                urls.get(Integer.parseInt(playPosition)).setPlay(false);
                notifyItemRangeChanged(0, urls.size());
                LogUtil.e("---zzz-----holder--" + position);
                playPosition = "" + position;
                RxBus rxBus = RxBus.getInstance();
                // Posting happens only when the bus has observers, so a tap with nothing
                // subscribed changes just the highlight.
                if (rxBus.hasObservers()) rxBus.post(url);
                break;
        }
    }
}
