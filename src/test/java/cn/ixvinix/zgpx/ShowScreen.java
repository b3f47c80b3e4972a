/*
 * Prints screens rather than asserting anything: it launches the program and writes each screen's
 * visible texts, input fields, picture buttons, dialogs and toast to standard output. With a login
 * property it also passes the guide and the login screen and prints whichever screen follows.
 * settle runs the looper and polls a condition for up to five seconds. print always waits that
 * full time before reading the screen, and describe walks the view tree depth first so output
 * follows screen order.
 */
package cn.ixvinix.zgpx;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.activity.GuideActivity;
import cn.ixvinix.zgpx.testing.JobTest;

/**
 * Not part of the tests (surefire's default includes skip it): starts the program from its launcher
 * under Robolectric against the server stand-in already running (README, "Starting the program")
 * and prints each screen it opens as a user sees it. With -Dlogin=user/password it passes the guide,
 * logs in through the login screen and prints the screen opened after it.
 */
public class ShowScreen extends JobTest {
    @Override
    protected String seedName() {
        return null;   // the running server
    }

    @Test
    public void show() {
        // next() follows the screen the launcher started.
        Activity screen = next(launch(LauncherActivity.class));
        print(screen);
        String login = System.getProperty("login");
        // Without the property only the first screen is printed.
        if (login == null) return;
        if (screen instanceof GuideActivity) {
            ((ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(3, false);
            idle();
            click(screen.findViewById(R.id.ivjinru));
            print(screen = next(screen));
        }
        if (screen instanceof LoginActivity) {
            // The value is split at the first slash, so "zhang/123456" gives user zhang and
            // password 123456. A value without a slash makes indexOf return -1 and substring(0,
            // -1) throw.
            int slash = login.indexOf('/');
            ((EditText) screen.findViewById(R.id.username_edt)).setText(login.substring(0, slash));
            ((EditText) screen.findViewById(R.id.password_edt)).setText(login.substring(slash + 1));
            click(screen.findViewById(R.id.login_btn));
            Activity from = screen;
            // If no screen starts within the five seconds, the login screen itself is printed,
            // with whatever toast or field error it shows.
            settle(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
            if (org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() == null) {
                print(screen);
                return;
            }
            print(next(screen));
        }
    }

    /** Lets the screen take the server's answers (up to a few seconds). */
    private static void settle(java.util.function.BooleanSupplier done) {
        // Polls every 50 ms and runs the looper each time, until the condition holds or five
        // seconds pass. An interrupt stops early, and the final idle runs work posted after the
        // last check.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
    }

    private static void print(Activity a) {
        // A condition that is never true makes print wait the full five seconds, so late server
        // answers are drawn before the tree is read.
        settle(() -> false);
        StringBuilder out = new StringBuilder("\n===== screen: " + a.getClass().getSimpleName() + " =====\n");
        describe(a.getWindow().getDecorView(), out);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append("----- dialog -----\n");
                describe(d.getWindow().getDecorView(), out);
            }
        }
        String toast = toast();
        if (toast != null) out.append("----- toast: ").append(toast).append('\n');
        System.out.println(out.append("==========\n"));
    }

    /** Texts, input fields (hint in brackets) and tappable pictures, in screen order. */
    private static void describe(View v, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView, so it must be tested first or its text would be printed without
        // brackets.
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            // An empty field prints its hint. A password field prints one bullet per character, so
            // a six-letter password appears as ••••••.
            boolean secret = (e.getInputType() & android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            out.append("[").append(e.getText().length() == 0 ? e.getHint()
                    : secret ? e.getText().toString().replaceAll(".", "•") : e.getText()).append("]\n");
        } else if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.append(((TextView) v).getText().toString().trim()).append('\n');
        } else if (v instanceof ImageView && v.hasOnClickListeners() && v.getId() != View.NO_ID) {
            out.append("(picture button ").append(v.getResources().getResourceEntryName(v.getId())).append(")\n");
        }
        if (v instanceof ViewPager) {   // only the page in view (the pager keeps its neighbours attached)
            ViewPager pager = (ViewPager) v;
            // The page number is one-based, so currentItem 3 of an adapter of 4 prints "page 4 of
            // 4".
            out.append("(page ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount()).append(", swipe)\n");
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // A page is the one in view when its left edge lines up with the pager's scroll
                // offset.
                if (page.getLeft() - pager.getScrollX() == 0) describe(page, out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
