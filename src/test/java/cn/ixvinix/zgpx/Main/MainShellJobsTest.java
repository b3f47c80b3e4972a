/*
 * Checks the main screen's shell with the project seed: the bottom bar switching between the
 * studio list and the profile, the floating button's tool grid, and the back press that leaves.
 * ProjectSteps provides the logged-in main screen and the entering of a project, and the grid
 * depends on the project entered last. exitOnBack catches System.exit so the status the program
 * exits with can be asserted.
 */
package cn.ixvinix.zgpx.Main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the main shell — its two tabs, the floating menu grid and back twice to leave. */
public class MainShellJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "project.json";
    }

    @Test
    public void theTabsSwitchBetweenProjectsAndMe() {
        MainActivity main = ProjectSteps.main(this, "student");
        clickText(main.findViewById(R.id.bottom_navigation_bar), "我");
        waitUntil("the profile", () -> texts(main).contains("账号：student"));
        // The profile replaces the project list rather than covering it, so the list is hidden
        // under 我 and shown again under 工作室.
        assertFalse(main.findViewById(R.id.recycle_view_home).isShown());
        clickText(main.findViewById(R.id.bottom_navigation_bar), "工作室");
        assertTrue(main.findViewById(R.id.recycle_view_home).isShown());
    }

    @Test
    public void theMenuGridOffersTheEnteredProjectsTools() {
        MainActivity main = ProjectSteps.main(this, "student");
        // no project entered yet: the menu has nothing to show
        click(main.findViewById(R.id.fab_home));
        // Before any project is entered the menu has no data, and only a toast shows.
        assertEquals("菜单暂无数据，请重新请求", ProjectSteps.toast());
        // Main is paused and stopped while the project screen is in front, then restarted and
        // resumed, the same lifecycle it goes through when the user returns to it.
        controller(main).pause().stop();
        ProjectSteps.enter(this, main, "能力提升培训").finish();
        // back on the main screen, the menu follows the project just entered
        controller(main).restart().resume();
        // The menu data arrives asynchronously, so the button is tapped again on every poll until
        // the popup shows.
        waitUntil("the menu", () -> {
            click(main.findViewById(R.id.fab_home));
            return popup() != null && popup().isShowing();
        });
        GridView grid = popup().getContentView().findViewById(R.id.gridview);
        // This project offers nine tools. Position 2 opens homework with isStage "0" and closes
        // the popup.
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2); // 研修作业
        assertFalse(popup().isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("isStage"));
        // The grid is taken from a freshly reopened popup, whose position 0 opens course learning.
        click(main.findViewById(R.id.fab_home));
        ((GridView) popup().getContentView().findViewById(R.id.gridview)).performItemClick(null, 0, 0); // 课程学习
        follow(main, CourseLearnActivity.class);
    }

    @Test
    public void backTwiceLeavesTheProgram() throws InterruptedException {
        MainActivity main = ProjectSteps.main(this, "student");
        back(main);
        assertEquals("再按一次退出程序", ProjectSteps.toast());
        assertFalse(main.isFinishing());
        // the second press must come within two seconds
        Thread.sleep(2200);
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(0, exitOnBack(main));
        assertTrue(main.isFinishing());
    }

    private static void back(Activity a) {
        // Dispatches a whole press, down then up, and idles so posted work such as the toast has
        // run before the test checks.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Presses back and returns the status the program exits with (the exit is stopped). */
    private static int exitOnBack(Activity a) {
        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so only the exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(a);
        } catch (SecurityException e) {
            // The message is "exit " plus the status, so substring(5) keeps only the number: "exit
            // 0" gives 0.
            return Integer.parseInt(e.getMessage().substring(5));
        } finally {
            System.setSecurityManager(before);
        }
        // Reached only if the back press returned without calling System.exit.
        fail("the program did not exit");
        return -1;
    }

    private static PopupWindow popup() {
        // The latest popup window shown in the application, or null if none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
