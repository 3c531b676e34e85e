/*
 * Keeps a single checked RadioButton among buttons nested at any depth inside this layout's
 * children. Each direct child that is added gets searched for buttons; the hierarchy dispatcher
 * gives them ids and the shared checked listener, and takes the listener away again when the child
 * is removed. checkedId holds the selection, with -1 meaning none. While the group itself unchecks
 * the previous button, suppressCallbacks is set so the listener ignores that change.
 */
package com.ixlania.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class NestedRadioGroup extends LinearLayout {
    private CheckedChangeCallback checkedCallback;
    private int checkedId = -1;
    private CompoundButton.OnCheckedChangeListener buttonCheckedListener;
    private NestedRadioGroup.HierarchyChangeDispatcher hierarchyDispatcher;
    /**
     * Set to true only around the group's own setChecked calls; every path that sets it puts it
     * back to false before the callback is notified.
     */
    private boolean suppressCallbacks = false;

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initListeners();
    }

    /**
     * Depth-first search of the subtree: a RadioButton is collected and not descended into.
     * Returns an empty list, not null, when no buttons are found.
     */
    private List<RadioButton> findRadioButtons(View view) {
        List<RadioButton> result = new ArrayList<>();
        if (view instanceof RadioButton) {
            result.add((RadioButton)view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;

            for(int index = 0; index < group.getChildCount(); ++index) {
                result.addAll(this.findRadioButtons(group.getChildAt(index)));
            }
        }

        return result;
    }

    private void initListeners() {
        this.buttonCheckedListener = new ButtonCheckedListener();
        this.hierarchyDispatcher = new HierarchyChangeDispatcher();
        // Calls super directly because the setOnHierarchyChangeListener override below only stores
        // a delegate.
        super.setOnHierarchyChangeListener(this.hierarchyDispatcher);
    }

    /**
     * findViewById searches the whole attached subtree, so nested buttons are found, and ids that
     * match no view or a non-RadioButton are ignored. Callers set suppressCallbacks first because
     * setChecked fires the shared listener.
     */
    private void setButtonChecked(int id, boolean newState) {
        View RadioButton;
        if ((RadioButton = this.findViewById(id)) != null && RadioButton instanceof RadioButton) {
            ((RadioButton)RadioButton).setChecked(newState);
        }

    }

    /**
     * Notifies the callback on every call, including when the id is unchanged or -1.
     */
    private void setCheckedId(int newId) {
        this.checkedId = newId;
        if (this.checkedCallback != null) {
            this.checkedCallback.onCheckedChanged(this, this.checkedId);
        }

    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof RadioLayoutParams;
    }

    /**
     * Children inflated from XML get RadioLayoutParams, whose base attributes turn missing sizes
     * into wrap_content.
     */
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(this.getContext(), attrs);
    }

    /**
     * Runs before super.addView, so checked buttons in the new child take over the selection. Each
     * one unchecks the current button and becomes checkedId in turn, with a callback for each. If
     * one child holds two checked buttons, the later one in search order ends up as checkedId.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        List<RadioButton> RadioButtons = this.findRadioButtons(child);
        if (RadioButtons != null && RadioButtons.size() > 0) {
            for (RadioButton radioButton : RadioButtons) {
                if (radioButton.isChecked()) {
                    this.suppressCallbacks = true;
                    if (this.checkedId != -1) {
                        this.setButtonChecked(this.checkedId, false);
                    }

                    this.suppressCallbacks = false;
                    this.setCheckedId(radioButton.getId());
                }
            }
        }

        super.addView(child, index, params);
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(NestedRadioGroup.class.getName());
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(NestedRadioGroup.class.getName());
    }

    public void setCheckWithoutNotif(int id) {
        // Skips only when id equals the current selection and is not -1. Passing -1 always runs
        // and clears any selection. Example: with checkedId 5 and id 7, button 5 is unchecked, 7
        // is checked and 7 is stored, with no callback.
        if (id == -1 || id != this.checkedId) {
            this.suppressCallbacks = true;
            if (this.checkedId != -1) {
                this.setButtonChecked(this.checkedId, false);
            }

            if (id != -1) {
                this.setButtonChecked(id, true);
            }

            this.checkedId = id;
            this.suppressCallbacks = false;
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeCallback checkedCallback) {
        this.checkedCallback = checkedCallback;
    }

    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Stores the caller's listener for the dispatcher to forward to, so the internal wiring of
        // added buttons stays in place.
        this.hierarchyDispatcher.delegateListener = listener;
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public interface CheckedChangeCallback {
        void onCheckedChanged(NestedRadioGroup group, int id);
    }

    /**
     * One instance is shared by every button in the group.
     */
    private class ButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private ButtonCheckedListener() {
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!NestedRadioGroup.this.suppressCallbacks) {
                if (!isChecked) {
                    // Unchecking the current button clears the selection.
                    if (buttonView.getId() == NestedRadioGroup.this.checkedId) {
                        NestedRadioGroup.this.setCheckedId(-1);
                    }
                    return;
                }

                // Suppressed so that unchecking the old button does not come back through here and
                // reset checkedId to -1 with an extra callback.
                NestedRadioGroup.this.suppressCallbacks = true;
                if (NestedRadioGroup.this.checkedId != -1) {
                    NestedRadioGroup.this.setButtonChecked(NestedRadioGroup.this.checkedId, false);
                }

                NestedRadioGroup.this.suppressCallbacks = false;
                int newId = buttonView.getId();
                NestedRadioGroup.this.setCheckedId(newId);
                NestedRadioGroup.this.requestLayout();
            }
        }
    }

    public static class RadioLayoutParams extends LayoutParams {
        public RadioLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * A missing layout_width or layout_height becomes WRAP_CONTENT; getLayoutDimension with a
         * name throws when the attribute is absent, so its presence is checked first.
         */
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            if (a.hasValue(widthAttr)) {
                this.width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                this.width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                this.height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                this.height = WRAP_CONTENT;
            }

        }

        public RadioLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private class HierarchyChangeDispatcher implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegateListener;

        private HierarchyChangeDispatcher() {
        }

        @SuppressLint("NewApi")
        public void onChildViewAdded(View parent, View child) {
            // Only direct children of this group reach this listener, so a button placed later
            // inside an existing child never gets the checked listener.
            if (parent == NestedRadioGroup.this) {
                List<RadioButton> RadioButtons;
                if ((RadioButtons = NestedRadioGroup.this.findRadioButtons(child)) != null && RadioButtons.size() > 0) {
                    for (RadioButton radioButton : RadioButtons) {
                        if (radioButton.getId() == -1) {
                            if (Build.VERSION.SDK_INT >= 17) {
                                // View.generateViewId is available from API 17 on.
                                radioButton.setId(View.generateViewId());
                            }
                        }

                        // Replaces any checked listener the button already had.
                        radioButton.setOnCheckedChangeListener(NestedRadioGroup.this.buttonCheckedListener);
                    }
                }
            }

            // Forwards to the caller's listener after the internal handling.
            if (this.delegateListener != null) {
                this.delegateListener.onChildViewAdded(parent, child);
            }

        }

        public void onChildViewRemoved(View parent, View child) {
            if (parent == NestedRadioGroup.this) {
                List<RadioButton> RadioButtons;
                if ((RadioButtons = NestedRadioGroup.this.findRadioButtons(child)) != null && RadioButtons.size() > 0) {
                    for (RadioButton radioButton : RadioButtons) {
                        // Removed buttons stop affecting the selection; checkedId is not changed
                        // here.
                        radioButton.setOnCheckedChangeListener(null);
                    }
                }
            }

            if (this.delegateListener != null) {
                this.delegateListener.onChildViewRemoved(parent, child);
            }

        }
    }
}
