/*
 * Shows the contests of the currently selected match and drives the steps of joining one.
 * fetchLeagues and fetchSlabs post form requests whose replies reach onResponse, which tells them
 * apart by task code, regroups the league list into type groups for the expandable list, and
 * refreshes the wallet figures and counters. Tapping a contest runs proceedToJoin, which leads
 * through team selection or creation and onActivityResult to checkBalanceAndJoin, and from there
 * to either the add-cash screen or the join dialog, whose confirm button posts the join request.
 * The static counters and views are shared with the static updateCounts, while selectedLeague,
 * slabId, inningsType and the pay amounts carry state from one step to the next.
 */
package com.zalrelin.play11.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ExpandableItemAdapter;
import app.adapter.ItemRecyclerAdapter;

import app.fragment.LeagueListFragment;
import app.fragment.ViewMoreLeagueListFragment;
import app.fragment.ViewJoinTeamsFragment;

import com.zalrelin.play11.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;


import model.League;
import model.Match;
import model.PrizeInfo;
import model.SelectableItem;
import model.UserSession2;

import app.util.ApiRequest2;
import app.util.AppUtils2;
import app.util.Loader;

import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Serves as its own listener for API replies, for the detail fragment's refresh callback, for
 * group and child binding of the expandable contest list, for row binding of the slab strip, and
 * for match-status updates from Loader.
 */
public class LeagueActivity extends AppCompatActivity implements View.OnClickListener, ApiRequest2.ResponseListener, ViewJoinTeamsFragment.RefreshListener, ExpandableItemAdapter.ExpandableItemBinder, ItemRecyclerAdapter.RecyclerItemBinder, Loader.LoaderCallback {
    /**
     * These counters and views are static so that the static updateCounts can reach them. The
     * views are only assigned in onCreate, so updateCounts must not run before onCreate has found
     * them.
     */
    public static TextView teamCountView;
    public static TextView contestJoinedView;
    public static int contestJoinedCount;
    public static int teamCount;
    /**
     * Holds FULL_MATCH, 2ND_INNINGS or LIVE_FANTASY. It is sent as innings_type and passed to
     * every child screen. Because the field is static it is shared across instances, and onCreate
     * always overwrites it.
     */
    public static String inningsType = "FULL_MATCH";
    private static LinearLayout teamLayout;
    private static Button createTeamButton;
    public LinearLayout allContestsLayout;
    public FragmentManager fragmentManager;
    TextView allContestCountView;
    String matchId;
    Match matchDetails;
    TextView startDateTimeView;
    TextView teamName1View;
    TextView teamName2View;
    String sportsType;
    TextView secondInningsTab;
    TextView firstInningsTab;
    TextView fullMatchView;
    TextView fullMatchTab;
    TextView secondInningsView;
    TextView firstInningsView;
    private Button inviteCodeButton;
    private LinearLayout contestSizeLayout;
    private LinearLayout myTeamLayout;
    private ExpandableListView contestList;
    private ExpandableItemAdapter leagueAdapter;
    private Loader imageLoader;
    private LinearLayout fullMatchLayout;
    private Button createContestButton;
    private URI imageUri;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout noContestJoinedLayout;
    private String[] sizeRangesFirst = {"0-100", "101-1000", "1001-5000", "5001 & More"};
    private String[] sizeRangesSecond = {"2-1000", "1001-5000", "5001-10000", "10001-50000", "50000 & More"};
    private String[] sizeRangesThird = {"0-100", "101-500", "501-1000", "1001-5000", "5001 & More"};
    String logTag = "LeagueActivity";
    /**
     * Set from the private_contest flag of each league reply. It decides whether the
     * create-contest button opens a creation screen or only shows a toast.
     */
    public Boolean isPrivateContest = false;
    /**
     * Overwritten by the intent's status extra when one is present. The value "Live" makes
     * onCreate and the pull-to-refresh handler start on 2ND_INNINGS with the full-match layout
     * hidden.
     */
    String matchStatus = "Upcoming";
    /**
     * Holds the group names in display order. The adapter built in onCreate keeps references to
     * this list and to groupedLeaguePreviews, so both must be cleared and refilled in place, never
     * reassigned, or the list would stop updating.
     */
    ArrayList<String> groupNames = new ArrayList<>();
    public List<League> leagues = new ArrayList<>();
    List<League> currentGroupLeagues = new ArrayList<>();

    /*These below 3 declarations are used to populate expandablelistview */
    public HashMap<String, List<League>> groupedLeagues = new HashMap<>();
    /**
     * Maps each group to at most previewLimit leagues; these are the only rows the expandable list
     * shows. groupedLeagues keeps the full lists, which bindGroup uses to decide whether to offer
     * "More".
     */
    HashMap<String, List<League>> groupedLeaguePreviews = new HashMap<>();
    List<League> currentLeaguePreviews = new ArrayList<>();
    /**
     * The number of rows shown per group before the header offers "More". A group of 5 leagues
     * shows 3 rows.
     */
    private int previewLimit = 3;
    /**
     * Request codes for startActivityForResult. The literals 103, 104 and 105 are used alongside
     * them for team selection, team creation and the invite-code screen.
     */
    public final int createContestRequest = 101, joinTeamRequest = 100, addCashRequest = 102;
    private Dialog dialog = null;
    /**
     * Stays empty until a slab row is tapped. fetchLeagues sends it only for LIVE_FANTASY and
     * sends "0" otherwise.
     */
    public String slabId = "";
    /**
     * Must be set before any join step runs. checkBalanceAndJoin, showJoinDialog and the
     * task-code-2 reply all read it.
     */
    public League selectedLeague;
    /**
     * Kept parallel to slabIds, so index i in both lists refers to the same slab. bindItem relies
     * on this to turn a row position into a slab id.
     */
    public List<Object> items = new ArrayList<>();
    List<String> slabIds = new ArrayList<>();
    /**
     * Computed by checkBalanceAndJoin. payAmount is kept so that the add-cash result can reopen
     * the join dialog with the same figure.
     */
    double amountToAdd = 0, payAmount = 0, cashBonusUsed = 0;

