package com.quavatro.ingkee.photoselector.album;

import java.io.Serializable;

/**
 * One device image: its file path, and whether it is picked in the album grid. Two images with
 * the same path are the same image.
 */
public class AlbumImage implements Serializable {
    public String path;
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlbumImage)) return false;
        String other = ((AlbumImage) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
