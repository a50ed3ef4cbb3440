package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.LicenseMgr;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Hyperlink.
 *
 * A hyperlink drawn on a canvas.
 *
 */
public class HyperlinkEx extends Canvas
{
    /**
     * This flag is set only by mouse enter and exit. It selects the hover color and the OnHover
     * underline when painting.
     */
    private boolean hovered = false;
    private boolean visited = false;

    private String text = "HyperlinkEx";
    private String url = "";

    private Color linkColorHover;
    private Color linkColorDisabled;
    private Color linkColorVisited;

    private EnLinkUnderline linkUnderLine;

    private Image image;

    private Point textPosition = null;
    private Point imagePosition = null;

    /**
     * @param parent
     * @param style
     */
    public HyperlinkEx(Composite parent, int style)
    {
        super(parent, checkStyle(style));

        // Both offsets default to (2,2). The text position goes through its setter, which also
        // requests a redraw.
        setTextPosition(new Point(2, 2));
        imagePosition = new Point(2, 2);

        // With INHERIT_DEFAULT the parent's background shows behind the canvas, so the
        // transparently drawn text blends in.
        setBackgroundMode(SWT.INHERIT_DEFAULT);
        createListeners();

        LicenseMgr.check(this.getDisplay());

        // The default foreground and the hover color share one RGB value, so hovering alone
        // changes no color unless one of them is set otherwise.
        setForeground(new Color(getDisplay(), 0x00, 0x66, 0xCC));
        linkColorHover = new Color(getDisplay(), 0x00, 0x66, 0xCC);
        linkColorVisited = new Color(getDisplay(), 0x66, 0x00, 0x66);
        // The disabled color is a system color owned by the display, unlike the colors created
        // above.
        linkColorDisabled = getDisplay().getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.swt.widgets.Control#computeSize(int, int)
     */
    public Point computeSize(int wHint, int hHint, boolean changed)
    {
        // The size is always 100x25, whatever the hints, text or image.
        return new Point(100, 25);
    }

    /**
     * Check the style of the hyperlink.
     *
     * @param style
     * @return
     */
    private static int checkStyle(int style)
    {
        // Every style bit except BORDER is dropped. For example, SWT.BORDER | SWT.H_SCROLL becomes
        // BORDER | DOUBLE_BUFFERED.
        int filteredStyle = style & (SWT.BORDER);
        filteredStyle |= SWT.DOUBLE_BUFFERED;
        return filteredStyle;
    }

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

        addMouseListener(new MouseListener()
            {
                public void mouseDoubleClick(MouseEvent e)
                {
                }

                public void mouseDown(MouseEvent e)
                {
                }

                public void mouseUp(MouseEvent e)
                {
                    onMouseUp(e);
                }
            });

        addMouseTrackListener(new MouseTrackListener()
            {

                public void mouseEnter(MouseEvent e)
                {
                    onMouseEnter();
                }

                public void mouseExit(MouseEvent e)
                {
                    onMouseExit(e);
                }

                public void mouseHover(MouseEvent e)
                {
                }

            });
    }

    /**
     * Opens the url with the desktop's default program and marks the link visited.
     */
    protected void onMouseUp(MouseEvent e)
    {
        Program.launch(url);
        setVisited(true);
    }

    protected void onMouseExit(MouseEvent e)
    {
        hovered = false;
        // A null cursor restores the control's default cursor.
        setCursor(null);
        redraw();
    }

    protected void onMouseEnter()
    {
        hovered = true;
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
        redraw();
    }

    protected void onPaint(PaintEvent e)
    {
        drawImage(e.gc);
        drawText(e.gc);
    }

    protected void drawImage(GC gc)
    {
        if (image != null)
        {
            gc.drawImage(getImage(), getImagePosition().x, getImagePosition().y);
        }
    }

    /**
     * Color priority is disabled first, then hovered, then visited, then the plain foreground.
     */
    protected void drawText(GC gc)
    {
        // draw the text
        // set the color of the text
        if (!isEnabled())
            gc.setForeground(getLinkColorDisabled());
        else
        {
            if (hovered)
                gc.setForeground(getLinkColorHover());
            else
            {
                if (isVisited())
                    gc.setForeground(getLinkColorVisited());
                else
                    gc.setForeground(getForeground());
            }
        }

        // start the text behind the image, if there is one
        int x = getTextPosition().x;
        // The text starts after the image. For example, with text at (2,2) and a 16 px wide image
        // at (2,2), x = 2 + 2 + 16 = 20.
        if (image != null)
            x += getImagePosition().x + getImage().getBounds().width;

        // measure the text
        Point textExtent = gc.stringExtent(getText());

        // draw the line
        if (getLinkUnderLine() == EnLinkUnderline.Always
                || (getLinkUnderLine() == EnLinkUnderline.OnHover && hovered))
            gc.drawLine(x, getTextPosition().y + textExtent.y - 1, x + textExtent.x, getTextPosition().y + textExtent.y - 1);

        // The underline is drawn on the last row of the text extent before the text itself. The
        // flag true draws the text with a transparent background.
        gc.drawText(getText(), x, getTextPosition().y, true);
    }

