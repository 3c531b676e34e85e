/*
 * Shows a bitmap under a fixed, centred crop window, dims the area around the window, and lets the
 * user pan and pinch-zoom the image behind it. The image drawn on screen uses baseMatrix (a fit
 * worked out from view, crop window and bitmap size) followed by supportMatrix (the user's
 * accumulated moves, zooms and rotations), composed into tempMatrix on each update. Touch moves
 * feed translateImage and zoomAroundCenter. When a finger lifts, limitScale and keepCropInBounds
 * animate the image back in line with the crop window. A bitmap set before the first layout is
 * replayed from onLayout, and the crop edges that keepCropInBounds and the getCrop getters read
 * are refreshed in onDraw, so those results depend on a layout and a draw having happened.
 */
package com.quavatro.ingkee.photoselector.widget.cropimage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CropImageView extends ImageView {
   

    /**
     * Fit transform built by computeInitialMatrix from the view, crop window and rotated bitmap
     * size; applied first when composing the shown matrix.
     */
    protected Matrix baseMatrix = new Matrix();
    /**
     * Accumulates user pans, zooms and rotations in view pixels; applied after baseMatrix and
     * cleared only when a bitmap is set with resetSupport true.
     */
    protected Matrix supportMatrix = new Matrix();
    /**
     * Scratch result of getImageViewMatrix, and also the matrix getRectF maps through, so getRectF
     * reflects the last composed matrix.
     */
    private final Matrix tempMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /**
     * Current bitmap and rotation, filled in by setBitmapAndRotation rather than replaced by the
     * caller's instance.
     */
    protected final RotatableBitmap rotatableBitmap = new RotatableBitmap(null);
    /**
     * Latest setRotatableBitmap call made before layout; a newer early call replaces an older one.
     */
    private Runnable pendingLayoutAction = null;

    /**
     * Crop height as a multiple of crop width, e.g. 1.5 turns an 864 px wide window into 864x1296.
     */
    private float sizeScale = 1f;
    private int cropWidth = 0;
    private int cropHeight = 0;
   
    /**
     * Top-left corner of the crop window, chosen so the window is centred in the view.
     */
    private int cropOffsetX = 0;
    private int cropOffsetY = 0;

    private boolean needDash = true;
    int borderWidth = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Works out a shift that lines the image up with the crop window, then animates it. Along the
     * image's longer axis the image must cover the window, e.g. a portrait image with top 150 and
     * cropTop 100 gives deltaY -50. Along the shorter axis, an image wider (or taller) than the
     * window must cover it, and a smaller one is kept inside it.
     */
    private void keepCropInBounds() {

        RectF rect = getRectF();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;

        float cWidth = cropRight - cropLeft;
        float cheight = cropBottom - cropTop;

        float deltaX = 0.0f;
        float deltaY = 0.0f;

        if(width < height){

            if (rect.top > cropTop) {
                deltaY = cropTop - rect.top;
            }

            if (rect.bottom < cropBottom) {
                deltaY = cropBottom - rect.bottom;
            }
            if(width > cWidth){
                if (rect.left > cropLeft) {
                    deltaX = cropLeft - rect.left;
                }

                if (rect.right < cropRight) {
                    deltaX = cropRight - rect.right;
                }
            }else {
                if (rect.left <  cropLeft) {
                    deltaX = cropLeft - rect.left;
                }

                if (rect.right > cropRight) {
                    deltaX = cropRight - rect.right;
                }
            }

        }else {
            if (rect.right < cropRight) {
                deltaX = cropRight - rect.right;
            } else if (rect.left > cropLeft) {
                deltaX = cropLeft - rect.left;
            }

            if(height > cheight){
                if (rect.top > cropTop) {
                    deltaY = cropTop - rect.top;
                }

                if (rect.bottom < cropBottom) {
                    deltaY = cropBottom - rect.bottom;
                }
            }else {
                if (rect.top < cropTop) {
                    deltaY = cropTop - rect.top;
                }

                if (rect.bottom > cropBottom) {
                    deltaY = cropBottom - rect.bottom;
                }
            }
        }


        // Runs even with zero deltas, which still cancels any running settle animation.
        animateTranslate(deltaX, deltaY);
    }

    @SuppressLint("FloatMath")
    private float getPointerSpacing(MotionEvent event) {
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * After a pinch, zooms about the view centre by the ratio that brings the support scale to the
     * nearest limit, e.g. scale 12 with maxScale 10 zooms by 10/12.
     */
    private void limitScale() {
        float scale = getScale();

        if (scale <= 0) {
            return;
        }

        if (scale > maxScale) {
            zoomAroundCenter(maxScale / scale);
        }

        if (scale < minScale) {
            zoomAroundCenter(minScale / scale);
        }
    }


    /**
     * Builds the fit into result and sets minScale and maxScale. With a 1080x1920 view, a
     * 4000x3000 image and sizeScale 1, the image is first fitted to the view at 0.27 (1080x810).
     * The crop window is 864x864, so scaleMin is min(0.8, 1.067) = 0.8. Because 810 < 864, the
     * image is scaled again to 864x648, which gives initialScale 0.216, minScale 1, and offsets
     * 108 and 636 to centre it.
     */
    private void computeInitialMatrix(RotatableBitmap bitmap, Matrix result) {
        //每次进来都更新下
        updateCropRect();

        int cWidth = cropWidth;
        int cHeight = cropHeight;

        int imageWidth = bitmap.getRotatedWidth();
        int imageHeight = bitmap.getRotatedHeight();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // w and h are ints, so each compound multiply truncates the scaled size.
        int w = imageWidth;
        int h = imageHeight;
        float initialScale = 1f;
        if (w > viewWidth || h > viewHeight) {
            initialScale = 1f * Math.min(viewWidth * 1f / w, viewHeight * 1f / h);
            w *= initialScale;
            h *= initialScale;
        }

        float _scaleW = 1f * cWidth / w;
        float _scaleH = 1f * cHeight / h;

        float scaleMin = Math.min(_scaleW, _scaleH);
        if (w < cWidth || h < cHeight) {
            initialScale *= scaleMin;
            //初始化最小刻度
            minScale = 1f;
            h *= scaleMin;
            w *= scaleMin;
        } else {
            //初始化最小刻度
            minScale = scaleMin;
        }

        maxScale = minScale * 10F;

        // The rotation matrix first places the rotated bitmap at the origin, so the scale and
        // centring that follow work in view pixels.
        result.reset();
        result.postConcat(bitmap.getRotationMatrix());
        result.postScale(initialScale, initialScale);

        float offsetX = (viewWidth - w) / 2f;
        float offsetY = (viewHeight - h) / 2f;
        result.postTranslate(offsetX, offsetY);

    }



    /**
     * Puts the view on a software layer (an Error here is only printed), then sets up a white
     * border paint, a dashed white stroke (5 px on, 5 px off, phase 1), and matrix scaling so the
     * image matrix takes effect.
     */
    private void initPaints() {
        try {
            if (Build.VERSION.SDK_INT >= 11/*HONEYCOMB*/) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Error e) {
            e.printStackTrace();

        }
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(borderWidth);

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(effect);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStrokeWidth(2.5f);

        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Hands the bitmap to ImageView, turns on dithering for its drawable, and records bitmap and
     * rotation for later layouts and zooms.
     */
    private void setBitmapAndRotation(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        rotatableBitmap.setBitmap(bitmap);
        rotatableBitmap.setRotation(rotation);
    }

    /**
     * Scales about the view centre, not the pinch point, so a factor of 2 doubles every distance
     * from the centre; does nothing without a bitmap.
     */
    private void zoomAroundCenter(float scale) {
        if (rotatableBitmap.getBitmap() == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        supportMatrix.postScale(scale, scale, cx, cy);

        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    /**
     * Stops and drops the settle animation so a new drag starts from the image's current position.
     */
    private void cancelTranslateAnimation() {
        if (translateAnimator != null) {
            translateAnimator.removeAllUpdateListeners();
            translateAnimator.cancel();
            translateAnimator = null;
        }
    }

    /**
     * Scale of supportMatrix alone, so 1 means no user zoom on top of the fit; minScale and
     * maxScale are compared against this value.
     */
    private float getScale() {
        return getMatrixScale(supportMatrix);
    }

    /**
     * whichValue is one of the Matrix index constants; the values are copied into the shared
     * matrixValues array first.
     */
    protected float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /**
     * Width is 80% of the view capped at 1024 px, e.g. 864 for a 1080 px view; height follows
     * sizeScale. Only computeInitialMatrix calls this, so a new sizeScale applies at the next
     * bitmap set or layout.
     */
    void updateCropRect() {

        cropWidth = Math.min((int) (this.getWidth() * 0.8f), 1024);
        cropHeight = (int) (cropWidth * sizeScale);
        cropOffsetX = (this.getWidth() - cropWidth) / 2;
        cropOffsetY = (this.getHeight() - cropHeight) / 2;
    }

    /**
     * The absolute value keeps flipped or 180° matrices, whose scale entry is negative, reporting
     * a positive scale.
     */
    protected float getMatrixScale(Matrix matrix) {
        float ret = Math.abs(getMatrixValue(matrix, Matrix.MSCALE_X));
        if (ret == 0) {
            // 旋转90度时缩放值在斜切位上
            ret = Math.abs(getMatrixValue(matrix, Matrix.MSKEW_X));
        }
        return ret;
    }

    /**
     * Moves the image by view pixels and reapplies the composed matrix; the redraw request comes
     * from postTranslateSupport.
     */
    public void translateImage(float distanceX, float distanceY) {
        postTranslateSupport(distanceX, distanceY);
        setImageMatrix(getImageViewMatrix());

    }

    protected void postTranslateSupport(float distanceX, float distanceY) {
        supportMatrix.preTranslate(0, 0);
        supportMatrix.postTranslate(distanceX, distanceY);
        invalidate();
    }

    /**
     * 设置Bitmap显示
     *
     * @param b
     * @param resetSupport 讲删除多余的缩放和位移
     */
    public void setBitmap(Bitmap b, boolean resetSupport) {
        setRotatableBitmap(new RotatableBitmap(b), resetSupport);
    }


    /**
     * With no width yet, the call is stored and replayed from onLayout. Otherwise the fit is
     * computed for the new bitmap and the bitmap is shown, and a null bitmap clears both image and
     * fit. With resetSupport false, the earlier user pans and zooms carry over to the new image.
     */
    public void setRotatableBitmap(final RotatableBitmap bitmap, final boolean resetSupport) {

        //尚未布局时延后到布局后执行
        if (getWidth() <= 0) {
            pendingLayoutAction = new Runnable() {
                @Override
                public void run() {
                    setRotatableBitmap(bitmap, resetSupport);
                }
            };
            return;
        }


        if (bitmap.getBitmap() != null) {
            computeInitialMatrix(bitmap, baseMatrix);
            setBitmapAndRotation(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }

        if (resetSupport) { //是否需要重置变换矩阵
            supportMatrix.reset();
        }

        setImageMatrix(getImageViewMatrix());


    }



    private ValueAnimator translateAnimator;


    /**
     * Spreads a shift over 200 ms with strong deceleration. The animator runs from 0 to 100, and
     * each frame applies only the share since the previous frame, e.g. values 30 then 100 apply
     * 30% then 70%, so the steps add up to the full distance.
     */
    public void animateTranslate(final float distanceX, final float distanceY) {
        cancelTranslateAnimation();
        // Reset before start, or the first frame's share would be measured from where the previous
        // animation ended.
        lastAnimatedValue = 0;

        translateAnimator = ObjectAnimator.ofFloat(0, 100);
        translateAnimator.setDuration(200);
        translateAnimator.setInterpolator(new DecelerateInterpolator(3f));
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (Float) valueAnimator.getAnimatedValue();

                float animatedDistanceX = (animatedValue - lastAnimatedValue) / 100f * distanceX;
                float animatedDistanceY = (animatedValue - lastAnimatedValue) / 100f * distanceY;

                lastAnimatedValue = animatedValue;
                translateImage(animatedDistanceX, animatedDistanceY);

            }
        });

        translateAnimator.start();

    }

    private float lastAnimatedValue;

    /**
     * Zooms in by 1.25 per call, or less near the limit: with scale 9 and maxScale 10 the step is
     * 10/9.
     */
    public void zoomIn() {
        float scale = getScale();
        if (scale <= 0) {
            return;
        }

        if (scale >= maxScale) {
            return;
        }

        float scaleNext = Math.min(maxScale / scale, 1.25f);
        zoomAroundCenter(scaleNext);
        keepCropInBounds();
    }

    /**
     * Zooms out by 0.8 per call, or just enough to reach minScale, e.g. scale 1.1 with minScale 1
     * gives 1/1.1.
     */
    public void zoomOut() {
        float scale = getScale();

        if (scale <= minScale) {
            return;
        }
        float scaleNext = Math.max(minScale / scale, 0.8f);
        zoomAroundCenter(scaleNext);
        keepCropInBounds();
    }

    // 裁剪边界
    int cropLeft;
    /**
     * Crop edges in view pixels, recomputed from offset and size on every onDraw; keepCropInBounds
     * and the getters read them, so they stay 0 until the first draw.
     */
    int cropTop;
    int cropRight;
    int cropBottom;


    /**
     * Support-scale limits set by computeInitialMatrix; maxScale is ten times minScale.
     */
    private float minScale;
    private float maxScale;
    /**
     * View size from the last onLayout, used to bound the dimming fill.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Each getter clips its crop edge to the image bounds, truncated to int, e.g. image bottom 900
     * with cropBottom 1392 returns 900.
     */
    public int getCropBottom() {
        if (((int) getRectF().bottom) < cropBottom) {
            return (int) getRectF().bottom;
        }
        return cropBottom;
    }

    public int getCropLeft() {
        if (((int) getRectF().left) > cropLeft) {
            return (int) getRectF().left;
        }
        return cropLeft;
    }

    public int getCropRight() {
        if (((int) getRectF().right) < cropRight) {
            return (int) getRectF().right;
        }
        return cropRight;
    }

    public int getCropTop() {
        if (((int) getRectF().top) > cropTop) {
            return (int) getRectF().top;
        }
        return cropTop;
    }


    /**
     * Base fit first, then user changes; returns the shared tempMatrix, which the next call
     * overwrites.
     */
    protected Matrix getImageViewMatrix() {
        tempMatrix.set(baseMatrix);
        tempMatrix.postConcat(supportMatrix);
        return tempMatrix;
    }

    /**
     * The drawable's intrinsic bounds mapped into view pixels; with no drawable the rectangle is
     * empty.
     */
    public RectF getRectF() {
        RectF r = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        tempMatrix.mapRect(r);
        return r;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the settle animation so it does not keep moving a detached view.
        cancelTranslateAnimation();
    }

    private Paint dashPaint;
    private Paint borderPaint;

    @Override
    protected void onDraw(Canvas canvas) {


        // The save and restore keep both clips to the dimming fill; the lines drawn afterwards are
        // unclipped.
        canvas.save();

        super.onDraw(canvas);

        //设置掩盖的部分
        cropLeft = cropOffsetX;
        cropTop = cropOffsetY;

        cropRight = cropWidth + cropLeft;
        cropBottom = cropHeight + cropTop;

        // Removes the crop window from the clip, so the fill darkens only the area around it.
        canvas.clipRect(cropLeft, cropTop, cropRight, cropBottom, Region.Op.DIFFERENCE);

        canvas.clipRect(0, 0, viewWidth, viewHeight);
        // Black at 0xCF of 0xFF alpha, about 81% opaque.
        canvas.drawColor(0xCF000000);

        canvas.restore();

        // Two dashed guide lines across the view, at 1.2 times cropTop and 200 px below that.
        if(needDash) {
            //分隔虚线
            canvas.drawLine(0, (int) (cropTop * 1.2), getMeasuredWidth(), (int) (cropTop * 1.2), dashPaint);
            canvas.drawLine(0, ((int) (cropTop * 1.2)) + 200, getMeasuredWidth(), ((int) (cropTop * 1.2)) + 200, dashPaint);
        }
        //左、上、右、下边线
        canvas.drawLine(cropLeft - borderWidth, cropTop - borderWidth, cropLeft - borderWidth, cropBottom, borderPaint);
        canvas.drawLine(cropLeft - borderWidth, cropTop - borderWidth, cropRight, cropTop - borderWidth, borderPaint);
        canvas.drawLine(cropRight, cropTop - borderWidth, cropRight, cropBottom, borderPaint);
        canvas.drawLine(cropRight, cropBottom, cropLeft - borderWidth, cropBottom, borderPaint);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;

        if (pendingLayoutAction != null) {
            Runnable action = pendingLayoutAction;
            // Cleared before running so the stored call runs only once.
            pendingLayoutAction = null;
            action.run();
        }

        if (rotatableBitmap.getBitmap() != null) {
            computeInitialMatrix(rotatableBitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }

    }

    /**
     * One of NONE, DRAG or ZOOM.
     */
    int touchMode;
    float lastTouchX;
    float lastTouchY;
    float lastPointerSpacing;
    private static final int NONE = 0; //无触摸
    private static final int DRAG = 1; // 拖拽
    private static final int ZOOM = 2; // 缩放

    /**
     * One finger drags, and a second finger switches to pinch zoom measured by pointer spacing.
     * Lifting any finger clamps the zoom (after a pinch), animates the image back to the window
     * and ends the gesture, so moves do nothing until the next ACTION_DOWN. Every event is
     * consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = DRAG;
                cancelTranslateAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Delta since the last event, e.g. moving from x 200 to 215 pans 15 px right.
                    float deltaX = ev.getX() - lastTouchX;
                    float deltaY = ev.getY() - lastTouchY;
                    translateImage(deltaX, deltaY);

                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    return true;
                } else if (touchMode == ZOOM) {

                    float p = getPointerSpacing(ev);
                    // Spacing ratio, e.g. going from 300 to 330 px zooms by 1.1; no limit is
                    // applied until a finger lifts.
                    float scale = p / lastPointerSpacing;

                    zoomAroundCenter(scale);

                    lastPointerSpacing = p;

                }

                lastTouchX = ev.getX();
                lastTouchY = ev.getY();


                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only reaching exactly two pointers starts zoom; a third finger leaves the mode
                // unchanged.
                if (ev.getPointerCount() == 2) {
                    touchMode = ZOOM;
                    lastPointerSpacing = getPointerSpacing(ev);
                }

                lastTouchX = ev.getX();
                lastTouchY = ev.getY();

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:

                if (touchMode == ZOOM) {
                    limitScale();
                }

                keepCropInBounds();
                touchMode = NONE;
                break;
        }

        lastTouchX = ev.getX();
        lastTouchY = ev.getY();

        return true;
    }

    public void setNeedDash(boolean needDash) {
        this.needDash = needDash;
        invalidate();
    }

    /**
     * Adds the given degrees to supportMatrix about the view centre; the image is not realigned to
     * the crop window.
     */
    public void setRoate(int roate) {

        if (rotatableBitmap.getBitmap() != null) {

            supportMatrix.postRotate(roate, getWidth() / 2, getHeight() / 2);

            setImageMatrix(getImageViewMatrix());
        }

    }

    /**
     * Only a redraw is requested; the ratio reaches the crop window when updateCropRect next runs.
     */
    public void setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
        postInvalidate();
    }

}
