package com.ixlania.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.CommonWebViewLayoutBinding;

/**
 * A web page under the title bar: extras "title" (the bar's text) and "url" (the page). The
 * progress bar shows while the page loads.
 */
public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewLayoutBinding binding;

    @Override
    protected View getContentView() {
        binding = CommonWebViewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebView webView = binding.contentWb;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressbar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.contentWb.canGoBack()) {
            binding.contentWb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        binding.contentWb.destroy();
        super.onDestroy();
    }
}
