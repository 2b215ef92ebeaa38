/*
 * Keeps a crop rectangle in image coordinates (imageRect), bounded by maxRect, plus a screen copy
 * (cropRect) mapped through matrix. getDirection classifies a touch as an edge, corner or interior
 * hit; resize scales a screen-space drag into image space and calls moveBy or growBy. Those clamp
 * the rectangle, recompute cropRect and invalidate the view, and draw paints the dimmed
 * surroundings, border and handles from cropRect. setup must run before drawing, hit testing or
 * resizing, since it creates the matrix, rectangles and drawables these read.
 */
package cn.galnerel.levoice.crop;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.galnerel.levoice.R;

class CropHighlightView
{

    /**
     * Host view: source of resources and the drawing bounds, and the target of invalidate calls.
     */
    View view;

    public CropHighlightView(final View viewArg)
    {
        this.view = viewArg;
    }

    private void loadIndicators()
    {
        final Resources res = this.view.getResources();

        this.widthIndicator = res.getDrawable(R.drawable.camera_crop_width);
        this.heightIndicator = res.getDrawable(R.drawable.camera_crop_height);
        this.autoCropIndicator = res.getDrawable(R.drawable.indicator_autocrop);
    }

    public boolean isEnabled()
    {
        return this.active;
    }

    /**
     * Only stores the flag; no redraw is requested here.
     */
    public void setEnabled(final boolean isEnabled)
    {
        this.active = isEnabled;
    }

    /**
     * A disabled highlight only strokes a black rectangle; an enabled one dims everything outside
     * the crop shape, strokes the border and, in Grow mode, adds handles.
     */
    protected void draw(final Canvas canvas)
    {
        if (this.hidden)
        {
            return;
        }
        canvas.save();

        Path path = new Path();

        if (this.isEnabled() == false)
        {
            this.borderPaint.setColor(Color.BLACK);
            canvas.drawRect(this.cropRect, this.borderPaint);
        }
        else
        {
            final Rect r = new Rect();
            this.view.getDrawingRect(r);

            float width;
            float height;

            if (this.circle)
            {
                width = this.cropRect.width();
                height = this.cropRect.height();

                path.addCircle(this.cropRect.left + (width / 2),
                        this.cropRect.top + (height / 2),
                        width / 2, Path.Direction.CW);
                this.borderPaint.setColor(0xFFEF04D6);
            }
            else
            {
                path.addRect(new RectF(this.cropRect), Path.Direction.CW);
                this.borderPaint.setColor(0xFFFF8A00);
            }

            // DIFFERENCE clipping excludes the crop shape, so the translucent fill covers only the
            // area around it; isEnabled is true in this branch, so outsideFill is used.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(r, this.isEnabled() ? this.outsideFill : this.insideFill);

            // Restoring before stroking keeps the border from being clipped away with the crop
            // interior.
            canvas.restore();

            canvas.drawPath(path, this.borderPaint);

            if (this.mode == CropMode.Grow)
            {
                if (this.circle)
                {
                    int b = this.autoCropIndicator.getIntrinsicWidth();
                    int h = this.autoCropIndicator.getIntrinsicHeight();

                    // Radius times cos(pi/4) gives the 45 degree point on the circle: for a 200 px
                    // circle, 100 * 0.7071 rounds to 71, so the handle is centered 71 px right of
                    // and above the center.
                    int left = (int) Math.round(this.cropRect.width() / 2d * Math.cos(Math.PI / 4d));
                    int x = this.cropRect.left + this.cropRect.width() / 2 + left - b / 2;
                    int y = this.cropRect.top + this.cropRect.height() / 2 - left - h / 2;
                    this.autoCropIndicator.setBounds(x, y,
                            x + this.autoCropIndicator.getIntrinsicWidth(),
                            y + this.autoCropIndicator.getIntrinsicHeight());

                    this.autoCropIndicator.draw(canvas);
                }
                else
                {
                    int left = this.cropRect.left + 1;
                    int right = this.cropRect.right + 1;
                    int top = this.cropRect.top + 4;
                    int bottom = this.cropRect.bottom + 3;

                    int widthWidth = this.widthIndicator.getIntrinsicWidth() / 2;
                    int widthHeight = this.widthIndicator.getIntrinsicHeight() / 2;
                    int heightHeight = this.heightIndicator.getIntrinsicHeight() / 2;
                    int heightWidth = this.heightIndicator.getIntrinsicWidth() / 2;

                    // Width handles sit at yMiddle on the left and right edges, height handles at
                    // xMiddle on the top and bottom edges.
                    int xMiddle = this.cropRect.left
                            + ((this.cropRect.right - this.cropRect.left) / 2);
                    int yMiddle = this.cropRect.top
                            + ((this.cropRect.bottom - this.cropRect.top) / 2);

                    this.widthIndicator.setBounds(left - widthWidth, yMiddle - widthHeight, left
                            + widthWidth, yMiddle + widthHeight);
                    this.widthIndicator.draw(canvas);

                    this.widthIndicator.setBounds(right - widthWidth, yMiddle - widthHeight, right
                            + widthWidth, yMiddle + widthHeight);
                    this.widthIndicator.draw(canvas);

                    this.heightIndicator.setBounds(xMiddle - heightWidth, top - heightHeight,
                            xMiddle + heightWidth, top + heightHeight);
                    this.heightIndicator.draw(canvas);
                    this.heightIndicator.setBounds(xMiddle - heightWidth, bottom - heightHeight,
                            xMiddle + heightWidth, bottom + heightHeight);
                    this.heightIndicator.draw(canvas);
                }
            }
        }
    }

