/*
 * Callback receiving the position and photo of a tapped thumbnail.
 */
package com.quavatro.ingkee.photoselector.recyclerview.thumbnail;

import com.quavatro.ingkee.photoselector.album.AlbumImage;

public interface ThumbnailClickListener {

    void onItemClick(int index, AlbumImage photo);
}
