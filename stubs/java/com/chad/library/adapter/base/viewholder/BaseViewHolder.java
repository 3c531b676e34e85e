// Stand-in for BRVAH's BaseViewHolder (com.github.CymChad:BaseRecyclerViewAdapterHelper, not served): a holder of one row view.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View view) {
        super(view);
    }
}
