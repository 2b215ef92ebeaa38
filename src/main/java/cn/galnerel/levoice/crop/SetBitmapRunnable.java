/*
 * Carries a RotateBitmap and recycle flag so that run can later pass them to the view's
 * setImageRotateBitmapResetBase.
 */
package cn.galnerel.levoice.crop;

class SetBitmapRunnable implements Runnable
{
    final ImageViewTouchBase view;

    SetBitmapRunnable(final ImageViewTouchBase viewArg, final RotateBitmap bitmapArg, final boolean isRecycleArg)
    {
        this.view = viewArg;
        this.bitmap = bitmapArg;
        this.recycle = isRecycleArg;
    }

    @Override
    public void run()
    {
        this.view.setImageRotateBitmapResetBase(this.bitmap, this.recycle);
    }

    private final RotateBitmap bitmap;
    private final boolean recycle;
}
