/*
 * Shows fantasy points for every player in the match held in MainActivity.selectedMatch and fills
 * a RecyclerView from one server request. onCreate sets up the header (team names, logos, and a
 * time label driven by Loader) and sends an ApiRequest2 carrying the user id and the intent's
 * "match_id" extra. onResponse parses the "player_points" array into the players list and notifies
 * the adapter, which then calls bindItem once per row. Tapping a row opens PlayerHistory for that
 * player in the same match. The adapter holds the players list by reference, so the list is
 * cleared and refilled in place rather than replaced.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.Loader;

import com.zalrelin.play11.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import model.PlayerPointsModel;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPlayerPoints extends BaseActivity2 implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener, Loader.LoaderCallback {

    /**
     * Members
     */
    private RecyclerView playerPointsList;
    /**
     * Built over the players list itself, so rows change only when players is changed and
     * notifyDataSetChanged is then called.
     */
    ItemRecyclerAdapter playerPointsAdapter;
    /**
     * Filled only by onResponse, which clears it first so that a repeated response does not
     * duplicate rows.
     */
    private List<PlayerPointsModel> players = new ArrayList<>();
    private List<HashMap> hashMapList = new ArrayList<>();

    private boolean initialLoad = true;
    private boolean loadPending = true;
    TextView startDateTimeText;
    LinearLayout noPlayerPointsLayout;

    TextView selectedByHeading;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_player_points;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        playerPointsList = (RecyclerView)findViewById(R.id.cust_list_query);
        noPlayerPointsLayout = (LinearLayout)findViewById(R.id.no_player_points);
        playerPointsList.setLayoutManager(new LinearLayoutManager(this));
        Loader loader = new Loader();

        startDateTimeText = (TextView) findViewById(R.id.view_list_tv_start_date_time);
        ((TextView) findViewById(R.id.team1)).setText(MainActivity.selectedMatch.getTeam1Name());
        ((TextView) findViewById(R.id.team2)).setText(MainActivity.selectedMatch.getTeam2Name());
        // the loader reports back through onStatusChanged
        loader.start(0, MainActivity.selectedMatch.getMatchTime(), this, "PlayerPoints");


        CircleImageView img_team1=(CircleImageView)findViewById(R.id.img_team1);
        CircleImageView img_team2=(CircleImageView)findViewById(R.id.img_team2);

        Picasso.get().
                load(MainActivity.selectedMatch.getTeam1Logo()).
                error(R.drawable.error).fit().placeholder(R.drawable.place_holder_icon).into(img_team1);
        Picasso.get().
                load(MainActivity.selectedMatch.getTeam2Logo()).
                error(R.drawable.error).fit().placeholder(R.drawable.place_holder_icon).into(img_team2);
        selectedByHeading = findViewById(R.id.selected_by_heading);

        playerPointsList.setHasFixedSize(true);
        // The final 1 is the resourceId passed back to bindItem, which fills rows only when it is
        // 1, so these two values must match.
        playerPointsAdapter = new ItemRecyclerAdapter(players, this, R.layout.view_list_player_points, this, 1);
        playerPointsList.setAdapter(playerPointsAdapter);

        // Form-encoded body such as user_id=42&match_id=7; the match id comes from the launching
        // intent, not from MainActivity.selectedMatch.
        String params = "user_id" + "=" + UserSession2.getInstance().getUserId() + "&" +"match_id="+getIntent().getStringExtra("match_id");
        // Request code 1 comes back to onResponse as responseCode, which onResponse does not
        // check.
        new ApiRequest2(this, "https://203.0.113.10/api/get_player_points.php", 1, params, true, this).execute();


    }

    @Override
    public void bindItem(View view, final List list, int position, int resourceId) {

        // Rows are filled only for resourceId 1, the value given when the adapter was created.
        if(resourceId == 1) {

            // Declared final so that the click listener below can capture the row's model.
            final PlayerPointsModel model = (PlayerPointsModel) list.get(position);

            CircularImageView imageView = (CircularImageView) view.findViewById(R.id.view_list_cimg_picture);

            LinearLayout mainContent=(LinearLayout) view.findViewById(R.id.main_content);
            // Rows are recycled, so a new listener is set on every bind and a tap always refers to
            // the model currently shown.
            mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(NewPlayerPoints.this, PlayerHistory.class);
                    intent.putExtra("player_id",model.getPlayerId());
                    // Forwards this activity's own match_id extra, so PlayerHistory asks for the
                    // same match.
                    intent.putExtra("match_id",getIntent().getStringExtra("match_id"));
                    intent.putExtra("player_name",model.getName());
                    intent.putExtra("selected_by",model.getSelectedBy());
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    startActivity(intent);
                }
            });

            TextView nameText = (TextView) view.findViewById(R.id.view_list_player_name);
            TextView selectionPercentage = (TextView) view.findViewById(R.id.selection_percentage);
            TextView points = (TextView) view.findViewById(R.id.points);

            ImageView your_players = (ImageView)view.findViewById(R.id.your_players);
            ImageView top_players = (ImageView) view.findViewById(R.id.top_players);
            nameText.setText(model.getName());
            // The server's selected_by text is shown as is, with a percent sign added; for example
            // "45.5" becomes "45.5%".
            selectionPercentage.setText(model.getSelectedBy() +"%");
            points.setText(model.getPoints());

           TextView countryName = (TextView) view.findViewById(R.id.countryName);
            countryName.setText(model.getCountry());
            TextView role = (TextView) view.findViewById(R.id.role);
            role.setText(model.getRole());

            try {
                // An empty URL skips loading altogether. The catch absorbs any exception from
                // getPhotoUrl or Picasso, so one bad row does not stop the binding.
                if( ! model.getPhotoUrl().equalsIgnoreCase("")) {
                    Picasso.get()
                            .load(model.getPhotoUrl())
                            .error(R.drawable.default_user)
                            .fit()
                            .placeholder(R.drawable.default_user)
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An is_selected of 1 marks a player in the user's own team, who gets a badge and a
            // different background. Any other value takes the else branch, which resets both; this
            // matters because the row views are reused.
            if(model.getSelected() == 1){
                your_players.setVisibility(View.VISIBLE);
                mainContent.setBackgroundColor(getResources().getColor(R.color.window_background));
            }
            else{
                mainContent.setBackgroundColor(getResources().getColor(R.color.backgroundedit));
                your_players.setVisibility(View.GONE);
            }
            // top_player follows the same rule: only 1 shows the badge, and every other value
            // hides it on the reused view.
            if(model.getTopPlayer() == 1){
                top_players.setVisibility(View.VISIBLE);
            }
            else{
                top_players.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponse(JSONObject serverResponse, int responseCode) {
        try {
            // status is read with getString and compared as text, so "200" sent as a string or as
            // a number both match.
            if (serverResponse.getString("status").equalsIgnoreCase("200")) {
                JSONArray playersList = serverResponse.getJSONArray("player_points");
                // The list is cleared before the length check, so an empty result leaves players
                // empty.
                players.clear();
                if(playersList.length()==0)
                {
                    noPlayerPointsLayout.setVisibility(View.VISIBLE);
                }
                else{
                    noPlayerPointsLayout.setVisibility(View.GONE);

                    // A missing key, or a non-numeric is_selected or top_player, throws inside
                    // this loop. Parsing stops at that element, the rows added before it stay in
                    // players, and the adapter is not notified.
                    for(int i = 0; i < playersList.length(); i++){

                        JSONObject player = playersList.getJSONObject(i);

                        final PlayerPointsModel model = new PlayerPointsModel();
                        model.setPlayerId(player.getString("player_id"));
                        model.setPoints(player.getString("points"));
                        model.setName(player.getString("name"));
                        model.setSelectedBy(player.getString("selected_by"));
                        model.setPhotoUrl(player.getString("photo_url"));
                        model.setSelected(player.getInt("is_selected"));
                        model.setTopPlayer(player.getInt("top_player"));
                        model.setCountry(player.getString("country"));
                        model.setRole(player.getString("role"));

                        players.add(model);
                    }
                    // Puts a check-box drawable at the left of the selected-by heading once data
                    // has loaded.
                    selectedByHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_box_24, 0, 0, 0);
                    loadPending = false;

                    playerPointsAdapter.notifyDataSetChanged();
                }


            } else {
                // Any status other than "200" shows the server's "msg" text in a toast and leaves
                // the current list as it is.
                Toast.makeText(this, "" + serverResponse.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    /**
     * Callback for the Loader started in onCreate with key "PlayerPoints". Only message is used;
     * statusCode and key are ignored.
     */
    @Override
    public void onStatusChanged(int statusCode, String message, String key) {
        // a "time" extra from the caller takes precedence over the loader's text
        if(getIntent().getStringExtra("time").equalsIgnoreCase(""))
            startDateTimeText.setText(message);
        else
            startDateTimeText.setText(getIntent().getStringExtra("time"));
    }
}
