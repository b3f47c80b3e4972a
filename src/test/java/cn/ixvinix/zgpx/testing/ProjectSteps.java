/*
 * Carries a test from login into a project's workshop. main logs in with the shared password and
 * waits until the home list has rows. enter taps the named project and follows the workshop screen
 * it starts. It waits until the workshop shows more than its header card. The screens are laid out
 * 8000 pixels tall on each poll, so every row becomes a child that row can find by its text.
 */
package cn.ixvinix.zgpx.testing;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The way into a project: log in, tap the project on the main screen's first tab, the workshop opens. */
public final class ProjectSteps {
    private ProjectSteps() {
    }

    /** Logs in through the login screen and returns the main screen with the project list shown. */
    public static MainActivity main(JobTest t, String user) {
        // Every seeded user signs in with the same password here.
        MainActivity main = t.logIn(user, "123456");
        JobTest.waitUntil("the project list", () -> {
            tall(main);
            return ((RecyclerView) main.findViewById(R.id.recycle_view_home)).getChildCount() > 0;
        });
        return main;
    }

    /** Taps the project's row; the entry check lets the user in and the workshop opens with its cards. */
    public static WorkActivity enter(JobTest t, MainActivity main, String project) {
        JobTest.click(row(main.findViewById(R.id.recycle_view_home), project));
        JobTest.waitUntil("the workshop to open", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Follows only after the started intent is pending, so follow does not fail on an empty
        // queue.
        WorkActivity work = t.follow(main, WorkActivity.class);
        JobTest.waitUntil("the workshop cards", () -> {
            tall(work);
            // More than one child means at least one card beyond the header row has arrived.
            return ((RecyclerView) work.findViewById(R.id.rcy)).getChildCount() > 1;
        });
        return work;
    }

    /** Lays the screen out tall enough for every row of its lists. */
    public static void tall(android.app.Activity a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // An 8000-pixel height lets the lists create every row, unlike the phone-size layout in
        // PaperSteps.
        v.layout(0, 0, 1080, 8000);
    }

    /** The list row that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobTest.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Fails with the list's texts; the null return after it is never reached.
        fail("no row shows " + text + " in " + JobTest.texts(list));
        return null;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        TextView t = v == null ? null : v.findViewById(R.id.tv_toast_msg);
        // An app toast is read from its tv_toast_msg view. Without that view, the plain toast text
        // is used, which may be null.
        return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Drags a finger down over the view (a pull), runs while still held, then lets go. */
    public static void pull(View v, Runnable whileHeld) {
        // Distances are scaled by screen density: at density 2 the finger goes from 10 to 70 to
        // 610 pixels, a drag of 300 dp.
        float d = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        long t0 = SystemClock.uptimeMillis();
        float[] ys = {10, 10 + 30 * d, 10 + 300 * d};
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Each move is stamped 10 ms after the last, so the drag has a real speed and
            // direction.
            v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        JobTest.idle();
        // whileHeld runs after the moves have been handled but before the finger lifts, to check
        // the screen mid-pull.
        whileHeld.run();
        // Lifts at the last y, 50 ms after the touch began.
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, 50, ys[2], 0));
        JobTest.idle();
    }
}
