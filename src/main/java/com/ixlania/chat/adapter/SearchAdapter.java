/*
 * Shows user search results, one row per SearchBean. Each row has a head image, a nickname, an
 * online-state badge and a prefixed ID number, and tapping it opens that user's profile.
 * setSearches swaps in a new list and redraws. onBindViewHolder fills each recycled row and
 * attaches a click listener tied to that row's bean.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.SearchBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Provides context for images, strings and inflation, and is the activity passed to
     * PersonInfoActivity.start.
     */
    private BaseActivity activity;
    private List<SearchBean> searches = new ArrayList<>();

    public SearchAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Held by reference; a null list gives zero rows.
     */
    public void setSearches(List<SearchBean> searches) {
        this.searches = searches;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searches != null ? searches.size() :0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SearchBean searchBean = searches.get(position);
        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        // A null entry is skipped, and the recycled row keeps its old content and listener.
        if (searchBean != null) {
            String icon = searchBean.t_handImg;
            // Loads the head image cropped to 80 by 72 dp, converted with DensityUtil.dpToPx. An
            // empty URL shows the default drawable.
            if (!TextUtils.isEmpty(icon)) {
                int w =  DensityUtil.dpToPx(activity, 80);
                int h = DensityUtil.dpToPx(activity, 72);
                ImageLoader.loadUrlSizedCropped(activity, icon,
                        searchViewHolder.headImage, w, h);
            } else {
                searchViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            String title = searchBean.t_nickName;
            // An empty nickname is set to "" so the recycled row does not show the previous user's
            // name.
            if (!TextUtils.isEmpty(title)) {
                searchViewHolder.titleText.setText(title);
            } else {
                searchViewHolder.titleText.setText("");
            }
            int onLine = searchBean.t_online;
            // The verify icon is made visible on every bound row, whatever the bean holds.
            searchViewHolder.verifyImage.setVisibility(View.VISIBLE);
            // t_online values 0, 1 and 2 choose the free, busy and offline texts, and offline also
            // uses the gray background. Any other value leaves the badge as the recycled row last
            // showed it.
            if (onLine == 0) {
                searchViewHolder.stateText.setVisibility(View.VISIBLE);
                searchViewHolder.stateText.setText(
                        activity.getResources().getString(R.string.free));
                searchViewHolder.stateText.setBackgroundResource(
                        R.drawable.shape_search_state_text_background);
            } else if (onLine == 1) {
                searchViewHolder.stateText.setVisibility(View.VISIBLE);
                searchViewHolder.stateText.setText(
                        activity.getResources().getString(R.string.busy));
                searchViewHolder.stateText.setBackgroundResource(
                        R.drawable.shape_search_state_text_background);
            } else if (onLine == 2) {
                searchViewHolder.stateText.setVisibility(View.VISIBLE);
                searchViewHolder.stateText.setText(
                        activity.getResources().getString(R.string.offline));
                searchViewHolder.stateText.setBackgroundResource(
                        R.drawable.shape_search_state_gray_text_background);
            }
            // The ID line is the chat_number_one string followed directly by t_idcard, with no
            // separator added.
            String id = activity.getResources().getString(R.string.chat_number_one)
                    + searchBean.t_idcard;
            searchViewHolder.idText.setText(id);
            // The listener captures this row's bean, so a tap opens the profile of the user shown
            // when the row was bound.
            searchViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonInfoActivity.start(activity, searchBean.t_id);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                              int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_search_recycler_layout, viewGroup, false);
        return new SearchViewHolder(view);
    }

    /**
     * Caches the row views from the search item layout.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        ImageView headImage;
        TextView stateText;
        TextView titleText;
        TextView idText;
        ImageView verifyImage;

        SearchViewHolder(View root) {
            super(root);
            contentLayout = root.findViewById(R.id.content_ll);
            headImage = root.findViewById(R.id.head_iv);
            stateText = root.findViewById(R.id.state_tv);
            titleText = root.findViewById(R.id.title_tv);
            idText = root.findViewById(R.id.id_tv);
            verifyImage = root.findViewById(R.id.verify_iv);
        }
    }
}
