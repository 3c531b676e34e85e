/*
 * Listener for selection toggles by position, resets and page changes.
 */
package com.ixlania.chat.callback;

public interface SelectionListener {

    void onSelected(boolean select, int position);

    void onReset();

    void onPageChanged(int page, boolean avatar);
}
