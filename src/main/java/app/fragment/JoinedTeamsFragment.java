/*
 * Shows a contest's joined teams as a leaderboard list and lets the signed-in user switch one of
 * their joined teams before the match starts. newInstance packs the match, contest, teams and
 * options into arguments, and onCreate unpacks them. onCreateView then either shows the passed
 * teams with scroll paging or fetches the first page. loadTeams appends parsed rows to the shared
 * teams list that the adapter draws through bindItem. A switch tap starts TeamSelectionActivity
 * with request code 11; onActivityResult replaces the returned entry and calls switchTeam, which
 * posts the change and, on success, reloads from page "0".
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.TeamSelectionActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import model.JoinedTeam;
import model.League;
import model.Match;
import model.PrizeInfo;
import model.UserSession2;

import app.util.ApiRequest2;
import app.util.AppUtils2;
import app.util.AvatarDrawable;
import app.util.ColorHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter calls bindItem once per visible row, and this fragment passes itself to
 * PreviewFragment as its PreviewListener.
 */
public class JoinedTeamsFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, PreviewFragment.PreviewListener {
    RecyclerView recyclerView;
    ItemRecyclerAdapter adapter;
    TextView rankLabel;
    TextView pointsLabel;
    LinearLayout header;
    LinearLayout listHeader;
    LinearLayout noTeamLayout;
    Match matchDetails;
    League contestDetails;
    /**
     * Both come from the arguments and are forwarded unchanged to TeamSelectionActivity and
     * PreviewFragment.
     */
    String type, slabId;
    /**
     * Holds the joined id of the row whose switch button was tapped last. switchTeam sends it, so
     * that click must happen before the activity result arrives.
     */
    String switchJoinedId;
    private String category;
    LinearLayout progressBar;
    /**
     * Counts loaded rows whose user_id matches the session user. It is reset only when page "0" is
     * requested, so it adds up across appended pages.
     */
    int joinedTeamCount = 0;
    TextView joinWithText;

    boolean firstPage = true;
    /**
     * Set by the scroll trigger and cleared when a response arrives. Repeated scroll events at the
     * end of the list therefore cannot start a second request for the same page.
     */
    private boolean loadingPage = false;
    private boolean switching = false;
    /**
     * The adapter holds this same list object. Rows appended by loadTeams, or replaced by
     * onActivityResult, appear after notifyDataSetChanged. onCreate replaces it with the list from
     * the arguments.
     */
    public ArrayList<JoinedTeam> teams = new ArrayList<JoinedTeam>();
    ArrayList<PrizeInfo> prizes = new ArrayList<PrizeInfo>();
    int pageIndex = 0;
    static ViewJoinTeamsFragment state = new ViewJoinTeamsFragment();

