/*
 * Shows the blocked users as a paged list loaded from getBlackUserList, with paging and refresh
 * driven by BasePageActivity through getApi and createRequester. Each row binds avatar, nickname,
 * relative block time and age from a BlackBean. Tapping a row opens that user's profile; tapping
 * post_tv unblocks the user and removes the row.
 */
package com.ixlania.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.call.BlackListHelper;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.TextFormat;
import com.ixlania.chat.util.TimeUtils;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BasePageActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.BlackBean;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;

import java.util.List;

public class BlackListActivity extends BasePageActivity<BlackBean> {
    /**
     * Fifty dp converted to pixels once, when the activity is constructed.
     */
    final int smallOverWidth = DensityUtil.dp2px(AppManager.getInstance(), 50.0F);

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new MultiTypeAdapter(
                new MultiTypeAdapter.ItemType(R.layout.item_black,
                        BlackBean.class)
        ) {
            @Override
            public void onHolderCreated(RecyclerViewHolder holder) {
                // The listener is attached once per holder, and the item is looked up at click
                // time, so a recycled holder acts on its current row.
                holder.getView(R.id.post_tv).setOnClickListener(v -> {
                    unblockUser(holder, v);
                });
            }

            @Override
            public void bindItem(RecyclerViewHolder holder, Object item) {
                BlackBean blackBean = (BlackBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(blackBean.t_nickName);
                ImageView headView = holder.getView(R.id.head_iv);
                // The avatar shows default_head_img while loading and is transformed by
                // GlideContextBase.
                Glide.with(BlackListActivity.this.mContext).load(blackBean.t_handImg)
                        .placeholder(R.drawable.default_head_img)
                        .transform(new GlideContextBase(
                                BlackListActivity.this.mContext))
                        .into(headView);
                ((TextView) holder.getView(R.id.time_tv)).setText(TimeUtils.formatRelativeTime(blackBean.t_create_time));
                ((TextView) holder.getView(R.id.age_tv)).setText(TextFormat.formatAge(blackBean.t_age));

            }


            private void unblockUser(RecyclerViewHolder holder, View v) {
                // Reads the item at the holder's current position rather than a captured bean, so
                // removals of earlier rows do not shift it onto the wrong user.
                BlackBean blackBean = (BlackBean) getAbsAdapter().getData().get(holder.getItemPosition());
                BlackListHelper blackListHelper = new BlackListHelper() {
                    @Override
                    public void onBlackListChanged(BaseResponse response, boolean isBlackUser) {
                        // The row is removed as soon as the helper reports the change, and the
                        // whole list is redrawn.
                        getAbsAdapter().getData().remove(blackBean);
                        BlackListActivity.this.adapter.notifyDataSetChanged();
                    }
                };
                // Passing false asks the helper to lift the block on this user's t_id.
                blackListHelper.setBlackListed(blackBean.t_id, false);
            }
        };
    }

    @Override
    public String getApi() {
        return "https://api.service.example/app/getBlackUserList.html";
    }

    @Override
    public PagedLoader<BlackBean> createRequester() {
        return new PagedLoader<BlackBean>() {
            @Override
            public void onDataLoaded(List<BlackBean> list, boolean refresh) {
                // Results arriving while the activity is finishing are dropped instead of touching
                // the adapter.
                if (isFinishing()) return;
                handleList(list, refresh);
            }
        };
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        setTitle(R.string.black_list);
        // Loads the first page before the row tap listener is set; the listener reads the tapped
        // item from the adapter data by position.
        refresh();
        getAbsAdapter().setItemListener((view, item, position) -> {
            BlackBean blackBean = (BlackBean) getAbsAdapter().getData().get(position);
            PersonInfoActivity.start(mContext, blackBean.t_id);
        });
    }
}
