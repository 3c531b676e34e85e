/*
 * Binds the tree inflated from activity_post_list, a LinearLayout root with three TextViews found
 * by the ids active_tv, album_tv and video_tv. bind looks them up in that order and throws a
 * NullPointerException at the first one not found. inflate creates the tree detached, adds it to a
 * parent only on request, and then binds it.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class PostListBinding implements ViewBinding {

    private final LinearLayout root;


    public final TextView activeTv;


    public final TextView albumTv;

    public final TextView videoTv;

    private PostListBinding(LinearLayout root, TextView activeTv, TextView albumTv, TextView videoTv) {

        this.root = root;
        this.activeTv = activeTv;
        this.albumTv = albumTv;
        this.videoTv = videoTv;
    }

    public static PostListBinding bind(View view) {

        // Example: in a layout missing album_tv, active_tv is found, id becomes R.id.album_tv and
        // its lookup returns null. video_tv is never searched, and the thrown message names
        // album_tv.
        int id = R.id.active_tv;
        TextView activeTv = (TextView)view.findViewById(id);
        if (activeTv != null) {
            id = R.id.album_tv;
            TextView albumTv = (TextView)view.findViewById(id);
            if (albumTv != null) {
                id = R.id.video_tv;
                TextView videoTv = (TextView)view.findViewById(id);
                // Only once all three are found is the root cast to LinearLayout; a root of
                // another class then throws ClassCastException.
                if (videoTv != null)
                    return new PostListBinding((LinearLayout)view, activeTv, albumTv, videoTv);
            }
        }
        // id holds the id whose lookup returned null, so the message names that view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PostListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PostListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which bind expects,
        // rather than parent.
        View view = inflater.inflate(R.layout.activity_post_list, parent, false);
        if (attachToParent)
            parent.addView(view);
        // Runs after any addView, so a failing bind leaves the view already attached to parent.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
