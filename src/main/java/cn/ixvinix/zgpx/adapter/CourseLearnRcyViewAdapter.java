/*
 * Fills a RecyclerView with course rows and opens a study screen when a row is tapped. The
 * constructor hands the list to the base adapter through setData, and getItem reads rows back from
 * there. onCreateViewHolder inflates item_courselearning_list, and each ItemViewHolder binds its
 * views and passes the adapter itself to setOnRecyclerItemClickListener. onItemClick then either
 * toasts the stored message or starts an activity with a courseId extra. The type string chooses
 * that activity.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.lessonStudy.LessionStudyActivity;
import cn.ixvinix.zgpx.lessonStudy.TeacherLessionStudyActivity;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnPresenter;

import java.util.List;

public class CourseLearnRcyViewAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    private List<CourseList> courseList;
    private Context context;
    /**
     * While this holds non-blank text, tapping a row shows it as a toast instead of opening a
     * course.
     */
    private String message;
    private CourseLearnPresenter listener;
    /**
     * "1" sends taps to LessionStudyActivity; any other value, including null, sends them to
     * TeacherLessionStudyActivity.
     */
    private String type;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ItemViewHolder instances.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Passing null or a whitespace-only string lets taps open courses again, for example "  "
     * trims to length 0.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public CourseLearnRcyViewAdapter(List<CourseList> coursel, String type) {
        // The list goes to the base adapter, which getItem later reads by position.
        setData(coursel);
        this.type = type;
    }

    public List<CourseList> getCourseList() {
        return courseList;
    }

    public void setListener(CourseLearnPresenter listener) {
        this.listener = listener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Caches the context of the parent each time a row is inflated.
        context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courselearning_list,
                parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        CourseList obj = (CourseList) getItem(position);
        // "选修" (elective) and "必修" (compulsory) pick the course badge. Any other value leaves
        // whatever image the recycled holder last showed.
        if (obj.getIsOption().equals("选修")) {
            holder.iv_course.setImageResource(R.drawable.take_course);
        } else if (obj.getIsOption().equals("必修")) {
            holder.iv_course.setImageResource(R.drawable.comp_course);
        }
        // A null name leaves the text from the holder's previous row in place.
        if (obj.getCourseName() != null) {
            holder.tv_cour_name.setText(obj.getCourseName());
        }
        // A count of 12, for example, shows "12人已选过此课程", meaning 12 people have chosen this
        // course. Only the badge, name and count are filled here.
        holder.user_count.setText(obj.getCountUser() + "人已选过此课程");
    }


    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        Context mContext = view.getContext();
        CourseList obj = (CourseList) getItem(position);
        // A missing row item shows the stored message rather than navigating.
        if (obj == null) {
            ToastUtils.showShortToast(mContext, message);
        } else {
            if (message != null && message.trim().length() > 0) {
                ToastUtils.showShortToast(mContext, message);
            } else {
                LogUtil.e("onItemClick:position:" + position);
                Intent intent = new Intent();
                // The id is concatenated with "" so the extra is a String, for example 42 becomes
                // "42".
                intent.putExtra("courseId", "" + obj.getId());
                // Writing "1".equals(type) keeps a null type from throwing; null falls to the
                // teacher screen.
                if ("1".equals(type)) {
                    intent.setClass(mContext, LessionStudyActivity.class);
                } else {
                    intent.setClass(mContext, TeacherLessionStudyActivity.class);
                }
                // The activity starts from the tapped view's context.
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * The holder is an inner class so its constructor can pass the enclosing adapter as the click
     * listener.
     */
    public class ItemViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_cour_name)
        TextView tv_cour_name;
        @Bind(R.id.tv_cour_time)
        TextView tv_cour_time;
        @Bind(R.id.tv_count_user)
        TextView user_count;
        @Bind(R.id.iv_course)
        ImageView iv_course;
        @Bind(R.id.tv_progress)
        TextView tv_progress;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_p)
        TextView tv_p;
        @Bind(R.id.ll)
        LinearLayout ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding runs first so the annotated fields are filled before the holder is handed to
            // the adapter.
            ButterKnife.bind(this, itemView);
            // After the adapter is registered as the holder's listener, addOnItemViewClickListener
            // is called on the base holder.
            setOnRecyclerItemClickListener(CourseLearnRcyViewAdapter.this);
            addOnItemViewClickListener();
        }
    }
}
