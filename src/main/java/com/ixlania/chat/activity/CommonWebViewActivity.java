/*
 * Sets the title from the "title" extra and loads the "url" extra into the page view. With no url
 * the page stays blank, but the title still shows.
 */
package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.CommonWebViewLayoutBinding;

/**
 * Web page screen (extras title, url): the shortest form the banner needs.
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
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            binding.contentWb.loadUrl(url);
        }
    }
}
