/*
 * Pairs a bitmap with a rotation in degrees, and derives the rotated size and a matrix that draws
 * the rotated bitmap in a box starting at the origin. The size and matrix methods read the bitmap,
 * so one must be set.
 */
package com.quavatro.ingkee.photoselector.widget.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap b) {
        this.bitmap = b;
        this.rotation = 0;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getRotatedHeight() {
        return isRotatedQuarterTurn() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    /**
     * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the rotated
     * box, e.g. a 400x300 bitmap at 90° fills a 300x400 box. Zero rotation returns the identity.
     */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            int cX = this.bitmap.getWidth() / 2;
            int cY = this.bitmap.getHeight() / 2;
            matrix.preTranslate((float) (-cX), (float) (-cY));
            matrix.postRotate((float) this.rotation);
            matrix.postTranslate((float) (getRotatedWidth() / 2), (float) (getRotatedHeight() / 2));
        }
        return matrix;
    }

    public int getRotation() {
        return this.rotation;
    }

    /**
     * Odd multiples of 90 swap width and height: 90 and 270 give true, 180 gives false, and 45
     * counts as unrotated.
     */
    public boolean isRotatedQuarterTurn() {
        return (this.rotation / 90) % 2 != 0;
    }

    public int getRotatedWidth() {
        return isRotatedQuarterTurn() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
