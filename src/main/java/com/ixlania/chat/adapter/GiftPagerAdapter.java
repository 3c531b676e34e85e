/*
 * Shows gift pages in a RecyclerView, where each page is its own list of GiftBean drawn as a
 * nested four-column grid by a GiftAdapter. The page lists are shared by every page's click
 * listener, and selection spans all pages: a click on one gift clears every other gift's
 * isSelected flag. After such a click the pager rebinds all pages, and getSelectedGift reads the
 * same flags back.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<List<GiftBean>> pages = new ArrayList<>();

    public GiftPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Scans pages in order and, within a page, gifts in order, then returns the first gift whose
     * isSelected is set. It returns null when nothing is selected or every page is empty.
     */
    public GiftBean getSelectedGift() {
        for (int i = 0; i < pages.size(); i++) {
            for (int j = 0; j < pages.get(i).size(); j++) {
                if (pages.get(i).get(j).isSelected) {
                    return pages.get(i).get(j);
                }
            }
        }
        return null;
    }

    public void setPages(List<List<GiftBean>> pages) {
        // Keeps the caller's list itself, so later changes to it show up here, and a full rebind
        // follows.
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null page list counts as zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_gift_view_pager_recycler_layout, parent, false);
        return new GiftPageHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final List<GiftBean> gifts = pages.get(position);
        GiftPageHolder giftPageHolder = ((GiftPageHolder) holder);
        if (gifts != null) {
            // Each bind builds a fresh grid layout manager and GiftAdapter, so a rebind after a
            // click redraws every page from the current isSelected flags.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            giftPageHolder.contentRecycler.setLayoutManager(gridLayoutManager);
            // The page index given here is what the click callback compares with i below as
            // pagePosition.
            GiftAdapter adapter = new GiftAdapter(context, position);
            giftPageHolder.contentRecycler.setAdapter(adapter);
            // An empty page gets an adapter with no gifts and no click listener.
            if (gifts.size() > 0) {
                adapter.setGifts(gifts);
                adapter.setListener(new GiftAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, int pagePosition) {
                        // only the clicked gift on the clicked page stays selected
                        for (int i = 0; i < pages.size(); i++) {
                            for (int j = 0; j < pages.get(i).size(); j++) {
                                pages.get(i).get(j).isSelected = (i == pagePosition) && (j == index);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    class GiftPageHolder extends RecyclerView.ViewHolder {
        RecyclerView contentRecycler;

        GiftPageHolder(View itemView) {
            super(itemView);
            contentRecycler = itemView.findViewById(R.id.content_rv);
        }
    }
}
