/*
 * Builds the captain and vice-captain picking screen from the players chosen earlier, then saves
 * the team to the server. onCreate reads the fragment arguments, keeps only the selected players
 * and orders them by role. onViewCreated shows the match header, starts a countdown Loader and
 * binds the list through ItemRecyclerAdapter, which calls bindItem for each row. Row buttons call
 * setCaptain or setViceCaptain, which change flags on the shared players list and refresh only the
 * rows involved. The save button runs saveTeam, which posts the team through ApiRequest2, and
 * onResponse reports success to the TeamSaveListener set by the host.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import model.Match;
import model.Player2;
import model.UserSession2;
import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.Loader;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.CreateTeamNewAcitvity;
import com.zalrelin.play11.activity.LeagueActivity;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.MyTeamActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a CreateTeamNewAcitvity, because onViewCreated and onDetach cast to
 * it, and MainActivity.selectedMatch must already be set before the view is created.
 */
public class SelectCaptainFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder,
        ApiRequest2.ResponseListener , Loader.LoaderCallback {

    /**
     * Loader callback, which arrives only after onViewCreated has started the loader, so
     * startDateView is already bound; it shows the status text for the match time.
     */
    @Override
    public void onStatusChanged(int status, String status1, String countdown) {
        startDateView.setText(status1);
        status1.contains("Out");
    }

    /**
     * Ordered list of the selected players, shared by the adapter, setCaptain, setViceCaptain and
     * saveTeam; adapter positions index straight into it.
     */
    private ArrayList<Player2> players = new ArrayList<>();
    private ItemRecyclerAdapter playerAdapter;
    private RecyclerView playerList;
    private Button saveButton;
    private double creditScore;
    /**
     * Rebuilt from the players' captain flags on every save, so a value from an earlier attempt is
     * never sent.
     */
    private String captainId = "", viceCaptainId = "";
    /**
     * Sent to the server as isUpdate; when it is 1, onResponse does not add to the league team
     * count.
     */
    private int isUpdate = 0;
    private int teamId = 0;
    private TeamSaveListener teamSaveListener;
    TextView viceCaptainName, captainName,teamName,teamName2,startDateView;
    ImageView imageTeam1,imageTeam2;
    public Match matchInfo;
    private Loader loader;

    private  boolean teamCreated =false;
    /**
     * Cricket codes by default; onCreate swaps in the current sport's codes, and every role
     * comparison in this class uses these fields.
     */
    private String batRole = "BAT", arRole = "AR", bowlRole = "BOWL", wkRole = "WK", centerRole = "C";
    String TAG = "SelectCaptainFragment",slabId,inningsType;

    /**
     * The players list goes into the Bundle as a Serializable; slabId is later sent only when the
     * type is LIVE_FANTASY.
     */
    public static SelectCaptainFragment newInstance(ArrayList<Player2> players, double creditScore, int teamId, int isUpdate,String type,String slabId) {
        Bundle args = new Bundle();
        SelectCaptainFragment fragment = new SelectCaptainFragment();
        args.putSerializable("describable_key", players);
        args.putDouble("credit_score", creditScore);
        args.putInt("team_id", teamId);
        args.putInt("isUpdate", isUpdate);
        args.putString("type",type);
        args.putString("slabid",slabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_captaion, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the Bundle that newInstance sets, so the fragment must be created through
        // newInstance.
        creditScore = (Double) getArguments().getDouble("credit_score");
        teamId = (Integer) getArguments().getInt("team_id");
        isUpdate = (Integer) getArguments().getInt("isUpdate");
        inningsType = (String) getArguments().getString("type");
        slabId= (String) getArguments().getString("slabid");
        ArrayList<Player2> strings = (ArrayList<Player2>) getArguments().getSerializable("describable_key");
        ArrayList<Player2> wkTeam = new ArrayList<>();
        ArrayList<Player2> batTeam = new ArrayList<>();
        ArrayList<Player2> bowlTeam = new ArrayList<>();
        ArrayList<Player2> arTeam = new ArrayList<>();
        ArrayList<Player2> centerTeam = new ArrayList<>();
        // For Football the same fields hold GK, DEF, ST and MID, so the list is ordered GK, DEF,
        // ST, MID; for Basketball it is PG, SG, SF, PF, then C.
        if (AppConstants.currentSport.equals("Cricket")){
            wkRole = "WK";
            batRole = "BAT";
            arRole = "AR";
            bowlRole = "BOWL";
        }else if (AppConstants.currentSport.equals("Football")){
            wkRole = "GK";
            batRole = "DEF";
            arRole = "ST";
            bowlRole = "MID";
        }else if(AppConstants.currentSport.equals("Basketball") ){
            wkRole = "PG";
            batRole = "SG";
            arRole = "SF";
            bowlRole = "PF";
            centerRole = "C";
        }

        // Group the selected players by role; the first player of each role is marked
        for (int i = 0; i < strings.size(); i++) {
            Player2 player = strings.get(i);
            // Unselected players are dropped, and so is a selected player whose role matches none
            // of the five codes; setRole rewrites the role to the exact code, whatever its case
            // was.
            if (player.isSelected()) {
                if(player.getRole().equalsIgnoreCase(arRole)) {
                    if (arTeam.size() == 0) {
                        player.setSelected(true);
                        player.setRole(arRole);
                    }
                    arTeam.add(player);
                } else if(player.getRole().equalsIgnoreCase(batRole)) {
                    if (batTeam.size() == 0) {
                        player.setSelected(true);
                        player.setRole(batRole);
                    }
                    batTeam.add(player);
                }
                else if(player.getRole().equalsIgnoreCase(bowlRole)){
                    if (bowlTeam.size() == 0) {
                        player.setRole(bowlRole);
                        player.setSelected(true);
                    }
                    bowlTeam.add(player);
                } else if(player.getRole().equalsIgnoreCase(wkRole)){
                    if (wkTeam.size() == 0) {
                        player.setRole(wkRole);
                        player.setSelected(true);
                    }
                    wkTeam.add(player);
                } else if(player.getRole().equalsIgnoreCase(centerRole)){
                    player.setSelected(true);
                    centerTeam.add(player);
                    player.setRole(centerRole);
                }

            }
        }
        // This order sets the list order on screen, for example every WK before every BAT in
        // cricket.
        players.addAll(wkTeam);
        players.addAll(batTeam);
        players.addAll(arTeam);
        players.addAll(bowlTeam);
        players.addAll(centerTeam);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CreateTeamNewAcitvity)getActivity()).captainScreenOpen = true;
        // Counts toward the selected match's start time and calls onStatusChanged with the status
        // text.
        loader = new Loader();
        imageTeam1 = view.findViewById(R.id.img_team1);
        imageTeam2 = view.findViewById(R.id.img_team2);
        teamName = (TextView) view.findViewById(R.id.teams_name);
        teamName2 = (TextView) view.findViewById(R.id.teams_name2);
        startDateView = (TextView) view.findViewById(R.id.view_list_tv_start_date_time);

        // Match data comes from MainActivity's static selectedMatch, not from the fragment
        // arguments.
        matchInfo = MainActivity.selectedMatch;
        teamName.setText(matchInfo.getTeam1Name());
        teamName2.setText(MainActivity.selectedMatch.getTeam2Name());
        Picasso.get().load(MainActivity.selectedMatch.getTeam1Logo()).placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(imageTeam1);
        Picasso.get().load(MainActivity.selectedMatch.getTeam2Logo()).placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(imageTeam2);
        loader.start(0, MainActivity.selectedMatch.getMatchTime(),this,"LeagueActivity");

        playerList = view.findViewById(R.id.fragment_recycle_list);
        viceCaptainName = view.findViewById(R.id.viceCaptain);
        captainName = view.findViewById(R.id.captainName);
        playerAdapter = new ItemRecyclerAdapter(players, getActivity(), R.layout.view_list_team_selection, this,1);
        playerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        playerList.setHasFixedSize(true);
        playerList.setAdapter(playerAdapter);

        saveButton = view.findViewById(R.id.fragement_captain_btn_save_team);
        saveButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTeam(view);
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * Gathers every selected player's id into comma-separated strings, one overall and one per
     * role, and finds the captain and vice-captain from their flags. It stops with a snackbar if
     * either is missing, otherwise it posts the form string.
     */
    private void saveTeam(View view) {
        String playerIds = "", wkids = "", batids = "", allrounderids = "", bowlids = "", centids = "";
        captainId = "";
        viceCaptainId = "";
        for (int i = 0; i < players.size(); i++) {
            Player2 player = players.get(i);
            if (player.isSelected()) {
                playerIds+=player.getId()+",";
                if(player.getRole().equalsIgnoreCase(wkRole)){
                    wkids+=player.getId()+",";
                }
                else if(player.getRole().equalsIgnoreCase(batRole)){
                    batids+=player.getId()+",";
                }
                else if(player.getRole().equalsIgnoreCase(arRole)){
                    allrounderids+=player.getId()+",";
                }
                else if(player.getRole().equalsIgnoreCase(bowlRole)){
                    bowlids+=player.getId()+",";
                }
                else if(player.getRole().equalsIgnoreCase(centerRole)){
                    centids+=player.getId()+",";
                }
                if (player.isCaptain()) {
                    captainId = player.getId();
                }
                if (player.isViceCaptain()) {
                    viceCaptainId = player.getId();
                }
            }
        }

        // The captain is checked first, so with neither chosen only the captain message is shown.
        if (TextUtils.isEmpty(captainId)) {
            AppUtils2.showSnackbar(view, getString(R.string.prompt_cap_error));
            return;
        } else if (TextUtils.isEmpty(viceCaptainId)) {
            AppUtils2.showSnackbar(view, getString(R.string.prompt_vice_cap_error));
            return;
        }
        String replaceWith = ",";
        // Removes the trailing comma: ids 10 and 11 build "10,11," and become "10,11". These
        // substrings need a non-empty string, so each of the WK, BAT, AR and BOWL groups must hold
        // at least one selected player; centids is sent unchanged.
        playerIds=playerIds.substring(0,playerIds.length()-replaceWith.length());
        wkids=wkids.substring(0,wkids.length()-replaceWith.length());
        bowlids=bowlids.substring(0,bowlids.length()-replaceWith.length());
        allrounderids=allrounderids.substring(0,allrounderids.length()-replaceWith.length());
        batids=batids.substring(0,batids.length()-replaceWith.length());
        // The team name comes from MyTeamActivity's static count: with 2 teams it sends "Team3".
        int count =MyTeamActivity.teamCount+1;
        String matchId = MainActivity.selectedMatchId;
        String userId = UserSession2.getInstance().getUserId();
        String teamName = "Team"+count;
        // The slab id is sent only for LIVE_FANTASY innings, and "0" for any other type.
        String content = "match_id=" + matchId + "&user_id=" + userId + "&team_name=" + teamName + "&player_id=" + playerIds + "&caption_id=" + captainId + "&vice_caption_id=" + viceCaptainId +
                "&wk=" + wkids +"&bat=" + batids +"&ar=" + allrounderids +"&bowl=" + bowlids +"&center=" + centids +"&credit=" + creditScore + "&isUpdate=" + isUpdate + "&team_id=" + teamId + "&innings_type=" + inningsType + "&slab_id=" + ("LIVE_FANTASY".equalsIgnoreCase(inningsType) ? slabId : "0");

        AppUtils2.logDebug(TAG, "::::Content " + content);
        // The server reply comes back to this fragment through onResponse.
        ApiRequest2 request = new ApiRequest2(getActivity(), "https://203.0.113.10/api/create_team.php",
                2, content, true, this);
        request.execute();
    }

    /**
     * Clears the flag that onViewCreated set on the host activity, so the activity knows this
     * screen has closed.
     */
    @Override
    public void onDetach() {
        ((CreateTeamNewAcitvity)getActivity()).captainScreenOpen = false;
        super.onDetach();
    }

    /**
     * Called by the adapter for each row. Click listeners capture position, so the captain and
     * vice-captain taps act on that index in players. The stamps, button states and header names
     * follow the player's current flags.
     */
    @Override
    public void bindItem(View view, List items, final int position, int index) {
        final Player2 player = (Player2) items.get(position);

        CircularImageView playerImage = view.findViewById(R.id.view_list_cimg_picture);
        playerImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayerDetail(player);
            }
        });
        // Photos skip Picasso's memory and network caches, so each bind fetches the image again;
        // if the load call throws, the default image is set as the background.
        try{
        Picasso.get().load(player.getPhoto()).placeholder(R.drawable.default_user).fit().networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.default_user).into(playerImage);}
        catch (Exception ex){playerImage.setBackgroundResource(R.drawable.default_user);}
        TextView name = view.findViewById(R.id.view_list_team_selecion_player_name);
        name.setText(player.getName());

        TextView txt_country = view.findViewById(R.id.countryName);
        TextView teamName = view.findViewById(R.id.view_list_team_selecion_team_name);
        TextView percentByUserCaptain = view.findViewById(R.id.percentByUserCaptain);
        TextView percentByUserViceCaptain = view.findViewById(R.id.percentByUserViceCaptain);

        TextView viewListTeamPoints = view.findViewById(R.id.view_list_team_points);



        txt_country.setText(player.getTeamShortName());
        percentByUserCaptain.setText(player.getSelectCapPercent()+" %");
        percentByUserViceCaptain.setText(player.getSelectVcPercent()+" %");
        teamName.setText("" + player.getRole());
        viewListTeamPoints.setText(""+player.getPoints());

        ImageView captainStamp = view.findViewById(R.id.view_list_team_selecion_stamp_captain);
        ImageView viceCaptainStamp = view.findViewById(R.id.view_list_team_selecion_stamp_vice_captain);

        Button captainButton = view.findViewById(R.id.view_list_team_selecion_btn_captain);
        captainButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current captain again does not rebuild the list; it only rewrites
                // the header name.
                if (!player.isCaptain()) {
                    setCaptain(position);
                }
                captainName.setText(player.getName());
            }
        });

