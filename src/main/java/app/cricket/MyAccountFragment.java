/*
 * Shows the user's wallet and starts add-cash, transaction-history, bank-verification and
 * withdrawal screens. loadWallet posts the user id as request 1 on first view and on each
 * pull-to-refresh, and onResponse parses the reply into fields and the shared UserSession2 before
 * it redraws the amounts. The withdraw click checks those parsed fields, the minimum amount and
 * the withdraw type, and passes them to WithdrawActivity. Its result comes back through
 * onActivityResult, which marks the request as pending.
 */
package app.cricket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.AddCashActivity;
import com.zalrelin.play11.activity.TransactionHistoryActivity;
import com.zalrelin.play11.activity.VerifyActivity;
import com.zalrelin.play11.activity.WithdrawActivity;

import model.UserSession2;
import model.Transaction;

import app.util.AppUtils2;
import app.util.ApiRequest2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Gets its own server replies as the response listener and handles clicks for its buttons.
 */
public class MyAccountFragment extends Fragment implements ApiRequest2.ResponseListener, View.OnClickListener {
    public static ArrayList<Transaction> transactions = new ArrayList<>();
    private TextView walletBalanceView, addCashView, referralBonusView, cashBonusView, winningView;
    private LinearLayout transactionHistoryLayout;
    private Button withdrawButton;
    private TextView verifyBankView;
    private String TAG = "MyAccountActivity";
    private SwipeRefreshLayout swipeRefresh;
    private ImageView addCashButton;
    /**
     * These hold the last successful wallet reply and keep their defaults until one arrives.
     */
    private double walletBalance = 0.0;
    private double addCash = 0.0;
    private double referralBonus = 0.0;
    private double cashBonus = 0.0;
    private double cashWinning = 0.0;
    /**
     * Smallest winnings that may be withdrawn; 300 applies until the server sends min_amount.
     */
    private double minAmount = 300;
    private String cashBonusMsg = "";
    private String referralBonusMsg = "";
    private boolean isWithdrawRequest = false;
    private String walletTerms = "";
    private String paytmMsg = "";
    private String withdrawRequestStatus = "";
    private String bankMsg = "";
    private String withdrawReqMsg = "";
    private String withdrawType = "";
    /**
     * Matches the result of WithdrawActivity in onActivityResult.
     */
    private int withdrawRequestCode = 1;
    private double unusedAmount = 0.0;

    /**
     * The id 1 sent with the request tells onResponse to take the wallet branch.
     */
    private void loadWallet() {
        String postParams = "user_id=" + UserSession2.getInstance().getUserId();

        new ApiRequest2(getActivity(), "https://203.0.113.10/api/get_wallet.php", 1, postParams, true, this).execute();

    }

