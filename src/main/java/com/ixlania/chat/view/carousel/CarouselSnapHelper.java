/*
 * Linear snap helper with a public switch: while snapDisabled is true, it reports no distance to
 * snap, so the list stays where scrolling left it.
 */
package com.ixlania.chat.view.carousel;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselSnapHelper extends LinearSnapHelper {

    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        if (snapDisabled) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, view);
    }
}
