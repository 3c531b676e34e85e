/*
 * Inflates one cell of the selectable grid and binds an AlbumImage to it. Binding loads a square
 * thumbnail from the photo's file path. It shows a mask over unselected photos once the limit is
 * reached, and a 1-based badge from the photo's place in the selection list. A tap on the whole
 * cell reports an item click, and a tap on the check area reports a selection toggle, both to the
 * given listener.
 */
package com.quavatro.ingkee.photoselector.recyclerview.selected;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.quavatro.ingkee.photoselector.album.AlbumImage;
import photoselector.util.ImageUtil;

import java.util.ArrayList;

public class SelectedViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView thumbnail;
    private View maskView;
    private FrameLayout checkArea;
    private TextView indexText;
    private int imageSize;

    public SelectedViewHolder(View itemView, int imageSize) {
        super(itemView);
        this.imageSize = imageSize;
        thumbnail = itemView.findViewById(ViewIds.thumbnail);
        maskView = itemView.findViewById(ViewIds.mask);
        checkArea = itemView.findViewById(ViewIds.checkArea);
        indexText = itemView.findViewById(ViewIds.indexText);
    }

    public static SelectedViewHolder create(ViewGroup parent, int imageSize) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.selectablePhotoItem, parent, false);
        return new SelectedViewHolder(view, imageSize);
    }

    public void bind(final AlbumImage photo, final int position, final ArrayList<AlbumImage> selectedItems,
            final int maxSelect, final SelectionListener listener) {
        String path = "file://" + photo.path;
        // Requests an imageSize by imageSize image from the small image cache.
        ImageUtil.setImageUriIfChanged(thumbnail, path, imageSize, imageSize, ImageRequest.CacheChoice.SMALL);
        final int selectedSize = selectedItems.size();
        // Example with maxSelect 3 and 3 photos selected: every unselected cell is masked, and
        // selected cells stay clear.
        if (!photo.selected && selectedSize == maxSelect) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        if (photo.selected) {
            indexText.setSelected(true);
            int index = selectedItems.indexOf(photo);
            // A photo at index 1 of selectedItems shows "2".
            indexText.setText(String.valueOf(index + 1));
        } else {
            indexText.setSelected(false);
            indexText.setText("");
        }
        // Listeners are replaced on every bind, capturing this bind's position and selectedSize.
        // The adapter's notify calls rebind the cells, which refreshes these captured values.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(position, photo);
            }
        });

        checkArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelectToggle(position, selectedSize, maxSelect);
            }
        });
    }
}
