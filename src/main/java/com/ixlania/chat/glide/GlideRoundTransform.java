package com.ixlania.chat.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Oooo0o.OooOo00;
import com.bumptech.glide.load.OooOO0O_2;
import com.bumptech.glide.load.Oooo0o0.o000000O.o0O0O00;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends com.bumptech.glide.load.Oooo0o0.o000000O.OooOO0_2 {

      /**
       * The class name string is fed into the disk cache key; changing it stops earlier cached
       * results from matching.
       */
      private static final byte[] cacheIdBytes =
              "com.ixlania.chat.glide.GlideRoundTransform".getBytes(OooOO0O_2.OooO00o);

      private int roundingRadius = 0;

      public GlideRoundTransform(int roundingRadius) {
            // The argument is scaled by system density and truncated: 5 at density 1.5 gives 7.
            this.roundingRadius = (int) (Resources.getSystem().getDisplayMetrics().density *
                    roundingRadius);
      }

      @Override
      protected Bitmap OooO00o(com.bumptech.glide.load.Oooo0O0.o0O0O00.OooO_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Only an exact zero radius skips rounding and returns the input bitmap.
            if (roundingRadius == 0) {
                  return toTransform;
            }
            return o0O0O00.OooOOOO(pool,
                    toTransform, roundingRadius);
      }

      @Override
      public boolean equals(Object o) {
            if (o instanceof GlideRoundTransform) {
                  GlideRoundTransform other = (GlideRoundTransform) o;
                  return roundingRadius == other.roundingRadius;
            }
            return false;
      }

      @Override
      public int hashCode() {
            return OooOo00.OooOOOO(1393220487, OooOo00.OooOOO(roundingRadius));
      }

      @Override
      public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(cacheIdBytes);
            // The radius goes in as 4 big-endian bytes, so each radius gets its own key.
            messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
      }
}
