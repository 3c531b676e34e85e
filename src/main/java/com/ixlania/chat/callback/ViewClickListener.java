/*
 * Listener that splits a view's click and long-click into two methods.
 */
package com.ixlania.chat.callback;

import android.view.View;

public interface ViewClickListener {

    void onLongClick(View v);

    void onClick(View v);
}
