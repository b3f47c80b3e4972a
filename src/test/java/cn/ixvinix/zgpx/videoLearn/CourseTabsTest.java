/*
 * Tests of the study screen's tabs. Each starts from the launcher through CourseJobTest.study and
 * then acts as a user would: tapping rows, typing into the app's input popup and confirming
 * dialogs. Each waits for the screen to show the result, then checks the test server's store. A
 * change counts only when both the screen and the stored data agree.
 */
package cn.ixvinix.zgpx.videoLearn;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.customView.MyGSYVideoPlayer;
import cn.ixvinix.zgpx.lessonStudy.LessionStudyActivity;
import cn.ixvinix.zgpx.videoLearn.comment.CommentDetailsActivity;
import cn.ixvinix.zgpx.videoLearn.note.CouseNoteActivity;

import static cn.ixvinix.zgpx.testing.ProjectSteps.tall;
import static cn.ixvinix.zgpx.testing.ProjectSteps.toast;
import static com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer.CURRENT_STATE_PLAYING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs of the study screen: chapters, comments and their threads, notes. */
public class CourseTabsTest extends CourseJobTest {
    @Override
    protected String seedName() {
        // Name of the seed data this class asks JobTest for.
        return "course_tabs.json";
    }

    /** The row of a list that shows the text (the nearest parent holding the given view id). */
    private static View row(View root, String text, int id) {
        // Starts at the view showing the text and climbs its parents until one contains a view
        // with the id. That ancestor is taken as the row, so the id must belong to row layouts
        // only.
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no row shows " + text + " in " + texts(root));
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v;
    }

