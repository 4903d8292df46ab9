/*
 * Shows a saved fantasy team as player cards laid out on a sport-specific field background.
 * onCreate copies the team, source, type and slab id from the arguments, and onCreateView starts a
 * player-list request for the match. onViewCreated binds the header, the edit and close buttons
 * and the role rows, and sets the role codes for the current sport. When the request answers,
 * onResponse parses every player, keeps those whose ids appear in the team's id list, and
 * renderPlayers adds one card per kept player to the row matching its role. The edit action
 * reopens the team editor with request code 104.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.CreateTeamNewAcitvity;
import com.zalrelin.play11.activity.MainActivity;

import model.JoinedTeam;
import model.Player2;
import model.UserSession2;

import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;

import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewFragment extends Fragment implements View.OnClickListener, ApiRequest2.ResponseListener{
/**
 * Read from the arguments in onCreate and passed through unchanged to the editor as the "type" and
 * "slab_id" extras.
 */
String type,slabId;
    private String tag = "PreviewNewragment";
    private TextView teamNameView, totalPointsView;
    private JoinedTeam team;
    private LinearLayout wicketKeeperLayout, allRoundersLayout, batsmenLayout, bowlersLayout;
    private LinearLayout centerLayout;
    private PreviewListener listener;
    /**
     * Reused for each player card; it holds only the URI of the photo being loaded.
     */
    private URI imageUri;
    /**
     * Holds every player from the latest response; it is cleared before each parse.
     */
    private List<Player2> players = new ArrayList<>();
    private String source = "";
    /**
     * Holds the team's players in the order of the team's id list; renderPlayers reads only this
     * list.
     */
    List<Player2> selectedPlayers = new ArrayList<>();
    /**
     * These default to the cricket codes and are overwritten in onViewCreated for the current
     * sport. renderPlayers compares each player's role against them, and any role matching none of
     * them lands in the bowlers row.
     */
    private String batRole="BAT",arRole="AR",bowlRole="BOWL",wkRole="WK",centerRole="C";

    /**
     * The match id comes from the team itself when the fragment was opened from
     * ViewJoinTeamsFragment, otherwise from MainActivity.selectedMatchId. source is set in
     * onCreate, so it is already known here.
     */
    private void loadPlayers() {
        String requestData = "match_id=" + (source.equalsIgnoreCase("ViewJoinTeamsFragment") ? team.getMatchId() : MainActivity.selectedMatchId)
                + "&user_id=" + UserSession2.getInstance().getUserId();
        // Request code 1 is the only code onResponse handles.
        new ApiRequest2(getActivity(), "https://203.0.113.10/api/players.php", 1, requestData, true, this).execute();
    }
    /**
     * Appends one inflated card per selected player and never removes existing cards, so every
     * call adds to what the rows already show.
     */
    private void renderPlayers() {
        for (int i = 0; i < selectedPlayers.size(); i++) {
           Player2 player = selectedPlayers.get(i);
            View playerView = getActivity().getLayoutInflater().inflate(R.layout.view_preview_item, null);
            // Weight 1 makes the cards in one row share its width equally.
            playerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));




            ImageView previewIamgeView = (ImageView) playerView.findViewById(R.id.view_preview_image);

            // A photo holding the text "null" becomes an empty string, which new URL rejects, so
            // the catch below shows the default icon.
            if (player.getPhoto().equalsIgnoreCase("null") || player.getPhoto() == null) {
                player.setPhoto("");
            }


            // Picasso shows ic_player both while loading and when loading fails; a malformed
            // address never reaches Picasso and falls to the catch.
            try {
                imageUri = new URL( player.getPhoto()).toURI();
                Picasso.get().load(imageUri.toString())
                        .error(R.drawable.ic_player).fit()
                        .placeholder(R.drawable.ic_player).into(previewIamgeView);
            } catch (Exception e) {
                previewIamgeView.setBackgroundResource(R.drawable.ic_player);
            }

            TextView previewPlayerName = (TextView) playerView.findViewById(R.id.view_preview_text);


            previewPlayerName.setText( shortenName(player.getName()));


            // Players of team 1 get a white label with black text and everyone else the reverse,
            // so the two sides can be told apart on the field.
            if (team.getTeam1ShortName().equalsIgnoreCase(player.getTeamShortName())) {
                previewPlayerName.setBackgroundColor(getResources().getColor(R.color.white));
                previewPlayerName.setTextColor(getResources().getColor(R.color.black));
            } else {
                previewPlayerName.setBackgroundColor(getResources().getColor(R.color.black));
                previewPlayerName.setTextColor(getResources().getColor(R.color.white));
            }
            double playerPoints;
            TextView tvSelectPlayer = (TextView) playerView.findViewById(R.id.view_preview_tv_select_captain);
            // captain scores double points, vice-captain one and a half
            if (team.getCaptain().equalsIgnoreCase(player.getName())) {
                tvSelectPlayer.setVisibility(View.VISIBLE);
                tvSelectPlayer.setText("C");
                // Captain and vice-captain are matched by name, not id. For points "40" the
                // captain shows 80.0, the vice-captain 60.0, any other player 40.0.
                playerPoints = Double.valueOf(player.getPoints()) * 2;

            } else if (team.getViceCaptain().equalsIgnoreCase(player.getName())) {
                tvSelectPlayer.setVisibility(View.VISIBLE);
                tvSelectPlayer.setText("VC");
                playerPoints = Double.valueOf(player.getPoints()) * 1.5;

            } else {
                tvSelectPlayer.setVisibility(View.GONE);
                playerPoints = Double.valueOf(player.getPoints());
            }
            TextView tvPlayerPoints = (TextView) playerView.findViewById(R.id.view_preview_points);
            // Before the match starts the card shows credits, such as "CR:8.5"; otherwise it shows
            // the computed points, such as "PTS:80.0".
            tvPlayerPoints.setText( MainActivity.selectedMatch.getStatus().equalsIgnoreCase( "UPCOMING") ? "CR:" + player.getCredit() :  "PTS:" + playerPoints );
            // Roles are compared without regard to case against the sport's codes; the center row
            // is only made visible for basketball.
            if(player.getRole().equalsIgnoreCase(wkRole))
                wicketKeeperLayout.addView(playerView);
            else if(player.getRole().equalsIgnoreCase(arRole))
                allRoundersLayout.addView(playerView);
            else if(player.getRole().equalsIgnoreCase(batRole))
                batsmenLayout.addView(playerView);
            else if(player.getRole().equalsIgnoreCase(centerRole))
                centerLayout.addView(playerView);
            else
                bowlersLayout.addView(playerView);




        }
    }
    /**
     * Builds "first initial.second word", trimmed to 8 characters plus "..". "John Smithson"
     * becomes "J.Smithson" (10 characters) and then "J.Smiths..". A single word has no names[1],
     * so the catch keeps the word itself: "Alexander" becomes "Alexande..". Words after the second
     * are dropped.
     */
    private  String shortenName(String originalName) {
        String shortName;
        String[] names = originalName.split(" ");
        try {
             shortName = names[0].substring(0, 1).toUpperCase() + "." + names[1];

            if (shortName.length() > 8) {
                shortName = shortName.substring(0, 8) + "..";
            }
        }catch (ArrayIndexOutOfBoundsException e){
            shortName = names[0];
            if (shortName.length() > 8) {
                shortName = shortName.substring(0, 8) + "..";
            }
        }

        return shortName + "";
    }
    public PreviewFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the team as a Serializable under "describable_key" with the source, type and slab id;
     * onCreate and onResponse read them back under the same keys.
     */
    public static PreviewFragment newInstance( JoinedTeam team, String from ,String type,String slabId) {
        Bundle args = new Bundle();
        PreviewFragment fragment = new PreviewFragment();
        args.putSerializable("describable_key", team);
        args.putString("from", from);
        args.putString("type", type);
        args.putString("slabid", slabId);

        fragment.setArguments( args);
        return fragment;
    }

    /**
     * Each entry must carry every key read below, since getString and getInt throw when a key is
     * missing; one bad entry sends control to the outer catch, so nothing is rendered. points and
     * select_percent must parse as numbers for the same reason.
     */
    @Override
    public void onResponse(JSONObject data, int requestCode) {
        if (requestCode == 1) {

            try {
                JSONArray jsonArray = data.getJSONArray("players");
                players.clear();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String pId  = jsonObject.getString("p_id");
                    String name  = jsonObject.getString("name");
                    double credit  = jsonObject.getDouble("credit");
                    String points = jsonObject.getString("points");
                    String photo = jsonObject.getString("photo");
                    String playingRole = jsonObject.getString("playing_role");
                    String battingStyle = jsonObject.getString("battingStyle");
                    String bowlingStyle = jsonObject.getString("bowlingStyle");
                    String born = jsonObject.getString("born");
                    String teamShortName = jsonObject.getString("team_short_name");
                    jsonObject.getString("modified");
                    String status = jsonObject.getString("status");
                    int isPlaying = jsonObject.getInt("is_playing");
                    String selectPercent = jsonObject.getString("select_percent");
                    String lastMatchPlay = jsonObject.getString("last_match_play");

                    Player2 player = new Player2(pId, name, credit, Double.parseDouble(points), photo,
                            playingRole, battingStyle, bowlingStyle, born, teamShortName, status);
                    player.setSelectPercent(Double.parseDouble(selectPercent));
                    player.setIsPlaying(isPlaying);
                    player.setLastMatchPlay(lastMatchPlay);
                    players.add(player);
                }
                // Cleared so a repeated response replaces the selection instead of adding to it.
                selectedPlayers.clear();
                try {
                    team = (JoinedTeam) getArguments().getSerializable("describable_key");
                    source = getArguments().getString("from");
                    // The ids are comma-separated. For "12,7,30" the players are selected in that
                    // order; an id absent from the response is skipped, and an id matching several
                    // response entries adds each of them.
                    String[] playerIds = team.getPlayerIds().split(",");

                    for (int i = 0; i < playerIds.length; i++) {
                        String playerId = playerIds[i];
                        for (int j = 0; j < players.size(); j++) {
                            Player2 sportPlayer = players.get(j);
                            if(playerId.equals(sportPlayer.getId())) {
                                selectedPlayers.add(sportPlayer);
                            }
                        }
                    }


                } catch (Exception e) {
                }
                // Draws into the role rows bound in onViewCreated.
                renderPlayers();

            } catch (Exception ex) {
                AppUtils2.logDebug(">>>>>>>>>>>>>>",ex.toString());
            }

        }

    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preview, container, false);
        // Only starts the request; the cards are drawn later, when onResponse runs.
        loadPlayers();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the listener to collapse with index 0, so setListener must have been called before
        // the fragment detaches.
        listener.setExpanded(false, 0);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout previewLayout = (RelativeLayout) view.findViewById(R.id.preview_rl_background);
        // Any sport other than Cricket or Football gets the basketball background.
        previewLayout.setBackgroundResource( AppConstants.currentSport.equals("Cricket") ? R.drawable.preview_cricket :
                AppConstants.currentSport.equals("Football") ? R.drawable.preview_football : R.drawable.preview_basket);

        ImageView closeImageView = (ImageView) view.findViewById(R.id.preview_tv_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing behaves like the system back action.
                getActivity().onBackPressed();
            }
        });

        ImageView editImageView = (ImageView) view.findViewById(R.id.preview_tv_edit);
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Pops the top back-stack entry before opening the editor, so returning from
                    // the editor does not land on this preview. The result comes back under
                    // request code 104, and the slide animation replaces the default activity
                    // transition.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    Intent intent = new Intent(getActivity(), CreateTeamNewAcitvity.class);
                    intent.putExtra("isUpdate", 1);
                    intent.putExtra("myTeam", team);
                    intent.putExtra("type", type);
                    intent.putExtra("slab_id", slabId);
                    startActivityForResult(intent, 104);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });



        teamNameView = (TextView) view.findViewById(R.id.preview_tv_team_name);
        teamNameView.setText(team.getTeamName() + "");

        totalPointsView = (TextView) view.findViewById(R.id.preview_tv_total_points);
        try {
            // The team's points string must parse as a number. "42" shows "Total Points: 42.0",
            // while a value below 1, such as "0.5", or an unparsable value hides the total.
            double points = Double.valueOf(team.getPoints());

            totalPointsView.setText("Total Points: "  + points);
            if (points < 1)
                totalPointsView.setVisibility(View.GONE);
        } catch (Exception e) {
            totalPointsView.setVisibility(View.GONE);
        }

        wicketKeeperLayout = (LinearLayout) view.findViewById(R.id.preview_ll_wicket_keeper);
        allRoundersLayout = (LinearLayout) view.findViewById(R.id.preview_ll_all_rounders);
        batsmenLayout = (LinearLayout) view.findViewById(R.id.preview_ll_batsmen);
        bowlersLayout = (LinearLayout) view.findViewById(R.id.preview_ll_bowlers);
        centerLayout = (LinearLayout) view.findViewById(R.id.preview_ll_center);

        // The edit button is hidden when the team was opened from a joined-teams list or from team
        // creation.
        if (source.equalsIgnoreCase("ViewJoinTeamsFragment") || source.equalsIgnoreCase("CreateTeam")  ) {

            editImageView.setVisibility(View.INVISIBLE);
        }

        TextView wkText = (TextView) view.findViewById(R.id.textview_preview_wk);
        TextView batText = (TextView) view.findViewById(R.id.textview_preview_bat);
        TextView arText = (TextView) view.findViewById(R.id.textview_preview_ar);
        TextView bowlText = (TextView) view.findViewById(R.id.textview_preview_bowl);
        TextView centerText = (TextView) view.findViewById(R.id.textview_preview_center);
        // The role codes must be set before renderPlayers runs, because it sorts players into rows
        // by these codes. A sport not listed here keeps the previous codes and labels.
        if (AppConstants.currentSport.equals("Cricket")){
            wkRole="WK";batRole="BAT";arRole="AR";bowlRole="BOWL";
            wkText.setText("Wicket- Keeper");
            batText.setText("Batsmen");
            arText.setText("All - Rounders");
            bowlText.setText("Bowlers");

        }else if (AppConstants.currentSport.equals("Football")) {
            wkRole="GK";batRole="DEF";arRole="MID";bowlRole="ST";
            wkText.setText("Goal - Keeper");
            batText.setText("Defender");
            arText.setText("Mid - Fielder");
            bowlText.setText("Forward");
        }else if (AppConstants.currentSport.equals("Basketball")) {
            wkRole="PG";batRole="SG";arRole="SF";bowlRole="PF";centerRole="C";
            wkText.setText("Point Guard");
            batText.setText("Shooting Guard");
            arText.setText("Small Forward");
            bowlText.setText("Point Forward");
            centerText.setText("Center");
            centerText.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
        }

        // Runs with whatever selection is already loaded; the player request fills the rows when
        // its response arrives.
        renderPlayers();

    }

    /**
     * Must be called by the host before the fragment detaches, since onDetach calls the listener.
     */
    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Performs the same close and edit actions as the inline listeners, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_tv_close:
                getActivity().onBackPressed();
                break;

            case R.id.preview_tv_edit:
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                Intent editIntent = new Intent(getActivity(), CreateTeamNewAcitvity.class);
                editIntent.putExtra("isUpdate", 1);
                editIntent.putExtra("myTeam", team);
                editIntent.putExtra("type", type);
                editIntent.putExtra("slab_id", slabId);
                startActivityForResult(editIntent, 104);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Missing arguments are swallowed here, leaving team null, source empty and type and slabId
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            team = (JoinedTeam) getArguments().getSerializable("describable_key");
            source = getArguments().getString("from");
             type = getArguments().getString("type");
             slabId = getArguments().getString("slabid");
        } catch (Exception e) {
        }


    }

    /**
     * Implemented by the host; setExpanded is called with false and index 0 when the preview
     * detaches.
     */
    public interface PreviewListener {
        void setExpanded(boolean expand, int index);
    }

}
