/*
 * Extends AppGlideModule and overrides nothing, so every inherited default stays.
 */
package com.ixlania.chat.glide;

public class MAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
