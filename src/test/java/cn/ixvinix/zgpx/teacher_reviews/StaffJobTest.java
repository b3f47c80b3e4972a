/*
 * Gives the staff tests their shared way in on the teacher fixture. openTool() logs in, opens the
 * first project, swipes the work pager to its second page and taps a tool row by title. taskList()
 * and report() build on it to reach the homework task list and one task's report. The row helpers
 * lay a RecyclerView out at a fixed large size so that any position has a view to read or click.
 * next() waits until an activity has started something before following it.
 */
package cn.ixvinix.zgpx.teacher_reviews;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Shadows;

import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.activity.TeacherHomeworkListActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;

import static org.junit.Assert.fail;

/** The staff jobs' way in: log in, tap the project, swipe to a work page, tap a tool row. */
public abstract class StaffJobTest extends JobTest {
    @Override
    protected String seedName() {
        return "teacher.json";
    }

    /** Logs in through the login screen, from the launcher. */
    protected MainActivity login(String user) {
        // Every seeded user shares one password.
        return logIn(user, "123456");
    }

    /** Taps the first project on the main screen's first tab; the entry check opens the project. */
    protected WorkActivity openProject(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycle_view_home);
        // The project list fills after a request, so the wait covers both a null adapter and an
        // empty one.
        waitUntil("projects", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        // Tapping the row starts the entry check, and the project screen is started from there.
        waitUntil("project opened", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return follow(main, WorkActivity.class);
    }

    /** Swipes the work pager to a page and returns its fragment once the page is up. */
    protected Fragment page(WorkActivity work, int index) {
        ViewPager pager = work.findViewById(R.id.viewPager);
        // There is no smooth scroll, so the page becomes current at once.
        pager.setCurrentItem(index, false);
        idle();
        // The fragment comes from the adapter for that position and is cast to Fragment, so the
        // page must hold one.
        Object f = pager.getAdapter().instantiateItem(pager, index);
        return (Fragment) f;
    }

    /** Lays a list out and taps the row at a position (scrolling it into view first). */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 size leaves room for many rows, so the holder for the position
        // can exist once scrolled to.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Scrolling and then idling brings a far row into the laid-out range.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // If a position still has no holder after layout, the test fails at once and names the
        // position.
        if (h == null) fail("no row " + position);
        return h.itemView;
    }

    protected static void clickRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Waits for the activity the given one started. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // Any started activity ends the wait, so the caller must know which class comes next.
        waitUntil(cls.getSimpleName() + " started", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }
    /** Logs in as a staff member, opens the project and taps a tool row of the staff workshop page. */
    protected WorkActivity openTool(String user, String tool) {
        WorkActivity work = openProject(login(user));
        tapTool(work, tool);
        return work;
    }

    /** Taps a tool row on the staff workshop page (the pager's second page). */
    protected void tapTool(WorkActivity work, String tool) {
        Fragment shop = page(work, 1);
        RecyclerView rows = shop.getView().findViewById(R.id.rcy);
        // The wait reads the adapter's data, so it holds until the titled stage is loaded.
        waitUntil("tool rows", () -> rowOf(rows, tool) >= 0);
        // The click goes to the row's exp_section_adjustment_layout view, not to the row itself.
        click(row(rows, rowOf(rows, tool)).findViewById(R.id.exp_section_adjustment_layout));
    }

    private static int rowOf(RecyclerView rows, String title) {
        if (rows.getAdapter() == null) return -1;
        // Reads the adapter's data list rather than views, so rows off screen count too. Only
        // StageItem entries with an equal title match; other entries are skipped.
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (o instanceof cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageItem
                    && title.equals(((cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageItem) o).getTitle())) return i;
        }
        return -1;
    }

    /** The position of the first list row showing the text, or -1. */
    protected static int rowWith(RecyclerView list, String text) {
        // Each row is laid out in turn through row(), so a long list is slow; a null adapter gives
        // -1 at once.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    protected TeacherHomeworkListActivity taskList(String user) {
        TeacherHomeworkListActivity list = next(openTool(user, "研修作业"), TeacherHomeworkListActivity.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_homework_activity);
        // The wait holds until exactly three tasks are in, so a fixture with a different number of
        // tasks never passes it.
        waitUntil("tasks", () -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 3);
        return list;
    }

    /** The report of a task, opened from the list, once its student rows are in. */
    protected HomeworkReport report(String task) {
        // The report is always opened as the teacher account.
        TeacherHomeworkListActivity list = taskList("teacher");
        RecyclerView tasks = list.findViewById(R.id.recycler_homework_activity);
        clickRow(tasks, rowWith(tasks, task));
        HomeworkReport report = next(list, HomeworkReport.class);
        RecyclerView rows = report.findViewById(R.id.recycle);
        // More than two rows means at least one student beyond the two leading rows.
        waitUntil("students", () -> rows.getAdapter().getItemCount() > 2);
        return report;
    }
}
