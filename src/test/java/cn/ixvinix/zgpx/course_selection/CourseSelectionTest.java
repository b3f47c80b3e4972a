/*
 * Exercises the course list's selection status and the category-by-category selection screen
 * against a seeded server (course_selection.json) whose store the tests read and rewrite.
 * openSelection goes from the list to the selection screen, and tick toggles one course's
 * checkbox. chosen looks up the stored selections, and text reads a TextView. Tests that change
 * the store do so before opening any screen, because the screens load it when they open. The waits
 * call tall() on each pass before searching the screen.
 */
package cn.ixvinix.zgpx.course_selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.lessonStudy.LessionStudyActivity;
import cn.ixvinix.zgpx.videoLearn.CourseJobTest;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;

import static cn.ixvinix.zgpx.testing.ProjectSteps.tall;
import static cn.ixvinix.zgpx.testing.ProjectSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course list's selection state and choosing courses by category. */
public class CourseSelectionTest extends CourseJobTest {
    @Override
    protected String seedName() {
        return "course_selection.json";
    }

    private CourseSelectionActivity openSelection(CourseLearnActivity list) {
        waitUntil("the selection status", () -> texts(list).contains("去选课"));
        clickText(root(list), "去选课");
        CourseSelectionActivity selection = follow(list, CourseSelectionActivity.class);
        waitUntil("the category page", () -> {
            tall(selection);
            // withText gives null until a course of the category page is rendered, so the wait
            // ends once one is.
            return withText(root(selection), "班主任工作") != null;
        });
        return selection;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Ticks or unticks the box in the row showing the course. */
    private static void tick(Activity a, String course) {
        View row = withText(root(a), course);
        while (row.findViewById(R.id.cb_select) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.cb_select));
        tall(a);
    }

    private boolean chosen(int courseId) {
        // first returns null when no stored courseSelections row has this courseId.
        return server.store().first("courseSelections", x -> x.get("courseId").getAsInt() == courseId) != null;
    }

    @Test
    public void anUnmetSelectionRuleBlocksOpeningCourses() {
        CourseLearnActivity list = openCourses();
        waitUntil("the list and status", () -> {
            tall(list);
            return texts(list).contains("未完成选课") && texts(list).contains("课堂管理");
        });
        assertTrue(texts(list).contains("1人已选过此课程"));
        // A course that has not been chosen is not on the list.
        assertFalse(texts(list).contains("信息技术"));
        tapCourse(list, "教育心理学");
        assertEquals("请至少选择3门课程", toast());
        // Until the selection rule is met, a tap on a course only shows the toast, and no activity
        // is started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void tickingUpdatesTheTotalsAndSubmitStoresTheChoice() {
        CourseLearnActivity list = openCourses();
        CourseSelectionActivity selection = openSelection(list);
        assertEquals("选择3门课程/4-5学时", text(selection, R.id.tv_tips));
        // The seed starts with 2 courses and 3 hours chosen. Ticking the elective adds one course
        // and one hour, giving 3 and 4, which is inside the rule of 3 courses and 4-5 hours.
        assertEquals("已选2门课程，共3学时", text(selection, R.id.tv_summary_message));
        tick(selection, "信息技术");
        assertEquals("已选3门课程，共4学时", text(selection, R.id.tv_summary_message));

        click(selection.findViewById(R.id.tv_submit));
        waitUntil("the answer", selection::isFinishing);
        assertEquals("选课成功", toast());
        assertTrue(chosen(13) && chosen(12));
        // The selection screen's result is fed to the list by hand; the list reloads on it and
        // shows the new course and the completed status.
        shadowOf(list).receiveResult(selection.getIntent(), shadowOf(selection).getResultCode(), null);
        waitUntil("the list to reload", () -> {
            tall(list);
            return texts(list).contains("信息技术") && texts(list).contains("已完成选课");
        });
        tapCourse(list, "信息技术");
        assertNotNull(follow(list, LessionStudyActivity.class));
    }

