package com.ixlania.chat.banner;

/** Makes a fresh page holder for every page of an {@link MZBannerView}. */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
