/*
 * Binds a RecyclerView to a PickerLayoutManager and a CityPickerAdapter, keeping two parallel
 * lists: labeled items for lookup and their labels for the adapter. The layout manager reports
 * selection changes back to onItemSelected, which stores the index and forwards the event to an
 * optional external listener. Both setItems and setLabeledItems replace the contents and then
 * select the first entry, so the getters read from the same index the UI shows.
 */
package com.ixlania.chat.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.adapter.CityPickerAdapter;
import com.ixlania.chat.base.LabeledItem;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PickerController<T>
        implements PickerLayoutManager.OnItemSelectedListener {

    private RecyclerView recyclerView;
    private CityPickerAdapter adapter;
    /**
     * -1 means nothing is selected, and the getters then return null.
     */
    private int selectedIndex = -1;
    private List<LabeledItem<String, T>> items = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private PickerLayoutManager.OnItemSelectedListener listener;

    public PickerController(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter = new CityPickerAdapter(recyclerView.getContext());
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(recyclerView.getContext(), recyclerView, 1, false, 5, 0.3f, true);

        recyclerView.setLayoutManager(pickerLayoutManager);
        recyclerView.setAdapter(adapter);
        pickerLayoutManager.setOnItemSelectedListener(this);
    }

    private void selectFirstItem() {
        if (labels.size() > 0) {
            selectedIndex = 0;
            adapter.setItems(labels);
            recyclerView.scrollToPosition(selectedIndex);
            // Passes a null view so the listener is told about the initial selection through the
            // same path as a scroll-driven one.
            onItemSelected(null, selectedIndex);
        } else {
            selectedIndex = -1;
        }
    }

    @Override
    public void onItemSelected(View view, int position) {
        selectedIndex = position;
        if (null != listener) {
            listener.onItemSelected(view, position);
        }
    }

    /**
     * Only a String value gets a label, which is the value itself; any other type gets an empty
     * label, so such rows show blank unless setLabeledItems supplies labels.
     */
    public LabeledItem<String, T> createItem(T value, int index) {
        if (value instanceof String) {
            return new LabeledItem<>((String) value, value);
        } else {
            return new LabeledItem<>("", value);
        }
    }

    public String getSelectedLabel() {
        // The bounds check against items means an index left over from a longer list yields null
        // instead of throwing.
        return (selectedIndex >= 0 && selectedIndex < items.size())
                ? items.get(selectedIndex).getLabel()
                : null;
    }

    public T getSelectedValue() {
        return (selectedIndex >= 0 && selectedIndex < items.size())
                ? items.get(selectedIndex).getValue()
                : null;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.labels.clear();
        // For a null list, both lists end up empty, but selectFirstItem is not reached, so
        // selectedIndex and the adapter keep their previous values.
        if (null == items) return;
        int i = 0;
        final int size = items.size();
        while (i < size) {
            LabeledItem<String, T> labeledItem = createItem(items.get(i), i);
            this.items.add(labeledItem);
            this.labels.add(labeledItem.getLabel());
            i++;
        }
        selectFirstItem();
    }

    public void setLabeledItems(List<LabeledItem<String, T>> labeledItems) {
        this.items.clear();
        // labeledItems must not be null, because ArrayList.addAll throws a NullPointerException
        // for it.
        this.items.addAll(labeledItems);
        this.labels.clear();
        for (LabeledItem<String, T> labeledItem : labeledItems)
            this.labels.add(labeledItem.getLabel());
        selectFirstItem();
    }

    /**
     * @param onItemSelectedListener 选中item监听
     */
    public void setOnItemSelectedListener(final PickerLayoutManager.OnItemSelectedListener onItemSelectedListener) {
        this.listener = onItemSelectedListener;
    }

}
