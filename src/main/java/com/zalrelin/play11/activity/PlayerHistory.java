/*
 * Shows the point breakdown for one player in one match. onCreate reads player_name, selected_by,
 * player_id and match_id from the intent (NewPlayerPoints sends them), sets up the list, and calls
 * loadPlayerHistory. onResponse sets the total and fills pointEvents from "player_points", and
 * bindItem fills one row per event. When an extra is missing, playerId or matchId stays "" and the
 * request is still sent with that empty value.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;

import com.zalrelin.play11.R;

import model.PlayerPointEvent;
import model.UserSession2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerHistory extends BaseActivity2  implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    RecyclerView pointsList;

    ItemRecyclerAdapter playerHistoryAdapter;


    /**
     * The adapter holds this list by reference; it is cleared at the start of every response.
     */
    private ArrayList<PlayerPointEvent> pointEvents = new ArrayList<>();

    TextView selectedByText;
    TextView totalPointsText;
    /**
     * Empty until onCreate reads the intent, so loadPlayerHistory must run after those reads.
     */
    private String playerId = "" ;
    private String matchId = "";

    private String placeholderText = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_history;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView backIcon = (ImageView) findViewById(R.id.img);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        ImageView topPlayerIcon=(ImageView) findViewById(R.id.top_players);
        selectedByText = (TextView) findViewById(R.id.selected_by);
        totalPointsText = (TextView) findViewById(R.id.points);
        TextView creditsText  =(TextView) findViewById(R.id.credits);

        TextView playerNameText=(TextView) findViewById(R.id.player_name);
        pointsList =(RecyclerView)findViewById(R.id.recycler_view);
        if(getIntent().hasExtra("player_name")) {
            playerNameText.setText(getIntent().getStringExtra("player_name"));
        }
        if(getIntent().hasExtra("selected_by")) {
            // For example, "45.5" is shown as "45.5%".
            selectedByText.setText(getIntent().getStringExtra("selected_by") + "%" );
        }
        if(getIntent().hasExtra("player_id")) {
            playerId = getIntent().getStringExtra("player_id");
        }
        if(getIntent().hasExtra("match_id")) {
            matchId = getIntent().getStringExtra("match_id");
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        pointsList.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pointsList.getContext(),
                llm.getOrientation());
        pointsList.addItemDecoration(dividerItemDecoration);
        // Resource id 1 is passed here; bindItem ignores it.
        playerHistoryAdapter = new ItemRecyclerAdapter(pointEvents, this,
                R.layout.list_dialog_player_info, this, 1 );
        pointsList.setAdapter(playerHistoryAdapter);

        loadPlayerHistory();
    }

    private void loadPlayerHistory() {

        // Form body with four fields, such as match_id=7&user_id=42&player_id=101&sports_type=
        // followed by the value AppConstants gives for "Cricket", so the sport is always cricket.
        String params = "match_id" + "=" + matchId +"&"+ "user_id" + "=" + UserSession2.getInstance().getUserId() + "&" + "player_id" + "=" + playerId +"&"+ "sports_type" + "=" + AppConstants.getSportsType("Cricket");
        // Request code 1 comes back as requestCode, and onResponse parses only when it is 1.
        new ApiRequest2(PlayerHistory.this, "https://203.0.113.10/api/get_player_fantasy_points", 1,  params, true, PlayerHistory.this).execute();

    }


    @Override
    public void bindItem(View view, final List list, int position, int resourceId) {

        final PlayerPointEvent pointEvent = (PlayerPointEvent) list.get(position);
        TextView event = (TextView) view.findViewById(R.id.event);
        TextView actual= (TextView) view.findViewById(R.id.actual);
        TextView points = (TextView) view.findViewById(R.id.points);
        event.setText(pointEvent.getKey());

        actual.setText(pointEvent.getActualPoints());
        points.setText(pointEvent.getFantasyPoints());



    }

    @Override
    public void onResponse(JSONObject obj, int requestCode) {
        try {
            // Cleared before the request-code check, so a response with any other code leaves the
            // list empty.
            pointEvents.clear();

            if(requestCode == 1) {
                // No status field is checked. A missing "total_points" throws before any row is
                // added; the catch only logs, and the adapter is not notified.
                String totalPoints = obj.getString("total_points");
                totalPointsText.setText(totalPoints);
                JSONArray jsonArray = obj.getJSONArray("player_points");
                for(int i = 0; i < jsonArray.length(); i++){

                    JSONObject data = jsonArray.getJSONObject(i);
                    String event = data.getString("key");
                    String points = data.getString("fantasy_points");
                    // Read from "actual_points" and shown in the row's actual column, next to the
                    // fantasy points.
                    String actualBonus = data.getString("actual_points");

                    PlayerPointEvent playerPointEvent = new PlayerPointEvent();
                    playerPointEvent.setKey(event);
                    playerPointEvent.setFantasyPoints(points);
                    playerPointEvent.setActualPoints(actualBonus);

                    pointEvents.add(playerPointEvent);
                }

            }

            // Runs whether or not the code was 1, so a cleared list is also shown as empty.
            playerHistoryAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppUtils2.logDebug(">>>>>>>>>>>>>>",e.toString());
        }
    }


}
