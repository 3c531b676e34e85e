/*
 * Reads frames and metadata from video files with MediaMetadataRetriever and always releases the
 * retriever afterwards. Also scales a system-made video thumbnail to a requested size.
 */
package com.ixlania.chat.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.ixlania.chat.bean.VideoRetrieverBean;

public class VideoThumbnails {
   public static Bitmap extractFrame(String url) {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
         retriever.setDataSource(url);
         // Errors from setDataSource or frame grabbing reach the caller here, whereas getVideoInfo
         // catches them.
         return retriever.getFrameAtTime();
      } finally {
         try {
            retriever.release();
         } catch (java.io.IOException ignored) {
         }
      }
   }

   public static VideoRetrieverBean getVideoInfo(String url) {
      VideoRetrieverBean bean = new VideoRetrieverBean();
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();

      try {
         retriever.setDataSource(url);
         bean.bitmap = retriever.getFrameAtTime();
         // Key 9 is METADATA_KEY_DURATION, in milliseconds. A missing value makes parseLong throw;
         // the exception is caught, so the bean comes back partly filled.
         bean.videoDuration = TimeUtils.formatDuration(Long.parseLong(retriever.extractMetadata(9)));
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            retriever.release();
         } catch (java.io.IOException ignored) {
         }
      }

      return bean;
   }

   public static Bitmap createThumbnail(String path, int width, int height, int kind) {
      Bitmap source = ThumbnailUtils.createVideoThumbnail(path, kind);
      Bitmap result = source;
      if (source != null) {
         // Option 2 recycles the source bitmap after it is scaled and center-cropped to width by
         // height.
         result = ThumbnailUtils.extractThumbnail(source, width, height, 2);
      }

      return result;
   }
}
