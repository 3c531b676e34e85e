/*
 * Colour drawable that reports the width given to its constructor as its intrinsic width.
 */
package com.ixlania.chat.view;

import android.graphics.drawable.ColorDrawable;

public class FixedWidthDrawable extends ColorDrawable {

    private int width;

    public FixedWidthDrawable(int w) {
        this.width = w;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }
}
