/*
 * Lists the matches of one sport type whose joined contests are still upcoming, and reloads them
 * each time the view is created. onViewCreated builds the adapter over the shared matches list and
 * posts a request with the sport, the user id and type UPCOMING. onResponse rebuilds that list
 * from the my_contest array and refreshes the adapter. bindItem then fills each row from the same
 * list and opens the contest screen on tap. The sport type survives recreation through the
 * arguments bundle, which onCreate reads back.
 */
package app.contest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.ContestViewActivity;
import com.zalrelin.play11.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppConstants;
import model.Match;
import model.UserSession2;

/** "Upcoming" tab of my contests: the matches not yet started that the user joined contests of. */
public class UpcomingContestsFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {

    /**
     * The adapter is built over this same list, so onResponse changes it in place and then only
     * needs adapter.refresh().
     */
    private final ArrayList<Match> matches = new ArrayList<>();
    private String sportsType;
    private ItemRecyclerAdapter adapter;
    private LinearLayout noMatchLayout;

    /**
     * The system uses this constructor on recreation, and onCreate then restores sportsType from
     * the arguments.
     */
    public UpcomingContestsFragment() {
    }

    public UpcomingContestsFragment(String sportsType) {
        this.sportsType = sportsType;
        Bundle args = new Bundle(); // kept when the system recreates the fragment
        args.putString("sportsType", sportsType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the field, so both constructors end with the same value
        // here; with no arguments the field keeps whatever it had, null for the empty constructor.
        if (getArguments() != null)
            sportsType = getArguments().getString("sportsType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is switched off, so the list reloads only when this view is created
        // again.
        view.findViewById(R.id.live_swipe_refersh_layout).setEnabled(false);
        noMatchLayout = view.findViewById(R.id.result_no_match);
        RecyclerView recyclerView = view.findViewById(R.id.cust_list_query);
        adapter = new ItemRecyclerAdapter(matches, getActivity(), R.layout.view_list_match_joined, this, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        String params = "sports_type=" + AppConstants.getSportsType(sportsType) + "&user_id=" + UserSession2.getInstance().getUserId() + "&type=UPCOMING";
        // Request code 1 is not checked in onResponse. With showProgress true, a loading dialog
        // covers the screen until the answer arrives.
        new ApiRequest2(getActivity(), "https://203.0.113.10/api/get_my_contest.php", 1, params, true, this).execute();
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // A failed request gives null, and returning here leaves the previous list and the
        // empty-state visibility as they were.
        if (response == null) {
            return;
        }
        // The list is cleared before parsing, so a repeated response replaces the rows instead of
        // appending to them.
        matches.clear();
        try {
            JSONArray matchArray = response.getJSONArray("my_contest");
            // A missing key throws JSONException, which stops this loop and keeps the matches
            // parsed before the failing entry.
            for (int i = 0; i < matchArray.length(); i++) {
                JSONObject m = matchArray.getJSONObject(i);
                Match match = new Match(m.getString("match_id"), m.getString("team1"), m.getString("team1_short_name"),
                        m.getString("team2"), m.getString("team2_short_name"), m.getString("team1_logo"),
                        m.getString("team2_logo"), m.getString("series"), "", m.getString("start_dt"), m.getString("end_dt"), "");
                match.setMatchType(m.getString("match_type"));
                match.setTeamCount(m.getString("team_count"));
                // joined_count must be an integer string; a NumberFormatException is not caught by
                // the JSONException handler below.
                match.setJoinedCount(Integer.parseInt(m.getString("joined_count")));
                matches.add(match);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after parsing whatever the outcome, so an empty array or a failure on the
        // first entry shows the no-match layout.
        noMatchLayout.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refresh();
    }

    @Override
    public void bindItem(View v, List items, int pos, int code) {
        // Rows are read from the fragment's own list by position rather than from items, which is
        // the same list the adapter was given.
        final Match match = matches.get(pos);
        ((TextView) v.findViewById(R.id.view_list_tv_series_name)).setText(match.getSeries());
        ((TextView) v.findViewById(R.id.view_list_tv_team1name)).setText(match.getTeam1Name());
        ((TextView) v.findViewById(R.id.view_list_tv_team2name)).setText(match.getTeam2Name());
        ((TextView) v.findViewById(R.id.view_list_tv_start_date_time)).setText(match.getMatchTime());
        ((TextView) v.findViewById(R.id.match_type)).setText(match.getMatchType());
        ((TextView) v.findViewById(R.id.teamCount)).setText(match.getTeamCount());
        ((TextView) v.findViewById(R.id.view_list_tv_contest_joined)).setText("" + match.getJoinedCount());
        // This is hidden on every bind, so no recycled row shows it.
        v.findViewById(R.id.lineOut).setVisibility(View.GONE);
        // The same icon is shown while the logo loads and if loading fails.
        Picasso.get().load(match.getTeam1Logo()).placeholder(R.drawable.place_holder_icon).error(R.drawable.place_holder_icon).into((ImageView) v.findViewById(R.id.view_list_img_team1));
        Picasso.get().load(match.getTeam2Logo()).placeholder(R.drawable.place_holder_icon).error(R.drawable.place_holder_icon).into((ImageView) v.findViewById(R.id.view_list_img_team2));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match travels through this static field rather than the intent, so it must
                // be set before startActivity; only its id goes as an extra.
                MainActivity.selectedMatch = match;
                Intent intent = new Intent(getActivity(), ContestViewActivity.class);
                intent.putExtra("from", "Upcoming");
                intent.putExtra("match_id", match.getMatchId());
                startActivity(intent);
                // This is called right after startActivity, so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}
