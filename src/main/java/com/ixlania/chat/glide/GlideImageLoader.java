/*
 * Connects a chat SDK's image-loader interface to Glide, which loads each URI as a bitmap through
 * the application-wide request manager. loadImage starts an asynchronous request and hands the
 * bitmap to the listener, while loadImageSync blocks on Glide's future and returns the bitmap or
 * null.
 */
package com.ixlania.chat.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

public class GlideImageLoader implements UnicornImageLoader {

      /**
       * The constructor stores the application context here, so Glide.with binds every request to
       * the application's lifecycle rather than to a screen's.
       */
      private Context appContext;

      public GlideImageLoader(Context context) {
            this.appContext = context.getApplicationContext();
      }

      //加载传入Url的图片
      @Override
      public void loadImage(String uri, int width, int height, final
      ImageLoaderListener listener) {
            // A size of zero or less becomes Integer.MIN_VALUE, which equals Glide's
            // Target.SIZE_ORIGINAL and is accepted by CustomTarget. For example, width 0 asks for
            // the image's own width instead of failing the target's size check.
            height = height <= 0 ? Integer.MIN_VALUE : height;
            width = width <= 0 ? Integer.MIN_VALUE : width;
            com.bumptech.glide.Glide.with(appContext)
                    .asBitmap()
                    .load(uri)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>(width, height) {

                          @Override
                          public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super
                                  Bitmap> transition) {
                                // The listener may be null, and the loaded bitmap is then not
                                // delivered anywhere.
                                if (listener != null) {
                                      listener.onLoadComplete(resource);
                                }
                          }

                          @Override
                          public void onLoadFailed(Drawable errorDrawable) {
                          }

                          @Override
                          public void onLoadCleared(Drawable placeholder) {
                          }

                          @Override
                          public void onLoadStarted(Drawable placeholder) {
                          }
                    });
      }

      //同步获取图片
      @Override
      public Bitmap loadImageSync(String uri, int width, int height) {
            try {
                  // get() blocks the calling thread until the bitmap is decoded, so callers need
                  // to be on a background thread.
                  return com.bumptech.glide.Glide.with(appContext)
                          .asBitmap()
                          .load(uri)
                          .submit().get();
            } catch (ExecutionException e) {
                  e.printStackTrace();
            } catch (InterruptedException e) {
                  // Restores the interrupt flag that the exception cleared, so code further up the
                  // stack can still see the interruption.
                  Thread.currentThread().interrupt();
                  e.printStackTrace();
            }
            // Control reaches this line after either exception, so a failed or interrupted load
            // yields null.
            return null;
      }
}
