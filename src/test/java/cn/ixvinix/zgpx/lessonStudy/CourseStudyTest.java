/*
 * Exercises course study against course.json. On the study screen the stored time is shown, and
 * playing counts seconds in the StudyTimeTracker singleton. Switching to mobile data pauses the
 * video until the user confirms. Ending the session uploads the total to the server's studyTimes
 * and clears the LocalDataManager record. The helpers read this shared state (tracker count, local
 * records, server seconds for course 11, the latest end dialog), so each test asserts on outcomes.
 * Other roles preview a course without counting, and pending local time is sent when the main
 * screen starts.
 */
package cn.ixvinix.zgpx.lessonStudy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.videoLearn.StudyTimeBean;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.download.LocalDataManager;
import cn.ixvinix.zgpx.download.StudyTimeTracker;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.videoLearn.CourseJobTest;
import cn.ixvinix.zgpx.videoLearn.list.TeacherCourseLearnActivity;

import static com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer.CURRENT_STATE_PAUSE;
import static com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer.CURRENT_STATE_PLAYING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Studying a course: time learned, playing, the mobile-data warning, ending and the time upload. */
public class CourseStudyTest extends CourseJobTest {
    @Override
    protected String seedName() {
        return "course.json";
    }

    /**
     * Looks up the server record for course 11 and the given user; a missing record reads as 0, so
     * a test can assert that nothing was uploaded.
     */
    private long serverSeconds(int member) {
        com.google.gson.JsonObject t = server.store().first("studyTimes",
                x -> x.get("courseId").getAsInt() == 11 && x.get("userId").getAsInt() == member);
        return t == null ? 0 : t.get("seconds").getAsLong();
    }

    /**
     * The tracker is a process-wide singleton, so this count holds what the running test played
     * and added.
     */
    private static long counted() {
        return StudyTimeTracker.getInstance().getAccumulatedSeconds();
    }

    private static boolean noLocalRecord() {
        return LocalDataManager.getInstance(RuntimeEnvironment.getApplication()).getAllStudyTimes().isEmpty();
    }