    /**
     * Posts the league query for the current match and user. The reply comes back to onResponse
     * under task code 1, which rebuilds every group list. The slab strip is only visible for
     * LIVE_FANTASY.
     */
    private void fetchLeagues(String type, String slabId) {
        recyclerView.setVisibility(type.equalsIgnoreCase("LIVE_FANTASY") ? View.VISIBLE : View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("match_id=")
                .append(MainActivity.selectedMatchId)
                .append("&user_id=")
                .append(UserSession2.getInstance().getUserId())
                .append("&innings_type=")
                .append(type)
                .append("&status=")
                .append(matchStatus);
        // Only live-fantasy leagues are filtered by slab; every other innings type sends slab_id
        // 0.
        if (type.equalsIgnoreCase("LIVE_FANTASY")) {
            stringBuilder.append("&slab_id=")
                    .append(slabId);
        } else {
            stringBuilder.append("&slab_id=")
                    .append("0");
        }
        String POST_PARAMS = stringBuilder.toString();
        // The parameters are joined as raw key=value pairs. The task code 1 is what onResponse
        // uses to route this reply.
        new ApiRequest2(this, "https://203.0.113.10/api/league_v1.php", 1, POST_PARAMS, false, this).execute();
    }

    /**
     * Loads the slab choices for live fantasy. The reply arrives as task code 3 and fills items
     * and slabIds.
     */
    private void fetchSlabs() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("match_id=")
                .append(MainActivity.selectedMatchId)
                .append("&user_id=")
                .append(UserSession2.getInstance().getUserId());
        String POST_PARAMS = stringBuilder.toString();
        new ApiRequest2(this, "https://203.0.113.10/api/get_league_slabs.php", 3, POST_PARAMS, false, this).execute();
    }

    /**
     * Works out what joining costs and whether the wallet can cover it. teamId may hold several
     * comma-separated ids, and each one pays the fee. For example, "12,15" with a fee of "50"
     * gives amt 100. If getUsableBalance returned 70, amountToAdd would be 30, and the add-cash
     * screen opens asking for 30. Otherwise the join dialog opens with payAmount, which is amt
     * minus the usable bonus.
     */
    private void checkBalanceAndJoin(final String teamId) {
        String id[] = teamId.split(",");
        // Double.valueOf throws on a non-numeric fee. onResponse always builds the fee from an
        // int, so league fees loaded there parse.
        double amt = Double.valueOf(selectedLeague.getEntryFee()) * id.length;
        amountToAdd = amt - UserSession2.getInstance().getUsableBalance(amt, selectedLeague.getMaxCashBonusUsed(), selectedLeague.getMaxReferralBonusUsed());
        payAmount = amt - UserSession2.getInstance().getUsableBonus(amt, selectedLeague.getMaxCashBonusUsed(), selectedLeague.getMaxReferralBonusUsed());
        cashBonusUsed = UserSession2.getInstance().getUsableBonus(amt, selectedLeague.getMaxCashBonusUsed(), selectedLeague.getMaxReferralBonusUsed());

        // A bonus larger than the cost would give a negative payment, so it is floored at zero.
        if (payAmount < 0)
            payAmount = 0;

        // A shortfall of 1 or less does not trigger the add-cash screen. The team ids travel with
        // the intent so that onActivityResult can resume the join once cash has been added.
        if (amountToAdd > 1) {
            Intent intent = new Intent(this, AddCashActivity.class);
            intent.putExtra("amount", amountToAdd);
            intent.putExtra("from", "LeagueActivity");
            intent.putExtra("team_id", teamId);
            startActivityForResult(intent, addCashRequest);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            showJoinDialog(teamId, payAmount);
        }
    }

