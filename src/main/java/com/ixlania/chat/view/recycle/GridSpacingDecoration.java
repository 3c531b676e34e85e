/*
 * Adds gaps around the cells of a GridLayoutManager grid. Full-width items get the full gap on
 * their left, top and right, and a bottom gap only on the last item. Full-width items of view type
 * 0 get none. Partial cells get a full gap on top and on the outer grid edge, and half on inner
 * edges, so two neighbours add up to one full gap.
 */
package com.ixlania.chat.view.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /** 边距 */
    private int space;

    /**
     * Full gap in pixels.
     */
    public GridSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager, or this cast throws.
        GridLayoutManager layatout = (GridLayoutManager) parent.getLayoutManager();
        // Half gap, which shadows the field. Example: space 20 gives 10 per inner edge, and two
        // neighbours sum to 20.
        int space = this.space / 2;
        //确定每个item的位置
        int position = parent.getChildAdapterPosition(view);
        //确定item占有的列数
        int spanSize = layatout.getSpanSizeLookup().getSpanSize(position);
        //确定该layoutManger一共多少列
        int spanCount = layatout.getSpanCount();
        if (spanSize == spanCount) {
            if (layatout.getItemViewType(view) != 0) {
                //占满一行的item且不是header的设置边距
                outRect.set(this.space, this.space, this.space, layatout.getItemCount() - 1 == position ? this.space : 0);
            }
        } else {
            //这里如果不 %spanCount的话，最后占满一行的item的偏移会让它和下一行的第二个item的偏移一样慢慢的recyclerView的高度会增加
            int groupIndex = (layatout.getSpanSizeLookup().getSpanIndex(position, spanCount)) % spanCount;
            //最左边的Item
            if (groupIndex == 0) {
                // Example with space 20: the left column gets left 20, top 20, right 10, bottom 0.
                outRect.set(this.space, this.space, space, 0);
            } else if (groupIndex == spanCount - 1) {
                //最后列的Item的偏移
                outRect.set(space, this.space, this.space, 0);
            } else {
                //中间列Item的偏移
                outRect.set(space, this.space, space, 0);
            }
        }
    }
}
