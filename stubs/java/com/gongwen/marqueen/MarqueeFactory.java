// Stand-in for the gongwen marquee library's MarqueeFactory (not served): turns data items into the views a marquee scrolls.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<T> views = new ArrayList<>();
    private List<E> datas = new ArrayList<>();

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    /** Builds one view per item, replacing the views of the previous data. */
    public void setData(List<E> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        views.clear();
        for (E data : this.datas) {
            views.add(generateMarqueeItemView(data));
        }
    }

    public List<E> getData() {
        return datas;
    }

    public List<T> getMarqueeViews() {
        return views;
    }
}
