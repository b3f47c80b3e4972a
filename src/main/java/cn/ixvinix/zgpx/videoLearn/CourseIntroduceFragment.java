/*
 * Shows a course's title, an elective or compulsory badge, the learner count, the comment count
 * and the description text. All of it is filled in inflateView right after ButterKnife.bind, from
 * the CourseBean the factory passes under "course". lazyLoad does nothing, so the content depends
 * only on the creation arguments.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.util.LogUtil;

public class CourseIntroduceFragment extends BaseFragment {
    private final String tag = getClass().getSimpleName();
    @Bind(R.id.tv_course_name)
    TextView title;
    @Bind(R.id.iv_course_type)
    ImageView type;
    @Bind(R.id.tv_count_user)
    TextView count_user;
    @Bind(R.id.tv_comm_count)
    TextView coun_comm;
    @Bind(R.id.tv_intro)
    TextView introduce;
    /**
     * Stays null when the arguments or the parcel are missing, and then the views keep their
     * layout defaults.
     */
    private CourseBean course;

    public CourseIntroduceFragment() {
        LogUtil.log(tag + "已创建！");
    }
    @Override
    public void lazyLoad() {

    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_introduce_layout, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if(bundle!=null){
            course = bundle.getParcelable("course");
            if(course != null){
                title.setText(course.getC().getCourseName());

                // Only the two exact strings for elective and compulsory set an icon; any other
                // value leaves the image view as laid out.
                if (course.getC().getIsOption().equals("选修")) {
                    type.setImageResource(R.drawable.cour_introduce_take);
                } else if (course.getC().getIsOption().equals("必修")) {
                    type.setImageResource(R.drawable.cour_introduce_comp);
                }

                // Appending "" makes setText receive text instead of a number, which the int
                // overload would treat as a resource id.
                count_user.setText(course.getC().getCountUser()+"");
                coun_comm.setText(course.getC().getCommentCount()+"");
                introduce.setText(course.getC().getNote());
                LogUtil.logDebug("----zz--"+course.getC().getNote());
            }


        }

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }
}
