/*
 * Collects a private contest's name, size, prize pool and winner count, builds a rank-by-rank
 * prize breakup, and sends it with a chosen team to the server. Typing a size asks the server for
 * the entry fee (request code 0), whose reply also sets the usable bonuses. Typing a winner count
 * resets the breakup rows held in slabs and shown by BreakupAdapter, which reports edits back
 * through the two listener methods. Pressing create validates the form, then goes to
 * AddCashActivity (102) when the balance falls short, or else to TeamSelectionActivity (103). A
 * team result opens the join dialog, whose button posts the contest (request code 1), and success
 * moves on to ContestViewActivity.
 */
package com.zalrelin.play11.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.R;

import base.BaseActivity2;

import app.breakup.BreakupAdapter;
import app.breakup.BreakupItem;
import app.breakup.RangeInputFilter;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import model.UserSession2;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, adapter and network listener, so onResponse tells fee replies from
 * creation replies only by request code.
 */
public class CreateContestActivity extends BaseActivity2 implements BreakupAdapter.OnRowDeleteListener, BreakupAdapter.OnBreakupChangedListener, View.OnClickListener, ApiRequest2.ResponseListener {

    private TextView entryFeesText;
    private Switch joinMultipleSwitch;
    private EditText contestNameInput, contestSizeInput, winningAmountInput, winnersInput;
    private Button createButton, addRowButton;
    private LinearLayout contestLayout, listHeaderLayout;
    private RecyclerView slabRecycler;
    private BreakupAdapter slabAdapter;
    /**
     * Usable bonus amounts kept as strings and set only by a successful fee reply in onResponse;
     * validateAndCreate and showJoinDialog parse them, so a fee reply must arrive before create is
     * pressed.
     */
    private String cashBonus, referralBonus;
    /**
     * Built by validateAndCreate and kept until the join dialog posts it through submitContest.
     */
    JSONArray winnerBreakup;
    /**
     * Breakup rows in rank order; onBreakupChanged replaces this list with the one the adapter
     * reports.
     */
    ArrayList<BreakupItem> slabs = new ArrayList<>();
    /**
     * Starts from the launching intent and is overwritten by the team returned from
     * TeamSelectionActivity before the join dialog opens.
     */
    private String teamId;
    /**
     * Rank choices 1..winners offered to the first row, refilled by the winners watcher.
     */
    ArrayList<String> slabNumbers = new ArrayList<>();
    /**
     * Read from the launching intent and passed on unchanged to TeamSelectionActivity.
     */
    public String contestType = "", slabId = "";

    /**
     * Posts the contest as a form body with request code 1, which onResponse treats as the
     * creation reply; the fee is read back out of the fee label and join_multiple goes as 1 or 0.
     */
    private void submitContest(JSONArray winnerBreakup) {
        // Each value form-encoded, as a name or the breakup may hold & or =.
        String jsonData = "match_id=" + Uri.encode(MainActivity.selectedMatchId) + "&user_id=" + Uri.encode(UserSession2.getInstance().getUserId()) + "&team_id=" + Uri.encode(teamId) + "&contest_name=" + Uri.encode(contestNameInput.getText().toString().trim()) + "&contest_size=" + Uri.encode(contestSizeInput.getText().toString().trim()) + "&winning_amount=" + Uri.encode(winningAmountInput.getText().toString().trim()) + "&winners_count=" + Uri.encode(winnersInput.getText().toString().trim()) + "&entry_fees=" + Uri.encode(getEntryFees()) + "&join_multiple=" + (joinMultipleSwitch.isChecked() ? "1" : "0") + "&winner_breakup=" + Uri.encode(winnerBreakup.toString());
        new ApiRequest2(this, "https://203.0.113.10/api/create_private_contest.php", 1, jsonData, true, this).doRequest();
    }

    /**
     * Sums the rows' amounts, treating a blank amount as 0; for example "300", "" and "200" give
     * 500.0.
     */
    private double getTotalSlabAmount() {
        double amount = 0;
        for (int i = 0; i < slabs.size(); i++) {
            if (slabs.get(i).getAmount().equals(""))
                amount = amount + 0;
            else
                amount = amount + Double.parseDouble(slabs.get(i).getAmount());
        }
        return amount;
    }

