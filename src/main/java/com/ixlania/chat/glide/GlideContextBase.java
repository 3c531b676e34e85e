/*
 * A CircleCrop subclass whose constructor accepts a Context and leaves it unused.
 */
package com.ixlania.chat.glide;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

@SuppressWarnings("unused")
public class GlideContextBase extends CircleCrop {

      public GlideContextBase(Context context) {
      }
}