    /**
     * The keys written here must match the ones onCreate reads back. All values go through Bundle
     * serialization.
     */
    public static JoinedTeamsFragment newInstance(Match match, League contest, ArrayList<JoinedTeam> teams, ArrayList<PrizeInfo> prizes, String category, String type, String slabId) {
        JoinedTeamsFragment fragment = new JoinedTeamsFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", teams);
        args.putSerializable("param3", match);
        args.putSerializable("param4", contest);
        args.putSerializable("param5", prizes);
        args.putString("type", type);
        args.putString("slabid", slabId);
        args.putString("param2", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses matchDetails, category and contestDetails, so onCreate must already have filled
        // them from the arguments.
        View view = inflater.inflate(R.layout.fragment_leader_board, container, false);
        TextView textTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
        listHeader = (LinearLayout) view.findViewById(R.id.list_header);
        TextView textChange = (TextView) view.findViewById(R.id.textChange);
        header = (LinearLayout) view.findViewById(R.id.header);
        noTeamLayout = (LinearLayout) view.findViewById(R.id.no_team);
        pointsLabel = (TextView) view.findViewById(R.id.points_label);
        rankLabel = (TextView) view.findViewById(R.id.tvRankLable);
        progressBar = (LinearLayout) view.findViewById(R.id.progressBar);
        joinWithText = (TextView) view.findViewById(R.id.fragment_join_team_tv_join_with);

        // UPCOMING matches get no points or rank column headers; bindItem hides the matching
        // fields on each row in the same way.
        if (matchDetails.getStatus().equalsIgnoreCase("UPCOMING")) {
            pointsLabel.setVisibility(View.GONE);
            rankLabel.setVisibility(View.GONE);
        } else {
            pointsLabel.setVisibility(View.VISIBLE);
            rankLabel.setVisibility(View.VISIBLE);
        }

        TextView textDescription = (TextView) view.findViewById(R.id.textDesciprion);

        // The list is built only when category is not "Winnings" (case-insensitive); in that case
        // recyclerView and adapter stay unset.
        if (!category.equalsIgnoreCase("Winnings")) {
            textChange.setText("Total Winners");
            textDescription.setVisibility(View.GONE);
            listHeader.setVisibility(View.VISIBLE);
            textTotalAmount.setText(contestDetails.getWinnerCount());
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerView);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            // When the passed list already has rows, they are shown right away and later pages are
            // fetched only as the user scrolls.
            if (teams != null && teams.size() > 0) {
                noTeamLayout.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                adapter = new ItemRecyclerAdapter(teams, getActivity(), R.layout.view_join_team_fragment_list, this/* listener */, 1);
                recyclerView.setAdapter(adapter);
                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Example: 8 visible rows, first visible position 12, 20 items in total
                        // gives 8 + 12 = 20 >= 20, so the next page is requested.
                        // firstVisiblePosition >= 0 rules out the -1 returned when no item is laid
                        // out.
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // load the next page once the end of the list is reached
                        if (!loadingPage && !switching && ((visibleItemCount + firstVisiblePosition >= totalItemCount && firstVisiblePosition >= 0))) {
                            loadingPage = true;
                            // page_id is the number of rows already held, for example "20" after
                            // 20 rows. It works as an offset into the server's list, not as a page
                            // number.
                            loadTeams("" + teams.size());
                        }
                    }
                });
            } else {
                // The adapter is attached to the still-empty list before loadTeams("0"), so rows
                // added by the response appear once it notifies. The no-team view stays visible
                // until the first row hides it.
                adapter = new ItemRecyclerAdapter(teams, getActivity(), R.layout.view_join_team_fragment_list, this/* listener */, 1);
                recyclerView.setAdapter(adapter);
                loadTeams("0");
                noTeamLayout.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * A page_id of "0" starts a fresh load: it resets joinedTeamCount and shows the progress bar.
     * Any other value appends quietly. The method never clears teams itself, so switchTeam clears
     * the list before reloading.
     */
    private void loadTeams(String page_id) {
        if (page_id.equals("0")) {
            joinedTeamCount = 0;
            firstPage = true;
            progressBar.setVisibility(View.VISIBLE);
        } else {
            firstPage = false;
            progressBar.setVisibility(View.GONE);
        }
        String url = "https://203.0.113.10/api/get_join_teams_v1.php";
        // Form-style parameters: contest id, the page offset, the session user id and the
        // contest's match id.
        String parameters = "league_id=" + contestDetails.getId() + "&page_id=" + page_id + "&user_id=" + UserSession2.getInstance().getUserId() + "&match_id=" + contestDetails.getMatchId();
        new ApiRequest2(getActivity(), url, 0, parameters, true, new ApiRequest2.ResponseListener() {

            @Override
            public void onResponse(JSONObject response, int mRequestType) {
                // Cleared before any parsing, so the scroll listener can fire again even if this
                // response fails to parse.
                loadingPage = false;
                // Only request types 0 and 1 are handled; any other type leaves the list and the
                // progress bar untouched.
                if (mRequestType == 1 || mRequestType == 0) {
                    try {
                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                        // The status is compared as the string "200". Any other status adds no
                        // rows but still notifies the adapter below.
                        if (response.getString("status").equals("200")) {
                            JSONArray teamsArray = response.getJSONArray("teams");
                            // getInt, getString and getDouble throw JSONException when a key is
                            // missing. That skips the rest of the page and the notify calls; rows
                            // added before the bad entry stay in the list and the error is logged.
                            for (int j = 0; j < teamsArray.length(); j++) {
                                JSONObject teamObject = teamsArray.getJSONObject(j);
                                int team_id = teamObject.getInt("team_id");
                                String photo = teamObject.getString("photo");
                                String id = teamObject.getString("id");
                                String match_id = teamObject.getString("match_id");
                                String user_id = teamObject.getString("user_id");
                                String user_team_name = teamObject.getString("user_team_name");
                                String created = teamObject.getString("created");
                                String team_name = teamObject.getString("team_name");
                                String player_id = teamObject.getString("player_id");
                                String captain = teamObject.getString("captain");
                                String vice_captain = teamObject.getString("vice_captain");
                                String status = teamObject.getString("status");
                                String wk = teamObject.getString("wk");
                                String bat = teamObject.getString("bat");
                                String ar = teamObject.getString("ar");
                                String bowl = teamObject.getString("bowl");
                                double credit_points = teamObject.getDouble("credit");
                                String rank = teamObject.getString("rank");
                                String tpoints = teamObject.getString("points");
                                String winning_amount = teamObject.getString("winning_amount");
                                // This count feeds the "Joined With" label in switchTeam.
                                if (user_id.equalsIgnoreCase(UserSession2.getInstance().getUserId())) {
                                    joinedTeamCount++;
                                }
                                JoinedTeam joinedTeam = new JoinedTeam(team_id, match_id, user_id, created, team_name, player_id, captain, vice_captain, wk, bat, ar, bowl, credit_points, rank, tpoints, winning_amount, false);
                                joinedTeam.setUserTeamName(user_team_name);
                                // Every row overwrites this static field, so after a page it holds
                                // the last row's user team name. bindItem falls back to it when
                                // reading a row's name throws.
                                selectedTeamName = user_team_name;
                                joinedTeam.setPhoto(photo);
                                joinedTeam.setJoinedId(id);
                                teams.add(joinedTeam);
                                loadingPage = false;
                                // Hidden on the first row parsed, so an empty page leaves the
                                // no-team view as it was.
                                noTeamLayout.setVisibility(View.GONE);
                                header.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppUtils2.log(">>>>>>>>>", "" + e.toString());
                    }
                }
            }
        }).execute();
    }

    /**
     * Static, so every instance of this fragment shares it.
     */
    static String selectedTeamName = "";

    @Override
    public void bindItem(final View view, List items, int position, int colorIndex) {
        // position indexes the adapter's item list, which is the same teams list this fragment
        // fills.
        final JoinedTeam myTeam = (JoinedTeam) items.get(position);

        final LinearLayout contentPanel = (LinearLayout) view.findViewById(R.id.contentPanel);
        final AppCompatImageView img = (CircularImageView) view.findViewById(R.id.view_list_cimg_picture);
        final TextView team_name = (TextView) view.findViewById(R.id.view_list_player_name);
        final TextView points = (TextView) view.findViewById(R.id.points);
        final TextView rank = (TextView) view.findViewById(R.id.rank);
        final TextView switchButton = (TextView) view.findViewById(R.id.fragment_join_team_btn_switch_teams);
        TextView wonPrizes = (TextView) view.findViewById(R.id.wonTimes);
        AvatarDrawable avatar = null;
        int color = ColorHelper.DEFAULT.nextColor();
        // The switch button shows only when the match is UPCOMING and the row belongs to the
        // session user; in every other case it is gone.
        if (matchDetails.getStatus().equalsIgnoreCase("UPCOMING")) {
            switchButton.setVisibility(View.VISIBLE);
            if (UserSession2.getInstance().getUserId().equalsIgnoreCase(myTeam.getUserId()))
                switchButton.setVisibility(View.VISIBLE);
            else
                switchButton.setVisibility(View.GONE);
        } else {
            switchButton.setVisibility(View.GONE);
        }
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are stored before launching, because onActivityResult and switchTeam
                // read switchJoinedId when the selection comes back under request code 11.
                selectedTeamName =  myTeam.getUserTeamName();
                switchJoinedId = myTeam.getJoinedId();
                Intent intent = new Intent(getActivity(), TeamSelectionActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("slab_id", slabId);
                intent.putExtra("league_id", "" + contestDetails.getId());
                // The match id comes from MainActivity.selectedMatchId, not from matchDetails.
                intent.putExtra("match_id", "" + MainActivity.selectedMatchId);
                startActivityForResult(intent, 11);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        try {
            // The letter avatar uses the first character of the user team name, uppercased:
            // "kings" gives "K". A blank name leaves avatar null. If reading the name throws, the
            // catch copies selectedTeamName into the row and builds the letter from that instead.
            if (myTeam.getUserTeamName().trim().length() > 0) {
                String drawableText = myTeam.getUserTeamName().substring(0, 1).toUpperCase();
                avatar = AvatarDrawable.builder().build(drawableText, color);
            }
        } catch (Exception e) {
            myTeam.setUserTeamName(selectedTeamName);
            if (selectedTeamName.length() > 0) {
                String drawableText = selectedTeamName.substring(0, 1).toUpperCase();
                avatar = AvatarDrawable.builder().build(drawableText, color);
            }
            e.printStackTrace();
        }
        try {
            // Picasso shows default_user both while loading and on a failed load. The catch below
            // runs only if this call throws straight away.
            Picasso.get().load(myTeam.getPhoto()).error(R.drawable.default_user).fit().placeholder(R.drawable.default_user).into(img);
        } catch (Exception ex) {
            // fall back to the letter avatar when the photo cannot be loaded
            img.setBackgroundDrawable(avatar);
        }
        // The row layout depends on match status. UPCOMING hides points and rank, LIVE shows
        // points and "# rank", and any other status is treated as finished and shows winnings.
        if (matchDetails.getStatus().equalsIgnoreCase("UPCOMING")) {
            points.setVisibility(View.GONE);
            team_name.setText("" + myTeam.getUserTeamName());
            wonPrizes.setText(myTeam.getTeamName());
            rank.setText("-");
            rank.setVisibility(View.GONE);
        } else if (matchDetails.getStatus().equalsIgnoreCase("LIVE")) {
            points.setVisibility(View.VISIBLE);
            points.setText("" + myTeam.getPoints());
            team_name.setText("" + myTeam.getUserTeamName());
            wonPrizes.setText(myTeam.getTeamName());
            rank.setText("# " + myTeam.getRank());
            rank.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.VISIBLE);
            points.setText("" + myTeam.getPoints());
            // Rows above the winner count get a "WON" prefix. With a winner count of "3", rows 0
            // to 2 with a positive amount show "WON ₹ amount", while later rows with a positive
            // amount show the amount alone. parseInt and parseDouble throw NumberFormatException
            // on non-numeric text, and nothing here catches it.
            if (position < Integer.parseInt(contestDetails.getWinnerCount())) {
                double prizeWon = Double.parseDouble(myTeam.getWinningAmount());
                if (prizeWon > 0.0) {
                    // Html.fromHtml renders the line break and the green font, so the amount sits
                    // on a second line under the name.
                    team_name.setText(Html.fromHtml("" + myTeam.getUserTeamName() + "<br/><font color=#8BC34A>WON " + "₹ " + myTeam.getWinningAmount() + "</font>"));
                } else {
                    team_name.setText("" + myTeam.getUserTeamName());
                }
                wonPrizes.setText(myTeam.getTeamName());
            } else {
                double prizeWon = Double.parseDouble(myTeam.getWinningAmount());
                if (prizeWon > 0.0) {
                    team_name.setText(Html.fromHtml("" + myTeam.getUserTeamName() + "<br/><font color=#8BC34A>" + "₹ " + myTeam.getWinningAmount() + "</font>"));
                } else {
                    team_name.setText("" + myTeam.getUserTeamName());
                }
                wonPrizes.setText(myTeam.getTeamName());
            }
            wonPrizes.setText(myTeam.getTeamName());
            rank.setText("# " + myTeam.getRank());
        }
        contentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the match starts, only the user's own teams open a preview; tapping
                // anyone else's shows a toast. After that, any row opens one. The match's short
                // team names are copied onto the row object first so the preview can show them.
                if (matchDetails.getStatus().equalsIgnoreCase("UPCOMING")) {
                    if (!myTeam.getUserId().equalsIgnoreCase(UserSession2.getInstance().getUserId())) {
                        Toast.makeText(getActivity(), "Please wait, Match not started yet!", Toast.LENGTH_SHORT).show();
                    } else {
                        myTeam.setTeam1ShortName(matchDetails.getTeam1ShortName());
                        myTeam.setTeam2ShortName(matchDetails.getTeam2ShortName());
                        PreviewFragment previewFragment = PreviewFragment.newInstance(myTeam, "ViewJoinTeamsFragment", type, slabId);
                        previewFragment.setListener(JoinedTeamsFragment.this);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                        // The preview is added over android.R.id.content and put on the back
                        // stack, so Back removes it and reveals this list again.
                        transaction.add(android.R.id.content, previewFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else {
                    myTeam.setTeam1ShortName(matchDetails.getTeam1ShortName());
                    myTeam.setTeam2ShortName(matchDetails.getTeam2ShortName());
                    PreviewFragment previewFragment = PreviewFragment.newInstance(myTeam, "ViewJoinTeamsFragment", type, slabId);
                    previewFragment.setListener(JoinedTeamsFragment.this);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                    transaction.add(android.R.id.content, previewFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        // Rows owned by the session user get the teamName colour; all others get white, which also
        // resets a recycled row.
        if (myTeam.getUserId().equalsIgnoreCase(UserSession2.getInstance().getUserId())) {
            contentPanel.setBackgroundColor(getResources().getColor(R.color.teamName));
        } else {
            contentPanel.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void setExpanded(boolean a, int b) {

    }

    /**
     * Clears the shown rows at once, before the server answers. On status "200" it updates the
     * join label and reloads from page "0". The server's msg is shown as a snackbar whatever the
     * status. Any exception is swallowed, which also hides the snackbar.
     */
    public void switchTeam(final String teamId, final String teams) {
        // The parameter teams shadows the field, so this.teams is needed to reach the list.
        this.teams.clear();
        String url = "https://203.0.113.10/api/switch_team.php";
        String parameters = "joined_id=" + switchJoinedId + "&team_id=" + teamId;
        new ApiRequest2(getActivity(), url, 0, parameters, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int mRequestType) {
                try {
                    if (response.getString("status").equalsIgnoreCase("200")) {
                        // joinedTeamCount still holds the count from the previous load, because
                        // loadTeams("0") resets it only afterwards. A count of 1 shows the
                        // returned team name; a count of 3 shows "Joined With 3 teams".
                        if (joinedTeamCount == 1) {
                            joinWithText.setText("Joined With " + teams);
                        } else {
                            joinWithText.setText("Joined With " + joinedTeamCount + " teams");
                        }
                        switching = false;
                        loadTeams("0");


                    }
                    String msg = response.getString("msg");
                    AppUtils2.showSnackbar(getActivity().findViewById(R.id.main_content), msg);

                } catch (Exception ex) {

                }
            }
        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11, set by the switch button, is handled. A null data intent, such as
        // when selection is cancelled, leaves everything unchanged.
        if (requestCode == 11) {
            if (data != null) {
                String team_id = data.getStringExtra("team_id");
                String team_name = data.getStringExtra("team_name");
                try {
                    // Replaces every entry whose id matches the returned "myTeam" extra. If that
                    // extra is missing, the failure is caught and logged and the list is left as
                    // it was.
                    JoinedTeam joinTeam = (JoinedTeam) data.getSerializableExtra("myTeam");
                    for (int p = 0; p < teams.size(); p++) {
                        JoinedTeam myJoinedTeam = teams.get(p);
                        if (myJoinedTeam.getId() == joinTeam.getId()) {
                            teams.set(p, joinTeam);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A new adapter is bound to the same list before switchTeam clears it and reloads
                // the server's version.
                adapter = new ItemRecyclerAdapter(teams, getActivity(), R.layout.view_join_team_fragment_list, this/* listener */, 1);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                switchTeam(team_id, team_name);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teams = (ArrayList<JoinedTeam>) getArguments().getSerializable("param1");
            matchDetails = (Match) getArguments().getSerializable("param3");
            contestDetails = (League) getArguments().getSerializable("param4");
            prizes = (ArrayList<PrizeInfo>) getArguments().getSerializable("param5");
            category = getArguments().getString("param2");
            type = getArguments().getString("type");
            slabId = getArguments().getString("slabid");
        }
    }
}
