/*
 * Walks a teacher through three staff list screens opened from one workshop. The course tool is
 * opened first, and the article and topic tools are then tapped on that same workshop screen. Each
 * list is the next screen the workshop started. The test waits for a seeded title before checking
 * a second seeded text, because the rows arrive only after the server answers.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import org.junit.Test;

import cn.ixvinix.zgpx.Article.ArticleTeacherActivity;
import cn.ixvinix.zgpx.Communicate.CommuncateTeacherActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.videoLearn.list.TeacherCourseLearnActivity;

import static org.junit.Assert.assertTrue;

/** Job 60: the staff lists of courses, articles and topics, from the staff workshop's tools. */
public class StaffListsJobTest extends StaffJobTest {
    @Test
    public void staffListsOfCoursesArticlesAndTopics() {
        WorkActivity work = openTool("teacher", "课程学习");
        TeacherCourseLearnActivity courses = next(work, TeacherCourseLearnActivity.class);
        waitUntil("courses", () -> texts(courses).contains("教育心理学导论"));
        assertTrue(texts(courses).contains("1人已选过此课程"));
        tapTool(work, "研修文章");
        ArticleTeacherActivity articles = next(work, ArticleTeacherActivity.class);
        waitUntil("articles", () -> texts(articles).contains("我的第一篇教学随笔"));
        assertTrue(texts(articles).contains("王五"));
        tapTool(work, "交流研讨");
        CommuncateTeacherActivity topics = next(work, CommuncateTeacherActivity.class);
        waitUntil("topics", () -> texts(topics).contains("如何激发学生的学习兴趣？"));
        assertTrue(texts(topics).contains("李老师"));
    }
}
