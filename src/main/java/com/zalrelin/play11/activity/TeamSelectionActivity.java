/*
 * Lets the user pick one or several saved teams for a league and returns the choice to the caller
 * through setResult(1, intent) with "team_id" and "team_name" extras. onCreate reads the launch
 * extras and MainActivity.selectedMatch, then requests the team list; onResponse rebuilds the
 * shared teams list that bindItem renders row by row. leagueType picks the mode: "true" enables
 * multi-select capped by maxCount and tracked in maxReached, while any other value returns a
 * single tapped team at once. The bottom button either joins the selected teams or opens team
 * creation, and the create/edit screen's result triggers either a refetch or an immediate return.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import app.fragment.PreviewFragment;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import com.zalrelin.play11.R;

import de.hdodenhof.circleimageview.CircleImageView;

import model.JoinedTeam;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamSelectionActivity extends AppCompatActivity implements ItemRecyclerAdapter.RecyclerItemBinder, View.OnClickListener, ApiRequest2.ResponseListener, PreviewFragment.PreviewListener {

    private LinearLayout showLayout;
    private RecyclerView teamList;
    private ItemRecyclerAdapter teamAdapter;
    /**
     * This list is shared with the adapter and read by every click handler. Each successful
     * response clears and refills it.
     */
    public ArrayList<JoinedTeam> teams = new ArrayList<>();
    private Button createTeamButton;

    String matchId = "";
    String leagueId;
    public String matchType = "";
    /**
     * maxCount holds one less than the "max_count" extra, as a string, and stays "" when that
     * extra is absent or empty.
     */
    String leagueType = "", maxCount = "";
    /**
     * These receive comma-joined ids and names when the Join button is pressed.
     */
    String joinTeamIds = "", joinTeamNames = "";
    public String slabId = "";
    private LinearLayout checkboxLayout;
    private CheckBox selectAllCheckBox;

    /**
     * allTeamsSelected is true only when every loaded team is already joined. maxReached becomes
     * true once more unjoined teams are selected than maxCount allows.
     */
    private Boolean allTeamsSelected = false;
    private Boolean maxReached = false;

    /**
     * The binder interface requires this method; rows here never expand.
     */
    @Override
    public void setExpanded(boolean state, int position) {
        // Do Nothing..
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_selection);
        matchType = getIntent().getStringExtra("type");
        slabId = getIntent().getStringExtra("slab_id");
        ImageView liveStreamBackIcon = (ImageView) findViewById(R.id.imgBackButton);
        liveStreamBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CircleImageView image1 = (CircleImageView) findViewById(R.id.img_team1);
        CircleImageView image2 = (CircleImageView) findViewById(R.id.img_team2);
        TextView name1 = (TextView) findViewById(R.id.teams_name1);
        TextView name2 = (TextView) findViewById(R.id.teams_name2);

        name1.setText(MainActivity.selectedMatch.getTeam1Name());
        name2.setText(MainActivity.selectedMatch.getTeam2Name());
        Picasso.get().load(MainActivity.selectedMatch.getTeam1Logo()).error(R.drawable.error).fit().placeholder(R.drawable.place_holder_icon).into(image1);
        Picasso.get().load(MainActivity.selectedMatch.getTeam2Logo()).error(R.drawable.error).fit().placeholder(R.drawable.place_holder_icon).into(image2);
        leagueId = getIntent().getStringExtra("league_id");
        if (getIntent().getStringExtra("league_type") != null) leagueType = getIntent().getStringExtra("league_type");
        // Example: a "max_count" of "5" stores "4". The counting loops compare against this value
        // with <=, so it works as the last allowed count before the limit trips.
        if (getIntent().getStringExtra("max_count") != null
                && !getIntent().getStringExtra("max_count").equalsIgnoreCase(""))
            maxCount = String.valueOf(Integer.parseInt(getIntent().getStringExtra("max_count")) - 1);
        textcount = findViewById(R.id.textcount);
        checkboxLayout = findViewById(R.id.checkboxLay);
        showLayout = findViewById(R.id.showLayout);
        selectAllCheckBox = findViewById(R.id.checkbox);
        // The multi-select controls are VISIBLE only when leagueType equals "true" ignoring case.
        // "false", an empty string and any other value hide them.
        final int visiblity = leagueType.equalsIgnoreCase("false") ? View.GONE : leagueType.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE;

        selectAllCheckBox.setVisibility(visiblity);

        showLayout.setVisibility(visiblity);

        checkboxLayout.setVisibility(visiblity);
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local count shadows the field and tallies only unjoined teams that end up
                // selected.
                int maxCount = 0;
                for (int ii = 0; ii < teams.size(); ii++) {
                    // Example with maxCount "2" and four unjoined teams, box checked. Rows 0, 1
                    // and 2 pass the check and the count rises to 3. Row 3 fails the check, so it
                    // is left as it was and maxReached is set. Three teams are therefore selected,
                    // which equals the original max_count.
                    if (maxCount <= Integer.parseInt(TeamSelectionActivity.this.maxCount)) {
                        // Every team reached in the loop is first marked selected, joined ones
                        // included. Unchecking then clears it again, and since nothing is counted
                        // in that case, all teams are cleared.
                        teams.get(ii).setSelected(true);
                        if (selectAllCheckBox.isChecked()) {
                            if (!teams.get(ii).isExists() && teams.get(ii).isSelected()) {
                                maxCount++;
                                teams.get(ii).setSelected(true);
                            }
                        } else {
                            teams.get(ii).setSelected(false);
                        }
                    } else {
                        maxReached = true;
                    }
                }
                // This is recomputed after the loop, so it overrides whatever the loop assigned.
                // In the example above, 3 > 2 gives true.
                maxReached = maxCount > Integer.parseInt(TeamSelectionActivity.this.maxCount);
                textcount.setText("  No. of Teams : " + maxCount);
                teamAdapter.refresh();
            }
        });

        // An explicit "match_id" extra takes priority over the globally selected match.
        if (getIntent().hasExtra("match_id"))
            matchId = getIntent().getStringExtra("match_id");
        else
            matchId = MainActivity.selectedMatchId;
        teamList = (RecyclerView) findViewById(R.id.fragment_select_team_recycle_view);
        // This activity is passed as the binder, so each row is drawn by bindItem below.
        teamAdapter = new ItemRecyclerAdapter(this.teams, this, R.layout.view_list_myteam, this, 1);
        teamList.setLayoutManager(new LinearLayoutManager(this));
        teamList.setHasFixedSize(true);
        teamList.setAdapter(this.teamAdapter);

        createTeamButton = (Button) findViewById(R.id.activity_my_team_btn_create_team);
        createTeamButton.setOnClickListener(this);
        // slab_id carries the real slab only for LIVE_FANTASY matches and "0" otherwise.
        // innings_type is read from LeagueActivity's static field.
        String query = "match_id=" + matchId + "&user_id=" + UserSession2.getInstance().getUserId() + "&league_id=" + leagueId+"&innings_type="+LeagueActivity.inningsType + "&slab_id=" +(matchType.equalsIgnoreCase("LIVE_FANTASY") ? slabId : "0");
        // Api code 1 is the only code onResponse handles. The same request is repeated from
        // onActivityResult.
        new ApiRequest2(TeamSelectionActivity.this, "https://203.0.113.10/api/get_teams.php", 1, query, true, TeamSelectionActivity.this).execute();

    }

    @Override
    public void bindItem(View itemView, List items, int position, int itemType) {
        // The row reads from this.teams by position rather than from the items argument.
        final JoinedTeam team = this.teams.get(position);
        final TextView name = (TextView) itemView.findViewById(R.id.view_list_tv_team_name);
        name.setText("" + team.getTeamName());

        TextView captain = (TextView) itemView.findViewById(R.id.view_list_tv_captain_name);
        captain.setText("" + team.getCaptain());

        TextView viceCaptain = (TextView) itemView.findViewById(R.id.view_list_tv_vice_captain_name);
        viceCaptain.setText("" + team.getViceCaptain());

        TextView countWK = (TextView) itemView.findViewById(R.id.view_list_tv_wk);
        countWK.setText("" + team.getWicketKeepers().size());
        TextView countBats = (TextView) itemView.findViewById(R.id.view_list_tv_bat);
        countBats.setText("" + team.getBatsmen().size());

        TextView ar = (TextView) itemView.findViewById(R.id.view_list_tv_all_rounder);
        ar.setText("" + team.getAllRounders().size());

        TextView bowl = (TextView) itemView.findViewById(R.id.view_list_tv_bowl);
        bowl.setText("" + team.getBowlers().size());

        TextView selectBtn = (TextView) itemView.findViewById(R.id.view_list_btn_select);
        final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.teamCheckBox);
        // Both checked states are set explicitly because recycled row views keep their previous
        // state.
        checkBox.setVisibility(View.VISIBLE);
        if (!team.isExists()) {
            if (team.isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            selectBtn.setFocusable(true);
            selectBtn.setText("");
        } else {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
            checkBox.setFocusable(false);
            selectBtn.setText("");
            selectBtn.setFocusable(false);
        }
        LinearLayout mainLayout=(LinearLayout) itemView.findViewById(R.id.main_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-join mode: a joined team only shows a snackbar. Any other team is
                // returned to the caller at once as the single selection.
                if(leagueType.equalsIgnoreCase("false")) {
                    if (team.isExists()) {
                        AppUtils2.showSnackbar(findViewById(R.id.team_selection_rl_id), "Team is already joined, Please select another team or create new team.");
                    } else {
                        checkBox.setChecked(true);
                        Intent data = getIntent();
                        data.putExtra("isTeamSelected", true);
                        data.putExtra("team_id", "" + team.getId());
                        data.putExtra("team_name", "" + team.getTeamName());
                        setResult(1, data);
                        finish();

                    }
                }else if(leagueType.equalsIgnoreCase("true")){
                    // Once the limit is reached, a tap can still uncheck a selected row but cannot
                    // select a new one.
                    if (!maxReached || checkBox.isChecked()) {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            teams.get(position).setSelected(false);
                        } else {
                            checkBox.setChecked(true);
                            teams.get(position).setSelected(true);
                        }
                    }
                }else{
                    if (team.isExists()) {
                        AppUtils2.showSnackbar(findViewById(R.id.team_selection_rl_id), "Team is already joined, Please select another team or create new team.");
                    } else {
                        Intent data = getIntent();
                        data.putExtra("isTeamSelected", true);
                        data.putExtra("team_id", "" + team.getId());
                        data.putExtra("team_name", "" + team.getTeamName());
                        setResult(1, data);
                        finish();
                    }
                }
                // Recounting after every tap keeps maxReached, the count label and the select-all
                // box in step with the rows.
                updateSelectionState();
            }
        });
        LinearLayout previewBtn = (LinearLayout) itemView.findViewById(R.id.view_list_btn_preview);
        previewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound.
                final JoinedTeam myTeam = teams.get(position);
                PreviewFragment f = PreviewFragment.newInstance(myTeam, "TeamSelectionActivity",matchType,slabId);
                f.setListener(TeamSelectionActivity.this);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                // The preview is added over the whole content view and pushed on the back stack,
                // so Back removes it and this screen stays underneath.
                fragmentTransaction.add(android.R.id.content, f);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        LinearLayout editBtn = (LinearLayout) itemView.findViewById(R.id.view_list_btn_edit);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinedTeam myTeam = teams.get(position);
                Intent intent = new Intent(TeamSelectionActivity.this, CreateTeamNewAcitvity.class);
                // isUpdate 1 opens the team for editing, while the clone handler below passes 0 to
                // create a copy. Both use request code 104 and are handled in onActivityResult.
                intent.putExtra("isUpdate", 1);
                intent.putExtra("myTeam", myTeam);
                intent.putExtra("type",matchType);
                intent.putExtra("slab_id",slabId);
                startActivityForResult(intent, 104);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        LinearLayout cloneBtn = (LinearLayout) itemView.findViewById(R.id.view_list_btn_clone);
        cloneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The screen limits the user to 11 teams, so cloning is only offered below
                    // that count.
                    if (teams.size() < 11) {
                        JoinedTeam myTeam = teams.get(position);
                        Intent intent = new Intent(TeamSelectionActivity.this, CreateTeamNewAcitvity.class);
                        intent.putExtra("isUpdate", 0);
                        intent.putExtra("myTeam", myTeam);
                        intent.putExtra("type",matchType);
                        intent.putExtra("slab_id",slabId);
                        startActivityForResult(intent, 104);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        AppUtils2.showSnackbar(findViewById(R.id.main_content), getString(R.string.prompt_create_teams));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result is handled, whatever the request or result code.
        if (data != null) {
            // With only one team, or when the caller passed "directlyJoinFlag", the team from the
            // create screen is returned straight away. Otherwise the list is refetched so the new
            // or edited team appears.
            if (this.teams.size() == 1 || getIntent().hasExtra("directlyJoinFlag")) {
                String teamId = "" + data.getExtras().get("team_id");
                Intent resultIntent = getIntent();
                resultIntent.putExtra("isTeamSelected", true);
                resultIntent.putExtra("team_id", "" + teamId);
                setResult(1, resultIntent);
                finish();
            } else {
                String query = "match_id=" + matchId + "&user_id=" + UserSession2.getInstance().getUserId() + "&league_id=" + leagueId+"&innings_type="+LeagueActivity.inningsType + "&slab_id=" +(matchType.equalsIgnoreCase("LIVE_FANTASY") ? slabId : "0");
                new ApiRequest2(TeamSelectionActivity.this, "https://203.0.113.10/api/get_teams.php", 1, query, true, TeamSelectionActivity.this).execute();
            }
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject, int apiCode) {
        // The adapter is refreshed even when this branch is skipped or parsing fails.
        if (apiCode == 1 && jsonObject != null) {
            try {
                // The list is cleared first so a refetch replaces rather than appends. A parse
                // error part way leaves only the teams read so far, and the empty catch hides it.
                this.teams.clear();
                Double credit;
                JSONArray jsonArray = jsonObject.getJSONArray("teams");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int id = object.getInt("id");
                    String match_id = object.getString("match_id");
                    String user_id = object.getString("user_id");
                    String created = object.getString("created");
                    String team_name = object.getString("team_name");
                    String player_id = object.getString("player_id");
                    String cap_id = object.getString("cap_id");
                    String captain = object.getString("captain");
                    String vice_cap_id = object.getString("vice_cap_id");
                    String vice_captain = object.getString("vice_captain");
                    String status = object.getString("status");
                    String wktKeepers = object.getString("wk");
                    String batsmen = object.getString("bat");
                    String allRounders = object.getString("ar");
                    String bowlers = object.getString("bowl");
                    String center = object.getString("center");
                    credit =  object.getDouble("credit");;
                    String team1_short_name= object.getString("team1_short_name");
                    String team2_short_name= object.getString("team2_short_name");
                    boolean is_exists = object.getBoolean("is_exists");
                    final JoinedTeam myTeam = new JoinedTeam(id, match_id, user_id, created, team_name, player_id, captain, vice_captain, wktKeepers, batsmen, allRounders, bowlers, credit, "0", "0", "",is_exists);
                    myTeam.setTeam1ShortName(team1_short_name);
                    myTeam.setTeam2ShortName(team2_short_name);
                    myTeam.setCenter(center);
                    myTeam.setCaptainId(cap_id);
                    myTeam.setViceCaptainId(vice_cap_id);
                    // Selections are reset on every load, so earlier picks do not survive a
                    // refetch.
                    myTeam.setSelected(false);
                    this.teams.add(myTeam);
                }

                // cnt becomes the number the next new team would get. For example, 3 teams give
                // cnt 4 and the label "Create Team 4". With 0 teams cnt stays 0 and the button is
                // left untouched.
                int cnt = this.teams.size();
                if (this.teams.size() == 11) {
                    this.createTeamButton.setVisibility(View.GONE);
                } else if (cnt > 0) {
                    this.createTeamButton.setVisibility(View.VISIBLE);
                    cnt++;
                    this.createTeamButton.setText("Join Team");
                }

                // The loop stops at the first team not yet joined: select-all is unchecked and the
                // button becomes "Join Team". Only when every team is joined does it read "Create
                // Team " plus cnt. An empty list skips the loop, and allTeamsSelected keeps its
                // previous value.
                for (int i = 0; i < this.teams.size(); i++) {
                    if (!(this.teams.get(i).isExists())) {
                        this.selectAllCheckBox.setChecked(false);
                        this.createTeamButton.setText("Join Team");
                        allTeamsSelected = false;
                        break;
                    } else {
                        this.selectAllCheckBox.setChecked(true);
                        allTeamsSelected = true;
                        this.createTeamButton.setText("Create Team " + cnt);
                    }
                }
                // At the 11-team limit the button and showLayout stay visible only when some team
                // can still be joined.
                if (this.teams.size() == 11) {
                    if (allTeamsSelected) {
                        this.createTeamButton.setVisibility(View.GONE);
                        showLayout.setVisibility(View.GONE);
                    } else {
                        this.createTeamButton.setVisibility(View.VISIBLE);
                        showLayout.setVisibility(View.VISIBLE);
                    }
                } else if (cnt > 0) {
                    this.createTeamButton.setVisibility(View.VISIBLE);
                    this.createTeamButton.setText(allTeamsSelected ? "Create Team " + cnt : "Join Team");
                    showLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
            }
        }
        teamAdapter.refresh();
    }

    /**
     * This is the count label used by both selection counters; it is assigned in onCreate.
     */
    TextView textcount;

    /**
     * Counts selected unjoined teams, but stops counting once the count exceeds maxCount. For
     * example, with maxCount "2" and four such teams, the count stops at 3 and maxReached becomes
     * true. Select-all is then checked only if every team is either joined or selected, and an
     * empty list leaves it unchecked.
     */
    public void updateSelectionState() {
        try {
            int maxCount = 0;
            Boolean isSelcted = false;
            for (int i = 0; i < teams.size(); i++) {

                if (maxCount <= Integer.parseInt(TeamSelectionActivity.this.maxCount)) {
                    if (!teams.get(i).isExists() && teams.get(i).isSelected()) {
                        maxCount++;
                    }

                } else {
                    maxReached = true;
                }
            }
            maxReached = maxCount > Integer.parseInt(TeamSelectionActivity.this.maxCount);
            textcount.setText("No. of teams : " + maxCount);
            for (int i = 0; i < teams.size(); i++) {
                if (teams.get(i).isExists() || teams.get(i).isSelected()) {
                    isSelcted = true;
                } else {
                    isSelcted = false;
                    break;
                }
            }

            if (isSelcted)
                selectAllCheckBox.setChecked(true);
            else selectAllCheckBox.setChecked(false);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The button's meaning comes from its current label, which onResponse sets.
        if (view.getId() == R.id.activity_my_team_btn_create_team) {
            if (createTeamButton.getText().toString().equalsIgnoreCase("Join Team")) {
                // Selected unjoined teams are collected with a trailing comma that is trimmed
                // afterwards. For example, ids 12 and 15 become "12,15".
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).isSelected() && !teams.get(i).isExists()) {
                        joinTeamIds = joinTeamIds + teams.get(i).getId() + ",";
                        joinTeamNames = joinTeamNames + teams.get(i).getTeamName() + ",";
                    }
                }
                if (joinTeamIds.endsWith(","))
                    joinTeamIds = joinTeamIds.substring(0, joinTeamIds.length() - 1);
                if (joinTeamNames.endsWith(","))
                    joinTeamNames = joinTeamNames.substring(0, joinTeamNames.length() - 1);
                // The joined ids and names are returned to the caller in the same extras used for
                // a single team.
                if (!joinTeamIds.equalsIgnoreCase("")) {
                    Intent data = getIntent();
                    data.putExtra("isTeamSelected", true);
                    data.putExtra("team_id", "" + joinTeamIds);
                    data.putExtra("team_name", "" + joinTeamNames);
                    setResult(1, data);
                    finish();
                } else {
                    AppUtils2.showSnackbar(view, "Please Select Team !");
                }
            } else {
                // Below the 11-team limit a new team is created. MyTeamActivity's static count is
                // set before launching, and the result comes back to onActivityResult under code
                // 104.
                if (this.teams.size() < 11) {
                    MyTeamActivity.teamCount = teams.size();
                    Intent addTeamIntent = new Intent(this, CreateTeamNewAcitvity.class);
                    addTeamIntent.putExtra("type",matchType);
                    addTeamIntent.putExtra("slab_id",slabId);
                    startActivityForResult(addTeamIntent, 104);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    AppUtils2.showSnackbar(view, getString(R.string.prompt_create_teams));
                }
            }
        }
    }

}
