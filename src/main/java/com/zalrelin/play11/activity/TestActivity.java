/*
 * Minimal activity that only inflates the activity_test layout and adds no behavior.
 */
package com.zalrelin.play11.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelin.play11.R;

public class TestActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_test);
    }
}
