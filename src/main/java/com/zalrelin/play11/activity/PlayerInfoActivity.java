/*
 * Shows one player's profile and a list of that player's stat rows. onCreate reads the Player2
 * from the intent extra "player" and fills the header views from it. It then builds an
 * ItemRecyclerAdapter over statsItems, and only after that calls loadStats, so the adapter exists
 * before any reply reaches onResponse. onResponse appends parsed Player2 rows to statsItems and
 * refreshes the adapter. bindItem draws each row from that same list, and a tap on the row header
 * or its arrow opens or closes the row's detail section.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import com.squareup.picasso.Picasso;

import model.Player2;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import com.zalrelin.play11.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoActivity extends AppCompatActivity implements ApiRequest2.ResponseListener, ItemRecyclerAdapter.RecyclerItemBinder {
    Boolean anInt = true;
    private ImageView photoView;
    private TextView nameView, roleView, creditsView, teamNameView, birthdayView, totalPointsView, announcementView;
    private RelativeLayout backLayout;
    private RecyclerView statsList;
    private ItemRecyclerAdapter statsAdapter;
    private Player2 player;
    private ArrayList<Player2> statsItems = new ArrayList<>();

    /**
     * Posts the form body player_id=<id> as request 0, with this activity as the listener, so the
     * parsed reply arrives in onResponse. For id 42 the body is player_id=42.
     */
    private void loadStats(String playerId) {
        String postParams = "player_id=" + playerId;
        new ApiRequest2(this, "https://203.0.113.10/api/getPlayerStats.php",
                0, postParams, true,
                this).execute();
    }

    /**
     * Each element of the "stats" array becomes a Player2. points and selection_percent arrive as
     * strings and are parsed to Double, while credit and both cap percentages are read as numbers.
     * Rows are appended and never cleared, so a second reply adds to the rows already shown.
     */
    @Override
    public void onResponse(JSONObject response, int requestId) {
        if (response != null) {
            try {
                JSONArray arr = response.getJSONArray("stats");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject itemObj = arr.getJSONObject(i);
                    String playerId = itemObj.getString("player_id");
                    String points = itemObj.getString("points");
                    String teamName = itemObj.getString("team_name");
                    String startDt = itemObj.getString("start_dt");
                    String photo = itemObj.getString("photo");
                    String selectionPercent = itemObj.getString("selection_percent");
                    Double credit = itemObj.getDouble("credit");
                    Double selectionPercentCap = itemObj.getDouble("selection_percent_cap");
                    Double selectionPercentVcCap = itemObj.getDouble("selection_percent_vc_cap");
                    Player2 item = new Player2(playerId, Double.parseDouble(points), teamName, startDt, Double.valueOf(selectionPercent));
                    item.setSelectCapPercent(selectionPercentCap);
                    item.setCredit(credit);
                    item.setPhoto(photo);
                    item.setSelectVcPercent(selectionPercentVcCap);
                    statsItems.add(item);
                }
            } catch (JSONException | NumberFormatException e) {
                // A missing key or an unparsable number stops the loop at that element, and any
                // rows added before it stay in statsItems.
                e.printStackTrace();
            }
        }
        // Runs even when response is null or parsing failed, so the list is redrawn with whatever
        // rows were collected.
        statsAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the row from statsItems rather than from the list argument; the adapter is built over
     * statsItems in onCreate.
     */
    @Override
    public void bindItem(View view, List items, int position, int resId) {
        Player2 stat = statsItems.get(position);
        TextView teamName = view.findViewById(R.id.team_name);
        teamName.setText(stat.getSeriesName());
        TextView startDate = view.findViewById(R.id.start_dt);
        startDate.setText(stat.getStartDate());
        TextView points = view.findViewById(R.id.points);
        points.setText(String.valueOf(stat.getPoints()));
        TextView credit = view.findViewById(R.id.credit);
        credit.setText(String.valueOf(stat.getCredit()));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.headlayout);
        TextView selectionPercent = view.findViewById(R.id.selection_percent);
        selectionPercent.setText(String.valueOf(stat.getSelectPercent()));
        LinearLayout botLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
        // The detail section is hidden on every bind. The two listeners below show or hide it and
        // swap the arrow icon as they flip stat.expanded.
        botLayout.setVisibility(View.GONE);
        TextView upImage = (TextView) view.findViewById(R.id.upImage);
        linearLayout.setOnClickListener(v -> {
            if (stat.expanded) {
                stat.expanded = false;
                botLayout.setVisibility(View.GONE);
                upImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_expand_more_24, 0);
            } else {
                stat.expanded = true;
                botLayout.setVisibility(View.VISIBLE);
                upImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_expand_less_24, 0);

            }
        });
        // Same toggle as the header, so tapping either the header or the arrow opens and closes
        // the section.
        upImage.setOnClickListener(v -> {
            if (stat.expanded) {
                stat.expanded = false;
                botLayout.setVisibility(View.GONE);
                upImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_expand_more_24, 0);
            } else {
                stat.expanded = true;
                botLayout.setVisibility(View.VISIBLE);
                upImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_expand_less_24, 0);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_info);
        // The "player" extra must hold a serialized Player2. The lines below use it at once, so
        // starting this screen without that extra fails here.
        player = (Player2) getIntent().getSerializableExtra("player");
        // photo
        photoView = this.findViewById(R.id.frag_img_photo);
        // player name
        nameView = this.findViewById(R.id.player_name);
        // player role
        roleView = this.findViewById(R.id.role);
        roleView.setText(player.getRole());
        nameView.setText(player.getName());
        try {
            // A null photo, or the literal text "null" from the server, is turned into an empty
            // path.
            if (player.getPhoto() == null || player.getPhoto().equalsIgnoreCase("null")) {
                player.setPhoto("");
            }
            try {
                // Picasso rejects an empty path by throwing, and the inner catch then sets
                // default_user as the background. Any other path loads with default_user as both
                // placeholder and error image.
                Picasso.get().load(player.getPhoto())
                        .error(R.drawable.default_user)
                        .fit()
                        .placeholder(R.drawable.default_user)
                        .into(photoView);
            } catch (Exception e) {
                photoView.setBackgroundResource(R.drawable.default_user);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        backLayout = this.findViewById(R.id.img_back);
        announcementView = findViewById(R.id.textAccouncemt);
        // The announcement banner shows only when getIsPlaying() is exactly 1.
        announcementView.setVisibility(player.getIsPlaying() == 1 ? View.VISIBLE : View.GONE);
        // points
        totalPointsView = this.findViewById(R.id.frag_tv_ttl_points);
        totalPointsView.setText(String.valueOf(player.getPoints()));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        creditsView = this.findViewById(R.id.frag_tv_cradits);
        creditsView.setText(player.getCredit() + "");

        teamNameView = this.findViewById(R.id.frag_tv_team_name);
        teamNameView.setText(player.getTeamShortName() + "");

        birthdayView = this.findViewById(R.id.frag_tv_birthday);
        String birthday = AppUtils2.nullToEmpty(player.getBirthday());
        birthdayView.setText(birthday);

        statsList = (RecyclerView) this.findViewById(R.id.frag_list_stats);
        // Uses item type 1 and the player_info_layout row; bindItem ignores the type argument.
        statsAdapter = new ItemRecyclerAdapter(statsItems, this, R.layout.player_info_layout, this, 1);        statsList.setLayoutManager(new LinearLayoutManager(this));
        statsList.setHasFixedSize(true);
        statsList.setAdapter(statsAdapter);

        String playerId = player.getId();
        // Called last, after the adapter is attached, because onResponse calls
        // notifyDataSetChanged on statsAdapter.
        loadStats(playerId);
    }

}
