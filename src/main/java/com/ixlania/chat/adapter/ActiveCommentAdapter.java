/*
 * Shows a post's comments as RecyclerView rows with avatar, nickname, sex icon, text, relative
 * time and an optional delete button. setComments replaces the list and redraws every row.
 * setOnDeleteClickListener registers the callback that receives delete requests. onBindViewHolder
 * fills a CommentHolder and wires its delete button to report the comment's id as a string.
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

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActiveCommentBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns zero before any data arrives.
     */
    private List<ActiveCommentBean> comments = new ArrayList<>();
    private BaseActivity activity;
    /**
     * May stay null; a delete click is then ignored.
     */
    private OnDeleteClickListener listener;

    public ActiveCommentAdapter(BaseActivity baseActivity){
        this.activity = baseActivity;
    }

    /**
     * Stores the given reference itself and forces a full rebind; null yields zero rows.
     */
    public void setComments(List<ActiveCommentBean> comments) {
        this.comments = comments;
        this.notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ActiveCommentBean bean = comments.get(position);
        CommentHolder commentHolder = (CommentHolder)holder;
        // A null record returns early, so none of the row's views are updated.
        if(bean == null)
            return;
        //头像
        String headImg = bean.t_handImg;
        if(!TextUtils.isEmpty(headImg)){
            int width = DensityUtil.dp2px(activity,40);
            int height = DensityUtil.dp2px(activity,40);
            ImageLoader.loadUrlSized(activity,headImg,commentHolder.headImage,width,height);
        }else {
            commentHolder.headImage.setImageResource(R.drawable.default_head_img);
        }
        //昵称
        String nick = bean.t_nickName;
        if(!TextUtils.isEmpty(nick)){
            commentHolder.nickName.setText(nick);
        }
        //性别
        int sex = bean.t_sex;
        // Only 0 and 1 map to icons; any other value leaves the icon as it was.
        if(sex == 0){
            commentHolder.sexIcon.setImageResource(R.drawable.active_sex_women);
        }else if(sex == 1){
            commentHolder.sexIcon.setImageResource(R.drawable.active_sex_man);
        }
        //内容
        String content = bean.t_comment;
        if(!TextUtils.isEmpty(content)){
            commentHolder.content.setText(content);
        }
        //时间
        long createTime = bean.t_create_time;
        // A non-positive timestamp hides the time view instead of formatting it, and a positive
        // one is shown as relative text through TimeUtils.
        if(createTime > 0){
            commentHolder.time.setText(TimeUtils.formatRelativeTime(createTime));
            commentHolder.time.setVisibility(View.VISIBLE);
        }else {
            commentHolder.time.setVisibility(View.GONE);
        }
        //删除按钮
        if(bean.comType == 1){
            commentHolder.deleteButton.setVisibility(View.VISIBLE);
        }else {
            commentHolder.deleteButton.setVisibility(View.GONE);
        }
        // A new click handler is set on every bind and captures this row's record, so a recycled
        // row reports the comment it currently shows. The listener field is read at click time, so
        // registering it after binding still works.
        commentHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id must be positive, so a comId of 57 is reported as "57" and a comId of 0
                // sends nothing.
                if(listener != null && bean.comId > 0)
                    listener.onDeleteClick(String.valueOf(bean.comId));
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_comment_recycler_layout,parent,false);
        return new CommentHolder(view);
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        ImageView headImage,sexIcon;
        TextView nickName,content,time,deleteButton;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            nickName = itemView.findViewById(R.id.nick_tv);
            sexIcon = itemView.findViewById(R.id.sex_iv);
            content = itemView.findViewById(R.id.content_tv);
            time = itemView.findViewById(R.id.time_tv);
            deleteButton = itemView.findViewById(R.id.delete_tv);
        }
    }

    /**
     * Receives the clicked comment's id in decimal string form.
     */
    public interface OnDeleteClickListener {
        public void onDeleteClick(String id);
    }

}
