package com.quavatro.ingkee.photoselector.album;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the scanned albums (AlbumManager) as "name (count)"; a tap marks that album selected,
 * reports it and closes the list.
 */
public class AlbumListDialog extends Dialog {

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(AlbumData album);
    }

    private OnAlbumSelectedListener listener;

    public AlbumListDialog(Activity activity) {
        super(activity);
        final List<AlbumData> albums = new ArrayList<>(AlbumManager.getInstance().getAlbums());
        List<String> labels = new ArrayList<>();
        for (AlbumData album : albums) {
            labels.add((album.selected ? "✓ " : "") + album.name + " (" + album.images.size() + ")");
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumData chosen = albums.get(position);
                for (AlbumData album : albums) {
                    album.selected = album == chosen;
                }
                dismiss();
                if (listener != null) {
                    listener.onAlbumSelected(chosen);
                }
            }
        });
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnAlbumSelectedListener(OnAlbumSelectedListener listener) {
        this.listener = listener;
    }
}
