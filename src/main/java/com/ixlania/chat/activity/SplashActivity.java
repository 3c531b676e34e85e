package com.ixlania.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.ixlania.chat.binding.SplashBinding;
import com.ixlania.chat.dialog.AgreementDialog;
import com.ixlania.chat.helper.AppPrefs;

/**
 * The launcher: shows the splash screen, asks for consent on the first run (AgreementDialog, whose
 * decline leaves the app), then goes to the login screen when nobody is logged in, else to the
 * main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SplashBinding.inflate(getLayoutInflater()).getRoot());
        // AgreementDialog keeps the choice under "agree"
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("agree", false)) {
            goOn();
            return;
        }
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setListener(() -> {
            AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
            goOn();
        });
        dialog.show();
    }

    private void goOn() {
        boolean loggedIn = AppPrefs.getLoginUser(getApplicationContext()).t_id > 0;
        startActivity(new Intent(this, loggedIn ? MainActivity.class : ScrollLoginActivity.class));
        finish();
    }
}
