package com.ixlania.chat.banner;

import android.content.Context;
import android.view.View;

/** One page of an {@link MZBannerView}: makes its view once and binds each item shown in it. */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
