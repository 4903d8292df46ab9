/*
 * Reads the password fields, checks them locally and sends them to the change-password API through
 * ApiRequest2, which answers in onResponse. The forgot flag is read once from the intent. It hides
 * the current-password field, leaves it out of the request, and decides what success does: forgot
 * mode clears the session and restarts at LoginActivity, while normal mode just closes the screen.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrelin.play11.R;

import app.util.ApiRequest2;
import base.BaseActivity2;
import model.UserSession2;

import org.json.JSONObject;

/**
 * Changes the signed-in user's password: current, new and confirmation; after a forgotten password
 * (from = "forgot") the current one is not asked, and on success the user signs in again from LoginActivity.
 */
public class ChangePasswordActivity extends BaseActivity2 implements View.OnClickListener, ApiRequest2.ResponseListener {

    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private boolean forgot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the layout, so the fields can be found here.
        super.onCreate(savedInstanceState);
        oldPasswordEdit = findViewById(R.id.change_ed_old_password);
        newPasswordEdit = findViewById(R.id.change_ed_new_password);
        confirmPasswordEdit = findViewById(R.id.change_ed_confirm_password);
        findViewById(R.id.change_btn_submit).setOnClickListener(this);
        forgot = "forgot".equals(getIntent().getStringExtra("from"));
        if (forgot) {
            oldPasswordEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // The current password is required only outside forgot mode, and the new one must not be
        // empty. Its match with the confirmation is checked next.
        if ((!forgot && oldPassword.isEmpty()) || newPassword.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter the passwords", Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
            Toast.makeText(getApplicationContext(), "New password and confirm password do not match", Toast.LENGTH_SHORT).show();
        } else {
            // The request looks like user_id=7&new_password=abc&old_password=xyz; forgot mode
            // leaves off the old_password pair.
            String params = "user_id=" + UserSession2.getInstance().getUserId() + "&new_password=" + newPassword
                    + (forgot ? "" : "&old_password=" + oldPassword);
            new ApiRequest2(ChangePasswordActivity.this, "https://203.0.113.10/api/change_password.php", 0, params, true, this).execute();
        }
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        if (response == null) {
            return;
        }
        try {
            // The server's msg is shown on success and failure alike. A missing msg or status key
            // throws a JSONException, which is caught below, so nothing else happens.
            Toast.makeText(getApplicationContext(), "" + response.getString("msg"), Toast.LENGTH_SHORT).show();
            // status is compared as text, so only the string 200 counts as success. On any other
            // status the user stays on this screen to try again.
            if (response.getString("status").equalsIgnoreCase("200")) {
                if (forgot) {
                    UserSession2.clearSession();
                    Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the
                    // login screen cannot return to the signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
