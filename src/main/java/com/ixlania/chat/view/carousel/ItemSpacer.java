/*
 * Applies carousel spacing to item views. Every item gets equal side padding, the first and last
 * items also get an outer margin, and fitWidth makes each item narrower than the list by both
 * amounts on each side.
 */
package com.ixlania.chat.view.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;

public class ItemSpacer {

    private int edgePadding = 15;
    private int itemGap = 15;

    private void applyMargins(View view, int l, int t, int r, int b) {
        // The item's layout params must be margin params, or this cast fails.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Params are set only when a margin changes, because setting them requests a new layout.
        if (lp.leftMargin != l || lp.topMargin != t
                || lp.rightMargin != r || lp.bottomMargin != b) {
            lp.setMargins(l, t, r, b);
            view.setLayoutParams(lp);
        }
    }

    public void decorate(View view, int position, int count) {
        int scate = DensityUtil.dp2px(view.getContext(), edgePadding);
        view.setPadding(scate, 0, scate, 0);
        // With the default 15 dp values, the first item gets a 30 dp left margin and the last a 30
        // dp right margin; a single item gets both, and the rest get none.
        applyMargins(view, (position == 0 ? scate + DensityUtil.dp2px(view.getContext(), itemGap) : 0), 0, position == count - 1 ? scate + DensityUtil.dp2px(view.getContext(), itemGap) : 0, 0);

    }

    public void fitWidth(ViewGroup parent, View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // For example, a 1080 px list at density 3 gives 1080 - 180 = 900 px.
        lp.width = parent.getWidth() - DensityUtil.dp2px(child.getContext(), (edgePadding + itemGap) * 2);
        child.setLayoutParams(lp);
    }
}
