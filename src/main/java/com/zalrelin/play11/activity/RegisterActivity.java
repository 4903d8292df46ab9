/*
 * Tapping register checks the fields locally, then asks validate_user.php (request 0) whether the
 * e-mail and mobile number may be used. A 200 reply carries a verify_id, which goes with the full
 * registration parameter string to OtpActivity as request 1. When OtpActivity answers RESULT_OK,
 * the session is filled, and this screen returns RESULT_OK to its caller and closes.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrelin.play11.R;
import com.google.firebase.iid.FirebaseInstanceId;

import app.util.ApiRequest2;
import app.util.AppUtils2;
import base.BaseActivity2;
import model.UserSession2;

import org.json.JSONObject;

/**
 * Sign-up: mobile, email, password and an optional invite code (focused when opened with enter_code_flag).
 * validate_user.php sends an OTP; OtpActivity ("COMPLETEREGISTRATION") registers with it and signs in.
 */
public class RegisterActivity extends BaseActivity2 implements View.OnClickListener, ApiRequest2.ResponseListener {

    /**
     * Read again when the response arrives, so edits made while validate_user.php runs end up in
     * the registration.
     */
    private EditText mobileEdit, emailEdit, passwordEdit, codeEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileEdit = findViewById(R.id.register_ed_mobile);
        emailEdit = findViewById(R.id.register_ed_email);
        passwordEdit = findViewById(R.id.register_ed_password);
        codeEdit = findViewById(R.id.register_ed_code);
        findViewById(R.id.register_btn_register).setOnClickListener(this);
        // enter_code_flag only moves focus to the code field; nothing is filled in.
        if (getIntent().getBooleanExtra("enter_code_flag", false)) {
            codeEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        String mobile = mobileEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        // The mobile number must be exactly ten characters after trimming and the e-mail one
        // AppUtils2.isValidEmail accepts. Any non-empty password passes, spaces included, since it
        // is never trimmed.
        if (mobile.length() != 10 || !AppUtils2.isValidEmail(email) || passwordEdit.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter a valid mobile number, email id and password", Toast.LENGTH_SHORT).show();
        } else {
            // Only the e-mail and phone are checked in this step; the password is not sent.
            new ApiRequest2(RegisterActivity.this, "https://203.0.113.10/api/validate_user.php", 0,
                    "email=" + email + "&phone=" + mobile, true, this).execute();
        }
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        if (response == null) {
            return;
        }
        try {
            if (response.getString("status").equalsIgnoreCase("200")) {
                String mobile = mobileEdit.getText().toString().trim();
                String email = emailEdit.getText().toString().trim();
                // The registration string is built here but sent by OtpActivity. The referral code
                // may be empty, and a null token from FirebaseInstanceId is appended as the text
                // null.
                String params = "email=" + email + "&phone=" + mobile + "&password=" + passwordEdit.getText()
                        + "&referral_code=" + codeEdit.getText().toString().trim()
                        + "&fcm_id=" + FirebaseInstanceId.getInstance().getToken() + "&app_version=1.15";
                Intent intent = new Intent(RegisterActivity.this, OtpActivity.class);
                intent.putExtra("phone", mobile);
                intent.putExtra("email", email);
                intent.putExtra("verifyId", response.getString("verify_id"));
                // These two extras tell OtpActivity which check this is and what to do after it.
                intent.putExtra("type", "PHONE");
                intent.putExtra("from", "COMPLETEREGISTRATION");
                intent.putExtra("stringBuilder", params);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // A non-200 reply shows the server's msg and keeps the user here to correct the
                // fields.
                Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing status or verify_id is only printed; no screen opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful OtpActivity result closes this screen; any other result leaves the
        // user here with the fields as typed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // OtpActivity keeps the user id and session key; what was registered (no name yet, the e-mail and
            // mobile number) stays in the session too, as after a sign-in
            UserSession2 session = UserSession2.getInstance();
            session.setName("");
            session.setEmail(data.getStringExtra("email"));
            session.setPhone(data.getStringExtra("phone"));
            setResult(RESULT_OK);
            finish();
        }
    }
}
