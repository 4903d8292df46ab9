/*
 * Collects a phone number or email for password recovery, sends it to the forgot-password endpoint
 * and, on success, opens OtpActivity. The submit button tracks whether the field has text: the
 * same wrap, tint, enable and set-background sequence runs once at start and again on every text
 * change. The response listener stores the returned user id in the UserSession2 singleton before
 * starting OtpActivity. The "from" extra tells OtpActivity which flow it is in: "forgot" for
 * status 200, and "forgotButNotActiveUser" (plus a userId extra) for status 302. Any other status
 * only toasts the server's msg.
 */
package com.zalrelin.play11.modificationActivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.OtpActivity;

import model.UserSession2;

import app.util.ApiRequest2;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {

    private RelativeLayout backLayout;
    private TextView registerLink;
    private EditText mobileInput;
    private Button submitButton;
    /**
     * Shared between onCreate and the text watcher, and holds the wrapped background most recently
     * tinted.
     */
    Drawable submitBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        backLayout = (RelativeLayout) findViewById(R.id.img_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The extra is appended as-is after the R.string.textMsg text in the message label.
        String number = getIntent().getStringExtra("mobile");

        TextView textView = findViewById(R.id.msgText);
        textView.setText(getResources().getString(R.string.textMsg) + number);

        mobileInput = (EditText) findViewById(R.id.forgot_ed_mobile);
        submitButton = (Button) findViewById(R.id.forgot_btn_submit);


        // The register link does the same as back, finishing this screen and returning to the one
        // below it.
        registerLink = (TextView) findViewById(R.id.ll_regiter_now);
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Submit stays disabled and grey until something is typed
        submitBackground = (Drawable) submitButton.getBackground();
        submitBackground = DrawableCompat.wrap(submitBackground);
        int colorGrey = ResourcesCompat.getColor(getResources(), R.color.grey, null);
        DrawableCompat.setTint(submitBackground, colorGrey);
        submitButton.setEnabled(false);
        submitButton.setBackground(submitBackground);


        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Checks the field's current text rather than the callback arguments. Any
                // character counts, so "   " enables the button; spaces are only trimmed at click
                // time.
                if (mobileInput.getText().length() > 0) {
                    submitBackground = (Drawable) submitButton.getBackground();
                    submitBackground = DrawableCompat.wrap(submitBackground);
                    int colorPrimary = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null);
                    DrawableCompat.setTint(submitBackground, colorPrimary);
                    submitButton.setEnabled(true);
                } else {
                    submitBackground = (Drawable) submitButton.getBackground();
                    submitBackground = DrawableCompat.wrap(submitBackground);
                    int colorGrey = ResourcesCompat.getColor(getResources(), R.color.grey, null);
                    DrawableCompat.setTint(submitBackground, colorGrey);
                    submitButton.setEnabled(false);
                }
                submitButton.setBackground(submitBackground);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that spaces-only input is caught by the empty check that follows.
                final String mobileNo = mobileInput.getText().toString().trim();

                if (TextUtils.isEmpty(mobileNo)) {
                    Toast.makeText(getApplicationContext(), "Invalid phone number or email id", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(mobileNo)) {

                    // The trimmed value goes out as the username parameter. The reply arrives in
                    // the listener below with request id 0.
                    String parameters = "username=" + mobileNo;
                    new ApiRequest2(ForgotPasswordActivity.this, "https://203.0.113.10/api/forgot_password.php", 0, parameters, true,
                            new ApiRequest2.ResponseListener() {
                                @Override
                                public void onResponse(JSONObject response, int requestId) {
                                    try {
                                        // Both status and msg are read before branching. A reply
                                        // missing either key therefore ends in the catch, even on
                                        // 200, because JSONObject.getString throws for a missing
                                        // key.
                                        String status = response.getString("status");
                                        String msg = response.getString("msg");
                                        if (status.equalsIgnoreCase("200")) {
                                            // On 200 the id is nested under details, while on 302
                                            // it is the top-level user_id.
                                            String id = response.getJSONObject("details").getString("id");
                                            UserSession2.getInstance().setUserId(id);


                                            Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                                            intent.putExtra("phone", mobileNo);
                                            intent.putExtra("from", "forgot");
                                            intent.putExtra("type", "PHONE");
                                            startActivity(intent);

                                            // Called right after startActivity so that the slide
                                            // animation applies to this transition.
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                        } else if (status.equalsIgnoreCase("302")) {
                                            // Account exists but is not active yet
                                            String userId = response.getString("user_id");
                                            UserSession2.getInstance().setUserId(userId);

                                            Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                                            intent.putExtra("phone", mobileNo);
                                            intent.putExtra("userId", userId);
                                            intent.putExtra("type", "PHONE");
                                            intent.putExtra("from", "forgotButNotActiveUser");
                                            startActivity(intent);

                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        } else {
                                            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        // Any parse or key failure is only logged, and the user
                                        // stays on this screen with no message.
                                        e.printStackTrace();
                                    }
                                }
                            }).execute();
                }
            }
        });
    }

}
