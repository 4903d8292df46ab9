/*
 * Lets the user build a fantasy team for the currently selected match, then hand it to captain
 * selection or a preview. Players come from a server request and go into the static allPlayers
 * list, which is split into role tabs by RoleFragmentAdapter. Per-sport role limits and messages
 * are set in onCreate after that request has been started, so they are in place before the
 * asynchronous response builds the tabs. Role and team counters are public fields that
 * refreshCounts and the submit check read. Overlay fragments are added to android.R.id.content,
 * and isNavigable records whether the back button should close such an overlay or the whole
 * activity.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.adapter.RoleFragmentAdapter;
import app.fragment.CreateTeamFragment;
import app.fragment.PlayerInfoFragment;
import app.fragment.PreviewFragment;
import app.fragment.SelectCaptainFragment;
import app.fragment.ViewJoinTeamsFragment;
import com.squareup.picasso.Picasso;
import model.JoinedTeam;
import model.Match;
import model.Player2;
import model.UserSession2;
import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.Loader;

import com.zalrelin.play11.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class CreateTeamNewAcitvity extends AppCompatActivity
        implements View.OnClickListener, ApiRequest2.ResponseListener, ViewJoinTeamsFragment.RefreshListener, SelectCaptainFragment.TeamSaveListener, PreviewFragment.PreviewListener, Loader.LoaderCallback {
    /**
     * Sort options are static, so they persist across instances of this activity rather than
     * resetting each time it opens.
     */
    public static String sortKey="";
    public static Boolean selectedByAscending=false;
    public static Boolean creditAscending=false;
    public static Boolean isTeamTwoComplete=false;
    public static Boolean pointsAscending=true;

    /**
     * Static list shared with anything holding a reference to it; onCreate resets its selection
     * flags and onResponse clears and refills it.
     */
    public static ArrayList<Player2> allPlayers= new ArrayList<Player2>();
    ImageView backButton;
    CreateTeamFragment createTeamFragment ;
     String logTag = "CreateTeamFragment";
