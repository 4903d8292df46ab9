package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.view.View;

import com.zalrelin.play11.R;

import base.BaseActivity2;

/**
 * Changes the signed-in user's password: current, new and confirmation; after a forgotten password
 * (from = "forgot") the current one is not asked.
 */
public class ChangePasswordActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("forgot".equals(getIntent().getStringExtra("from"))) {
            findViewById(R.id.change_ed_old_password).setVisibility(View.GONE);
        }
    }
}
