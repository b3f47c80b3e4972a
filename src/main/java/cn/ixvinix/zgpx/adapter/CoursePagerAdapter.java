/*
 * Backs a four-tab course screen. CourseFragmentFactory builds each page's fragment from its
 * position, the course id and the course bean, and getPageTitle gives tabs 0 to 3 the titles
 * intro, catalog, notes and comments. Because this is a FragmentStatePagerAdapter, pages that go
 * off screen may be destroyed and later rebuilt through getItem.
 */
package cn.ixvinix.zgpx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.videoLearn.CourseFragmentFactory;

/**
 * 小视频课程的菜单界面
 */
public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    private String courseId;//课程内部id
    private CourseBean course;

    public CoursePagerAdapter(FragmentManager fm, String courseId, CourseBean course) {
        super(fm);
        this.courseId = courseId;
        this.course = course;
    }

    @Override
    public Fragment getItem(int position) {
        return CourseFragmentFactory.create(position,courseId,course);
    }

    @Override
    public int getCount() {
        // The fixed count of 4 means the pager never asks for the default "更多" title.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String des = "";
        switch (position) {
            case 0:
                des = "简介";
                break;
            case 1:
                des = "目录";
                break;
            case 2:
                des = "笔记";
                break;
            case 3:
                des = "评论";
                break;
            default:
                des = "更多";
                break;
        }
        return des;
    }
}
