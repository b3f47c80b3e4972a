/*
 * Builds the tab fragment for a course page from an integer type: 0 gives the introduction, 1 the
 * chapter directory, 2 the notes and 3 the comments. Each fragment gets a Bundle whose
 * "fragment_type" repeats the type. Introduction and directory receive the whole course as a
 * Parcelable under "course". Notes and comments receive only the course id string, and comments
 * also get the name and comment count read from course.getC().
 */
package cn.ixvinix.zgpx.videoLearn;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.videoLearn.comment.CommentFragment;
import cn.ixvinix.zgpx.videoLearn.note.CourseNoteFragment;

public class CourseFragmentFactory {

    /**
     * 创建并返回一个fragment对象
     *
     * @param type     fragment类型
     * @param courseId 课程id
     * @param course   课程对象
     * @return 一个fragment对象
     */
    public static Fragment create(int type, String courseId, CourseBean course) {
        // Any type outside 0 to 3 falls to default and returns null, so callers must check the
        // result before adding it.
        Fragment fragment = null;
        Bundle arguments = new Bundle();
        switch (type) {
            case 0://课程介绍
                fragment = new CourseIntroduceFragment();
                arguments.putInt("fragment_type", 0);
                arguments.putParcelable("course", course);
                fragment.setArguments(arguments);
                break;
            case 1://章节
                fragment = new DirectoryFragment();
                arguments.putInt("fragment_type", 1);
                arguments.putParcelable("course", course);
                fragment.setArguments(arguments);
                break;
            case 2://笔记
                fragment = new CourseNoteFragment();
                arguments.putInt("fragment_type", 2);
                arguments.putString("courseId", courseId);
                fragment.setArguments(arguments);
                break;
            case 3://评论
                fragment = new CommentFragment();
                arguments.putInt("fragment_type", 3);
                arguments.putString("courseId", courseId);
                arguments.putString("courseName", course.getC().getCourseName());
                arguments.putInt("commentCount", course.getC().getCommentCount());
                fragment.setArguments(arguments);
                break;
            default:
                break;
        }
        return fragment;
    }
}
