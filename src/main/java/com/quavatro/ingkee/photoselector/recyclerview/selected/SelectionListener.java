/*
 * Callbacks from a selectable photo grid: selection toggles with the count and limit, item taps,
 * and selections rejected at the limit.
 */
package com.quavatro.ingkee.photoselector.recyclerview.selected;

import com.quavatro.ingkee.photoselector.album.AlbumImage;

public interface SelectionListener {

    void onSelectToggle(int index, int count, int maxSelect);

    void onItemClick(int index, AlbumImage photo);

    void onLimitReached(int index, int count, int maxSelect);
}
