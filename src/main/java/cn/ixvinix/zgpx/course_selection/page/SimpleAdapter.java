/*
 * Backs the course list with a growing list of course beans and renders each one as a row with
 * name, icon, selection count and a checkbox. Rows with isOption 0 show a checkbox that flips the
 * bean's selection flag and posts a CourseSelection event on RxBus. Rows with isOption 1 hide the
 * checkbox and show the no-cancel icon. At construction the adapter also subscribes to RxBus: a
 * CourseSelection event makes it post its whole list as a CourseListWrapper, and a CourseItem
 * event marks matching courses as selected.
 */
package cn.ixvinix.zgpx.course_selection.page;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean.CBean.SelectedCourseListBean;
import cn.ixvinix.zgpx.event.CourseItem;
import cn.ixvinix.zgpx.event.CourseListWrapper;
import cn.ixvinix.zgpx.event.CourseSelection;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter extends UltimateViewAdapter{

    /**
     * Accumulates every page passed to setCourses; row positions index into this list.
     */
    private List<SelectedCourseListBean> courses = new ArrayList<>();
    /**
     * Holds the RxBus subscription made in the constructor.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The course whose checkbox was toggled most recently.
     */
    private CourseCategoryListBean.CBean.SelectedCourseListBean currentCourse;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public SimpleAdapter() {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // Any CourseSelection, including one this adapter posted itself, triggers a post
                // of this adapter's full list.
                if (o instanceof CourseSelection) {
                    ((CourseSelection) o).getCourse();
                    postCourses();
                }else if (o instanceof CourseItem) {
                    CourseCategoryListBean.CBean.SelectedCourseListBean course = ((CourseItem) o).getCourse();
                    if (course!=null) {
                        // Matches by courseId and only ever sets the flag to true; for example, a
                        // CourseItem for course 42 checks every row whose id is 42.
                        for (SelectedCourseListBean courseListBean : courses) {
                            int courseId = courseListBean.getCourseId();
                            if (course.getCourseId() == courseId) {
                                LogUtil.info("userSelected:" + course.isUserSelected());
                                courseListBean.setUserSelected(true);
                            }
                        }
                        // Redraws all rows, because any number of them may have matched.
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.error(e.getMessage(), e);
            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribes once per adapter; the subscription lasts until clearDisposables is called.
        RxBus.getInstance().subscribe(observer);
    }

    public void setCourses(List<SelectedCourseListBean> selectedCourseList) {
        // Hands the new page and the backing list to the base adapter's insertInternal, which adds
        // the page's items to courses, so pages accumulate.
        insertInternal(selectedCourseList, courses);
    }

    private void selectCourse(SelectedCourseListBean course, List<SelectedCourseListBean> courses, boolean selected) {
        // Records the toggled course, then broadcasts it together with the whole list and its new
        // state.
        this.currentCourse = course;
        RxBus.getInstance().post(new CourseSelection(course, courses, selected));
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    public UltimateRecyclerviewViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return courses.size();
    }

    /**
     * The list has no sticky headers.
     */
    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When customHeaderView is non-null, position 0 is skipped and position n shows courses.get(n - 1), e.g.
        // position 3 shows item 2. Otherwise positions map one to one.
        if (position >= getItemCount()) {
            return;
        }
        // Rejects positions past the last course, such as the footer row. With a header the last
        // course sits at position courses.size(); without one it sits at courses.size() - 1.
        if (customHeaderView != null ? (position > courses.size()) : (position >= courses.size())) {
            return;
        }
        if (customHeaderView != null && position <= 0)
            return;

        int realPos = customHeaderView != null ? (position - 1) : position;

        final SelectedCourseListBean course = courses.get(realPos);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textview.setText(course.getCourseName());
        int isOption = course.getIsOption();
        // Reset first because holders are recycled; otherwise the previous row's check state could
        // carry into this row.
        viewHolder.checkBox.setChecked(false);
        // isOption 0 rows get dark text and a visible checkbox that reflects the bean's flag;
        // isOption 1 rows get grey text, the no-cancel icon and no checkbox.
        if (isOption==0){
            viewHolder.imageview.setImageResource(R.drawable.take_course);
            viewHolder.iv_no_cancel.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.textview.setTextColor(viewHolder.textview.getResources().getColor(R.color.color_333333));
            boolean userSelected = course.isUserSelected();
            viewHolder.checkBox.setChecked(userSelected);
        }else if (isOption==1) {
            viewHolder.imageview.setImageResource(R.drawable.comp_course);
            viewHolder.iv_no_cancel.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.textview.setTextColor(viewHolder.textview.getResources().getColor(R.color.gray));
        }
        // Shows getCountUser as plain number text.
        viewHolder.tv_total_select_count.setText(String.valueOf(course.getCountUser()));
        if (mDragStartListener!=null) {
            // The listener returns false, so touches are not consumed and still reach the row's
            // normal handling.
            viewHolder.item_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        // A new listener is set on every bind so that it captures this row's course; a click flips
        // the bean's flag, mirrors it on the checkbox and broadcasts the new state.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox view = (CheckBox)v;
                if (course.isUserSelected()) {
                    //已选，设置为未选
                    course.setUserSelected(false);
                    view.setChecked(false);
                    selectCourse(course, courses, false);
                }else {
                    //未选，设置为已选
                    course.setUserSelected(true);
                    view.setChecked(true);
                    selectCourse(course, courses, true);
                }
            }
        });

    }

    private void postCourses() {
        // Sends the adapter's whole course list, with its current selection flags, to RxBus
        // subscribers.
        RxBus.getInstance().post(new CourseListWrapper(courses));
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.textview)
        TextView textview;
        @Bind(R.id.imageview)
        ImageView imageview;
        @Bind(R.id.itemview)
        View item_view;
        @Bind(R.id.tv_has_learn)
        TextView tv_has_learn;
        @Bind(R.id.cb_select)
        CheckBox checkBox;
        @Bind(R.id.tv_total_select_count)
        TextView tv_total_select_count;
        @Bind(R.id.iv_no_cancel)
        ImageView iv_no_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the fields before onBindViewHolder casts the holder
            // and uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void clearDisposables(){
        // Disposes the RxBus subscription; because the constructor is the only place that
        // subscribes, the adapter no longer reacts to bus events afterwards.
        disposables.clear();
    }

}
