package com.ixlania.chat.view.recycle;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the recycle kit: caches the child views it is asked for, remembers the data position
 * and item the adapter bound last, and reports whole-item taps (click) and child taps (long press)
 * with that item and position.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private int position;
    private Object item;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener childClickListener;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (childClickListener == null) {
                return false;
            }
            childClickListener.onItemClick(v, item, position);
            return true;
        });
    }

    /** The view type of the kit's adapters is the item layout id. */
    public static RecyclerViewHolder create(ViewGroup parent, int layoutRes) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Position of the bound item in its adapter's data (or section). */
    public int getItemPosition() {
        return position;
    }

    public int getDataPosition() {
        return position;
    }

    public int getHolderPosition() {
        return position;
    }

    public int getItemIndex() {
        return position;
    }

    public Object getItem() {
        return item;
    }

    /** Keeps the item for the click listeners and binds it through {@link #bindData}. */
    public void setItem(Object item) {
        this.item = item;
        bindData(this, item);
    }

    /** Overridden by holders that bind their own item (SectionAdapter binds only through here). */
    public void bindData(RecyclerViewHolder holder, Object item) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnChildClickListener(OnItemClickListener listener) {
        this.childClickListener = listener;
    }

    public void setChildClickListener(OnItemClickListener listener) {
        setOnChildClickListener(listener);
    }
}
