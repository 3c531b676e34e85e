/*
 * Lists comments on a user profile, each row showing the commenter's avatar, nickname and up to
 * three tag labels. setComments swaps the list, onBindViewHolder fills each row, and setLabel
 * rebuilds a row's tag strip from scratch on every bind, because the strip is recycled along with
 * the row.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.CommentBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InfoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    /**
     * Replaced wholesale by setComments and may become null, in which case getItemCount reports 0.
     */
    private List<CommentBean> comments = new ArrayList<>();

    public InfoCommentAdapter(Activity activity) {
        this.context = activity;
    }
    
    
    /**
     * 设置标签
     */
    private void setLabel(String[] strs, LinearLayout labelLayout) {
        //判断是否有之前添加的标签，如果有需要删除
        labelLayout.removeAllViews();
        // Label backgrounds are drawn at random from these three shapes on each bind, so a tag's
        // color can change when its row is rebound.
        int[] labelBgResArray = {R.drawable.shape_tag_one,R.drawable.shape_tag_two,
                R.drawable.shape_tag_three
        };
        // An empty array leaves the strip empty after the clear and does not change its
        // visibility.
        if (strs != null && strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                View labelView = LayoutInflater.from(context).inflate(R.layout.item_tag_user_info_layout, null);
                TextView contentText = labelView.findViewById(R.id.content_tv);
                contentText.setText(strs[i]);
                int bgRandomIndex = new Random().nextInt(3);
                contentText.setBackgroundResource(labelBgResArray[bgRandomIndex]);
                if (i != 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 20 is in pixels, not dp, so the gap between tags varies with screen density;
                    // the first tag gets no margin.
                    layoutParams.leftMargin = 20;
                    contentText.setLayoutParams(layoutParams);
                }
                labelLayout.addView(contentText);
            }
            // Visibility is only ever set to VISIBLE here; rows with no tags keep whatever
            // visibility the strip already had.
            if (labelLayout.getChildCount() > 0) {
                labelLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list is kept by reference and every row is rebound.
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentBean bean = comments.get(position);
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        if (bean != null) {
            String headImage = bean.t_user_hand;
            if (!TextUtils.isEmpty(headImage)) {
                // The avatar is requested at 40 dp square, converted to pixels for the loader.
                int width  = DensityUtil.dp2px(context,40f);
                int height  = DensityUtil.dp2px(context,40f);
                ImageLoader.loadUrlSized(context, headImage, viewHolder.headImage, width, height);
            } else {
                // Missing avatars fall back to the default head image so recycled rows do not show
                // another user's picture.
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            String name = bean.t_user_nick;
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nickText.setText(name);
            } else {
                viewHolder.nickText.setText("");
            }
            String labelStr = bean.t_label_name;
            if (!TextUtils.isEmpty(labelStr)) {
                // The comma-separated tag string is cut to its first three entries, e.g. "a,b,c,d"
                // shows a, b and c. String.split drops trailing empty entries, so "a," gives one
                // tag, but "a,,b" gives an empty middle tag.
                if (labelStr.contains(",")) {
                    String[] labelArray = labelStr.split(",");
                    if (labelArray.length <= 3) {
                        setLabel(labelArray, viewHolder.tagLayout);
                    } else {
                        String[] labels = new String[]{labelArray[0], labelArray[1], labelArray[2]};
                        setLabel(labels, viewHolder.tagLayout);
                    }
                } else {
                    setLabel(new String[]{labelStr}, viewHolder.tagLayout);
                }
            } else {
                // Clears tags from a recycled row when this comment has none.
                viewHolder.tagLayout.removeAllViews();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row and
        // applies its layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_info_comment_recycler_layout,parent, false);
        return new CommentViewHolder(itemView);
    }
    
    
    class CommentViewHolder extends RecyclerView.ViewHolder {
        
        ImageView headImage;
        TextView nickText;
        LinearLayout tagLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            tagLayout = itemView.findViewById(R.id.tag_ll);
        }
    }
}
