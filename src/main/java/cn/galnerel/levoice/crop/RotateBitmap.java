/*
 * Pairs a bitmap with a rotation in degrees and derives its size once turned and the matrix that
 * draws it that way.
 */
package cn.galnerel.levoice.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/*
 * A wrapper around Bitmap class to support rotation. This class allows
 * accesing Bitmap with the right orientation.
 */

public class RotateBitmap
{

    public RotateBitmap()
    {
        super();
        this.rotation = 0;
    }

    public RotateBitmap(final Bitmap bitmapIn)
    {
        this.bitmap = bitmapIn;
        this.rotation = 0;
    }

    public void setRotation(final int rotationValue)
    {
        this.rotation = rotationValue;
    }

    public int getRotation()
    {
        return this.rotation;
    }

    public Bitmap getBitmap()
    {
        return this.bitmap;
    }

    public void setBitmap(final Bitmap bitmapIn)
    {
        this.bitmap = bitmapIn;
    }

    public Matrix getRotateMatrix()
    {
        // By default this is an identity matrix
        final Matrix matrix = new Matrix();
        // Shift the center to the origin, rotate, then shift to the display box center: a 400x200
        // bitmap at 90 degrees moves by (-200,-100), turns, then moves by (100,200), filling a
        // 200x400 box. Needs a bitmap.
        if (this.rotation != 0)
        {

            // We want rotate about the center
            final int cx = this.bitmap.getWidth() / 2;
            final int cy = this.bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(this.rotation);
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSwapped()
    {
        // Odd multiples of 90 swap, e.g. 90, 270 or -90; 180 does not.
        return this.rotation / 90 % 2 != 0;
    }

    public int getDisplayHeight()
    {
        return this.isSwapped() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public int getDisplayWidth()
    {
        return this.isSwapped() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }

    private int rotation;
    private Bitmap bitmap;
}
