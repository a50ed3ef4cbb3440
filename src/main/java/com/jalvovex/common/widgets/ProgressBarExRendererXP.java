package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.GraphicUtil;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Rectangle;

/**
 * A segmented bar with 3D shading and white separators; this is ProgressBarEx's default renderer.
 */
public class ProgressBarExRendererXP extends ProgressBarExRendererBase
{
    /**
     * draw a simple progress bar.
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
    @Override
    public void drawBar(GC gc, Rectangle bounds, boolean horizontal, int min, int max, int value)
    {
        Device device = gc.getDevice();

        // All four colors are created on every paint and disposed at the end of drawBar.
        Color colorWhite = new Color(device, 0xFF, 0xFF, 0xFF);
        Color colorBlack = new Color(device, 0x00, 0x00, 0x00);
        Color colorGray = new Color(device, 0xC7, 0xC7, 0xC7);
        Color colorBar = new Color(device, 0x83, 0xAE, 0x76);

        Rectangle rect = new Rectangle(bounds.x + getOffSetLeftTop().x, bounds.y + getOffSetLeftTop().y,
                bounds.width - getOffSetLeftTop().x - getOffSetRightBottom().x, bounds.height - getOffSetLeftTop().y - getOffSetRightBottom().y);
        Rectangle rectInner = GraphicUtil.getRectangle(rect, -1);

        Path path = GraphicUtil.getRoundPath(gc, device, rect, 3);

        // fill the background and draw the border of the progress bar
        gc.setBackground(colorWhite);
        // The fill comes before the outlines, so the black outer border and the gray inner border
        // stay visible on top.
        gc.fillPath(path);

        Path pathInner = GraphicUtil.getRoundPath(gc, device, rectInner, 3);

        gc.setForeground(colorBlack);
        gc.drawPath(path);

        gc.setForeground(colorGray);
        gc.drawPath(pathInner);

        // The paths are released here because the bar drawing below does not use them.
        path.dispose();
        pathInner.dispose();

        // draw the inside progress bar
        if (value > min)
        {
            // compute the slide item of the progress bar.
            double percent = (double) (value - min) / (max - min);

            // declare the offset destination
            int valuePx = 0;

            // compute the rectangle depending on the direction and the quotient of
            // the item
            Rectangle rectBar = new Rectangle(0, 0, 0, 0);
            gc.setBackground(colorBar);

            // draw the bar depending on the direction
            if (horizontal)
            {
                // compute the width of the value bar
                valuePx = (int) ((bounds.width - getOffsetBarLeftTop().x - getOffsetBarRightBottom().x) * percent);
                // The bar is placed from bounds using the bar offsets, not from the frame rect.
                rectBar = new Rectangle(bounds.x + getOffsetBarLeftTop().x, bounds.y + getOffsetBarLeftTop().y, valuePx, bounds.height - getOffsetBarLeftTop().y
                        - getOffsetBarRightBottom().y);
            }
            else
            {
                // compute the height of the value bar
                valuePx = (int) ((bounds.height - getOffsetBarLeftTop().y - getOffsetBarRightBottom().y) * percent);
                // A vertical bar is anchored at the bottom, ending at bounds.y + height - 4 - 1
                // with the default offsets.
                rectBar = new Rectangle(bounds.x + getOffsetBarLeftTop().x, bounds.y + bounds.height - getOffsetBarRightBottom().y - 1 - valuePx, bounds.width
                        - getOffsetBarRightBottom().x - getOffsetBarLeftTop().x, valuePx);
            }

            // fill the bar rectangle
            gc.fillRectangle(rectBar);

            // --------------------------------------------------------------------------
            // shading lines for the 3D look
            // --------------------------------------------------------------------------
            drawLine(gc, rectBar, 0, 0xB3, 0x95, 0x8E, horizontal);
            drawLine(gc, rectBar, 1, 0x99, 0xC8, 0x8E, horizontal);
            drawLine(gc, rectBar, 2, 0xA4, 0xD4, 0x98, horizontal);
            drawLine(gc, rectBar, 3, 0xC3, 0xE3, 0xBA, horizontal);
            drawLine(gc, rectBar, 4, 0xA4, 0xD4, 0x98, horizontal);
            drawLine(gc, rectBar, 5, 0x8D, 0xBC, 0x82, horizontal);

            int offSet = horizontal ? rectBar.height : rectBar.width;
            drawLine(gc, rectBar, offSet - 1, 0x98, 0xC8, 0x8C, horizontal);
            drawLine(gc, rectBar, offSet - 2, 0x8F, 0xBC, 0x82, horizontal);
            drawLine(gc, rectBar, offSet - 5, 0x76, 0xA6, 0x6A, horizontal);
            // --------------------------------------------------------------------------

            int lineWidth = gc.getLineWidth();
            gc.setLineWidth(2);
            gc.setForeground(colorWhite);

            // draw the white bars depending of the direction
            if (horizontal)
            {
                // The part width is capped at the bar length. For example, a 45 px bar with
                // partsWidth 10 gives count 4, with separators at 10, 20, 30 and 40 px.
                int partWidth = getPartsWidth() >= rectBar.width ? rectBar.width : getPartsWidth();
                int count = partWidth > 0 ? rectBar.width / partWidth : 0;

                for (int i = 1; i <= count; i++)
                    gc.drawLine(bounds.x + (i * partWidth) + getOffsetBarLeftTop().x - 1, bounds.y + getOffsetBarLeftTop().y, //
                            bounds.x + (i * partWidth) + getOffsetBarLeftTop().x - 1, bounds.y + bounds.height - getOffsetBarRightBottom().y);

            }
            else
            {
                int partWidth = getPartsWidth() >= rectBar.height ? rectBar.height : getPartsWidth();
                int count = partWidth > 0 ? rectBar.height / partWidth : 0;

                for (int i = 1; i <= count; i++)
                    gc.drawLine(bounds.x + getOffsetBarLeftTop().x, bounds.y + bounds.height - getOffsetBarRightBottom().y + 1 - (i * partWidth), //
                            bounds.width + bounds.x - getOffsetBarRightBottom().x, bounds.height + bounds.y - getOffsetBarRightBottom().y + 1 - (i * partWidth));
            }

            gc.setLineWidth(lineWidth);

        }

        colorWhite.dispose();
        colorGray.dispose();
        colorBlack.dispose();
        colorBar.dispose();

    }

    private int partsWidth = 10;

    public void setPartsWidth(int partsWidth)
    {
        // Negative widths are ignored. Zero is accepted and draws no separators.
        if (partsWidth >= 0)
            this.partsWidth = partsWidth;
    }

    public int getPartsWidth()
    {
        return partsWidth;
    }
}
