/*
 * Creates pages for a video list of GirlListBean items, each page inflated from item_video_pager.
 * ContentHolder finds the page's video player view once and sets its display aspect ratio.
 */
package com.ixlania.chat.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.GirlListBean;

import app.ui.adapter.ItemAdapter;

public class HomeContentAdapter extends ItemAdapter<GirlListBean, HomeContentAdapter.ContentHolder> {

    public HomeContentAdapter() {
        super(R.layout.item_video_pager);
    }

    public class ContentHolder extends BaseViewHolder {

        private PLVideoTextureView videoView;
        private String url = "";
        public ContentHolder(@NonNull View itemView) {

            super(itemView);

            this.videoView = itemView.findViewById(R.id.video_view);
            // The ratio is set once when the holder is created, so recycled holders keep it
            // without doing it again on each bind.
            this.videoView.setDisplayAspectRatio(2);
        }
    }


}