    @Override
    public void onResponse(JSONObject response, int reqId) {
        try {
            // Stops the refresh spinner first, so it stops even when the reply is null or fails to
            // parse.
            swipeRefresh.setRefreshing(false);
            if (reqId == 1 && response != null) {
                // The status is compared as text and ignoring case, so only the string "200"
                // counts as success.
                if (response.getString("status").equalsIgnoreCase("200")) {

                    // Each amount is stored both in a field, which the withdraw check uses, and in
                    // the session, which the labels show. A missing key throws and skips the rest,
                    // but values already read stay set.
                    addCash = response.getDouble("add_cash");
                    UserSession2.getInstance().setAddCash("" + addCash);
                    referralBonus = response.getDouble("referral_bonus");
                    UserSession2.getInstance().setReferralBonus("" + referralBonus);
                    cashBonus = response.getDouble("cash_bonus");
                    UserSession2.getInstance().setCashBonus("" + cashBonus);
                    cashWinning = response.getDouble("cash_winning");
                    UserSession2.getInstance().setCashWinning("" + cashWinning);
                    minAmount = response.getDouble("min_amount");
                    isWithdrawRequest = response.getBoolean("is_withdraw_request");
                    walletTerms = response.getString("wallet_terms");
                    cashBonusMsg = response.getString("cash_bonus_msg");
                    referralBonusMsg = response.getString("referral_bonus_msg");
                    withdrawRequestStatus = response.getString("withdraw_request_status");
                    paytmMsg = response.getString("paytm_msg");
                    bankMsg = response.getString("bank_msg");
                    withdrawReqMsg = response.getString("with_req_msg");
                    withdrawType = response.getString("withdraw_type");

                } else {
                    // On failure the fields and session keep their old values, and the labels
                    // below show those again.
                    String msg = response.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }
                // Labels are always filled from the session, whether or not the request succeeded.
                addCashView.setText("₹ " + UserSession2.getInstance().getAddCash());
                referralBonusView.setText("₹ " + UserSession2.getInstance().getReferralBonus());
                cashBonusView.setText("₹ " + UserSession2.getInstance().getCashBonus());
                winningView.setText("₹ " + UserSession2.getInstance().getCashWinning());
                walletBalanceView.setText("₹ " + UserSession2.getInstance().getWalletBalance());
                // The server decides if a withdrawal is possible; if not, the bank-verification
                // link replaces the withdraw button.
                if (isWithdrawRequest) {
                    verifyBankView.setVisibility(View.GONE);
                    withdrawButton.setVisibility(View.VISIBLE);
                    withdrawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    verifyBankView.setVisibility(View.VISIBLE);
                    withdrawButton.setVisibility(View.GONE);
                }
            } else if (reqId == 2 && response != null) {
                String status = response.getString("status");
                String msg = response.getString("msg");
                if (status.equals("200")) {
                    String updatedWinningAmt = response.getString("cash_winning");
                    UserSession2.getInstance().setCashWinning(updatedWinningAmt);
                    withdrawButton.setText("PENDING");
                    winningView.setText("₹ " + updatedWinningAmt);
                    withdrawButton.setEnabled(false);
                }
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse or view error ends here with only a log line, so the screen keeps whatever
            // it last showed.
            AppUtils2.log(TAG, ":::::exception" + e.getMessage());
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_account, container, false);
    }


    /**
     * Binds the views and listeners, then loads the wallet right away, so the amounts appear
     * without a pull-to-refresh.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        walletBalanceView = view.findViewById(R.id.activity_my_account_tv_wallet_balance);
        addCashView = view.findViewById(R.id.activity_my_account_tv_add_cash);
        referralBonusView = view.findViewById(R.id.activity_my_account_tv_referral_bonus);
        cashBonusView = view.findViewById(R.id.activity_my_account_tv_cash_bonus);
        winningView = view.findViewById(R.id.activity_my_account_tv_your_winning);
        addCashButton = view.findViewById(R.id.activity_my_account_btn_add_cash);
        addCashButton.setOnClickListener(this);
        transactionHistoryLayout = view.findViewById(R.id.activity_my_account_tran_history);
        transactionHistoryLayout.setOnClickListener(this);
        withdrawButton = view.findViewById(R.id.activity_my_account_tv_withdraw_request);
        withdrawButton.setOnClickListener(this);
        verifyBankView = view.findViewById(R.id.activity_my_account_tv_verify_bank_details);
        verifyBankView.setOnClickListener(this);
        swipeRefresh = view.findViewById(R.id.myaccount_swipe_refersh);
        swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                loadWallet();

            }
        });
        loadWallet();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {


            case R.id.activity_my_account_btn_add_cash:
                intent = new Intent(getActivity(), AddCashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;


            case R.id.activity_my_account_tran_history:

                intent = new Intent(getActivity(), TransactionHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;

            case R.id.activity_my_account_tv_verify_bank_details:
                intent = new Intent(getActivity(), VerifyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;

            case R.id.activity_my_account_tv_withdraw_request:
                // Withdrawal needs a session key; an empty or null key stops it with a message.
                if (TextUtils.isEmpty(UserSession2.getSessionKey())) {
                    AppUtils2.showMessage(view, "Invalid session, Please logout and login again.");
                    return;
                }
                // The limit is inclusive: with winnings of 300 and a minimum of 300 the withdraw
                // screen opens, but with 250 the message appears instead.
                if (cashWinning >= minAmount) {
                    Intent intentW = new Intent(getActivity(), WithdrawActivity.class);
                    intentW.putExtra("min_amount", minAmount);
                    intentW.putExtra("paytm_msg", paytmMsg);
                    intentW.putExtra("withdraw_type", withdrawType);
                    intentW.putExtra("bank_msg", bankMsg);

                    // Started for a result, so that a completed request can update this screen.
                    startActivityForResult(intentW, withdrawRequestCode);
                } else {
                    AppUtils2.showMessage(view, "Amount should be greater than or equals to " + minAmount);
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils2.log(TAG, ":::::data " + data);

        try {
            // Only a RESULT_OK with returned data for the withdraw request code marks the button
            // as PENDING. The winnings label is read again from the session.
            if (data != null) {
                if (requestCode == withdrawRequestCode) {
                    if (resultCode == Activity.RESULT_OK) {
                        withdrawButton.setText("PENDING");
                        winningView.setText("₹ " + UserSession2.getInstance().getCashWinning());
                        withdrawButton.setEnabled(false);
                    }
                }
            }

        } catch (Exception e) {

        }
    }


}
