/*
 * Base for the course-study tests built on JobTest. Before each test it clears three app
 * singletons by reflection and puts the device on Wi-Fi. The helpers then walk the real UI:
 * openCourses logs in and opens the course tool, study taps a course and waits for its pager, and
 * tab switches pages. away, back and destroy drive an activity's lifecycle through its controller,
 * because Robolectric moves activities only when a test tells it to.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.download.LocalDataManager;
import cn.ixvinix.zgpx.download.StudyTimeTracker;
import cn.ixvinix.zgpx.lessonStudy.LessionStudyActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Course-study jobs: the student logs in, opens the project and taps the course tool card, as the
 * program does. The app's process-wide singletons (bus, study-time total, database) start afresh
 * for each test, as in a new process; the device is on Wi-Fi.
 */
public abstract class CourseJobTest extends JobTest {

    @Before
    public void freshProcess() throws Exception {
        // Each class's static field named instance is set to null, so no test meets an object left
        // over from the one before. A class without that field makes getDeclaredField throw, which
        // fails the setup.
        for (Class<?> c : new Class<?>[]{RxBus.class, LocalDataManager.class, StudyTimeTracker.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Every test starts on Wi-Fi; a test that needs mobile data switches later.
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Makes Wi-Fi or mobile data the active network and tells the registered receivers. */
    protected static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // type is a ConnectivityManager constant such as TYPE_WIFI or TYPE_MOBILE; the info
        // reports the network as connected and available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
        // Changing the shadow alone notifies no one; the broadcast and the idle let the app's
        // registered receivers run before this returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** From the launcher: log in as zhang, open the project, tap the course tool's card. */
    protected CourseLearnActivity openCourses() {
        // The course card lives in this project's workshop.
        WorkActivity work = ProjectSteps.enter(this, ProjectSteps.main(this, "zhang"), "骨干教师研修");
        RecyclerView cards = work.findViewById(R.id.rcy);
        // a tap before the workshop's menu has arrived does nothing, so the user taps again
        waitUntil("the course list to open", () -> {
            // The card row is found by its title text.
            click(ProjectSteps.row(cards, "课程学习").findViewById(R.id.btn_item_work_shop));
            return shadowOf(work).peekNextStartedActivity() != null;
        });
        // Takes the pending started activity and brings it up as the course list.
        return follow(work, CourseLearnActivity.class);
    }

    /** Taps the course row showing this name. */
    protected static void tapCourse(CourseLearnActivity list, String name) {
        waitUntil("the course " + name, () -> {
            // ProjectSteps.tall is called before each look, since the course rows appear only
            // after the list data arrives and is laid out.
            ProjectSteps.tall(list);
            return withText(root(list), name) != null;
        });
        clickText(root(list), name);
    }

    /** From the launcher to the study screen of the course, with the course loaded. */
    protected LessionStudyActivity study(String course) {
        CourseLearnActivity list = openCourses();
        tapCourse(list, course);
        LessionStudyActivity study = follow(list, LessionStudyActivity.class);
        // The pager gets its adapter once the course has loaded, which is what callers rely on.
        waitUntil("the course", () -> ((ViewPager) study.findViewById(R.id.view_pager)).getAdapter() != null);
        return study;
    }

    /** Swipes the study screen's pager to the tab with this title and lays it out. */
    protected static void tab(Activity study, String title) {
        ViewPager pager = study.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Every page is compared, so with duplicate titles the last match wins; with no match
            // the pager stays where it was. Passing false jumps without the scroll animation.
            if (title.equals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i, false);
        }
        idle();
        ProjectSteps.tall(study);
    }

    /** The message of one of the app's own two-button dialogs. */
    protected static String dialogText(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_mes)).getText().toString();
    }

    /** Another screen comes on top of the activity ... */
    protected void away(Activity a) {
        // Only pause and stop: the activity stays alive, as it does under a new screen.
        controller(a).pause().stop();
    }

    /** ... and goes again. */
    protected void back(Activity a) {
        // Restart, then resume, the order in which an activity comes back to the front; idle then
        // runs what that posts.
        controller(a).restart().resume();
        idle();
    }

    /** Ends an activity the way the system does after finish(). */
    protected void destroy(Activity a) {
        ActivityController<?> c = controller(a);
        // The controller is also dropped from the test's list of controllers.
        c.pause().stop().destroy();
        controllers.remove(c);
    }
}