    /**
     * Redraws only when the mode actually changes.
     */
    public void setMode(final CropMode mode)
    {
        if (mode != this.mode)
        {
            this.mode = mode;
            this.view.invalidate();
        }
    }

    /*
     * Hit codes: 1 none, 2 left, 4 right, 8 top, 16 bottom, 32 move.
     */
    public int getDirection(final float x, final float y)
    {
        // Starts at 1 (no hit). Rectangle edge flags are OR-ed onto it, so a touch near the left
        // and top edges gives 1|2|8 = 11; the leftover 1 bit is harmless because resize masks edge
        // bits and tests only 1 and 32 exactly.
        int direction = 1;

        Rect r = this.computeScreenRect();

        if (this.circle)
        {
            float dx = x - r.centerX();
            float dy = y - r.centerY();

            // Within 20 px of the circumference picks one edge along the dominant axis; nearer the
            // center is a move. Center (100,100), radius 50, touch (100,45): dy -55, d 55, |55-50|
            // = 5, dy < 0, so top (8).
            int d = (int) Math.sqrt(dx * dx + dy * dy);

            int radius = this.cropRect.width() / 2;

            if (Math.abs(d - radius) <= 20)
            {
                if (Math.abs(dy) > Math.abs(dx))
                {
                    direction = dy < 0 ? 8
                            : 16;
                }
                else
                {
                    direction = dx < 0 ? 2
                            : 4;
                }
            }
            else if (d < radius)
            {
                direction = 32;
            }
        }
        else
        {
            // An edge only counts if the touch is also inside the rectangle's span, widened by 20
            // px, along the other axis.
            boolean verticalCheck = (y >= r.top - 20) && (y < r.bottom + 20);
            boolean horizontalCheck = (x >= r.left - 20) && (x < r.right + 20);

            if ((Math.abs(r.left - x) < 20) && verticalCheck)
            {
                direction |= 2;
            }

            if ((Math.abs(r.right - x) < 20) && verticalCheck)
            {
                direction |= 4;
            }

            if ((Math.abs(r.top - y) < 20) && horizontalCheck)
            {
                direction |= 8;
            }

            if ((Math.abs(r.bottom - y) < 20) && horizontalCheck)
            {
                direction |= 16;
            }

            if ((direction == 1)
                    && r.contains((int) x, (int) y))
            {
                direction = 32;
            }
        }

        return direction;
    }

    /*
     * Handles motion (dx, dy) in screen space. The "edge" parameter specifies
     * which edges the user is dragging.
     */

    void resize(final int edge, final float dx, final float dy)
    {
        // Per-axis scale is imageRect size over mapped size; a 400-unit imageRect shown 200 px
        // wide gives 2.
        Rect r = this.computeScreenRect();

        if (edge == 1)
        {
            return;
        }

        if (edge == 32)
        {
            this.moveBy(dx * (this.imageRect.width() / r.width()), dy
                    * (this.imageRect.height() / r.height()));
        }
        else
        {
            // Undragged axes are zeroed; left and top deltas are negated because growBy grows both
            // sides: dragging the left edge 10 px left at scale 2 gives -20, flipped to +20,
            // widening by 40 in all.
            float xDelta = (edge & (2 | 4)) == 0 ? 0
                    : dx;
            float yDelta = (edge & (8 | 16)) == 0 ? 0
                    : dy;

            xDelta *= (this.imageRect.width()) / r.width();
            yDelta *= (this.imageRect.height()) / r.height();

            xDelta *= (edge & 2) != 0 ? -1 : 1;
            yDelta *= (edge & 8) != 0 ? -1 : 1;

            this.growBy(xDelta, yDelta);
        }
    }

    /*
     * Moves the cropping rectangle by (dx, dy) in image space.
     */
    void moveBy(final float dx, final float dy)
    {
        Rect invalRect = new Rect(this.cropRect);

        this.imageRect.offset(dx, dy);
        // Pushes back in from the left or top first, then from the right or bottom: maxRect 0..400
        // and a rect moved to 350..450 gets min(0, 400-450) = -50, ending at 300..400.
        this.imageRect.offset(Math.max(0, this.maxRect.left - this.imageRect.left),
                Math.max(0, this.maxRect.top - this.imageRect.top));

        this.imageRect.offset(Math.min(0, this.maxRect.right - this.imageRect.right),
                Math.min(0, this.maxRect.bottom - this.imageRect.bottom));

        this.cropRect = this.computeScreenRect();
        invalRect.union(this.cropRect);
        // Widened 10 px per side so the border stroke, centered on the edges, is repainted too.
        invalRect.inset(-10, -10);
        this.view.invalidate(invalRect);
    }

