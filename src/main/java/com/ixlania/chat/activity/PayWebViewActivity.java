/*
 * Shows a pay page in an in-app WebView with JavaScript on. start() passes only the "url" extra,
 * so the title is the pay string unless a caller supplies "title". Back steps through the page
 * history before it leaves the screen.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;

/**
 * The pay page of a web cashier (pay type -6), opened in the app.
 */
public class PayWebViewActivity extends BaseActivity {

    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, PayWebViewActivity.class).putExtra("url", url));
    }

    private WebView webView;

    @Override
    protected View getContentView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : getString(R.string.pay));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; only at the first page does it close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
