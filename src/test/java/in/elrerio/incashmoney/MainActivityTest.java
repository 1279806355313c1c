/*
 * Drives MainActivity under Robolectric through the Screens helpers, which sign in a user with a
 * given point total and launch the app. The tests check the points label and the four pager pages,
 * the six-second wait after a wallet banner click, and the invite chooser.
 */
package in.elrerio.incashmoney;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static in.elrerio.incashmoney.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsFourPagesAndThePoints() throws Exception {
        MainActivity main = start("main", 42);
        assertEquals("Your Points: 42", text(main.getWindow().getDecorView(), R.id.txt_point));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Order matters: position i of the adapter must hold pages[i].
        Class<?>[] pages = {Home.class, Task.class, Invite.class, wallet.class};
        for (int i = 0; i < pages.length; i++) {
            page(main, i);
            assertEquals(pages[i], ((ViewPagerAdapter) pager.getAdapter()).getFragment(i).getClass());
        }
        // setPoint must both store the total in Utility and relabel the screen.
        main.setPoint(7);
        assertEquals(7, Utility.getMoneyPoint());
        assertEquals("Your Points: 7", text(main.getWindow().getDecorView(), R.id.txt_point));
    }

    @Test
    public void walletBannerClickAddsAPointAfterTheWait() throws Exception {
        MainActivity main = start("banner", 5);
        page(main, 3).findViewById(R.id.adView).performClick();
        // Five seconds into the wait the total is still 5; the point lands only when the sixth
        // second ends.
        idleFor(5);
        assertEquals(5, Utility.getMoneyPoint());
        idleFor(1);
        assertEquals(6, Utility.getMoneyPoint());
        assertEquals("Your Points: 6", text(main.getWindow().getDecorView(), R.id.txt_point));
    }

    @Test
    public void inviteSharesTheApp() throws Exception {
        MainActivity main = start("invite", 0);
        page(main, 2).findViewById(R.id.btn_page).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The click is expected to start a chooser; the share intent with the text travels inside
        // it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("earn money"));
    }
}
