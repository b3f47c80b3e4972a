/*
 * Signed in as a seeded user, the test taps the project on the home list, and an intro screen
 * opens instead of the project. answer() drives one questionnaire from its intro through the
 * answering screen to the answer card, then returns the card so the caller can follow whatever the
 * card started next. Two questionnaires are answered in order. Only after the second does the card
 * lead into the project's work screen, with the project id saved and both answers on the server.
 */
package cn.ixvinix.zgpx.questionnaire;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.AnswerQuestionnaireActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.util.SpUtils;

import static cn.ixvinix.zgpx.testing.PaperSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: a project that asks for entry questionnaires opens only after the last one is submitted. */
public class EntryQuestionnaireTest extends JobTest {
    @Override
    protected String seedName() {
        return "entry.json";
    }

    /** Answers the questionnaire the intro screen shows (one single-choice question) and submits it. */
    private SheetActivity answer(QuestionnaireIntroduceActivity intro, String title, String question) {
        // The intro's title must match before answering, so if the two questionnaires come in the
        // wrong order the test fails here.
        assertEquals(title, ((android.widget.TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        tap(intro.findViewById(R.id.tv_submit));
        AnswerQuestionnaireActivity answer = follow(intro, AnswerQuestionnaireActivity.class);
        ViewPager vp = answer.findViewById(R.id.viewPager);
        // Each entry questionnaire holds one question, so the pager must settle at exactly one
        // page.
        waitUntil("the questions", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == 1);
        pick(answer, vp, question, 0);
        // Picking the single choice on the only page is enough for the answering screen to start
        // the answer card; no confirm tap is needed.
        waitUntil("the answer card", () -> shadowOf(answer).peekNextStartedActivity() != null);
        SheetActivity card = follow(answer, SheetActivity.class);
        tap(card.findViewById(R.id.tv_submit));
        // The caller decides which class to follow: the second intro after the first card, and the
        // work screen after the last one.
        waitUntil("the next screen", () -> shadowOf(card).peekNextStartedActivity() != null);
        return card;
    }

    @Test
    public void entryQuestionnairesComeFirstThenTheProjectOpens() {
        MainActivity main = ProjectSteps.main(this, "zhang");
        click(ProjectSteps.row(main.findViewById(R.id.recycle_view_home), "新教师入职培训"));
        waitUntil("the entry gate", () -> shadowOf(main).peekNextStartedActivity() != null);
        QuestionnaireIntroduceActivity first = follow(main, QuestionnaireIntroduceActivity.class);
        SheetActivity card = answer(first, "入职问卷一", "教龄");
        QuestionnaireIntroduceActivity second = follow(card, QuestionnaireIntroduceActivity.class);
        SheetActivity last = answer(second, "入职问卷二", "愿意担任班主任");
        WorkActivity work = follow(last, WorkActivity.class);
        // Opening the project stores its id under nowProjectId in the shared preferences.
        assertEquals("6", SpUtils.getString(work, "nowProjectId"));
        waitUntil("the workshop", () -> texts(work).contains("新教师入职培训") || texts(work).contains("二班"));
        // There must be one stored answer row per entry questionnaire for this user, so two in
        // all.
        assertEquals(2, server.store().rows("questionnaireAnswers", r -> r.get("userId").getAsInt() == 80).size());
        // The last card closes itself once the project screen is started.
        assertTrue(last.isFinishing());
    }
}
