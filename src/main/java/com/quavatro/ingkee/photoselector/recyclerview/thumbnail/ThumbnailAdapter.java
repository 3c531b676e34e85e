/*
 * Backs a plain thumbnail grid with no selection state. Its view holders report taps to this
 * adapter, which forwards them to an outer listener if one is set. setAlbum replaces the photo
 * list and rebinds every cell.
 */
package com.quavatro.ingkee.photoselector.recyclerview.thumbnail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.ingkee.photoselector.album.AlbumData;
import com.quavatro.ingkee.photoselector.album.AlbumImage;

import java.util.List;

// dynamic length adapter
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> implements ThumbnailClickListener {

    private List<AlbumImage> photos;
    private int imageSize;
    /**
     * Can be null, in which case taps are dropped.
     */
    private ThumbnailClickListener listener;

    public ThumbnailAdapter(List<AlbumImage> photos, int imageSize, ThumbnailClickListener listener) {
        this.photos = photos;
        this.imageSize = imageSize;
        this.listener = listener;
    }

    @Override
    public void onItemClick(int index, AlbumImage photo) {
        if (listener != null) {
            listener.onItemClick(index, photo);
        }
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThumbnailViewHolder.create(parent, imageSize);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // Passes this adapter as the listener so taps reach onItemClick above.
        holder.bind(photos.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    public void setAlbum(AlbumData albumData) {
        // Adopts the album's list object directly; later changes to it show up after the next
        // notify.
        photos = albumData.photos;
        notifyDataSetChanged();
    }
}
