/*
 * Shows one offer in full, using only the launching intent's "image", "title" and "message" extras
 * as OffersActivity sets them. The image is loaded with Picasso's memory and network caches both
 * turned off, so it is fetched again on each visit, and the message is rendered as HTML.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity2;

import com.zalrelin.play11.R;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class OfferDescriptionActivity extends BaseActivity2 {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer_description;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_description);

        String image = getIntent().getStringExtra("image");
        String title = getIntent().getStringExtra("title");
        String full_desc = getIntent().getStringExtra("message");

        ImageView userImage = (ImageView) findViewById(R.id.imageView);

        Picasso.get()
                .load(image)
                .error(R.drawable.player_avtar)
                .placeholder(R.drawable.player_avtar)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(userImage);

        ((TextView)findViewById(R.id.title)).setText(title);
        ((TextView)findViewById(R.id.full_desc)).setText(Html.fromHtml(full_desc));


    }

}
