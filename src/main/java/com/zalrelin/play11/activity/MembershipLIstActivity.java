/*
 * Fetches the current user's memberships when the screen opens and shows them in a RecyclerView,
 * or shows the server's message in an error layout. onCreate finds the views and builds the
 * adapter before sending the request, because the reply handler toggles those views and refreshes
 * that adapter. The adapter holds the same list that the reply handler clears and refills in
 * place, so a refresh is enough to redraw it. Each row is bound by this activity. Tapping a row
 * opens MembershipActivity with the serialized membership and a purchase flag that controls its
 * buy button.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;

import com.zalrelin.play11.R;

import model.Membership;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembershipLIstActivity extends BaseActivity2 implements ApiRequest2.ResponseListener, View.OnClickListener, ItemRecyclerAdapter.RecyclerItemBinder {

    private RecyclerView recyclerView;
    private ItemRecyclerAdapter adapter;
    private LinearLayout errorLayout;
    private TextView noMemberText;
    /**
     * Passed to the adapter once and only ever changed in place, never reassigned, so the adapter
     * keeps seeing the current contents.
     */
    private ArrayList<Membership> memberships = new ArrayList<>();
    /**
     * Holds default_content from the latest successful reply; it is also copied into every
     * Membership so the detail screen can show it.
     */
    public String defaultContent = "";

    /**
     * Requests the membership list of the current user from the server
     */
    private void fetchMemberships() {
        // The body is form-encoded, for example user id 42 gives "user_id=42".
        String userId = "user_id=" + UserSession2.getInstance().getUserId();
        // Request code 1 tags the reply so onResponse can recognise it.
        ApiRequest2 apiRequest2 = new ApiRequest2(this, "https://203.0.113.10/api/membership.php", 1, userId, true, this);
        apiRequest2.execute();
    }

    /**
     * Sets up the memberships recycler
     */
    private void setupRecycler() {
        // This activity is passed both as the context and as the RecyclerItemBinder, so the
        // adapter calls bindItem for every row.
        adapter = new ItemRecyclerAdapter(memberships, this, R.layout.view_membership_layout, this, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponse(JSONObject response, int REQUEST_CODE) {
        // A null reply or another request code leaves the screen unchanged.
        if (REQUEST_CODE == 1 && response != null) {
            try {
                if (response.getString("status").equalsIgnoreCase("200")) {
                    // The list is cleared before parsing so a repeated reply doesn't duplicate
                    // entries. A JSONException partway through leaves only the entries parsed so
                    // far, and skips the visibility change and refresh.
                    memberships.clear();
                    defaultContent = response.getString("default_content");
                    // is_purchase is one value for the whole reply and is copied into each
                    // membership; the detail screen shows its buy button only when it is "0".
                    String isPurchase = response.getString("is_purchase");
                    //Getting the membership details
                    JSONArray jsonArray = response.getJSONArray("membership");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        Membership membership = new Membership();
                        membership.id = object.getString("mid");
                        membership.name = object.getString("c_name");
                        membership.description = object.getString("c_desc");
                        membership.amount = object.getString("m_amount");
                        membership.discountAmount = object.getString("m_discount_amt");
                        membership.bannerUrl = object.getString("banner_url");
                        membership.fullDescription = object.getString("full_desc");
                        membership.type = object.getString("type");
                        membership.entryCount = object.getString("no_of_entry");
                        membership.entryAmount = object.getString("entry_amt");
                        membership.createDate = object.getString("create_dt");
                        membership.expireDate = object.getString("expire_dt");
                        membership.purchaseMessage = object.getString("purchase_msg");
                        membership.status = object.getString("status");
                        membership.entryCountText = object.getString("no_of_entry_text");
                        membership.isPurchase = isPurchase;
                        membership.defaultContent = defaultContent;

                        memberships.add(membership);
                    }
                    // Also reached with an empty "membership" array: the list is shown with no
                    // rows and the error layout is hidden.
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    adapter.refresh();
                } else {
                    // Any status other than "200" shows the server's "msg" in the error layout in
                    // place of the list.
                    String message = response.getString("msg");
                    noMemberText.setText(message);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_list;
    }

    @Override
    public void bindItem(View view, final List items, final int position, int type) {
        try {
            final Membership membership = (Membership) items.get(position);
            LinearLayout layout = view.findViewById(R.id.view);
            TextView cName = view.findViewById(R.id.c_name);
            TextView cDesc = view.findViewById(R.id.c_desc);
            TextView discount = view.findViewById(R.id.m_discount_amt);
            TextView matches = view.findViewById(R.id.no_of_entry);
            TextView amount = view.findViewById(R.id.m_amount);
            TextView expire = view.findViewById(R.id.exp_date);
            TextView message = view.findViewById(R.id.msg);


            cName.setText("" + membership.name);
            cDesc.setText("" + membership.description);
            // Amounts get a rupee sign and two spaces, for example "199" becomes "₹  199".
            discount.setText("₹  " + membership.discountAmount);
            // For example entryCount "5" shows as "5 Matches".
            matches.setText(membership.entryCount + " Matches");
            amount.setText("₹  " + membership.amount);
            expire.setText("" + membership.expireDate);
            // The purchase message row is hidden when the text is null or empty and shown
            // otherwise.
            message.setVisibility(membership.purchaseMessage != null && !membership.purchaseMessage.equalsIgnoreCase("")?View.VISIBLE:View.GONE);
            message.setText(membership.purchaseMessage);

            ImageView img = view.findViewById(R.id.image);
            Picasso.get()
                    .load(membership.bannerUrl)
                    .error(R.drawable.placeholder_banner)
                    .fit().placeholder(R.drawable.placeholder_banner).into(img);

            // The listener keeps the bind-time position and reads items.get(position) only when
            // tapped, so it opens whatever entry sits at that index at tap time.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MembershipLIstActivity.this, MembershipActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("membership", (Serializable) items.get(position));
                    // The flag is read from the bind-time membership; MembershipActivity treats
                    // "0" as "show the buy button".
                    bundle.putString("set", membership.isPurchase);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Any failure while binding is only logged, so the row can be left partly filled.
            Log.d("Exception", e.getMessage());
        }
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_list);
        errorLayout = findViewById(R.id.errorLayout);
        recyclerView = findViewById(R.id.recylerView);
        noMemberText = findViewById(R.id.no_member_text);
        // The adapter has to exist before the request is sent, because the reply handler calls
        // adapter.refresh().
        setupRecycler();
        fetchMemberships();
    }
}
