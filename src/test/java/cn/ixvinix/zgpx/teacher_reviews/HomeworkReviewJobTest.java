/*
 * Drives the teacher's homework marking screens on the staff fixture. The tests cover the task
 * list with its rates and a task's report listing the class's students. They also cover reminding
 * a student who has not submitted, the report's state filter and the task's requirement. The last
 * test marks one work with a grade, remark and recommendation, then moves to the next unmarked
 * one. Each test enters through taskList() or report() of the shared base and checks both the
 * screen and the rows the fixture server stores.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.activity.TeacherHomeworkListActivity;
import cn.ixvinix.zgpx.teacher_reviews.activity.WorkRequestActivity;
import cn.ixvinix.zgpx.teacher_reviews.detail.NewWorkDetailActivity;
import cn.ixvinix.zgpx.teacher_reviews.detail.WorkDetailNextActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 56-58: the marking list, a task's report, reminding, the requirement, marking. */
public class HomeworkReviewJobTest extends StaffJobTest {

    /**
     * The report's rows: the first two positions hold the summary with its requirement action and
     * the filter, and the student rows follow.
     */
    private static RecyclerView rows(HomeworkReport report) {
        return report.findViewById(R.id.recycle);
    }

    @Test
    public void markingListShowsEachTaskWithItsRates() {
        TeacherHomeworkListActivity list = taskList("teacher");
        RecyclerView tasks = list.findViewById(R.id.recycler_homework_activity);
        // submitted share and marked share of the teacher's class (3 students)
        assertEquals(Arrays.asList("2030-12-31 00:00:00", "截止", "教学反思", "66", "0"),
                texts(row(tasks, rowWith(tasks, "教学反思"))));
        // One of three students submitted, which gives 33.
        assertTrue(texts(row(tasks, rowWith(tasks, "教学设计方案"))).contains("33"));
    }

    @Test
    public void aTaskClosedAnHourAgoShowsAsClosed() {
        // The end time is in milliseconds, set one hour before now, so the task is past its
        // deadline when the list loads.
        server.store().byField("tasks", "id", "3").addProperty("endtime", System.currentTimeMillis() - 3600_000L);
        TeacherHomeworkListActivity list = taskList("teacher");
        RecyclerView tasks = list.findViewById(R.id.recycler_homework_activity);
        assertTrue(texts(row(tasks, rowWith(tasks, "开学调研"))).contains("已截止"));
    }

    @Test
    public void reportListsTheClassAndRemindsAStudent() {
        HomeworkReport report = report("教学反思");
        RecyclerView rows = rows(report);
        assertTrue(texts(report).containsAll(Arrays.asList("教学反思", "辅导老师  李老师", "66%", "作业合格率")));
        // A submitted but unmarked work shows its state before the name.
        assertEquals(Arrays.asList("未批阅", "王五"), texts(row(rows, rowWith(rows, "王五"))));
        int sun = rowWith(rows, "孙七");
        // A student who has not submitted gets a remind action in place of a state.
        assertEquals(Arrays.asList("提醒", "孙七"), texts(row(rows, sun)));
        click(row(rows, sun).findViewById(R.id.ll_status));
        // The label changes to reminded only after the server has answered.
        waitUntil("reminded", () -> texts(row(rows, sun)).contains("已提醒"));
        // The server flags that student's user task of task 1 as reminded.
        assertTrue(server.store().first("userTasks", t -> "1".equals(t.get("taskId").getAsString())
                && "106".equals(t.get("userId").getAsString())).get("reminded").getAsBoolean());
    }

    @Test
    public void reportFilterShowsOnlyTheChosenState() {
        HomeworkReport report = report("教学反思");
        RecyclerView rows = rows(report);
        click(row(rows, 1).findViewById(R.id.ll_type));
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // The filter offers six states, and position 5 is the unmarked one.
        assertEquals(6, options.getAdapter().getCount());
        options.performItemClick(options, 5, 5); // 未批阅
        idle();
        // Four rows: the two leading rows plus the two submitted, unmarked works.
        waitUntil("filtered", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("未批阅", texts(row(rows, 1)).get(0));
        // The student who did not submit is filtered out.
        assertTrue(rowWith(rows, "孙七") < 0);
    }

    @Test
    public void taskRequirementShowsItsFiles() {
        HomeworkReport report = report("教学反思");
        click(row(rows(report), 0).findViewById(R.id.tv_item_action_detail));
        WorkRequestActivity req = next(report, WorkRequestActivity.class);
        RecyclerView items = req.findViewById(R.id.recycle_view_request);
        // The requirement text and one attached file make two rows.
        waitUntil("requirement", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(items, 1)).contains("template.docx"));
    }

    @Test
    public void teacherMarksAWorkAndGoesToTheNext() {
        HomeworkReport report = report("教学反思");
        RecyclerView rows = rows(report);
        click(row(rows, rowWith(rows, "王五")));
        NewWorkDetailActivity detail = next(report, NewWorkDetailActivity.class);
        RecyclerView work = detail.findViewById(R.id.recycler_work_detail);
        waitUntil("work", () -> work.getAdapter() != null && work.getAdapter().getItemCount() > 0);
        // This task is graded rather than scored, so the detail offers marking.
        assertTrue(texts(detail).contains("批阅"));
        click(detail.findViewById(R.id.ll_work_review));
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grades = sheet.findViewById(R.id.gv_item_dialog_grade);
        // Position 1 of the grade grid, which is stored as "good".
        grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1); // 良好
        ((EditText) sheet.findViewById(R.id.et_item_dialog_mark)).setText("结构清楚");
        click(sheet.findViewById(R.id.ll_item_dialog_recommend));
        click(sheet.findViewById(R.id.tv_item_dialog_sure));
        // the saved mark is announced: the work is shown again, now with the remark
        waitUntil("marked", () -> rowWith(work, "结构清楚") >= 0);
        JsonObject ut = server.store().first("userTasks", t -> "1".equals(t.get("id").getAsString()));
        assertEquals("good", ut.get("grade").getAsString());
        assertEquals("结构清楚", ut.get("remark").getAsString());
        assertEquals(1, ut.get("isRecommend").getAsInt());
        // The dialog stays open after saving, and its next button opens the next unmarked work.
        click(sheet.findViewById(R.id.btn_item_dialog_next));
        // the next unmarked work of the class: 钱六's (user task 2)
        WorkDetailNextActivity nextWork = next(detail, WorkDetailNextActivity.class);
        RecyclerView shown = nextWork.findViewById(R.id.recycler_work_detail);
        WebView page = row(shown, 0).findViewById(R.id.webView);
        // The web view loads the content of user task 2.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("type=work&id=2"));
    }
}
