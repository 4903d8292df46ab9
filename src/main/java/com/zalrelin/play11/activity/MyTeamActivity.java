/*
 * Lists the user's fantasy teams for the match that MainActivity holds in static state, and offers
 * preview, edit, clone and create, with a limit of 11 teams. onCreate reads the intent extras,
 * binds an adapter to the teams list, starts a Loader that reports the match status, and requests
 * the teams under code 1. onResponse handles code 1 (team list), code 2 (delete result) and code 3
 * (player list), and always redraws the list afterwards. When the team editor returns under code
 * 104, this screen either hands the new team id back to its own caller, if it was opened as a
 * picker, or reloads the teams. The role labels switch between cricket and football names.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import app.fragment.PreviewFragment;

import com.zalrelin.play11.R;

import de.hdodenhof.circleimageview.CircleImageView;

import model.JoinedTeam;
import model.Player2;
import model.UserSession2;

import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.Loader;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamActivity extends AppCompatActivity implements View.OnClickListener, ApiRequest2.ResponseListener, ItemRecyclerAdapter.RecyclerItemBinder, PreviewFragment.PreviewListener, Loader.LoaderCallback {

    // UI variables
    private RecyclerView teamsRecycler;
    /**
     * Hidden once 11 teams exist; otherwise its text shows the number of the next team.
     */
    private Button createTeamButton;
    private ItemRecyclerAdapter adapter;
    private LinearLayout noTeamLayout;
    ImageView backButton;

    // Class variables for data manipulation
    String tag = "MyTeamActivity";
    /**
     * Read from the "REQUEST" extra, default 0. A value above 90 makes this screen act as a picker
     * that returns the saved team to its caller.
     */
    private int requestCode;
    private Loader teamLoader;
    /**
     * The adapter holds this same list, so clearing or removing entries here shows up after
     * adapter.refresh().
     */
    public ArrayList<JoinedTeam> teams = new ArrayList();
    private String leagueId = "";
    private ArrayList<Player2> players = new ArrayList();
    JoinedTeam selectedTeam;
    TextView startDateView;
    /**
     * Static, so other classes can read the count from the last team load; it survives after this
     * activity is gone.
     */
    public static int teamCount = 0;
    public String matchType = "";
    public String slabId = "";
    /**
     * Set in bindItem, so it holds the position of the row bound most recently. A code 2 reply
     * removes the entry at this index.
     */
    int selectedPosition;
    /**
     * Cricket role labels are the defaults; onCreate swaps in football names when that sport is
     * active, and any other sport keeps these.
     */
    private String batLabel = "BAT";
    private String bowlLabel = "BOWL";
    private String arLabel = "AR";
    private String wkLabel = "WK";





    @Override
    public void onResponse(JSONObject jsonObject, int requestId) {
        // One try covers every request code. A parse failure shows the no-team layout, but the
        // check after the try then decides that layout again from the list size.
        try {
            if (requestId == 1 && jsonObject != null) {
                // Cleared first so a reload after an edit replaces the list instead of adding to
                // it.
                teams.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("teams");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int id = object.getInt("id");
                    String match_id = object.getString("match_id");
                    String user_id = object.getString("user_id");
                    String created = object.getString("created");
                    String team_name = object.getString("team_name");
                    String player_id = object.getString("player_id");
                    String captain_id = object.getString("cap_id");
                    String captain = object.getString("captain");
                    String vice_cap_id = object.getString("vice_cap_id");
                    String vice_captain = object.getString("vice_captain");
                    String status = object.getString("status");
                    String wk = object.getString("wk");
                    String bat = object.getString("bat");
                    String all_rounder = object.getString("ar");
                    String bowl = object.getString("bowl");
                    String center = object.getString("center");
                    double credit = object.getDouble("credit");
                    String team1 = object.getString("team1_short_name");
                    String team2 = object.getString("team2_short_name");
                    boolean is_exists = object.getBoolean("is_exists");

                    JoinedTeam myTeamObject = new JoinedTeam(id, match_id, user_id, created, team_name, player_id, captain, vice_captain, wk, bat, all_rounder, bowl, credit, "0", "0", "",is_exists);
                    myTeamObject.setTeam1ShortName(team1);
                    myTeamObject.setTeam2ShortName(team2);
                    myTeamObject.setCenter(center);
                    myTeamObject.setCaptainId(captain_id);
                    myTeamObject.setViceCaptainId(vice_cap_id);
                    teams.add(myTeamObject);
                }
                //Setting the Team count
                teamCount = teams.size();
                // For example, 11 teams hide the button, and 3 teams show "Create Team 4". With 0
                // teams neither branch runs, so the button keeps whatever visibility it had.
                if (teamCount == 11) {
                    createTeamButton.setVisibility(View.GONE);
                } else if (teamCount > 0) {
                    createTeamButton.setVisibility(View.VISIBLE);
                    createTeamButton.setText("Create Team " + (teamCount + 1));
                }
            } else if (requestId == 2 && jsonObject != null) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("msg");
                Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                // After a delete reply the entry at selectedPosition is dropped; the refresh at
                // the end of this method redraws the list.
                teams.remove(selectedPosition);
            } else if (requestId == 3 && jsonObject != null) {
                // "points" arrives as text and is parsed with Double.parseDouble; a non-numeric
                // value throws, and the catch stops the rest of the player list from being parsed.
                JSONArray jsonArray = jsonObject.getJSONArray("players");
                players.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String p_id = object.getString("p_id");
                    String name = object.getString("name");
                    double credit = object.getDouble("credit");
                    String points = object.getString("points");
                    String photo = object.getString("photo");
                    String playing_role = object.getString("playing_role");
                    String battingStyle = object.getString("battingStyle");
                    String bowlingStyle = object.getString("bowlingStyle");
                    String born = object.getString("born");
                    String country = object.getString("country");
                    String modified = object.getString("modified");
                    String status = object.getString("status");
                    Player2 player = new Player2(p_id, name, credit, Double.parseDouble(points), photo, playing_role, battingStyle, bowlingStyle, born, country, status);
                    players.add(player);
                }
            }
        } catch (Exception e) {
            noTeamLayout.setVisibility(View.VISIBLE);
        }
        // Runs for every reply, including other codes and failed parses. An empty team list shows
        // the no-team layout and hides nothing else, and the adapter redraws from the current
        // list.
        noTeamLayout.setVisibility(teams.size() < 1 ? View.VISIBLE : View.GONE);
        adapter.refresh();
    }

    @Override
    public void setExpanded(boolean b, int total) {

    }

    @Override
    public void bindItem(View view, List list, int position, int i2) {
        selectedTeam = teams.get(position);
        selectedPosition = position;
        ((TextView) view.findViewById(R.id.view_list_tv_team_name)).setText("" + selectedTeam.getTeamName());
        ((TextView) view.findViewById(R.id.view_list_tv_captain_name)).setText("" + selectedTeam.getCaptain());
        ((TextView) view.findViewById(R.id.view_list_tv_vice_captain_name)).setText("" + selectedTeam.getViceCaptain());
        ((TextView) view.findViewById(R.id.view_list_tv_wk_text)).setText(wkLabel);
        ((TextView) view.findViewById(R.id.view_list_tv_wk)).setText("" + selectedTeam.getWicketKeepers().size());
        ((TextView) view.findViewById(R.id.view_list_tv_bat_text)).setText(batLabel);
        ((TextView) view.findViewById(R.id.view_list_tv_bat)).setText("" + selectedTeam.getBatsmen().size());
        ((TextView) view.findViewById(R.id.view_list_tv_ar_text)).setText(arLabel);
        ((TextView) view.findViewById(R.id.view_list_tv_all_rounder)).setText("" + selectedTeam.getAllRounders().size());
        ((TextView) view.findViewById(R.id.view_list_tv_bowl_text)).setText(bowlLabel);
        ((TextView) view.findViewById(R.id.view_list_tv_bowl)).setText("" + selectedTeam.getBowlers().size());

        LinearLayout btnPreview = (LinearLayout) view.findViewById(R.id.view_list_btn_preview);
        LinearLayout btnEdit = (LinearLayout) view.findViewById(R.id.view_list_btn_edit);
        LinearLayout btnClone = (LinearLayout) view.findViewById(R.id.view_list_btn_clone);

        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at tap time by the captured position, rather than using
                // selectedTeam, which later binds may have changed.
                JoinedTeam clonedTeam = teams.get(position);
                PreviewFragment previewDialogFragment = PreviewFragment.newInstance(clonedTeam, "MyTeamActivity",matchType,slabId);
                previewDialogFragment.setListener(MyTeamActivity.this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_right, R.anim.slide_out_left);
                // Added over the whole activity content and put on the back stack, so Back removes
                // the preview instead of closing the screen.
                ft.add(android.R.id.content, previewDialogFragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        /*Edit Option on Player Team*/
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTeam = teams.get(position);
                // isUpdate 1 opens the editor on the existing team; request code 104 routes the
                // editor's result to onActivityResult.
                Intent editIntent = new Intent(MyTeamActivity.this, CreateTeamNewAcitvity.class);
                editIntent.putExtra("isUpdate", 1);
                editIntent.putExtra("myTeam", selectedTeam);
                editIntent.putExtra("type", matchType);
                editIntent.putExtra("slab_id", slabId);
                startActivityForResult(editIntent, 104);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        /*Clone Option on Player Team*/
        btnClone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clone uses the same limit of 11 as the create button. It opens the editor in
                // create mode (isUpdate 0) with this team as the starting point.
                if (teams.size() < 11) {
                    selectedTeam = teams.get(position);
                    Intent createIntent = new Intent(MyTeamActivity.this, CreateTeamNewAcitvity.class);
                    createIntent.putExtra("isUpdate", 0);
                    createIntent.putExtra("myTeam", selectedTeam);
                    createIntent.putExtra("type", matchType);
                    createIntent.putExtra("slab_id", slabId);
                    startActivityForResult(createIntent, 104);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    AppUtils2.showSnackbar(findViewById(R.id.main_content), getString(R.string.prompt_create_teams));
                }
            }
        });
    }

    @Override
    public void onStatusChanged(int liveStatus, String matchStatus, String value) {
        startDateView.setText(matchStatus);
        if (matchStatus.contains("Out")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // Results that come back without an intent are ignored.
        if (data != null) {
            // A missing team_id becomes "0"; for example 57 becomes "57".
            String teamId = "" + data.getIntExtra("team_id", 0);

            boolean isNew_OR_Update = data.getBooleanExtra("isNew_OR_Update", false);
            if (isNew_OR_Update) {
                // This checks the requestCode field from the launch extras, not the requestcode
                // argument. For example, REQUEST 100 finishes with result code 100, isTeamSelected
                // true and the new team_id; REQUEST 0 reloads the list.
                if(requestCode>90){
                    Intent intent = getIntent();
                    intent.putExtra("isTeamSelected", true);
                    intent.putExtra("team_id", "" + teamId);
                    setResult(requestCode, intent);
                    finish();
                }else {
                    String url = "https://203.0.113.10/api/get_teams.php";
                    // slab_id is sent only for LIVE_FANTASY matches; all other types send "0".
                    String params = "match_id=" + MainActivity.selectedMatchId + "&user_id=" + UserSession2.getInstance().getUserId() + "&innings_type=" + LeagueActivity.inningsType+"&slab_id="+(matchType.equalsIgnoreCase("LIVE_FANTASY")?slabId:"0");
                    ApiRequest2 apiRequest2 = new ApiRequest2(this, url, 1, params, true, this);
                    apiRequest2.execute();
                }
            }
        }
    }

    @Override
    /*Click on the create team button*/
    public void onClick(View v) {
        if(v.getId() == R.id.activity_my_team_btn_create_team){
            // The same 11-team limit as clone and the team-count check; at the limit a snackbar is
            // shown instead of opening the editor.
            if (teams.size() < 11) {
                Intent createIntent = new Intent(this, CreateTeamNewAcitvity.class);
                createIntent.putExtra("isUpdate", 0);
                createIntent.putExtra("type", matchType);
                createIntent.putExtra("slab_id", slabId);
                startActivityForResult(createIntent, 104);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                AppUtils2.showSnackbar(v, getString(R.string.prompt_create_teams));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        backButton = findViewById(R.id.imgBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be read before any editor result arrives, because onActivityResult uses it to
        // choose between returning a team and reloading.
        requestCode = getIntent().getIntExtra("REQUEST", 0);
        // The "type" extra has to be present: the request parameters below call equalsIgnoreCase
        // on it.
        matchType  = getIntent().getStringExtra("type");
        slabId = getIntent().getStringExtra("slab_id");
        CircleImageView team1 = findViewById(R.id.img_team1);
        CircleImageView team2 = findViewById(R.id.img_team2);
        TextView name1 = findViewById(R.id.teams_name1);
        TextView name2 = findViewById(R.id.teams_name2);

        // Depends on MainActivity.selectedMatch and selectedMatchId being set before this screen
        // is launched.
        name1.setText(MainActivity.selectedMatch.getTeam1Name());
        name2.setText(MainActivity.selectedMatch.getTeam2Name());

        Picasso.get().load(MainActivity.selectedMatch.getTeam1Logo()).error(R.drawable.error)
                .fit().placeholder(R.drawable.place_holder_icon).into(team1);
        Picasso.get().load(MainActivity.selectedMatch.getTeam2Logo()).error(R.drawable.error)
                .fit().placeholder(R.drawable.place_holder_icon).into(team2);

        teamsRecycler = findViewById(R.id.activity_myteam_recycle_view);
        if (this.teams != null) {
            adapter = new ItemRecyclerAdapter(teams, this, R.layout.view_list_myteam, this, 1);
            teamsRecycler.setLayoutManager(new LinearLayoutManager(this));
            teamsRecycler.setHasFixedSize(true);
            teamsRecycler.setAdapter(adapter);
        }

        //Set Start Date and ON Status Change
        startDateView = (TextView) findViewById(R.id.view_list_tv_start_date_time);
        // The views are looked up before the Loader starts and before the request is sent, because
        // the callbacks of both write to them.
        createTeamButton = findViewById(R.id.activity_my_team_btn_create_team);
        createTeamButton.setOnClickListener(this);
        noTeamLayout = (LinearLayout) findViewById(R.id.my_team_tv_no_team);

        teamLoader = new Loader();
        // The Loader counts against the match time and reports through onStatusChanged, which
        // writes to startDateView.
        teamLoader.start(0, MainActivity.selectedMatch.getMatchTime(), this, "LeagueActivity");


        leagueId = getIntent().getStringExtra("league_id");

        // Request code 1 marks this as the team-list load handled first in onResponse.
        String url = "https://203.0.113.10/api/get_teams.php";
        String params = "match_id=" + MainActivity.selectedMatchId + "&user_id=" + UserSession2.getInstance().getUserId() + "&innings_type=" + LeagueActivity.inningsType+"&slab_id="+(matchType.equalsIgnoreCase("LIVE_FANTASY")?slabId:"0");
        ApiRequest2 apiRequest2 = new ApiRequest2(this, url, 1, params, true, this);
        apiRequest2.execute();

        // The labels are applied during row binding. The list is still empty here, so the first
        // rows bound after the reply use the right sport's names.
        if(AppConstants.currentSport.equals("Cricket")){
            wkLabel = "WK";
            batLabel = "BAT";
            arLabel = "AR";
            bowlLabel = "BOWL";

        }else if(AppConstants.currentSport.equals("Football")){
            wkLabel = "GK";
            batLabel = "DEF";
            arLabel = "ST";
            bowlLabel = "MID";

        }
    }
}
