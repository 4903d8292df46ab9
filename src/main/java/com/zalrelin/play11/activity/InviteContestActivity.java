/*
 * A lookup request (code 1) and a join request (code 2) share one response handler, and both
 * refresh the four wallet balances in UserSession2 first. The lookup response sets MainActivity's
 * static selected match, builds the League kept in a field, and proceedToJoin then sends the user
 * to pick or make a team. Team results come back through onActivityResult, which prices the entry
 * and goes through AddCashActivity (request 102) when the balance falls short. It ends in
 * showJoinDialog, whose confirm button sends the join. payAmount and bonusUsed carry the price
 * from onActivityResult into the dialog.
 */
package com.zalrelin.play11.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelin.play11.R;

import org.json.JSONObject;

import app.util.ApiRequest2;
import app.util.AppUtils2;
import base.BaseActivity2;
import model.League;
import model.Match;
import model.UserSession2;

/**
 * Joins a private contest by its invite code, typed in or handed over as the "invite_code" extra of a link: the
 * code is looked up, its match becomes the selected one, and the join goes on as from the contest list (a team
 * picked or made, the balance checked, then contest_joined_v1.php).
 */
public class InviteContestActivity extends BaseActivity2 implements View.OnClickListener, ApiRequest2.ResponseListener {

    /**
     * Read on each tap; an invite_code extra is copied in here before the automatic lookup.
     */
    private EditText codeInput;
    /**
     * Set from the lookup response and read by proceedToJoin, onActivityResult and the dialog, so
     * none of them may run before a successful lookup.
     */
    private League league;
    /**
     * Teams the user already has, from team_count: above zero the team picker opens, otherwise
     * team creation.
     */
    private int teamCount;
    /**
     * Worked out in onActivityResult and only shown by showJoinDialog; they are kept across the
     * AddCashActivity round trip, so the dialog after request 102 shows the amounts worked out
     * before it.
     */
    private double payAmount, bonusUsed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_contest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeInput = findViewById(R.id.invite_ed_code);
        Button joinButton = findViewById(R.id.invite_btn_join);
        joinButton.setOnClickListener(this);
        // With a code from a link the lookup starts at once, as if the button had been tapped.
        if (getIntent().hasExtra("invite_code")) {
            codeInput.setText(getIntent().getStringExtra("invite_code"));
            onClick(joinButton);
        }
    }

    @Override
    public void onClick(View view) {
        String code = codeInput.getText().toString().trim();
        // A blank or spaces-only code never reaches the server.
        if (code.isEmpty()) {
            Toast.makeText(this, "Please enter the contest code.", Toast.LENGTH_SHORT).show();
            return;
        }
        String params = "invite_code=" + code + "&user_id=" + UserSession2.getInstance().getUserId();
        new ApiRequest2(this, "https://203.0.113.10/api/get_contest_by_invite_code.php", 1, params, true, this).execute();
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        if (response == null) {
            return;
        }
        try {
            // Any status other than 200 ends here with the server's msg, before balances or the
            // selected match change.
            if (!response.getString("status").equalsIgnoreCase("200")) {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            // These come before the request-code check, so both the lookup and the join responses
            // must carry all four balances, or getDouble throws and the catch only logs.
            UserSession2.getInstance().setReferralBonus("" + response.getDouble("referral_bonus"));
            UserSession2.getInstance().setAddCash("" + response.getDouble("add_cash"));
            UserSession2.getInstance().setCashBonus("" + response.getDouble("cash_bonus"));
            UserSession2.getInstance().setCashWinning("" + response.getDouble("cash_winning"));
            // The join answered: RESULT_OK tells the caller a contest was joined, and the screen
            // closes.
            if (requestCode == 2) {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                return;
            }
            JSONObject m = response.getJSONObject("match");
            Match match = new Match(m.getString("match_id"), m.getString("team1"), m.getString("team1_short_name"),
                    m.getString("team2"), m.getString("team2_short_name"), m.getString("team1_logo"),
                    m.getString("team2_logo"), m.getString("series"), m.getString("created"), m.getString("start_dt"), m.getString("end_dt"), "");
            match.setStatus(m.getString("match_status"));
            // Global selection: screens opened later in the flow read this match from MainActivity
            // rather than from an intent extra.
            MainActivity.selectedMatch = match;
            MainActivity.selectedMatchId = match.getMatchId();
            JSONObject l = response.getJSONObject("league");
            league = new League(l.getInt("id"), l.getString("match_id"), l.getString("league_name"), l.getString("type"),
                    l.getString("winning_amount"), l.getString("winner"), l.getString("entry_fees"), l.getInt("spot_left"),
                    l.getInt("contest_size"), l.getBoolean("is_joined"));
            // multi_joined arrives as a number; only 1 means multi-join.
            league.setMultiJoin(l.getInt("multi_joined") == 1);
            league.setMaxTeams(l.getString("max_teams"));
            league.setMaxCashBonusUsed(l.getDouble("max_cash_bonus_used"));
            league.setMaxReferralBonusUsed(l.getDouble("max_referral_bonus_used"));
            teamCount = response.getInt("team_count");
            proceedToJoin();
        } catch (Exception e) {
            AppUtils2.log("InviteContestActivity", e.toString());
        }
    }

    /**
     * The checks run in order: a blank name or state wins over a full contest, and only then is a
     * team chosen. The team picker answers request 103, team creation 104.
     */
    private void proceedToJoin() {
        if (UserSession2.getInstance().getName().trim().length() == 0 || UserSession2.getInstance().getState().trim().length() == 0) {
            AppUtils2.showCompleteProfileDialog(this);
        } else if (league.getSpotsLeft() < 1) {
            AppUtils2.showMessage(this, "Team is already full.");
        } else if (teamCount > 0) {
            Intent teamIntent = new Intent(this, TeamSelectionActivity.class);
            teamIntent.putExtra("league_id", "" + league.getId());
            // The boolean goes as the text true or false.
            teamIntent.putExtra("league_type", "" + league.isMultiJoin());
            teamIntent.putExtra("max_count", "" + league.getMaxTeams());
            // LeagueActivity.inningsType is static state that screen leaves behind.
            teamIntent.putExtra("type", LeagueActivity.inningsType);
            teamIntent.putExtra("slab_id", "");
            startActivityForResult(teamIntent, 103);
        } else {
            Intent intent = new Intent(this, CreateTeamNewAcitvity.class);
            intent.putExtra("type", LeagueActivity.inningsType);
            intent.putExtra("slab_id", "");
            startActivityForResult(intent, 104);
        }
    }

    /**
     * Only a null data stops here. Request 104 gives team_id as an int (0 when absent), and 103
     * gives it as text, possibly comma separated. 102 comes back from AddCashActivity with the
     * team_id it was handed and goes straight to the dialog with the amounts already worked out.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String teamId = requestCode == 104 ? "" + data.getIntExtra("team_id", 0) : data.getStringExtra("team_id");
        if (requestCode == 102) {
            showJoinDialog(teamId);
            return;
        }
        // The fee is charged per team: entry fee 50 with team_id "7,9" gives 2 teams and an amount
        // of 100.
        double amount = Double.parseDouble(league.getEntryFee()) * teamId.split(",").length;
        UserSession2 session = UserSession2.getInstance();
        // The shortfall: if getUsableBalance returns 70 for that 100, amountToAdd is 30.
        double amountToAdd = amount - session.getUsableBalance(amount, league.getMaxCashBonusUsed(), league.getMaxReferralBonusUsed());
        bonusUsed = session.getUsableBonus(amount, league.getMaxCashBonusUsed(), league.getMaxReferralBonusUsed());
        // Kept at zero or more: a bonusUsed of 10 gives a payAmount of 90.
        payAmount = Math.max(0, amount - bonusUsed);
        // A shortfall of 1 or less goes straight to the dialog. A shortfall of 30 opens
        // AddCashActivity for 30, and its answer comes back as request 102.
        if (amountToAdd > 1) {
            Intent intent = new Intent(this, AddCashActivity.class);
            intent.putExtra("amount", amountToAdd);
            intent.putExtra("from", "InviteContestActivity");
            intent.putExtra("team_id", teamId);
            startActivityForResult(intent, 102);
        } else {
            showJoinDialog(teamId);
        }
    }

    private void showJoinDialog(final String teamId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_join_contest);
        ((TextView) dialog.findViewById(R.id.dialog_tv_wallet_amount)).setText("\u20b9 " + UserSession2.getInstance().getWalletBalance());
        ((TextView) dialog.findViewById(R.id.dialog_tv_cash_bonus)).setText("\u20b9 " + bonusUsed);
        ((TextView) dialog.findViewById(R.id.dialog_tv_entry_fees)).setText("\u20b9 " + Double.parseDouble(league.getEntryFee()));
        ((TextView) dialog.findViewById(R.id.dialog_tv_pay_amount)).setText("\u20b9 " + payAmount);
        dialog.findViewById(R.id.dialog_btn_join_contest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the answer to request 2 comes back to onResponse,
                // which closes the screen on success.
                dialog.dismiss();
                // A new transaction id is made for each confirm tap.
                String params = "team_id=" + teamId + "&league_id=" + league.getId() + "&user_id=" + UserSession2.getInstance().getUserId()
                        + "&league_type=" + league.getType() + "&txn_id=" + AppUtils2.generateTxnId() + "&amount=" + league.getEntryFee();
                new ApiRequest2(InviteContestActivity.this, "https://203.0.113.10/api/contest_joined_v1.php", 2, params, true, InviteContestActivity.this).execute();
            }
        });
        dialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends nothing and leaves the screen open, so join can be tapped
                // again.
                Toast.makeText(InviteContestActivity.this, "Contest joined cancelled.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