//     WK - BAT - BOWL - AR

    public String batRole="BAT";
    public String arRole="AR";
    public String bowlRole="BOWL";
    public String wkRole="WK";
    private String centerRole="C";
    /**
     * The defaults are the 11-player cricket limits; onCreate overwrites them for the current
     * sport.
     */
    private int minWk=1,maxWk=4,minAr=1,maxAr=4,minBat=3,maxBat=6,minBowl=3,maxBowl=6,minCenter=1,maxCenter=4;
    String arError;
    String batError;
    String bowlError;
    String wkError="";
    public int keeperCount=0;
    public int batsmanCount=0;
    public int allRounderCount=0;
    public int centerCount=0;
    public int bowlerCount=0;

    /**
     * Compared with maxPlayers when the submit button is pressed; a team is only accepted once
     * selectedCount reaches maxPlayers.
     */
    public int selectedCount=0;
    /**
     * Upper bound per real-world team, used by isTeamLimitReached; set to 7 for cricket and
     * football, 5 for basketball.
     */
    public int maxPerTeam=0;
    public int totalPlayers=0;
    public int maxPlayers=11;

    /**
     * Passed on to SelectCaptainFragment; restored from the saved team when editing.
     */
    public double usedCredits=0;
    private String selectedIds="";
    public TabLayout tabLayout;
    public ViewPager viewPager;
    private Loader loader;
    private TextView selectedByHeadingView;
    ImageView team1Logo;
    ImageView team2Logo;

    public TextView playersCountView;
    public TextView creditView;
    public TextView team1CountView;
    public TextView team1NameView;
    public TextView team2CountView;
    public TextView team2NameView;

    public Button submitButton ;
    public Button previewButton ;
    public boolean captainScreenOpen=false;

    private JoinedTeam myTeam=null;
     String matchId ;
     /**
      * Read from the static MainActivity field at construction and read again in onCreate.
      */
     private Match match = MainActivity.selectedMatch;
    private TextView maxPlayerView;
    private int isUpdate=0;
    private int teamId=0;
    /**
     * True while a captain or preview overlay is open; the back button only removes an overlay
     * when this is true.
     */
    private Boolean isNavigable=true;
    private Boolean isDisabled=false;
    private TextView startDateView;
    public int team1Count=0;
    public int team2Count=0;
    public RoleFragmentAdapter rolesAdapter;
    public String type="";
    public String slabId="";

    private ArrayList<String> roleNames=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views and limits, starts the player request, restores an edited team if one was
        // passed, then applies per-sport role rules.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_new_acitvity);

        backButton = (ImageView)findViewById(R.id.imgBackButton);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);
        createTeamFragment = new CreateTeamFragment();
        isNavigable=false;

        getIntent().getIntExtra("sportsType",1);


        Log.d(logTag,":::::Create Team Sports Type "+AppConstants.currentSport );

        // Basketball teams have 8 players; otherwise LIVE_FANTASY innings use 4 and everything
        // else uses 11.
        if(AppConstants.currentSport.equalsIgnoreCase("Basketball")){
            maxPlayers=8;
        }else{
            maxPlayers=LeagueActivity.inningsType.equalsIgnoreCase("LIVE_FANTASY")?4:11;
        }



        // Tab titles in order; basketball adds a fifth CENTER tab after the four shared ones.
        if(!AppConstants.currentSport.equalsIgnoreCase("Basketball")) {

            roleNames .add("WK");
            roleNames .add("BAT");
            roleNames .add("AR");
            roleNames .add("BOWL");
        }else{
            roleNames .add("WK");
            roleNames .add("BAT");
            roleNames .add("AR");
            roleNames .add("BOWL");
            roleNames .add("CENTER");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Overlays are added to the content container, so the fragment found there is
                // whichever overlay is currently on top.
                Fragment backStackEntry =getSupportFragmentManager().findFragmentById((int)(android.R.id.content));

               // Only one of the three overlay types, and only while isNavigable is set, is
               // removed; anything else falls through to closing the activity.
               if((backStackEntry instanceof SelectCaptainFragment && isNavigable) || ((backStackEntry instanceof PlayerInfoFragment && isNavigable))||((backStackEntry instanceof PreviewFragment && isNavigable))){
                   isNavigable=false;

                   FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                   fm.remove(backStackEntry);
                   fm.commit();

               }else{

                   // Before leaving, clears every player's disabled flag so the shared static list
                   // does not carry team-limit locks into the next visit.
                   if(!isNavigable){
                       for(int i=0;i<allPlayers.size();i++){
                           allPlayers.get(i).disabled=false;
                       }
                   }
                   finish();
               }
            }
        });

        // Clears selection, captain and vice-captain flags left in the static list by an earlier
        // visit.
        for(int i=0;i<allPlayers.size();i++){
            Player2 player=	allPlayers.get(i);
            player.setSelected(false);
            player.setCaptain(false);
            player.setViceCaptain(false);
        }

        loader  = new Loader();
         matchId=MainActivity.selectedMatchId;

         match = MainActivity.selectedMatch;

        // The request is asynchronous; onResponse later rebuilds allPlayers and calls setupAdapter
        // with the role counts set below.
        fetchPlayers();

        myTeam=(JoinedTeam)getIntent().getSerializableExtra("myTeam");
        isUpdate=getIntent().getIntExtra("isUpdate",0);
        type=getIntent().getStringExtra("type");
        slabId=getIntent().getStringExtra("slab_id");

            // With no myTeam extra (a new team), the first getter throws and the catch leaves
            // every count at zero.
            try {
                if(!AppConstants.currentSport.equalsIgnoreCase("Basketball")){
                    keeperCount=myTeam.getWicketKeepers().size();
                    allRounderCount=myTeam.getAllRounders().size();
                    bowlerCount=myTeam.getBowlers().size();
                    batsmanCount=myTeam.getBatsmen().size();
                }else{

                    keeperCount=myTeam.getWicketKeepers().size();
                    allRounderCount=myTeam.getAllRounders().size();
                    bowlerCount=myTeam.getBowlers().size();
                    batsmanCount=myTeam.getBatsmen().size();
                    centerCount=myTeam.getCenters().size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        startDateView=(TextView)findViewById(R.id.view_list_tv_start_date_time);


        // Registers this activity as the loader's callback for the match time; status messages
        // arrive in onStatusChanged.
        loader.start(0, MainActivity.selectedMatch.getMatchTime(), this, "CreateTeamNewAcitvity");

        maxPlayerView=(TextView)findViewById(R.id.max_player_from_one_team);

        team1Logo=(ImageView)	findViewById(R.id.img_team1);
        team2Logo=(ImageView)	findViewById(R.id.img_team2);

        selectedByHeadingView=(TextView)	findViewById(R.id.selectedByHeading);
        submitButton=(Button)	findViewById(R.id.fragement_create_team_next);
        submitButton.setOnClickListener(this);
        playersCountView=(TextView)	findViewById(R.id.fragement_create_team_players);
        creditView=(TextView)	findViewById(R.id.fragement_create_team_credit_score);
        team1NameView=(TextView)	findViewById(R.id.fragement_create_team1_name);
        team1NameView.setText(match.getTeam1Name());
        // The placeholder image shows while the logo loads and also if loading fails.
        Picasso.get().load(match.getTeam1Logo())
                .placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(team1Logo);

        Picasso.get().load(match.getTeam2Logo())
                .placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(team2Logo);
        team1CountView=(TextView)	findViewById(R.id.fragement_create_team1_players);
        team2NameView=(TextView)	findViewById(R.id.fragement_create_team2_name);
        team2NameView.setText(match.getTeam2Name());
        previewButton=(Button)	findViewById(R.id.activity_my_team_btn_team_preview);
        previewButton.setOnClickListener(this);

        team2CountView=(TextView)	findViewById(R.id.fragement_create_team2_players);


        // When editing an existing team, restore its counts and selections
        try {
            // Edit path: rereads the saved team so counts, credits and selections match it.
            myTeam=(JoinedTeam)getIntent().getSerializableExtra("myTeam");
            isUpdate=getIntent().getIntExtra("isUpdate",0);
            if (myTeam != null) {
                keeperCount=myTeam.getWicketKeepers().size();
                allRounderCount=myTeam.getAllRounders().size();
                bowlerCount=myTeam.getBowlers().size();
                batsmanCount=myTeam.getBatsmen().size();

                // A saved team is treated as complete, so the selected count is set straight to
                // maxPlayers.
                selectedCount=maxPlayers;


                playersCountView.setText(""+selectedCount);

                Boolean cond;

                // Because selectedCount was just set to maxPlayers, this takes the enabled branch
                // and tints the submit button.
                if(selectedCount==maxPlayers){
                    Drawable drawable = DrawableCompat.wrap(submitButton.getBackground());
                    DrawableCompat.setTint(drawable, ResourcesCompat.getColor(getResources(), R.color.new_login_with, null));
                    submitButton.setEnabled(true);
                    submitButton.setBackground(drawable);
                    cond=true;

                }else{
                    Drawable drawable = DrawableCompat.wrap(submitButton.getBackground());
                    DrawableCompat.setTint(drawable, ResourcesCompat.getColor(getResources(), R.color.grey, null));
                    submitButton.setEnabled(false);
                    submitButton.setBackground(drawable);
                    cond=false;

                }

                // Marks every player's selectionState so the lists can tell selected players from
                // the rest.
                setSubmitEnabled(cond);

                usedCredits=myTeam.getCredits();

                // Remaining budget out of 100: a team that used 92.5 credits shows 7.5.
                double creditPoints=100-myTeam.getCredits();

                creditView.setText(""+creditPoints);

                selectedIds=myTeam.getPlayerIds();


                teamId=myTeam.getId();
                String str = myTeam.getPlayerIds();
                // Player ids are stored as one comma-separated string. They are matched against
                // whatever allPlayers holds now, and onResponse later clears and rebuilds that
                // list.
                String[] ids = str.split(",");

                for (int i = 0; i < ids.length; i++) {

                    String idPlayer=ids[i];

                    for(int j=0;j<allPlayers.size();j++){
                        Player2 player=	allPlayers.get(j);
                        if(idPlayer.equalsIgnoreCase(player.getId())){

                            player.setSelected(true);

                            // Captain and vice-captain are matched by player name, not id; a
                            // player can get at most one of the two flags.
                            if(myTeam.getCaptain().equalsIgnoreCase(player.getName())){
                                player.setCaptain(true);
                            }else if(myTeam.getViceCaptain().equalsIgnoreCase(player.getName())){
                                player.setViceCaptain(true);
                            }

                        }
                    }

                   }

            }else{
                    // New team: leaves every player unselected.
                    for(int j=0;j<allPlayers.size();j++){
                        Player2 player=	allPlayers.get(j);
                            player.setSelected(false);
                    }
            }
        }catch (Exception e){
        }


        // Maps the generic wk/bat/ar/bowl fields to the sport's own roles and sets their ranges
        // and messages.
        if(AppConstants.currentSport.equals("Cricket")){

            wkRole="WK";
            batRole="BAT";
            arRole="AR";
            bowlRole="BOWL";

             minWk=1;
             maxWk=4;
             minAr=1;
             maxAr=4;
             minBat=3;
             maxBat=6;
             minBowl=3;
             maxBowl=6;

            // LIVE_FANTASY picks exactly one player per role, four in all, and hides the per-team
            // limit notice.
            if(LeagueActivity.inningsType.equalsIgnoreCase("LIVE_FANTASY")){

                maxPlayers=4;

                minWk=1;
                maxWk=1;
                minAr=1;
                maxAr=1;
                minBat=1;
                maxBat=1;
                minBowl=1;
                maxBowl=1;
                playersCountView.setText(selectedCount+"/"+4);
                maxPlayerView.setVisibility(View.GONE);

            }else {

                maxPlayers=11;
                minWk=1;
                maxWk=4;
                minAr=1;
                maxAr=4;
                minBat=3;
                maxBat=6;
                minBowl=3;
                maxBowl=6;
                playersCountView.setText(selectedCount+"/11");
                maxPlayerView.setVisibility(View.VISIBLE);
            }


            arRangeText = "Pick "+minAr+"-" +maxAr+" All-Rounders";
            batRangeText = "Pick "+minBat+"-" +maxBat+" Batsman";
            bowlRangeText = "Pick "+minBowl+"-" +maxBowl+" Bowlers";
            wkRangeText = "Pick "+minWk+"-" +maxWk+" Wicket Keeper";
            // At most 7 of the 11 players may come from one side.
            maxPerTeam = 7;
            totalPlayers = 11;





             arError="You can pick only "+minAr+"-"+maxAr+" All-Rounders";
             batError="You can pick only "+minBat+"-"+maxBat+" Batsman";
             bowlError="You can pick only "+minBowl+"-"+maxBowl+" Bowlers";

            wkError="You can pick only "+minWk+"-"+ maxWk+ " Wicket Keeper";

        }else if(AppConstants.currentSport.equals("Football")){

            // Football reuses the cricket fields: wk holds the goalkeeper, bat defenders, ar
            // strikers and bowl midfielders.
            wkRole="GK";
            batRole="DEF";
            arRole="ST";
            bowlRole="MID";

            minWk=1;
            maxWk=1;
            minAr=1;
            maxAr=3;
            minBat=3;
            maxBat=5;
            minBowl=3;
            maxBowl=5;

            arRangeText = "Pick "+minAr+"-"+maxAr+" Forward";
            batRangeText = "Pick "+minBat+"-"+maxBat+" Defender";
            bowlRangeText = "Pick "+minBowl+"-"+maxBowl+" Mid-Fielder";
            wkRangeText = "Pick "+minWk+" Goal-Keeper";

             arError="You Can Pick only "+minAr+"-"+maxAr+" Forward";
             batError="You Can Pick only "+minBat+"-"+maxBat+" Defender";
             bowlError="You Can Pick only "+minBowl+"-"+maxBowl+" Mid-Fielder";

            wkError="You Can Pick only "+minWk+" Goal-Keeper";

            maxPerTeam = 7;
            totalPlayers = 11;


        }else if(AppConstants.currentSport.equals("Basketball")){


            // Overwrites the shared innings type with the sport name, so
            // LeagueActivity.inningsType reads "Basketball" after this.
            LeagueActivity.inningsType=AppConstants.currentSport;
             // Recomputes selectedCount, since an edited team counts as full (8) and a new one
             // starts at 0.
             selectedCount=myTeam!=null?maxPlayers:0;
            wkRole="PG";
            batRole="SG";
            arRole="SF";
            bowlRole="PF";
            centerRole="C";

            minWk=1;
            maxWk=4;
            minAr=1;
            maxAr=4;
            minBat=1;
            maxBat=4;
            minBowl=1;
            maxBowl=4;

            maxCenter=4;
            minCenter=1;


            arRangeText = "Pick "+minAr+"-"+maxAr+" Small Forward";
            batRangeText= "Pick "+minBat+"-"+maxBat+" Shooting Guard";
            bowlRangeText= "Pick "+minBowl+"-"+maxBowl+" Point Forward";
            wkRangeText= "Pick "+minWk+" Point Guard";
            centerRangeText= "You Can Pick only "+minWk+" Center";

             arError="You Can Pick only "+minAr+"-"+maxAr+" Small Forward";
             batError="You Can Pick only "+minBat+"-"+maxBat+" Shooting Guard";
             bowlError="You Can Pick only "+minBowl+"-"+maxBowl+" Point Forward";


            wkError="You Can Pick only "+minWk+" Point Guard";
            centerRangeText="You Can Pick only "+minCenter+" Center";

            // At most 5 of the 8 players may come from one side.
            maxPerTeam = 5;
            totalPlayers = 8;

            playersCountView.setText(selectedCount+"/8");
        }

        // Builds the per-team limit label from whichever maxPerTeam the sport branch set.
        joinedMaxText = "Max "+maxPerTeam+" players from one team";
        maxPlayerView.setText(joinedMaxText);
        playerLimitText = "Player cannot less and more than " + totalPlayers;


    }
    /**
     * Sends match and user id with request code 1, which onResponse checks before parsing.
     */
    private void fetchPlayers() {
        String query = "match_id="+ MainActivity.selectedMatchId+"&user_id="+UserSession2.getInstance().getUserId();
        new ApiRequest2(this, "https://203.0.113.10/api/players.php", 1, query, true, this).execute();
    }
    String arRangeText ;
    String batRangeText ;
    String bowlRangeText ;
    String wkRangeText ="";
    String centerRangeText ="";
     String joinedMaxText ;
    String playerLimitText ;
    @Override
    public void onTeamSaved(int teamID, boolean isUpdate) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("team_id",teamID);
        returnIntent.putExtra("isNew_OR_Update",isUpdate);
        setResult(104,returnIntent);
        finish();
    }
    public void onRefresh(boolean refresh, int team_id) {

    }
    @Override
    public void setRefreshEnabled(boolean enabled) {

    }
    @Override
    public void setExpanded(boolean expanded, int position) {

    }
    /**
     * Rebuilds the role tabs from the given counts and player list. The offscreen limit equals the
     * tab count, so every role page stays alive while swiping.
     */
    public void setupAdapter(int keeperCount,int batsmanCount,int allRounderCount,int bowlerCount,ArrayList<String> roleNames,ArrayList<Player2> allPlayers) {

        rolesAdapter =  new RoleFragmentAdapter(getSupportFragmentManager(), keeperCount,batsmanCount,allRounderCount,bowlerCount,roleNames,allPlayers);
        viewPager.setAdapter(rolesAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(roleNames.size());

    }


    // True when maxPerTeam or more selected players belong to the given player's team
    public boolean isTeamLimitReached(Player2 player) {

        boolean retFlag = false;
        int selCount = 0;
        for(int i=0;i<allPlayers.size();i++){
            Player2 player2=	allPlayers.get(i);
            if(player2.isSelected() && player.getTeamShortName().equalsIgnoreCase(player2.getTeamShortName())){
                selCount++;
                // Return value unused; the call has no effect on the count.
                player.getTeamShortName();
            }
        }
        if(selCount >= maxPerTeam) {
            retFlag = true;
        }

        return retFlag;
    }
    /**
     * With flag true, locks every unselected player of teamName. Every other player, on any team,
     * is unlocked in the same pass, so a false flag clears all locks.
     */
    public void setTeamLimitReached(String teamName,Boolean flag) {

            for (int i = 0; i < allPlayers.size(); i++) {
                Player2 player = allPlayers.get(i);
                if (allPlayers.get(i).getTeamShortName().equalsIgnoreCase(teamName) && !allPlayers.get(i).isSelected() && flag) {
                    allPlayers.get(i).disabled = true;
                } else {
                    allPlayers.get(i).disabled = false;
                }
            }


    }
    /**
     * Selected players get state 0; unselected ones get 1 when flag is false and 2 when it is
     * true.
     */
    public void setSubmitEnabled(Boolean flag) {

        for (int i = 0; i < allPlayers.size(); i++) {
            Player2 player = allPlayers.get(i);
            if (allPlayers.get(i).isSelected()) {
                allPlayers.get(i).selectionState = 0;
            } else {
                if (!flag) {
                    allPlayers.get(i).selectionState = 1;
                } else {
                    allPlayers.get(i).selectionState = 2;
                }

            }
        }

    }


    /**
     * Shows both team counts and applies team locks. The threshold is the literal 7, and team 1 is
     * checked first.
     */
    public void refreshCounts(){

        AppUtils2.logDebug(logTag, "::::: 7 Player Count Team1 " + this.team1Count + " Team 2" + this.team2Count);
        team1CountView.setText("" + this.team1Count);
        team2CountView.setText("" + this.team2Count);
        String team1Name;



        // A count of exactly 7 locks the rest of that team, looked up by its short name from
        // match.
        if (team1CountView.getText().toString().equals("7")) {
            team1Name = match.getTeam1ShortName();
            setTeamLimitReached(team1Name,true);

        } else if (team2CountView.getText().toString().equals("7")) {
            team1Name = match.getTeam2ShortName();
            setTeamLimitReached(team1Name, true);

        } else if (Integer.valueOf(team1CountView.getText().toString()) > 7) {

            team1Name = team1NameView.getText().toString();
            setTeamLimitReached(team1Name, false);

        } else if (Integer.valueOf(team2CountView.getText().toString()) > 7) {

            team1Name = team2NameView.getText().toString();
            setTeamLimitReached(team1Name, false);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events pass straight to the default handling.
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onResponse(JSONObject response, int requestCode) {

        if(requestCode==1){


            try {
                JSONArray jsonArray =   response.getJSONArray("players");
                // Clearing first means a repeat response replaces the list instead of appending
                // duplicates.
                allPlayers.clear();
                for(int in=0;in<jsonArray.length();in++){
                    JSONObject jsonObject=jsonArray.getJSONObject(in);
                    String pId=jsonObject.getString("p_id");
                    String name=jsonObject.getString("name");
                    double credit=jsonObject.getDouble("credit");
                    // Points and the three selection percentages arrive as strings and are parsed
                    // to doubles below.
                    String points=jsonObject.getString("points");
                    String photo=jsonObject.getString("photo");
                    String playing_role=jsonObject.getString("playing_role");
                    String battingStyle=jsonObject.getString("battingStyle");
                    String bowlingStyle=jsonObject.getString("bowlingStyle");
                    String born=jsonObject.getString("born");
                    String team_short_name=jsonObject.getString("team_short_name");
                    jsonObject.getString("modified");
                    String status=jsonObject.getString("status");
                    int isPlaying=jsonObject.getInt("is_playing");
                    String selectPercent=jsonObject.getString("select_percent");
                    String selectCapPercent=jsonObject.getString("select_cap_percent");
                    String selectVcPercent=jsonObject.getString("select_vc_percent");
                    String lastMatchPlay=jsonObject.getString("last_match_play");


                    Player2 player=new Player2(pId,name,credit,Double.parseDouble(points),photo,playing_role,battingStyle,bowlingStyle,born,team_short_name,status);
                    player.setSelectPercent(Double.parseDouble(selectPercent));
                    player.setSelectCapPercent(Double.parseDouble(selectCapPercent));
                    player.setSelectVcPercent(Double.parseDouble(selectVcPercent));
                    player.setIsPlaying(isPlaying);
                    player.setLastMatchPlay(lastMatchPlay);
                    allPlayers.add(player);
                }

                // Tabs are built only after the whole list is parsed, using the role counts
                // restored in onCreate.
                setupAdapter(keeperCount,batsmanCount,allRounderCount,bowlerCount,roleNames,allPlayers);

            } catch (Exception e) {
                AppUtils2.logDebug(">>>>>>>>>>>>>>",e.toString());
            }



        }

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.activity_my_team_btn_team_preview) {
            if (id == R.id.fragement_create_team_next) {
                String validationMsg;
                // Example: in 11-player cricket, a keeperCount of 0 fails here and shows wkError
                // before any other role is checked.
                if(keeperCount < minWk || keeperCount > maxWk){
                    validationMsg=wkError;
                }else if(batsmanCount < minBat || batsmanCount > maxBat){
                    validationMsg=batError;
                }else if(bowlerCount < minBowl || bowlerCount > maxBowl){
                    validationMsg=bowlError;
                }else if(allRounderCount < minAr || allRounderCount > maxAr){
                    validationMsg=arError;
                } else if((AppConstants.currentSport.equalsIgnoreCase("Basketball") && centerCount < minCenter) || centerCount > maxCenter) {
                    validationMsg=centerRangeText;
                } else {

                    // Roles are valid but the team is short, so a sport-specific prompt is shown
                    // instead of moving on.
                    if(selectedCount <maxPlayers) {

                        String validMsg = getString(R.string.prompt_players);

                        if(AppConstants.currentSport.equalsIgnoreCase("Basketball")) {
                            validMsg= getString(R.string.prompt_players_basket);
                        }

                        AppUtils2.showSnackbar(view, validMsg);

                    }else{
                        // Opens captain selection as an overlay on the back stack, and marks it
                        // navigable so the back button removes it.
                        isNavigable=true;

                        SelectCaptainFragment fragment=SelectCaptainFragment.newInstance(allPlayers,usedCredits,teamId,isUpdate,type,slabId);
                        fragment.setTeamSaveListener(this);
                        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                        fragTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
                        fragTransaction.add(android.R.id.content, fragment);
                        fragTransaction.addToBackStack(null);
                        fragTransaction.commit();
                    }
                    return;
                }
                AppUtils2.showSnackbar(view, validationMsg);
                return;
            }
            return;
        }
        showTeamPreview();
    }

    @Override
    public void onStatusChanged(int appStage, String appMessage, String matchId) {

        startDateView.setText(""+appMessage);

        if (appMessage.contains("Out")) {
            finish();
        }
    }
    /**
     * Builds a temporary JoinedTeam from the current selection and shows it in a preview overlay.
     * Nothing opens if no player is selected, though isNavigable is still set.
     */
    private void showTeamPreview() {
        isNavigable=true;
        String selPlayersId = "";
        for (int i = 0; i < allPlayers.size(); i++) {
            Player2 player = allPlayers.get(i);
            if (player.isSelected()) {
                // Every id gets a trailing comma; the last one is cut off below, so ids 5 and 9
                // become "5,9".
                selPlayersId = selPlayersId + player.getId() + ",";
            }
        }
        if (!selPlayersId.isEmpty()) {
            // Named one past MyTeamActivity.teamCount, so with two existing teams the preview is
            // called "Team3".
            String teamName = "Team" + (MyTeamActivity.teamCount + 1);
            JoinedTeam joinedTeam = new JoinedTeam(selPlayersId.substring(0, selPlayersId.length() - 1), "", "", "", "" + teamName, this.match.getTeam1ShortName(), this.match.getTeam2ShortName());

            PreviewFragment previewFragment= PreviewFragment.newInstance(joinedTeam,"CreateTeam",type,slabId);
            previewFragment.setListener(this);

            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
            fm.add(android.R.id.content, previewFragment);
            fm.addToBackStack(null);
            fm.commit();
        }

    }
}
