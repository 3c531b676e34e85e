/*
 * Concatenates sections into one list. Each non-null section is one view type, equal to its index
 * in sectionList. A section contributes one row if it is single-item, or one row per item if it is
 * multi-item. Positions are mapped back by walking the sections in order and summing their counts.
 * getItemViewType gives the section index, and positionInSection gives the offset within that
 * section. Each section inflates its own layout, and setItems on a section fully refreshes its
 * attached adapter. Binding only sets the position and item on the holder.
 */
package com.ixlania.chat.view.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Keeps the array as passed, nulls included. View types index sectionList, which holds only
     * the non-null sections.
     */
    protected Section[] sections;
    protected List<Section> sectionList;

    public SectionAdapter(Section... sections) {
        this.sections = sections;
        sectionList = new ArrayList<>();
        for (Section section : this.sections) {
            if (section != null) {
                sectionList.add(section);
                section.attachAdapter(this);
            }
        }
    }

    /**
     * Example with counts [1, 3]: position 2 passes the first section (pos becomes 1) and returns
     * 2 - 1 = 1. Position 1 equals 0 + 1 and returns 0, the first row of the next section.
     */
    private int positionInSection(int position) {
        int pos = 0;
        for (Section section : sectionList) {
            int itemCount = section.getSectionItemCount();
            // Empty sections are skipped without advancing pos.
            if (itemCount > 0) {
                if (position == pos + itemCount) {
                    return 0;
                } else if (position < pos + itemCount) {
                    return position - pos;
                } else {
                    pos = pos + itemCount;
                }
            }
        }
        return 0;
    }

    private Section sectionForPosition(int position) {
        // Relies on the view type being the section's index in sectionList.
        int viewType = getItemViewType(position);
        return sectionList.get(viewType);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Section section = sectionForPosition(position);
        int pos = positionInSection(position);
        holder.setPosition(pos);
        // Single-item sections bind their own item field, and multi-item sections bind the item at
        // the offset.
        Object item = section.multiItem ? section.items.get(pos) : section.item;
        holder.setItem(item);

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the section index, so each section inflates its own layout.
        Section section = sectionList.get(viewType);
        return section.createViewHolder(parent, section.layoutRes);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        for (Section section : sectionList) {
            itemCount = itemCount + section.getSectionItemCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int sectionPosition = 0;
        // maxPosition is the last absolute position covered so far. Example with counts [1, 0, 2]:
        // position 1 skips the empty section but still counts it and returns index 2.
        int maxPosition = -1;
        for (Section section : sectionList) {
            int itemCount = section.getSectionItemCount();
            if (itemCount > 0) {
                maxPosition = maxPosition + itemCount;
                if (position <= maxPosition) {
                    return sectionPosition;
                }
            }
            sectionPosition++;
        }
        // Positions past the end fall back to section 0.
        return 0;
    }

    public static class Section {

        int layoutRes;
        /**
         * When false, the section always shows exactly one row, whatever items holds.
         */
        private boolean multiItem;
        private SectionAdapter adapter;
        /**
         * Bound as the row's item when multiItem is false.
         */
        Object item;
        protected List items;

        /**
         * 单个条目
         *
         * @param layoutRes 布局类型
         */
        public Section(int layoutRes) {
            this.layoutRes = layoutRes;
            items = new ArrayList();
        }

        /**
         * The view is inflated without attaching, since RecyclerView adds it itself.
         */
        public RecyclerViewHolder createViewHolder(ViewGroup parent, int itemLayoutId) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(itemLayoutId, parent, false);
            return new RecyclerViewHolder(item);
        }

        public List getItems() {
            return items;
        }

        /**
         * A multi-item section with a null or empty list contributes no rows and disappears from
         * the list.
         */
        public int getSectionItemCount() {
            if (!multiItem) {
                return 1;
            } else if (items != null && items.size() > 0 && multiItem) {
                return items.size();
            }
            return 0;
        }

        /**
         * @param layoutRes 布局类型
         * @param multiItem 是否是多个条目
         */
        public Section(int layoutRes, boolean multiItem) {
            // Unlike the single-item constructor, this leaves items null until setItems creates
            // the list.
            this.layoutRes = layoutRes;
            this.multiItem = multiItem;
        }

        /**
         * 更新条目数据
         *
         * @param items   数据集合
         * @param isClear 是否清除原数据
         */
        public void setItems(List items, boolean isClear) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            if (isClear) {
                this.items.clear();
            }
            if (items != null) {
                this.items.addAll(items);
            }
            // A section that is not attached only stores the data.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Called by the SectionAdapter constructor for each non-null section.
         */
        public void attachAdapter(SectionAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
