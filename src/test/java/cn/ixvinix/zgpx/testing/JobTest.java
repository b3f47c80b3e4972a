/*
 * Base of every job test. Before each test it starts a stub server from the test's seed, grants
 * permissions and sets the device id; after each test it tears down every activity it launched and
 * stops the server. Activities are never reached directly: the launcher, login and each later
 * screen are taken from the intent the previous screen started and brought up through a tracked
 * controller. Network answers arrive on the main looper, so waitUntil keeps idling that looper
 * until the screen shows the expected state.
 */
package cn.ixvinix.zgpx.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ixvinix.zgpx.LauncherActivity;
import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.GuideActivity;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: starts the server stand-in on the port the app's server address names,
 * with the test's own seed, gives the app its runtime permissions and a device id, and drives the
 * screens the program opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * The fixed device id the telephony shadow reports, so every run presents the same device.
     */
    public static final String DEVICE_ID = "860000000000001";

    static {
        // Retrofit picks its platform once, by java.vm.name: under the device's name ("Dalvik") its
        // Call.enqueue callbacks run on the main looper, as on a phone. Only Retrofit's choice is made so.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading with initialize set to true runs Retrofit's static setup now, while the
            // property still reads "Dalvik".
            Class.forName("retrofit2.Platform", true, JobTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            // Restores the real name in finally, so nothing else sees the changed property, even
            // when loading fails.
            System.setProperty("java.vm.name", vm);
        }
    }
    /**
     * Stays null when seedName returns null, and stopServer then skips it.
     */
    protected StubServer server;
    /**
     * Every activity controller launched in this test, kept so stopServer can end each one and
     * controller can find one.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    /** The seed: a resource under src/test/resources/seeds/, named by the test (null: use a running server). */
    protected abstract String seedName();

    @Before
    public void startServer() throws IOException {
        // the port the app's server address strings name (a copy of the tree may move it: -Dstub.port)
        if (seedName() != null) {
            // The seed is read from the classpath; the port comes from the stub.port system
            // property, or the server's default port when that is unset.
            server = StubServer.start(resource("seeds/" + seedName()), Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
        }
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so no screen stops at a runtime permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_WIFI_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(DEVICE_ID);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : controllers) {
            try {
                // Takes each activity through pause, stop and destroy in that order; one the app
                // already finished may throw, and that error is ignored so the others still end.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        if (server != null) server.stop();
    }

    /**
     * Reads a classpath resource in 8 KB chunks and decodes it as UTF-8. A missing resource throws
     * IOException rather than returning null.
     */
    public static String resource(String name) throws IOException {
        try (InputStream in = JobTest.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException("no resource " + name);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Creates, starts and resumes an activity as the system would. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // laid out and ready for input.
        return c.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    /** The controller that brought the activity up here, to move it through its lifecycle. */
    protected ActivityController<?> controller(Activity a) {
        // Compares by identity, so only an activity launched through launch is found.
        for (ActivityController<?> c : controllers) if (c.get() == a) return c;
        throw new AssertionError("not launched here: " + a);
    }

    /**
     * Follows the next activity the given one started (or, with null, the application), asserts its
     * class and brings it up.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent, so each started screen can be followed only
        // once.
        Intent next = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        if (next == null) fail("no activity was started; expected " + expected.getSimpleName());
        ComponentName cn = next.getComponent();
        // The class must match exactly; a subclass or a component-less intent fails.
        if (cn == null || !cn.getClassName().equals(expected.getName())) {
            fail("started " + (cn == null ? next : cn.getClassName()) + ", expected " + expected.getName());
        }
        // Launching with the captured intent hands the new screen the extras it was started with.
        return launch(expected, next);
    }

    /** Brings up the next activity the given one started, whatever its class. */
    protected Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) fail("no activity was started by " + from);
        try {
            // The class is loaded from the intent's component name, so any started screen is
            // accepted.
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the program from its launcher as a user does, passes the guide when it shows (swipe to
     * the last page, "进入") and returns the screen opened next (login, or main when logged in).
     */
    protected Activity start() {
        // The launcher decides what opens next; that screen is brought up from the launcher's
        // started intent.
        Activity a = next(launch(LauncherActivity.class));
        if (a instanceof GuideActivity) {
            ((ViewPager) a.findViewById(R.id.vp_guide)).setCurrentItem(3, false);
            // Page 3 is the guide's last page, which shows the enter button; idle lets the page
            // change settle before the tap.
            idle();
            click(a.findViewById(R.id.ivjinru));
            a = next(a);
        }
        return a;
    }

    /** Logs in through the real login screen (from the launcher) and returns the main screen opened. */
    protected MainActivity logIn(String username, String password) {
        Activity login = start();
        if (!(login instanceof LoginActivity)) fail("the launcher opened " + login + ", not the login screen");
        ((EditText) login.findViewById(R.id.username_edt)).setText(username);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        click(login.findViewById(R.id.login_btn));
        // The login screen starts main only after the server answers, so the looper is run until a
        // start is pending.
        waitUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, MainActivity.class);
    }

    /** Clicks the view showing the given text (or its nearest clickable parent) under root. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) fail("no view shows \"" + text + "\"");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** The visible TextView under root that shows exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // A hidden view hides its whole subtree. The search is depth-first in child order and
        // returns the first exact match.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Text of the latest toast, also of the app's own toast view (ToastUtils), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A plain toast's text comes first; otherwise the texts of the toast's custom view are
        // joined with no separator.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return t.getView() == null ? null : String.join("", texts(t.getView()));
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Fails after 15 seconds. Each pass idles the main looper before testing the condition, so
        // callbacks already queued are seen.
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // The short sleep gives network threads time to post their answers before the next
                // pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view as a user would (click listeners, butterknife bindings). */
    public static void click(View v) {
        // performClick returns false when no listener took the click, which fails the test instead
        // of going on silently.
        if (!v.performClick()) fail("view " + v + " took no click");
        idle();
    }

    /** Every visible text on the screen, in view order, for assertions and for showing it. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped with their children, and empty texts are left out,
        // so the list holds only what a user can read.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
