/*
 * Shows the matches and contests the signed-in user has joined for one match, with a score header
 * for live or finished matches. onCreate reads the "from" and "match_id" extras, sends the
 * joined-contests request, wires the header views and builds the list from the static
 * MainActivity.selectedMatch. onResponse handles task code 1 by rebuilding contestList from the
 * reply and, for live or result screens, chaining a score request with task code 2. bindItem then
 * draws each League row, and its leaderboard visibility depends on the header text that onCreate
 * or onStatusChanged put into startDateTimeView.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ItemRecyclerAdapter;

import base.BaseActivity2;

import app.fragment.ViewJoinTeamsFragment;

import com.zalrelin.play11.R;

import de.hdodenhof.circleimageview.CircleImageView;

import model.League;
import model.Match;
import model.UserSession2;

import app.util.Loader;
import app.util.ApiRequest2;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list binder, network listener, click listener, fragment refresh listener and
 * loader callback, so every reply and click is routed back into this one instance.
 */
public class ContestViewActivity extends BaseActivity2 implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener, View.OnClickListener, ViewJoinTeamsFragment.RefreshListener, Loader.LoaderCallback {
    /**
     * Value of the "from" extra, which picks the screen mode: "Upcoming", "JoinedLiveFragment1",
     * "ResultFragment" or "LeagueActivity" are the values compared case-insensitively below.
     */
    String fromScreen;
    ImageView team1ImageView, team2ImageView;
    TextView team1NameView, seriesDateView, seriesNameView,winningAmountView,score1View, team2NameView, scoreboardMsgView, score2View, startDateTimeView;
    /**
     * Started in onCreate only for screens that are neither live nor result; its status messages
     * arrive in onStatusChanged.
     */
    private Loader contestPresenter;
    /**
     * Filled from the joined-contests reply and passed to InviteShareActivity; they stay null
     * until that reply has been parsed.
     */
    private String androidAppLink, iosAppLink, iosAppId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView contestRecyclerView;
    private RelativeLayout noContestLayout;

