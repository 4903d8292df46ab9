/*
 * Landing screen that sends the user to registration or login, depending on which of the two
 * buttons was tapped.
 */
package com.zalrelin.play11.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity2;

import com.zalrelin.play11.R;

public class HomePageActivity extends BaseActivity2 implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.home_page_btn_register:
                intent = new Intent(this, RegisterActivity.class);
                break;
            case R.id.home_page_btn_login:
                intent = new Intent(this, LoginActivity.class);
                break;
        }
        if (intent != null) {
            // The two flags start the screen as a new task and clear any copy of it already on the
            // back stack. Other view ids leave intent null, so nothing starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
    }
}
