/*
 * Hosts two RankFragment pages, a charm list and an invitation list, in a ViewPager tied to a tab
 * strip; each page learns its type from a "type" argument holding the enum constant's name. While
 * swiping, a page transformer blends the background view's color from blue to pink according to
 * page position. A close button finishes the host activity, except when that activity is exactly
 * MainActivity, where the button is hidden.
 */
package com.ixlania.chat.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.MainActivity;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.view.tab.RankLabelTabHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.ixlania.chat.view.tab.TabPagerLayout;

public class RankGroupFragment extends BaseFragment {


    @Override
    protected int initLayout() {
        return R.layout.fragment_rank_layout;
    }

    /**
     * Interpolates each RGB channel linearly and drops alpha, since Color.rgb returns an opaque
     * color. E.g. red going from 0x4c (76) to 0xff (255) at progress 0.5 gives 76 + 179 * 0.5 =
     * 165.5, truncated to 165.
     */
    private int getColorChanges(int src, int target, float progress) {
        int sqcRed = Color.red(src);
        int tarRed = Color.red(target);
        int chaRed = (int) (sqcRed + (tarRed - sqcRed) * progress);
        int sqcGreen = Color.green(src);
        int tarGreen = Color.green(target);
        int chaGreen = (int) (sqcGreen + (tarGreen - sqcGreen) * progress);
        int sqcBlue = Color.blue(src);
        int tarBlue = Color.blue(target);
        int chaBlue = (int) (sqcBlue + (tarBlue - sqcBlue) * progress);
        return Color.rgb(chaRed, chaGreen, chaBlue);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle goddessArgs = new Bundle();
        goddessArgs.putString("type", RankFragment.RankType.Goddess.name());
        Bundle invitationArgs = new Bundle();
        invitationArgs.putString("type", RankFragment.RankType.Invitation.name());

        ViewPager viewPager = view.findViewById(R.id.content_vp);
        TabPagerLayout tabLayout = view.findViewById(R.id.category_rg);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), viewPager);
        tabPagerAdapter.addTabs(
                TabItemBuilder.create().withTitle("魅力榜").withArgs(goddessArgs).withFragmentClass(RankFragment.class).withHolder(new RankLabelTabHolder(tabLayout)).build(),
                TabItemBuilder.create().withTitle("邀请榜").withArgs(invitationArgs).withFragmentClass(RankFragment.class).withHolder(new RankLabelTabHolder(tabLayout)).build()
        );
        tabLayout.setupWithViewPager(viewPager);

        final View bgView = view.findViewById(R.id.bg_view);
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages further right than position 1 are skipped; negative positions are clamped
                // to 0, so position 0 gives the blue start color and 1 gives the pink end color.
                if (position <= 1) {
                    int fromColor = 0xff4c95ff;
                    int toColor = 0xffff3088;
                    int color = getColorChanges(fromColor, toColor, Math.max(0f, position));
                    bgView.setBackgroundColor(color);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View finishBtn = findViewById(R.id.finish_btn);
        // Exact class comparison, so a subclass of MainActivity would still show and wire the
        // button.
        if (getActivity().getClass() == MainActivity.class) {
            finishBtn.setVisibility(View.GONE);
        } else {
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }
}
