/*
 * Callbacks for a view being selected, a reset, and a per-position selection change.
 */
package com.ixlania.chat.view.recycle;

import android.view.View;

public interface OnItemEventListener {

    void onViewSelected(View view);

    void onReset();

    void onItemChanged(int position, boolean selected);

}
