/*
 * Handles a tap on an album tile by opening the album pay dialog for the bound item. It passes an
 * UnlockCallback that later reads this listener's adapter, bean and file type.
 */
package com.ixlania.chat.adapter;

import android.view.View;

import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.dialog.VideoPayDialog;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter2 adapter;
    final AlbumBean bean;
    final int fileType;

    AlbumClickListener(AlbumAdapter2 adapter, AlbumBean bean, int fileType) {
        this.adapter = adapter;
        this.bean = bean;
        this.fileType = fileType;
    }

    @Override
    public void onClick(View view) {
        VideoPayDialog.showAlbumPayDialog(adapter.activity, bean, adapter.sourceType, new UnlockCallback(this));
    }
}
