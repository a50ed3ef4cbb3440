package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.GraphicUtil;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Rectangle;

/**
 * A simple progress bar rendered in a tube style
 */
public class ProgressBarExRendererGradient extends ProgressBarExRendererBase
{
    /**
     * These colors come from GraphicUtil.getColor and are handed to disposeColors when the scheme
     * changes.
     */
    private Color colorBorder;
    private Color colorBackFrom;
    private Color colorBackTo;
    private Color colorBar;
    private Color colorBarMiddle;

    private SliderColorType colorType;

    public ProgressBarExRendererGradient()
    {
        // Setting Blue here means every color is assigned before the first drawBar call.
        setColorType(SliderColorType.Blue);
    }

    @Override
    public void drawBar(GC gc, Rectangle bounds, boolean horizontal, int min, int max, int value)
    {
        Device device = gc.getDevice();

        // For example, bounds of 100x25 with 2 px offsets give a rect at (2,2) sized 96x21.
        Rectangle rect = new Rectangle(bounds.x + getOffSetLeftTop().x, bounds.y + getOffSetLeftTop().y,
                bounds.width - getOffSetLeftTop().x - getOffSetRightBottom().x, bounds.height - getOffSetLeftTop().y - getOffSetRightBottom().y);

        Path path = GraphicUtil.getRoundPath(gc, device, rect, 2);

        gc.setForeground(colorBackFrom);
        gc.setBackground(colorBackTo);

        // Clipping to the rounded path keeps the background and the bar inside the corners.
        gc.setClipping(path);
        gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height, horizontal);

        // A value at the minimum draws only the background and the border.
        if (value > min)
        {
            // compute the slide item of the progress bar.
            double percent = (double) (value - min) / (max - min);

            int valuePx = 0;
            // draw the bar depending on the direction
            if (horizontal)
            {
                // compute the width of the value bar
                valuePx = (int) ((bounds.width - getOffsetBarLeftTop().x - getOffsetBarRightBottom().x) * percent);

                // draw the upper bar
                Rectangle rectUpper = new Rectangle(rect.x, rect.y, valuePx, rect.height);
                gc.setBackground(colorBar);
                gc.fillRectangle(rectUpper);

                gc.setForeground(colorBarMiddle);

                Rectangle rectLower = new Rectangle(rect.x, rect.y + rect.height / 2, valuePx, rect.height / 2);
                // The lower half blends from colorBarMiddle (foreground) to colorBar (background)
                // over the flat upper fill.
                gc.fillGradientRectangle(rectLower.x, rectLower.y, rectLower.width, rectLower.height, horizontal);

            }
            else
            {
                // compute the height of the value bar
                valuePx = (int) ((bounds.height - getOffsetBarLeftTop().y - getOffsetBarRightBottom().y) * percent);

                // draw the upper bar
                Rectangle rectUpper = new Rectangle(rect.x, rect.y + rect.height - valuePx, rect.width, valuePx);
                gc.setBackground(colorBar);
                gc.fillRectangle(rectUpper);

                gc.setForeground(colorBarMiddle);

                Rectangle rectLower = new Rectangle(rect.x + rect.width / 2, rect.y + rect.height - valuePx, rect.width / 2, valuePx);
                gc.fillGradientRectangle(rectLower.x, rectLower.y, rectLower.width, rectLower.height, horizontal);
            }
        }

        // draw a round rectangle around the progressbar
        // no clipping required
        gc.setClipping((Path) null);

        gc.setForeground(colorBorder);
        gc.drawPath(path);

        // Only the path is disposed here; the colors stay with the renderer for later paints.
        path.dispose();
    }

    /**
     * @return the colorBorder
     */
    public Color getColorBorder()
    {
        return colorBorder;
    }

    /**
     * @param colorBorder
     *            the colorBorder to set
     */
    public void setColorBorder(Color colorBorder)
    {
        this.colorBorder = colorBorder;
    }

    /**
     * @return the colorBackFrom
     */
    public Color getColorBackFrom()
    {
        return colorBackFrom;
    }

    /**
     * @param colorBackFrom
     *            the colorBackFrom to set
     */
    public void setColorBackFrom(Color colorBackFrom)
    {
        this.colorBackFrom = colorBackFrom;
    }

    /**
     * @return the colorBackTo
     */
    public Color getColorBackTo()
    {
        return colorBackTo;
    }

    /**
     * @param colorBackTo
     *            the colorBackTo to set
     */
    public void setColorBackTo(Color colorBackTo)
    {
        this.colorBackTo = colorBackTo;
    }

    /**
     * @return the colorBar
     */
    public Color getColorBar()
    {
        return colorBar;
    }

    /**
     * @param colorBar
     *            the colorBar to set
     */
    public void setColorBar(Color colorBar)
    {
        this.colorBar = colorBar;
    }

    /**
     * @return the colorBarMiddle
     */
    public Color getColorBarMiddle()
    {
        return colorBarMiddle;
    }

    /**
     * @param colorBarMiddle
     *            the colorBarMiddle to set
     */
    public void setColorBarMiddle(Color colorBarMiddle)
    {
        this.colorBarMiddle = colorBarMiddle;
    }

    /**
     * @return the colorType
     */
    public SliderColorType getColorType()
    {
        return colorType;
    }

    /**
     * On the first call from the constructor, all of these fields are still null.
     */
    private void disposeColors()
    {
        GraphicUtil.dispose(colorBackFrom);
        GraphicUtil.dispose(colorBackTo);
        GraphicUtil.dispose(colorBar);
        GraphicUtil.dispose(colorBarMiddle);
        GraphicUtil.dispose(colorBorder);
    }

    /**
     * @param colorType
     *            the colorType to set
     */
    public void setColorType(SliderColorType colorType)
    {
        // first of all dispose the old color types
        disposeColors();

        this.colorType = colorType;

        // set the colors depending on the selected scheme
        if (this.colorType == SliderColorType.Blue)
        {
            colorBackFrom = GraphicUtil.getColor(255, 255, 255);
            colorBackTo = GraphicUtil.getColor(233, 233, 233);
            colorBorder = GraphicUtil.getColor(166, 199, 255);
            colorBar = GraphicUtil.getColor(222, 235, 255);
            colorBarMiddle = GraphicUtil.getColor(188, 213, 255);
        }
        else if (this.colorType == SliderColorType.Red)
        {
            colorBackFrom = GraphicUtil.getColor(255, 255, 255);
            colorBackTo = GraphicUtil.getColor(233, 233, 233);
            colorBorder = GraphicUtil.getColor(113, 0, 0);
            colorBar = GraphicUtil.getColor(188, 0, 0);
            colorBarMiddle = GraphicUtil.getColor(123, 0, 0);
        }
        else if (this.colorType == SliderColorType.Black)
        {
            colorBackFrom = GraphicUtil.getColor(255, 255, 255);
            colorBackTo = GraphicUtil.getColor(233, 233, 233);
            colorBorder = GraphicUtil.getColor(33, 33, 33);
            colorBar = GraphicUtil.getColor(111, 111, 111);
            colorBarMiddle = GraphicUtil.getColor(66, 66, 66);
        }
    }
}
