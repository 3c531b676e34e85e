/*
 * Shows a bottom sheet of text buttons built from static state that a Builder fills.
 * Builder(context) stores the context and starts a new item list, addItems appends entries, and
 * Builder.show creates the dialog. The dialog's onCreate runs buildMenu, which turns each entry
 * into a row. dismiss clears both statics, so each menu needs a fresh Builder. Only one menu's
 * items can be pending at a time, because a new Builder replaces the list.
 */
package com.ixlania.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends Dialog implements View.OnClickListener {
    /**
     * Shared by the Builder and every dialog instance; it is null once a dialog is dismissed or
     * Builder.show gives up.
     */
    private static List<MenuItem2> menuItems;
    public static Context context;

    public BottomListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BottomListDialog(Context context) {
        super(context, R.style.common_dialog);
    }


    /**
     * Inflates one row per entry in list order, and each click listener receives the row's
     * position: the third string passed to addItems yields index 2. With a null or empty list,
     * only the cancel and backdrop handlers are wired.
     */
    private void buildMenu() {
        LinearLayout menuContent = findViewById(R.id.menu_content);
        if (menuItems != null && menuItems.size() > 0) {
            for (int i = 0; i < menuItems.size(); i++) {
                final int index = i;
                View itemView = View.inflate(context, R.layout.common_bottom_list_dialog_item, null);
                // The first row sits at the top edge, so it gets the rounded-top background and no
                // divider; later rows get a plain white background.
                if (i == 0) {
                    itemView.findViewById(R.id.menu_line).setVisibility(View.GONE);
                    itemView.setBackgroundResource(R.drawable.dialog_top_radius_bg);
                } else {
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                TextView itemButton = itemView.findViewById(R.id.menu_button);
                itemButton.setText(menuItems.get(i).getText());
                itemButton.setTextColor(menuItems.get(i).textColor);
                // setPadding takes raw pixels, so these values are not scaled for screen density.
                itemButton.setPadding(20, 0, 20, 0);
                itemButton.setGravity(Gravity.CENTER);
                // A textSize of 0 keeps the size from the item layout; any other value is applied
                // in sp.
                if (menuItems.get(i).textSize != 0)
                    itemButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuItems.get(i).textSize);
                final DialogInterface.OnClickListener listener = menuItems.get(i).getListener();
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs first, then the sheet always closes, even
                        // when no listener was given.
                        if (listener != null) {
                            listener.onClick(BottomListDialog.this, index);
                        }
                        dismiss();
                    }
                });
                menuContent.addView(itemView);
            }
        }
        findViewById(R.id.menu_base_content).setOnClickListener(this);
        findViewById(R.id.menu_cancel).setOnClickListener(this);
    }

    /**
     * Also reached on back presses and outside touches, since Dialog.cancel ends in dismiss;
     * clearing the statics drops the stored Context.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        menuItems = null;
        context = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_base_content:
            case R.id.menu_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before setContentView. Zero decor padding plus MATCH_PARENT
        // width makes the sheet span the full width, anchored to the bottom with its own
        // animation.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        setContentView(R.layout.common_bottom_list_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        buildMenu();
    }

    public static class Builder {
        private int theme;

        /**
         * Starting a builder discards any items left over from an earlier builder that was never
         * shown.
         */
        public Builder(Context context) {
            BottomListDialog.context = context;
            menuItems = new ArrayList<>();
        }

        public Builder addItems(final String[] menuStrings, final DialogInterface.OnClickListener listener) {
            for (int i = 0; i < menuStrings.length; i++) {
                MenuItem2 item;
                // Matching tests whether the string is a substring of a fixed phrase, so any
                // string contained in it is drawn red, not only an exact match.
                if ("举报，加入黑名单".contains(menuStrings[i])) {
                    item = new MenuItem2(menuStrings[i], listener, Color.parseColor("#F63D3D"));
                } else {
                    item = new MenuItem2(menuStrings[i], listener);
                }
                menuItems.add(item);
            }
            return this;
        }

        /**
         * Returns null when the context is null or is a finishing Activity; the finishing case
         * also clears the statics. A theme of 0 selects the common_dialog style.
         */
        public BottomListDialog show() {
            if (context != null) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        menuItems = null;
                        BottomListDialog.context = null;
                        return null;
                    }
                }
                BottomListDialog bottomListDialog;
                if (theme != 0) {
                    bottomListDialog = new BottomListDialog(context, theme);
                } else {
                    bottomListDialog = new BottomListDialog(context);
                }
                bottomListDialog.show();
                return bottomListDialog;
            }
            return null;
        }
    }

    /**
     * One menu entry. The default colour is dark grey, and a textSize of 0 means the layout's size
     * is kept.
     */
    public static class MenuItem2 {
        private String text;
        private DialogInterface.OnClickListener listener;
        private int textColor = Color.parseColor("#4a4a4a");
        private int textSize = 0;

        public MenuItem2(String text, DialogInterface.OnClickListener listener, int textColor) {
            this.text = text;
            this.listener = listener;
            this.textColor = textColor;
        }

        public MenuItem2(String text, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }
    }
}
