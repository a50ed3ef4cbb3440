package com.jalvovex.common.widgets;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Base class of all progress bar styles
 */
public abstract class ProgressBarExRendererBase
{
    /**
     * abstract draw bar method.
     *
     * @param gc
     *            SWT GC
     * @param bounds
     *            area to draw the progress bar in
     * @param horizontal
     *            horizontal or vertical direction
     * @param min
     *            minimum value of progress bar
     * @param max
     *            maximum value of progress bar
     * @param value
     *            actual progress bars value
     */
    public abstract void drawBar(GC gc, Rectangle bounds, boolean horizontal, int min, int max, int value);

    /**
     * Draw a one pixel line in the given color at offset px inside the rectangle.
     */
    protected void drawLine(GC gc, Rectangle backRect, int px, int r, int g, int b, boolean horizontal)
    {
        // The color is created and disposed within each call, so callers pass RGB components
        // rather than a Color.
        Color color = new Color(gc.getDevice(), r, g, b);
        gc.setForeground(color);

        if (horizontal)
        {
            // px is measured from the top for horizontal bars and from the left for vertical ones.
            // The line spans the full extent, with its end point at x + width - 1.
            gc.drawLine(backRect.x, backRect.y + px, backRect.width + backRect.x - 1, backRect.y + px);
        }
        else
        {
            gc.drawLine(backRect.x + px, backRect.y, backRect.x + px, backRect.y + backRect.height - 1);
        }

        color.dispose();
    }

    /**
     * The frame is inset 2 px on every side. The bar is inset 5 px at the left/top and 4 px at the
     * right/bottom, so it sits inside the frame. The setters keep the Point by reference.
     */
    private Point offsetLeftTop = new Point(2, 2);
    private Point offsetRightBottom = new Point(2, 2);

    private Point offsetBarLeftTop = new Point(5, 5);
    private Point offsetBarRightBottom = new Point(4, 4);

    public void setOffSetLeftTop(Point offSetLeftTop)
    {
        offsetLeftTop = offSetLeftTop;
    }

    public Point getOffSetLeftTop()
    {
        return offsetLeftTop;
    }

    public void setOffSetRightBottom(Point offSetRightBottom)
    {
        this.offsetRightBottom = offSetRightBottom;
    }

    public Point getOffSetRightBottom()
    {
        return offsetRightBottom;
    }

    public void setOffsetBarLeftTop(Point offsetBarLeftTop)
    {
        this.offsetBarLeftTop = offsetBarLeftTop;
    }

    public Point getOffsetBarLeftTop()
    {
        return offsetBarLeftTop;
    }

    public void setOffsetBarRightBottom(Point offsetBarRightBottom)
    {
        this.offsetBarRightBottom = offsetBarRightBottom;
    }

    public Point getOffsetBarRightBottom()
    {
        return offsetBarRightBottom;
    }
}
