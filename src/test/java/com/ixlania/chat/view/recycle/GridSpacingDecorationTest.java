/*
 * Checks the offsets GridSpacingDecoration returns for items in a three-column grid. Six 50-pixel
 * rows are laid out in a 300 by 1000 RecyclerView so the children exist and have span positions
 * before the decoration is asked. Outer edges get the full spacing of 20 and inner edges half of
 * it, 10; the top is 20 and the bottom 0.
 */
package com.ixlania.chat.view.recycle;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingDecorationTest {

    /** Column offsets follow the span index: a second-row item in the first column gets the full left gap. */
    @Test
    public void offsetsFollowTheItemsColumn() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Without measure and layout the RecyclerView has no children, and getChildAt would return
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 1000);

        GridSpacingDecoration decoration = new GridSpacingDecoration(20);
        Rect out = new Rect();
        // The same Rect is reused, so every call must set all four sides; the asserts would catch
        // values left over from the call before. Child 2 is the last column of row 0: an inner
        // left of 10 and an outer right of 20.
        decoration.getItemOffsets(out, rv.getChildAt(2), rv, new RecyclerView.State());
        assertEquals(new Rect(10, 20, 20, 0), out);
        // Child 3 sits at position 3 but in column 0, so it gets the full left of 20 and an inner
        // right of 10.
        decoration.getItemOffsets(out, rv.getChildAt(3), rv, new RecyclerView.State());
        assertEquals(new Rect(20, 20, 10, 0), out);
        // Child 4 is the middle column, with inner halves of 10 on both sides.
        decoration.getItemOffsets(out, rv.getChildAt(4), rv, new RecyclerView.State());
        assertEquals(new Rect(10, 20, 10, 0), out);
    }
}
