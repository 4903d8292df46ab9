/*
 * Shows the page named by the "link" extra in an in-app WebView and keeps followed links inside
 * it. Both the first URL and every tapped link pass through AppConstants.url before loading. The
 * spinner is visible at start and is hidden as soon as a page starts loading.
 */
package com.zalrelin.play11.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelin.play11.R;

import app.util.AppConstants;

public class WebPage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);

        WebView webView = findViewById(R.id.webView);

        final ProgressBar progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        webView.getSettings().setUseWideViewPort(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(AppConstants.url(request.getUrl().toString()));
                // Returning true tells WebView the navigation was handled here. That way only the
                // URL rewritten by AppConstants.url is loaded, not the original request.
                return true;
            }
        });

        webView.loadUrl(AppConstants.url(getIntent().getStringExtra("link")));
    }
}
