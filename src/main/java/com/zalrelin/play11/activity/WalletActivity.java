/*
 * Puts a new MyAccountFragment into R.id.container the first time the screen is created.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;

import app.cricket.MyAccountFragment;

import base.BaseActivity2;

import com.zalrelin.play11.R;

/** The wallet screen: hosts MyAccountFragment. */
public class WalletActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or restore, the fragment manager brings the old fragment back; adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MyAccountFragment())
                    .commit();
        }
    }
}
