package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.LicenseMgr;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A canvas that hands all painting to a replaceable renderer.
 */
public class ProgressBarEx extends Canvas
{
    /**
     * @param parent
     * @param style
     */
    public ProgressBarEx(Composite parent, int style)
    {
        // Only SWT.BORDER survives from the caller's style; double buffering and NO_MERGE_PAINTS
        // are always added.
        super(parent, checkStyle(style));

        setBackgroundMode(SWT.INHERIT_DEFAULT);
        createListeners();

        LicenseMgr.check(this.getDisplay());
    }

    /**
     * Check the style of the progress bar.
     *
     * @param style
     * @return
     */
    private static int checkStyle(int style)
    {
        int filteredStyle = style & (SWT.BORDER);
        filteredStyle |= SWT.DOUBLE_BUFFERED;
        filteredStyle |= SWT.NO_MERGE_PAINTS;
        return filteredStyle;
    }

    /**
     * set horizontal progress bar
     */
    private boolean horizontal = true;

    /**
     * get horizontal progress bar
     */
    public boolean isHorizontal()
    {
        return horizontal;
    }

    /**
     * set horizontal progress bar
     *
     * @param horizontal
     *            horizontal or vertical direction
     */
    public void setHorizontal(boolean horizontal)
    {
        // The setters for direction, limits and renderer always redraw, even when the value is
        // unchanged.
        this.horizontal = horizontal;
        redraw();
    }

    /**
     * get minimum value
     */
    public int getMinimimum()
    {
        return minimum;
    }

    /**
     * set minimum value
     *
     * @param minimum
     *            new minimum value
     */
    public void setMinimimum(int minimum)
    {
        // Changing minimum or maximum does not re-clamp the value already stored.
        this.minimum = minimum;
        redraw();
    }

    /**
     * get maximum value
     */
    public int getMaximum()
    {
        return maximum;
    }

    /**
     * set maximum value
     *
     * @param maximum
     *            new maximum value
     */
    public void setMaximum(int maximum)
    {
        this.maximum = maximum;
        redraw();
    }

    /**
     * get actual value
     */
    public int getValue()
    {
        return value;
    }

    /**
     * set actual value (invalidate control automatically)
     *
     * @param value
     *            new actual value
     */
    public void setValue(int value)
    {
        // The value is clamped to [minimum, maximum]. With 0..100, 150 becomes 100 and -5 becomes
        // 0.
        if (value > maximum)
            this.value = maximum;
        else if (value <= minimum)
            this.value = minimum;
        else
            this.value = value;

        redraw();
    }

    /**
     * get current renderer (base class)
     */
    public ProgressBarExRendererBase getRenderer()
    {
        return renderer;
    }

    /**
     * set new renderer
     *
     * @param renderer
     *            The deriving class representing the progress bars.
     */
    public void setRenderer(ProgressBarExRendererBase renderer)
    {
        // The renderer must not be null, because onPaint calls it without a check.
        this.renderer = renderer;
        redraw();
    }

    /**
     * maximum progress value
     */
    private int maximum = 100;

    /**
     * actual progress bars value
     */
    private int value = 50;

    /**
     * minimum progress value
     */
    private int minimum = 0;

    /**
     * actual selected renderer
     */
    private ProgressBarExRendererBase renderer = new ProgressBarExRendererXP();

    /**
     * Create the listener
     */
    private void createListeners()
    {
        addPaintListener(new PaintListener()
            {
                public void paintControl(PaintEvent e)
                {
                    onPaint(e);
                }
            });
    }

    protected void onPaint(PaintEvent e)
    {
        // Draw with anti aliasing
        e.gc.setAntialias(SWT.ON);
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // draw the progress bar
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        renderer.drawBar(e.gc, getClientArea(), horizontal, minimum, maximum, value);
    }
}