    @Test
    public void withNoEarlierChoiceTickingCountsTheTickedCourses() {
        // Emptying both tables before any screen opens makes the selection start with no earlier
        // choice.
        server.store().delete("courseChoices", x -> true);
        server.store().delete("courseSelections", x -> true);
        CourseSelectionActivity selection = openSelection(openCourses());
        // the ticked elective and its category's required course
        tick(selection, "信息技术");
        assertEquals("已选2门课程，共3学时", text(selection, R.id.tv_summary_message));
    }

    @Test
    public void aChoiceOverTheLimitIsRefusedAndTheScreenStays() {
        CourseSelectionActivity selection = openSelection(openCourses());
        tick(selection, "信息技术");
        tick(selection, "班主任工作");
        // The 2 seeded courses plus two ticks give 4 courses and 5 hours, above the limit of 3.
        // The refusal only comes on submit, and the screen stays open with nothing stored.
        assertEquals("已选4门课程，共5学时", text(selection, R.id.tv_summary_message));
        click(selection.findViewById(R.id.tv_submit));
        waitUntil("the answer", () -> "最多只能选择3门课程".equals(toast()));
        assertFalse(selection.isFinishing());
        assertFalse(chosen(13));
    }

    @Test
    public void untickingANewCategorysOnlyCourseKeepsTheOtherCategories() {
        // a national project (tool 341) whose package has three categories, the first two chosen
        for (String table : Arrays.asList("tools", "courseRules", "courses", "courseChoices", "courseSelections")) {
            // Every row in these tables is moved to ptcode 34101, so the tool, rule, courses and
            // choices all belong to the same project code.
            for (JsonObject row : server.store().rows(table, x -> true)) row.addProperty("ptcode", "34101");
        }
        // The rule now lists three categories, and course 31 becomes the only course of category
        // 3.
        server.store().first("courseRules", x -> true).add("categories",
                new JsonParser().parse("[\"必学模块\", \"拓展模块\", \"专题模块\"]"));
        server.store().insert("courses", (JsonObject) new JsonParser().parse("{\"id\": 31, \"projectId\": 100, "
                + "\"ptcode\": \"34101\", \"courseName\": \"专题讲座\", \"isOption\": \"选修\", \"category\": 3, "
                + "\"coursetime\": 1, \"studyTimeMax\": 1, \"duration\": 30, \"fromVideo\": 1}"));
        // The stored choice names categories 1 and 2, with a trailing comma.
        server.store().first("courseChoices", x -> true).addProperty("categories", "1,2,");
        CourseSelectionActivity selection = openSelection(openCourses());
        tick(selection, "信息技术");
        click(selection.findViewById(R.id.iv_next));   // on to the third category
        click(selection.findViewById(R.id.iv_next));
        waitUntil("the third category", () -> {
            tall(selection);
            return withText(root(selection), "专题讲座") != null;
        });
        tick(selection, "专题讲座");
        // Ticking and then unticking that only course leaves the third category with nothing
        // chosen.
        tick(selection, "专题讲座");
        click(selection.findViewById(R.id.tv_submit));
        waitUntil("the answer", selection::isFinishing);
        String saved = server.store().first("courseChoices", x -> true).get("categories").getAsString();
        // split drops the trailing empty piece of a value like 1,2, and the sets ignore order;
        // category 3 must not have been saved.
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), new HashSet<>(Arrays.asList(saved.split(","))));
    }

    @Test
    public void droppingAChosenCourseAsksFirst() {
        CourseSelectionActivity selection = openSelection(openCourses());
        tick(selection, "课堂管理");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Unticking a course that is already chosen asks before dropping it.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("注意！与课程相关的学习时间"));
        // The negative button keeps the course, so the totals stay at 2 courses and 3 hours.
        click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("已选2门课程，共3学时", text(selection, R.id.tv_summary_message));
        tick(selection, "课堂管理");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Dropping it brings 2 courses and 3 hours down to 1 course and 2 hours, so that course
        // counted one hour.
        assertEquals("已选1门课程，共2学时", text(selection, R.id.tv_summary_message));
    }
}
