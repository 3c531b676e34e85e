/*
 * Shows a list of pages in a ViewPager that can turn itself. setPages copies the data and installs
 * an adapter that builds each page from a fresh holder. start() and pause() drive a self-reposting
 * Runnable on a main-thread Handler, gated by the running flag. start() does nothing until looping
 * is enabled and at least two pages are set, so setCanLoop and setPages must come first.
 */
package com.ixlania.chat.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager over the pages set with {@link #setPages}, each made by a
 * {@link BannerViewHolder}. When looping is on, {@link #start()} turns the page every 3 s until {@link #pause()}.
 */
public class MZBannerView extends FrameLayout {
    private static final long DELAY = 3000L;

    public enum IndicatorAlign {LEFT, CENTER, RIGHT}

    public interface OnBannerClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so every page turn touches the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> datas = new ArrayList<>();
    private BannerHolderCreator<?> creator;
    private OnBannerClickListener clickListener;
    private boolean canLoop;
    private boolean running;
    private boolean indicatorVisible = true;
    private IndicatorAlign indicatorAlign = IndicatorAlign.CENTER;
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when paused, or when setPages later left fewer than two pages.
            if (!running || datas.size() < 2) return;
            // Wraps to the first page after the last; with 3 pages, item 2 becomes (2 + 1) % 3 =
            // 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
            // Reposts itself, so one start() keeps pages turning until pause() removes it.
            handler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A view id lets the ViewPager save and restore its state with the view hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        indicatorUnselectedRes = unselectedRes;
        indicatorSelectedRes = selectedRes;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        indicatorAlign = align;
    }

    public void setBannerPageClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public <T> void setPages(List<T> pages, BannerHolderCreator<? extends BannerViewHolder<T>> holderCreator) {
        datas.clear();
        // A null list leaves the data empty, so the adapter reports zero pages.
        if (pages != null) datas.addAll(pages);
        // Read lazily by instantiateItem, which runs only when the pager builds each page.
        creator = holderCreator;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page view itself is the key object that instantiateItem returns and
                // destroyItem removes.
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new holder for every page; the unchecked cast is sound because setPages ties
                // the holders to the element type of the pages list.
                BannerViewHolder<Object> holder = (BannerViewHolder<Object>) creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
                // The listener captures this page's position, which is reported to whatever
                // listener is current at click time.
                view.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onPageClick(v, position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        if (!canLoop || datas.size() < 2) return;
        running = true;
        // Dropping any pending turn first keeps repeated start() calls from stacking and turning
        // pages faster.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, DELAY);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }
}
