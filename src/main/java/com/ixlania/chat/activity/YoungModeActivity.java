/*
 * Turns on youth mode in two views. The intro layout's button replaces the whole content with a
 * password layout, and entries there go through onPasswordEntered. That method keeps the first
 * 4-character entry, asks for it again, and finishes the screen once a second entry matches.
 */
package com.ixlania.chat.activity;

import android.view.View;
import android.view.ViewGroup;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.ActivityYoungModeLayoutBinding;
import com.ixlania.chat.binding.ActivityYoungModePasswordLayoutBinding;
import com.ixlania.chat.util.ToastUtil2;

/**
 * Youth mode screen, opened from the settings. open_tv goes on to the password step: a 4-digit
 * password, entered twice, turns youth mode on.
 */
public class YoungModeActivity extends BaseActivity {
    private ActivityYoungModePasswordLayoutBinding passwordBinding;
    /** The first entry, while the second (confirming) one is asked; null before. */
    private String firstPassword;

    @Override
    protected View getContentView() {
        ActivityYoungModeLayoutBinding binding = ActivityYoungModeLayoutBinding.inflate(getLayoutInflater());
        // The container is looked up when the button is tapped. By then the root has been added to
        // the activity's content, so it has a parent.
        binding.openText.setOnClickListener(v -> showPasswordStep((ViewGroup) binding.getRoot().getParent()));
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("青少年模式");
    }

    private void showPasswordStep(ViewGroup content) {
        passwordBinding = ActivityYoungModePasswordLayoutBinding.inflate(getLayoutInflater());
        passwordBinding.optionText.setOnClickListener(v -> onPasswordEntered());
        // The intro view is removed, so the password step fills the whole content area.
        content.removeAllViews();
        content.addView(passwordBinding.getRoot(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onPasswordEntered() {
        String password = passwordBinding.passCodeEdit.getText().toString();
        // Only the length is checked here: any entry that is not 4 characters long is rejected and
        // the field keeps its text.
        if (password.length() != 4) {
            ToastUtil2.showToast(mContext, "请输入4位数字密码");
            return;
        }
        // The first valid entry is stored and the texts switch to the confirmation step. The field
        // is cleared below for the second entry.
        if (firstPassword == null) {
            firstPassword = password;
            passwordBinding.titleText.setText("确认密码");
            passwordBinding.descText.setText("请再次输入密码");
            passwordBinding.optionText.setText("确定");
        } else if (firstPassword.equals(password)) {
            ToastUtil2.showToast(mContext, "青少年模式已开启");
            finish();
            return;
        } else {
            // On a mismatch the first entry is kept. After "1234" then "1243", the next entry is
            // compared against "1234" again.
            ToastUtil2.showToast(mContext, "两次输入的密码不一致");
        }
        passwordBinding.passCodeEdit.clearText();
    }
}
