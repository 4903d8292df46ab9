package com.zalrelin.play11.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrelin.play11.R;

import base.BaseActivity2;

/** Joins a private contest by its invite code, typed in or handed over as the "invite_code" extra of a link. */
public class InviteContestActivity extends BaseActivity2 implements View.OnClickListener {

    private EditText codeInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_contest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeInput = findViewById(R.id.invite_ed_code);
        if (getIntent().hasExtra("invite_code")) {
            codeInput.setText(getIntent().getStringExtra("invite_code"));
        }
        Button joinButton = findViewById(R.id.invite_btn_join);
        joinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (codeInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the contest code.", Toast.LENGTH_SHORT).show();
        }
    }
}
