/*
 * Animates zoom about a fixed center: each run sets the scale linearly from elapsed time and
 * reposts itself on the view's handler until the duration is reached.
 */
package cn.galnerel.levoice.crop;

/*
 * Runnable for Zoom
 */

class ZoomAnimRunnable implements Runnable
{
    final ImageViewTouchBase view;

    ZoomAnimRunnable(final ImageViewTouchBase viewArg, final float durationMsArg,
            final long startTimeArg, final float startZoomArg, final float deltaZoomArg,
            final float centerXArg, final float centerYArg)
    {
        this.view = viewArg;
        this.durationMs = durationMsArg;
        this.startTime = startTimeArg;
        this.startScale = startZoomArg;
        this.speed = deltaZoomArg;
        this.centerX = centerXArg;
        this.centerY = centerYArg;
    }

    @Override
    public void run()
    {
        long now = System.currentTimeMillis();
        // Clamping elapsed time makes the last frame land on the end scale: start 1.0, speed 0.002
        // per ms, duration 500 give 1.5 at 250 ms and 2.0 at the end.
        float currentMs = Math.min(this.durationMs, now - this.startTime);
        float target = this.startScale + (this.speed * currentMs);

        this.view.zoomTo(target, this.centerX, this.centerY);

        if (currentMs < this.durationMs)
        {
            this.view.handler.post(this);
        }
    }

    private final float durationMs;
    private final long startTime;
    private final float startScale;
    private final float speed;
    private final float centerX;
    private final float centerY;
}
