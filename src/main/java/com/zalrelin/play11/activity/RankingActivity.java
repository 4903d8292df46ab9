/*
 * Shows a leaderboard for the id passed in the "lboardId" extra, with the first three entries on a
 * podium and all entries in a list. onCreate binds the views, starts in the empty state, builds
 * the adapter over rankings and calls loadRanking; the reply arrives in onResponse. onResponse
 * fills rankings, moves the current user's own entry to the front and passes the first three
 * entries to showOnPodium. bindItem then draws each row and highlights row 0. A null reply, a
 * non-200 status or any parse failure leaves the empty message showing.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import base.BaseActivity2;

import com.squareup.picasso.Picasso;

import model.RankingEntry;
import model.UserSession2;

import app.util.ApiRequest2;

import com.zalrelin.play11.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingActivity extends BaseActivity2 implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    private CircularImageView player3Photo, player1Photo, player2Photo;
    private TextView player3NameView, player3PointsView, player1NameView, player2NameView, player1PointsView, player2PointsView;
    private LinearLayout noMessageLayout, headLayout, player2Layout, player1Layout, player3Layout;
    private RecyclerView rankingList;
    private ItemRecyclerAdapter adapter;
    boolean loaded = false;
    private ArrayList<RankingEntry> rankings = new ArrayList<RankingEntry>();
    int page = 0;
    private boolean pageLoading = false;
    private boolean hasMore = false;
    private ImageView infoButton;
    private String infoUrl = "";

    /**
     * Builds user_id, lb_id and page_id into a form body and posts it as request 1. For user U1,
     * leaderboard L7 and page 0 the body is user_id=U1&lb_id=L7&page_id=0. A missing lboardId
     * extra is sent as the text null.
     */
    private void loadRanking() {
        String userId = UserSession2.getInstance().getUserId();
        String lbId = getIntent().getStringExtra("lboardId");
        String postParams = "user_id=" + userId + "&lb_id=" + lbId + "&page_id=" + ("" + page);
        new ApiRequest2(this, "https://203.0.113.10/api/admin_reports/leaderboard_use_by_user_v3.php",
                1, postParams, true,
                this).execute();

    }

    @Override
    public void onResponse(JSONObject response, int requestId) {

        if (response != null) {
            try {
                String status = response.getString("status");
                // status is compared as text, case-insensitively. Only "200" hides the empty
                // message, shows the head section and fills the list.
                if (status.equalsIgnoreCase("200")) {
                    noMessageLayout.setVisibility(View.GONE);
                    headLayout.setVisibility(View.VISIBLE);
                    JSONArray arr = response.getJSONArray("result");
                    // info_url must be present. If it is missing, getString throws before any row
                    // is parsed, and the empty state is shown.
                    infoUrl = response.getString("info_url");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject itemObj = arr.getJSONObject(i);
                        String id = itemObj.getString("id");
                        String points = itemObj.getString("points");
                        String rank = itemObj.getString("rank");
                        String prize = itemObj.getString("prize");
                        String gift = itemObj.getString("gift");
                        String name = itemObj.getString("name");
                        String photo = itemObj.getString("player_photo");

                        RankingEntry item = new RankingEntry(id, points, rank, prize, "", name, photo);
                        // Podium places follow the order of the result array, not the rank field:
                        // elements 0, 1 and 2 fill player1, player2 and player3.
                        if (i < 3) {
                            showOnPodium(i, item);
                        }
                        // the current user's entry is listed first
                        if(id.equalsIgnoreCase(UserSession2.getInstance().getUserId())){
                            // Inserting at 0 shifts the rows already added down by one. If the
                            // user's entry is element 4, the list becomes user, 0, 1, 2, 3, 5 and
                            // so on. Rows are appended across replies and never cleared here.
                            rankings.add(0, item);
                        }else{
                            rankings.add(item);
                        }
                    }
                    infoButton.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    headLayout.setVisibility(View.GONE);
                    noMessageLayout.setVisibility(View.VISIBLE);
                    return;
                }
            } catch (Exception e) {
                // Every failure path ends in the same state: head hidden and the no-message view
                // shown.
                try {
                    headLayout.setVisibility(View.GONE);
                    noMessageLayout.setVisibility(View.VISIBLE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    headLayout.setVisibility(View.GONE);
                    noMessageLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            try {
                headLayout.setVisibility(View.GONE);
                noMessageLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                headLayout.setVisibility(View.GONE);
                noMessageLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        player1Photo = (CircularImageView) this.findViewById(R.id.player1);
        headLayout = (LinearLayout) this.findViewById(R.id.head);
        player1Layout = (LinearLayout) this.findViewById(R.id.ll_player1);
        player2Layout = (LinearLayout) this.findViewById(R.id.ll_player2);
        player3Layout = (LinearLayout) this.findViewById(R.id.ll_player3);
        noMessageLayout = (LinearLayout) this.findViewById(R.id.no_message);
        player2Photo = (CircularImageView) this.findViewById(R.id.player2);
        player3Photo = (CircularImageView) this.findViewById(R.id.player3);
        player1NameView = (TextView) this.findViewById(R.id.player1_name);
        player2NameView = (TextView) this.findViewById(R.id.player2_name);
        player3NameView = (TextView) this.findViewById(R.id.player3_name);
        player1PointsView = (TextView) this.findViewById(R.id.player1_points);
        player2PointsView = (TextView) this.findViewById(R.id.player2_points);
        player3PointsView = (TextView) this.findViewById(R.id.player3_points);
        infoButton = (ImageView) this.findViewById(R.id.info);

        rankingList = (RecyclerView) this.findViewById(R.id.list);
        // The list starts empty, with the head hidden and the no-message view shown; only a status
        // "200" reply reverses that.
        rankings.clear();
        headLayout.setVisibility(View.GONE);
        noMessageLayout.setVisibility(View.VISIBLE);
        // Built with the application context and item type 0; bindItem does not read the type.
        adapter = new ItemRecyclerAdapter(rankings, getApplicationContext(), R.layout.view_list_ranking, this, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rankingList.setLayoutManager(manager);
        // The adapter already exists when the request starts, because onResponse calls
        // notifyDataSetChanged on it.
        loadRanking();
        rankingList.setAdapter(adapter);

    }

    /** The first three of the leaderboard stand on the podium: place 0 is player1. */
    private void showOnPodium(int place, RankingEntry entry) {
        // The four arrays are indexed by place, so place must be 0, 1 or 2; onResponse calls this
        // only for i < 3. Only filled places are made visible, so with two entries player3's
        // layout keeps the visibility it has in the layout file.
        LinearLayout[] layouts = {player1Layout, player2Layout, player3Layout};
        TextView[] names = {player1NameView, player2NameView, player3NameView};
        TextView[] pointsViews = {player1PointsView, player2PointsView, player3PointsView};
        CircularImageView[] photos = {player1Photo, player2Photo, player3Photo};
        layouts[place].setVisibility(View.VISIBLE);
        // Concatenating with "" turns a null name or points value into the text null instead of
        // failing.
        names[place].setText("" + entry.getName());
        pointsViews[place].setText("" + entry.getPoints());
        try {
            // An empty photo string makes Picasso throw, and the catch then shows
            // placeholder_banner directly.
            Picasso.get().load("" + entry.getPhoto())
                    .error(R.drawable.placeholder_banner)
                    .fit()
                    .placeholder(R.drawable.placeholder_banner)
                    .into(photos[place]);
        } catch (Exception e) {
            photos[place].setImageDrawable(getResources().getDrawable(R.drawable.placeholder_banner));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu has no entries.
        return  true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes back, and the event is still passed on to the superclass.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindItem(View vw, List list, int pos, int type) {
        RankingEntry model = (RankingEntry) list.get(pos);
        LinearLayout linearLayout = (LinearLayout) vw.findViewById(R.id.listRanking);
        // Row 0 is amber and every other row white. Because onResponse moves the user's own entry
        // to index 0, that is the highlighted row; if the user is absent from the results, the
        // first entry gets the colour instead.
        linearLayout.setBackgroundColor(pos == 0 ? getResources().getColor(R.color.amber) : getResources().getColor(R.color.white));
        TextView player_name = (TextView) vw.findViewById(R.id.player_name);
        player_name.setText("" + model.getName());
        TextView rank = (TextView) vw.findViewById(R.id.rank);
        // The rank text gets a # prefix, so rank 3 shows as #3.
        String rnk = "#" + model.getRank();
        rank.setText(rnk);
        TextView points = (TextView) vw.findViewById(R.id.points);
        points.setText("" + model.getPoints());
        CircularImageView playerPhoto = (CircularImageView) vw.findViewById(R.id.player_photo);
        try {
            Picasso.get().load("" + model.getPhoto())
                    .error(R.drawable.placeholder_banner)
                    .fit()
                    .placeholder(R.drawable.placeholder_banner)
                    .into(playerPhoto);
        } catch (Exception e) {
            playerPhoto.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_banner));
        }
    }
}
