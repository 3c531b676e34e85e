/*
 * Lists followed users as rows with an avatar, nickname, signature and status label, and opens a
 * user's profile page when a row is tapped. setFocusList swaps in the list and refreshes it. Each
 * bind fills a recycled FocusViewHolder from one FocusBean and resets every field, so nothing
 * carries over from the row's previous use. The Activity given to the constructor is used for
 * inflating, reading resources, sizing images and starting the profile page.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.bean.FocusBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * Holds the caller's list reference; getItemCount treats null as empty.
     */
    private List<FocusBean> focusList = new ArrayList<>();

    public FocusAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setFocusList(List<FocusBean> focusList) {
        this.focusList = focusList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return focusList != null ? focusList.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FocusBean focus = focusList.get(position);
        FocusViewHolder viewHolder = (FocusViewHolder) holder;
        if (focus != null) {
            // An empty string is set explicitly because the holder may still show the name of a
            // previously bound user.
            if (!TextUtils.isEmpty(focus.t_nickName)) {
                viewHolder.nameText.setText(focus.t_nickName);
            } else {
                viewHolder.nameText.setText("");
            }

            // The avatar is requested at the pixel size dp2px returns for 61dp, the same for width
            // and height.
            int width = DensityUtil.dp2px(activity, 61);
            int hight = DensityUtil.dp2px(activity, 61);
            if (!TextUtils.isEmpty(focus.t_handImg)) {
                ImageLoader.loadUrlSized(activity, focus.t_handImg, viewHolder.headImage, width, hight);
            } else {
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            // Users without a signature show the lazy string resource instead.
            if (!TextUtils.isEmpty(focus.t_autograph)) {
                viewHolder.signText.setText(focus.t_autograph);
            } else {
                final String lazyStr = activity.getResources().getString(R.string.lazy);
                viewHolder.signText.setText(lazyStr);
            }
            // t_state picks which single status label is visible: 0 shows onlineText, 1 shows
            // busyText and 2 shows offlineText. Any other value hides all three.
            if(focus.t_state == 0){
                viewHolder.onlineText.setVisibility(View.VISIBLE);
                viewHolder.offlineText.setVisibility(View.GONE);
                viewHolder.busyText.setVisibility(View.GONE);
            }else if(focus.t_state == 1){
                viewHolder.busyText.setVisibility(View.VISIBLE);
                viewHolder.onlineText.setVisibility(View.GONE);
                viewHolder.offlineText.setVisibility(View.GONE);
            }else if(focus.t_state == 2){
                viewHolder.offlineText.setVisibility(View.VISIBLE);
                viewHolder.busyText.setVisibility(View.GONE);
                viewHolder.onlineText.setVisibility(View.GONE);
            }else {
                viewHolder.offlineText.setVisibility(View.GONE);
                viewHolder.busyText.setVisibility(View.GONE);
                viewHolder.onlineText.setVisibility(View.GONE);
            }
            // The listener captures this row's bean, so a tap opens PersonInfoActivity for that
            // user's t_id.
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.start(activity, focus.t_id);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_focus_recycler_layout, parent, false);
        return new FocusViewHolder(view);
    }

    /**
     * Views are looked up once per inflated row and reused on every bind.
     */
    class FocusViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView headImage;
        TextView nameText;
        TextView signText;
        TextView onlineText;
        TextView busyText;
        TextView offlineText;

        FocusViewHolder(View view) {
            super(view);

            contentView = view.findViewById(R.id.content_rl);
            headImage = view.findViewById(R.id.head_iv);
            nameText = view.findViewById(R.id.name_tv);
            signText = view.findViewById(R.id.sign_tv);
            offlineText = view.findViewById(R.id.offline_tv);
            onlineText = view.findViewById(R.id.online_tv);
            busyText = view.findViewById(R.id.busy_tv);
        }
    }
}
