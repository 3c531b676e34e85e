package com.ixlania.chat.activity;

/**
 * The user's side of the quick (speed-dating) video chat, opened from the room grid's quick tile.
 * Like QuickVideoChatActivity it supplies no layout of its own.
 */
public class UserViewQuickActivity extends QuickVideoChatActivity {
}
