/*
 * Draws a small logo bitmap near a corner of the view. The constructor loads and scales two
 * built-in images from assets. It then starts a background task that loads optional day and night
 * images from the app's files directory and records their MD5 hashes in preferences. Which image
 * is drawn depends on the extra-image, night-mode and dark-background flags, while bitmapWidth and
 * bitmapHeight track its size for positioning. drawX and drawY are computed on the first draw and
 * again on each invalidateLayout call. Most setters do nothing once setLogoEnabled(false) is
 * called.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.autonavi.amap.mapcore.AMapEngineUtils;

import java.io.File;
import java.io.InputStream;

public final class WaterMarkerView extends View {
  private Context appContext;

  /**
   * defaultBitmap comes from ap.data and logoBitmap from ap1.data; the decoded* fields keep the
   * unscaled decodes, and dayBitmap/nightBitmap are filled by loadLogo from files.
   */
  private Bitmap defaultBitmap,
          logoBitmap,
          decodedBitmap,
          decodedExtraBitmap,
          dayBitmap,
          nightBitmap,
          extraBitmap;

  private boolean nightMode = false;
  private int bitmapHeight = 0;
  private int bitmapWidth = 0;
  /**
   * 0 places the logo at the left, 1 centres it and 2 places it at the right, as read by
   * layoutHorizontal.
   */
  private int horizontalAlign = 0;
  private int drawX = 10;
  private int drawY = 0;
  // 0: placed by horizontalAlign, 1: fixed offsets, 2: relative to the view size
  private int layoutMode = 0;
  /**
   * Distances from the left edge and from the bottom edge; layout modes 0 and 2 overwrite them,
   * mode 1 uses them as set.
   */
  private int offsetX = 10;
  private int offsetY = 8;
  /**
   * Set once the first draw with a non-zero size has computed the layout; later position changes
   * go through invalidateLayout.
   */
  private boolean initialized = false;
  private boolean darkBackground = false;
  private boolean enabled = true;
  /**
   * scaleX is a fraction of the width; scaleY is a fraction of the height used as the bottom
   * offset.
   */
  private float scaleX = 0f;
  private float scaleY = 0f;
  /**
   * When true, scaleX marks the logo's left edge; when false, it marks the logo's right edge.
   */
  private boolean scaleFromStart = true;
  private boolean useExtraBitmap = false;

  private Paint paint = new Paint();

  public WaterMarkerView(Context context) {
    super(context);
    InputStream bitmap1 = null;
    InputStream bitmap2 = null;
    try {
      appContext = context.getApplicationContext();
      bitmap1 = AssetsProvider.from(context).open("ap.data");
      decodedBitmap = BitmapFactory.decodeStream(bitmap1);
      defaultBitmap = AppUtils.scaleBitmap(decodedBitmap, SdkConfig.threshold);
      bitmap1.close();
      bitmap2 = AssetsProvider.from(context).open("ap1.data");
      decodedExtraBitmap = BitmapFactory.decodeStream(bitmap2);
      logoBitmap = AppUtils.scaleBitmap(decodedExtraBitmap, SdkConfig.threshold);
      bitmap2.close();
      // The size fields start from the scaled ap1.data image, even though day mode without a dark
      // background draws defaultBitmap.
      bitmapWidth = logoBitmap.getWidth();
      bitmapHeight = logoBitmap.getHeight();

      paint.setAntiAlias(true);
      paint.setColor(Color.BLACK);
      paint.setStyle(Paint.Style.STROKE);
      // Both paths are set before the task starts, because the task and loadLogo read them.
      AMapEngineUtils.LOGO_CUSTOM_ICON_DAY_NAME =
              context.getFilesDir() + "/icon_web_day.data";
      AMapEngineUtils.LOGO_CUSTOM_ICON_NIGHT_NAME =
              context.getFilesDir() + "/icon_web_night.data";

      // The hash branch runs only while md5_day is still empty. If both custom images loaded, it
      // stores their file MD5s (the night one only if non-empty) and switches to the
      // dark-background images; otherwise it stores two fixed hash strings.
      TaskScheduler.getInstance().execute(new Task() {
        @Override
        public void runTask() {
          loadLogo(AMapEngineUtils.LOGO_CUSTOM_ICON_DAY_NAME,
                  0);
          loadLogo(AMapEngineUtils.LOGO_CUSTOM_ICON_NIGHT_NAME,
                  1);
          String day = PreferenceUtil.getString(appContext,
                  "amap_web_logo", "md5_day", "");
          if ("".equals(day)) {
            if (dayBitmap != null && nightBitmap != null) {
              String dayMd5 = FileDigest.md5(AMapEngineUtils
                      .LOGO_CUSTOM_ICON_DAY_NAME);
              PreferenceUtil.putValue(appContext,
                      "amap_web_logo", "md5_day", dayMd5);
              String nightMd5 = FileDigest.md5(AMapEngineUtils
                      .LOGO_CUSTOM_ICON_NIGHT_NAME);
              if (!"".equals(nightMd5)) {
                PreferenceUtil.putValue(appContext,
                        "amap_web_logo", "md5_night", nightMd5);
              }
              setDarkBackground(true);
            } else {
              PreferenceUtil.putValue(appContext, "amap_web_logo",
                      "md5_day", "0b718b5f291b09d2b62be725dfb977b3");
              PreferenceUtil.putValue(appContext,
                      "amap_web_logo", "md5_night",
                      "4b1405462a5c910de0e0723ffd96c018");
            }
          }
        }
      });
    } catch (Throwable e) {
      // After a failure the view keeps whatever loaded, and onDraw draws nothing while logoBitmap
      // is null.
      ErrorLogger.logError(e, "WaterMarkerView", "create");
    } finally {
      // These closes cover streams left open when an exception skipped the close calls above.
      try {
        if (bitmap1 != null) {
          bitmap1.close();
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
      if (bitmap2 != null) {
        try {
          bitmap2.close();
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
  }

  /**
   * After release, onDraw returns early because logoBitmap is null, and setNightMode fails on the
   * null paint inside its catch and logs it.
   */
  public final void release() {
    try {
      if (defaultBitmap != null) {
        AppUtils.recycleBitmap(defaultBitmap);
        defaultBitmap = null;
      }
      if (logoBitmap != null) {
        AppUtils.recycleBitmap(logoBitmap);
        logoBitmap = null;
      }
      defaultBitmap = null;
      logoBitmap = null;
      if (decodedBitmap != null) {
        AppUtils.recycleBitmap(decodedBitmap);
        decodedBitmap = null;
      }
      if (decodedExtraBitmap != null) {
        AppUtils.recycleBitmap(decodedExtraBitmap);
      }
      decodedExtraBitmap = null;
      if (dayBitmap != null) {
        AppUtils.recycleBitmap(dayBitmap);
      }
      dayBitmap = null;
      if (nightBitmap != null) {
        AppUtils.recycleBitmap(nightBitmap);
      }
      nightBitmap = null;
      if (extraBitmap != null) {
        extraBitmap.recycle();
      }
      paint = null;
    } catch (Throwable e) {
      ErrorLogger.logError(e, "WaterMarkerView", "destory");
      e.printStackTrace();
    }
  }

  public final void setLogoEnabled(boolean enable) {
    enabled = enable;
  }

  /**
   * Priority runs extra image, then night/day choice. In night mode nightBitmap is used only with
   * a dark background, else logoBitmap; day mode likewise picks dayBitmap or defaultBitmap. For
   * example, night mode without a dark background gives logoBitmap.
   */
  private Bitmap currentBitmap() {
    if (useExtraBitmap && extraBitmap != null) {
      return extraBitmap;
    } else if (nightMode) {
      if (darkBackground && nightBitmap != null) {
        return nightBitmap;
      } else {
        return logoBitmap;
      }
    } else {
      if (darkBackground && dayBitmap != null) {
        return dayBitmap;
      } else {
        return defaultBitmap;
      }
    }
  }

  /**
   * Mode 1 keeps offsetX/offsetY as set. drawY measures up from the bottom and is clamped at 0:
   * height 800, offsetY 8 and bitmapHeight 40 give drawY 752.
   */
  private void updateLayout() {
    switch (layoutMode) {
      case 0:
        layoutHorizontal();
        break;
      case 2:
        layoutScaled();
        break;
    }
    drawX = offsetX;
    drawY = getHeight() - offsetY - bitmapHeight;
    if (drawX < 0)
      drawX = 0;
    if (drawY < 0)
      drawY = 0;
  }

  /**
   * With width 1080 and bitmapWidth 100, centred gives offsetX 490 and right gives 970; offsetY
   * always goes back to 8.
   */
  private void layoutHorizontal() {
    if (horizontalAlign == 1) {
      offsetX = (getWidth() - bitmapWidth) / 2;
    } else if (horizontalAlign == 2) {
      offsetX = getWidth() - bitmapWidth - 10;
    } else {
      offsetX = 10;
    }
    offsetY = 8;
  }

  /**
   * With width 1000 and scaleX 0.25 from the start, offsetX is 250. With scaleX 0.75 from the end
   * and bitmapWidth 100, offsetX is 650, so the logo ends at 750.
   */
  private void layoutScaled() {
    if (scaleFromStart) {
      offsetX = (int) (getWidth() * scaleX);
    } else {
      offsetX = (int) (getWidth() * scaleX - bitmapWidth);
    }
    offsetY = (int) (getHeight() * scaleY);
  }

  /**
   * Turning the extra image on changes the size only if extraBitmap exists. Turning it off resets
   * the size to defaultBitmap even in night or dark-background mode. The position is not
   * recomputed until invalidateLayout.
   */
  public final void setExtraBitmapEnabled(boolean enabled) {
    if (this.enabled) {
      useExtraBitmap = enabled;
      if (enabled) {
        if (extraBitmap != null) {
          bitmapWidth = extraBitmap.getWidth();
          bitmapHeight = extraBitmap.getHeight();
        }
      } else {
        bitmapWidth = defaultBitmap.getWidth();
        bitmapHeight = defaultBitmap.getHeight();
      }
    }
  }

  public final boolean isNightMode() {
    return nightMode;
  }

  /**
   * Only the flag and paint colour change; the size fields and position are left as they were.
   */
  public final void setNightMode(boolean mode) {
    if (!enabled) {
      return;
    }
    try {
      nightMode = mode;
      if (mode) {
        paint.setColor(Color.WHITE);
      } else {
        paint.setColor(Color.BLACK);
      }
    } catch (Throwable e) {
      ErrorLogger.logError(e, "WaterMarkerView", "changeBitmap");
      e.printStackTrace();
    }
  }

  /**
   * Type 0 fills dayBitmap and type 1 fills nightBitmap; other types and missing files are
   * ignored. The previous bitmap is recycled only after its replacement has been assigned.
   */
  public final void loadLogo(String filePath, int type) {
    try {
      if (!enabled) {
        return;
      }
      File file = new File(filePath);
      if (!file.exists()) {
        return;
      }
      if (type == 0) {
        Bitmap bitmap = dayBitmap;
        decodedBitmap = BitmapFactory.decodeFile(filePath);
        dayBitmap =
                AppUtils.scaleBitmap(decodedBitmap, SdkConfig.threshold);
        if (bitmap != null && !bitmap.isRecycled()) {
          AppUtils.recycleBitmap(bitmap);
        }
      } else if (type == 1) {
        Bitmap bitmap = nightBitmap;
        decodedBitmap = BitmapFactory.decodeFile(filePath);
        nightBitmap =
                AppUtils.scaleBitmap(decodedBitmap, SdkConfig.threshold);
        if (bitmap != null && !bitmap.isRecycled()) {
          AppUtils.recycleBitmap(bitmap);
        }
      }
    } catch (Throwable e) {
      ErrorLogger.logError(e, "WaterMarkerView", "create");
      e.printStackTrace();
    }
  }

  /**
   * Acts only on a real change. Turning it on takes the size of the matching custom image if that
   * exists, otherwise the size is unchanged; turning it off restores defaultBitmap's size.
   */
  public final void setDarkBackground(boolean darkBackground) {
    if (!enabled) {
      return;
    }
    if (this.darkBackground != darkBackground) {
      this.darkBackground = darkBackground;
      if (darkBackground) {
        if (nightMode) {
          if (nightBitmap != null) {
            bitmapWidth = nightBitmap.getWidth();
            bitmapHeight = nightBitmap.getHeight();
          }
        } else {
          if (dayBitmap != null) {
            bitmapWidth = dayBitmap.getWidth();
            bitmapHeight = dayBitmap.getHeight();
          }
        }
      } else {
        bitmapWidth = defaultBitmap.getWidth();
        bitmapHeight = defaultBitmap.getHeight();
      }
    }
  }

  public final Point getLogoPosition() {
    // Reports a y two pixels above the drawn top edge.
    return new Point(drawX, drawY - 2);
  }

  /**
   * Nothing is drawn while disabled, while the view has no size, or while logoBitmap is null. The
   * layout is computed only on the first successful draw.
   */
  @Override
  public final void onDraw(Canvas canvas) {
    try {
      if (!enabled) {
        return;
      }
      if (getWidth() == 0 || getHeight() == 0) {
        return;
      }
      if (logoBitmap == null) {
        return;
      }
      if (!initialized) {
        updateLayout();
        initialized = true;
      }
      canvas.drawBitmap(currentBitmap(), drawX, drawY, paint);
    } catch (Throwable e) {
      ErrorLogger.logError(e, "WaterMarkerView", "onDraw");
      e.printStackTrace();
    }
  }

  public final void setHorizontalAlign(int align) {
    layoutMode = 0;
    horizontalAlign = align;
    invalidateLayout();
  }

  /**
   * Switches to fixed offsets; offsetY keeps whatever the previous mode left in it.
   */
  public final void setHorizontalOffset(int offset) {
    layoutMode = 1;
    offsetX = offset;
    invalidateLayout();
  }

  public final void setOffsetY(int offset) {
    layoutMode = 1;
    offsetY = offset;
    invalidateLayout();
  }

  /**
   * The scale is clamped to 0..1. Edge 0 puts the left edge at that fraction of the width. Edge 1
   * uses scaleX = 1 - scale with the right edge: scale 0.2 on width 1000 ends the logo at 800.
   * Edge 2 makes drawY = height*scale - bitmapHeight. Any other edge still switches to mode 2.
   */
  public final void setScale(int edge, float scale) {
    if (!this.enabled) {
      return;
    }
    layoutMode = 2;
    scale = Math.max(0.0f, Math.min(scale, 1.0f));
    switch (edge) {
      case 0:
        scaleX = scale;
        scaleFromStart = true;
        break;
      case 1:
        scaleX = 1.0f - scale;
        scaleFromStart = false;
        break;
      case 2:
        scaleY = 1.0f - scale;
        break;
    }
    invalidateLayout();
  }

  /**
   * Reverses setScale's conversion and returns the clamped value; a disabled view or unknown edge
   * gives 0.
   */
  public final float getScale(int edge) {
    if (!this.enabled) {
      return 0f;
    }
    switch (edge) {
      case 0:
        return scaleX;
      case 1:
        return 1.0f - scaleX;
      case 2:
        return 1.0f - scaleY;
    }
    return 0f;
  }

  /**
   * While the view has no size this does nothing, and onDraw computes the layout on its first
   * draw; postInvalidate may be called off the UI thread.
   */
  public final void invalidateLayout() {
    if (getWidth() == 0 || getHeight() == 0) {
      return;
    }
    updateLayout();
    postInvalidate();
  }
}
