/*
 * Shows per-player points for the match held in MainActivity.selectedMatch, with two headers that
 * re-sort the list. onCreate fills the team names and logos from that shared match and starts a
 * Loader on the match time; the Loader reports status strings to onStatusChanged. onCreate also
 * wires the two sort headers. onResponse turns a status "200" reply into PlayerPointsModel rows,
 * sorts them with SelectedByComparator2 and installs a new adapter that calls back into bindItem.
 * Each ascending flag records which way its header sorts next, and a header tap only reorders
 * players in place and refreshes the adapter.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import com.squareup.picasso.Picasso;

import model.PlayerPointsModel;

import app.util.ApiRequest2;
import app.util.Loader;
import app.util.PointsComparator;
import app.util.SelectedByComparator2;

import com.zalrelin.play11.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerPoints extends AppCompatActivity implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener, Loader.LoaderCallback {
    private RecyclerView pointsList;
    LinearLayout emptyLayout;
    ItemRecyclerAdapter adapter;
    TextView selectedByHeading, pointsHeading;
    private List<PlayerPointsModel> players = new ArrayList<>();
    private List<HashMap> entries = new ArrayList<>();
    TextView startDateView;
    /**
     * true means the next tap on the points header sorts with PointsComparator as given; false
     * means it sorts with the reversed comparator. Starts true.
     */
    private boolean pointsAscending = true;
    /**
     * Same rule for the selected-by header. onResponse sets it to false after its initial sort, so
     * the first tap after a load applies the reversed order.
     */
    private boolean selectedByAscending = true;

    /**
     * status is compared as text, case-insensitively. A null response or a missing key throws into
     * the catch, which empties players.
     */
    @Override
    public void onResponse(JSONObject response, int requestCode) {
        try {
            if (response.getString("status").equalsIgnoreCase("200")) {
                JSONArray jsonArray1 = response.getJSONArray("player_points");
                // Cleared before parsing, so a repeat reply replaces the rows instead of adding to
                // them.
                players.clear();
                // An empty array only shows the empty view; no adapter is built in that case.
                if (jsonArray1.length() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);
                        PlayerPointsModel playerPointsModel = new PlayerPointsModel();
                        playerPointsModel.setPoints(jsonObject.getString("points"));
                        playerPointsModel.setName(jsonObject.getString("name"));
                        playerPointsModel.setSelectedBy(jsonObject.getString("selected_by"));
                        playerPointsModel.setPhotoUrl(jsonObject.getString("photo_url"));
                        // is_selected and top_player are read as ints, and bindItem shows the
                        // matching badge only when the value equals 1.
                        playerPointsModel.setSelected(jsonObject.getInt("is_selected"));
                        playerPointsModel.setTopPlayer(jsonObject.getInt("top_player"));
                        playerPointsModel.setCountry(jsonObject.getString("country"));
                        playerPointsModel.setRole(jsonObject.getString("role"));
                        players.add(playerPointsModel);
                    }
                    // The checkbox icon marks selected-by as the active sort order.
                    selectedByHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_box_24, 0, 0, 0);
                    selectedByAscending = false;
                    Collections.sort(players, new SelectedByComparator2());
                    // A new adapter is built on each successful reply, using item type 1, the only
                    // type bindItem draws.
                    adapter = new ItemRecyclerAdapter(players, this, R.layout.view_list_player_points, this, 1);
                    pointsList.setAdapter(adapter);
                }
            } else {
                Toast.makeText(this, "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure, including a null response, leaves players empty, so the sort headers do
            // nothing until a later reply parses.
            players.clear();
            System.out.print(e.getMessage());
        }
    }

    /**
     * Draws only item type 1; rows of any other type are left untouched. Tapping a row opens
     * PlayerHistory with no extras and a right-to-left slide.
     */
    @Override
    public void bindItem(View vw, List list, int pos, int extra) {
        if (extra == 1) {
            PlayerPointsModel model = (PlayerPointsModel) list.get(pos);
            CircularImageView pic = (CircularImageView) vw.findViewById(R.id.view_list_cimg_picture);
            LinearLayout linearLayout = (LinearLayout) vw.findViewById(R.id.main_content);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(PlayerPoints.this,PlayerHistory.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            TextView name = (TextView) vw.findViewById(R.id.view_list_player_name);
            TextView selectedBy = (TextView) vw.findViewById(R.id.selection_percentage);
            TextView points = (TextView) vw.findViewById(R.id.points);
            ImageView isSelected = (ImageView) vw.findViewById(R.id.your_players);
            ImageView topPlayer = (ImageView) vw.findViewById(R.id.top_players);
            name.setText(model.getName());
            // The selected_by text is shown with a percent sign appended, so 45.2 becomes 45.2%.
            selectedBy.setText(model.getSelectedBy() + "%");
            points.setText(model.getPoints());
            TextView countryName = vw.findViewById(R.id.countryName);
            TextView role = vw.findViewById(R.id.role);
            countryName.setText(model.getCountry());
            role.setText(model.getRole());
            if (model.getSelected() == 1) {
                isSelected.setVisibility(View.VISIBLE);
            } else {
                isSelected.setVisibility(View.GONE);
            }
            if (model.getTopPlayer() == 1) {
                topPlayer.setVisibility(View.VISIBLE);
            } else {
                topPlayer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loader callback. The status text replaces the start-date label, and any status containing
     * "Out" (case-sensitive) closes the screen.
     */
    @Override
    public void onStatusChanged(int position, String status, String value) {
        startDateView.setText(status);
        if (status.contains("Out")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_points);
        pointsList = (RecyclerView) findViewById(R.id.cust_list_query);
        emptyLayout = (LinearLayout) findViewById(R.id.no_player_points);
        pointsList.setLayoutManager(new LinearLayoutManager(this));
        Loader loader = new Loader();
        // MainActivity.selectedMatch must be set before this screen opens, because its team names,
        // match time and logos are read here.
        startDateView = (TextView) findViewById(R.id.view_list_tv_start_date_time);
        ((TextView) findViewById(R.id.team1)).setText(MainActivity.selectedMatch.getTeam1Name());
        ((TextView) findViewById(R.id.team2)).setText(MainActivity.selectedMatch.getTeam2Name());
        // Passes the match time to Loader with this activity as the callback; the status strings
        // it reports arrive in onStatusChanged.
        loader.start(0, MainActivity.selectedMatch.getMatchTime(), this, "PlayerPoints");
        pointsList.setHasFixedSize(true);
        CircleImageView img1 = (CircleImageView) findViewById(R.id.img_team1);
        CircleImageView img2 = (CircleImageView) findViewById(R.id.img_team2);
        Picasso.get().load(MainActivity.selectedMatch.getTeam1Logo())
                .error(R.drawable.error)
                .fit()
                .placeholder(R.drawable.place_holder_icon)
                .into(img1);
        Picasso.get().load(MainActivity.selectedMatch.getTeam2Logo())
                .error(R.drawable.error)
                .fit()
                .placeholder(R.drawable.place_holder_icon)
                .into(img2);
        selectedByHeading = (TextView) findViewById(R.id.selected_by_heading);
        selectedByHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // players is non-empty only after a full parse, and that parse also creates
                // adapter, so this check keeps adapter from being used before it exists. After a
                // load the flag is false: the first tap applies the reversed comparator and sets
                // the flag true, and the next tap applies the plain comparator again.
                if (players != null && players.size() > 0) {
                    if (selectedByAscending) {
                        selectedByAscending = false;
                        Collections.sort(players, new SelectedByComparator2());
                    } else {
                        selectedByAscending = true;
                        Collections.sort(players, Collections.reverseOrder(new SelectedByComparator2()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        pointsHeading = (TextView) findViewById(R.id.points_heading);
        pointsHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap uses the plain PointsComparator because pointsAscending starts
                // true. Each later tap alternates between plain and reversed order.
                if (players != null && players.size() > 0) {
                    if (pointsAscending) {
                        pointsAscending = false;
                        Collections.sort(players, new PointsComparator());
                    } else {
                        pointsAscending = true;
                        Collections.sort(players, Collections.reverseOrder(new PointsComparator()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
