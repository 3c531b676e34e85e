package com.quavatro.ingkee.photoselector.album;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (a MediaStore bucket): its name, its images and the images picked from it.
 * {@code photos} is {@code images} and {@code selectedItems} is {@code selectedImages}: the grid
 * adapters and the preview read the same two lists under those names.
 */
public class AlbumData {
    public String name;
    public boolean selected;
    public final List<AlbumImage> images = new ArrayList<>();
    public final List<AlbumImage> photos = images;
    public final ArrayList<AlbumImage> selectedImages = new ArrayList<>();
    public final ArrayList<AlbumImage> selectedItems = selectedImages;

    public AlbumData(String name) {
        this.name = name;
    }
}
