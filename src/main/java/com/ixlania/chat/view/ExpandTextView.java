package com.ixlania.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows at most {@link #COLLAPSED_LINES} lines until expanded. After each layout of new
 * content it tells its callback whether the text fits, or whether it is expanded or collapsed.
 */
public class ExpandTextView extends AppCompatTextView {

    public static final int COLLAPSED_LINES = 4;

    private ExpandCallback callback;
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content, boolean expanded, ExpandCallback callback) {
        this.callback = callback;
        this.expanded = expanded;
        setMaxLines(Integer.MAX_VALUE);
        setText(content);
        post(this::report);
    }

    /** Expands (true) or collapses (false) the text. */
    public void setChanged(boolean expand) {
        expanded = expand;
        setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    private void report() {
        // The full line count is measured before the collapsed limit is applied.
        int lines = getLineCount();
        if (lines <= COLLAPSED_LINES) {
            if (callback != null) callback.onNoOverflow();
            return;
        }
        setChanged(expanded);
        if (callback != null) {
            if (expanded) {
                callback.onExpanded();
            } else {
                callback.onCollapsed();
            }
        }
    }

    public interface ExpandCallback {
        /** The text fits in the collapsed lines: no toggle is needed. */
        void onNoOverflow();

        void onExpanded();

        void onCollapsed();
    }
}
