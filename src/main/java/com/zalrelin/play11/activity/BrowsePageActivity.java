/*
 * Shows a web page inside the app with a back-arrow toolbar, taking the title and address from the
 * launching intent's title and url extras. The address goes through AppConstants.url before
 * loading. A progress dialog covers the page from its first resource load until the page finishes.
 */
package com.zalrelin.play11.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity2;

import app.util.AppConstants;

import com.zalrelin.play11.R;

public class BrowsePageActivity extends BaseActivity2 {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_webpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        // String concatenation shows the text "null" if no title extra was given.
        getSupportActionBar().setTitle("" + title);


        webView = (WebView) findViewById(R.id.pointing_system_webview);

        loadPage(url);

    }

    private void loadPage(String url) {
        webView.setWebViewClient(new WebViewClient() {

            // Created on the first resource load only; it stays non-null afterwards, so later
            // loads in this WebView never show a dialog again.
            ProgressDialog pd;

            @Override
            // show the web page in webview but not in web browser
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                if (pd == null) {
                    pd = new ProgressDialog(BrowsePageActivity.this);
                    pd.setMessage("Loading...");
                    pd.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both cancel and dismiss run on the same dialog; a finish before any resource
                // loaded finds pd null and does nothing.
                if (pd != null) {
                    pd.cancel();
                }
                if (pd != null) {
                    pd.dismiss();
                }
            }

        });

        // JavaScript is turned on before the page loads so that scripts on the first page run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(AppConstants.url(url));

    }
}
