package in.elrerio.incashmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import backend.Backend;

/** Test helpers: the app started as its launcher does, for a signed-in user, with the backend stand-in up. */
class Screens {
    /**
     * Resets shared state for each test: the backend is up, a fixed user is stored, and the points
     * are set. MainActivity is then built with the manifest's launch intent.
     */
    static MainActivity start(String userid, int points) throws Exception {
        Backend.start();
        UserInfo user = new UserInfo();
        user.setUserid(userid);
        user.setName("Asha");
        user.setMobile("9876543210");
        // A known starting balance of "0" lets money assertions use exact values.
        user.setAmount("0");
        Utility.setCustUserInfo(user);
        Utility.setMoneyPoint(points);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Swipes the main screen to a page and returns the page's view. */
    static View page(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // Runs pending main-looper work so the page's fragment has created its view before
        // getView.
        idleFor(0);
        return ((ViewPagerAdapter) pager.getAdapter()).getFragment(position).getView();
    }

    /** Clicks a view and opens the activity that the click starts. */
    static <T extends Activity> T open(Activity from, View button, Class<T> type) {
        button.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the recorded intent is built here into a
        // live activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idleFor(long seconds) {
        // Moves the paused main looper's clock forward and fires timers due in that span. The 6 s
        // countdowns need idleFor(6).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the backend's answer, which Volley hands to the main looper, to close the loading dialog. */
    static void awaitResponse() throws InterruptedException {
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 × 10 ms, about 5 s, and then returns silently. The caller's following
        // assert reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Volley posts responses to the main looper, which runs only when idled.
            idleFor(0);
        }
    }
}
