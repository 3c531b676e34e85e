package com.quavatro.ingkee.photoselector.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the open album screen and the one shown, shared with its preview screen.
 */
public class AlbumManager {
    private static final AlbumManager INSTANCE = new AlbumManager();
    private final List<AlbumData> albums = new ArrayList<>();
    private AlbumData current;

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    public void setAlbums(List<AlbumData> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
    }

    /** The albums of the last scan, in scan order. */
    public List<AlbumData> getAlbums() {
        return albums;
    }

    public void setCurrentAlbum(AlbumData album) {
        current = album;
    }

    /** The album shown, or null before one is chosen. */
    public AlbumData getAlbumData() {
        return current;
    }

    public void clear() {
        albums.clear();
        current = null;
    }
}
