/*
 * Lists place search results, drawing each name and address with the keyword's characters colored
 * red, and reports a tapped place as one location string. setPois supplies the results and
 * setPoiListener the receiver. onBindViewHolder builds the colored text through highlightKeyword,
 * which tests each character with containsChar. On a tap, the location is built from the city, a
 * separator string resource and the name, or from the name alone when there is no city, or is
 * empty when there is no name.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.SearchPoiBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchPoiBean> pois = new ArrayList<>();
    private Activity activity;
    /**
     * Optional; a tap does nothing while this is null.
     */
    private OnPoiSelectedListener poiListener;

    public SearchPoiAdapter(Activity activity) {
        this.activity = activity;
    }

    // Colors every character of content that also occurs anywhere in keyword
    private SpannableStringBuilder highlightKeyword(String content, String keyword) {
        // Matching works per character, not per substring: with the keyword ab, the content bad
        // colors b and a but not d.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        for (int i = 0; i < content.length(); i++) {
            if (containsChar(content.charAt(i), keyword)) {
                // A new span is created for each matching character and covers only that one
                // character.
                ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.red_fe2947));
                spannableStringBuilder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Scans keyword in a straight line, so one highlightKeyword call costs content length times
     * keyword length; an empty keyword matches nothing and leaves the text uncolored.
     */
    private boolean containsChar(char targetChar, String keyword) {
        for (int i = 0; i < keyword.length(); i++) {
            if (targetChar == keyword.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public void setPois(List<SearchPoiBean> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    public void setPoiListener(OnPoiSelectedListener listener) {
        this.poiListener = listener;
    }

    @Override
    public int getItemCount() {
        return pois != null ? pois.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchPoiBean bean = pois.get(position);
        PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
        if (bean != null) {
            // Each bean carries its own searchText, so every row is highlighted against the query
            // stored in its bean.
            SpannableStringBuilder name = highlightKeyword(bean.name, bean.searchText);
            poiViewHolder.blackText.setText(name);

            SpannableStringBuilder address = highlightKeyword(bean.address, bean.searchText);
            poiViewHolder.grayText.setText(address);
            poiViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poiListener != null) {
                        // For example, city X with name Y gives X, then the middle_point string,
                        // then Y; name Y with no city gives Y; a missing name gives an empty
                        // string even when a city is set.
                        String location = "";
                        if (!TextUtils.isEmpty(bean.name)) {
                            if (!TextUtils.isEmpty(bean.addCity)) {
                                location = bean.addCity + activity.getResources().getString(R.string.middle_point) + bean.name;
                            } else {
                                location = bean.name;
                            }
                        }
                        poiListener.onPoiSelected(location);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_search_position_recycler_layout, parent, false);
        return new PoiViewHolder(itemView);
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView blackText, grayText;

        PoiViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_rl);
            blackText = itemView.findViewById(R.id.black_tv);
            grayText = itemView.findViewById(R.id.gray_tv);
        }
    }

    public interface OnPoiSelectedListener {
        void onPoiSelected(String location);
    }
}
