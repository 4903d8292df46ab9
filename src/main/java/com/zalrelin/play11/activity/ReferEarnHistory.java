/*
 * Shows the signed-in user's referral earnings: onCreate assigns the views and posts one request
 * for page 0 of the history. onResponse writes the total earnings and the joined count, then
 * rebuilds friendList from invite_details as maps holding team_name and photo_url. It installs a
 * new ItemRecyclerAdapter that calls back into bindItem for each row. An empty invite list hides
 * the RecyclerView and shows the no-friends layout instead.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;

import base.BaseActivity2;

import app.util.ApiRequest2;

import com.zalrelin.play11.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferEarnHistory extends BaseActivity2  implements ApiRequest2.ResponseListener, ItemRecyclerAdapter.RecyclerItemBinder {
    private TextView earningsText, joinedCountText;
    private RecyclerView friendsRecyclerView;
    LinearLayout noFriendsLayout;
    private String referralMessage;
    ItemRecyclerAdapter friendsAdapter;
    Button inviteButton;
    boolean loading = false;
    private List friendList = new ArrayList();
    int pageNo = 0;
    private String referralUrlPrefix = "https://203.0.113.10/?referral_code=";
    private String dynamicLinkDomain = "links.example";

    /**
     * Posts the session user id and the current pageNo, which stays 0 here, with request id 0; the
     * reply arrives in onResponse.
     */
    private void requestReferralHistory() {
        String postData = "user_id=" + UserSession2.getInstance().getUserId() + "&page_no=" + pageNo;
        ApiRequest2 apiRequest2 = new ApiRequest2(ReferEarnHistory.this, "https://203.0.113.10/api/get_referral_history.php", 0, postData, true, this);
        apiRequest2.execute();
    }


    @Override
    public void onResponse(JSONObject resp, int request_id) {
        if (resp != null) {
            try {
                String status = resp.getString("status");
                if (status.equalsIgnoreCase("200")) {
                    // For example, a total_earn of 150 is shown as Rs 150. If a key is missing
                    // here, the exception goes to the empty catch and nothing else in the reply is
                    // applied.
                    earningsText.setText("Rs " + resp.getString("total_earn"));
                    joinedCountText.setText(resp.getString("referral_count"));
                    JSONArray inviteDetails = resp.getJSONArray("invite_details");
                    // Visibility is decided before the loop runs, so a zero-length array shows the
                    // no-friends layout and leaves an empty list.
                    if(inviteDetails.length() == 0){
                        noFriendsLayout.setVisibility(View.VISIBLE);
                        friendsRecyclerView.setVisibility(View.GONE);
                    } else {
                        noFriendsLayout.setVisibility(View.GONE);
                        friendsRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // The list is cleared first, so a repeated reply replaces the rows instead of
                    // adding to them.
                    friendList.clear();
                    for (int i = 0; i < inviteDetails.length(); i++) {
                        JSONObject jsonObject = inviteDetails.getJSONObject(i);
                        HashMap map = new HashMap();
                        map.put("team_name", jsonObject.getString("team_name"));
                        String imageUrl = jsonObject.getString("photo_url");
                        map.put("photo_url", imageUrl);

                        friendList.add(map);
                    }
                    // A new adapter is built on every reply, with friends_list_lay as the row
                    // layout, this activity as the binder and type 0.
                    friendsAdapter = new ItemRecyclerAdapter(friendList, this, R.layout.friends_list_lay, this, 0);
                    friendsRecyclerView.setAdapter(friendsAdapter);
                } else {
                    String msg = resp.getString("msg");
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has nothing in it.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refer_earn_history;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindItem(View view, List data, int position, int type) {
        try {
            final HashMap map = (HashMap) data.get(position);
            CircularImageView friendImage = view.findViewById(R.id.icon);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            nameView.setText((CharSequence) map.get("team_name"));

            // default_user is shown while the image loads and stays if the load fails; fit() sizes
            // the image to the view's bounds.
            Picasso.get()
                    .load((String) map.get("photo_url"))
                    .error(R.drawable.default_user)
                    .fit()
                    .placeholder(R.drawable.default_user)
                    .into(friendImage);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        earningsText = (TextView) findViewById(R.id.earnings);
        // Null when the caller sent no extra or sent a null share message.
        referralMessage = getIntent().getStringExtra("referralMessage");
        noFriendsLayout = (LinearLayout) findViewById(R.id.no_friends_data);
        referralUrlPrefix = referralUrlPrefix + UserSession2.getInstance().getReferralCode();
        friendsRecyclerView = (RecyclerView) findViewById(R.id.main_grid_gv_items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        friendsRecyclerView.setLayoutManager(linearLayoutManager);
        joinedCountText = (TextView) findViewById(R.id.joined_friends_count);
        inviteButton = (Button) findViewById(R.id.invite_friends);

        // Sent after all the views are assigned, since onResponse writes to them directly.
        requestReferralHistory();
    }
}
