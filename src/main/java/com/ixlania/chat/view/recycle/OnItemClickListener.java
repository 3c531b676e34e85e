package com.ixlania.chat.view.recycle;

import android.view.View;

/** Tap on a row of the recycle kit: the tapped view, the row's item and its position. */
public interface OnItemClickListener {
    void onItemClick(View view, Object item, int position);
}