    private ItemRecyclerAdapter contestAdapter;
    /**
     * Backing list shared with contestAdapter; it is cleared and refilled on each task code 1
     * reply, and bindItem indexes into it by position.
     */
    private ArrayList<League> contestList = new ArrayList<>();
    Button joinMoreButton, myTeamButton;
    LinearLayout winningAmountLayout,playerStatsLayout, scoreboardLayout,bottomLayout;
    /**
     * Match id from the launching intent, reused for every refresh and for the score request.
     */
    private String matchId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers must supply the "from" extra: only the first comparison below is inside a try
        // block, and the later ones call equalsIgnoreCase on it directly.
        fromScreen = getIntent().getStringExtra("from");
        matchId = getIntent().getStringExtra("match_id");
        // Publishes the id through a static field on MainActivity, so other screens opened from
        // here can read the current match.
        MainActivity.selectedMatchId = matchId;
        // Sent before the views are looked up; the reply is handled later on the main thread
        // through onResponse, by which time onCreate has finished assigning the fields it uses.
        loadJoinedContests(matchId);
        bottomLayout = findViewById(R.id.bottomLay);
        team1ImageView = findViewById(R.id.img_team1);
        team2ImageView = findViewById(R.id.img_team2);
        team1NameView = findViewById(R.id.team1);
        seriesDateView = findViewById(R.id.series_date);
        seriesNameView =  findViewById(R.id.series_name);
        winningAmountView =  findViewById(R.id.winning_amount);
        score1View =  findViewById(R.id.score1);
        team2NameView =  findViewById(R.id.team2);
        scoreboardMsgView =  findViewById(R.id.scoreboard_msg);
        score2View =  findViewById(R.id.score2);
        scoreboardLayout =  findViewById(R.id.scoreboard_lay);
        winningAmountLayout =  findViewById(R.id.winning_amount_lay);
        joinMoreButton =  findViewById(R.id.joinMore);
        myTeamButton =  findViewById(R.id.myTeam);
        playerStatsLayout =  findViewById(R.id.view_player_statists);
        // A later setOnClickListener call on the same layout in this method replaces this
        // listener, so the activity's own onClick is not what runs for it.
        playerStatsLayout.setOnClickListener(this);
        // The bottom bar with the My Team and Join More buttons is shown only when the screen was
        // opened from the upcoming list.
        try{
        if(fromScreen.equalsIgnoreCase("Upcoming")) {
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        startDateTimeView =  findViewById(R.id.view_list_tv_start_date_time);
        contestPresenter = new Loader();
        myTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toy = new Intent(ContestViewActivity.this,MyTeamActivity.class);
                toy.putExtra("REQUEST",0);
                // Passes on the innings type currently held in the static
                // LeagueActivity.inningsType field.
                toy.putExtra("type", LeagueActivity.inningsType);
                startActivity(toy);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
        joinMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent yo = new Intent(ContestViewActivity.this,LeagueActivity.class);
                startActivity(yo);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
        // The header text chosen here also controls each row, because bindItem shows the
        // leaderboard section only when this text reads "Completed", "LIVE" or "IN_A_REVIEW".
        if (fromScreen.equalsIgnoreCase("JoinedLiveFragment1")) {
            startDateTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            startDateTimeView.setText("LIVE");
            startDateTimeView.setTextColor(getResources().getColor(R.color.white));
        } else if(!fromScreen.equalsIgnoreCase("ResultFragment")){
            startDateTimeView.setTextColor(getResources().getColor(R.color.white));
            contestPresenter.start(0, MainActivity.selectedMatch.getMatchTime(), this, "ContestView");
        }
        else{
            startDateTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A status of "finish" is shown as "Completed"; any other status is shown as received,
            // for example "IN_A_REVIEW", which also enables row leaderboards.
            if(MainActivity.selectedMatch.getStatus().equalsIgnoreCase("finish"))
            {
                startDateTimeView.setText("Completed");
            }
            else {
                startDateTimeView.setText(MainActivity.selectedMatch.getStatus());
            }
            startDateTimeView.setTextColor(getResources().getColor(R.color.white));
        }

        // Both branches open NewPlayerPoints with the match id; they differ only in the "time"
        // extra, which carries the header text for live or result screens and an empty string
        // otherwise.
        playerStatsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent player;
                if (fromScreen.equalsIgnoreCase("JoinedLiveFragment1")||fromScreen.equalsIgnoreCase("ResultFragment")) {
                    player = new Intent(ContestViewActivity.this, NewPlayerPoints.class);
                    player.putExtra("match_id", matchId);
                    player.putExtra("time", startDateTimeView.getText().toString());
                    startActivity(player);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                } else {
                    player = new Intent(ContestViewActivity.this, NewPlayerPoints.class);
                    player.putExtra("match_id", matchId);
                    player.putExtra("time", "");
                    startActivity(player);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }

            }
        });

        TextView team1NameTV = findViewById(R.id.teams_name1);
        TextView team2NameTV = findViewById(R.id.teams_name2);

        CircleImageView team1TIV = findViewById(R.id.team1_image);
        CircleImageView team2TIV = findViewById(R.id.team2_image);

        // Requires MainActivity.selectedMatch to be set before this activity starts; Picasso shows
        // the placeholder while loading and also when the logo fails to load.
        Picasso.get().load(MainActivity.selectedMatch.getTeam1Logo()).placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(team1TIV);
        Picasso.get().load(MainActivity.selectedMatch.getTeam2Logo()).placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(team2TIV);

        team1NameTV.setText(MainActivity.selectedMatch.getTeam1Name().toUpperCase());
        team2NameTV.setText(MainActivity.selectedMatch.getTeam2Name().toUpperCase());

        swipeRefreshLayout = findViewById(R.id.view_joined_swipe_refresh);
        // A pull-to-refresh repeats the same joined-contests request; onResponse stops the spinner
        // when the reply arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJoinedContests(matchId);
            }
        });

        noContestLayout = findViewById(R.id.contest_joined_ll_no_contest_joined);
        contestRecyclerView = findViewById(R.id.cust_list_query);
        // The adapter holds the same contestList instance, so refilling that list and calling
        // notifyDataSetChanged is enough to redraw the rows.
        contestAdapter = new ItemRecyclerAdapter(contestList, this, R.layout.view_list_my_contest, this, 0);
        contestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contestRecyclerView.setHasFixedSize(true);
        contestRecyclerView.setAdapter(contestAdapter);
        contestAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindItem(View listView, List data, final int position, int viewType) {
        // Reads from contestList rather than the data argument; both refer to the list handed to
        // the adapter.
        final League league = contestList.get(position);

        TextView statusContestTV = listView.findViewById(R.id.view_list_tv_status);
        final LinearLayout joinLL = listView.findViewById(R.id.join_layout);
        RelativeLayout cancelLL = listView.findViewById(R.id.cancellayout);
        // Row views are recycled, so each visibility is set on every bind instead of relying on
        // the layout defaults.
        cancelLL.setVisibility(View.GONE);

        // A contest whose status is "Cancel" shows that status and the cancel overlay; any other
        // status clears the text.
        if(league.getStatus().equalsIgnoreCase("Cancel")){
            statusContestTV.setText(league.getStatus() + "");
            cancelLL.setVisibility(View.VISIBLE);

        }
        else{
            statusContestTV.setText("");
            cancelLL.setVisibility(View.GONE);
        }

        TextView amountTV = listView.findViewById(R.id.amount);
        LinearLayout yourWinningsLL = listView.findViewById(R.id.your_winnings_lay);
        // Personal winnings appear only on the result screen for a contest that is not cancelled
        // and has a positive amount, for example 150.0 shows "Rs.150.0" and hides the join area.
        if(league.getUserWinningAmount() > 0.0 && !(league.getStatus().equalsIgnoreCase("Cancel")) && (fromScreen.equalsIgnoreCase("ResultFragment"))) {
            yourWinningsLL.setVisibility(View.VISIBLE);
                    amountTV.setText("Rs." + league.getUserWinningAmount());
            joinLL.setVisibility(View.GONE);
        }else{
            yourWinningsLL.setVisibility(View.GONE);
        }

        TextView startDateTimeTV = listView.findViewById(R.id.view_list_tv_date);
        startDateTimeTV.setText(league.getJoinedDate());

        TextView typeTV = listView.findViewById(R.id.view_list_tv_league_type);
        typeTV.setText(league.getType());


        TextView winningAmountTV = listView.findViewById(R.id.view_list_tv_winning_amount);
        // Prize and entry fee are shown as the raw strings from the reply, prefixed with the rupee
        // sign.
        winningAmountTV.setText("₹ " + league.getWinningAmount());


        TextView entryFeesTV = listView.findViewById(R.id.view_list_tv_entry_fees);
        entryFeesTV.setText("₹ " + league.getEntryFee());

        TextView joinedTV = listView.findViewById(R.id.view_list_tv_joined_points);
        joinedTV.setText(league.getPoints());

        TextView leagueCashWinnerTV = listView.findViewById(R.id.list_league_cash_winner_count);
        leagueCashWinnerTV.setText(league.getWinner() + "");

        TextView rankedTV = listView.findViewById(R.id.view_list_tv_ranked);
        rankedTV.setText("#" + league.getRank());

        TextView spotLeftTV = listView.findViewById(R.id.view_list_tv_spot_left);
        // Spot text is built from the raw count, so 1 reads "Only 1 spot left" and 0 reads "Only 0
        // spot left".
        spotLeftTV.setText("Only " + league.getSpotsLeft() + " spot left");

        TextView totalTeamsTV = listView.findViewById(R.id.view_list_tv_total_teams);
        totalTeamsTV.setText(league.getContestSize() + " Teams");

        final Button leaderBoardButton = listView.findViewById(R.id.leaderBorad);

        final LinearLayout leaderBoardll = listView.findViewById(R.id.list_league_ll_main);
        TextView bonuspercent = listView.findViewById(R.id.bonus);
        TextView confirm = (TextView) listView.findViewById(R.id.confirmContest);
        TextView joinWith = listView.findViewById(R.id.league_joined_count);
        TextView multiJoined = listView.findViewById(R.id.multiJoin);
        multiJoined.setVisibility(View.GONE);
        // The count comes from the optional league_joined_count field, which is an empty string
        // when the reply lacked it.
        joinWith.setText("Join with " + league.getLeagueJoinedCount() + " teams");

        bonuspercent.setText("" + league.getMaxCashBonusUsed() + " % Bonus");
        // The join area is shown for the upcoming and LeagueActivity modes, and hidden in all
        // other modes.
        if(fromScreen.equalsIgnoreCase("UPCOMING")||fromScreen.equalsIgnoreCase("LeagueActivity")) {
            joinLL.setVisibility(View.VISIBLE);
        }else{
            joinLL.setVisibility(View.GONE);
        }
        // The badge reads "M" for multi-entry contests and "S" for single-entry ones; it stays
        // hidden because its visibility was set to GONE above.
        if (league.isMultiJoin()) {
            multiJoined.setBackground(getResources().getDrawable(R.drawable.multi_join_bg));
            multiJoined.setText("M");
        } else {
            multiJoined.setBackground(getResources().getDrawable(R.drawable.confirm_contest_bg));
            multiJoined.setText("S");
        }

        // Confirmed contests get a "C" badge, auto-adjust contests hide the badge, and all others
        // get a "U" badge; confirmed comes from cancel_contest being 0 in the reply.
        if (league.isConfirmed()) {
            confirm.setBackground(getResources().getDrawable(R.drawable.indigo_circle));
            confirm.setText("C");
        } else if (league.isAutoAdjust()) {
            confirm.setVisibility(View.GONE);
        } else {
            confirm.setBackground(getResources().getDrawable(R.drawable.brown_circle));
            confirm.setText("U");
        }
        // Compares against whatever startDateTimeView currently shows, so rows bound before and
        // after a loader status change can differ.
        if (startDateTimeView.getText().toString().equalsIgnoreCase("Completed")
                || startDateTimeView.getText().toString().equalsIgnoreCase("LIVE")|| startDateTimeView.getText().toString().equalsIgnoreCase("IN_A_REVIEW")){
            leaderBoardll.setVisibility(View.VISIBLE);
        }else{
            leaderBoardll.setVisibility(View.GONE);
        }

        ProgressBar spotLeftProgressBar = listView.findViewById(R.id.horizontal_progress_bar);
        // Progress counts filled places: with a contest size of 100 and 30 spots left the bar
        // shows 70 of 100.
        spotLeftProgressBar.setMax(league.getContestSize());
        spotLeftProgressBar.setProgress(league.getContestSize() - league.getSpotsLeft());

        final Button viewLeaderBoardTeamsTV = listView.findViewById(R.id.view_list_btn_view_latherboard);

        // Opens the joined-teams fragment over the whole content area and adds it to the back
        // stack, so Back returns to this list; the row click and the Teams button do the same.
        leaderBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewJoinTeamsFragment viewJoinFragment;
                viewJoinFragment = ViewJoinTeamsFragment.newInstance("contestview", league, "", "");
                viewJoinFragment.setRefreshListener(ContestViewActivity.this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(android.R.id.content, viewJoinFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });




        // Uses the match status from the reply, not the screen mode: only an upcoming private
        // contest shows an "Invite" button, and all other cases hide it.
        if(league.getMatch().getStatus().equalsIgnoreCase("UPCOMING")){
            if(league.getType().equalsIgnoreCase("PRIVATE")){
                viewLeaderBoardTeamsTV.setText("Invite");
                viewLeaderBoardTeamsTV.setVisibility(View.VISIBLE);

            }else{
                viewLeaderBoardTeamsTV.setText("Joined");
                viewLeaderBoardTeamsTV.setVisibility(View.GONE);
            }
        }else{
            viewLeaderBoardTeamsTV.setText("Teams");
            viewLeaderBoardTeamsTV.setVisibility(View.GONE);
        }

        // A full contest never shows the button, even when it is an upcoming private one.
        if(league.getSpotsLeft() ==0){
            viewLeaderBoardTeamsTV.setVisibility(View.GONE);
        }

        viewLeaderBoardTeamsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action is chosen from the button's label set during binding, so "Invite"
                // opens sharing and any other label opens the teams fragment.
                if(viewLeaderBoardTeamsTV.getText().toString().equalsIgnoreCase("Invite")){
                    Intent i = new Intent(ContestViewActivity.this, InviteShareActivity.class);
                    i.putExtra("inviteCode", league.getInviteCode());
                    i.putExtra("appStoreId", iosAppId);
                    i.putExtra("androidFallbackUrl", androidAppLink);
                    i.putExtra("iosFallbackUrl", iosAppLink);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }else{
                    ViewJoinTeamsFragment viewJoinFragment;
                    viewJoinFragment = ViewJoinTeamsFragment.newInstance("contestview", league, "", "");
                    viewJoinFragment.setRefreshListener(ContestViewActivity.this);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                    transaction.replace(android.R.id.content, viewJoinFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        // Tapping anywhere on the row opens the same teams fragment for this row's league.
        listView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewJoinTeamsFragment viewJoinFragment = ViewJoinTeamsFragment.newInstance("contestview", league, "", "");
                viewJoinFragment.setRefreshListener(ContestViewActivity.this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(android.R.id.content, viewJoinFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
     }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Called by ViewJoinTeamsFragment through its refresh listener; it only resets the title
        // and does not use the enabled flag.
        setTitle(R.string.label_contest_joined);
    }

    private void loadJoinedContests(String matchId) {
        // Form-encoded body with the match id, the session's user id and innings_type=ALL_TYPE, so
        // contests from every innings type are returned.
        String request = "match_id=" + matchId + "&user_id=" + UserSession2.getInstance().getUserId() + "&innings_type=ALL_TYPE";
        // Task code 1 routes the reply to the joined-contests branch of onResponse.
        new ApiRequest2(ContestViewActivity.this, "https://203.0.113.10/api/get_contest_joined_history_v1.php", 1, request, true, this).execute();
    }

    @Override
    public void onResponse(JSONObject jsonResponse, int taskCode) {
        // The spinner is stopped before the null check, so a failed request still ends a
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        if (jsonResponse == null) {
            return;
        }
        try {
            switch (taskCode) {
                // joined contest list
                case 1:
                    try {
                        // The score request is only sent for live and result screens, and it is
                        // sent before the rest of this reply is parsed, so it still goes out if
                        // parsing later fails.
                        if(fromScreen.equalsIgnoreCase("JoinedLiveFragment1") || fromScreen.equalsIgnoreCase("ResultFragment") ) {

                            String request = "match_id=" + matchId;
                            new ApiRequest2(false, ContestViewActivity.this, "https://203.0.113.10/api/get_match_score.php", 2, request, false, ContestViewActivity.this).execute();
                        }
                        // These three keys are required; if any is missing getString throws and
                        // the rest of the list is not rebuilt.
                        androidAppLink = jsonResponse.getString("android_app_link");
                        iosAppLink = jsonResponse.getString("ios_app_link");
                        iosAppId = jsonResponse.getString("ios_app_id");
                        contestList.clear();
                        // The total is hidden when the key is missing or its text is exactly "0";
                        // a value such as "0.00" would still be shown.
                        if(jsonResponse.has("ttl_winning")&& !(jsonResponse.getString("ttl_winning").equals("0"))){
                            winningAmountLayout.setVisibility(View.VISIBLE);
                            winningAmountView.setText("₹ " + jsonResponse.getString("ttl_winning"));
                        }else
                        {
                            winningAmountLayout.setVisibility(View.GONE);
                        }
                        // Builds one Match from match_details and shares it among every League
                        // parsed below.
                        JSONObject matchDataObj = jsonResponse.getJSONObject("match_details");
                        // This local matchId hides the field of the same name for the rest of this
                        // branch.
                        String matchId = matchDataObj.getString("match_id");
                        String team1 = matchDataObj.getString("team1");
                        String team1ShortName = matchDataObj.getString("team1_short_name");
                        String team1Logo = matchDataObj.getString("team1_logo");
                        String team2 = matchDataObj.getString("team2");
                        String team2ShortName = matchDataObj.getString("team2_short_name");
                        String team2Logo = matchDataObj.getString("team2_logo");
                        String seriesName = matchDataObj.getString("series_name");
                        String status = matchDataObj.getString("match_status");
                        String startDate = matchDataObj.getString("start_dt");
                        String endDate = matchDataObj.getString("end_dt");
                        Match match = new Match(matchId, team1, team1ShortName, team2, team2ShortName, team1Logo, team2Logo, seriesName, "", startDate, endDate, "");
                        match.setStatus(status);
                        JSONObject jsonObject;
                        JSONArray contestArray = jsonResponse.getJSONArray("contest_joined");
                        // Every field read here except winning_amount_str and league_joined_count
                        // is required; a missing one throws out of the loop, leaving the rows
                        // added so far in contestList without refreshing the adapter.
                        for (int i = 0; i < contestArray.length(); i++) {
                            jsonObject = contestArray.getJSONObject(i);
                            int joinedId = jsonObject.getInt("joined_id");
                            String joinedDateTime = jsonObject.getString("joined_dt");
                            int leagueId = jsonObject.getInt("league_id");
                            jsonObject.getInt("team_id");
                            String teamName = jsonObject.getString("team_name");
                            String teamJoinedRank = jsonObject.getString("rank");
                            String points = jsonObject.getString("points");
                            String type = jsonObject.getString("type");
                            String teamLeagueName = jsonObject.getString("name");
                            double userWinningAmount = jsonObject.getDouble("user_winning_amount");
                            String winningAmount = jsonObject.getString("winning_amount");
                            int contestSize = jsonObject.getInt("contest_size");
                            String winner = jsonObject.getString("winner");
                            String convertedAmount = "";
                            // Optional fields are caught one by one so their absence leaves an
                            // empty string instead of ending the loop.
                            try  {
                                convertedAmount = jsonObject.getString("winning_amount_str");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String leagueJoinedCount = "";
                            try  {
                                leagueJoinedCount = jsonObject.getString("league_joined_count");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String entryFee = jsonObject.getString("entry_fees");
                            int spotsLeft = jsonObject.getInt("spot_left");
                            String inviteCode = jsonObject.getString("invite_code");
                            String leagueStatus = jsonObject.getString("status");
                            // multi_joined equal to 1 marks a multi-entry contest; any other
                            // number marks single entry.
                            boolean joinedType = jsonObject.getInt("multi_joined") == 1;
                            // A cancel_contest value of 0 marks the contest as confirmed; any
                            // other number leaves it unconfirmed.
                            boolean confirmLeague = jsonObject.getInt("cancel_contest") == 0;
                            League joinedContest = new League(leagueId, matchId, teamLeagueName, type, winningAmount, winner, entryFee, spotsLeft, contestSize, true);
                            joinedContest.setTeamName(teamName);
                            joinedContest.setTypeName(type);
                            joinedContest.setWinnerCount(winner);
                            joinedContest.setPoints(points);
                            joinedContest.setRank(teamJoinedRank);
                            joinedContest.setWinningAmountStr(convertedAmount);
                            joinedContest.setLeagueJoinedCount(leagueJoinedCount);
                            joinedContest.setJoinedId(joinedId);
                            joinedContest.setInviteCode(inviteCode);
                            joinedContest.setJoinedDate(joinedDateTime);
                            joinedContest.setMatch(match);
                            joinedContest.setStatus(leagueStatus);
                            joinedContest.setUserWinningAmount(userWinningAmount);
                            joinedContest.setMultiJoin(joinedType);
                            joinedContest.setConfirmed(confirmLeague);
                            contestList.add(joinedContest);
                            // Updated on each pass, so after the loop the shared Match holds the
                            // number of parsed contests.
                            match.setJoinedCount(contestList.size());
                        }
                        // A successful parse returns here, so the empty-state views below are only
                        // reached when parsing throws.
                        contestAdapter.notifyDataSetChanged();
                        return;
                    } catch (JSONException e) {
                        // an incomplete response falls through to the empty-list check
                    }
                    // When parsing failed before any row was added, the list is replaced by the
                    // no-contest message.
                    if (contestList.size() < 1) {
                        contestRecyclerView.setVisibility(View.GONE);
                        noContestLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // match score
                case 2:
                    // The status is compared as the string "200"; any other value leaves the
                    // scoreboard and player stats hidden.
                    if (jsonResponse.getString("status").equals("200")) {
                        scoreboardLayout.setVisibility(View.VISIBLE);
                        playerStatsLayout.setVisibility(View.VISIBLE);
                        JSONObject matchDataObj = jsonResponse.getJSONObject("msg");

                        team1NameView.setText(matchDataObj.getString("team_1_name"));
                        team2NameView.setText(matchDataObj.getString("team_2_name"));
                        seriesNameView.setText(matchDataObj.getString("series_name"));
                        SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat weekdayDateFormat2 = new SimpleDateFormat("dd/MM/yyyy");

                        // Html.fromHtml turns the score markup into plain text before display.
                        score1View.setText(Html.fromHtml(matchDataObj.getString("team_1_score")).toString());
                        score2View.setText(Html.fromHtml(matchDataObj.getString("team_2_score")).toString());

                        scoreboardMsgView.setText(matchDataObj.getString("match_result"));

                    }
                    break;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onStatusChanged(int taskCode, String message, String data) {
        // Receives loader status text and writes it into the header; rows bound afterwards read
        // this text to decide leaderboard visibility.
        startDateTimeView.setText(message);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
