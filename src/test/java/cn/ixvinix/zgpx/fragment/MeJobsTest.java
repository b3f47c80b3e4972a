/*
 * Exercises the main screen's "我" tab for a student on the project fixture. It covers the profile
 * and avatar, the order of the feedback form's checks, and the entries for favourites, app rating,
 * help and settings. Every test starts from me(), so each assertion reads a page whose profile
 * request has already answered. Toasts are read through ProjectSteps.toast, and each new screen is
 * taken with follow, which consumes the intent the preceding click started.
 */
package cn.ixvinix.zgpx.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.AboutUsActivity;
import cn.ixvinix.zgpx.activity.CollectActivity;
import cn.ixvinix.zgpx.activity.FeedbackActivity;
import cn.ixvinix.zgpx.activity.PersonalCenterActivity;
import cn.ixvinix.zgpx.activity.SettingActivity;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-16: the "我" tab — profile, feedback, favourites, rating, help and settings. */
public class MeJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "project.json";
    }

    /**
     * Logs in through ProjectSteps, switches the bottom bar to "我" and waits for the seeded name.
     * The returned activity is already on the loaded profile tab.
     */
    private MainActivity me() {
        MainActivity main = ProjectSteps.main(this, "student");
        clickText(main.findViewById(R.id.bottom_navigation_bar), "我");
        waitUntil("the profile", () -> texts(main).contains("张三"));
        return main;
    }

    @Test
    public void theProfileShowsAvatarNameAndAccount() {
        MainActivity main = me();
        assertTrue(texts(main).containsAll(Arrays.asList("张三", "账号：student")));
        Object avatar = ((SimpleDraweeView) main.findViewById(R.id.pdv_me_portrait)).getController();
        // The drawee controller's string form includes its image uri. The check therefore shows
        // that the avatar path is resolved against the stub server's origin rather than used as
        // given.
        assertTrue(String.valueOf(avatar).contains("uri=" + server.origin() + "/files/p/a.png"));
        click(main.findViewById(R.id.rl_person));
        // Tapping the profile row opens the personal centre, which repeats the account and adds
        // the phone number from the fixture.
        PersonalCenterActivity person = follow(main, PersonalCenterActivity.class);
        assertTrue(texts(person).containsAll(Arrays.asList("帐号：student", "手机号：13800000001")));
    }

    @Test
    public void feedbackAsksForBothFieldsThenThanks() {
        MainActivity main = me();
        click(main.findViewById(R.id.ll_me_feedback));
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        View submit = feedback.findViewById(R.id.tv_feedback_sub);
        // Feedback checks the suggestion field first and the contact field second, and only
        // submits when both are filled. Each of the three clicks here reaches the next step in
        // that order.
        click(submit);
        assertEquals("内容不能为空", ProjectSteps.toast());
        ((EditText) feedback.findViewById(R.id.et_feedback_sug)).setText("希望增加离线下载");
        // The counter shows characters typed against a 300 limit: the eight-character suggestion
        // gives 8/300.
        assertTrue(texts(feedback).contains("8/300"));
        click(submit);
        assertEquals("QQ或电话不能为空", ProjectSteps.toast());
        ((EditText) feedback.findViewById(R.id.et_feedback_con)).setText("13800000001");
        click(submit);
        // A successful submit shows a dialog rather than a toast. Confirming that dialog is what
        // finishes the feedback screen.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertTrue(texts(thanks.getWindow().getDecorView()).contains("提交成功"));
        clickText(thanks.getWindow().getDecorView(), "确定");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void favouritesRatingHelpAndSettingsOpen() {
        MainActivity main = me();
        click(main.findViewById(R.id.ll_me_collect));
        follow(main, CollectActivity.class);
        // rating needs an app market on the device
        click(main.findViewById(R.id.ll_me_grade));
        // With no market package installed, the rating entry only toasts. Once a package is
        // installed through the shadow package manager, the next click starts a market details
        // intent addressed to that package.
        assertEquals("没有找到应用市场", ProjectSteps.toast());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.qihoo.appstore";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        click(main.findViewById(R.id.ll_me_grade));
        // The application shadow is used here because the rating intent is not followed into a
        // screen, only inspected for its data and target package.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=cn.ixvinix.www"), rate.getData());
        assertEquals("com.qihoo.appstore", rate.getPackage());
        click(main.findViewById(R.id.ll_help_menu));
        LinkViewsActivity help = follow(main, LinkViewsActivity.class);
        // trim tolerates surrounding whitespace in the help link passed as the "link" extra.
        assertEquals("http://help.example/appHelp/menu.html", help.getIntent().getStringExtra("link").trim());
        click(main.findViewById(R.id.ll_me_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings.findViewById(R.id.tv_clear));
        // Clearing reports its result by toast, without leaving the settings screen, so the about
        // entry can be clicked right after.
        assertEquals("清除成功", ProjectSteps.toast());
        click(settings.findViewById(R.id.rl_about_us));
        AboutUsActivity about = follow(settings, AboutUsActivity.class);
        assertTrue(texts(about).contains("版本 1.0"));
    }
}
