/*
 * Lists a course's playable videos in a vertical RecyclerView under the course title. onCreate
 * reads the CourseBean from the arguments. inflateView attaches an empty adapter, then fills it
 * from the course's review URL field according to getFromVideo. Value 2 parses the field as a JSON
 * array of LearningDataReviedUrl, value 1 wraps it as one entry's vid, and 0 or any other value
 * leaves the list empty.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CourseLearnDirectoryRcyAdapter;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.bean.LearningDataReviedUrl;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DirectoryFragment extends BaseFragment {
    private final String tag = getClass().getSimpleName();
    @Bind(R.id.rcy)
    RecyclerView rcy;
    @Bind(R.id.tv_title)
    TextView title;
    private CourseLearnDirectoryRcyAdapter adapter;
    private Bundle arguments;
    private CourseBean course;
    private List<LearningDataReviedUrl> reviewList;

    public DirectoryFragment() {
        LogUtil.log(tag + "已创建！");
    }

    // 读取传入的课程
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        course = arguments.getParcelable("course");
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_directory_layout, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter is attached empty so the list exists even without a course or when parsing
        // fails; entries arrive later through setData.
        adapter = new CourseLearnDirectoryRcyAdapter(new ArrayList<LearningDataReviedUrl>());
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(manager);
        rcy.setAdapter(adapter);
        // With no arguments or no course, the title keeps its layout text and the list stays
        // empty.
        if (arguments == null||course==null) {

        } else {
            LogUtil.logDebug("---zz---" + course.toString());
            title.setText(course.getC().getCourseName());

            String review = course.getC().getReviewUrl();

            LogUtil.logDebug("---zz---" + course.getC().getReviewUrl());
            //回看地址
            reviewList = new ArrayList<>();
            if (course.getC().getFromVideo() == 2) {
                Gson gson = new Gson();
                try {
                    // A JSON array of two objects yields two entries. Malformed JSON makes Gson
                    // throw, which lands in the catch: the adapter stays empty and a toast is
                    // shown.
                    reviewList = gson.fromJson(review, new TypeToken<List<LearningDataReviedUrl>>() {}.getType());
                    adapter.setData(reviewList);
                    adapter.setUrls(reviewList);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(context, "cc视频地址有误，请联系管理员");
                }
            } else if (course.getC().getFromVideo() == 1) {
                // For source 1 the whole field is a single video id, so the list gets exactly one
                // entry named after the course.
                LearningDataReviedUrl learningDataReviedUrl = new LearningDataReviedUrl();
                learningDataReviedUrl.setCoursename(course.getC().getCourseName());
                learningDataReviedUrl.setVid(review);
                reviewList.add(learningDataReviedUrl);
                adapter.setData(reviewList);
                adapter.setUrls(reviewList);
            } else if (course.getC().getFromVideo() == 0) {

            }
        }

        return rootView;
    }
}