    /**
     * Gives true only while the latest alert is showing and asks to end the session; a missing
     * dialog or another message gives false, which lets tests assert the question was not asked.
     */
    private static boolean endAsked() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && "结束本次学习？".equals(String.valueOf(shadowOf(d).getMessage()));
    }

    @Test
    public void studyCountsTimeWarnsOnMobileDataAndUploadsTheTimeOnExit() {
        LessionStudyActivity study = study("教育心理学");
        // 1 h 2 min 5 s is 3600 + 120 + 5 = 3725 seconds already stored for user 501, the base of
        // the upload checked below.
        assertTrue(texts(study).contains("已学习1小时2分5秒"));
        click(study.findViewById(R.id.btn_continue_learn));
        MyGSYVideoPlayer player = study.findViewById(R.id.gsy_video_view);
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());
        // seconds are counted while the player plays; a minute's more watching is added, not waited out
        waitUntil("seconds counted", () -> counted() >= 2);
        StudyTimeTracker.getInstance().addStudyTime(60);

        // Going to mobile data while playing must pause the video and raise the warning;
        // confirming it plays again.
        network(ConnectivityManager.TYPE_MOBILE);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("当前非WiFi状态，是否继续？", dialogText(warning));
        assertEquals(CURRENT_STATE_PAUSE, player.getCurrentState());
        click(warning.findViewById(R.id.btn_ensure));
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());

        click(study.findViewById(R.id.tv_title_back));
        // With more than a minute counted, back asks before ending; with about a second, as in the
        // shorter test below, it leaves at once.
        assertTrue(endAsked());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(study.isFinishing());
        // The expected upload is 3725 plus the tracker's count at the moment of ending, read
        // before destroy; with two played seconds and the added 60, that is 3725 + 62 = 3787.
        long total = 3725 + counted();
        destroy(study);
        waitUntil("the upload", () -> serverSeconds(501) == total);
        // The local record must be gone afterwards, so no time is left pending for a later upload.
        waitUntil("the local record to go", CourseStudyTest::noLocalRecord);
    }

    @Test
    public void leavingPausesTheVideoOnMobileDataAndReturningResumesOnlyWhatPlayed() {
        LessionStudyActivity study = study("教育心理学");
        click(study.findViewById(R.id.btn_continue_learn));
        MyGSYVideoPlayer player = study.findViewById(R.id.gsy_video_view);
        network(ConnectivityManager.TYPE_MOBILE);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        // Leaving while the video plays pauses it, and returning plays it again.
        away(study);
        assertEquals(CURRENT_STATE_PAUSE, player.getCurrentState());
        back(study);
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());

        // declining to go on over mobile data keeps the video paused after leaving and returning
        network(ConnectivityManager.TYPE_WIFI);
        // Going to WiFi and back to mobile data raises the warning again, and this time it is
        // declined.
        network(ConnectivityManager.TYPE_MOBILE);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        away(study);
        back(study);
        assertEquals(CURRENT_STATE_PAUSE, player.getCurrentState());
    }

    @Test
    public void backWithinAMinuteLeavesAtOnceAndKeepsNoTime() {
        LessionStudyActivity study = study("教育心理学");
        click(study.findViewById(R.id.btn_continue_learn));
        waitUntil("seconds counted", () -> counted() >= 1);
        click(study.findViewById(R.id.tv_title_back));
        assertTrue(study.isFinishing());
        assertFalse(endAsked());
        destroy(study);
        // The server still holds only the first 3725 seconds and no local record exists: under a
        // minute of study is dropped.
        assertEquals(3725, serverSeconds(501));
        assertTrue(noLocalRecord());
    }

    @Test
    public void pastTheIdleCapPlayingPausesInsteadOfCounting() {
        LessionStudyActivity study = study("教育心理学");
        click(study.findViewById(R.id.btn_continue_learn));
        MyGSYVideoPlayer player = study.findViewById(R.id.gsy_video_view);
        // Twenty added minutes push the tracker past its idle cap, after which playing pauses the
        // video instead of adding seconds.
        StudyTimeTracker.getInstance().addStudyTime(20 * 60);
        long capped = counted();
        waitUntil("the pause", () -> player.getCurrentState() == CURRENT_STATE_PAUSE);
        click(player.getStartButton());
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());
        waitUntil("the pause again", () -> player.getCurrentState() == CURRENT_STATE_PAUSE);
        // At most one second may be added between reading the count and the pause, so the count
        // has stopped.
        assertTrue(counted() <= capped + 1);
    }

    @Test
    public void otherRolesPreviewACourseWithoutTrackingTime() {
        // a tutor's workshop: its second page's 课程学习 opens the staff course list
        WorkActivity work = ProjectSteps.enter(this, ProjectSteps.main(this, "wang"), "骨干教师研修");
        ViewPager pager = work.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        // Instantiating page 1 yields the fragment for the current item, whose view holds the
        // staff tools.
        View shop = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        waitUntil("the staff tools", () -> {
            ProjectSteps.tall(work);
            return withText(shop, "课程学习") != null;
        });
        clickText(shop, "课程学习");
        TeacherCourseLearnActivity list = follow(work, TeacherCourseLearnActivity.class);
        waitUntil("the course", () -> {
            ProjectSteps.tall(list);
            return withText(root(list), "教育心理学") != null;
        });
        clickText(root(list), "教育心理学");
        TeacherLessionStudyActivity preview = follow(list, TeacherLessionStudyActivity.class);
        waitUntil("the course", () -> texts(preview).contains("心理学导论"));
        // A preview shows no learned time at all.
        assertFalse(texts(preview).toString().contains("已学习"));
        click(preview.findViewById(R.id.btn_continue_learn));
        MyGSYVideoPlayer player = preview.findViewById(R.id.gsy_video_view);
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());
        // Waits on the clock, not on a condition, giving the tracker a second and a half in which
        // it would count if this role were tracked.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("a second and a half of playing", () -> System.currentTimeMillis() > end);
        assertEquals(0, counted());
        click(preview.findViewById(R.id.tv_title_back));
        assertFalse(endAsked());
        destroy(preview);
        // User 503 gets no server record and nothing is kept locally.
        assertEquals(0, serverSeconds(503));
        assertTrue(noLocalRecord());
    }

    @Test
    public void pendingStudyTimeIsUploadedWhenTheMainScreenStarts() {
        LocalDataManager local = LocalDataManager.getInstance(RuntimeEnvironment.getApplication());
        // Two pending records for user 501: course 11 matches the server query in serverSeconds,
        // course 99 does not.
        local.insertStudyTime("100", "501", "11", 90);
        local.insertStudyTime("100", "501", "99", 70);
        ProjectSteps.main(this, "zhang");
        // 3725 + 90 = 3815: the pending seconds are added to what the server already held.
        waitUntil("the upload", () -> serverSeconds(501) == 3725 + 90);
        // Only the sent record is removed; the course 99 record stays, as the asserts below check.
        waitUntil("the sent record to go", () -> local.getAllStudyTimes().size() == 1);
        StudyTimeBean kept = local.getAllStudyTimes().get(0);
        assertEquals("99", kept.getCourseId());
        assertEquals("70", String.valueOf(kept.getStudyTime()));
    }
}
