/*
 * Inflates one thumbnail cell and binds an AlbumImage to it. Binding loads a square image from the
 * photo's file path and sets a click handler. The handler reports that photo and its position to
 * the given listener.
 */
package com.quavatro.ingkee.photoselector.recyclerview.thumbnail;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.quavatro.ingkee.photoselector.album.AlbumImage;
import photoselector.util.ImageUtil;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView thumbnail;
    private int imageSize;

    public ThumbnailViewHolder(View itemView, int imageSize) {
        super(itemView);
        this.imageSize = imageSize;
        // The cast requires the layout's thumbnail view to be a SimpleDraweeView, or construction
        // throws.
        this.thumbnail = (SimpleDraweeView) itemView.findViewById(ViewIds.thumbnail);
    }

    public static ThumbnailViewHolder create(ViewGroup parent, int imageSize) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.thumbnailItem, parent, false);
        return new ThumbnailViewHolder(view, imageSize);
    }

    public void bind(final AlbumImage photo, final int index, final ThumbnailClickListener listener) {
        String path = "file://" + photo.path;
        // Requests an imageSize by imageSize image from the small image cache.
        ImageUtil.setImageUriIfChanged(thumbnail, path, imageSize, imageSize, ImageRequest.CacheChoice.SMALL);
        // The handler is replaced on each bind, so a recycled cell reports the photo and index it
        // was most recently bound to.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(index, photo);
            }
        });
    }
}
