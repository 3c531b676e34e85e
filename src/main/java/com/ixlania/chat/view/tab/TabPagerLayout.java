/*
 * Horizontally scrolling tab strip that places each TabItem's holder view in an inner LinearLayout
 * and keeps it in step with a ViewPager backed by a TabPagerAdapter. setupWithViewPager fills the
 * strip and tags each holder view with its tab index. Tab clicks and page changes both go through
 * setSelected, which marks the matching view, moves the pager, calls onUnselected on the old
 * holder and onSelected on the new one, and scrolls the chosen tab toward the middle.
 * selectedIndex stops the same index from being handled twice. Holder constructors take this
 * layout and inflate into getViewGroup() without attaching.
 */
package com.ixlania.chat.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Px;
import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.view.FixedWidthDrawable;

public class TabPagerLayout extends HorizontalScrollView
        implements ViewGroup.OnHierarchyChangeListener, View.OnClickListener {

    /**
     * The scroll view's single real child; tab views go here, not into the HorizontalScrollView
     * itself.
     */
    private LinearLayout container;
    private int selectedIndex = -1;
    private ViewPager viewPager;

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        setScrollBarSize(0);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true); // 让它支持ScrollView的match_parent
        setClipChildren(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.LEFT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Hooks every tab added to container, so each one gets an id and this click handler.
        container.setOnHierarchyChangeListener(this);
        // Calls super.addView because the addView override below routes views into container.
        super.addView(container, params);
    }

    private void setSelected(int position) {
        // Negative positions and the current index are ignored, so tapping the selected tab again
        // does nothing.
        if (selectedIndex == position || position < 0) return;
        View selectedView = null;
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            // Matches by the Integer tag set in setupWithViewPager; views without a matching tag
            // are deselected.
            boolean isTarget = Integer.valueOf(position).equals(child.getTag());
            child.setSelected(isTarget);
            if (isTarget) {
                selectedView = child;
            }
        }

        // The pager moves before the adapter check; with a non-TabPagerAdapter adapter it still
        // changes page, but no holder hooks run, selectedIndex is not updated and the scroll is
        // skipped.
        viewPager.setCurrentItem(position);
        if (!(viewPager.getAdapter() instanceof TabPagerAdapter)) return;
        TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
        if (selectedIndex >= 0) {
            // The previous holder is deselected before the new one is selected; tab items without
            // a holder are skipped.
            TabViewHolder previous = adapter.getTabItem(selectedIndex).getHolder();
            if (previous != null) previous.onUnselected();
        }
        TabViewHolder current = adapter.getTabItem(position).getHolder();
        if (current != null) current.onSelected();
        selectedIndex = position;

        final View targetView = selectedView;

        // Posted so the scroll runs after layout, when the target's left and width are known. For
        // example, a 200px tab at left 600 in a 400px strip scrolls to 600 + 100 - 200 = 500,
        // which centres it; the scroll view clamps the value to its range.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                if (targetView != null) {
                    smoothScrollTo(
                        targetView.getLeft() + targetView.getWidth() / 2 - getWidth() / 2 ,
                        0
                    );
                }
            }
        });
    }

    public final void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager; none is removed here.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });

        // Clears earlier tab views so a repeated setup starts from an empty strip.
        container.removeAllViews();

        // The pager must already hold a TabPagerAdapter with its tabs added; otherwise the strip
        // stays empty.
        if (!(viewPager.getAdapter() instanceof TabPagerAdapter)) return;
        TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabItem tabItem = adapter.getTabItem(i);
            TabViewHolder holder = tabItem.getHolder();
            if (null != holder) {
                // The tag is the tab's adapter index, read back by setSelected and onClick. A tab
                // without a holder gets no view but keeps its index, so tags can skip numbers.
                holder.itemView.setTag(i);
                addView(holder.itemView);
                // The base TabViewHolder.bindTitle throws, so every holder placed here needs its
                // own override.
                holder.bindTitle(tabItem.getTitle());
            }

        }
        // On the first setup selectedIndex is -1, so the pager's current page is applied to the
        // strip.
        setSelected(viewPager.getCurrentItem());
    }

    @Override
    public void addView(View child) {
        // Routes plain addView calls into container, where onChildViewAdded attaches the click
        // handler.
        container.addView(child);
    }

    public ViewGroup getViewGroup() {
        return container;
    }

    @Override
    public void onClick(View v) {
        // Expects a tab view carrying an Integer tag; the holder's notifyClick runs before
        // selection, and only when the pager has an adapter.
        int position = (Integer) v.getTag();
        TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.getTabItem(position).getHolder().notifyClick();
        }
        setSelected(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only views without an id get a generated one, so ids set in layouts are kept.
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        child.setOnClickListener(this);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // External hierarchy listeners are ignored.
    }

    public void setDivider(@Px int dividerWidth) {
        container.setDividerDrawable(new FixedWidthDrawable(dividerWidth));
        // SHOW_DIVIDER_MIDDLE draws the divider only between tabs, not before the first or after
        // the last.
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public final void setGravity(int gravity) {
        // Aligns tabs within container, which fillViewport stretches across the strip; CENTER, for
        // example, centres a short row of tabs.
        container.setGravity(gravity);
    }

}
