package com.ixlania.chat.activity;

import android.app.Activity;

/**
 * The screen shown while a call waits for the anchor to answer; in this tree it is named only by the in-app message bubble, which stays hidden on it.
 */
public class WaitActorActivity extends Activity {
}
