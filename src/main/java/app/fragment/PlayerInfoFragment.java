/*
 * Shows one player's profile and a list of that player's per-match statistics. newInstance packs
 * the player into the arguments, onCreate unpacks it, and onViewCreated fills the header views
 * from it, builds the adapter over the shared stats list and only then sends the stats request.
 * The reply arrives in onResponse, which refills stats in place and tells the adapter to redraw,
 * and bindItem reads each row straight from stats. When the fragment detaches, the activity title
 * is replaced with a fixed one.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppUtils2;

import com.squareup.picasso.Picasso;

import model.Player2;

import com.zalrelin.play11.R;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoFragment extends Fragment implements ApiRequest2.ResponseListener, ItemRecyclerAdapter.RecyclerItemBinder {
    private TextView playerNameView, pointsView, creditsView,
            teamNameView, birthdayView, battingStyleView;
    private ImageView photoView;
    private Player2 player;
    private RecyclerView statsList;
    private ItemRecyclerAdapter statsAdapter;
    /**
     * Handed to the adapter once in onViewCreated and afterwards only cleared and refilled in
     * place, never replaced, so the adapter and bindItem keep working on the same list object.
     */
    private ArrayList<Player2> stats = new ArrayList<>();

    private void loadPlayerStats(String playerId) {
        String params = "player_id=" + playerId;
        // This fragment is passed as the listener, so the reply comes back through onResponse
        // below.
        new ApiRequest2(getActivity(), "https://203.0.113.10/api/getPlayerStats.php", 0, params, true, PlayerInfoFragment.this).execute();
    }

    public static PlayerInfoFragment newInstance(Player2 player) {
        PlayerInfoFragment fragment = new PlayerInfoFragment();
        Bundle args = new Bundle();
        // Player2 has to be Serializable for this call; onCreate reads it back under the same
        // "player" key.
        args.putSerializable("player", player);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResponse(JSONObject response, int r) {
        // A null response skips parsing but still reaches notifyDataSetChanged, so the list keeps
        // whatever stats already held.
        if (response != null) {
            // A missing key or a non-numeric value aborts the loop; rows added before the failing
            // entry stay in stats and are still shown.
            try {
                JSONArray arr = response.getJSONArray("stats");
                // Cleared only after "stats" was found as an array, so a reply without that key
                // leaves the earlier rows untouched.
                stats.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    String playerId = obj.getString("player_id");
                    String points = obj.getString("points");
                    String seriesName = obj.getString("team_name");
                    String date = obj.getString("start_dt");
                    String selectedby = obj.getString("selection_percent");
                    Double credit =  obj.getDouble("credit");
                    Double selection_percent_cap = obj.getDouble("selection_percent_cap");
                    Double selection_percent_vc_cap = obj.getDouble("selection_percent_vc_cap");
                    // points and selection_percent are parsed from strings here, so a non-numeric
                    // value throws NumberFormatException, which the shared catch handles like a
                    // JSON error; for example points "42.5" becomes 42.5.
                    Player2 player = new Player2(playerId,Double.parseDouble(points),seriesName,date,Double.valueOf(selectedby));
                    player.setSelectCapPercent(selection_percent_cap);
                    player.setCredit(credit);
                    player.setSelectVcPercent(selection_percent_vc_cap);
                    stats.add(player);

                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs on every reply, including null or partly parsed ones, so the list always redraws
        // from the current contents of stats.
        statsAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_info, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Overwrites the player name that onViewCreated put in the title with a fixed title.
        getActivity().setTitle("Create Team");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // player comes only from the arguments set by newInstance, so the fragment must be created
        // that way before its view is built.
        getActivity().setTitle(player.getName());
        playerNameView = (TextView) view.findViewById(R.id.playerName);
        playerNameView.setText(player.getName());

        photoView = (ImageView) view.findViewById(R.id.frag_img_photo);
        // A missing photo, or one stored as the text "null", is replaced before parsing; any value
        // that new URL or toURI rejects lands in the catch, which sets the default picture as the
        // background.
        if (player.getPhoto() == null || player.getPhoto().equalsIgnoreCase("null")) {
            player.setPhoto("");
        }
        try {
            photoUri = new URL(player.getPhoto()).toURI();
            // Picasso shows the default picture while loading and again if the download fails, and
            // noFade skips the fade-in animation.
            Picasso.get()
                    .load(photoUri.toString())
                    .placeholder(R.drawable.default_user)
                    .noFade()
                    .error(R.drawable.default_user)
                    .into(photoView);
        } catch (Exception e) {

            photoView.setBackgroundResource(R.drawable.default_user);

        }

        pointsView = (TextView) view.findViewById(R.id.frag_tv_ttl_points);
        pointsView.setText(String.valueOf(player.getPoints()));

        creditsView = (TextView) view.findViewById(R.id.frag_tv_cradits);
        creditsView.setText(player.getCredit() + "");

        battingStyleView = (TextView) view.findViewById(R.id.battingStyle);

        teamNameView = (TextView) view.findViewById(R.id.frag_tv_team_name);
        teamNameView.setText(player.getTeamShortName());
        battingStyleView.setText(player.getBattingStyle());
        birthdayView = (TextView) view.findViewById(R.id.frag_tv_birthday);
        birthdayView.setText(AppUtils2.nullToEmpty(player.getBirthday()));

        statsList = (RecyclerView) view.findViewById(R.id.frag_list_stats);

        statsAdapter = new ItemRecyclerAdapter(stats, getActivity(), R.layout.view_list_player_stats,
                PlayerInfoFragment.this, 1);
        statsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView's own size does not depend on how many rows it holds, so content
        // changes need no re-measure of the list itself.
        statsList.setHasFixedSize(true);
        statsList.setAdapter(statsAdapter);
        // Sent last, after the adapter exists, because onResponse calls notifyDataSetChanged on
        // statsAdapter.
        loadPlayerStats(player.getId());

    }

    @Override
    public void bindItem(View view, List list, int position, int num) {
        // Reads from stats rather than the list argument; both refer to the same list the adapter
        // was built on.
        Player2 matchItem = stats.get(position);

        TextView name = (TextView) view.findViewById(R.id.view_list_tv_series_name);
        name.setText(matchItem.getSeriesName());

        TextView points = (TextView) view.findViewById(R.id.view_list_tv_points);
        points.setText(String.valueOf(matchItem.getPoints()));

        TextView selectedBy = (TextView) view.findViewById(R.id.view_list_tv_selected_by);
        selectedBy.setText(String.valueOf(matchItem.getSelectPercent()));

        TextView percentByUserCaptain = (TextView) view.findViewById(R.id.percentByUserCaptain);
        // The captain and vice-captain shares get a percent sign, for example 12.5 shows as 12.5%,
        // while the selected-by column above is shown without one.
        percentByUserCaptain.setText(String.valueOf(matchItem.getSelectCapPercent()) + "%");
        TextView percentByUserViceCaptain = (TextView) view.findViewById(R.id.percentByUserViceCaptain);
        percentByUserViceCaptain.setText(String.valueOf(matchItem.getSelectVcPercent()) + "%");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the player packed by newInstance; without arguments player stays null.
            player = (Player2) getArguments().getSerializable("player");
        }
    }

    /**
     * Set only in onViewCreated while loading the photo; nothing else reads it.
     */
    private URI photoUri;

}
