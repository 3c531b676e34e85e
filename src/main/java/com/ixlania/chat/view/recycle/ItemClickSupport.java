package com.ixlania.chat.view.recycle;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch helpers for lists of the recycle kit.
 */
public final class ItemClickSupport {

    private ItemClickSupport() {
    }

    /**
     * Lets every touch through to the rows; a touch that starts on the list closes the soft
     * keyboard of the host activity.
     */
    public static class ItemTouchHandler implements RecyclerView.OnItemTouchListener {

        private final Activity activity;

        public ItemTouchHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && activity != null) {
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
