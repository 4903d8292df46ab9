/*
 * Shows the leaderboard for one contest of a match: the header shows match and contest details,
 * the body lists every team that joined, and for finished matches the teams can be downloaded as a
 * PDF. onCreate reads the contest from the fragment arguments, and onViewCreated fills the header
 * from it and from the match, picks button states from the match status, starts a countdown for
 * upcoming matches and requests page "0" of the joined teams. Each server response is parsed into
 * the shared joinedTeams list and joinedCount, and then the pager is rebuilt from that list. Row
 * binding, row taps and the header's "Joined With" text all read the same list and count. The PDF
 * path chains an API call, a background download into the public Download folder and an intent
 * that opens the file in a viewer.
 */
package app.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppUtils2;
import app.util.AvatarDrawable;
import app.util.ColorHelper;
import app.util.Loader;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.LeagueActivity;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.TeamSelectionActivity;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import model.JoinedTeam;
import model.League;
import model.Match;
import model.PrizeInfo;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for several helpers: ApiRequest2 responses with request code 1 carry the
 * team list, Loader callbacks drive the start-time countdown, and RecyclerItemBinder routes each
 * list row to bindItem.
 */
public class ViewJoinTeamsFragment extends Fragment implements
        ApiRequest2.ResponseListener, PreviewFragment.PreviewListener, View.OnClickListener, Loader.LoaderCallback, ItemRecyclerAdapter.RecyclerItemBinder {

    /**
     * Set only in onCreate from the "describable_key" argument, and read without a null check by
     * nearly every view setup step, so the fragment must be built through newInstance.
     */
    private League contest;
    /**
     * The contest's own match when it has one; otherwise MainActivity.selectedMatch. Its status
     * string ("UPCOMING", "LIVE", "finish" or another value) chooses the header layout and the row
     * format.
     */
    private Match match;
    /**
     * Only the value "League" lets the join button hand the contest to
     * LeagueActivity.proceedToJoin.
     */
    private String fromScreen = "";
    private TextView
            confirmContestText,
            joinMultipleText,
            team1NameText, team1ScoreText, team2NameText, team2ScoreText, winningAmountText, winnerCountText, entryFeesText, joinTeamsText, joinWithText, switchTeamsButton, startDateTimeText, bonusText,
            topWinnerCountText;
    private Button joinButton;
    private LinearLayout switchTeamsLayout, appBarLayout;
    private LinearLayout winnerLayout;
    private URI imageUri;

    LinearLayoutManager layoutManager;
    ItemRecyclerAdapter teamsAdapter;
    ArrayList<PrizeInfo> prizeList = new ArrayList<>();

    /**
     * Grows with every successful response and is emptied only by the reload menu item. The same
     * instance is passed to teamsAdapter and to the pager adapter, so those adapters see every
     * change made to it.
     */
    private ArrayList<JoinedTeam> joinedTeams = new ArrayList<>();
    private boolean hasMore = false;
    private boolean loadFailed = false;
    CardView joinContestCard;
    private Loader loader;
    LinearLayout progressLayout,noTeamLayout;
    /**
     * Passed to ApiRequest2 as its loader flag: true for a first page, false for later pages,
     * which use the inline progressLayout instead.
     */
    boolean showLoader = true;
    /**
     * Number of loaded teams that belong to the current user. loadJoinTeams resets it for page
     * "0", onResponse increases it, and bindItem uses it for the "Joined With" header text.
     */
    int joinedCount = 0;
    LinearLayout coordinatorLayout;
    ProgressBar progressBar;

    LeaguePagerAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Team selection type and slab id taken from the arguments and passed on unchanged to the
     * pager, PreviewFragment and TeamSelectionActivity.
     */
    String type, slabId;


    /**
     * Creates the fragment for the given contest.
     * @param   instanceName    screen the fragment is opened from
     * @param   contest         contest to show
     * @param   type            team selection type
     * @param   slabId          slab id
     * @return  ViewJoinTeamsFragment
     */

    public static ViewJoinTeamsFragment newInstance(String instanceName, League contest, String type, String slabId) {

        // These argument keys must match the keys onCreate reads back; a renamed key leaves the
        // matching field null.
        Bundle args = new Bundle();
        ViewJoinTeamsFragment fragment = new ViewJoinTeamsFragment();
        args.putSerializable("describable_key", contest);
        args.putString("from_key", instanceName);
        args.putString("type", type);
        args.putString("slabid", slabId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // getArguments() is used without a null check, so a fragment created without newInstance
        // fails here.
        this.contest = (League) getArguments().getSerializable("describable_key");

        this.fromScreen = getArguments().getString("from_key");
        this.type = getArguments().getString("type");
        this.slabId = getArguments().getString("slabid");
        // A null contest makes getMatch throw; the catch then uses the globally selected match,
        // the same fallback as a null result.
        try {
            this.match = contest.getMatch();
            if (match == null) {
                this.match = MainActivity.selectedMatch;
            }
        } catch (Exception e) {
            this.match = MainActivity.selectedMatch;
        }

    }

    /**
     * Optional and set by the host. It is used only in onResume.
     */
    private RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    /**
     * Lets the host turn its own pull-to-refresh on or off while this screen shows.
     */
    public interface RefreshListener{
        void setRefreshEnabled(boolean enabled);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {

        return inflater.inflate(R.layout.fragment_view_join_teams, container, false);
    }


    /**
     * Builds a new LeaguePagerAdapter on the child fragment manager every time it is called. The
     * tabs are re-linked each time so the tab titles follow the new adapter.
     */
    private void setupPager(Match match, League contest, ArrayList<JoinedTeam> joinedTeams, ArrayList<PrizeInfo> prizeList, String select_team_as, String slabId) {
        adapter = new LeaguePagerAdapter(getChildFragmentManager(), match, contest, joinedTeams, prizeList, select_team_as, slabId);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Turns the host's refresh gesture off whenever this fragment resumes; nothing in this
        // class turns it back on.
        if (refreshListener!=null){
            refreshListener.setRefreshEnabled(false);
        }
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the reload action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_reload, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A reload clears the list before asking for page "0". Page "0" also resets joinedCount,
        // so neither the teams nor the user's count are doubled.
        if (item.getItemId() == R.id.reload) {
            loadFailed = false;
            joinedTeams.clear();
            loadJoinTeams("0");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The activity title is replaced and is not restored when the fragment is removed.
        getActivity().setTitle("View Leaderboard");

        loader = new Loader();

        progressBar = v.findViewById(R.id.horizontal_progress_bar);
        progressBar = v.findViewById(R.id.horizontal_progress_bar);

        coordinatorLayout = v.findViewById(R.id.coordinator);
        team1NameText = v.findViewById(R.id.fragment_join_team_tv_team1_name);
        noTeamLayout = v.findViewById(R.id.no_team);
        team1NameText.setText("" + match.getTeam1Name());
        tabLayout = v.findViewById(R.id.tab);
        viewPager = v.findViewById(R.id.viewPager);

        ((TextView) v.findViewById(R.id.view_list_tv_total_teams)).setText(contest.getContestSize() + " Teams");
        ((TextView) v.findViewById(R.id.view_list_tv_spot_left)).setText("Only " + contest.getSpotsLeft()+" spot left");
        ((TextView) v.findViewById(R.id.view_list_tv_winning_amount)).setText("₹ " + contest.getWinningAmount());

        // The bar's maximum is the contest size, and its progress (set further down) is the number
        // of filled spots. Example: size 10 with 3 spots left gives progress 7 and the text "7/10
        // Teams".
        progressBar.setMax(contest.getContestSize());

        topWinnerCountText = v.findViewById(R.id.winner_count);
        // getWinnerCount returns a string; the same string is parsed as an int further down to
        // decide whether the winner row can be tapped.
        topWinnerCountText.setText(contest.getWinnerCount());

        bonusText = v.findViewById(R.id.bonus);

        ImageView back = v.findViewById(R.id.imgBackButton);
        // The back arrow removes this fragment with a plain remove transaction; it does not pop
        // the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(ViewJoinTeamsFragment.this);
                fragmentTransaction.commit();
            }
        });

        // The label shows the sum of the cash and referral bonus limits and is hidden when the sum
        // renders as zero (0.0). Example: 5.0 and 0.0 show "5.0", followed by the suffix. Any
        // exception is only printed, so the rest of the header still builds.
        try {
            bonusText.setText(String.valueOf(contest.getMaxCashBonusUsed() + contest.getMaxReferralBonusUsed()) + "% Bouns");
            if(bonusText.getText().toString().equalsIgnoreCase("0.0% Bouns") ){
                bonusText.setVisibility(View.GONE);
            }else {
                bonusText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int progress = contest.getContestSize()
                - contest.getSpotsLeft();
        progressBar.setProgress(progress);

        TextView team2 = v.findViewById(R.id.team2);
        TextView teams1Name = v.findViewById(R.id.teams_name1);

        CircleImageView imageViewTeam1 = v.findViewById(R.id.img_team1);
        CircleImageView imageViewTeam2 = v.findViewById(R.id.img_team2);

        // These views read MainActivity.selectedMatch directly rather than the match field, so
        // their names and logos come from the globally selected match.
        team2.setText(MainActivity.selectedMatch.getTeam2Name().toUpperCase());
        teams1Name.setText(MainActivity.selectedMatch.getTeam1Name().toUpperCase());

        Picasso.get().load(MainActivity.selectedMatch.getTeam1Logo()).error(R.drawable.error).fit().placeholder(R.drawable.place_holder_icon).into(imageViewTeam1);
        Picasso.get().load(MainActivity.selectedMatch.getTeam2Logo()).error(R.drawable.error).fit().placeholder(R.drawable.place_holder_icon).into(imageViewTeam2);
        progressLayout = v.findViewById(R.id.progressBar);

        appBarLayout = v.findViewById(R.id.app_bar_lay);

        layoutManager = new LinearLayoutManager(getActivity());

        // Binds through this fragment's bindItem over the shared joinedTeams list, with view type
        // 1.
        teamsAdapter = new ItemRecyclerAdapter(joinedTeams, getActivity(), R.layout.view_join_team_fragment_list, this, 1);

        team1ScoreText = v.findViewById(R.id.fragment_join_team_tv_team1_score);
        team1ScoreText.setText("");
        team2ScoreText = v.findViewById(R.id.fragment_join_team_tv_team2_score);
        team2ScoreText.setText("");
        team2NameText = v.findViewById(R.id.fragment_join_team_tv_team2_name);
        team2NameText.setText("" + match.getTeam2Name());
        winningAmountText = v.findViewById(R.id.fragment_join_team_tv_winning_amount);
        winningAmountText.setText("₹ " + contest.getWinningAmount());
        entryFeesText = v.findViewById(R.id.fragment_join_team_tv_entry_fees);
        joinButton = v.findViewById(R.id.fragment_join_team_btn_join_this_contest);
        joinButton.setText("₹ " + contest.getEntryFee());

        winnerCountText = v.findViewById(R.id.list_league_cash_winner_count);
        winnerCountText.setText("" + contest.getWinnerCount());

        joinTeamsText = v.findViewById(R.id.fragment_join_team_tv_join_teams);
        // Filled count over contest size, the same numbers the progress bar uses.
        joinTeamsText.setText((contest.getContestSize() - contest.getSpotsLeft()) + "/" + contest.getContestSize() + " Teams");

        joinWithText = v.findViewById(R.id.fragment_join_team_tv_join_with);
        startDateTimeText = v.findViewById(R.id.view_list_tv_start_date_time);


        LinearLayout confirmContestLayout = v.findViewById(R.id.confirmContestLay);
        LinearLayout autoAdjustLayout = v.findViewById(R.id.autoAdjustLay);
        LinearLayout multiJoinLayout = v.findViewById(R.id.multiJoinLay);

        TextView autoAdjust = v.findViewById(R.id.autoAdjust);
        TextView multiJoin = v.findViewById(R.id.multiJoin);
        LinearLayout entry = v.findViewById(R.id.entrylayout);
        TextView confirmContest = v.findViewById(R.id.confirmContest);
        confirmContestText = v.findViewById(R.id.view_join_teams_chk_confirm_contest);
        joinMultipleText = v.findViewById(R.id.view_join_teams_chk_join_multiple);
        joinContestCard = v.findViewById(R.id.joinContestLayout);

        contest.getTypeName().equalsIgnoreCase("HEAD TO HEAD");
        entry.setVisibility(View.VISIBLE);

        // Contests of type "2" hide every badge row and the join card. All other types also hide
        // the join card but show the auto-adjust, multi-join and confirmation badges from the
        // contest flags.
        if(contest.getType().equalsIgnoreCase("2")){
            autoAdjustLayout.setVisibility(View.GONE);
            confirmContestLayout.setVisibility(View.GONE);
            multiJoinLayout.setVisibility(View.GONE);
            joinContestCard.setVisibility(View.GONE);
        }else{
            joinContestCard.setVisibility(View.GONE);

            if(contest.isAutoAdjust()){
                autoAdjustLayout.setVisibility(View.VISIBLE);
            }else{
                autoAdjustLayout.setVisibility(View.GONE);
            }
            // "M" marks multi-entry contests and "S" marks single-entry ones, each with its own
            // background and caption.
            if (contest.isMultiJoin()){
                multiJoin.setBackground(getResources().getDrawable(R.drawable.multi_join_bg));
                joinMultipleText.setText(getString(R.string.join_multiple));
                multiJoin.setText("M");
            }else{
                multiJoin.setBackground(getResources().getDrawable(R.drawable.confirm_contest_bg));
                joinMultipleText.setText(getString(R.string.msg_single_join));
                multiJoin.setText("S");
            }

            // Confirmed wins over auto-adjust: a confirmed contest shows "C", an unconfirmed
            // auto-adjust contest hides the row, and any other contest shows "U".
            if (contest.isConfirmed()){
                confirmContest.setBackground(getResources().getDrawable(R.drawable.indigo_circle));
                confirmContestText.setText(getString(R.string.confirm_contest));
                confirmContest.setText("C");
            } else if (contest.isAutoAdjust()){
                confirmContestLayout.setVisibility(View.GONE);
            }else{
                confirmContest.setBackground(getResources().getDrawable(R.drawable.brown_circle));
                confirmContestText.setText(getString(R.string.msg_unconfirmed));
                confirmContest.setText("U");
            }
        }


        switchTeamsButton = v.findViewById(R.id.fragment_join_team_btn_switch_teams);
        switchTeamsButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        switchTeamsLayout = v.findViewById(R.id.fragment_join_team_ll_switch_teams);


        // The first button state: enabled only when the user has not joined. The status block
        // below sets the state again in both of its branches, so that block decides the final
        // state.
        if (!(contest.isJoined())) {
            switchTeamsLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setBackgroundResource(R.drawable.copy_layout);
            joinButton.setTextColor(getResources().getColor(R.color.white));
            joinButton.setEnabled(true);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setBackgroundResource(R.drawable.entry_uncheck);
            joinButton.setEnabled(false);
            joinButton.setTextColor(getResources().getColor(R.color.black));
        }


        winnerLayout = v.findViewById(R.id.fragment_join_team_linear_winner);
        winnerLayout.setOnClickListener(this);

        TextView winners_label = v.findViewById(R.id.winners_label);

        // Throws NumberFormatException if the winner count is not an integer string. With more
        // than one winner the row is enabled and shows a drop-down arrow; otherwise the arrow is
        // removed and the row is disabled.
        if (Integer.parseInt(contest.getWinnerCount()) > 1) {
            winnerLayout.setEnabled(true);
            winnerLayout.setClickable(true);
            winners_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
        } else {
            winners_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            winnerLayout.setClickable(false);
            winnerLayout.setEnabled(false);
        }

        ImageView teams1 = v.findViewById(R.id.view_list_img_team1);
        // Converting through URL and URI checks the logo address first. A malformed address is
        // only printed, and that ImageView stays empty.
        try {
            imageUri = (new URL(match.getTeam1Logo())).toURI();
            Picasso.get().load(imageUri.toString()).error(R.drawable.place_holder_icon).fit().placeholder(R.drawable.place_holder_icon).into(teams1);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ImageView teams2 = v.findViewById(R.id.view_list_img_team2);
        try {
            imageUri = (new URL(match.getTeam2Logo())).toURI();
            Picasso.get().load(imageUri.toString()).error(R.drawable.place_holder_icon).fit().placeholder(R.drawable.place_holder_icon).into(teams2);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // For upcoming matches, a joined head-to-head contest disables the button and every other
        // case enables it. If the contest fields are null, the catch falls back to the enabled
        // state.
        if (match.getStatus().equalsIgnoreCase("UPCOMING")) {
            try {

                if (contest.getTypeName().equalsIgnoreCase("Head To Head")
                        && contest.isJoined()) {
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setBackgroundResource(R.drawable.entry_uncheck);
                    joinButton.setTextColor(getResources().getColor(R.color.black));
                    joinButton.setEnabled(false);
                } else {
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setBackgroundResource(R.drawable.copy_layout);
                    joinButton.setTextColor(getResources().getColor(R.color.white));
                    joinButton.setEnabled(true);
                }


            } catch (NullPointerException exp) {
                joinButton.setVisibility(View.VISIBLE);
                joinButton.setBackgroundResource(R.drawable.copy_layout);
                joinButton.setTextColor(getResources().getColor(R.color.white));
                joinButton.setEnabled(true);
                exp.printStackTrace();
            }

            switchTeamsButton.setText(getString(R.string.label_switch_teams));
            // Starts the countdown to the match time; each tick reaches onStatusChanged, which
            // writes the remaining time into startDateTimeText.
            loader.start(0, match.getMatchTime(), this, "");
        } else {
            // Once the match is not upcoming, joining is disabled and the switch button is
            // relabelled. onClick checks that label to choose the PDF download over team
            // switching.
            joinContestCard.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setBackgroundResource(R.drawable.entry_uncheck);
            joinButton.setTextColor(getResources().getColor(R.color.black));
            joinButton.setEnabled(false);

            switchTeamsButton.setText("Download Teams");
            startDateTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // "finish" (any case) is shown as COMPLETED; any other status is shown as it is.
            if (match.getStatus().equalsIgnoreCase("finish")) {
                startDateTimeText.setText("COMPLETED");
                startDateTimeText.setTextColor(ColorStateList.valueOf(Color.WHITE));
            } else {
                startDateTimeText.setText("" + match.getStatus());
                startDateTimeText.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // Runs after all views are bound, because onResponse and bindItem use progressLayout,
        // noTeamLayout, viewPager and joinWithText.
        loadJoinTeams("0");
    }


    /**
     * Page "0" starts a fresh load: it resets joinedCount and relies on the request's own loader.
     * Other pages show the inline progressLayout, which onResponse hides again.
     */
    private void loadJoinTeams(String page) {

        if (page.equals("0")) {
            joinedCount = 0;
            showLoader = true;
            progressLayout.setVisibility(View.GONE);
        } else {
            showLoader = false;
            progressLayout.setVisibility(View.VISIBLE);
        }

        String leagueId = "" + contest.getId();
        String pageId = "" + page;
        String user_id = "" + UserSession2.getInstance().getUserId();
        String match_id = "" + contest.getMatchId();
        // Parameters are sent as a form-style string. Example: league 42, page 0, user 7 and match
        // 9 give "league_id=42&page_id=0&user_id=7&match_id=9".
        String request_parameters = "league_id=" + leagueId + "&page_id=" + pageId + "&user_id=" + user_id + "&match_id=" + match_id;


        // Request code 1 is the only code onResponse parses into teams.
        ApiRequest2 request = new ApiRequest2(getActivity(), "https://203.0.113.10/api/get_join_teams_v1.php", 1, request_parameters, showLoader, this);
        request.execute();
    }


    /**
     * Binds the row at pos in the given list; the last argument is not used.
     */
    @Override
    public void bindItem(View v, final List items_list, final int pos, int i1) {

        final JoinedTeam joinedTeam = (JoinedTeam) items_list.get(pos);

        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.contentPanel);
        CircularImageView circularImageView = (CircularImageView) v.findViewById(R.id.view_list_cimg_picture);
        TextView userNameText = (TextView) v.findViewById(R.id.view_list_player_name);
        TextView points = (TextView) v.findViewById(R.id.points);
        TextView rank = (TextView) v.findViewById(R.id.rank);


        // A new color is taken from ColorHelper.DEFAULT on every bind, so the same row can get a
        // different avatar color each time it is rebound.
        int requiredColor = ColorHelper.DEFAULT.nextColor();

        // The avatar shows the upper-cased first letter of the user team name. Example: "rockers"
        // gives "R". A blank name gives a null drawable, so Picasso has no placeholder or error
        // image for that row.
        AvatarDrawable avatarDrawable = (joinedTeam.getUserTeamName().trim().length() > 0) ? AvatarDrawable.builder().build(joinedTeam.getUserTeamName().substring(0, 1).toUpperCase(), requiredColor) : null;

        // If the Picasso call throws, the letter avatar is set as the view background instead.
        try {
            Picasso.get()
                    .load(joinedTeam.getPhoto())
                    .error(avatarDrawable)
                    .fit()
                    .placeholder(avatarDrawable)
                    .into(circularImageView);
        } catch (Exception ex) {
            circularImageView.setBackgroundDrawable(avatarDrawable);
        }


        // Before the match starts there are no scores, so points are hidden and the rank shows
        // "-".
        if (match.getStatus().equalsIgnoreCase("UPCOMING")) {
            points.setVisibility(View.GONE);
            userNameText.setText(joinedTeam.getUserTeamName()
                    + "(" + joinedTeam.getTeamName() + ")");

            rank.setText("-");

        } else {

            // Live matches show the current points and rank, with no winnings line.
            boolean isContestLive = match.getStatus().equalsIgnoreCase("LIVE");

            points.setVisibility(View.VISIBLE);
            if (isContestLive) {
                points.setText("" + joinedTeam.getPoints());
                userNameText.setText(joinedTeam.getUserTeamName()
                        + "(" + joinedTeam.getTeamName() + ")");

                rank.setText("# " + joinedTeam.getRank());
            } else {
                points.setText("" + joinedTeam.getPoints());

                // Finished matches add a green winnings line when the amount is above zero, with
                // the prefix "WON" only for rows whose position is below the winner count.
                // Example: winner count "3", pos 1 and amount "50.0" show the name, then "WON ₹
                // 50.0" on a second line. Both amount checks throw if the amount is not numeric.
                if (pos < Integer.parseInt(contest.getWinnerCount())) {
                    if (Double.parseDouble(joinedTeam.getWinningAmount()) > 0) {
                        userNameText.setText(Html.fromHtml("" + joinedTeam.getUserTeamName()
                                + "(" + joinedTeam.getTeamName() + ")" + "<br/><font color=#8BC34A>WON " + "₹ " + joinedTeam.getWinningAmount() + "</font>"));
                    } else {

                        userNameText.setText("" + joinedTeam.getUserTeamName()
                                + "(" + joinedTeam.getTeamName() + ")");
                    }
                } else {
                    if (Double.parseDouble(joinedTeam.getWinningAmount()) > 0) {
                        userNameText.setText(Html.fromHtml("" + joinedTeam.getUserTeamName()
                                + "(" + joinedTeam.getTeamName() + ")" + "<br/><font color=#8BC34A>" + "₹ " + joinedTeam.getWinningAmount() + "</font>"));
                    } else {
                        userNameText.setText("" + joinedTeam.getUserTeamName()
                                + "(" + joinedTeam.getTeamName() + ")");
                    }
                }
                rank.setText("# " + joinedTeam.getRank());
            }

        }

        // Before the match starts, only the current user's own teams can be opened. Otherwise the
        // team gets the match's short team names and is opened in a PreviewFragment added over
        // android.R.id.content on the back stack, so Back returns to this list.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (match.getStatus().equalsIgnoreCase("UPCOMING") && !joinedTeam.getUserId().equalsIgnoreCase(UserSession2.getInstance().getUserId())) {
                    Toast.makeText(getActivity(), "Please wait, Match not started yet!", Toast.LENGTH_SHORT).show();
                } else {
                    joinedTeam.setTeam1ShortName(match.getTeam1ShortName());
                    joinedTeam.setTeam2ShortName(match.getTeam2ShortName());
                    PreviewFragment dialog = PreviewFragment.newInstance(joinedTeam, "ViewJoinTeamsFragment", type, slabId);
                    dialog.setListener(ViewJoinTeamsFragment.this);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                    fragmentTransaction.add(android.R.id.content, dialog);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        // Rows of the current user get a cyan background and update the header. When joinedCount
        // is exactly 1 the header names that team; otherwise it shows the count. joinedCount is
        // complete before the adapter is notified, so the count matches the loaded pages.
        if (joinedTeam.getUserId().equalsIgnoreCase(UserSession2.getInstance().getUserId())) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
            if (joinedCount==1){
                joinWithText.setText("Joined With " + joinedTeam.getTeamName());
            }else{
                joinWithText.setText("Joined With " + joinedCount+" teams");
            }
        } else {
            linearLayout.setBackgroundColor(Color.WHITE);
        }
    }


    /**
     * Only request code 1 is parsed, and success means the status string "200". Teams are appended
     * to joinedTeams in response order. Any exception is logged and skips the rest, including
     * setupPager, so teams parsed before the failure stay in the list.
     */
    @Override
    public void onResponse(JSONObject object, int i) {
        try {
            if (i == 1) {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }

                if (object.getString("status").equals("200")) {

                    JSONArray array = object.getJSONArray("teams");
                    String wk, bat, ar, bowl;
                    JoinedTeam joinedTeam;

                    // Every listed key must be present; a missing key throws JSONException and
                    // aborts the whole batch.
                    for (int j = 0; j < array.length(); j++) {

                        JSONObject jsnObj = array.getJSONObject(j);
                        int teamId = jsnObj.getInt("team_id");
                        String photo = jsnObj.getString("photo");
                        jsnObj.getString("id");
                        String matchId = jsnObj.getString("match_id");
                        String userId = jsnObj.getString("user_id");
                        String userTeamName = jsnObj.getString("user_team_name");
                        String viceCaptain_id = jsnObj.getString("vice_captain_id");
                        String captain_id = jsnObj.getString("captain_id");
                        String created = jsnObj.getString("created");
                        String teamName = jsnObj.getString("team_name");
                        String playerId = jsnObj.getString("player_id");
                        String captain = jsnObj.getString("captain");
                        String viceCaptain = jsnObj.getString("vice_captain");
                        jsnObj.getString("status");
                        wk = jsnObj.getString("wk");
                        bat = jsnObj.getString("bat");
                        ar = jsnObj.getString("ar");
                        bowl = jsnObj.getString("bowl");
                        double credit = jsnObj.getDouble("credit");
                        String rank = jsnObj.getString("rank");
                        String points = jsnObj.getString("points");
                        String winningAmount = jsnObj.getString("winning_amount");

                        // Counted here rather than during binding, so the header count does not
                        // depend on which rows have been bound.
                        if (userId.equalsIgnoreCase(UserSession2.getInstance().getUserId())) {
                            joinedCount = joinedCount + 1;
                        }

                        // Built from the parsed fields with the final constructor flag false. User
                        // team name, photo, joined id and captain ids are set through setters
                        // afterwards.
                        joinedTeam = new JoinedTeam(teamId,
                                matchId, userId, created, teamName, playerId, captain, viceCaptain, wk, bat, ar, bowl, credit, rank, points, winningAmount, false);
                        joinedTeam.setUserTeamName(userTeamName);
                        joinedTeam.setPhoto(photo);
                        joinedTeam.setJoinedId(jsnObj.getString("id"));
                        joinedTeam.setCaptainId(captain_id);
                        joinedTeam.setViceCaptainId(viceCaptain_id);
                        joinedTeams.add(joinedTeam);
                    }


                    // Both branches show the pager and tabs and hide the empty-state layout; only
                    // a non-empty result refreshes teamsAdapter.
                    if (joinedTeams.size() == 0) {
                        noTeamLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);

                    } else {


                        noTeamLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        hasMore = false;
                        teamsAdapter.notifyDataSetChanged();
                    }


                } else {

                    // A non-200 status sets loadFailed (cleared again by reload) and still shows
                    // the pager when the list is empty.
                    loadFailed = true;
                    if (joinedTeams.size() == 0) {

                        noTeamLayout.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Rebuilt after each parsed response, so the pager tabs always receive the current
            // joinedTeams and prizeList.
            setupPager(match, contest, joinedTeams, prizeList, type, slabId);

        } catch (Exception ex) {
            AppUtils2.log(">>>>>>>>>", ex.toString());
        }
    }




    /**
     * A "Timeout" status is ignored, so the last countdown text stays on screen. Every other value
     * is stored on the match with setTimeLeft and shown as it is.
     */
    @Override
    public void onStatusChanged(int id, String status, String tag) {
        if (status.equalsIgnoreCase("Timeout")) {
            return;
        }
        match.setTimeLeft(status);
        startDateTimeText.setText("" + status);
    }

    /**
     * Required by PreviewFragment.PreviewListener; nothing is done here.
     */
    @Override
    public void setExpanded(boolean expanded, int position) {
    }

    /**
     * Handles the switch/download button and the join button. The winner row is also registered
     * here, but it reaches the default case and does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_join_team_btn_switch_teams:
                // The button label set in onViewCreated chooses the action. Upcoming matches open
                // team selection with request code 11 and a slide animation; all other statuses
                // download the teams PDF.
                if(switchTeamsButton.getText().toString().contains( getString(R.string.label_switch_teams))){
                    Intent intent = new Intent(getActivity(), TeamSelectionActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("slab_id",slabId);
                    intent.putExtra("league_id", ""+contest.getId());
                    startActivityForResult(intent, 11);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    downloadTeamsPdf();
                }

                break;
            case R.id.fragment_join_team_btn_join_this_contest:

                // Works only when the screen was opened from "League" and the host is a
                // LeagueActivity; any exception, such as a failed cast, is printed and ignored.
                try {
                    if (fromScreen.equalsIgnoreCase("League")) {
                        ((LeagueActivity) getActivity()).proceedToJoin(contest);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Asks the server for the PDF location with request code 0. Only a "200" status, with
     * AppUtils2.canDownload allowing it, starts PdfDownloadTask with the URL and file name. Other
     * statuses and JSON errors end without a message to the user.
     */
    public void downloadTeamsPdf() {
        String request = "user_id=" + UserSession2.getInstance().getUserId() +
                "&league_id=" + contest.getId();

        ApiRequest2 apiRequest = new ApiRequest2(getActivity(), "https://203.0.113.10/api/download_teams_pdf.php", 0, request, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    if (response.getString("status").equalsIgnoreCase("200")) {
                        if (AppUtils2.canDownload(getActivity())) {
                            String pdfUrl = response.getString("pdf_path");
                            String pdfName = response.getString("pdf_path_name");
                            new PdfDownloadTask().execute(pdfUrl, pdfName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        apiRequest.execute();
    }


    /**
     * Takes two arguments, the download URL and the file name, and returns whether the file was
     * saved. The result picks the closing toast.
     */
    class PdfDownloadTask extends AsyncTask<String, Integer, Boolean> {
        String tag = "DownloadNewVersion";
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                String appName = arg0[1];
                // The file goes into the Download folder of primary external storage, which mkdir
                // creates if it does not exist yet.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root, "Download");
                myDir.mkdir();
                File file = new File(myDir, appName);
                // Compares canonical paths so a name that resolves outside the Download folder is
                // refused before any file is created. Example: "../a.pdf" resolves to the storage
                // root and returns false.
                if (!file.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator)) {
                    AppUtils2.log(tag, "Downloading Error: invalid file name " + appName);
                    return false;
                }
                file.createNewFile();

                HttpURLConnection c = (HttpURLConnection) new URL(arg0[0]).openConnection();
                c.connect();
                InputStream is = c.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                int total_size = c.getContentLength();
                // Reads in 1 MiB chunks and writes each chunk straight to the file.
                byte[] buffer = new byte[1024 * 1024];
                int offset = 0;
                int len1 = 0;
                int last = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    offset += len1;
                    // Percentage of bytes received so far. Example: 1,048,576 of 2,000,000 bytes
                    // gives 52.
                    int p = offset * 100 / total_size;
                    publishProgress(p);
                    if (p % 10 == 0) {
                        if (last != p) {
                            last = p;
                        }
                    }
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();
                // Runs only after both streams are closed, so the viewer receives the finished
                // file; openPdf builds the same path from the name.
                openPdf(arg0[1]);
                return true;
            } catch (Exception e) {
                AppUtils2.log(tag, "Downloading Error: " + e.getMessage());
                return false;
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Toast.makeText(getActivity(), result ? "Downloaded successfully" : "Error: Try Again",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Values above 99 show "Finishing..."; all others show the percentage.
            String text = values[0] > 99 ? "Finishing... " : "Downloading... " + values[0] + "%";
            progressDialog.setMessage(text);
        }

        /**
         * Builds the same Download path from the title. On Android N and later the file is shared
         * through a FileProvider URI, whose authority (the package name plus the fixed suffix)
         * must match the provider declared in the manifest; earlier versions use a file URI. The
         * read grant lets the viewer open the file, and if no viewer is installed a toast is
         * shown.
         */
        public void openPdf(String title) {
            File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + title);
            Uri path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".com.zalrelin.play11.provider", file);
            } else {
                path = Uri.fromFile(file);
            }
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