    /**
     * The payAmount parameter shadows the field. The dialog is stored in the dialog field so that
     * the task-code-2 reply can dismiss it once the server answers.
     */
    private void showJoinDialog(final String teamId, double payAmount) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_join_contest);
        ((TextView) dialog.findViewById(R.id.dialog_tv_wallet_amount)).setText("\u20b9 " + UserSession2.getInstance().getWalletBalance());
        ((TextView) dialog.findViewById(R.id.dialog_tv_cash_bonus)).setText("\u20b9 " + cashBonusUsed);
        ((TextView) dialog.findViewById(R.id.dialog_tv_entry_fees)).setText("\u20b9 " + Double.parseDouble(selectedLeague.getEntryFee()));
        ((TextView) dialog.findViewById(R.id.dialog_tv_pay_amount)).setText("\u20b9 " + payAmount);
        ((Button) dialog.findViewById(R.id.dialog_btn_join_contest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the join request from selectedLeague as it stands at click time, not when
                // the dialog opened. The reply is routed to onResponse under task code 2.
                String tID = teamId;
                String lID = "" + selectedLeague.getId();
                String userID = "" + UserSession2.getInstance().getUserId();
                String paymentMode = selectedLeague.getType();
                // A fresh transaction id is generated on every press of the join button.
                String txnId = "" + AppUtils2.generateTxnId();
                String amount = "" + selectedLeague.getEntryFee();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("team_id=")
                        .append(tID)
                        .append("&league_id=")
                        .append(lID)
                        .append("&user_id=")
                        .append(userID)
                        .append("&league_type=")
                        .append(paymentMode)
                        .append("&txn_id=")
                        .append(txnId)
                        .append("&amount=")
                        .append(amount);
                String POST_PARAMS = stringBuilder.toString();
                new ApiRequest2(LeagueActivity.this, "https://203.0.113.10/api/contest_joined_v1.php", 2, POST_PARAMS, true, LeagueActivity.this).execute();
            }
        });

        ((Button) dialog.findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LeagueActivity.this, "Contest joined cancelled.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies the static counters into the header views. It toggles between the create-team button,
     * shown when the user has no team, and the team layout, shown otherwise. It is called after
     * every reply.
     */
    public static void updateCounts() {
        contestJoinedView.setText("" + contestJoinedCount);
        teamCountView.setText("" + teamCount);
        if (teamCount == 0) {
            createTeamButton.setVisibility(View.VISIBLE);
            teamLayout.setVisibility(View.GONE);
        } else {
            createTeamButton.setVisibility(View.GONE);
            teamLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the wallet breakdown as currently held by UserSession2. Those values are refreshed by
     * the league and join replies. The add-cash button starts AddCashActivity under addCashRequest
     * without a team id.
     */
    private void showWalletDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wallet_balance);
        ((TextView) dialog.findViewById(R.id.dialog_tv_total_balance)).setText("\u20b9 " + UserSession2.getInstance().getWalletBalance());
        ((TextView) dialog.findViewById(R.id.dialog_tv_cash_balance)).setText("\u20b9 " + UserSession2.getInstance().getCashBonus());
        ((TextView) dialog.findViewById(R.id.dialog_tv_referral_balance)).setText("\u20b9 " + UserSession2.getInstance().getReferralBonus());
        ((TextView) dialog.findViewById(R.id.dialog_tv_add_cash_amount)).setText("\u20b9 " + UserSession2.getInstance().getAddCash());
        ((TextView) dialog.findViewById(R.id.dialog_tv_winning_amount)).setText("\u20b9 " + UserSession2.getInstance().getCashWinning());
        ((Button) dialog.findViewById(R.id.dialog_btn_add_cash)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(LeagueActivity.this, AddCashActivity.class);
                intent.putExtra("amount", "");
                intent.putExtra("from", "LeagueActivity");
                startActivityForResult(intent, addCashRequest);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        ((Button) dialog.findViewById(R.id.dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The single handler for the activity's own requests. Task code 1 is the league list, 3 is the
     * slab list and 2 is the join result. Whatever happens inside the try block, including a
     * failure, the adapter is notified and the counters are redrawn at the end.
     */
    @Override
    public void onResponse(JSONObject response, int taskCode) {
        // Any reply ends the pull-to-refresh spinner, even one that fails to parse.
        swipeRefreshLayout.setRefreshing(false);
        try {
            if (taskCode == 1) {
                // Every collection is emptied before parsing, so a reply that throws midway leaves
                // a partial list rather than stale data mixed in.
                groupNames.clear();
                groupedLeagues.clear();
                groupedLeaguePreviews.clear();
                currentLeaguePreviews.clear();
                leagues.clear();
                currentGroupLeagues.clear();
                // The wallet figures come from the league reply, so showWalletDialog reflects the
                // last fetch.
                UserSession2.getInstance().setReferralBonus("" + response.getDouble("referral_bonus"));
                UserSession2.getInstance().setAddCash("" + response.getDouble("add_cash"));
                UserSession2.getInstance().setCashBonus("" + response.getDouble("cash_bonus"));
                UserSession2.getInstance().setCashWinning("" + response.getDouble("cash_winning"));
                Drawable drawable = null;
                // Assigns the flag and tests it in one step. Both branches enable the button; only
                // the tint shows whether creating a private contest is allowed.
                if (isPrivateContest = response.getBoolean("private_contest")) {
                    drawable = DrawableCompat.wrap(createContestButton.getBackground());
                    DrawableCompat.setTint(drawable, ResourcesCompat.getColor(getResources(), R.color.white, null));
                    createContestButton.setEnabled(true);
                } else {
                    drawable = DrawableCompat.wrap(createContestButton.getBackground());
                    DrawableCompat.setTint(drawable, ResourcesCompat.getColor(getResources(), R.color.grey, null));
                    createContestButton.setEnabled(true);
                }
                createContestButton.setBackground(drawable);
                Drawable drawable1 = DrawableCompat.wrap(inviteCodeButton.getBackground());
                DrawableCompat.setTint(drawable1, ResourcesCompat.getColor(getResources(), R.color.white, null));
                inviteCodeButton.setEnabled(true);
                inviteCodeButton.setBackground(drawable1);
                JSONArray league = response.getJSONArray("league");
                // Shows the total of all leagues in the reply, not only the previewed ones.
                allContestCountView.setText("" + league.length());
                // The loop below closes a group whenever the type changes. For types A, A, B the
                // loop works as follows. At index 2 the A group, holding 2 leagues, is stored and
                // fresh lists are started. At the last index the B group, holding 1 league, is
                // stored. A type that turns up again later starts a new run under the same map
                // key.
                String currentGroupName = "";
                // Consecutive leagues of the same type form one group of the list
                for (int i = 0; i < league.length(); i++) {
                    JSONObject object = league.getJSONObject(i);
                    int id = object.getInt("id");
                    String matchId = object.getString("match_id");
                    String type = object.getString("type");
                    String typeName = object.getString("type_name");
                    String topPrize = object.getString("top_prize");
                    String maxTeams = object.getString("max_teams");
                    String winnerCount = object.getString("winners");
                    int winningAmount = object.getInt("winning_amount");
                    int maxSize = object.getInt("contest_size");
                    String winner = object.getString("winner");
                    String winning_amount_str = object.getString("winning_amount_str");
                    int fee = object.getInt("entry_fees");
                    boolean isMulti = false;
                    // A missing multi_joined key leaves single-join as the default instead of
                    // aborting the whole parse.
                    try {
                        isMulti = (object.getInt("multi_joined") == 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean autoAdjust = object.getInt("auto_adjust") == 1;
                    boolean cancelContest = false;
                    // A missing cancel_contest key leaves the contest unconfirmed. A value of 0
                    // marks it confirmed through setConfirmed.
                    try {
                        cancelContest = (object.getInt("cancel_contest") == 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // All other keys are required: a missing one throws, ends the loop, and skips
                    // the counter updates below.
                    boolean isJoined = object.getBoolean("is_joined");
                    int spotLeft = object.getInt("spot_left");
                    int joinedId = object.getInt("joined_id");
                    double maxCashBonusUsed = object.getDouble("max_cash_bonus_used");
                    double maxReferralBonusUsed = object.getDouble("max_referral_bonus_used");
                    String name = object.getString("league_name");
                    String slug = object.getString("slug");
                    String imageUrl = object.getString("image");
                    League currentLeague = new League(id, matchId, name, type, "" + winningAmount, winner, "" + fee, spotLeft, maxSize, isJoined);
                    currentLeague.setJoinedId(joinedId);
                    currentLeague.setMaxCashBonusUsed(maxCashBonusUsed);
                    currentLeague.setMaxReferralBonusUsed(maxReferralBonusUsed);
                    currentLeague.setAutoAdjust(autoAdjust);
                    currentLeague.setMultiJoin(isMulti);
                    currentLeague.setSlug(slug);
                    currentLeague.setImage(imageUrl);
                    currentLeague.setTopPrize(topPrize);
                    currentLeague.setWinningAmountStr(winning_amount_str);
                    currentLeague.setMaxTeams(maxTeams);
                    currentLeague.setWinnerCount(winnerCount);
                    currentLeague.setConfirmed(cancelContest);
                    currentLeague.setTypeName(typeName);

                    // The very first league only sets currentGroupName, because no group is open
                    // yet. Later type changes store the finished group and allocate new lists, so
                    // stored groups never share a list.
                    if (!currentGroupName.equals(type)) {
                        if (currentGroupLeagues.size() > 0) {
                            groupNames.add(currentGroupName);
                            groupedLeagues.put(currentGroupName, currentGroupLeagues);
                            groupedLeaguePreviews.put(currentGroupName, currentLeaguePreviews);
                            currentGroupLeagues = new ArrayList<>();
                            currentLeaguePreviews = new ArrayList<>();
                        }
                        currentGroupName = type;
                    }
                    leagues.add(currentLeague);
                    // Only the first previewLimit leagues of a group go into its preview list,
                    // while the full group list gets every league.
                    if (currentLeaguePreviews.size() < previewLimit)
                        currentLeaguePreviews.add(currentLeague);
                    currentGroupLeagues.add(currentLeague);
                    // The last league has no following type change, so its group is stored here.
                    // An empty league array never enters the loop and leaves groupNames empty.
                    if (league.length() - 1 == i) {
                        groupNames.add(currentGroupName);
                        groupedLeaguePreviews.put(currentGroupName, currentLeaguePreviews);
                        groupedLeagues.put(currentGroupName, currentGroupLeagues);
                    }
                }
                // These counters are read only on success and are drawn by the updateCounts call
                // after the try block.
                contestJoinedCount = response.getInt("contest_joined");
                teamCount = response.getInt("team_count");
                // With no groups at all, the non-cancellable exit dialog appears and the list area
                // is swapped for the empty layout.
                if (groupNames.size() == 0) {
                    showExitDialog();
                    swipeRefreshLayout.setVisibility(View.GONE);
                    allContestsLayout.setVisibility(View.GONE);
                    noContestJoinedLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    allContestsLayout.setVisibility(View.VISIBLE);
                    noContestJoinedLayout.setVisibility(View.GONE);
                }
            } else if (taskCode == 3) {
                // The two lists are filled in step, so a slab's label and id share an index. A new
                // adapter is set each time, which clears any earlier selection.
                JSONArray slabs = response.getJSONArray("slabs");
                items.clear();
                slabIds.clear();
                for (int i = 0; i < slabs.length(); i++) {
                    items.add(new SelectableItem(slabs.getJSONObject(i).getString("name")));
                    slabIds.add(slabs.getJSONObject(i).getString("id"));
                }
                recyclerView.setAdapter(new ItemRecyclerAdapter(items, this, R.layout.view_list_slab, this, 0));
                recyclerView.setVisibility(View.VISIBLE);
            } else if (taskCode == 2) {
                // Success is the string "200". Only on success are the wallet figures and the
                // joined state updated.
                String status = response.getString("status");
                String msg = response.getString("msg");
                if (status.equalsIgnoreCase("200")) {
                    UserSession2.getInstance().setReferralBonus("" + response.getDouble("referral_bonus"));
                    UserSession2.getInstance().setAddCash("" + response.getDouble("add_cash"));
                    UserSession2.getInstance().setCashBonus("" + response.getDouble("cash_bonus"));
                    UserSession2.getInstance().setCashWinning("" + response.getDouble("cash_winning"));
                    // The league is marked joined locally and the counter is bumped at once. The
                    // league list is then refetched so that the spots and joined state come from
                    // the server.
                    selectedLeague.setJoined(true);
                    contestJoinedCount = contestJoinedCount + 1;
                    fetchLeagues(inningsType, slabId);
                }
                AppUtils2.showMessage(LeagueActivity.this, "" + msg);
                // The join dialog is closed whatever the status, after the server message has been
                // shown.
                dialog.dismiss();
            }
        } catch (Exception e) {
            AppUtils2.log(">>>>>>>>>>>>>>", e.toString());
        }
        leagueAdapter.notifyDataSetChanged();
        updateCounts();
    }

    /**
     * Uses its own listener, so its reply never reaches the activity's onResponse, even though it
     * uses the same task code 2 as joining. A null reply or a non-200 status shows nothing.
     */
    public void showWinningBreakup(final League league) {
        String POST_PARAMS = "";
        String contestId = "" + league.getId();
        POST_PARAMS = "contest_id=" + contestId;
        new ApiRequest2(LeagueActivity.this, "https://203.0.113.10/api/get_winning_breakup.php", 2, POST_PARAMS, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int taskCode) {
                if (response == null) // no answer from the server: no breakup to show
                    return;
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("200")) {
                        JSONArray winners = response.getJSONArray("winner_breakup");
                        List<PrizeInfo> prizeInfoList = new ArrayList<>();
                        // Each breakup entry becomes a PrizeInfo with an empty second field. The
                        // sheet's rows read only the rank and the price.
                        for (int i = 0; i < winners.length(); i++) {
                            JSONObject object = winners.getJSONObject(i);
                            int id = object.getInt("id");
                            String rank = object.getString("ranks");
                            String percent = object.getString("percent");
                            String amount = object.getString("amount");
                            prizeInfoList.add(new PrizeInfo(id, "", rank, percent, amount));
                        }
                        // The bottom sheet is built only after a successful reply. Its title uses
                        // the league's formatted winning amount.
                        final BottomSheetDialog sheet = new BottomSheetDialog(LeagueActivity.this, R.style.SheetDialog);
                        sheet.setContentView(R.layout.dialog_leaderboard_winnerbreakup);
                        ((TextView) sheet.findViewById(R.id.title)).setText("Winnings \u20b9 " + league.getWinningAmountStr());
                        RecyclerView prizeList = sheet.findViewById(R.id.rank_calculation_list);
                        prizeList.setLayoutManager(new LinearLayoutManager(LeagueActivity.this));
                        prizeList.setAdapter(new ItemRecyclerAdapter(prizeInfoList, LeagueActivity.this, R.layout.view_list_leaderboard_rank_calculation, new ItemRecyclerAdapter.RecyclerItemBinder() {
                            @Override
                            public void bindItem(View row, List items, int position, int itemType) {
                                PrizeInfo prize = (PrizeInfo) items.get(position);
                                ((TextView) row.findViewById(R.id.item_rank_rank)).setText("Rank " + prize.getRank());
                                ((TextView) row.findViewById(R.id.item_rank_price)).setText("\u20b9 " + prize.getPrice());
                            }
                        }, 0));
                        sheet.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sheet.dismiss();
                            }
                        });
                        sheet.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Joins whatever league was last stored in selectedLeague, so that field must be set first.
     */
    public void joinSelectedLeague() {
        proceedToJoin(selectedLeague);
    }

    /**
     * Requires a non-blank name and state in the session; otherwise the complete-profile dialog
     * appears instead. A full league stops the flow with a message before any screen opens.
     */
    public void proceedToJoin(League league) {
        if (UserSession2.getInstance().getName().trim().length() > 0 && UserSession2.getInstance().getState().trim().length() > 0) {
            selectedLeague = league;
            int tmCount = teamCount;
            if (league.getSpotsLeft() < 1) {
                AppUtils2.showMessage(this, "Team is already full.");
            } else {
                if (tmCount > 0) { // The user already has teams: pick one of them
                    Intent teamIntent = new Intent(this, TeamSelectionActivity.class);
                    teamIntent.putExtra("league_id", "" + league.getId());
                    teamIntent.putExtra("league_type", "" + league.isMultiJoin());
                    teamIntent.putExtra("max_count", "" + league.getMaxTeams());
                    teamIntent.putExtra("type", inningsType);
                    teamIntent.putExtra("slab_id", slabId);
                    // The selected team ids come back as a string extra under request code 103.
                    // onActivityResult passes them to checkBalanceAndJoin.
                    startActivityForResult(teamIntent, 103);
                } else {
                    Intent intent = new Intent(this, CreateTeamNewAcitvity.class);
                    intent.putExtra("type", inningsType);
                    intent.putExtra("slab_id", slabId);
                    intent.putExtra("sportsType", sportsType);
                    // A newly created team comes back under 104 as an int team_id. It only joins
                    // when the result reports the team as new or updated.
                    startActivityForResult(intent, 104);
                }
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            AppUtils2.showCompleteProfileDialog(this);
        }
    }


    /**
     * Shown when the league reply has no groups. It cannot be cancelled, so the only way out is
     * its close button, which finishes the activity.
     */
    public void showExitDialog() {
        final Dialog b = new Dialog(this);
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.setCancelable(false);
        getWindow().setSoftInputMode(20);
        Window window = b.getWindow();
        window.setLayout(-1, -2);
        window.setBackgroundDrawableResource(R.color.transparent);
        b.setContentView(R.layout.delte_confir_layout);
        ((TextView) b.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                b.dismiss();
            }
        });

        b.show();
    }


    /**
     * Adds the detail fragment on top of frame_layout and puts it on the back stack, so Back
     * removes it. The activity registers itself as the fragment's refresh listener.
     */
    public void openLeagueDetail() {
        ViewJoinTeamsFragment fragment = ViewJoinTeamsFragment.newInstance("League", selectedLeague, inningsType, slabId);
        fragment.setRefreshListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.add(R.id.frame_layout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void bindItem(View v, List items, final int position, int itemType) {
        final TextView valueView = (TextView) v.findViewById(R.id.val);
        final SelectableItem item = (SelectableItem) items.get(position);
        valueView.setText(item.getLabel());
        if (item.isSelected())
            valueView.setBackgroundColor(getResources().getColor(R.color.green));
        else
            valueView.setBackgroundColor(getResources().getColor(R.color.window_background));
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling only changes this row. The slab id is set and the fetch runs even when
                // the tap deselects the row.
                item.setSelected(!item.isSelected());
                if (item.isSelected())
                    valueView.setBackgroundColor(getResources().getColor(R.color.green));
                else
                    valueView.setBackgroundColor(getResources().getColor(R.color.window_background));
                slabId = slabIds.get(position);
                fetchLeagues("LIVE_FANTASY", slabId);
            }
        });
    }

    @Override
    public void bindGroup(int groupCount, final int groupPosition, View convertView, boolean isExpanded, final Object groupObject1, Object childObject, int position) {
        contestList.expandGroup(groupPosition);
        final League league = (League) childObject;
        ImageView indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
        LinearLayout viewMorelayout = (LinearLayout) convertView.findViewById(R.id.view_more);
        TextView viewMoreCount = (TextView) convertView.findViewById(R.id.child_count);
        final String groupObject = (String) groupObject1;
        LinearLayout league_type = (LinearLayout) convertView.findViewById(R.id.view_league_type);
        // The header opens the view-more fragment for this group by name. It replaces frame_layout
        // and can be undone with Back.
        league_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment newFragment = new ViewMoreLeagueListFragment();
                Bundle b = new Bundle();
                b.putString("groupName", groupObject);
                newFragment.setArguments(b);
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction.replace(R.id.frame_layout, newFragment, "ViewMoreLeagueListFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Groups no larger than previewLimit have nothing hidden, so the header is disabled and
        // "More" is hidden. A group of 5 shows "More" and opens the full list.
        if (groupedLeagues.get(groupObject).size() <= previewLimit) {
            viewMorelayout.setVisibility(View.GONE);
            league_type.setEnabled(false);
        } else {
            league_type.setEnabled(true);
            viewMorelayout.setVisibility(View.VISIBLE);
            viewMoreCount.setText("More");
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.list_league_icon);
        // Picasso shows the placeholder while loading and the same icon on failure, so a bad image
        // URL leaves the placeholder in place.
        Picasso.get()
                .load(league.getImage())
                .error(R.drawable.place_holder_icon)
                .fit()
                .placeholder(R.drawable.place_holder_icon)
                .into(icon);
        try {
            imageUri = new URL(league.getImage()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        league_type.setBackgroundColor(groupObject.equalsIgnoreCase("15") ? getResources().getColor(R.color.lime) : getResources().getColor(R.color.window_background));
        ((TextView) convertView.findViewById(R.id.list_league_type)).setText(league.getTypeName());
        ((TextView) convertView.findViewById(R.id.list_league_slug)).setText(league.getSlug());
    }

    @Override
    public void bindChild(View convertView, Object childObject, int position) {
        final League league = (League) childObject;
        LinearLayout list_main = (LinearLayout) convertView.findViewById(R.id.list_league_ll_main);
        RelativeLayout viewLeader = (RelativeLayout) convertView.findViewById(R.id.viewLeaderConet);
        TextView top = (TextView) convertView.findViewById(R.id.topPrize);
        top.setText("1st " + league.getTopPrize());
        TextView maxteam = (TextView) convertView.findViewById(R.id.maxteam);
        maxteam.setText("Max Teams: " + league.getMaxTeams());
        TextView multijoin = (TextView) convertView.findViewById(R.id.multiJoin);
        TextView autoAdjust = (TextView) convertView.findViewById(R.id.autoAdjust);
        TextView bonus = (TextView) convertView.findViewById(R.id.bonus);
        TextView confirmView = (TextView) convertView.findViewById(R.id.confirmContest);
        LinearLayout bottom = (LinearLayout) convertView.findViewById(R.id.bottom);


        LinearLayout priceDistribution = (LinearLayout) convertView.findViewById(R.id.list_league_ll_price_distribution);
        LinearLayout bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);

        // The main area and the leaderboard area both open the contest detail for this row's
        // league.
        list_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLeague = league;
                openLeagueDetail();
            }
        });

        viewLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLeague = league;
                openLeagueDetail();
            }
        });

        Button entryView = (Button) convertView.findViewById(R.id.list_league_cash_entry_fees);
        entryView.setText("\u20b9 " + league.getEntryFee());
        TextView info = (TextView) convertView.findViewById(R.id.list_league_cash_winning_amount);
        info.setText("\u20b9  " + league.getWinningAmountStr());

        TextView winner_count = (TextView) convertView.findViewById(R.id.winner_count);
        LinearLayout viewBonus = (LinearLayout) convertView.findViewById(R.id.view_bouns);
        LinearLayout winnerLayout = (LinearLayout) convertView.findViewById(R.id.winner_layout);

        winner_count.setText("" + league.getWinnerCount());

        TextView winnerInfo = (TextView) convertView.findViewById(R.id.list_league_cash_winner_count);
        winnerInfo.setText(league.getWinner());

        priceDistribution.setEnabled(true);
        priceDistribution.setEnabled(true);
        priceDistribution.setClickable(true);
        TextView practice = (TextView) convertView.findViewById(R.id.list_league_type_practice);
        TextView team_joined = (TextView) convertView.findViewById(R.id.list_league_cash_team_joined);
        // A full league is shown in bold red. Other leagues show how many spots are left.
        if (league.getSpotsLeft() < 1) {
            team_joined.setText("League Full");
            team_joined.setTypeface(Typeface.DEFAULT_BOLD);
            team_joined.setTextColor(getResources().getColor(R.color.red));
        } else {
            team_joined.setText("Only " + league.getSpotsLeft() + " spots left");
        }
        // The two bonus caps are summed and truncated, then capped at 100. For example, 20.5 plus
        // 10 gives 30, shown as "30 % Bonus".
        int offerBonusPercent = (int) (league.getMaxCashBonusUsed() + league.getMaxReferralBonusUsed());
        if (offerBonusPercent > 100)
            offerBonusPercent = 100;

        if (league.isAutoAdjust()) {
            autoAdjust.setVisibility(View.VISIBLE);
        } else {
            autoAdjust.setVisibility(View.GONE);
        }
        multijoin.setText(league.isMultiJoin() ? "M" : "S");

        if (league.isMultiJoin()) {
            multijoin.setBackground(getResources().getDrawable(R.drawable.multi_join_bg));
        } else {
            multijoin.setBackground(getResources().getDrawable(R.drawable.confirm_contest_bg));
        }
        confirmView.setVisibility(View.VISIBLE); // a reused row may have hidden it
        // A confirmed contest shows "C". An unconfirmed auto-adjust contest hides the badge. Any
        // other contest shows "U".
        if (league.isConfirmed()) {
            confirmView.setBackground(getResources().getDrawable(R.drawable.indigo_circle));
            confirmView.setText("C");
        } else if (league.isAutoAdjust()) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setBackground(getResources().getDrawable(R.drawable.brown_circle));
            confirmView.setText("U");
        }
        // Free leagues, and leagues with no bonus, hide the bonus label but keep its space,
        // because INVISIBLE still takes part in layout.
        if (league.getType().equalsIgnoreCase("FREE") || offerBonusPercent <= 0) {
            bonus.setVisibility(View.INVISIBLE);
        } else {
            bonus.setVisibility(View.VISIBLE);
            bonus.setText(offerBonusPercent + " % Bonus");
        }
        TextView teamCount = (TextView) convertView.findViewById(R.id.list_league_cash_total_teams);
        teamCount.setText(league.getContestSize() + " Teams");
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.horizontal_progress_bar);
        // The bar shows filled spots. A contest of 100 with 25 spots left reads 75 of 100.
        progressBar.setMax(league.getContestSize());
        progressBar.setProgress(league.getContestSize() - league.getSpotsLeft());
        // Practice leagues hide the winnings, bonus and bottom sections and show the practice
        // label instead.
        if (league.getTypeName().equalsIgnoreCase("PRACTICE")) {
            winnerLayout.setVisibility(View.GONE);
            viewBonus.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            practice.setVisibility(View.VISIBLE);
            entryView.setText("Join");
        } else {
            winnerLayout.setVisibility(View.VISIBLE);
            viewBonus.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            practice.setVisibility(View.GONE);
            entryView.setText("\u20b9 " + league.getEntryFee());
        }

        // This block runs after the practice block, so it sets the entry button's final text and
        // visibility. Once joined, a single-join league hides the button, and a multi-join league
        // keeps it with a "+".
        if (league.isJoined()) {
            if (league.isMultiJoin()) {
                entryView.setText("\u20b9 " + league.getEntryFee() + "+");
                entryView.setVisibility(View.VISIBLE);
            } else {
                entryView.setText("\u20b9 " + league.getEntryFee());
                entryView.setVisibility(View.GONE);
            }
        } else {
            entryView.setVisibility(View.VISIBLE);
            entryView.setText("\u20b9 " + league.getEntryFee());
        }
        // The entry button stores this row's league and starts the join flow. The winnings text
        // and the price area both open the winning breakup.
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLeague = league;
                proceedToJoin(selectedLeague);
            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWinningBreakup(league);
            }
        });
        priceDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWinningBreakup(league);
            }
        });
    }

    /**
     * Loader reports the match status text here, and it replaces the start-time label. Any message
     * containing "Out" closes the screen.
     */
    @Override
    public void onStatusChanged(int matchType, String message, String status) {
        startDateTimeView.setText(message);
        if (message.contains("Out")) {
            finish();
        }
    }

    /**
     * Routes the results of the screens this activity starts. Only 105 is handled without result
     * data. Every other code needs a non-null intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils2.log(logTag, "::::Result Code " + resultCode);
        // After the invite-code screen, the match id and match that were saved in onCreate are
        // written back to MainActivity. The leagues are then refetched.
        if (requestCode == 105) {
            MainActivity.selectedMatchId = matchId;
            MainActivity.selectedMatch = matchDetails;
            fetchLeagues(inningsType, slabId);
        } else if (data != null) {
            // Where a fragment was opened through fragmentManager, its top entry is popped first.
            // The int team_id defaults to 0 when it is absent.
            if (requestCode == 104) {
                if (fragmentManager != null)
                    fragmentManager.popBackStackImmediate();
                String team_id = "" + data.getIntExtra("team_id", 0);
                boolean isNewOrUpdate = data.getBooleanExtra("isNew_OR_Update", false);
                if (!isNewOrUpdate)
                    return;
                checkBalanceAndJoin(team_id + "");
            } else if (requestCode == 103) {
                if (fragmentManager != null)
                    fragmentManager.popBackStackImmediate();
                String team_id = data.getStringExtra("team_id");
                checkBalanceAndJoin(team_id + "");
            } else if (requestCode == addCashRequest) {
                if (fragmentManager != null)
                    fragmentManager.popBackStackImmediate();
                showJoinDialog(data.getStringExtra("team_id"), payAmount);
            } else if (requestCode == createContestRequest) {
                if (fragmentManager != null)
                    fragmentManager.popBackStackImmediate();
                Intent contestIntent = new Intent(this, CreateContestActivity.class);
                contestIntent.putExtra("type", inningsType);
                contestIntent.putExtra("slab_id", slabId);
                contestIntent.putExtra("team_id", "" + data.getIntExtra("team_id", 0));
                startActivity(contestIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Handles the tab, header and button clicks registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The two innings tabs set the innings type and refetch the leagues with the current
            // slab.
            case R.id.fullMatch:
                inningsType = "FULL_MATCH";
                fetchLeagues(inningsType, slabId);
                fullMatchTab.setTextColor(Color.parseColor("#FFFFFF"));
                firstInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
                secondInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
                fullMatchView.setVisibility(View.VISIBLE);
                firstInningsView.setVisibility(View.GONE);
                secondInningsView.setVisibility(View.GONE);
                break;
            case R.id.firstInnings:
                inningsType = "2ND_INNINGS";
                fullMatchTab.setTextColor(Color.parseColor("#8F8E8E"));
                firstInningsTab.setTextColor(Color.parseColor("#FFFFFF"));
                secondInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
                fetchLeagues(inningsType, slabId);
                fullMatchView.setVisibility(View.GONE);
                firstInningsView.setVisibility(View.VISIBLE);
                secondInningsView.setVisibility(View.GONE);
                break;
            // The live tab clears the visible groups and hides the list. It then loads slabs
            // instead of leagues; leagues arrive only after a slab row is tapped in bindItem.
            case R.id.sencondInnings:
                groupNames.clear();
                groupedLeaguePreviews.clear();
                allContestsLayout.setVisibility(View.GONE);
                leagueAdapter.notifyDataSetChanged();
                inningsType = "LIVE_FANTASY";
                fullMatchTab.setTextColor(Color.parseColor("#8F8E8E"));
                firstInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
                secondInningsTab.setTextColor(Color.parseColor("#FFFFFF"));
                fullMatchView.setVisibility(View.GONE);
                firstInningsView.setVisibility(View.GONE);
                secondInningsView.setVisibility(View.VISIBLE);
                fetchSlabs();
                break;
            case R.id.activity_league_btn_create_contest:
                // A user without a team creates one first. That result comes back under
                // createContestRequest, which then opens CreateContestActivity with the new team
                // id.
                if (isPrivateContest) {
                    if (teamCount < 1) {
                        intent = new Intent(this, CreateTeamNewAcitvity.class);
                        intent.putExtra("type", inningsType);
                        intent.putExtra("slab_id", slabId);
                        intent.putExtra("sportsType", sportsType);
                        startActivityForResult(intent, createContestRequest);
                    } else {
                        intent = new Intent(this, CreateContestActivity.class);
                        intent.putExtra("team_id", "0");
                        intent.putExtra("type", inningsType);
                        intent.putExtra("slab_id", slabId);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Toast.makeText(getApplicationContext(), "You can't create more then 1 private contest.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.activity_league_btn_contest_code:
                Intent codeIntent = new Intent(this, InviteContestActivity.class);
                codeIntent.putExtra("type", inningsType);
                codeIntent.putExtra("slab_id", slabId);
                startActivityForResult(codeIntent, 105);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.activity_contest_tv_myTeam:
            case R.id.activity_contest_ll_myTeam:
                intent = new Intent(this, MyTeamActivity.class);
                intent.putExtra("REQUEST", 0);
                intent.putExtra("type", inningsType);
                intent.putExtra("slab_id", slabId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.create_team_btn:
                intent = new Intent(this, CreateTeamNewAcitvity.class);
                intent.putExtra("sportsType", sportsType);
                intent.putExtra("type", inningsType);
                intent.putExtra("slab_id", slabId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.activity_contest_ll_contest_size:
            case R.id.activity_contest_tv_contest_joined:
                // The joined-contests screen opens only when the counter is positive; otherwise a
                // snackbar explains there are none.
                if (contestJoinedCount > 0) {
                    intent = new Intent(this, ContestViewActivity.class);
                    intent.putExtra("from", "LeagueActivity");
                    intent.putExtra("match_id", MainActivity.selectedMatchId);
                    intent.putExtra("type", inningsType);
                    intent.putExtra("slab_id", slabId);
                    intent.putExtra("from", "LeagueActivity");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Snackbar
                            .make(findViewById(R.id.activity_contests), R.string.msg_no_contest_joined, Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * Finds and wires every view and builds the adapter around groupNames and
     * groupedLeaguePreviews. It does this before the first fetchLeagues call, since fetchLeagues
     * and onResponse use these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);
        // The team and joined counters start at zero until the first league reply fills them in.
        MyTeamActivity.teamCount = 0;
        contestJoinedCount = 0;
        fullMatchLayout = findViewById(R.id.fullMatchLayout);
        allContestCountView = findViewById(R.id.all_contest_count);
        imageLoader = new Loader();
        // Saved so that the invite-code result can restore MainActivity's selected match.
        matchId = MainActivity.selectedMatchId;
        recyclerView = (RecyclerView) findViewById(R.id.liveFanatsyRecyler);
        ImageView imgBackButton = (ImageView) findViewById(R.id.imgBackButton);
        fullMatchTab = findViewById(R.id.fullMatch);
        recyclerView = findViewById(R.id.liveFanatsyRecyler);
        fullMatchView = findViewById(R.id.fullMatchView);
        firstInningsTab = findViewById(R.id.firstInnings);
        firstInningsView = findViewById(R.id.firstView);
        secondInningsTab = findViewById(R.id.sencondInnings);
        secondInningsView = findViewById(R.id.secondView);

        fullMatchTab.setOnClickListener(this);
        firstInningsTab.setOnClickListener(this);
        secondInningsTab.setOnClickListener(this);

        sportsType = getIntent().getStringExtra("sportsType");
        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().findFragmentById(R.id.sort_fragment);
                finish();
            }
        });

        matchDetails = MainActivity.selectedMatch;
        myTeamLayout = (LinearLayout) findViewById(R.id.activity_contest_ll_myTeam);
        myTeamLayout.setOnClickListener(this);
        contestSizeLayout = (LinearLayout) findViewById(R.id.activity_contest_ll_contest_size);
        contestSizeLayout.setOnClickListener(this);
        allContestsLayout = findViewById(R.id.all_contests);
        teamCountView = (TextView) findViewById(R.id.activity_contest_tv_myTeam);
        teamCountView.setOnClickListener(this);
        startDateTimeView = (TextView) findViewById(R.id.view_list_tv_start_date_time);
        // Starts the status updates delivered to onStatusChanged. A missing selected match throws
        // here and is only logged.
        try {
            imageLoader.start(0, MainActivity.selectedMatch.getMatchTime(), this, "LeagueActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CircleImageView img_team1 = (CircleImageView) findViewById(R.id.img_team1);
        CircleImageView img_team2 = (CircleImageView) findViewById(R.id.img_team2);
        try {
            Picasso.get()
                    .load(MainActivity.selectedMatch.getTeam1Logo())
                    .error(R.drawable.error)
                    .fit()
                    .placeholder(R.drawable.place_holder_icon)
                    .into(img_team1);
            Picasso.get()
                    .load(MainActivity.selectedMatch.getTeam2Logo())
                    .error(R.drawable.error)
                    .fit()
                    .placeholder(R.drawable.place_holder_icon)
                    .into(img_team2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        teamName1View = (TextView) findViewById(R.id.teams_name);
        teamName2View = (TextView) findViewById(R.id.teams_name2);
        try {
            teamName1View.setText(MainActivity.selectedMatch.getTeam1Name().toUpperCase());
            teamName2View.setText(MainActivity.selectedMatch.getTeam2Name().toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        contestJoinedView = (TextView) findViewById(R.id.activity_contest_tv_contest_joined);
        contestJoinedView.setOnClickListener(this);
        noContestJoinedLayout = (RelativeLayout) findViewById(R.id.contest_joined_ll_no_contest_joined);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.cash_swipe_refersh_layout);
        // A refresh repeats the start-up choice between 2ND_INNINGS and FULL_MATCH based on
        // matchStatus. In live-fantasy mode it reloads the slabs instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!inningsType.equalsIgnoreCase("LIVE_FANTASY")) {
                    if (matchStatus.equalsIgnoreCase("Live")) {
                        fullMatchLayout.setVisibility(View.GONE);
                        inningsType = "2ND_INNINGS";
                        fetchLeagues(inningsType, slabId);
                    } else {
                        inningsType = "FULL_MATCH";
                        fullMatchLayout.setVisibility(View.VISIBLE);
                        fetchLeagues(inningsType, slabId);

                    }
                } else {
                    fetchSlabs();
                }
            }
        });

        teamLayout = (LinearLayout) findViewById(R.id.team_lay);
        createTeamButton = (Button) findViewById(R.id.create_team_btn);
        createTeamButton.setOnClickListener(this);

        createContestButton = (Button) findViewById(R.id.activity_league_btn_create_contest);
        createContestButton.setOnClickListener(this);

        inviteCodeButton = (Button) findViewById(R.id.activity_league_btn_contest_code);
        inviteCodeButton.setOnClickListener(this);

        // The adapter receives the preview map, not the full groups, so the list shows at most
        // previewLimit rows per group.
        contestList = (ExpandableListView) findViewById(R.id.cust_list_query);
        leagueAdapter = new ExpandableItemAdapter(groupNames, groupedLeaguePreviews, this, R.layout.view_mega_contest_header, R.layout.view_mega_contests, LeagueActivity.this, 0);
        contestList.setAdapter(leagueAdapter);
        contestList.setChildIndicator(null);
        // Returning true consumes header taps, so groups cannot be collapsed; bindGroup keeps them
        // expanded.
        contestList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        ((ImageView) findViewById(R.id.imgWalletIButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWalletDialog();
            }
        });

        if (getIntent().hasExtra("status"))
            matchStatus = getIntent().getStringExtra("status");
        // A live match starts on the 2ND_INNINGS tab with the full-match layout hidden. Any other
        // status starts on FULL_MATCH.
        if (matchStatus.equalsIgnoreCase("Live")) {
            fullMatchLayout.setVisibility(View.GONE);
            inningsType = "2ND_INNINGS";
            fetchLeagues(inningsType, slabId);
            inningsType = "2ND_INNINGS";
            fullMatchTab.setTextColor(Color.parseColor("#8F8E8E"));
            firstInningsTab.setTextColor(Color.parseColor("#FFFFFF"));
            secondInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
            fetchLeagues(inningsType, slabId);
            fullMatchView.setVisibility(View.GONE);
            firstInningsView.setVisibility(View.VISIBLE);
        } else {
            inningsType = "FULL_MATCH";
            fullMatchLayout.setVisibility(View.VISIBLE);
            fetchLeagues(inningsType, slabId);

            inningsType = "FULL_MATCH";
            fetchLeagues(inningsType, slabId);
            fullMatchTab.setTextColor(Color.parseColor("#FFFFFF"));
            firstInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
            secondInningsTab.setTextColor(Color.parseColor("#8F8E8E"));
            fullMatchView.setVisibility(View.VISIBLE);
            firstInningsView.setVisibility(View.GONE);
        }
        secondInningsView.setVisibility(View.GONE);
        // Opens the sort fragment in sort_fragment and keeps fragmentManager, which
        // onActivityResult uses to pop the back stack.
        allContestsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                LeagueListFragment newFragment = new LeagueListFragment();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction.replace(R.id.sort_fragment, newFragment, "SortLeagueListFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_league, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_wallet) {
            showWalletDialog();
            item.setTitle("Set to 'Out of bed'");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            imageLoader.start(0, MainActivity.selectedMatch.getMatchTime(), this, "LeagueActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRefreshEnabled(boolean isRefreshEnabled) {
        setTitle(R.string.label_league_details);
    }
}
