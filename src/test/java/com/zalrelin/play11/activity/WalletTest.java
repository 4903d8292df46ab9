/*
 * Exercises the wallet screens against the stub server. signIn seeds a user's wallet and
 * verification rows and the session. Each test then opens the wallet, add-cash, payment-response,
 * withdraw or history screen and checks both what it shows and what the server's tables hold
 * afterwards. Screens are chained the way the app chains them, by building the next activity from
 * the intent the previous one started. balance reads the server row directly, so money changes are
 * checked at their source.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.avantgadresdkexamples.ResponseActivity;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import model.UserSession2;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * JUnit makes a new instance for each test, so Backend.start() runs before every test.
     */
    private final StubServer server = Backend.start();

    /**
     * Both setPaid flags are reset after every test, so a failing payment test cannot leave them
     * true for the next.
     */
    @After
    public void unpaid() {
        d1.a_2.setPaid(false);
        com.paytm.pgsdk.a_2.setPaid(false);
    }

    /** A signed-in user (as login leaves the session) with these balances on the server; bank verified or not. */
    private void signIn(String userId, double deposit, double winnings, boolean bankVerified) throws Exception {
        // The referral bonus of 10 and cash bonus of 20 are fixed. With a deposit of 100 and
        // winnings of 500, the wallet total is 100 + 500 + 20 + 10 = 630.
        server.table("wallets").put(new JSONObject().put("user_id", userId).put("add_cash", deposit)
                .put("referral_bonus", 10.0).put("cash_bonus", 20.0).put("cash_winning", winnings));
        // A verified bank is written as "SUCCESS" and an unverified one as an empty string.
        server.table("verifications").put(new JSONObject().put("user_id", userId).put("is_verify_bank", bankVerified ? "SUCCESS" : ""));
        UserSession2.getInstance().setUserId(userId);
        UserSession2.setSessionKey("key" + userId);
    }

    private double balance(String userId, String key) throws Exception {
        return server.find("wallets", "user_id", userId).getDouble(key);
    }

    /**
     * A depth-first search for any TextView whose text contains the given text, so a message in a
     * dialog or snackbar is found without knowing its view id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static WalletActivity wallet() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The wallet shows a dialog while it loads, and waiting for it to hide lets the balances
        // arrive first.
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return wallet;
    }

    private static String opens(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // activity this click started. The short class name is relative to the package, hence the
        // leading dot.
        return shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void walletFromTheDrawerShowsTheBalancesAndTheirTotalAndOpensItsScreens() throws Exception {
        signIn("901", 100, 500, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.cust_right_drawer)).getMenu().performIdentifierAction(R.id.my_account, 0);
        // The wallet is built from the intent that the drawer item started.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting on the winnings text makes sure the server's balances have arrived before the
        // other texts are read.
        Backend.waitUntil(() -> text(wallet, R.id.activity_my_account_tv_your_winning).equals("₹ 500.0"));
        assertEquals("₹ 100.0 ₹ 20.0 ₹ 10.0 ₹ 630.0", text(wallet, R.id.activity_my_account_tv_add_cash) + " "
                + text(wallet, R.id.activity_my_account_tv_cash_bonus) + " " + text(wallet, R.id.activity_my_account_tv_referral_bonus)
                + " " + text(wallet, R.id.activity_my_account_tv_wallet_balance));
        assertEquals(".activity.AddCashActivity", opens(wallet, R.id.activity_my_account_btn_add_cash));
        assertEquals(".activity.TransactionHistoryActivity", opens(wallet, R.id.activity_my_account_tran_history));
        assertEquals(".activity.WithdrawActivity", opens(wallet, R.id.activity_my_account_tv_withdraw_request));
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyAndWinningsBelowTheMinimumCannotBeWithdrawn() throws Exception {
        signIn("902", 0, 500, false);
        WalletActivity wallet = wallet();
        // Without a verified bank, the withdraw button is hidden and the verify button leads to
        // VerifyActivity.
        assertEquals(View.GONE, wallet.findViewById(R.id.activity_my_account_tv_withdraw_request).getVisibility());
        assertEquals(".activity.VerifyActivity", opens(wallet, R.id.activity_my_account_tv_verify_bank_details));

        signIn("903", 0, 150, true);
        // Winnings of 150 are below the 200.0 minimum, so the click shows the message and starts
        // no activity.
        WalletActivity poor = wallet();
        poor.findViewById(R.id.activity_my_account_tv_withdraw_request).performClick();
        Backend.waitUntil(() -> shows(poor.getWindow().getDecorView(), "Amount should be greater than or equals to 200.0"));
        assertEquals(null, shadowOf(poor).getNextStartedActivity());
    }

    @Test
    public void addCashOrdersThePaymentAndOnlyAPaidAnswerRaisesTheDeposit() throws Exception {
        signIn("904", 50, 0, false);
        // Each row holds the gateway's radio button, the gateway_name the order must record, and
        // the log tag and message prefix that the unpaid attempt writes.
        Object[][] gateways = {{R.id.radioPaytm, "PAYTM", "MyWalletActivity", ":::Request"},
                {R.id.radioCashfree, "CASHFREE", "onPaymentFailure ", "Payment not completed"}};
        for (Object[] gateway : gateways) {
            // An amount of 249.5 shows as 250, and 250 is what a paid order adds to the deposit.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCashActivity.class).putExtra("amount", 249.5).putExtra("from", "LeagueActivity");
            AddCashActivity screen = Robolectric.buildActivity(AddCashActivity.class, intent).setup().get();
            assertEquals("250", text(screen, R.id.wallet_ed_balance));
            screen.findViewById((int) gateway[0]).performClick();
            double deposit = balance("904", "add_cash");
            // Clearing the log keeps a message from the previous gateway's round from ending the
            // wait early.
            ShadowLog.clear();
            screen.findViewById(R.id.proceed).performClick();
            // The tag "onPaymentFailure " has a trailing space and must match the logged tag
            // exactly.
            Backend.waitUntil(() -> ShadowLog.getLogsForTag((String) gateway[2]).stream().anyMatch(log -> log.msg.startsWith((String) gateway[3])));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isFinishing());
            // The unpaid attempt leaves the screen open and the deposit unchanged.
            assertEquals(deposit, balance("904", "add_cash"), 0);

            // Both flags are turned on so the next proceed is answered as paid, whichever gateway
            // is selected.
            d1.a_2.setPaid(true);
            com.paytm.pgsdk.a_2.setPaid(true);
            screen.findViewById(R.id.proceed).performClick();
            Backend.waitUntil(screen::isFinishing);
            assertEquals(deposit + 250, balance("904", "add_cash"), 0);
            assertEquals("200", shadowOf(screen).getResultIntent().getStringExtra("status"));
            // The last row of the orders table is the one this round created.
            JSONObject order = server.table("orders").getJSONObject(server.table("orders").length() - 1);
            assertEquals(gateway[1] + " PAID", order.getString("gateway_name") + " " + order.getString("status"));
            // Resetting here makes the next gateway's first attempt unpaid again.
            unpaid();
        }
    }

    @Test
    public void addCashTakesPresetAmountsRefusesAPromoCodeBelowItsMinimumShowsItsTermsAndRefusesNoAmount() throws Exception {
        signIn("905", 0, 0, false);
        AddCashActivity screen = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        RecyclerView promos = screen.findViewById(R.id.cust_list_query);
        Backend.waitUntil(() -> promos.getChildCount() == 2);
        // Without an amount extra, the field starts at 100.
        assertEquals("100", text(screen, R.id.wallet_ed_balance));
        // The second promo code needs at least ₹ 500, so it is refused at 100 and accepted once
        // the second preset sets 500.
        promos.getChildAt(1).findViewById(R.id.contentPanel).performClick();
        assertEquals("Amount should be greater than or equals to ₹ 500", text(screen, R.id.promocode_msg));
        ((RecyclerView) screen.findViewById(R.id.choose_amount_rv)).getChildAt(1).findViewById(R.id.contentPanel).performClick();
        assertEquals("500", text(screen, R.id.wallet_ed_balance));
        promos.getChildAt(1).findViewById(R.id.contentPanel).performClick();
        assertEquals("Promocode applied successfully", text(screen, R.id.promocode_msg));

        screen.findViewById(R.id.promocode_terms).performClick();
        // The terms are compared with their HTML tags removed by the regex, because shows()
        // matches against TextView text.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                server.table("wallet_settings").getJSONObject(0).getString("promo_terms").replaceAll("<[^>]+>", "")));
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) screen.findViewById(R.id.wallet_ed_balance)).setText("0");
        // The order count is taken before proceeding. Neither 0 nor 10 may add an order, so 10 is
        // refused too.
        int orders = server.table("orders").length();
        screen.findViewById(R.id.proceed).performClick();
        Backend.waitUntil(() -> shows(screen.getWindow().getDecorView(), "Amount should be greater than Rs.10"));
        assertEquals(orders, server.table("orders").length());
        ((TextView) screen.findViewById(R.id.wallet_ed_balance)).setText("10");
        screen.findViewById(R.id.proceed).performClick();
        // No message is awaited for 10, so settle lets pending work finish before the count is
        // checked.
        Backend.settle();
        assertEquals(orders, server.table("orders").length());
    }

    @Test
    public void addCashWhosePromoCodesFailToComeSaysSoAndItsTermsDoNotOpen() throws Exception {
        signIn("910", 0, 0, false);
        JSONObject settings = server.table("wallet_settings").getJSONObject(0);
        // Removing promo_terms from the shared settings row makes the promo request fail, and the
        // finally block puts it back even if an assertion fails.
        Object terms = settings.remove("promo_terms");
        try {
            AddCashActivity screen = Robolectric.buildActivity(AddCashActivity.class).setup().get();
            Backend.waitUntil(() -> "Error: Try Again".equals(ShadowToast.getTextOfLatestToast()));
            screen.findViewById(R.id.promocode_terms).performClick();
            // With the promo load failed, tapping the terms link must leave no dialog showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            settings.put("promo_terms", terms);
        }
    }

    private ResponseActivity completePayment(String txnId, String answer) {
        // The fields are split by |. The transaction id goes ninth, the answer eleventh and the
        // bank's message thirteenth. The amount 120.00 is fourth, as the paid message quotes it.
        String response = "1|2|3|120.00|5|6|7|8|" + txnId + "|10|" + answer + "|12|Bank says " + answer;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResponseActivity.class).putExtra("RESPONSE", response);
        ResponseActivity screen = Robolectric.buildActivity(ResponseActivity.class, intent).setup().get();
        // Both outcomes set a status starting with "Payment", so this waits for either one.
        Backend.waitUntil(() -> text(screen, R.id.pg_response_tv_staus).startsWith("Payment"));
        return screen;
    }

    @Test
    public void paymentCompletionRecordsTheGatewaysAnswerAndShowsIt() throws Exception {
        signIn("906", 40, 0, false);
        ResponseActivity paid = completePayment("TX906A", "Successful");
        assertEquals("Payment Success: Your payment of Rs. 120.00 is successfully added to your add cash wallet.",
                text(paid, R.id.pg_response_tv_staus) + ": " + text(paid, R.id.pg_response_tv_message));
        ResponseActivity declined = completePayment("TX906B", "Declined");
        assertEquals("Payment Failed: Bank says Declined",
                text(declined, R.id.pg_response_tv_staus) + ": " + text(declined, R.id.pg_response_tv_message));
        declined.findViewById(R.id.pg_response_btn_continue).performClick();
        assertTrue(declined.isFinishing());
        // The balance is 40 from sign-in plus 120 from the successful payment, and the declined
        // one added nothing.
        assertEquals(160, balance("906", "add_cash"), 0);
    }

    private WithdrawActivity withdraw(WalletActivity wallet) {
        wallet.findViewById(R.id.activity_my_account_tv_withdraw_request).performClick();
        // The withdraw screen is built from the intent the wallet started.
        return Robolectric.buildActivity(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    @Test
    public void withdrawFromTheWalletSendsTheRequestAndTheWinningsFallByIt() throws Exception {
        signIn("907", 0, 500, true);
        WalletActivity wallet = wallet();
        WithdrawActivity screen = withdraw(wallet);
        assertEquals(server.table("wallet_settings").getJSONObject(0).getString("bank_msg"), text(screen, R.id.note));
        assertFalse(screen.findViewById(R.id.paytmBtn).isEnabled());
        ((RecyclerView) screen.findViewById(R.id.choose_amount_rv)).getChildAt(0).findViewById(R.id.contentPanel).performClick();
        // The first preset sets 300, and 500 − 300 leaves the 200 winnings asserted after submit.
        assertEquals("300", text(screen, R.id.wallet_ed_balance));
        screen.findViewById(R.id.submit).performClick();
        Backend.waitUntil(screen::isFinishing);
        assertEquals(200, balance("907", "cash_winning"), 0);
        // Robolectric does not pass a finished screen's result back on its own, so the test hands
        // it to the wallet. The wallet then shows the request as PENDING and winnings of 200.0.
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(screen).getResultIntent());
        assertEquals("PENDING ₹ 200.0", text(wallet, R.id.activity_my_account_tv_withdraw_request) + " "
                + text(wallet, R.id.activity_my_account_tv_your_winning));
    }

    @Test
    public void withdrawRefusesAnAmountBelowTheMinimumOrNoNumberAndTheServerOneAboveTheWinnings() throws Exception {
        signIn("908", 0, 500, true);
        WithdrawActivity screen = withdraw(wallet());
        ((TextView) screen.findViewById(R.id.wallet_ed_balance)).setText("150");
        // 150 is refused on the screen with a message. 600 passes that check and is then refused
        // by the server, since the winnings are only 500.
        screen.findViewById(R.id.submit).performClick();
        Backend.waitUntil(() -> shows(screen.getWindow().getDecorView(), "Amount should be greater than or equals to Rs.200.0"));
        ((TextView) screen.findViewById(R.id.wallet_ed_balance)).setText("600");
        screen.findViewById(R.id.submit).performClick();
        Backend.waitUntil(() -> "Amount should be at least 200.0 and at most your winnings".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) screen.findViewById(R.id.wallet_ed_balance)).setText(".");
        // A bare "." is no number, so the submit must leave the screen open and the winnings at
        // 500.
        screen.findViewById(R.id.submit).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(500, balance("908", "cash_winning"), 0);
    }

    @Test
    public void historyListsTheUsersTransactionsPerType() throws Exception {
        signIn("909", 0, 0, false);
        // The successful payment gives the user a transaction TX909 to find in the history.
        completePayment("TX909", "Successful");
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.activity_my_account_tran_history).performClick();
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        TabLayout tabs = history.findViewById(R.id.tabs);
        ViewPager pager = history.findViewById(R.id.viewPager);
        String shown = "";
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            pager.setCurrentItem(tab);
            // instantiateItem returns the page fragment for that tab. Once loaded, each page shows
            // either TX909 or its error layout.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
            Backend.waitUntil(() -> shows(page, "TX909") || page.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
            // Each tab adds "name: TX909 true;" when its row also shows the amount "₹  120.0" with
            // two spaces, or "name: none;" when TX909 is absent.
            shown += tabs.getTabAt(tab).getText() + (shows(page, "TX909") ? ": TX909 " + shows(page, "₹  120.0") + "; " : ": none; ");
        }
        // TX909 is expected under the All and Deposit tabs only.
        assertEquals("All : TX909 true; Winnings: none; Deposit: TX909 true; Withdraw: none; Bouns: none; ", shown);
    }
}