int color;
        // Header text is also set during binding, so a rebuilt captain row shows the captain's
        // name again; selected buttons get white text and the others grey.
        if (player.isCaptain()) {
            captainStamp.setVisibility(View.VISIBLE);
            captainButton.setSelected(true);
            captainName.setText(player.getName());
            color= Color.parseColor("#FFFFFF");
        } else {
            captainStamp.setVisibility(View.GONE);
            captainButton.setSelected(false);
            color= Color.parseColor("#B2B8C5");
        }

        captainButton.setTextColor(color);


        Button viceCaptainButton = (Button) view.findViewById(R.id.view_list_team_selecion_btn_vice_captain);
        viceCaptainButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!player.isViceCaptain()) {
                    setViceCaptain(position);
                }
                viceCaptainName.setText(player.getName());
            }
        });
        if (player.isViceCaptain()) {
            viceCaptainStamp.setVisibility(View.VISIBLE);
            viceCaptainButton.setSelected(true);
            viceCaptainName.setText(player.getName());
            color= Color.parseColor("#FFFFFF");
        } else {
            viceCaptainStamp.setVisibility(View.GONE);
            viceCaptainButton.setSelected(false);
            color= Color.parseColor("#B2B8C5");
        }

        viceCaptainButton.setTextColor(color);
    }

    /**
     * Adds the detail fragment over the whole content area and puts it on the back stack, so Back
     * removes it and returns to this list.
     */
    private void openPlayerDetail(Player2 player) {
        PlayerInfoFragment infoFragment = PlayerInfoFragment.newInstance(player);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.add(android.R.id.content, infoFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Only one player may be captain, and a new captain loses any vice-captain flag. For example,
     * with the captain at row 2 and a tap on row 5, row 2 is cleared, row 5 becomes captain, and
     * only rows 2 and 5 are refreshed.
     */
    private void setCaptain(int index) {
        int oldIndex = -1;
        for (int i = 0; i < players.size(); i++) {
            Player2 player = players.get(i);
            if (player.isCaptain()) {
                player.setCaptain(false);
                oldIndex = i;
            }
            if (i == index) {
                player.setViceCaptain(false);
                player.setCaptain(true);
            }
        }

        if (oldIndex != -1) {
            playerAdapter.notifyItemChanged(oldIndex);
        }
        playerAdapter.notifyItemChanged(index);
    }

    /**
     * Mirror of setCaptain: the old vice-captain is cleared, the chosen player loses any captain
     * flag, and only the old and new rows are refreshed.
     */
    private void setViceCaptain(int index) {
        int oldIndex = -1;
        for (int i = 0; i < players.size(); i++) {
            Player2 player = players.get(i);
            if (player.isViceCaptain()) {
                player.setViceCaptain(false);
                oldIndex = i;
            }
            if (i == index) {
                player.setCaptain(false);
                player.setViceCaptain(true);
            }
        }

        if (oldIndex != -1) {
            playerAdapter.notifyItemChanged(oldIndex);
        }
        playerAdapter.notifyItemChanged(index);
    }

    /**
     * Reads status and msg; on status "200" it stores the server's team_id, counts a new team, and
     * tells the listener. The msg toast appears for any status, but a missing key throws
     * JSONException, which is only logged, so no toast is shown.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int method) {
        try {
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");

            if (status.equalsIgnoreCase("200")) {
                teamId = jsonObject.getInt("team_id");
            }
            if (status.equalsIgnoreCase("200")) {
                // Edits of an existing team do not change the count; any exception from the
                // LeagueActivity update is ignored, so the save still goes to the listener.
                try{if (isUpdate != 1) {
                    LeagueActivity.teamCount= LeagueActivity.teamCount+1;
                    LeagueActivity.updateCounts();
                }
                } catch (Exception e){}
                 teamCreated = true;
                // The host must have called setTeamSaveListener before the reply arrives.
                teamSaveListener.onTeamSaved(teamId, true);
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            AppUtils2.logDebug(">>>>>>>>", e.toString());
        }
    }

    public void setTeamSaveListener(TeamSaveListener listener) {
        teamSaveListener = listener;
    }

    /**
     * Receives the server team id after a successful save; the fragment always sends true as
     * isSaved.
     */
    public interface TeamSaveListener {
        public void onTeamSaved(int teamId, boolean isSaved);
    }
}