    /*
     * Grows the cropping rectange by (dx, dy) in image space.
     */
    void growBy(float dx, float dy)
    {
        // With a fixed aspect the nonzero delta drives the other, dx first: aspectRatio 2 and dx
        // 10 give dy 5.
        if (this.aspectFixed)
        {
            if (dx != 0)
            {
                dy = dx / this.aspectRatio;
            }
            else if (dy != 0)
            {
                dx = dy * this.aspectRatio;
            }
        }

        /*
         * Don't let the cropping rectangle grow too fast. Grow at most half the
         * amount of the image.
         */
        RectF r = new RectF(this.imageRect);

        // Inset grows both sides, so the cap is half the remaining room: max width 400, current
        // 300, dx 80 would give 460, so dx becomes 50 and width ends at 400.
        if (dx > 0F && r.width() + 2 * dx > this.maxRect.width())
        {
            dx = (this.maxRect.width() - r.width()) / 2;
            if (this.aspectFixed)
            {
                dy = dx / this.aspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > this.maxRect.height())
        {
            dy = (this.maxRect.height() - r.height()) / 2;
            if (this.aspectFixed)
            {
                dx = dy * this.aspectRatio;
            }
        }

        // Negated deltas as insets: positive values expand, negative ones shrink, evenly about the
        // center.
        r.inset(-dx, -dy);

        // Don't let the cropping rectangle shrink below the minimum size
        final float widthCap = 25F;
        if (r.width() < widthCap)
        {
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }

        // With aspectRatio 2, the minimum height is 25 / 2 = 12.5.
        float heightCap = aspectFixed ? widthCap / aspectRatio : widthCap;
        if (r.height() < heightCap)
        {
            r.inset(0, -(heightCap - r.height()) / 2F);
        }

        // Put the cropping rectangle inside image rectangle
        if (r.left < this.maxRect.left)
        {
            r.offset(this.maxRect.left - r.left, 0);
        }
        else if (r.right > this.maxRect.right)
        {
            r.offset(-(r.right - this.maxRect.right), 0);
        }

        // Each axis is shifted, not resized, so the size computed above is kept.
        if (r.top < maxRect.top)
        {
            r.offset(0, maxRect.top - r.top);
        }
        else if (r.bottom > maxRect.bottom)
        {
            r.offset(0, -(r.bottom - this.maxRect.bottom));
        }

        // Writes into the RectF held since setup, then refreshes the screen copy and repaints the
        // whole view.
        this.imageRect.set(r);
        this.cropRect = this.computeScreenRect();
        this.view.invalidate();
    }

    /*
     * Returns the cropping rectangle in image space.
     */
    public Rect getDisplayRect()
    {
        // The int casts truncate each edge toward zero, so 10.9 becomes 10.
        return new Rect((int) this.imageRect.left, (int) this.imageRect.top, (int) this.imageRect.right,
                (int) this.imageRect.bottom);
    }

    /*
     * Maps the cropping rectangle from image space to screen space.
     */
    private Rect computeScreenRect()
    {
        RectF r = new RectF(this.imageRect.left, this.imageRect.top, this.imageRect.right, this.imageRect.bottom);
        this.matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * Recomputes the cached cropRect; needed after the matrix changes, since draw and the circle
     * hit test read the cache.
     */
    public void refresh()
    {
        this.cropRect = this.computeScreenRect();
    }

    public void setup(final Matrix matrix, final Rect imageRect, final RectF cropRect,
            final boolean circle, boolean maintainAspectRatio)
    {
        if (circle)
        {
            maintainAspectRatio = true;
        }
        // The matrix is copied; the imageRect argument becomes the copied bound maxRect, and the
        // cropRect argument becomes imageRect by reference, so moveBy and growBy change the
        // caller's RectF.
        this.matrix = new Matrix(matrix);
        this.imageRect = cropRect;
        this.maxRect = new RectF(imageRect);
        this.aspectFixed = maintainAspectRatio;
        this.circle = circle;
        // Taken once from the initial crop rectangle and used by every later growBy.
        this.aspectRatio = this.imageRect.width() / this.imageRect.height();
        this.cropRect = computeScreenRect();

        this.outsideFill.setARGB(125, 50, 50, 50);
        this.insideFill.setARGB(125, 50, 50, 50);

        this.borderPaint.setStrokeWidth(3);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.mode = CropMode.None;

        this.loadIndicators();
    }

    /**
     * active selects full rendering in draw; hidden suppresses drawing.
     */
    boolean active;
    boolean hidden;
    private CropMode mode = CropMode.None;
    private boolean aspectFixed = false;
    private boolean circle = false;

    Matrix matrix;
    RectF imageRect;
    private RectF maxRect;
    private float aspectRatio;
    Rect cropRect;

    private final Paint outsideFill = new Paint();
    private final Paint insideFill = new Paint();
    private final Paint borderPaint = new Paint();

    private Drawable widthIndicator;
    private Drawable heightIndicator;
    private Drawable autoCropIndicator;

}