    /**
     * Checks run in order and stop at the first failure, whose message is toasted; each parse
     * comes after its emptiness check, so size and winners are non-empty when parsed.
     */
    private void validateAndCreate() {
        String contestName = contestNameInput.getText().toString();
        String contestWinningAmount = winningAmountInput.getText().toString();
        String contestSize = contestSizeInput.getText().toString();
        String winners = winnersInput.getText().toString();
        String error = "";
        if (TextUtils.isEmpty(contestName)) {
            error = "Please enter the contest name.";
        } else if (TextUtils.isEmpty(contestWinningAmount)) {
            error = "Please enter the winning amount.";
        } else if (TextUtils.isEmpty(contestSize) || contestSize.length() < 1) {
            error = "Please enter the contest size.";
        } else if (Integer.parseInt(contestSize) < 2) {
            error = "Min 2 contest size required.";
        } else if (TextUtils.isEmpty(winners) || winners.length() < 1) {
            error = "Please enter the winner count.";
        } else if (Integer.parseInt(winners) > Integer.parseInt(contestSize))
            error = "Invalid winners count.";
        else if (!(slabs.size() >= 1) || !(slabs.get(slabs.size() - 1).getMax().equals(winners)))
            error = "Total winner should be equal to winners count.";
        else if (!(getTotalSlabAmount() == Double.parseDouble(winningAmountInput.getText().toString().trim())))
            error = "Total amount must be equal to winning amount";
        else {
            try {
                winnerBreakup = new JSONArray();
                for (int i = 0; i < slabs.size(); i++) {
                    JSONObject slabJson = new JSONObject();
                    // Min and max are parsed and sent as numbers rather than as the row's strings.
                    int minRank = Integer.parseInt(slabs.get(i).getMin());
                    int maxRank = Integer.parseInt(slabs.get(i).getMax());
                    // A row left without a number counts as 0, as in getTotalSlabAmount.
                    double uAmount = slabs.get(i).getPercentage().matches(".*\\d.*") ? Double.valueOf(slabs.get(i).getPercentage()) : 0;
                    double eAmount = slabs.get(i).getAmount().equals("") ? 0 : Double.valueOf(slabs.get(i).getAmount());
                    // Row share of the pool in percent; an amount of 400 from a pool of 1000 gives
                    // 40.0, and for ranks 2 to 5 user_percent is 40 / 4 = 10.0.
                    double percentage = (eAmount * 100) / Double.valueOf(winningAmountInput.getText().toString().trim());
                    // share of the slab percentage for each rank in the slab
                    double userPercentage = AppUtils2.roundTo(percentage / ((maxRank - minRank) + 1), 2);

                    slabJson.put("min", minRank);
                    slabJson.put("max", maxRank);
                    slabJson.put("user_percent", userPercentage);
                    slabJson.put("percentage", percentage);
                    slabJson.put("user_amount", uAmount);
                    slabJson.put("amount", eAmount);

                    winnerBreakup.put(slabJson);
                }
                // When the usable balance for this fee falls short, AddCashActivity is asked for
                // the shortfall, so a fee of 50 with 30 usable asks for 20. Either way nothing is
                // posted yet; posting waits for a team result (103).
                double entryFees = Double.valueOf(getEntryFees());
                double bonusUsable = UserSession2.getInstance().getUsableBalance(entryFees, Double.parseDouble(cashBonus), Double.parseDouble(referralBonus));
                if (entryFees > bonusUsable) {
                    Intent addCashIntent = new Intent(CreateContestActivity.this, AddCashActivity.class);
                    addCashIntent.putExtra("amount", entryFees - bonusUsable);
                    addCashIntent.putExtra("from", "CreateContestActivity");
                    startActivityForResult(addCashIntent, 102);
                } else {
                    Intent teamSelectionIntent = new Intent(CreateContestActivity.this, TeamSelectionActivity.class);
                    teamSelectionIntent.putExtra("league_id", "0");
                    teamSelectionIntent.putExtra("type", contestType);
                    teamSelectionIntent.putExtra("slab_id", slabId);
                    startActivityForResult(teamSelectionIntent, 103);
                }
                // Returning skips the toast below, which would otherwise show the empty error
                // string.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(CreateContestActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the join confirmation from the session and the entry fee; the pay amount is the fee
     * minus the usable bonus, floored at 0, so a fee of 50 with a bonus of 60 shows 0.
     */
    private void showJoinDialog() {
        double usedBalance = UserSession2.getInstance().getUsableBonus(Double.parseDouble(getEntryFees()), Double.parseDouble(cashBonus), Double.parseDouble(referralBonus));
        double payAmount = Double.parseDouble(getEntryFees()) - usedBalance;
        double bonusAmount = UserSession2.getInstance().getUsableBonus(Double.parseDouble(getEntryFees()), Double.parseDouble(cashBonus), Double.parseDouble(referralBonus));
        if (payAmount < 0)
            payAmount = 0;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_join_contest);
        ((TextView) dialog.findViewById(R.id.dialog_tv_wallet_amount)).setText("₹ " + UserSession2.getInstance().getWalletBalance());
        ((TextView) dialog.findViewById(R.id.dialog_tv_cash_bonus)).setText("₹ " + bonusAmount);
        ((TextView) dialog.findViewById(R.id.dialog_tv_entry_fees)).setText("₹ " + Double.parseDouble(getEntryFees()));
        ((TextView) dialog.findViewById(R.id.dialog_tv_pay_amount)).setText("₹ " + payAmount);
        Button join = dialog.findViewById(R.id.dialog_btn_join_contest);
        // Join posts winnerBreakup as built by the latest validateAndCreate, with the team set by
        // the 103 result.
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitContest(winnerBreakup);

            }
        });
        Button cancel = dialog.findViewById(R.id.dialog_btn_cancel);
        // Cancel only closes the dialog; a later create press runs validation and team selection
        // again.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(CreateContestActivity.this, "Contest creation cancelled.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResponse(JSONObject jObj, int requestCode) {
        if (jObj != null) {
            try {
                // Code 0 is the fee lookup sent by the size watcher; any other code is taken as
                // the creation reply.
                if (requestCode == 0) {

                    String status = jObj.getString("status");
                    // Status arrives as a string and is compared as text. A good fee re-enables
                    // create and a failed lookup disables it, so create can't be pressed while the
                    // last lookup failed.
                    if (status.equalsIgnoreCase("200")) {
                        if (!createButton.isEnabled())
                            createButton.setEnabled(true);
                        String entryFee = jObj.getString("entry_fees");
                        // The "₹ " prefix set here is stripped again by getEntryFees.
                        entryFeesText.setText("₹ " + entryFee);

                        referralBonus = jObj.getString("usable_referral_bonus");
                        cashBonus = jObj.getString("usable_cash_bonus");

                    } else {
                        if (createButton.isEnabled())
                            createButton.setEnabled(false);
                        String msg = jObj.getString("msg");
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The server message is toasted whether or not creation worked; only status
                    // 200 moves on.
                    String status = jObj.getString("status");
                    String msg = jObj.getString("msg");
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    if (status.equalsIgnoreCase("200")) {
                        Intent intent = new Intent(this, ContestViewActivity.class);
                        intent.putExtra("from", "LeagueActivity");
                        intent.putExtra("match_id", MainActivity.selectedMatchId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Finishing takes the form off the back stack once the contest exists.
                        finish();
                    }
                }
            } catch (Exception e) {
                // A missing key or malformed reply is only logged, leaving the screen as it was.
                AppUtils2.logDebug(">>>>>>>>>", e.toString());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_contest;
    }

    /**
     * Reads the fee back from the label rather than from a field, by dropping the "₹ " prefix that
     * onResponse adds.
     */
    String getEntryFees() {
        String fees=entryFeesText.getText().toString().replace("₹ ", "").trim();
        return fees;
    }

    @Override
    public void onRowDeleteRequested(int rIndex, String lrText) {
        slabs.remove(rIndex);
        lastRankText = lrText;
        slabAdapter.notifyItemRemoved(rIndex);
        slabAdapter.notifyItemRangeChanged(rIndex, slabs.size());
        slabAdapter.setItems(slabs);
        addRowButton.setVisibility(lrText.equals(winnersInput.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Highest rank covered by the rows, kept as text; the next added row starts one above it, and
     * the winners watcher resets it to "1".
     */
    String lastRankText = "1";

    @Override
    public void onBreakupChanged(ArrayList<BreakupItem> slabs) {
        int previousSize = this.slabs.size();
        this.slabs = slabs;
        lastRankText = slabs.get(slabs.size() - 1).getMax();
        int pos = slabs.size();
        for (int i = pos; i < previousSize; i++) {
            slabAdapter.notifyItemRemoved(pos);
            slabAdapter.notifyItemRangeChanged(pos, slabs.size());
            slabAdapter.setItems(slabs);
        }
        addRowButton.setVisibility(lastRankText.equals(winnersInput.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    private final int requestCode = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results need a returned intent; a result with no data does nothing.
        if (data != null) {
            if (requestCode == 103) {
                teamId = data.getStringExtra("team_id");
                // Only once a team has been picked is the join dialog shown, using the breakup
                // built before leaving this screen.
                showJoinDialog();
            } else if (requestCode == 102) {
                // Add-cash success (status "200") continues straight to team selection, as
                // validateAndCreate does when the balance suffices.
                String status = data.getStringExtra("status");
                if (status.equalsIgnoreCase("200")) {
                    Intent teamSelectionIntent = new Intent(CreateContestActivity.this, TeamSelectionActivity.class);
                    teamSelectionIntent.putExtra("league_id", "0");
                    teamSelectionIntent.putExtra("type", contestType);
                    teamSelectionIntent.putExtra("slab_id", slabId);
                    startActivityForResult(teamSelectionIntent, 103);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contest_btn_add_new_row:
                // Offers ranks from last rank + 1 up to the winner count and adds a row covering
                // only last rank + 1. With last rank 3 and 5 winners this gives choices 4 and 5
                // and a 4–4 row, and the last rank becomes 4; the button stays because 4 is not 5.
                ArrayList<String> slabNums = new ArrayList<>();
                for (int i = Integer.parseInt(lastRankText.toString()); i < Integer.parseInt(winnersInput.getText().toString().trim()); i++) {
                    slabNums.add("" + (i + 1));
                }
                slabs.add(new BreakupItem(""+(Integer.parseInt(lastRankText)+1),""+(Integer.parseInt(lastRankText)+1),"","",slabNums,false));
                slabAdapter.notifyItemInserted(slabs.size());
                slabAdapter.notifyItemRangeChanged(slabs.size(), slabs.size());
                slabAdapter.setItems(slabs);
                if ((Integer.parseInt(lastRankText) + 1) == Integer.parseInt(winnersInput.getText().toString().trim()))
                    addRowButton.setVisibility(View.GONE);
                lastRankText = "" + (Integer.parseInt(lastRankText) + 1);
                break;

            case R.id.contest_btn_create_contest:
                // Creation needs a non-blank name and state in the session; otherwise the profile
                // dialog is shown and nothing is validated.
                if (!(UserSession2.getInstance().getName().trim().length() > 0) || !(UserSession2.getInstance().getState().trim().length() > 0))
                    AppUtils2.showCompleteProfileDialog(CreateContestActivity.this);
                else
                    validateAndCreate();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contest);
        // Type, slab id and team id come from the launching intent; type and slab id are only
        // forwarded.
        contestType = getIntent().getStringExtra("type");
        slabId = getIntent().getStringExtra("slab_id");
        teamId = getIntent().getStringExtra("team_id");
        joinMultipleSwitch = (Switch) findViewById(R.id.switch_join_multiple_teams);
        contestNameInput = (EditText) findViewById(R.id.contest_ed_name);
        contestSizeInput = (EditText) findViewById(R.id.contest_ed_size);
        // Bounds handed to RangeInputFilter; validateAndCreate still requires a size of at least 2
        // and no more winners than the size.
        contestSizeInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "999")});
        winningAmountInput = (EditText) findViewById(R.id.contest_ed_winning_amount);
        winningAmountInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        winnersInput = (EditText) findViewById(R.id.contest_ed_winners);
        winnersInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "100")});
        entryFeesText = (TextView) findViewById(R.id.contest_tv_entry_fees_amount);
        contestLayout = (LinearLayout) findViewById(R.id.linear_layout_contest);
        slabRecycler = (RecyclerView) findViewById(R.id.main_grid_gv_items);
        ViewCompat.setNestedScrollingEnabled(slabRecycler, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        slabRecycler.setLayoutManager(linearLayoutManager);
        listHeaderLayout = (LinearLayout) findViewById(R.id.contest_list_header);
        createButton = (Button) findViewById(R.id.contest_btn_create_contest);
        createButton.setOnClickListener(this);

        winningAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    contestSizeInput.setEnabled(true);
                    winnersInput.setEnabled(true);
                } else {
                    winnersInput.setEnabled(false);
                    contestSizeInput.setEnabled(false);
                }
                if (winnersInput.getText().toString().length() > 0)
                    winnersInput.setText("");
                // The fee is of the amount too: setting the size again asks for it anew.
                if (s.toString().trim().length() > 0 && contestSizeInput.getText().toString().trim().length() > 0)
                    contestSizeInput.setText(contestSizeInput.getText().toString());
            }
        });
        contestSizeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-blank size change sends a fee lookup (code 0) carrying the current
                // size and pool.
                if (s.toString().trim().length() > 0) {
                    String jsonData = "user_id=" + UserSession2.getInstance().getUserId() + "&contest_size=" + contestSizeInput.getText().toString().trim() + "&winning_amount=" + winningAmountInput.getText().toString().trim();
                    new ApiRequest2(CreateContestActivity.this, "https://203.0.113.10/api/get_pvt_contest_entry_fees.php", 0, jsonData, true, CreateContestActivity.this).doRequest();
                }
            }
        });
        winnersInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the winner count discards all rows and starts over with one row
                // for rank 1, whose choices run from 1 to n; the add button shows only when more
                // than one winner needs a row.
                lastRankText = "1";
                slabs.clear();
                slabNumbers.clear();
                if (s.toString().trim().length() > 0 && Integer.parseInt(s.toString().trim()) > 1)
                    addRowButton.setVisibility(View.VISIBLE);
                else
                    addRowButton.setVisibility(View.GONE);

                if (s.toString().trim().length() > 0 && Integer.parseInt(s.toString().trim()) > 0) {
                    for (int i = 0; i < Integer.parseInt(s.toString()); i++)
                        slabNumbers.add("" + (i + 1));
                    slabs.add(new BreakupItem("1", "1", "", "", slabNumbers, false));
                    // The adapter is built on the first non-empty count and reused afterwards,
                    // being handed the current pool each time.
                    if (slabAdapter == null) {
                        slabAdapter = new BreakupAdapter(CreateContestActivity.this, slabRecycler, slabs, CreateContestActivity.this, CreateContestActivity.this, winningAmountInput.getText().toString().trim());
                        slabRecycler.setAdapter(slabAdapter);
                    } else
                        slabAdapter.replaceItems(slabs, winningAmountInput.getText().toString().trim());
                } else
                    slabAdapter.replaceItems(slabs, winningAmountInput.getText().toString().trim());

                // The list header shows only while at least one row exists.
                if (slabs.size() >= 1 && slabNumbers.size() >= 1)
                    listHeaderLayout.setVisibility(View.VISIBLE);
                else
                    listHeaderLayout.setVisibility(View.GONE);
            }
        });
        // The add button is looked up after the watchers that use it are attached; they run only
        // on later text changes.
        addRowButton = (Button) findViewById(R.id.contest_btn_add_new_row);
        addRowButton.setOnClickListener(this);


    }
}