    /**
     * Get text.
     *
     * @return
     */
    public String getText()
    {
        return text;
    }

    /**
     * Set the hyperlinks text
     *
     * @param text
     */
    public void setText(String text)
    {
        // This is a reference comparison, so an equal but distinct String still triggers a redraw.
        if (this.text != text)
        {
            this.text = text;
            redraw();
        }
    }

    /**
     * Set hyperlinks hover link color
     *
     * @param linkColorHover
     */
    public void setLinkColorHover(Color linkColorHover)
    {
        // Unlike the other setters, this does not redraw; a new hover color shows on the next
        // paint.
        this.linkColorHover = linkColorHover;
    }

    /**
     * Get hyperlinks hover link color
     *
     * @return
     */
    public Color getLinkColorHover()
    {
        return linkColorHover;
    }

    /**
     * Set hyperlinks disabled link color
     *
     * @param linkColorDisabled
     */
    public void setLinkColorDisabled(Color linkColorDisabled)
    {
        if (this.linkColorDisabled != linkColorDisabled)
        {
            this.linkColorDisabled = linkColorDisabled;
            redraw();
        }
    }

    /**
     * Get hyperlinks disabled link color
     *
     * @return
     */
    public Color getLinkColorDisabled()
    {
        return linkColorDisabled;
    }

    /**
     * Set hyperlinks underline mode.
     *
     * @param linkUnderLine
     */
    public void setLinkUnderLine(EnLinkUnderline linkUnderLine)
    {
        if (this.linkUnderLine != linkUnderLine)
        {
            this.linkUnderLine = linkUnderLine;
            redraw();
        }
    }

    /**
     * Get hyperlinks underline mode.
     *
     * @return
     */
    public EnLinkUnderline getLinkUnderLine()
    {
        return linkUnderLine;
    }

    /**
     * Set hyperlinks image offset position. (Default is 2,2)
     *
     * @param imagePosition
     */
    public void setImagePosition(Point imagePosition)
    {
        // The Point is stored by reference, so changing its fields later moves the image without a
        // redraw.
        if (this.imagePosition != imagePosition)
        {
            this.imagePosition = imagePosition;
            redraw();
        }
    }

    /**
     * Get hyperlinks image offset position.
     *
     * @return
     */
    public Point getImagePosition()
    {
        return imagePosition;
    }

    /**
     * Set hyperlinks image.
     *
     * @param image
     */
    public void setImage(Image image)
    {
        if (this.image != image)
        {
            this.image = image;
            redraw();
        }
    }

    /**
     * Get hyperlinks image.
     *
     * @return
     */
    public Image getImage()
    {
        return image;
    }

    /**
     * Set the hyperlinks text offset position.
     *
     * @param textPosition
     */
    public void setTextPosition(Point textPosition)
    {
        if (this.textPosition != textPosition)
        {
            this.textPosition = textPosition;
            redraw();
        }
    }

    /**
     * Get the hyperlinks text offset position.
     *
     * @return
     */
    public Point getTextPosition()
    {
        return textPosition;
    }

    /**
     * Set the visited status of the hyperlink
     *
     * @param visited
     */
    public void setVisited(boolean visited)
    {
        if (this.visited != visited)
        {
            this.visited = visited;
            redraw();
        }
    }

    /**
     * Is the hyperlink visited.
     *
     * @return
     */
    public boolean isVisited()
    {
        return visited;
    }

    /**
     * Set the link color for a visited hyperlink
     *
     * @param linkColorVisited
     */
    public void setLinkColorVisited(Color linkColorVisited)
    {
        if (this.linkColorVisited != linkColorVisited)
        {
            this.linkColorVisited = linkColorVisited;
            redraw();
        }
    }

    /**
     * get the color for visited hyperlinks.
     *
     * @return
     */
    public Color getLinkColorVisited()
    {
        return linkColorVisited;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url)
    {
        // A mouse up on the link opens the url; setting it causes no redraw.
        this.url = url;
    }

    /**
     * @return the url
     */
    public String getUrl()
    {
        return url;
    }

}
