package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ModifyTwoBinding;

/**
 * Edits one text field of the profile: extra "modify_two" 0 nickname, 1 WeChat, 2 signature,
 * 3 QQ, with the current text in "modify_content"; returns the new text under "modify_content".
 */
public class ModifyTwoActivity extends BaseActivity {
    private static final String[] TITLES = {"修改昵称", "修改微信", "修改签名", "修改QQ"};
    private ModifyTwoBinding binding;

    @Override
    protected View getContentView() {
        binding = ModifyTwoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        int type = getIntent().getIntExtra("modify_two", 0);
        setTitle(TITLES[type >= 0 && type < TITLES.length ? type : 0]);
        String content = getIntent().getStringExtra("modify_content");
        if (content != null) {
            binding.inputEt.setText(content);
        }
        binding.finishTv.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("modify_content", binding.inputEt.getText().toString().trim()));
            finish();
        });
    }
}
