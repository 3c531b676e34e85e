package app.core.common.image;

import android.graphics.Bitmap;

/**
 * Interface for objects that want to receive Bitmap objects.
 */
public interface BitmapSink {

  /**
   * Whether the sink is ready to accept a Bitmap.
   */
  boolean isReady();

  /**
   * Receives a Bitmap.
   */
  void accept(Bitmap bmp);
}
