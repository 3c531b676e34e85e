/*
 * Backs a grid of selectable photos and acts as the SelectionListener for its own view holders. It
 * updates each photo's selected flag and the ordered selectedItems list, and picks either a
 * single-item or a full refresh. Each event is then passed on to the outer listener. setAlbum
 * swaps in an album's own lists, so the selection state lives in the AlbumData.
 */
package com.quavatro.ingkee.photoselector.recyclerview.selected;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.ingkee.photoselector.album.AlbumData;
import com.quavatro.ingkee.photoselector.album.AlbumImage;

import java.util.ArrayList;
import java.util.List;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedViewHolder> implements SelectionListener {

    /**
     * Upper bound on selectedItems.size(). Holders also get it to decide when to mask unselected
     * cells.
     */
    public int maxSelect;
    private List<AlbumImage> photos;
    /**
     * Order of selection. Each holder shows a photo's position here plus one as its badge.
     * getSelectedItems returns this same list object.
     */
    private ArrayList<AlbumImage> selectedItems = new ArrayList<AlbumImage>();
    private int imageSize;
    private SelectionListener listener;

    public SelectedAdapter(List<AlbumImage> photos, int maxSelect, int imageSize, SelectionListener listener) {
        this.photos = photos;
        this.imageSize = imageSize;
        this.listener = listener;
        this.maxSelect = maxSelect;
    }

    @Override
    public void onItemClick(int position, AlbumImage photo) {
        if (listener != null) {
            listener.onItemClick(position, photo);
        }
    }

    /**
     * Action when a item is selected/unselected
     */
    @Override
    public void onSelectToggle(int index, int count, int maxSelect) {
        // The count argument is not used; the size and maxSelect are read from this adapter's own
        // state.
        int previousSelectedSize = selectedItems.size();

        AlbumImage photo = photos.get(index);
        // The index is read before removal so the code can tell whether the photo was the most
        // recently selected one.
        int photoIndex = selectedItems.indexOf(photo);

        if (photo.selected) {
            selectedItems.remove(photo);
            photo.selected = false;

            // Example with maxSelect 5 and selection [A,B,C]: unselecting C (index 2 of size 3)
            // rebinds only C. Unselecting A shifts B and C from 2,3 to 1,2, so every cell is
            // rebound. Leaving the limit also clears the masks on all other cells.
            if (photoIndex != previousSelectedSize - 1 || previousSelectedSize == this.maxSelect) {
                // If an item other than the last selected one was
                // unselected, or the limit had been reached,
                // change all the badge numbers and masks
                this.notifyDataSetChanged();
            } else {
                // change only the badge of the unselected item
                this.notifyItemChanged(index);
            }
        } else {
            if (selectedItems.size() < this.maxSelect) {
                selectedItems.add(photo);
                photo.selected = true;

                if (selectedItems.size() == this.maxSelect) {
                    // If limit reached after selected, change all the
                    // mask/badge to limit
                    this.notifyDataSetChanged();
                } else {
                    // change only the mask/badge of selected item
                    this.notifyItemChanged(index);
                }
            } else {
                // Already at the limit: nothing changes, and the outer listener is told why.
                if (listener != null) {
                    listener.onLimitReached(index, selectedItems.size(), this.maxSelect);
                }
            }
        }
        if (listener != null) {
            // Sent after every toggle, including a rejected one, with the count after the change.
            listener.onSelectToggle(index, selectedItems.size(), this.maxSelect);
        }
    }

    @Override
    public void onLimitReached(int index, int count, int maxSelect) {
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        // Passes this adapter as the listener, so taps come back here first.
        holder.bind(photos.get(position), position, selectedItems, maxSelect, this);
    }

    public ArrayList<AlbumImage> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SelectedViewHolder.create(parent, imageSize);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public void setAlbum(AlbumData albumData, boolean clearState) {
        photos = albumData.photos;
        selectedItems = albumData.selectedItems;

        if (clearState) {
            for (AlbumImage photo : photos) {
                photo.selected = false;
            }
            // Empties the list shared with albumData, not a copy.
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }
}
