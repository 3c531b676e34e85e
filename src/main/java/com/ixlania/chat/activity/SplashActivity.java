package com.ixlania.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlania.chat.binding.SplashBinding;
import com.ixlania.chat.helper.AppPrefs;

/**
 * The launcher: shows the splash screen, then goes to the login screen when nobody is logged in,
 * else to the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SplashBinding.inflate(getLayoutInflater()).getRoot());
        boolean loggedIn = AppPrefs.getLoginUser(getApplicationContext()).t_id > 0;
        startActivity(new Intent(this, loggedIn ? MainActivity.class : ScrollLoginActivity.class));
        finish();
    }
}
