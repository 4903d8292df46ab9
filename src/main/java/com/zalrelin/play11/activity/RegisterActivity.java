package com.zalrelin.play11.activity;

import android.os.Bundle;

import com.zalrelin.play11.R;

import base.BaseActivity2;

/** Sign-up: mobile, email, password and an optional invite code (focused when opened with enter_code_flag). */
public class RegisterActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("enter_code_flag", false)) {
            findViewById(R.id.register_ed_code).requestFocus();
        }
    }
}
