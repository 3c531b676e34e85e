package com.ixlania.chat.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The VideoChat call screen (issue 11's). Callers only read whether a call is running.
 */
public class VideoChatActivity extends AppCompatActivity {
    /** True while a call of this kind is on screen. */
    public static boolean isChatting;
}
