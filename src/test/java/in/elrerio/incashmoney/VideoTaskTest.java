/*
 * Checks the video task list opened from the pager's second page and the rewarded video screen it
 * starts. Each of the ten task buttons must open RewardedActivity, but a repeat click within five
 * seconds starts nothing. The video counts down from ten, ends with You Lose!, and credits 0.20 to
 * the stored balance, while a video closed early credits nothing. Banner clicks add points only
 * after a six-second wait.
 */
package in.elrerio.incashmoney;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static in.elrerio.incashmoney.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTaskTest {
    /**
     * The ten task buttons, tried in this order by the first test.
     */
    private static final int[] TASKS = {R.id.llbtn1, R.id.llbtn2, R.id.llbtn3, R.id.llbtn4, R.id.llbtn5,
            R.id.llbtn6, R.id.llbtn7, R.id.llbtn8, R.id.llbtn9, R.id.llbtn10};

    private RewardedButtonActivity openTasks(String userid) throws Exception {
        MainActivity main = start(userid, 0);
        return open(main, page(main, 1).findViewById(R.id.btn_page), RewardedButtonActivity.class);
    }

    @Test
    public void eachTaskOpensTheRewardedVideoButNotWithinFiveSeconds() throws Exception {
        RewardedButtonActivity tasks = openTasks("tasks");
        for (int id : TASKS) {
            // Waiting five seconds first lets the previous click's five-second block expire, so
            // this button starts a video.
            idleFor(5);
            open(tasks, tasks.findViewById(id), RewardedActivity.class);
            tasks.findViewById(id).performClick();
            assertNull(shadowOf(tasks).getNextStartedActivity());
        }
    }

    @Test
    public void rewardedVideoCountsDownShowsTheVideoAndCreditsTheBackend() throws Exception {
        RewardedButtonActivity tasks = openTasks("video");
        idleFor(5);
        RewardedActivity video = open(tasks, tasks.findViewById(R.id.llbtn1), RewardedActivity.class);
        // A 100 ms step lets the first tick set the label without advancing a whole second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("10 Seconds Left", text(video.getWindow().getDecorView(), R.id.timer));
        idleFor(5);
        assertEquals("5 Seconds Left", text(video.getWindow().getDecorView(), R.id.timer));
        assertFalse(video.isFinishing());
        idleFor(5);
        assertEquals("You Lose!", text(video.getWindow().getDecorView(), R.id.timer));
        assertTrue(video.isFinishing());
        // The reward is credited through a network reply, so the test polls before asserting.
        await(() -> "0.20".equals(Utility.getCustUserInfo().getAmount()));
        assertEquals("0.20", Utility.getCustUserInfo().getAmount());

        // a video closed before its reward credits nothing
        open(tasks, tasks.findViewById(R.id.llbtn2), RewardedActivity.class).onRewardedVideoAdClosed();
        // With nothing to wait for, a fixed pause gives any wrong credit time to arrive before the
        // check.
        Thread.sleep(500);
        idleFor(0);
        assertEquals("0.20", Utility.getCustUserInfo().getAmount());
    }

    @Test
    public void bannerClickAddsPointsOnlyAfterTheWait() throws Exception {
        RewardedButtonActivity tasks = openTasks("taskad");
        assertBannerAdds(tasks, 10);
        tasks.addpoint(1); // the ad closed again without leaving the app
        assertEquals(10, Utility.getMoneyPoint());
        idleFor(5);
        assertBannerAdds(open(tasks, tasks.findViewById(R.id.llbtn1), RewardedActivity.class), 1);
    }

    private static void assertBannerAdds(Activity activity, int points) {
        int before = Utility.getMoneyPoint();
        View banner = activity.findViewById(R.id.adView_bottom);
        // The second quick click comes without the six-second wait, so it only warns and adds
        // nothing.
        banner.performClick();
        banner.performClick();
        assertEquals("Point not added ! Please click and wait 6 sec", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Utility.getMoneyPoint());
        banner.performClick();
        idleFor(6);
        // The click after the six-second wait adds the points: 10 on the task list, 1 on the video
        // screen.
        banner.performClick();
        assertEquals(points + " point Added", ShadowToast.getTextOfLatestToast());
        assertEquals(before + points, Utility.getMoneyPoint());
    }
}
