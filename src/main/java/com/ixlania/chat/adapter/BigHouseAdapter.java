/*
 * Renders a live-room list whose first position is a promotional flash tile and whose later
 * positions are room cards. setRooms replaces the data and redraws everything; getItemViewType
 * sends position 0 to the tile layout and every other position to the card layout. Binding the
 * tile starts a self-repeating cycle: flipImage cross-fades the tile's cover, then posts a delayed
 * message to FlipHandler, whose handleMessage calls flipImage again, until pauseFlipping clears
 * the queue. A tap on the tile either asks the server for a speed-dating room or opens a browsing
 * screen, depending on the user's role; a tap on a card opens the room screen.
 */
package com.ixlania.chat.adapter;

import http.HttpClient;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.BigHouseActivity;
import com.ixlania.chat.activity.QuickVideoChatActivity;
import com.ixlania.chat.activity.UserViewQuickActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.LiveBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.ParamSigner;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BigHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setRooms and may become null, in which case getItemCount reports 0.
     * The entry at index 0 is fetched for the flash tile, which binds none of its fields, so it is
     * never shown as a card.
     */
    private List<LiveBean> rooms = new ArrayList<>();

    private BaseActivity activity;

    /**
     * View type of position 0 only; getItemViewType returns 1 for every other position.
     */
    private final int flashViewType = 0;
    /**
     * Message code used by every flip schedule; FlipHandler flips only for messages carrying this
     * code.
     */
    private final int flipMessageWhat = 19;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * adapter, so flips run on that thread.
     */
    private FlipHandler flipHandler = new FlipHandler(this);
    /**
     * Holder of the most recently created flash tile; flipImage draws into it and does nothing
     * while it is null.
     */
    private QuickFlashViewHolder quickFlashHolder;
    //特效图片索引
    private int currentImageIndex;

    public BigHouseAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the user id as signed parameters and, on a successful reply with a positive room id,
     * opens the quick video chat screen for that room with from_type 1.
     */
    private void requestSpeedDatingRoom() {
        Map map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        HttpClient.post()
                .url("https://app.service.example/app/getSpeedDatingRoom.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(BaseResponse<Integer> response, int requestCode) {
                // The reply arrives later, so a finishing activity is left alone instead of
                // starting a new screen from it.
                if (activity.isFinishing()) {
                    return;
                }
                // Only status 1 counts as success; a room id of 0 or less starts nothing.
                if (response != null && response.m_istatus == 1) {
                    Integer roomId = response.m_object;
                    if (roomId > 0) {
                        Intent intent = new Intent(activity, QuickVideoChatActivity.class);
                        intent.putExtra("room_id", roomId);
                        intent.putExtra("from_type", 1);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }
    
    /**
     * 翻动大图
     */
    private void flipImage() {
        // Without a tile holder there is nothing to draw into, and no further flip is scheduled,
        // so the cycle stops.
        if (quickFlashHolder == null || flipHandler == null) {
            return;
        }
        int[] imageIds = new int[]{R.drawable.change_one_big,
                R.drawable.change_two_big,
                R.drawable.change_three_big,
                R.drawable.change_four_big,
                R.drawable.change_five_big,
                R.drawable.change_six_big,
                R.drawable.change_seven_big,
                R.drawable.change_eight_big,
                R.drawable.change_nine_big
        };
        // The index ranges over 0 to 8 and can equal currentImageIndex, in which case the
        // cross-fade runs between two copies of the same image.
        int index = new Random().nextInt(9);
        Drawable[] drawables = new Drawable[2];
        // The transition starts from the image shown last; currentImageIndex starts at 0, so the
        // first flip begins from change_one_big.
        Drawable drawable1 = activity.getResources().getDrawable(imageIds[currentImageIndex]);
        drawables[0] = drawable1;
        Drawable drawable2 = activity.getResources().getDrawable(imageIds[index]);
        drawables[1] = drawable2;
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        quickFlashHolder.coverImage.setImageDrawable(transitionDrawable);
        // The cross-fade lasts 230 ms, well inside the 3000 ms gap before the next flip.
        transitionDrawable.startTransition(230);
        currentImageIndex = index;
        //重新设置翻页时间
        flipHandler.removeCallbacksAndMessages(null);
        // Clearing first keeps a single pending flip: every bind of position 0 also calls
        // flipImage, and without the clear each bind would add another timer and the tile would
        // flip faster.
        flipHandler.sendEmptyMessageDelayed(flipMessageWhat, 3000);
    }

    /**
     * The list is kept by reference, not copied, and every row is rebound, including the tile,
     * which restarts its flip timer.
     */
    public void setRooms(List<LiveBean> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }
    
    /**
     * Removes every pending message, so the tile keeps its current image until resumeFlipping is
     * called.
     */
    public void pauseFlipping() {
        if (flipHandler != null) {
            flipHandler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * Restarts with a full 3000 ms delay rather than resuming any remaining time.
     */
    public void resumeFlipping() {
        if (flipHandler != null) {
            flipHandler.removeCallbacksAndMessages(null);
            flipHandler.sendEmptyMessageDelayed(flipMessageWhat, 3000);
        }
    }

    @Override
    public int getItemCount() {
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBean bean = rooms.get(position);
        // Only position 0 gets a QuickFlashViewHolder, so this branch binds the tile and the else
        // branch binds room cards.
        if (holder instanceof QuickFlashViewHolder) {
            QuickFlashViewHolder viewHolder = (QuickFlashViewHolder) holder;
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Women actors get a speed-dating room from the server; all other users go
                    // straight to the quick-browse screen.
                    if (activity != null) {
                        //点击跳转
                        if (AppManager.getInstance().getUserInfo().isWomenActor()) {
                            requestSpeedDatingRoom();
                        } else {
                            Intent intent = new Intent(activity, UserViewQuickActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            //启动翻页动画
            flipImage();
        } else {
            RoomViewHolder viewHolder = (RoomViewHolder) holder;
            if (bean != null) {
                viewHolder.nickText.setText(bean.t_nickName);
                String headImage = bean.t_cover_img;
                // An empty cover clears the drawable so a recycled card does not keep the previous
                // room's image.
                if (!TextUtils.isEmpty(headImage)) {
                    ImageLoader.loadUrlRounded(activity, headImage, viewHolder.coverImage);
                } else {
                    viewHolder.coverImage.setImageDrawable(null);
                }
                int onlineCount = bean.viewerCount;
                if (onlineCount > 0) {
                    // Below 10000 the raw count is shown, e.g. 850 gives "850" plus number_man;
                    // from 10000 up it is divided by 10000 to one decimal, rounding up, e.g. 12345
                    // gives 1.2345, which rounds up to "1.3", plus number_ten_thousand.
                    String displayNumber = onlineCount < 10000 ? onlineCount + activity.getString(R.string.number_man)
                            : new BigDecimal(onlineCount).divide(new BigDecimal(10000), 1, RoundingMode.UP) + activity.getString(R.string.number_ten_thousand);
                    viewHolder.numberText.setText(displayNumber);
                } else {
                    viewHolder.numberText.setText("");
                }
                // A t_is_debut of 0 hides the status label; any other value shows it.
                if (bean.t_is_debut == 0) {
                    //未出道
                    viewHolder.statusText.setVisibility(View.GONE);
                } else {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                }
                viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both ids must be positive, otherwise the tap does nothing.
                        if (bean.t_user_id > 0 && bean.t_room_id > 0) {
                            // When the current user owns the room, the screen opens in owner mode
                            // (from_type 1) with only the actor id; visitors get from_type 0 with
                            // the actor, room and chat room ids.
                            if (Integer.parseInt(activity.getUserIdString()) == bean.t_user_id) {
                                //房主自己观看
                                Intent intent = new Intent(activity, BigHouseActivity.class);
                                intent.putExtra("from_type", 1);
                                intent.putExtra("actor_id", Integer.parseInt(activity.getUserIdString()));
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, BigHouseActivity.class);
                                intent.putExtra("from_type", 0);
                                intent.putExtra("actor_id", bean.t_user_id);
                                intent.putExtra("room_id", bean.t_room_id);
                                intent.putExtra("chat_room_id", bean.t_chat_room_id);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating a tile holder also makes it the one flipImage draws into.
        if (viewType == flashViewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_big_house_quick_flash_layout, parent, false);
            quickFlashHolder = new QuickFlashViewHolder(itemView);
            return quickFlashHolder;
        }
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_big_house_recycler_layout, parent, false);
        return new RoomViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? flashViewType : 1;
    }

    
    /**
     * 翻页的Handle
     */
    private static class FlipHandler extends Handler {
        
        /**
         * A weak reference, so delayed messages still queued do not keep the adapter and its
         * activity reachable; messages are ignored once it is gone.
         */
        private WeakReference<BigHouseAdapter> owner;

        FlipHandler(BigHouseAdapter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BigHouseAdapter adapter = owner.get();
            if (adapter != null) {
                if (msg.what == adapter.flipMessageWhat) {
                    adapter.flipImage();
                }
            }
        }
    }
    
    /**
     * Caches the card's subviews, looked up once when the card is created.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView nickText;
        TextView numberText;
        FrameLayout contentLayout;
        TextView statusText;

        RoomViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.content_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            numberText = itemView.findViewById(R.id.number_tv);
            contentLayout = itemView.findViewById(R.id.content_fl);
            statusText = itemView.findViewById(R.id.status_tv);
        }
    }


    /**
     * Caches the tile's cover image and click area; flipImage writes to coverImage directly.
     */
    static class QuickFlashViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        FrameLayout contentLayout;

        QuickFlashViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.content_iv);
            contentLayout = itemView.findViewById(R.id.content_fl);
        }
    }
}
