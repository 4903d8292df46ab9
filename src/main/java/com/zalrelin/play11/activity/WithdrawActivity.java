/*
 * Lets the user request a withdrawal: it picks a payout type and an amount, shows past withdraw
 * requests, and posts the request to the server. onCreate reads the payout setup from Intent
 * extras, wires the views, and then starts loadTransactionHistory, which fills the list behind
 * historyAdapter. Both RecyclerViews share ItemRecyclerAdapter and call back into bindItem, which
 * tells them apart by viewType. The preset amount grid, the amount EditText and two TextWatchers
 * share the amountSelected and keyboardVisible flags, so that only real typing clears a preset
 * pick. Submit posts request number 2, and onResponse stores the new winnings and closes the
 * screen on success.
 */
package com.zalrelin.play11.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import app.adapter.ItemRecyclerAdapter;

import app.util.ApiRequest2;
import app.util.AppUtils2;
import app.util.KeyboardMonitor;

import com.zalrelin.play11.R;
import com.google.android.material.snackbar.Snackbar;

import model.AmountItem;
import model.Transaction;
import model.UserSession2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the row binder for both adapters and as the response listener for the withdraw
 * request; the history request uses its own anonymous listener instead.
 */
public class WithdrawActivity extends BaseActivity2 implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    private TextView walletBalance;
    RadioButton paytmRadio, bankRadio;
    private RecyclerView amountRecyclerView, historyRecyclerView;
    private Button submitButton,paytmButton,bankButton;
    /**
     * Stays 0.0 unless the "min_amount" extra is present; submit rejects any parsed amount below
     * it.
     */
    double minAmount = 0.0;
    private TextView noteText;
    /**
     * Distinct, non-blank transaction types seen in the last history load, kept in first-seen
     * order.
     */
    List<String> transactionTypes = new ArrayList<>();
    private TextView tvBankType, tvPaytmType;
    private ArrayList<Transaction> transactions = new ArrayList<>();
    private ItemRecyclerAdapter amountAdapter, historyAdapter;
    private List<AmountItem> amountOptions = new ArrayList<>();
    /**
     * Preset amounts shown as selectable cards; each becomes an unselected AmountItem in onCreate.
     */
    String[] amountValues = {"300", "500", "1000", "2000"};
    /**
     * True after a preset card was tapped, until typing clears the selection.
     */
    boolean amountSelected = false;
    /**
     * Tracks the soft keyboard through KeyboardMonitor; a preset tap also sets it to false before
     * it writes the amount.
     */
    boolean keyboardVisible = false;
    /**
     * withdrawType takes "PAYTM", "BANK" or "BOTH" from the Intent; the payout buttons overwrite
     * it, and submit turns "BOTH" into "PAYTM".
     */
    String bankMessage = "",paytmMessage = "",bankAccount = "", paytmNumber = "", withdrawType="";
    private String paytmVerify = "",bankVerify = "";
    private EditText amountInput;
    private double enteredAmount;
    /**
     * Shared scratch reference, reused by every tinting step in this class rather than tied to one
     * button.
     */
    Drawable buttonBackground;


    /**
     * Posts the session key, user id and txn_type=WITHDRAW_REQUEST as form data under request
     * number 1. The inline listener rebuilds transactions and transactionTypes from the "trans"
     * array.
     */
    private void loadTransactionHistory() {
        String postData = "session_key=" + UserSession2.getSessionKey() +
                "&user_id=" + UserSession2.getInstance().getUserId() +
                "&txn_type=WITHDRAW_REQUEST";

        new ApiRequest2(WithdrawActivity.this,
                "https://203.0.113.10/api/get_transaction_history.php",1,
                postData, true,
                new ApiRequest2.ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int requestNo) {
                        try {
                            JSONArray trans = response.getJSONArray("trans");
                            // Clearing first means a repeat load replaces the rows rather than
                            // appending duplicates.
                            transactions.clear();
                            transactionTypes.clear();

                            for (int i = 0; i < trans.length(); i++) {
                                JSONObject row = trans.getJSONObject(i);

                                String txnId   = row.getString("txn_id");
                                String txnDate = row.getString("txn_dt");
                                double txnAmt  = row.getDouble("txn_amt");
                                String status  = row.getString("txn_status");
                                String type    = row.getString("txn_type");

                                Transaction txn = new Transaction(txnId, txnDate, txnAmt, status, type);
                                transactions.add(txn);

                                // For example, the types "WITHDRAW_REQUEST", "WITHDRAW_REQUEST"
                                // and " " produce a single entry, because duplicates and
                                // whitespace-only values are skipped.
                                if (!transactionTypes.contains(type) && !type.trim().equals("")) {
                                    transactionTypes.add(type);
                                }
                            }
                            // Runs only after every row parsed; a JSON error skips to the catch,
                            // so rows added before the error stay in the list but the view is not
                            // told.
                            historyAdapter.notifyDataSetChanged();           /* refresh RecyclerView */
                        } catch (Exception ignored) {}
                    }
                }
        ).execute();
    }

    /**
     * Handles only request number 2, the withdraw submission; other numbers and a null response do
     * nothing.
     */
    @Override
    public void onResponse(JSONObject response, int requestNo) {


        if (requestNo==2) {
            if(response==null)
                return;
            try {
                String status=response.getString("status");
                String msg=response.getString("msg");
                // On "200" it stores the returned cash_winning in the session, returns RESULT_OK
                // to the caller and finishes. Any other status leaves the screen open.
                if (status.equals("200")) {
                    String cash_winning=response.getString("cash_winning");
                    UserSession2.getInstance().setCashWinning(cash_winning);
                    setResult(Activity.RESULT_OK,new Intent());
                    finish();
                }
                // The server message is toasted on success and on failure alike; a missing
                // "status" or "msg" key throws before this point, so no toast appears.
                Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
            }catch (Exception ae){

            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * viewType 0 comes from the amount adapter and binds an AmountItem card; any other value comes
     * from the history adapter and binds a Transaction row.
     */
    @Override
    public void bindItem(View rowView, List itemList, final int position, int viewType) {


        if (viewType == 0) {


            final AmountItem oItem = (AmountItem) itemList.get(position);

            TextView title = rowView.findViewById(R.id.title);
            LinearLayout contentPanel = (LinearLayout) rowView.findViewById(R.id.contentPanel);
            // The card background follows the item's selected flag, so a rebind after
            // notifyItemChanged shows the new state.
            if(oItem.isSelected())
                contentPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_boundry_highlight));
            else
                contentPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_round_boundry));
            title.setTextColor(Color.WHITE);
            contentPanel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // keyboardVisible is cleared before setText so that the second TextWatcher,
                    // fired by setText, sees no keyboard and keeps this new selection.
                    keyboardVisible = false;
                    AppUtils2.hideKeyboard(WithdrawActivity.this,amountInput);
                    amountSelected = true;
                    amountInput.setText(oItem.getAmount());
                    int deselectPosition=-1;
                    // Keeps at most one card selected. For example, if card 0 was selected and
                    // card 2 is tapped, the loop clears 0 and records deselectPosition=0, then
                    // selects 2, and cards 0 and 2 are both redrawn.
                    for (int ix = 0; ix < amountOptions.size(); ix++)
                    {
                        AmountItem oItemCheck = amountOptions.get(ix);

                        if (oItemCheck.isSelected()) {
                            oItemCheck.setSelected(false);
                            deselectPosition=ix;
                        }

                        if (ix == position) {
                            AmountItem oItemTemp = amountOptions.get(ix);
                            oItemTemp.setSelected(true);

                        }
                    }
                    // Skipped when nothing was selected before; if the same card is tapped again,
                    // it is simply redrawn twice.
                    if(deselectPosition!=-1) {
                        amountAdapter.notifyItemChanged(deselectPosition);
                    }
                    amountAdapter.notifyItemChanged(position);
                }
            });

            title.setText("₹  " + oItem.getAmount());
        } else {
            try
            {

            // Any missing view or cast error is swallowed, so a bad row just shows its layout
            // defaults.
            Transaction transaction = (Transaction)itemList.get(position);
            TextView tran_id = (TextView)rowView.findViewById(R.id.view_list_tran_id);
            tran_id.setText(transaction.getId() + "");
            TextView tran_date = (TextView)rowView.findViewById(R.id.view_list_tran_date);
            tran_date.setText(transaction.getDate()+ "");
            TextView tran_amount= (TextView)rowView.findViewById(R.id.view_list_tran_amount);
            // getAmount is a double here, so 500 shows as "Withdraw request of ₹  500.0".
            tran_amount.setText("Withdraw request of ₹  " + transaction.getAmount());

            TextView tran_status= (TextView)rowView.findViewById(R.id.view_list_tran_status);
            tran_status.setText(transaction.getStatus()+ "");
            TextView tran_type= (TextView)rowView.findViewById(R.id.view_list_tran_type);
            tran_type.setText(transaction.getType()+ "");
            }catch (Exception e)
            {

            }

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        tvBankType=(TextView) findViewById(R.id.tv_selecte_banktype);
        tvPaytmType=(TextView) findViewById(R.id.tv_selecte_paytmtype);
        noteText = (TextView) findViewById(R.id.note);
        // Builds the four preset items before the amount adapter is created, so the grid has its
        // rows on the first layout.
        for (int x = 0; x < amountValues.length; x++) {
            AmountItem oItem = new AmountItem(amountValues[x], false);
            amountOptions.add(oItem);
        }
        if(getIntent().hasExtra("bank_msg")) {
            bankMessage = getIntent().getStringExtra("bank_msg");
        }
        if(getIntent().hasExtra("paytm_num")) {
            paytmNumber = getIntent().getStringExtra("paytm_num");
        }
        if(getIntent().hasExtra("bank_account")) {
            bankAccount = getIntent().getStringExtra("bank_account");
        }
        // getDoubleExtra returns the stored value only if the extra was put as a double; otherwise
        // it falls back to the default of 0.
        if(getIntent().hasExtra("min_amount")) {
            minAmount =getIntent().getDoubleExtra("min_amount",0);
        }
        if(getIntent().hasExtra("paytm_msg")) {
            paytmMessage = getIntent().getStringExtra("paytm_msg");
        }

        if(getIntent().hasExtra("withdraw_type")) {
            withdrawType = getIntent().getStringExtra("withdraw_type");
        }
        if(getIntent().hasExtra("paytmverify")) {
            paytmVerify = getIntent().getStringExtra("paytmverify");
        }
        if(getIntent().hasExtra("bankmverify")) {
            bankVerify = getIntent().getStringExtra("bankmverify");
        }
        //GetPayment Types
        paytmButton = findViewById(R.id.paytmBtn);
        bankButton = findViewById(R.id.bankBtn);
        tvPaytmType.setText(paytmNumber);
        tvBankType.setText(bankAccount);
        paytmRadio = findViewById(R.id.paytm);
        bankRadio = findViewById(R.id.bank);
        noteText = (TextView) findViewById(R.id.note);
        noteText.setVisibility(View.VISIBLE);

        walletBalance = (TextView) findViewById(R.id.wallet_tv_balance);
        // Shows the cached wallet balance from the session; this screen does not refresh it.
        walletBalance.setText("₹ " + UserSession2.getInstance().getWalletBalance());
        submitButton = (Button) findViewById(R.id.submit);
        amountInput = (EditText) findViewById(R.id.wallet_ed_balance);
        amountRecyclerView = (RecyclerView) findViewById(R.id.choose_amount_rv);
        historyRecyclerView = (RecyclerView) findViewById(R.id.recylerView);
        // The Intent's withdrawType decides which payout buttons are enabled and highlighted; with
        // any other value, the buttons keep their layout state.
        if(withdrawType.equals("PAYTM")) {
            bankButton.setEnabled(false);
            paytmButton.setEnabled(true);
            submitButton.setEnabled(true);
            tvBankType.setVisibility(View.INVISIBLE);
            tvPaytmType.setVisibility(View.VISIBLE);
            if(paytmMessage.length()>0){
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(""+paytmMessage);
            }


            // Each tint wraps the current background with DrawableCompat and sets it back, giving
            // grey for inactive and new_login_with for active.
            buttonBackground = bankButton.getBackground();
            buttonBackground = DrawableCompat.wrap(buttonBackground);
             int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
            DrawableCompat.setTint(buttonBackground, color);
            bankButton.setBackground(buttonBackground);

            buttonBackground = paytmButton.getBackground();
            buttonBackground = DrawableCompat.wrap(buttonBackground);
             color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
            DrawableCompat.setTint(buttonBackground, color);
            paytmButton.setBackground(buttonBackground);

        } else if(withdrawType.equals("BANK")) {
            // With "BANK", the other button is both disabled and made unclickable, so only the
            // bank payout can be chosen.
            paytmButton.setEnabled(false);
            // This check happens before bankRadio's listener is attached further down, so it does
            // not run that listener.
            bankRadio.setChecked(true);
            paytmButton.setClickable(false);
            submitButton.setEnabled(true);
            tvBankType.setVisibility(View.VISIBLE);
            tvPaytmType.setVisibility(View.INVISIBLE);
            if(bankMessage.length()>0){
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(""+bankMessage);
            }
            buttonBackground = bankButton.getBackground();
            buttonBackground = DrawableCompat.wrap(buttonBackground);
             int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
            DrawableCompat.setTint(buttonBackground, color);
            bankButton.setBackground(buttonBackground);

            buttonBackground = paytmButton.getBackground();
            buttonBackground = DrawableCompat.wrap(buttonBackground);
             color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
            DrawableCompat.setTint(buttonBackground, color);
            paytmButton.setBackground(buttonBackground);

        }else if(withdrawType.equals("BOTH")) {

            // With "BOTH", both buttons are usable and the PAYTM side is highlighted first, which
            // matches submit's mapping of "BOTH" to "PAYTM".
            bankButton.setEnabled(true);
            paytmButton.setEnabled(true);
            submitButton.setEnabled(true);

            tvBankType.setVisibility(View.VISIBLE);
            tvPaytmType.setVisibility(View.VISIBLE);
            if(paytmMessage.length()>0){
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(""+paytmMessage);
            }
            buttonBackground = paytmButton.getBackground();
            buttonBackground = DrawableCompat.wrap(buttonBackground);
             int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
            DrawableCompat.setTint(buttonBackground, color);
            paytmButton.setBackground(buttonBackground);

            buttonBackground = bankButton.getBackground();
            buttonBackground = DrawableCompat.wrap(buttonBackground);
             color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
            DrawableCompat.setTint(buttonBackground, color);
            bankButton.setBackground(buttonBackground);
        }
        // Selecting a payout button sets withdrawType, shows that type's message (even if empty)
        // and swaps the tints. A disabled button gets no clicks, so a single-type setup cannot
        // switch.
        paytmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noteText.setText(""+paytmMessage);
                noteText.setVisibility(View.VISIBLE);
                    withdrawType = "PAYTM";
                    buttonBackground = paytmButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    paytmButton.setBackground(buttonBackground);
                    Drawable otherBackground = DrawableCompat.wrap(bankButton.getBackground());
                    DrawableCompat.setTint(otherBackground, ResourcesCompat.getColor(getResources(), R.color.grey, null));
                    bankButton.setBackground(otherBackground);
            }
        });
        bankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    withdrawType = "BANK";
                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText(""+bankMessage);
                    buttonBackground = bankButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    bankButton.setBackground(buttonBackground);
                    Drawable otherBackground = DrawableCompat.wrap(paytmButton.getBackground());
                    DrawableCompat.setTint(otherBackground, ResourcesCompat.getColor(getResources(), R.color.grey, null));
                    paytmButton.setBackground(otherBackground);
            }
        });

        // Two columns, so the four presets form a 2 by 2 grid.
        GridLayoutManager amountLayoutManager
                = new GridLayoutManager(this, 2);
        amountRecyclerView.setLayoutManager(amountLayoutManager);
        amountAdapter = new ItemRecyclerAdapter(amountOptions, this, R.layout.choose_amount, this, 0);
        amountRecyclerView.setAdapter(amountAdapter);

        // Runs after the withdrawType branches and overrides their setEnabled(true), so submit
        // stays grey and disabled until an amount is typed or picked.
        buttonBackground = submitButton.getBackground();
        buttonBackground = DrawableCompat.wrap(buttonBackground);
        int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
        DrawableCompat.setTint(buttonBackground, color);
        submitButton.setEnabled(false);
        submitButton.setBackground(buttonBackground);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Any non-empty text enables submit, even text that will not parse; the click
                // handler checks the value.
                if (amountInput.getText().length() > 0) {

                    buttonBackground = submitButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.new_login_with, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    submitButton.setEnabled(true);
                } else {
                    buttonBackground = submitButton.getBackground();
                    buttonBackground = DrawableCompat.wrap(buttonBackground);
                    int color = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    DrawableCompat.setTint(buttonBackground, color);
                    submitButton.setEnabled(false);

                }
                // Applies whichever tint the branch above prepared.
                submitButton.setBackground(buttonBackground);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        LinearLayoutManager historyLayoutManager
                = new LinearLayoutManager(getApplicationContext());
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // viewType 1 sends this adapter's rows to the Transaction branch of bindItem.
        historyAdapter = new ItemRecyclerAdapter(transactions, this, R.layout.new_transaction_history, this, 1);
        historyRecyclerView.setAdapter(historyAdapter);
        // Runs once per onCreate, after historyAdapter exists, because the response handler
        // notifies it.
        loadTransactionHistory();
        ViewCompat.setNestedScrollingEnabled(amountRecyclerView, false);
        // Keeps keyboardVisible current so the next watcher can tell typing apart from a preset
        // tap.
        KeyboardMonitor.observe(this, new KeyboardMonitor.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isKeyboardVisible) {
                keyboardVisible = isKeyboardVisible;
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a custom amount clears the preset amount selection
                if(keyboardVisible&&amountSelected) {

                    // The break stops at the first selected card; the tap handler keeps at most
                    // one card selected, so this clears the whole selection.
                    int deselectPosition = -1;
                    for (int ix = 0; ix < amountOptions.size(); ix++) {
                        AmountItem oItemCheck = amountOptions.get(ix);

                        if (oItemCheck.isSelected()) {
                            oItemCheck.setSelected(false);
                            deselectPosition = ix;
                            break;
                        }

                    }
                    amountAdapter.notifyItemChanged(deselectPosition);
                    amountSelected = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // An empty field gets the same minimum-amount message as an amount that is too
                // small.
                if (amountInput.getText().toString().length() == 0) {

                    Snackbar barOne = Snackbar.make(findViewById(R.id.activity_my_wallet), "Amount should be greater than or equals to Rs." + minAmount + " or less then your winning amount.", Snackbar.LENGTH_LONG);
                    barOne.show();


                } else {


                    try {
                        // Text that does not parse, such as "12a", becomes 0 and is then checked
                        // against minAmount.
                        enteredAmount = amountInput.getText().toString().trim().length() > 0 ? Double.parseDouble(amountInput.getText().toString()) : 0;
                    } catch (NumberFormatException e) {
                        enteredAmount = 0;
                    }
                    // For example, with minAmount 300, an entry of 250 shows the snackbar and
                    // sends nothing, while 300 goes through.
                    if (enteredAmount < minAmount) {
                        Snackbar barOne = Snackbar.make(findViewById(R.id.activity_my_wallet), "Amount should be greater than or equals to Rs." + minAmount + " or less then your winning amount.", Snackbar.LENGTH_LONG);
                        barOne.show();


                    } else
                    {
                        String postData = "txn_id=" + AppUtils2.generateOrderId() +
                                "&user_id=" + UserSession2.getInstance().getUserId();
                        // This assignment writes to the field, so after one submit the screen
                        // keeps "PAYTM" as its type.
                        if (withdrawType.equalsIgnoreCase("BOTH"))
                            withdrawType = "PAYTM";
                        postData += "&withdraw_type=" + withdrawType;

                        // enteredAmount is a double, so typing 500 sends "amount=500.0".
                        postData += "&amount=" + enteredAmount + "";
                        // Uses request number 2 with this activity as the listener, so onResponse
                        // handles the result.
                        new ApiRequest2(WithdrawActivity.this,
                                "https://203.0.113.10/api/withdraw_request.php",
                                2,
                                postData,
                                true,
                                WithdrawActivity.this
                        ).execute();
                    }

                }

            }
        });;
        // Changes to paytmRadio trigger no action of their own; its state is read only inside
        // bankRadio's listener.
        paytmRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        bankRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change to bankRadio enables submit. The note then shows the message of
                // whichever radio is checked, or is hidden when that message is empty.
                if(!submitButton.isEnabled())
                    submitButton.setEnabled(true);
                if(paytmRadio.isChecked()&&paytmMessage.length()>0)
                {

                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText(""+paytmMessage);

                }else if(bankRadio.isChecked()&&bankMessage.length()>0)
                {
                    noteText.setVisibility(View.VISIBLE);
                    noteText.setText( ""+bankMessage);
                }
                else
                {
                    noteText.setVisibility(View.GONE);
                }
            }
        });

    }
}
