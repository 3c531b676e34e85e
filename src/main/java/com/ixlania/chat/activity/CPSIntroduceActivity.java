/*
 * Shows the CPS introduction screen; its apply button opens ApplyCPSActivity and finishes this
 * screen, so going back skips the introduction.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import com.ixlania.chat.binding.CpsIntroduceBinding;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;

public class CPSIntroduceActivity extends BaseActivity {
    private CpsIntroduceBinding binding;

    @Override
    protected View getContentView() {

        binding = CpsIntroduceBinding.inflate(getLayoutInflater());
        // Wired here because the binding only exists once inflated.
        binding.applyTv.setOnClickListener(this::onClick);
        return binding.getRoot();
    }


    public void onClick(View v) {
        if (v.getId() == R.id.apply_tv) {
            Intent intent = new Intent(getApplicationContext(), ApplyCPSActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.cps_intro);
    }
}
