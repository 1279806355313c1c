/*
 * Checks the wallet page, position 3 of the pager. Redeeming turns whole hundreds of points into
 * balance and keeps the remainder, and still lands when the screen is rebuilt mid-request. The
 * transactions and redeem-history screens list what the backend returns, a money request lowers
 * the balance, and with no network each wallet button only shows an alert.
 */
package in.elrerio.incashmoney;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static in.elrerio.incashmoney.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Test
    public void redeemTurnsWholeHundredsOfPointsIntoMoney() throws Exception {
        MainActivity main = start("redeem", 250);
        View wallet = page(main, 3);
        // The user starts with amount 0, shown here with a space and no decimals; after a redeem
        // the label shows 2.0.
        assertEquals("\u20B9 0", text(wallet, R.id.txt_usermoney));
        wallet.findViewById(R.id.ll_redeem_now).performClick();
        awaitResponse();
        // 250 points redeem as two hundreds: 200 points leave, 50 remain, and the balance grows by
        // 2.0.
        assertEquals(50, Utility.getMoneyPoint());
        assertEquals("Your Points: 50", text(main.getWindow().getDecorView(), R.id.txt_point));
        assertEquals("\u20B92.0", text(wallet, R.id.txt_usermoney));

        wallet.findViewById(R.id.ll_redeem_now).performClick();
        awaitResponse();
        // Below 100 points nothing is redeemed; the toast is the only effect.
        assertEquals("You need at least 100 points to redeem", ShadowToast.getTextOfLatestToast());
        assertEquals(50, Utility.getMoneyPoint());
        assertEquals("\u20B92.0", text(wallet, R.id.txt_usermoney));

        // the screen is rebuilt (turned) before the answer comes: the points and balance are still saved
        main.setPoint(150);
        wallet.findViewById(R.id.ll_redeem_now).performClick();
        // recreate destroys the activity while the request is in flight, so the reply must still
        // reach Utility: 150 points become 50 and the balance 2.00 + 1.00 = 3.00.
        main.recreate();
        await(() -> Utility.getMoneyPoint() == 50);
        assertEquals(50, Utility.getMoneyPoint());
        assertEquals("3.00", Utility.getCustUserInfo().getAmount());
    }

    @Test
    public void transactionsListTheReferralCredits() throws Exception {
        MainActivity main = start("u1001", 0);
        TransactionActivity transactions = open(main, page(main, 3).findViewById(R.id.ll_transcation), TransactionActivity.class);
        awaitResponse();
        RecyclerView list = (RecyclerView) transactions.findViewById(R.id.recycle_trans);
        // This user has two referral credits on the backend; the first row shows its amount and
        // the friend's mobile.
        assertEquals(2, list.getAdapter().getItemCount());
        idleFor(0);
        assertEquals("\u20B910.00", text(list.getChildAt(0), R.id.txt_amt));
        assertEquals("9123456780", text(list.getChildAt(0), R.id.txt_desc));
    }

    @Test
    public void moneyRequestTakesTheAmountOffAndShowsInRedeemHistory() throws Exception {
        MainActivity main = start("request", 300);
        View wallet = page(main, 3);
        wallet.findViewById(R.id.ll_redeem_now).performClick();
        // 300 points redeem to a balance of 3.00, so the 1.25 request below leaves 1.75.
        awaitResponse();
        MoneyRequestActivity request = open(main, wallet.findViewById(R.id.ll_money_transfer), MoneyRequestActivity.class);
        View send = request.findViewById(R.id.btn_request);
        send.performClick();
        assertEquals("Please enter the amount", ShadowToast.getTextOfLatestToast());
        // An empty amount is refused on the device: the dialog never opens.
        assertFalse(request.progressDialog.isShowing());

        ((EditText) request.findViewById(R.id.edt_amount)).setText("1.25");
        send.performClick();
        awaitResponse();
        assertEquals("Payment request sent", ShadowToast.getTextOfLatestToast());
        assertEquals("1.75", Utility.getCustUserInfo().getAmount());

        ((EditText) request.findViewById(R.id.edt_amount)).setText("2");
        send.performClick();
        awaitResponse();
        // 2 is more than the 1.75 left, so the server refuses and the stored balance stays.
        assertEquals("Your balance is too low for this request", ShadowToast.getTextOfLatestToast());
        assertEquals("1.75", Utility.getCustUserInfo().getAmount());

        MoneyTransactionActivity history = open(main, wallet.findViewById(R.id.ll_redeemhistory), MoneyTransactionActivity.class);
        awaitResponse();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycle_trans);
        // Only the accepted 1.25 request appears, with status Pending.
        assertEquals(1, list.getAdapter().getItemCount());
        idleFor(0);
        assertEquals("\u20B91.25", text(list.getChildAt(0), R.id.txt_amt));
        assertEquals("Pending", text(list.getChildAt(0), R.id.txt_desc));
    }

    @Test
    public void offlineWalletButtonsOnlyShowTheAlert() throws Exception {
        MainActivity main = start("offline", 500);
        View wallet = page(main, 3);
        // Clearing the active network makes the wallet see no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.ll_redeem_now, R.id.ll_transcation, R.id.ll_redeemhistory, R.id.ll_money_transfer}) {
            wallet.findViewById(id).performClick();
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertTrue(text(alert.getWindow().getDecorView(), android.R.id.message).contains("Internet disconnected"));
            alert.dismiss();
            // No screen is started for any of the four buttons, and the points are unchanged a
            // second later.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        idleFor(1);
        assertEquals(500, Utility.getMoneyPoint());
    }
}
