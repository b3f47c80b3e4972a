package cn.ixvinix.zgpx.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.NoticeMoreActiviy;
import cn.ixvinix.zgpx.activity.NoticeMoreDetailActivity;
import cn.ixvinix.zgpx.activity.ShowWebActivityTwo2;
import cn.ixvinix.zgpx.teacher_reviews.StaffJobTest;

import static cn.ixvinix.zgpx.testing.ProjectSteps.tall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's project home (notices), discovery (public courses) and comment tabs. */
public class OldTabsJobTest extends StaffJobTest {

    private MainActivity tab(String title) {
        MainActivity main = login("teacher");
        openProject(main).finish(); // the project last entered is the one the home tab shows
        clickText(main.findViewById(R.id.bottom_navigation_bar), title);
        return main;
    }

    @Test
    public void projectHomeShowsTheNoticesAndOpensThem() {
        MainActivity main = tab("主页");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home checks the entry test after a second
        waitUntil("notices and the user", () -> texts(main).containsAll(java.util.Arrays.asList("作业提交提醒", "李老师")));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("教师能力提升培训", "李老师", "公告", "开班通知", "我的第一篇教学随笔")));
        TextView score = main.findViewById(R.id.tv_total1);
        waitUntil("the score", () -> "目前成绩0.0分".equals(score.getText().toString()));
        assertEquals("总成绩100分", ((TextView) main.findViewById(R.id.tv_zcj)).getText().toString());
        clickText(main.findViewById(R.id.fl_main_content), "更多");
        NoticeMoreActiviy more = next(main, NoticeMoreActiviy.class);
        ListView list = more.findViewById(R.id.notice_list);
        waitUntil("notice list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        tall(more);
        assertTrue(texts(list.getChildAt(1)).contains("作业提交提醒")); // the newest first, under the pull header
        assertEquals(0, list.getChildAt(0).getHeight()); // which stays closed until pulled
        list.performItemClick(list, 2, 2); // 开班通知
        NoticeMoreDetailActivity detail = next(more, NoticeMoreDetailActivity.class);
        waitUntil("notice", () -> texts(detail).contains("开班通知"));
        assertTrue(texts(detail).contains("赵主任"));
        assertTrue(String.join("|", texts(detail)).contains("本期培训于一月开班。"));
    }

    /** Opens the first course of the discovery tab's list. */
    private ShowWebActivityTwo2 firstPublicCourse() {
        MainActivity main = tab("发现");
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitUntil("public courses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(row(list, 0));
        return next(main, ShowWebActivityTwo2.class);
    }

    @Test
    public void discoveryListsThePublicCourses() {
        ShowWebActivityTwo2 course = firstPublicCourse();
        assertTrue(texts(course).contains("公开课：新课标解读"));
    }

    /** On a device without mobile data, Wi-Fi going off while a public course is open leaves the course open. */
    @Test
    public void publicCourseStaysOpenWhenWifiGoesOffWithoutMobileData() {
        ShowWebActivityTwo2 course = firstPublicCourse();
        ConnectivityManager cm = (ConnectivityManager) course.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        course.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(texts(course).contains("公开课：新课标解读"));
    }

    @Test
    public void commentTabPostsToTheServer() {
        MainActivity main = tab("互动");
        ((EditText) main.findViewById(R.id.et_me)).setText("很受启发");
        click(main.findViewById(R.id.tv_release));
        // before any peer review the post names no work, so the server refuses it
        waitUntil("answer", () -> toast() != null);
        assertEquals("已提交或数据错误！", toast());
    }
}
