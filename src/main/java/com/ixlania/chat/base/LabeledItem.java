package com.ixlania.chat.base;

/**
 * A value with the text shown for it in a picker.
 */
public class LabeledItem<L, V> {
    private final L label;
    private final V value;

    public LabeledItem(L label, V value) {
        this.label = label;
        this.value = value;
    }

    public L getLabel() {
        return label;
    }

    public V getValue() {
        return value;
    }
}
