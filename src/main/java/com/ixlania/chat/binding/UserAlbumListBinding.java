/*
 * Binds the activity_user_album_list_layout layout, whose root is itself a SmartRefreshLayout. It
 * exposes the root both through getRoot and through the refreshLayout field, alongside a
 * RecyclerView, a ScrollView and four TextViews. inflate creates the tree and passes it to bind.
 * bind resolves the ids in field order, except that refreshLayout comes from the root, not from an
 * id lookup. It throws on the first missing id.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UserAlbumListBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView contentRv;

    /**
     * Typed as ScrollView; the view under ll_introduce must be one, or the lookup throws
     * ClassCastException.
     */
    @NonNull
    public final ScrollView llIntroduce;

    /**
     * Holds the same object as rootView, since bind assigns it from the root rather than looking
     * it up by id.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvLookIntroduce;

    @NonNull
    public final TextView tvTipsUpload;

    @NonNull
    public final TextView tvTipsVideo;

    @NonNull
    public final TextView tvUpload;

    /**
     * Receives the root twice, once as rootView and once as refreshLayout; bind passes the same
     * reference for both.
     */
    private UserAlbumListBinding(@NonNull SmartRefreshLayout rootView,
                                 @NonNull RecyclerView contentRv, @NonNull ScrollView llIntroduce,
                                 @NonNull SmartRefreshLayout refreshLayout,
                                 @NonNull TextView tvLookIntroduce, @NonNull TextView tvTipsUpload,
                                 @NonNull TextView tvTipsVideo, @NonNull TextView tvUpload) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.llIntroduce = llIntroduce;
        this.refreshLayout = refreshLayout;
        this.tvLookIntroduce = tvLookIntroduce;
        this.tvTipsUpload = tvTipsUpload;
        this.tvTipsVideo = tvTipsVideo;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives the root its layout parameters; it is attached to only when attachToParent is
     * true, which requires a non-null parent.
     */
    @NonNull
    public static UserAlbumListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_album_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserAlbumListBinding bind(@NonNull View rootView) {
        // Not updated for the refreshLayout step, because that step takes the root directly and
        // has no id that could be missing.
        int id;
        // Breaks from any of the six id lookups lead to the throw; the root cast in the middle is
        // not a lookup and cannot break here.
        missingId:
        {
            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.ll_introduce;
            ScrollView llIntroduce = rootView.findViewById(id);
            if (llIntroduce == null) {
                break missingId;
            }

            // The root view itself is the refresh layout.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // The root cast above already ran, so a root that is not a SmartRefreshLayout throws
            // ClassCastException before this and the later three ids are checked.
            id = R.id.tv_look_introduce;
            TextView tvLookIntroduce = rootView.findViewById(id);
            if (tvLookIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_tips_upload;
            TextView tvTipsUpload = rootView.findViewById(id);
            if (tvTipsUpload == null) {
                break missingId;
            }

            id = R.id.tv_tips_video;
            TextView tvTipsVideo = rootView.findViewById(id);
            if (tvTipsVideo == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            TextView tvUpload = rootView.findViewById(id);
            if (tvUpload == null) {
                break missingId;
            }

            // This second cast of the same root cannot fail, since the earlier cast of it
            // succeeded.
            return new UserAlbumListBinding((SmartRefreshLayout) rootView, contentRv, llIntroduce,
                    refreshLayout, tvLookIntroduce, tvTipsUpload, tvTipsVideo, tvUpload);
        }
        // Uses the id of the lookup that failed to build a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
