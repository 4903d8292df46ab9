/*
 * One request (code 1) fetches the details. Its response fills verificationData and then builds
 * the tab adapter, so the tabs appear only after the server answers, whether or not it succeeds.
 * An OtpActivity result of 1001 starts the request again, which rebuilds the tabs with new
 * fragments. Every activity result is also forwarded to the attached fragments.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.util.ApiRequest2;

import base.BaseActivity2;

import com.google.android.material.tabs.TabLayout;
import com.zalrelin.play11.R;

import model.UserProfile;
import model.UserSession2;

import org.json.JSONObject;

import pan.verify.BankDetailsFragment;
import pan.verify.EmailMobileFragment;
import pan.verify.PanVerifyFragment;

/**
 * The verification screen: loads the user's verification details into verificationData, then shows the
 * three steps (e-mail and mobile, PAN, bank) as tabs.
 */
public class VerifyActivity extends BaseActivity2 implements ApiRequest2.ResponseListener {

    /**
     * Starts empty and is overwritten field by field on a good response; on a failure the tabs
     * still open with whatever it held.
     */
    public UserProfile verificationData = new UserProfile();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadVerificationDetails();
    }

    /**
     * Called from onCreate and again after a 1001 result; each call ends in a new set of tab
     * fragments.
     */
    private void loadVerificationDetails() {
        String params = "user_id=" + UserSession2.getInstance().getUserId();
        new ApiRequest2(this, "https://203.0.113.10/api/get_user_verification_details.php", 1, params, true, this).execute();
    }

    @Override
    public void onResponse(JSONObject response, int requestCode) {
        // A null response and a response without verification_details both leave details null.
        JSONObject details = response == null ? null : response.optJSONObject("verification_details");
        // A failed or non-200 answer skips the copying but still builds the tabs below.
        if (details != null && "200".equals(response.optString("status"))) {
            // optString gives an empty string for a missing key, so an absent field blanks the
            // stored value instead of throwing.
            verificationData.setEmailStatus(details.optString("is_verify_email"));
            verificationData.setPhoneStatus(details.optString("is_verify_mobile"));
            verificationData.setPaytmStatus(details.optString("is_verify_paytm"));
            verificationData.setPaytmPhone(details.optString("paytm_phone"));
            verificationData.setBankStatus(details.optString("is_verify_bank"));
            // bank_name is stored as the account holder name, and ifcs_code below as the IFSC
            // code.
            verificationData.setAccountHolderName(details.optString("bank_name"));
            verificationData.setAccountNo(details.optString("account_no"));
            verificationData.setIfscCode(details.optString("ifcs_code"));
            verificationData.setPanStatus(details.optString("is_verify_pan"));
            verificationData.setPanName(details.optString("pan_name"));
            verificationData.setPanNumber(details.optString("pan_number"));
            verificationData.setPanDob(details.optString("pan_dob"));
            verificationData.setPanState(details.optString("pan_state"));
            verificationData.setPanImageUrl(details.optString("pan_image"));
        }
        // A new adapter and new fragments on every response; the three tabs always come in this
        // order.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addPage(new EmailMobileFragment(), "Mobile & E-mail");
        adapter.addPage(new PanVerifyFragment(), "PAN");
        adapter.addPage(new BankDetailsFragment(), "Bank");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * The fragments start the cropper from this activity: its results go back to them. OtpActivity answers
     * 1001 when an e-mail or number is verified: the steps are loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is tested, so any request answered with 1001
        // reloads.
        if (resultCode == 1001) {
            loadVerificationDetails();
        }
        // Every result goes to every attached fragment, so each must ignore request codes it did
        // not start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
