/*
 * The rows come from the static MyAccountFragment.transactions as it stands when the screen opens.
 * Nothing is loaded here, so the tabs show whatever that list holds. The tab strip takes its
 * titles and pages from the adapter through setupWithViewPager.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.adapter.TransactionTabAdapter;
import app.cricket.MyAccountFragment;

import base.BaseActivity2;

import com.google.android.material.tabs.TabLayout;
import com.zalrelin.play11.R;

/** The transaction history: one tab per transaction type (TransactionTabAdapter). */
public class TransactionHistoryActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TransactionTabAdapter(getSupportFragmentManager(), MyAccountFragment.transactions));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }
}
