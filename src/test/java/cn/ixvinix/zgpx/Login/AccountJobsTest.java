/*
 * Drives the account flows from app launch to logout against a server store seeded from
 * account.json, using the screen and wait helpers of JobTest. Each test acts through the screens,
 * then checks both what they show and what the store holds. Some tests change store records
 * partway through, so the app's next request sees the new data. Answers arrive asynchronously, so
 * a test waits on a visible result or a store value before following the next screen.
 */
package cn.ixvinix.zgpx.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.TimerTask;

import cn.ixvinix.zgpx.LauncherActivity;
import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.GuideActivity;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.mvpView.CheckUpdateDialog;
import cn.ixvinix.zgpx.rebind.RebindPhoneActivity;
import cn.ixvinix.zgpx.services.CheckLoginService;
import cn.ixvinix.zgpx.testing.JobTest;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the program's start: guide, log in, rebind, forced logout, log out, update. */
public class AccountJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "account.json";
    }

    /**
     * Looks the user record up again on each call, so the test sees changes the app's requests
     * made to the store.
     */
    private JsonObject user(String name) {
        return server.store().byField("users", "username", name);
    }

    /**
     * Fills both login fields and taps the login button. It returns the same screen cast to
     * LoginActivity so tests can keep a typed handle.
     */
    private LoginActivity type(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username_edt)).setText(username);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        click(login.findViewById(R.id.login_btn));
        return (LoginActivity) login;
    }

    @Test
    public void firstRunShowsTheGuideOnceThenLogin() {
        // On a first run the launcher opens the guide rather than the login screen.
        GuideActivity guide = follow(launch(LauncherActivity.class), GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        assertEquals(4, pages.getAdapter().getCount());
        // Jumps straight to the last of the four pages, where the button that enters the app sits.
        pages.setCurrentItem(3, false);
        idle();
        click(guide.findViewById(R.id.ivjinru));
        follow(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        // A second launch skips the guide, showing that it appears only once.
        follow(launch(LauncherActivity.class), LoginActivity.class);
    }

    @Test
    public void loginBindsThisDeviceOpensMainAndIsRemembered() {
        MainActivity main = logIn("zhang", "123456");
        // Waits until the store records this device's id as the user's machine code, meaning the
        // login request bound the device.
        waitUntil("the device bound", () -> DEVICE_ID.equals(Store.str(user("zhang"), "machineCode")));
        main.finish();
        // Relaunching after closing the main screen goes straight to main, which shows the login
        // was kept.
        follow(launch(LauncherActivity.class), MainActivity.class);
    }

    @Test
    public void loginChecksFieldsAndPassword() {
        // An empty field fails with a toast before any request, while a whitespace-only field is
        // marked with an error on that field.
        LoginActivity login = (LoginActivity) start();
        type(login, "", "123456");
        assertEquals("用户名或密码不能为空", toast());
        type(login, "zhang", "");
        assertEquals("用户名或密码不能为空", toast());
        type(login, "   ", "123456");
        assertEquals("用户名不能为空", String.valueOf(((EditText) login.findViewById(R.id.username_edt)).getError()));
        type(login, "zhang", "   ");
        assertEquals("密码不能为空", String.valueOf(((EditText) login.findViewById(R.id.password_edt)).getError()));
        type(login, "zhang", "wrong");
        waitUntil("the server's answer", () -> "用户名或密码错误".equals(toast()));
        // A wrong password leaves the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithoutPhoneGoesToRebindThatAsksForOneExceptTheSampleAccount() {
        // This user's record has no valid phone, so the login answer opens the rebind screen
        // instead of main.
        LoginActivity login = type(start(), "wang", "123456");
        waitUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        RebindPhoneActivity rebind = follow(login, RebindPhoneActivity.class);
        assertTrue(texts(rebind).contains("个人信息中没有找到有效手机号码，请完善个人信息"));
        // The sample account logs in and reaches main with no rebind step.
        logIn("sampleuser", "123456");
    }

    @Test
    public void deviceBoundElsewhereIsRebound() {
        LoginActivity login = type(start(), "li", "654321");
        waitUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        RebindPhoneActivity rebind = follow(login, RebindPhoneActivity.class);
        // The rebind screen shows the account's phone with its middle digits masked.
        assertTrue(texts(rebind).contains("139****1234"));
        waitUntil("the code sent", () -> Store.str(user("li"), "smsCode") != null);
        EditText code = rebind.findViewById(R.id.et_rebind_code);
        // Picks a code that is sure to differ from the stored one: 111111 when the store holds
        // 000000, and 000000 otherwise.
        code.setText("000000".equals(Store.str(user("li"), "smsCode")) ? "111111" : "000000");
        click(rebind.findViewById(R.id.btn_rebind_sure));
        waitUntil("the wrong code refused", () -> "验证码错误".equals(toast()));
        // The right code, read from the store, completes the rebind.
        code.setText(Store.str(user("li"), "smsCode"));
        click(rebind.findViewById(R.id.btn_rebind_sure));
        waitUntil("the main screen", () -> shadowOf(rebind).peekNextStartedActivity() != null);
        follow(rebind, MainActivity.class);
        // After a successful rebind the login screen is closed, and the store binds the user to
        // this device.
        assertTrue(login.isFinishing());
        assertEquals(DEVICE_ID, Store.str(user("li"), "machineCode"));
        follow(launch(LauncherActivity.class), MainActivity.class);
    }

    /** Leaving the rebind screen before the code request has answered: the late answer reaches no closed screen. */
    @Test
    public void leavingRebindBeforeTheCodeIsSentEndsQuietly() throws InterruptedException {
        LoginActivity login = type(start(), "li", "654321");
        waitUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        // While this block holds the store's lock the server cannot answer, so the code request
        // stays pending while the screen closes.
        synchronized (server.store()) {                    // the server answers once this block ends
            RebindPhoneActivity rebind = follow(login, RebindPhoneActivity.class);
            rebind.onBackPressed();
            // Runs the full teardown, so the late answer arrives at a destroyed screen.
            controller(rebind).pause().stop().destroy();
        }
        waitUntil("the code sent", () -> Store.str(user("li"), "smsCode") != null);
        // Gives the late answer time to be delivered; idle then runs whatever it posted to the
        // main thread. The test passes if nothing throws.
        Thread.sleep(500);
        idle();
    }

    /** The last shown dialog of this class still on screen, or null. */
    private static <T extends Dialog> T shown(Class<T> cls) {
        // Goes through every shown dialog and keeps the last match, so the newest dialog of that
        // class wins.
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found = cls.cast(d);
        return found;
    }

    /** Runs one tick of the login check the service schedules every ten minutes; returns the dialog raised. */
    private Dialog checkLoginTick(TimerTask tick) {
        // Runs the task directly instead of waiting out the service's timer.
        tick.run();
        waitUntil("the forced-logout dialog", () -> shown(ActionSheetDialog.class) != null);
        Dialog d = shown(ActionSheetDialog.class);
        assertTrue(texts(d.getWindow().getDecorView()).contains("您的帐号已在别处登录，点击重新登录可继续使用"));
        return d;
    }

    @Test
    public void loginElsewhereForcesRebindOrExit() throws Exception {
        MainActivity main = logIn("zhang", "123456");
        waitUntil("the device bound", () -> DEVICE_ID.equals(Store.str(user("zhang"), "machineCode")));
        // Gives the user a machine code other than this device's, so the next login check sees the
        // account bound elsewhere.
        user("zhang").addProperty("machineCode", "860000000000777");   // logged in on another phone
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(CheckLoginService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent main started and reads its private timerTask field by
        // reflection, so the test can run ticks on demand.
        CheckLoginService service = Robolectric.buildService(CheckLoginService.class, started).create().get();
        java.lang.reflect.Field field = CheckLoginService.class.getDeclaredField("timerTask");
        field.setAccessible(true);
        TimerTask tick = (TimerTask) field.get(service);
        clickText(checkLoginTick(tick).getWindow().getDecorView(), "重新登录");
        follow(main, RebindPhoneActivity.class);
        // The second tick gets the exit choice rather than re-login.
        Dialog again = checkLoginTick(tick);   // the check runs again while the main screen is in front
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into an exception the test can catch. checkPermission allows
        // everything else, including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            clickText(again.getWindow().getDecorView(), "退出");
            // Reached only if tapping exit never called System.exit.
            fail("the app did not exit");
        } catch (SecurityException exited) {
            // The message carries the status, so this checks the app exited with 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // After exiting, the main screen is finishing and the next launch asks for login again, so
        // the session was cleared.
        assertTrue(main.isFinishing());
        follow(launch(LauncherActivity.class), LoginActivity.class);
    }

    @Test
    public void logOutFromMeTab() {
        MainActivity main = logIn("zhang", "123456");
        clickText(main.getWindow().getDecorView(), "我");
        click(main.findViewById(R.id.tv_me_exit));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("确定要退出登录？"));
        clickText(ask, "确定");
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        follow(launch(LauncherActivity.class), LoginActivity.class);
    }

    @Test
    public void newerVersionMustBeInstalled() throws Exception {
        // Makes the store announce version 2 of the app.
        server.store().data.getAsJsonObject("androidVersion").addProperty("version", "2");
        // the device's package parser and this app's signature (stand-ins of the installed system)
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Signature sig = new Signature("3082");
        // Gives the installed package a signature, and the code below gives the archive at the
        // download path the same signature with versionCode 2. Package manager lookups therefore
        // see a newer archive signed like the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{sig};
        File apk = new File(Environment.getExternalStorageDirectory(), "/dashiye/update.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.versionCode = 2;
        archive.signatures = new Signature[]{sig};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        MainActivity main = logIn("zhang", "123456");
        waitUntil("the update dialog", () -> shown(CheckUpdateDialog.class) != null);
        Dialog update = shown(CheckUpdateDialog.class);
        assertTrue(texts(update.getWindow().getDecorView()).contains("修复了若干问题"));
        // Waits for the dialog's size field to be filled in before tapping update.
        waitUntil("the file size", () -> "0.00MB".equals(((TextView) update.findViewById(R.id.tv_file_size)).getText().toString()));
        clickText(update.getWindow().getDecorView(), "立即更新");
        // The update asks for confirmation when not on Wi-Fi; this taps its confirm button.
        clickText(shown(android.app.AlertDialog.class).getWindow().getDecorView(), "确定");   // on mobile data
        Intent[] found = new Intent[1];
        // Polls the activities started for a result, dropping any that are not an ACTION_VIEW,
        // until the installer intent shows up.
        waitUntil("the installer", () -> {
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            if (next != null && Intent.ACTION_VIEW.equals(next.intent.getAction())) found[0] = next.intent;
            return found[0] != null;
        });
        Intent install = found[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file on disk holds exactly the bytes the server sent.
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // Cancelling the install closes the main screen, so the update cannot be skipped.
        shadowOf(main).receiveResult(install, Activity.RESULT_CANCELED, null);   // install cancelled
        assertTrue(main.isFinishing());

        // The next launch shows the update dialog again, and its exit button closes main.
        MainActivity next = follow(launch(LauncherActivity.class), MainActivity.class);
        waitUntil("the update dialog again", () -> shown(CheckUpdateDialog.class) != null);
        clickText(shown(CheckUpdateDialog.class).getWindow().getDecorView(), "退出");
        assertTrue(next.isFinishing());
    }
}
