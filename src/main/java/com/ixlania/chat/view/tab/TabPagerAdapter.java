/*
 * Supplies tab pages to a ViewPager, creating each page's Fragment by reflection from its TabItem
 * and caching it by position. Adding tabs binds the adapter to the pager, registers one page
 * listener and selects a start page. After that, selection flows from the pager's onPageSelected
 * into selectPosition, which clears setSelected on the previous BaseFragment page and sets it on
 * the new one. currentPosition keeps a repeated selection of the same page from toggling again.
 * TabPagerLayout reads the tabs back through getTabItem to build its strip.
 */
package com.ixlania.chat.view.tab;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<TabItem> tabItems;
    private ViewPager viewPager;
    /**
     * Stays -1 until the first selectPosition call, so the first selection has no previous page to
     * deselect.
     */
    private int currentPosition = -1;
    /**
     * Keyed by position and never cleared, so each position builds its Fragment once for the
     * adapter's lifetime.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectPosition(position);

        }
    };

    public TabPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        tabItems = new ArrayList<>();
        this.viewPager = viewPager;
    }

    private void bindViewPager() {
        viewPager.setAdapter(this);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void selectPosition(int position) {
        if (currentPosition == position) {
            return;
        }

        // The new page's Fragment is built first, so a failing class throws before the old page is
        // deselected.
        Fragment currentFragment = getFragment(position);

        if (currentPosition >= 0) {
            Fragment fragment = getFragment(currentPosition);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setSelected(false);
            }
        }
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).setSelected(true);
        }
        currentPosition = position;
        // Moves the pager when selection comes from addTabList; when the call comes from
        // onPageSelected, the pager already shows this position.
        viewPager.setCurrentItem(position);
    }

    public Fragment getFragment(int position) {
        return getItem(position);
    }

    public TabItem getTabItem(int position) {
        return tabItems.get(position);
    }


    /**
     * selectedPosition must be a valid index into the combined list, because selectPosition reads
     * tabItems at that index.
     */
    public void addTabList(int selectedPosition,List<TabItem> tabItems){
        if (tabItems != null){
            this.tabItems.addAll(tabItems);
        }
        // Every call sets the adapter again and re-registers the single page listener.
        bindViewPager();
        selectPosition(selectedPosition);
    }

    public void addTabs(TabItem... tabItems) {
        // Selects the first tab, position 0.
        addTabsAt(0, tabItems);
    }

    /**
     * selectedPosition names the page to select, not an insertion point; the items are always
     * appended to the end.
     */
    public void addTabsAt(int selectedPosition, TabItem... tabItems) {
        if (tabItems != null) {
            addTabList(selectedPosition, Arrays.asList(tabItems));
        }
    }


    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            try {
                TabItem ent = tabItems.get(position);
                // newInstance needs an accessible no-argument constructor; otherwise the
                // reflection exception is printed and the RuntimeException below is thrown.
                fragment = ent.getFragmentClass().newInstance();
                if (ent.getArgs() != null) {
                    fragment.setArguments(ent.getArgs());
                }
                // The page receives its tab holder before the adapter hands it out.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment)fragment).bindTab(ent.getHolder());
                }
                // Only successfully built fragments are cached, so a failed position retries on
                // every later call.
                fragmentCache.put(position, fragment);
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            if (fragment == null) {
                throw new RuntimeException(tabItems.get(position).getFragmentClass() + " newInstance failed!");
            }
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).getTitle();
    }

    /**
     * The superclass is not called, so this adapter does not detach page Fragments as they leave
     * the ViewPager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {}
}
