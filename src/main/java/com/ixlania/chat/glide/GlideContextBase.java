package com.ixlania.chat.glide;

import android.content.Context;

import com.bumptech.glide.load.Oooo0o0.o000000O.OooOo00;

@SuppressWarnings("unused")
public class GlideContextBase extends OooOo00 {

      /**
       * The context argument is unused; only the parent's no-argument constructor runs.
       */
      public GlideContextBase(Context context) {
      }
}
