/*
 * Drives the student's homework path against the seeded server. openWork walks from the project's
 * tool list to one homework's detail and taps its own-work panel, then returns the detail so each
 * test can follow whichever screen that tap started. A marked work opens SubmittedHWActivity,
 * where a new submit is refused and the stored text is unchanged. An unmarked work opens
 * ReSubmittedHWActivity, where a submit replaces the stored text and the result is passed back to
 * the detail.
 */
package cn.ixvinix.zgpx.homework;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.ReSubmittedHWActivity;
import cn.ixvinix.zgpx.activity.SubmittedHWActivity;
import cn.ixvinix.zgpx.homework.detail.HomeWorkDetailSHActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The submitted work on its own screen, from the homework detail's 我的作业: shown (not sent again) when marked, resubmitted while not. */
@Config(qualifiers = "h2000dp")
public class SubmittedWorkJobTest extends JobTest {
    @Override
    protected String seedName() {
        return "homework_screens.json";
    }

    /**
     * The click on the panel is left for the caller to follow, because the screen it starts
     * depends on whether the work is marked.
     */
    private HomeWorkDetailSHActivity openWork(String title) {
        HomeWorkActivity list = ToolPath.openTool(this, "student", "教师能力提升培训", "研修作业", HomeWorkActivity.class);
        waitUntil("the homework list", () -> texts(list).contains(title));
        click(ProjectSteps.row(list.findViewById(R.id.rcy), title));
        HomeWorkDetailSHActivity detail = follow(list, HomeWorkDetailSHActivity.class);
        // Waits for the panel to become visible before clicking it, so the click acts on a loaded
        // detail.
        waitUntil("my work", () -> detail.findViewById(R.id.ll_user_task).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.ll_user_task));
        return detail;
    }

    @Test
    public void aMarkedWorkIsShown() {
        SubmittedHWActivity work = follow(openWork("教学设计方案"), SubmittedHWActivity.class);
        waitUntil("the work", () -> texts(work).contains("我的教学设计：目标、过程与评价。"));
        assertTrue(texts(work).containsAll(asList("教学设计方案", "提交教学设计。", "李老师")));
        // a marked work is not sent again
        ((EditText) work.findViewById(R.id.tv_content)).setText("改一改");
        click(work.findViewById(R.id.login_btn));
        waitUntil("the refusal", () -> "提交错误!".equals(toast()));
        // Reads the store directly: the record with id 3 must still hold its first text, so the
        // edit never reached the server.
        assertEquals("我的教学设计：目标、过程与评价。", server.store().first("userTasks", x -> x.get("id").getAsInt() == 3).get("content").getAsString());
    }

    @Test
    public void anUnmarkedWorkIsResubmitted() {
        HomeWorkDetailSHActivity detail = openWork("说课稿");
        ReSubmittedHWActivity work = follow(detail, ReSubmittedHWActivity.class);
        TextView shown = work.findViewById(R.id.tv_comment);
        waitUntil("the work", () -> "说课稿初稿".contentEquals(shown.getText()));
        ((EditText) work.findViewById(R.id.tv_content)).setText("说课稿定稿");
        click(work.findViewById(R.id.login_btn));
        waitUntil("the work shown again", () -> "说课稿定稿".contentEquals(shown.getText()));
        assertEquals("提交成功！", toast());
        // The stored record with id 4 now holds the new text, not just the screen.
        assertEquals("说课稿定稿", server.store().first("userTasks", x -> x.get("id").getAsInt() == 4).get("content").getAsString());
        click(work.findViewById(R.id.back_image));
        // Going back closes the resubmit screen with a result; deliver hands that result to the
        // detail, which must then show the new text.
        ToolPath.deliver(detail, work);
        waitUntil("the detail to show it", () -> texts(detail).contains("说课稿定稿"));
    }
}
