/*
 * Checks the rules marking depends on, entering through the shared report() and openTool()
 * helpers. A scored task accepts only a whole score inside its range and stores nothing for a
 * refused one, and its report filters by scored or not. A task past its deadline refuses
 * reminders. A student account gets no statistics and is sent to the student homework screen.
 * grade() reads the stored grade of a user task straight from the fixture server.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.teacher_reviews.detail.NewWorkDetailActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules marking rests on: the score checks, the filters of a scored task, the deadline, the role gate. */
public class ReviewRulesTest extends StaffJobTest {

    private String grade(String userTaskId) {
        com.google.gson.JsonElement g = server.store().first("userTasks", t -> userTaskId.equals(t.get("id").getAsString())).get("grade");
        // A missing grade and a JSON null both count as no grade, so a refused score can be
        // checked with assertNull.
        return g == null || g.isJsonNull() ? null : g.getAsString();
    }

    @Test
    public void scoreMustBeAWholeNumberWithinTheTasksRange() {
        HomeworkReport report = report("教学设计方案");
        RecyclerView rows = report.findViewById(R.id.recycle);
        click(row(rows, rowWith(rows, "王五")));
        NewWorkDetailActivity detail = next(report, NewWorkDetailActivity.class);
        waitUntil("work", () -> ((RecyclerView) detail.findViewById(R.id.recycler_work_detail)).getAdapter() != null);
        // A scored task shows a score label in place of grade marking.
        assertTrue(texts(detail).contains("评分"));
        click(detail.findViewById(R.id.ll_work_review));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText score = sheet.findViewById(R.id.tv_item_dialog_point);
        // The hint shows the task's range, 0 to 100.
        assertEquals("打分...(0-100)", score.getHint().toString());
        // Each pair is a rejected entry and the message it gives: empty, a fraction, and a value
        // above the maximum.
        String[][] refused = {{"", "评分不能为空"}, {"8.5", "评分需为整数"}, {"101", "评分超限"}};
        for (String[] c : refused) {
            score.setText(c[0]);
            click(sheet.findViewById(R.id.tv_item_dialog_sure));
            assertEquals(c[1], toast());
        }
        // None of the refused entries reached the server.
        assertNull(grade("3"));
        score.setText("100");
        click(sheet.findViewById(R.id.tv_item_dialog_sure));
        // 100 is accepted, so the upper bound is inclusive.
        waitUntil("scored", () -> "100".equals(grade("3")));
    }

    @Test
    public void scoredTaskFiltersByScoredOrNot() {
        HomeworkReport report = report("教学设计方案");
        RecyclerView rows = report.findViewById(R.id.recycle);
        click(row(rows, 1).findViewById(R.id.ll_type));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = pop.getContentView().findViewById(R.id.listView);
        assertEquals(Arrays.asList("全部", "已评分", "未评分"), Arrays.asList(texts(options.getAdapter().getView(0, null, options)).get(0),
                texts(options.getAdapter().getView(1, null, options)).get(0), texts(options.getAdapter().getView(2, null, options)).get(0)));
        // Position 2 keeps the students who submitted but have no score yet.
        options.performItemClick(options, 2, 2); // 未评分: submitted and not scored
        // Three rows: the two leading rows plus one such student, who lands at position 2.
        waitUntil("filtered", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("未评分", "王五"), texts(row(rows, 2)));
    }

    @Test
    public void afterTheDeadlineAStudentCannotBeReminded() {
        HomeworkReport report = report("开学调研");
        RecyclerView rows = report.findViewById(R.id.recycle);
        // A passed work shows its result instead of the remind action.
        assertEquals(Arrays.asList("通过", "王五"), texts(row(rows, rowWith(rows, "王五"))));
        int qian = rowWith(rows, "钱六");
        assertEquals(Arrays.asList("提醒", "钱六"), texts(row(rows, qian)));
        // The remind label is still shown, but the tap must neither open a screen nor reach the
        // server.
        click(row(rows, qian).findViewById(R.id.ll_status));
        idle();
        assertNull(shadowOf(report).peekNextStartedActivity());
        // No user task of task 3 for this student may gain a reminded field.
        assertFalse(server.store().rows("userTasks", t -> "3".equals(t.get("taskId").getAsString())
                && "105".equals(t.get("userId").getAsString()) && t.has("reminded")).iterator().hasNext());
    }

    @Test
    public void studentsGetTheirOwnScreensAndNoStatistics() {
        WorkActivity work = openTool("student2", "学习统计");
        // Statistics is a staff tool: for a student it shows a not-open toast and starts nothing.
        assertEquals("该工具暂未开放", toast());
        assertNull(shadowOf(work).peekNextStartedActivity());
        tapTool(work, "研修作业");
        // The homework tool opens the student's own homework screen rather than the marking list.
        assertEquals(HomeWorkActivity.class.getName(), shadowOf(work).peekNextStartedActivity().getComponent().getClassName());
    }
}
