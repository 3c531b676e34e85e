package com.ixlania.chat;

/**
 * Attribute arrays the custom views read with obtainStyledAttributes (index order as the views
 * read them; aapt keeps each array sorted by attribute id).
 */
public final class AttrStyleable {

    /** 0 dot (reference), 1 spacing (dimension). */
    public static final int[] BannerIndicator = R.styleable.BannerIndicator;

    private AttrStyleable() {
    }
}
