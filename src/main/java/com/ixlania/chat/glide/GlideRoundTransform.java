/*
 * A bitmap transformation that rounds corners using a radius given in dp and converted to pixels.
 * equals, hashCode and updateDiskCacheKey all depend only on the pixel radius. Glide therefore
 * reuses cached results across instances with the same radius and keeps different radii apart.
 */
package com.ixlania.chat.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

      private static final byte[] cacheIdBytes =
              "com.ixlania.chat.glide.GlideRoundTransform".getBytes(Key.CHARSET);

      private int roundingRadius = 0;

      public GlideRoundTransform(int roundingRadius) {
            // Multiplies by the system display density and truncates; for example, 3 at density
            // 2.625 gives 7.875, which is stored as 7.
            this.roundingRadius = (int) (Resources.getSystem().getDisplayMetrics().density *
                    roundingRadius);
      }

      @Override
      protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A zero radius returns the input untouched instead of producing a copy.
            if (roundingRadius == 0) {
                  return toTransform;
            }
            return TransformationUtils.roundedCorners(pool,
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
            return Util.hashCode(1393220487, Util.hashCode(roundingRadius));
      }

      @Override
      public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(cacheIdBytes);
            // Writes the radius as 4 big-endian bytes after the class id bytes; any field added to
            // equals must be written here too.
            messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
      }
}
