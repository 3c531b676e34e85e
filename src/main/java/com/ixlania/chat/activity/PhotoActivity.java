/*
 * Displays the single image in the "image_url" extra with the base header turned off; a tap on the
 * picture closes the screen.
 */
package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.PhotoLayoutBinding;
import com.ixlania.chat.helper.ImageLoader;

/** One picture (extra image_url) full screen; a tap closes it. */
public class PhotoActivity extends BaseActivity {
    private PhotoLayoutBinding binding;

    @Override
    protected View getContentView() {
        binding = PhotoLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        // Turns off the base header for this screen, so only the picture is shown.
        needHeader(false);
        ImageLoader.loadUrlPlain(this, getIntent().getStringExtra("image_url"), binding.contentPv);
        binding.contentPv.setOnClickListener(v -> finish());
    }
}
