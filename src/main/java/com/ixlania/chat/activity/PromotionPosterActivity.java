package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.PromotionPosterBinding;

/**
 * Promotion posters, opened by InviteEarnActivity's earn button and the share sheet's poster
 * action (missing in the tree): the shortest screen its callers need, its layout under a title.
 */
public class PromotionPosterActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return PromotionPosterBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("推广海报");
    }
}
