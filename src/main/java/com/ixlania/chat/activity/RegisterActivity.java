package com.ixlania.chat.activity;

import android.app.Activity;

/**
 * The account registration screen; in this tree it is named only by the in-app message bubble, which stays hidden on it.
 */
public class RegisterActivity extends Activity {
}
