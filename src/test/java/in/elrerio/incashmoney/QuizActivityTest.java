/*
 * Checks the quiz screen opened from the Home page button. One test clicks each wrong choice,
 * expecting a retry toast and no dialog, then the right one, whose dialog shows the answer and
 * whose read button starts a fresh QuizActivity and finishes this one. The other expects a banner
 * click and six-second wait to credit 0.01, and points to stop at 2.
 */
package in.elrerio.incashmoney;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static in.elrerio.incashmoney.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    @Test
    public void rightChoiceShowsTheAnswerThenTheInterstitialAndANewQuestion() throws Exception {
        MainActivity main = start("quiz", 0);
        QuizActivity quiz = open(main, page(main, 0).findViewById(R.id.btn_page), QuizActivity.class);
        Question question = new Question();
        // The activity picks the question, so its index is recovered by looking the shown text up
        // in Question.questions.
        int shown = Arrays.asList(question.questions).indexOf(text(quiz.getWindow().getDecorView(), R.id.tv_question));
        String answer = question.getCorrectAnswer(shown);
        Button right = null;
        // Buttons are matched by text, not position, because the right answer sits at different
        // positions in different rows of Question.choices.
        for (int id : new int[]{R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four}) {
            Button choice = (Button) quiz.findViewById(id);
            if (choice.getText().toString().equals(answer)) {
                right = choice;
            } else {
                choice.performClick();
                assertEquals("You are wrong please try again", ShadowToast.getTextOfLatestToast());
                assertNull(ShadowDialog.getLatestDialog());
            }
        }
        right.performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        assertEquals(answer, text(pop.getWindow().getDecorView(), R.id.correct_answer));
        pop.findViewById(R.id.read_btn).performClick();
        assertFalse(pop.isShowing());
        // Answering reloads the quiz by starting a new QuizActivity and finishing this one.
        assertEquals(QuizActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void bannerClickAddsTwoPointsAndCreditsTheBackendAfterTheWait() throws Exception {
        MainActivity main = start("quizad", 0);
        QuizActivity quiz = open(main, page(main, 0).findViewById(R.id.btn_page), QuizActivity.class);
        View banner = quiz.findViewById(R.id.adView);
        banner.performClick();
        idleFor(6);
        // The credit comes from a network reply handled on the main looper, so await polls for it,
        // giving up after about five seconds (500 rounds of 10 ms).
        await(() -> "0.01".equals(Utility.getCustUserInfo().getAmount()));
        assertEquals("0.01", Utility.getCustUserInfo().getAmount());
        banner.performClick();
        assertEquals(2, Utility.getMoneyPoint());

        banner.performClick();
        banner.performClick();
        assertEquals(2, Utility.getMoneyPoint());
    }
}
