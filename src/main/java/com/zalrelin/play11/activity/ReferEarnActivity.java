/*
 * Shows the signed-in user's referral screen: onCreate looks up the views, wires the click
 * handlers and starts a single POST for the user's referral data. onResponse fills the texts,
 * stores the share message and how-it-works text, saves the referral code to UserSession2 and
 * appends it to referralUrlPrefix, then calls createReferralLink, whose callback sets dynamicLink
 * later. The share handlers put dynamicLink into the stored share message, and the history button
 * passes that message to ReferEarnHistory. Fields written by onResponse stay null until a
 * status-200 reply arrives, which is why every click path checks them first.
 */
package com.zalrelin.play11.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalrelin.play11.R;

import de.hdodenhof.circleimageview.CircleImageView;

import base.BaseActivity2;

import app.util.ApiRequest2;
import app.util.AppUtils2;

import model.UserSession2;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import r7.b_2;
import r7.d_2;

import t5.c_2;
import t5.h_2;

public class ReferEarnActivity extends BaseActivity2 implements View.OnClickListener, ApiRequest2.ResponseListener {
    private TextView messageText, howItWorksButton, referralCodeText, pageMessageText, descriptionText;
    TextView copyButton, referralCountText;
    private CircleImageView shareImageView, copyImageView, whatImageView;
    CircleImageView shareImageTop;
    private ImageView bannerImageView;
    private String shareMessage, referralCount, howItWorksMessage;
    /**
     * Set only inside the link callback, either from the returned task or from buildReferralLink,
     * so it is assigned some time after the server reply has been handled.
     */
    Uri dynamicLink;
    private String dynamicLinkDomain = "links.example";


    /**
     * Starts as a bare prefix; onResponse appends the referral code, and the links built
     * afterwards use the combined value, for example the prefix followed by ABC123.
     */
    private String referralUrlPrefix = "https://203.0.113.10/?referral_code=";

    /**
     * Sends the session user id as form data with request id 0; the reply comes back through
     * onResponse because this activity is passed as the listener.
     */
    private void requestUserReferral() {
        String postData = "user_id=" + UserSession2.getInstance().getUserId();
        ApiRequest2 apiRequest2 = new ApiRequest2(ReferEarnActivity.this, "https://203.0.113.10/api/user_referral.php", 0, postData, true, this);
        apiRequest2.execute();
    }

