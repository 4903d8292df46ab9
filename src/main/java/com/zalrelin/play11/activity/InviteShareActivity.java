/*
 * The invite code comes from the launching intent's inviteCode extra and is shown at once. The
 * copy button hands it to AppUtils2.copyToClipboard. The share button builds a plain-text message
 * for the system chooser.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrelin.play11.R;

import app.util.AppUtils2;
import base.BaseActivity2;

/** Shows a private contest's invite code, copies it and shares it with a link to the app. */
public class InviteShareActivity extends BaseActivity2 {

    private String inviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so both button handlers use the same code.
        inviteCode = getIntent().getStringExtra("inviteCode");
        ((TextView) findViewById(R.id.invite_tv_code)).setText(inviteCode);
        findViewById(R.id.invite_btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.copyToClipboard(InviteShareActivity.this, inviteCode);
            }
        });
        findViewById(R.id.invite_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The two fallback links are read from the intent at tap time; an absent extra
                // shows up as the text null.
                share.putExtra(Intent.EXTRA_TEXT, "Join my private contest with the code " + inviteCode
                        + "\nAndroid: " + getIntent().getStringExtra("androidFallbackUrl")
                        + "\niPhone: " + getIntent().getStringExtra("iosFallbackUrl"));
                // The chooser lists every app that accepts text/plain.
                startActivity(Intent.createChooser(share, "Share the invite"));
            }
        });
    }
}
