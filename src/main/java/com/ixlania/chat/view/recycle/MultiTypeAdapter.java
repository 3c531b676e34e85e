/*
 * Base RecyclerView adapter over one untyped list whose elements map to view types by their exact
 * runtime class. Subclasses implement bindItem. onCreateViewHolder builds holders through
 * RecyclerViewHolder.create and forwards their item and child clicks to one optional listener.
 * Data can be set, appended or replaced, and each of these calls notifyDataSetChanged.
 * bindEmptyText shows a text whenever a full refresh leaves the list empty.
 */
package com.ixlania.chat.view.recycle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Searched in array order. The first entry whose itemClass equals the element's class supplies
     * the view type.
     */
    protected ItemType[] itemTypes;
    /**
     * May be null until data arrives, and getItemCount reports 0 then. setData and the first
     * constructor keep the caller's list, so later addData or replaceData change that same list.
     */
    protected List data;

    private OnItemClickListener listener;

    public MultiTypeAdapter(List data, ItemType... itemTypes) {
        this(itemTypes);
        this.data = data;
    }

    public MultiTypeAdapter(ItemType... itemTypes) {
        this.itemTypes = itemTypes;
    }

    /**
     * Clicks are dropped while no listener is set.
     */
    private void dispatchItemClick(View parent, Object object, int position) {
        if (listener != null) {
            listener.onItemClick(parent, object, position);
        }
    }

    /**
     * Child clicks reach the listener through the same onItemClick callback as item clicks.
     */
    private void dispatchChildClick(View parent, Object object, int position) {
        if (listener != null) {
            listener.onItemClick(parent, object, position);
        }
    }

    /**
     * 添加数据
     *
     * @param data 数据集合
     */
    public final void addData(List data) {
        if (this.data == null) {
            this.data = new ArrayList();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param data   数据集合
     * @param isFull 是否全新更新还是和现有数据进行拼接
     */
    public void updateData(List data, boolean isFull) {
        if (isFull) {
            replaceData(data);
        } else {
            addData(data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.setPosition(position);
        // Passes a null item to bindItem while no list is set.
        Object item = data == null ? null : data.get(position);
        holder.setItem(item);
        bindItem(holder, item);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = RecyclerViewHolder.create(parent, viewType);
        // The lambdas read the listener at click time, so setItemListener works for holders
        // created earlier.
        holder.setOnChildClickListener((view, object, position) -> dispatchChildClick(view, object, position));
        holder.setOnItemClickListener((view, object, position) -> dispatchItemClick(view, object, position));
        onHolderCreated(holder);
        return holder;
    }

    /**
     * Empty hook that lets subclasses configure each new holder.
     */
    public void onHolderCreated(RecyclerViewHolder holder) {

    }

    /**
     * 绑定数据
     *
     * @param holder RecyclerViewHolder
     * @param item   数据
     */
    abstract public void bindItem(RecyclerViewHolder holder, Object item);


    /**
     * 观察emptyText并显示
     *
     * @param emptyTextView TextView
     * @param emptyText     空数据显示的文本
     */
    public final void bindEmptyText(TextView emptyTextView, String emptyText) {
        // Reacts only to onChanged, which every mutator here triggers. Range notifications leave
        // the text as it is. Each call registers another observer.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (getItemCount() == 0) {
                    emptyTextView.setText(emptyText);
                } else {
                    emptyTextView.setText(null);
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param data 数据集合
     */
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** 替换全部数据 */
    public final void replaceData(List data) {
        if (this.data == null) {
            this.data = new ArrayList();
        }
        // The list is cleared in place, so replacing with null leaves it empty.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypes != null) {
            for (ItemType itemType : itemTypes) {
                // Matching uses exact class equality, so subclasses of itemClass do not match.
                // Example: with ItemType(1, String.class), "a" gets type 1. An Integer or a null
                // element falls through to the default 0.
                if (itemType != null && data.get(position) != null && itemType.itemClass == data.get(position).getClass()) {
                    return itemType.viewType;
                }
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Pairs a view type number with the element class that selects it.
     */
    public static class ItemType {
        int viewType;

        Class itemClass;

        public ItemType(int viewType, Class itemClass) {
            this.viewType = viewType;
            this.itemClass = itemClass;
        }
    }
}