    /**
     * The Spanned result of Html.fromHtml is joined to an empty string, so the dialog receives a
     * plain String and only the text of the markup is shown.
     */
    private void showHowItWorksDialog(String message){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_referral_how_it_works);
        TextView textViewMessage = (TextView)dialog.findViewById(R.id.dialog_tv_message);
        // The overload that takes a flag exists only from API 24, so older devices use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            textViewMessage.setText("" + Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textViewMessage.setText(""+ Html.fromHtml(message));
        }

        dialog.show();
    }

    @Override
    public void onResponse(JSONObject resp, int requestId) {
        if (resp != null) {
            try {
                // Both status and msg are read before the branch, so a reply without msg throws
                // into the empty catch and leaves the screen unchanged even when status is 200.
                String status = resp.getString("status");
                String msg = resp.getString("msg");

                // Any status other than the text 200, compared without regard to case, shows the
                // server's msg as a toast instead.
                if (status.equalsIgnoreCase("200")) {
                    // If a required key is missing from here on, the exception lands in the outer
                    // empty catch and the remaining steps are skipped, so fields already set keep
                    // their new values and later ones keep their old values.
                    pageMessageText.setText(resp.getString("page_msg"));
                    howItWorksMessage = resp.getString("msg_how_it_works");
                    shareMessage = resp.getString("share_msg");
                    String pageMessage = resp.getString("page_msg");
                    String referralCode = resp.getString("referral_code");
                    UserSession2.getInstance().setReferralCode(referralCode);
                    // The code must be appended before createReferralLink runs below, because both
                    // link builders read referralUrlPrefix.
                    referralUrlPrefix = referralUrlPrefix + UserSession2.getInstance().getReferralCode();
                    referralCodeText.setText(referralCode);
                    messageText.setText(pageMessage);
                    String appBannerLink = resp.getString("banner_link");

                    String appLink = resp.getString("app_link");
                    String iosAppLink = resp.getString("ios_app_link");
                    String iosAppId = resp.getString("ios_app_id");
                    // referral_count has its own try, so a reply without it still goes on to build
                    // the link.
                    try {
                        referralCount = resp.getString("referral_count");
                        referralCountText.setText(referralCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The amount and the minimum version are fixed at 0; inside the builder the
                    // version is passed as the string "0".
                    createReferralLink(appLink, iosAppLink, iosAppId, 0, 0);


                    try {
                        URL url = new URL("https://203.0.113.10/adminpanel/banners/" + appBannerLink);
                        url.toURI();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ReferEarnActivity.this.getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refer_earn;
    }

    /**
     * Passes the same values as buildReferralLink into the b_2 builder chain, ending with b()
     * instead of a(), and supplies a callback. When task.q() is false, the value of task.l() is
     * logged and the result of buildReferralLink is stored instead, so dynamicLink is set either
     * way.
     */
    void createReferralLink(String appLink, String iosAppLink, String iosAppId, int amount,
                            int minVersionCode) {
        b_2.c().a()
                .d(dynamicLinkDomain)
                .c(
                        new r7.a_2.a_3.a_4()
                                .c(amount)
                                .b(Uri.parse(appLink))
                                .a()
                )
                .e(
                        new r7.a_2.c_2.a_3("com.zalrelin.play11")
                                .b(iosAppId)
                                .d("" + minVersionCode)
                                .c(Uri.parse(iosAppLink))
                                .a()
                )
                .f(Uri.parse(referralUrlPrefix)).b()
                .b(ReferEarnActivity.this, new c_2<d_2>() {
                    @Override
                    public void a(h_2<d_2> task) {
                        if (task.q()) {
                            dynamicLink = task.m().i();
                            task.m().l();
                        } else {
                            // Shortening failed, so fall back to the long link
                            AppUtils2.log("Short Dynamic link error", "" + task.l());
                            dynamicLink = buildReferralLink(appLink, iosAppLink, iosAppId, amount, minVersionCode);
                        }
                    }
                });
    }

    /**
     * Runs the same chain and returns its Uri directly. It reads referralUrlPrefix when called, so
     * it gives the full link only after onResponse has appended the code.
     */
    public Uri buildReferralLink(String appLink, String iosAppLink, String iosAppId, int amount,
                                 int minVersionCode) {
        return b_2.c().a()
                .d(dynamicLinkDomain)
                .c(
                        new r7.a_2.a_3.a_4()
                                .c(amount)
                                .b(Uri.parse(appLink))
                                .a()
                )
                .e(
                        new r7.a_2.c_2.a_3("com.zalrelin.play11")
                                .b(iosAppId)
                                .d("" + minVersionCode)
                                .c(Uri.parse(iosAppLink))
                                .a()
                )
                .f(Uri.parse(referralUrlPrefix)).a()
                .a();
    }

    /**
     * Handles the how-it-works label registered in onCreate and the view with id
     * activity_refer_tv_more.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_refer_tv_more:
                if (shareMessage == null) break;
                // Every occurrence of DYNAMIC_LINK in the server text is replaced by the current
                // value of dynamicLink.
                String shareBody = shareMessage.replace("DYNAMIC_LINK", "" + dynamicLink);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Invite Friend");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the app picker even if the user has set a default handler
                // for plain-text sends.
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
                break;

            case R.id.dialog_tv_how_it_works:
                if (howItWorksMessage == null) break;
                showHowItWorksDialog(howItWorksMessage);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // shareImageTop and shareImageView are both looked up by activity_refer_tv_more, so they
        // refer to the same view, and each gets a listener below.
        shareImageTop = findViewById(R.id.activity_refer_tv_more);
        howItWorksButton = findViewById(R.id.dialog_tv_how_it_works);
        referralCountText = findViewById(R.id.activity_my_account_tv_cash_bonus);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        howItWorksButton.setOnClickListener(this);
        copyImageView = findViewById(R.id.copys);
        bannerImageView = findViewById(R.id.refer_earn_image);
        messageText = (TextView) findViewById(R.id.msgText);
        copyButton = (TextView) findViewById(R.id.copy);
        descriptionText = (TextView) findViewById(R.id.text2);
        descriptionText.setText(getString(R.string.refer_text));
        referralCodeText = findViewById(R.id.activity_refer_tv_code);
        pageMessageText = (TextView) findViewById(R.id.referral_page_message);
        shareImageView = findViewById(R.id.activity_refer_tv_more);
        whatImageView = findViewById(R.id.what_ip);

        shareImageView.setOnClickListener(this);
        // Shows the code cached in UserSession2 until onResponse replaces it with the code from
        // the server.
        referralCodeText.setText(UserSession2.getInstance().getReferralCode());
        copyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the code label shows at the moment, so before the reply arrives
                // it copies the session value.
                AppUtils2.copyToClipboard(ReferEarnActivity.this, referralCodeText.getText().toString());
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.copyToClipboard(ReferEarnActivity.this, referralCodeText.getText().toString());
            }
        });

        shareImageTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareMessage == null) return;
                String shareBody = shareMessage.replace("DYNAMIC_LINK", "" + dynamicLink);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Invite Friend");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });
        // Sent after the views that onResponse uses are assigned, since the reply writes straight
        // into them.
        requestUserReferral();

        Button referHistory = (Button) findViewById(R.id.refer_earn_history);
        referHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReferEarnActivity.this, ReferEarnHistory.class);
                // Passes shareMessage as it is at click time, which is null if no successful
                // referral reply has arrived yet.
                intent.putExtra("referralMessage", shareMessage);
                startActivity(intent);
            }
        });

        whatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareMessage == null) return;
                String shareBody = shareMessage.replace("DYNAMIC_LINK", "" + dynamicLink);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Invite Friend");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });

    }
}
