/*
 * Shows a support screen with three contact routes (email, a chat channel link and WhatsApp) whose
 * details come from one server request started in onCreate. onResponse fills the shared fields
 * supportEmail, supportPhone and hintText, and the click handlers read those fields only when
 * tapped. A tap that lands before the response arrives uses the empty initial values. openWhatsApp
 * uses isAppInstalled to choose an installed WhatsApp variant, or falls back to the store page.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity2;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import com.zalrelin.play11.R;

import java.util.List;

import org.json.JSONObject;

public class SupportActivity extends BaseActivity2 implements ApiRequest2.ResponseListener {
    LinearLayout liveChatLayout, emailLayout, whatsAppLayout;
    ImageView copyButton;
    TextView titleText, whatsAppText, whatsAppNumber;
    /**
     * These start empty and are filled only by a successful response. The email and WhatsApp
     * handlers read them at click time, not when the listeners are set up.
     */
    String supportEmail = "";
    String supportPhone = "";
    String hintText="";
    String supportText="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = (TextView) findViewById(R.id.text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        whatsAppLayout = (LinearLayout) findViewById(R.id.whatsApp);
        liveChatLayout = (LinearLayout) findViewById(R.id.live_chat);
        whatsAppText = (TextView) findViewById(R.id.whatsapp_text);
        whatsAppNumber = (TextView) findViewById(R.id.whatsapp_num);
        copyButton = (ImageView) findViewById(R.id.copy);
        emailLayout = (LinearLayout) findViewById(R.id.email_us);
        // The details request is sent with no query parameters.
        String query = new StringBuilder().toString();
        // Api code 0 is not checked in onResponse, because this is the only request the screen
        // makes.
        new ApiRequest2(this, "https://203.0.113.10/api/get_support_details.php", 0, query, true, this).execute();
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                emailIntent.setType("text/plain");
                // Prefer a Gmail client when one is installed
                ResolveInfo best = null;
                // Every activity that can handle the send intent is scanned. The last one whose
                // package ends in ".gm" or whose class name contains "gmail" is chosen. If none
                // matches, the intent stays implicit and the system picks the handler.
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);
            }
        });
        liveChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.openTelegram(SupportActivity.this, "https://telegram.me/example_channel");
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.copyToClipboard(SupportActivity.this, whatsAppNumber.getText().toString());
            }
        });
        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp();
            }
        });
    }

    @Override
    public void onResponse(JSONObject jsonObject, int apiCode) {
        try {
            // The status is compared as the string "200", ignoring case. Any other status shows
            // the "msg" value as a toast. A missing key throws, the empty catch swallows it, and
            // the fields keep their previous values.
            if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                JSONObject supportDetails = jsonObject.getJSONObject("msg");
                supportText=supportDetails.getString("support_text");
                supportEmail = supportDetails.getString("support_email");
                supportPhone = supportDetails.getString("support_phone");
                hintText=supportDetails.getString("hint_text");
                titleText.setText(supportText);
                whatsAppNumber.setText(supportPhone);
                whatsAppText.setText(hintText);

            } else {
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch serves
     * as the "not installed" answer.
     */
    boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The regular app is checked first and the business app second. Both branches open the same
     * link, and whichever app handles it is used. The phone number gets the fixed "+91" prefix and
     * hintText is appended as the prefilled message.
     */
    void openWhatsApp() {
        boolean installed = isAppInstalled("com.whatsapp");
        boolean businessInstalled = isAppInstalled("com.whatsapp.w4b");
        if (installed) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + "+91" + supportPhone + "&text=" + hintText));
            startActivity(intent);
        } else if (businessInstalled) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + "+91" + supportPhone + "&text=" + hintText));
            startActivity(intent);
        } else {
            // Neither app is installed, so a toast is shown and the store listing is opened
            // instead.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "Whats App not Installed", Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }
}