    /** Types into the input bar the screen has open and sends it. */
    private static void send(String text) {
        // The input bar is the latest popup the app showed; its text is set directly and its send
        // button tapped.
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) bar.getContentView().findViewById(R.id.et_pub1)).setText(text);
        click(bar.getContentView().findViewById(R.id.btn_pub_pub1));
    }

    /** Opens the course's comment tab, its rows laid out. */
    private LessionStudyActivity comments() {
        LessionStudyActivity study = study("教育心理学");
        tab(study, "评论");
        // The seeded comment 讲得很好 appearing marks the rows as loaded.
        waitUntil("the comments", () -> {
            tall(study);
            return texts(study).contains("讲得很好");
        });
        return study;
    }

    private boolean stored(String table, String field, String value) {
        // Matches a record that has the field with exactly this value; records without the field
        // are skipped.
        return server.store().first(table, x -> x.has(field) && value.equals(x.get(field).getAsString())) != null;
    }

    @Test
    public void tappingAChapterPlaysIt() {
        LessionStudyActivity study = study("教育心理学");
        tab(study, "目录");
        // The player is looked up before the tap so that its state can be read afterwards.
        MyGSYVideoPlayer player = study.findViewById(R.id.gsy_video_view);
        // "01" is a chapter label on the catalogue tab.
        clickText(root(study), "01");
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    @Test
    public void chaptersPlayOnlyOnWifi() {
        LessionStudyActivity study = study("教育心理学");
        tab(study, "目录");
        // The switch comes after the course is open, so only the chapter tap meets mobile data.
        network(ConnectivityManager.TYPE_MOBILE);
        clickText(root(study), "01");
        // The toast asks the user to check the network, and playback does not start.
        assertEquals("请查看网络状况", toast());
        assertFalse(((MyGSYVideoPlayer) study.findViewById(R.id.gsy_video_view)).getCurrentState() == CURRENT_STATE_PLAYING);
    }

    @Test
    public void commentsListPostAndDeleteOwn() {
        LessionStudyActivity study = comments();
        // A comment by someone else hides its delete button and the user's own shows it; each row
        // is found by its text, then the button inside it.
        assertFalse(row(root(study), "讲得很好", R.id.btn_delete).findViewById(R.id.btn_delete).isShown());
        assertTrue(row(root(study), "第一次评论", R.id.btn_delete).findViewById(R.id.btn_delete).isShown());

        // Opens the input bar that send then fills.
        click(study.findViewById(R.id.tv_pub_comment));
        send("受益匪浅");
        waitUntil("the new comment", () -> {
            tall(study);
            return texts(study).contains("受益匪浅");
        });
        // The comment must also be stored on the server, not only shown.
        assertTrue(stored("courseComments", "content", "受益匪浅"));

        click(row(root(study), "受益匪浅", R.id.btn_delete).findViewById(R.id.btn_delete));
        // The confirmation is the latest dialog shown; its message is checked before confirming.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此评论？", dialogText(ask));
        click(ask.findViewById(R.id.btn_ensure));
        waitUntil("the comment to go", () -> {
            tall(study);
            return !texts(study).contains("受益匪浅");
        });
        // After confirmation, the record is gone from the store as well.
        assertFalse(stored("courseComments", "content", "受益匪浅"));
    }

    @Test
    public void aThreadTakesARepliesAndDeletesOwnReply() {
        LessionStudyActivity study = comments();
        // Tapping the row's root opens the comment's thread screen.
        click(row(root(study), "讲得很好", R.id.rl_root).findViewById(R.id.rl_root));
        CommentDetailsActivity thread = follow(study, CommentDetailsActivity.class);
        // The thread shows its parent comment once it has loaded.
        waitUntil("the thread", () -> texts(thread).contains("讲得很好"));

        // No tap on the comment button comes first here; send uses whatever popup the app showed
        // last.
        send("同意");
        waitUntil("the reply", () -> {
            tall(thread);
            return texts(thread).contains("同意");
        });
        assertTrue(stored("courseComments", "content", "同意"));

        click(row(root(thread), "同意", R.id.btn_delete).findViewById(R.id.btn_delete));
        // Confirms straight away, without checking the dialog's text.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        waitUntil("the reply to go", () -> {
            tall(thread);
            return !texts(thread).contains("同意");
        });
        assertFalse(stored("courseComments", "content", "同意"));
    }

    @Test
    public void sendingInAThreadThatFailedToLoadSendsNothing() {
        LessionStudyActivity study = comments();
        // Stopped after the comments loaded, so only the thread's own load fails.
        server.stop(); // the server stops answering
        click(row(root(study), "讲得很好", R.id.rl_root).findViewById(R.id.rl_root));
        CommentDetailsActivity thread = follow(study, CommentDetailsActivity.class);
        // The ll_no_net view becoming visible marks the failed load.
        waitUntil("the load to fail", () -> thread.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);

        click(thread.findViewById(R.id.tv_pub_comment));
        send("同意");
        // The thread screen stays open and nothing reaches the store.
        assertFalse(thread.isFinishing());
        assertFalse(stored("courseComments", "content", "同意"));
    }

    @Test
    public void notesListAddEditAndDeleteAfterConfirm() {
        LessionStudyActivity study = study("教育心理学");
        tab(study, "笔记");
        waitUntil("the notes", () -> texts(study).contains("第一章要点"));

        // The add button starts the note editor; away puts the study screen under it, as the
        // system would.
        click(study.findViewById(R.id.iv_add));
        away(study);
        CouseNoteActivity add = follow(study, CouseNoteActivity.class);
        ((EditText) add.findViewById(R.id.et_text)).setText("课后反思");
        // This control saves the note, and saving finishes the editor.
        click(add.findViewById(R.id.friends_control));
        waitUntil("the note saved", add::isFinishing);
        // toast gives the latest toast text, here the add confirmation.
        assertEquals("添加成功", toast());
        // The finished editor is destroyed and the study screen brought back, and only then is the
        // list checked for the new note.
        destroy(add);
        back(study);
        waitUntil("the new note", () -> {
            tall(study);
            return texts(study).contains("课后反思");
        });

        // Tapping a note opens it in the same editor for editing.
        clickText(root(study), "课后反思");
        away(study);
        CouseNoteActivity edit = follow(study, CouseNoteActivity.class);
        // Two taps on the same control: the first before the text is changed, the second after it,
        // which finishes the editor.
        click(edit.findViewById(R.id.friends_control));
        ((EditText) edit.findViewById(R.id.et_text)).setText("课后反思二");
        click(edit.findViewById(R.id.friends_control));
        waitUntil("the note updated", edit::isFinishing);
        destroy(edit);
        back(study);
        waitUntil("the edited note", () -> {
            tall(study);
            return texts(study).contains("课后反思二");
        });

        // The delete control sits in the row's ll_delete view.
        click(row(root(study), "课后反思二", R.id.ll_delete).findViewById(R.id.ll_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此笔记？", dialogText(ask));
        click(ask.findViewById(R.id.btn_ensure));
        waitUntil("the note to go", () -> {
            tall(study);
            return !texts(study).contains("课后反思二");
        });
        // The lookup matches both the added and the edited text, so neither version may remain.
        assertNull(server.store().first("courseNotes", x -> x.get("note").getAsString().contains("课后反思")));
    }
}
