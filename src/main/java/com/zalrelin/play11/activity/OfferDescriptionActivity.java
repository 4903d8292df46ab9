package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity2;

import com.zalrelin.play11.R;

import j9.p_2;
import j9.q_2;
import j9.t_2;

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

        t_2.p(this)
                .k(image)
                .b(R.drawable.player_avtar)
                .j(R.drawable.player_avtar)
                .d()
                .i(q_2.NO_CACHE)
                .h(p_2.NO_CACHE)
                .f(userImage);

        ((TextView)findViewById(R.id.title)).setText(title);
        ((TextView)findViewById(R.id.full_desc)).setText(Html.fromHtml(full_desc));


    }

}
