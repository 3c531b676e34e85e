/*
 * Fades in a white toolbar background and a title view as an AppBarLayout collapses.
 * CoordinatorLayout calls onDependentViewChanged whenever the banner view changes. The first calls
 * look up the app bar, title and toolbar, start the last two fully transparent, register this
 * behavior as the offset listener, and measure scrollRange as banner height minus toolbar height.
 * Each later offset change maps the absolute offset onto 0..scrollRange and turns that into the
 * opacity of both views.
 */
package com.ixlania.chat.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlania.chat.R;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Pixels of collapse over which the fade runs; 0 means not yet measured.
     */
    private int scrollRange;
    private View titleView; // 顶部标题view
    private View toolbarView;// 顶部菜单
    private AppBarLayout appBarLayout;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: banner 600 and toolbar 150 give a range of 450. An offset of -225 gives ratio
        // 0.5 and alpha (int) 127.5 = 127.
        int offset = Math.abs(verticalOffset);
        if (offset > scrollRange) {
            offset = scrollRange;
        }

        // Skips the division while the range is still unmeasured.
        if (scrollRange > 0) {
            float ratio = (float) offset / scrollRange;
            ratio = ratio >= 1 ? 1 : ratio;
            int alpha = (int) (255 * ratio);
            if (toolbarView != null) {
                toolbarView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
            if (titleView != null) {
                titleView.setAlpha(ratio);
            }
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Only the view with id my_banner triggers onDependentViewChanged for this toolbar.
        return dependency.getId() == R.id.my_banner;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = parent.findViewById(R.id.abl_mine);
            appBarLayout.addOnOffsetChangedListener(this);
        }
        if (titleView == null) {
            titleView = parent.findViewById(R.id.title_nick_tv);
            titleView.setAlpha(0);
        }
        if (toolbarView == null) {
            toolbarView = parent.findViewById(R.id.toolbar);
            toolbarView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        }
        // Heights are 0 before layout, so the range is measured lazily and measured again on later
        // calls while it is still 0.
        if (scrollRange == 0 && toolbarView != null) {
            View banner = parent.findViewById(R.id.my_banner);
            scrollRange = banner.getHeight() - toolbarView.getHeight();
        }
        // Returning true tells CoordinatorLayout that the child may have changed.
        return true;
    }

}
