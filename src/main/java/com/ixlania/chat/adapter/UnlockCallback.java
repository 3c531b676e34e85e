/*
 * Receives the album pay dialog's result. On true it marks the item as seen, redraws the album
 * list and opens the photo or video viewer for that item.
 */
package com.ixlania.chat.adapter;

import android.content.Intent;

import com.ixlania.chat.activity.ActorVideoPlayActivity;
import com.ixlania.chat.activity.PhotoActivity;
import com.ixlania.chat.callback.ValueCallback;

class UnlockCallback implements ValueCallback<Boolean> {
    final AlbumClickListener listener;

    UnlockCallback(AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Boolean value) {
        // A false result leaves the item locked and changes nothing.
        if(value){
            // Setting is_see to 1 makes the next bind take the unlocked branch with a rounded
            // cover and no lock overlay.
            listener.bean.is_see = 1;
            listener.adapter.notifyDataSetChanged();

            // Type 0 opens PhotoActivity with the image URL, and type 1 starts the video player
            // with the adapter's source type. Any other type only gets the redraw.
            if(listener.fileType == 0){
                Intent intent = new Intent(listener.adapter.activity, PhotoActivity.class);
                intent.putExtra("image_url", listener.bean.t_addres_url);
                listener.adapter.activity.startActivity(intent);
            }else if(listener.fileType == 1){
                ActorVideoPlayActivity.start(listener.adapter.activity, listener.adapter.sourceType, listener.bean.t_addres_url);
            }
        }
    }
}
