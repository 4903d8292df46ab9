/*
 * Lists offers from the server and opens OfferDescriptionActivity for the one tapped. onCreate
 * hides the list and shows the empty layout until data arrives, and loadOffers then sends the
 * request. onResponse turns each "offers_list" entry into a HashMap with the keys title, message
 * and image, appends it to offers, and shows the list. bindItem and the click handler read those
 * same keys, so the keys written in onResponse must stay in step with the keys they read.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;

import com.zalrelin.play11.R;

import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffersActivity extends BaseActivity2 implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    private RecyclerView offersList;
    private LinearLayout emptyOffersLayout;
    ItemRecyclerAdapter offersAdapter;
    /**
     * Each entry is a raw HashMap with string keys; the server's "description" and "url" fields
     * are stored under "message" and "image".
     */
    ArrayList<HashMap> offers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        emptyOffersLayout = (LinearLayout) findViewById(R.id.no_message);
        offersList = (RecyclerView) findViewById(R.id.recyle_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        offersList.setLayoutManager(llm);
        // Resource id 0 is passed here; bindItem does not check it.
        offersAdapter = new ItemRecyclerAdapter(offers,  getApplicationContext(), R.layout.view_list_offers, this, 0);
        offersList.setLayoutManager(new LinearLayoutManager(OffersActivity.this));
        offersList.setHasFixedSize(true);

        offersList.setAdapter(offersAdapter);
        // The starting state until a response arrives: the list is hidden and the empty message is
        // shown.
        offersList.setVisibility(View.GONE);
        emptyOffersLayout.setVisibility(View.VISIBLE);
        loadOffers();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void loadOffers() {

        String params = "user_id" + "=" + UserSession2.getInstance().getUserId();
        new ApiRequest2(this, "https://203.0.113.10/api/get_offers.php", 1, params, true, this).execute();

    }
    @Override
    public void bindItem(View view, final List list, int position, int resourceId) {

        // Declared final so that the click listener can read the offer's values.
        final HashMap offer = (HashMap) list.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.img);

        CardView image_card = (CardView) view.findViewById(R.id.image_card);
        image_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OffersActivity.this, OfferDescriptionActivity.class);
                // Passes the three values on under the names OfferDescriptionActivity reads.
                intent.putExtra("image",(String) offer.get("image"));
                intent.putExtra("title",(String) offer.get("title"));
                intent.putExtra("message",(String) offer.get("message"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // onResponse stores "image" from getString, so the cast finds a String. An empty URL hides
        // the image view. Both branches set visibility because rows are recycled.
        if (!((String)offer.get("image")).equals("")) {
            imageView.setVisibility(View.VISIBLE);
            try {
                Picasso.get()
                        .load((String)offer.get("image"))
                        .error(R.drawable.placeholder_banner)
                        .fit()
                        .placeholder(R.drawable.placeholder_banner)
                        .into(imageView);
            } catch (Exception e) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_banner));
            }
        }
        else
        {
            imageView.setVisibility(View.GONE);
        }

        TextView viewListTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Title and message are rendered as HTML, so tags in the server text show as formatting.
        viewListTvTitle.setText(Html.fromHtml((String)offer.get("title")));

        TextView viewListTvDescription = (TextView) view.findViewById(R.id.tv_description);
        viewListTvDescription.setText(Html.fromHtml((String)offer.get("message")));

    }

    @Override
    public void onResponse(JSONObject serverResponse, int responseCode) {

        try {
            if(serverResponse!=null){
                String status = serverResponse.getString("status");
                // getString throws if "msg" is missing, and the catch then shows the empty layout.
                String message = serverResponse.getString("msg");
                if(status.equalsIgnoreCase("200")){

                    JSONArray jsonArray = serverResponse.getJSONArray("offers_list");
                    // The empty layout follows the array length: 3 offers hide it and 0 shows it.
                    // In both cases the list is made visible after the loop.
                    if(jsonArray.length()>0)
                        emptyOffersLayout.setVisibility(View.GONE);
                    else
                        emptyOffersLayout.setVisibility(View.VISIBLE);
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject data = jsonArray.getJSONObject(i);
                        HashMap hashMap = new HashMap();
                        hashMap.put("title",data.getString("title"));
                        hashMap.put("message",data.getString("description"));
                        hashMap.put("image",data.getString("url"));
                        offers.add(hashMap);
                    }
                    offersAdapter.notifyDataSetChanged();
                    offersList.setVisibility(View.VISIBLE);
                }else{
                    emptyOffersLayout.setVisibility(View.VISIBLE);
                }
            }
            else{
                // A null response resets the screen to its empty state.
                emptyOffersLayout.setVisibility(View.VISIBLE);
                offersList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any parsing failure shows the empty layout; offers added before the failure stay in
            // the list.
            emptyOffersLayout.setVisibility(View.VISIBLE);
        }
    }
}
