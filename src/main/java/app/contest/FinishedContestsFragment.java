/*
 * Lists the signed-in user's finished contests for one sport. onViewCreated attaches a
 * RecyclerView adapter to the matches list and calls loadContests. That method sends a request
 * whose reply comes back to onResponse under identifier 1. onResponse refills the same list in
 * place and asks the adapter to refresh; the adapter then calls bindItem for each row, which reads
 * matches by position and fills the row views. Tapping a row passes the match to
 * ContestViewActivity through a static field and intent extras.
 */
package app.contest;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppConstants;
import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.ContestViewActivity;
import com.zalrelin.play11.activity.MainActivity;

import model.Match;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinishedContestsFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    /**
     * Scratch slot reused for each logo while a row binds; it carries nothing from one row to the
     * next.
     */
    private URI imageUri;

    private RecyclerView recyclerView;
    ItemRecyclerAdapter adapter;
    /**
     * The adapter is built on this same instance, so the list must be changed in place rather than
     * replaced for new data to show.
     */
    ArrayList<Match> matches=new ArrayList<Match>();
    private String sportsType;
    LinearLayout noMatchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the sport after the system recreates the fragment through the no-argument
        // constructor, which leaves the field unset.
        if (getArguments() != null)
            sportsType = getArguments().getString("sportsType");

    }

    /**
     * Used when the system recreates the fragment; the sport then comes only from the arguments
     * read in onCreate.
     */
    public FinishedContestsFragment() {
    }

    public FinishedContestsFragment(String sportsType) {
        this.sportsType = sportsType;
        Bundle args = new Bundle(); // kept when the system recreates the fragment
        args.putString("sportsType", sportsType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noMatchLayout=view.findViewById(R.id.result_no_match);
        SwipeRefreshLayout swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.live_swipe_refersh_layout);
        // Pull-to-refresh is switched off, so the list loads once each time the view is created.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.cust_list_query);
        // This fragment is passed as the binder, so every row is filled by bindItem here rather
        // than by the adapter.
        adapter=new ItemRecyclerAdapter(matches,getActivity(),R.layout.view_list_match_joined, this,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the refresh triggered by the reply has a list to
        // update.
        loadContests();
    }


    public void loadContests()
    {
        String leaderUrl = "https://203.0.113.10/api/get_my_contest.php";
        // The query is key=value pairs joined by &; it differs from the live list only in type,
        // which is FINISH here.
        String urlParms = "sports_type="+ AppConstants.getSportsType(sportsType) + "&user_id="+UserSession2.getInstance().getUserId() + "&type=FINISH";
        // The 1 is the request identifier that comes back as request_identifier, which is why
        // onResponse acts only on case 1; this fragment receives the reply.
        new ApiRequest2(getActivity(), leaderUrl, 1, urlParms, true,this).execute();
    }

    @Override
    public void onResponse(JSONObject response, int request_identifier) {
        // A null reply leaves the current rows and views unchanged.
        if(response!=null){
            switch (request_identifier){
                case(1):
                    try {
                        // Cleared first so that a repeated reply replaces the rows instead of
                        // appending duplicates.
                        matches.clear();
                        // A missing my_contest array, or a missing key in any entry, throws
                        // JSONException into the outer catch; the list then keeps the rows read so
                        // far and the adapter is not refreshed.
                        JSONArray matchArray = response.getJSONArray("my_contest");
                        for (int i = 0; i < matchArray.length(); i++) {
                            JSONObject m = matchArray.getJSONObject(i);
                            String matchId = m.getString("match_id");
                            String title1 = m.getString("team1");
                            String shortName1 = m.getString("team1_short_name");
                            String team1 = m.getString("team1_logo");

                            String title2 = m.getString("team2");
                            String shortName2 = m.getString("team2_short_name");
                            String team2 = m.getString("team2_logo");

                            String series = m.getString("series");
                            String status = m.getString("status");
                            String startDate = m.getString("start_dt");
                            String teamJoined = m.getString("team_count");
                            String score1=m.getString("team1_score");
                            String score2=m.getString("team2_score");

                            String endDate = m.getString("end_dt");
                            String matchType = m.getString("match_type");
                            try {
                                Match newMatch = new Match(matchId, title1, shortName1, title2, shortName2, team1, team2, series, "", startDate, endDate,"");
                                // Stores the entry's index within the reply; for example, the
                                // third entry gets 2.
                                newMatch.setPosition(i);
                                newMatch.setMatchType(matchType);
                                newMatch.setTeam2Score(score2);
                                newMatch.setTeam1Score(score1);
                                newMatch.setTeamCount(teamJoined);
                                newMatch.setStatus(status);
                                // joined_count arrives as text such as "12" and is stored as the
                                // int 12; bindItem turns it back into text.
                                newMatch.setJoinedCount(Integer.parseInt(m.getString("joined_count")));
                                matches.add(newMatch);
                            } catch (JSONException e) {
                                e.toString();
                                return;
                            }
                        }
                        // Only reveals the empty-state layout. An empty array still reaches the
                        // refresh below, so earlier rows disappear.
                        if(matches.size()<1)
                            noMatchLayout.setVisibility(View.VISIBLE);
                        adapter.refresh();
                    }
                    catch (JSONException e)
                    {
                        e.toString();
                    }
                    break;
            }
        }
    }


    @Override
    public void bindItem(View v, List items, int pos, int code) {

        Match curr = matches.get(pos);
        TextView listSeriesName = v.findViewById(R.id.view_list_tv_series_name);
        ImageView listImgTeam1 = (ImageView) v.findViewById(R.id.view_list_img_team1);
        TextView listTvTeam1Name = (TextView) v.findViewById(R.id.view_list_tv_team1name);
        ImageView listImgTeam2 = (ImageView) v.findViewById(R.id.view_list_img_team2);
        TextView listTvTeam2Name = (TextView) v.findViewById(R.id.view_list_tv_team2name);

        TextView someButton = (TextView) v.findViewById(R.id.lineOut);

        TextView score1= (TextView) v.findViewById(R.id.score1);
        score1.setText(curr.getTeam1Score());
        TextView score2= (TextView) v.findViewById(R.id.score2);
        score2.setText(curr.getTeam2Score());

        // Set on every bind, because a recycled row view keeps whatever state an earlier bind left
        // on it.
        score1.setVisibility(View.VISIBLE);
        score2.setVisibility(View.VISIBLE);
        TextView teamcount= (TextView) v.findViewById(R.id.teamCount);
        teamcount.setText(curr.getTeamCount());
        someButton.setVisibility(View.GONE);

        TextView listTvdate = (TextView) v.findViewById(R.id.view_list_tv_start_date_time);
        // Removes any compound icons from the date view so that only the status text shows.
        listTvdate.setCompoundDrawables(null,null,null,null);
        TextView mType= (TextView) v.findViewById(R.id.match_type);
        mType.setText(curr.getMatchType());

        imageUri = null; // a logo that is no URL shows the placeholder
        try {
            // A string without a scheme, such as "logo.png", throws MalformedURLException and
            // leaves imageUri null; toURI rejects characters such as spaces with
            // URISyntaxException.
            imageUri = new URL(curr.getTeam1Logo()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // fit scales the image to the ImageView's bounds, and the same placeholder serves as the
        // error image when a valid URL fails to load.
        Picasso.get().load(imageUri == null ? null : imageUri.toString()).placeholder(com.zalrelin.play11.R.drawable.place_holder_icon).fit().error(com.zalrelin.play11.R.drawable.place_holder_icon).into(listImgTeam1);

        // Reset so that a team1 URI is not reused when the team2 logo fails to parse.
        imageUri = null;
        try {
            imageUri = new URL(curr.getTeam2Logo()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Picasso.get().load(imageUri == null ? null : imageUri.toString()).placeholder(com.zalrelin.play11.R.drawable.place_holder_icon).fit().error(com.zalrelin.play11.R.drawable.place_holder_icon).into(listImgTeam2);

        listSeriesName.setText(curr.getSeries());
        listTvTeam1Name.setText(curr.getTeam1Name());
        listTvTeam2Name.setText(curr.getTeam2Name());
        // The match ignores case, so "FINISH" or "Finish" shows "Completed" in white; any other
        // status is shown as received, in red.
        if (curr.getStatus().equalsIgnoreCase("finish")) {
            listTvdate.setText("Completed");
            listTvdate.setTextColor(ColorStateList.valueOf(Color.WHITE));
        } else {
            listTvdate.setText(curr.getStatus());
            listTvdate.setTextColor(ColorStateList.valueOf(Color.RED));
        }

        TextView team_paid = (TextView) v.findViewById(R.id.view_list_tv_contest_joined);
        // The ""+ turns the int into text; passing the int on its own would be read as a string
        // resource id.
        team_paid.setText(""+curr.getJoinedCount());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishes the tapped match through a static field before the next screen starts;
                // curr is captured for each row, so each row opens its own match.
                MainActivity.selectedMatch = curr;
                Intent intent = new Intent(getActivity(),ContestViewActivity.class);
                // The from extra tags which list opened the screen, and match_id carries the
                // tapped match's id.
                intent.putExtra("from","ResultFragment");
                intent.putExtra("match_id", curr.getMatchId());
                startActivity(intent);
                // Called after startActivity so that the slide animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


    }

}
