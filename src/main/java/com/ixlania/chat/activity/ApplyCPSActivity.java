package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ApplyCpsLayoutBinding;

/**
 * CPS application form, opened by CPSIntroduceActivity's apply button (missing in the tree): the
 * shortest screen its caller needs, its layout under a title.
 */
public class ApplyCPSActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return ApplyCpsLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.cps_intro);
    }
}
