/*
 * Lists five policy and information rows, each of which opens BrowsePageActivity on a page URL
 * from AppConstants. onCreate registers this activity as the click listener for all five rows.
 * onClick then picks the title string and URL from the id of the tapped row.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity2;

import app.util.AppConstants;

import com.zalrelin.play11.R;

public class PrivacyPolicy extends BaseActivity2 implements View.OnClickListener {
    private LinearLayout aboutUsLayout, referalLayout, withdrawLayout, termsLayout, privacyLayout;


    /**
     * Supplies the layout to BaseActivity2. onCreate has no setContentView of its own and looks up
     * its views right after super.onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String url;
        // Each case passes a "title" from string resources and a "url" from AppConstants as extras
        // to BrowsePageActivity. A click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.aboutUsLayout:
                intent = new Intent(PrivacyPolicy.this, BrowsePageActivity.class);
                intent.putExtra("title", (PrivacyPolicy.this).getResources().getString(R.string.label_about_us));
                url = AppConstants.ABOUT_US_URL;
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.termsLayout:
                intent = new Intent(PrivacyPolicy.this, BrowsePageActivity.class);
                intent.putExtra("title", (PrivacyPolicy.this).getResources().getString(R.string.label_terms_condition));
                url = AppConstants.TERMS_URL;
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.privacy_policyLayout:
                intent = new Intent(PrivacyPolicy.this, BrowsePageActivity.class);
                intent.putExtra("title", (PrivacyPolicy.this).getResources().getString(R.string.label_privacy_policy));
                url = AppConstants.PRIVACY_POLICY_URL;
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.referalLayout:
                intent = new Intent(PrivacyPolicy.this, BrowsePageActivity.class);
                intent.putExtra("title", (PrivacyPolicy.this).getResources().getString(R.string.label_referal_policy));
                url = AppConstants.REFERAL_URL;
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.withdrawLayout:
                intent = new Intent(PrivacyPolicy.this, BrowsePageActivity.class);
                intent.putExtra("title", (PrivacyPolicy.this).getResources().getString(R.string.label_withdrawal_policy));
                url = AppConstants.WITHDRAWAL_URL;
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Only the navigation icon is set here; this class attaches no click handler to it.
        toolbar.setNavigationIcon(R.drawable.back);
        aboutUsLayout = findViewById(R.id.aboutUsLayout);
        referalLayout = findViewById(R.id.referalLayout);
        withdrawLayout = findViewById(R.id.withdrawLayout);
        termsLayout = findViewById(R.id.termsLayout);
        privacyLayout = findViewById(R.id.privacy_policyLayout);
        // All five rows share this one listener, so adding a row needs both a registration here
        // and a matching case in onClick.
        aboutUsLayout.setOnClickListener(this);
        referalLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }
}
