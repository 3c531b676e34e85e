/*
 * Adds a gap of one density-independent pixel, rounded to whole pixels, around grid cells while
 * keeping the grid's outer left and right edges flush. Each cell at a valid adapter position gets
 * the gap above and below it, and on its inner sides according to its column.
 */
package com.quavatro.ingkee.photoselector.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private RecyclerView.Adapter adapter;

    public GridSpacingItemDecoration(int spanCount, RecyclerView.Adapter adapter, Context context) {
        this.spanCount = spanCount;
        // The gap is fixed at 1dp. For example, at density 2.75 this is 2.75 + 0.5 = 3.25, which
        // truncates to 3 px.
        spacing = dpToPx(context, 1);
        this.adapter = adapter;
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (adapter == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position
        // Views with no adapter position, such as -1 during removal, get no offsets.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // For example, with spanCount 3, position 7 falls in column 1, which takes the middle
        // branch. With spanCount 1 every cell is column 0.
        int column = position % spanCount; // item column

        if (column == 0) {
            // left column
            outRect.left = 0;
            outRect.right = spacing;
        } else if (column == spanCount - 1) {
            // right column
            outRect.left = spacing;
            outRect.right = 0;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
