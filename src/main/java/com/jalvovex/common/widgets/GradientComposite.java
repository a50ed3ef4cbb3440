package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.LicenseMgr;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Composite that paints a vertical gradient inside a margin, an optional border, and a text label
 * at a fixed offset, with an optional background box and border behind it.
 */
public class GradientComposite extends Composite {
	// Beginning color for composite.
	private Color colorGradientFrom;
	// Ending color for composite.
	private Color colorGradientTo;
	// text on the composite
	private String text;
	// offset of the text
	private Point positionOffsetText;
	// border color around the gradient composite
	private Color colorBorder;
	// background color behind the text
	private Color colorTextBackground;
	// border width of the GradientComposite.
	private int borderWidth;
	// border width around the text.
	private int borderWidthText;

	private boolean drawTextBackGround = false;

	private boolean drawTextBorder = false;

	private Side margin;

	private Side paddingText;

	// font made in createDefaults, released in onDispose()
	private Font font;

	/**
	 * 
	 * @param parent
	 * @param style
	 */
	public GradientComposite(Composite parent, int style) {
		super(parent, checkStyle(style));
		this.createDefaults();
		this.createListeners();
		LicenseMgr.check(getDisplay());
	}

	private static int checkStyle(int style) {
		// Only the caller's style bits in this mask are kept; DOUBLE_BUFFERED is always added on
		// top.
		style = style & 369625126;
		style |= SWT.DOUBLE_BUFFERED;
		return style;
	}

	/**
	 * The gradient, border, text border and text background colors and the font made here belong
	 * to this control and are released in onDispose().
	 */
	private void createDefaults() {
		Display display = getDisplay();

		this.colorGradientFrom = new Color(getDisplay(), 122, 22, 22);
		this.colorGradientTo = new Color(getDisplay(), 255, 22, 22);

		setForeground(display.getSystemColor(SWT.COLOR_WHITE));
		this.text = "";
		this.font = new Font(display, "Arial", 14, SWT.NORMAL);
		setFont(this.font);
		this.positionOffsetText = new Point(10, 12);
		this.colorBorder = new Color(getDisplay(), 255, 22, 22);
		this.borderWidth = 1;
		this.borderWidthText = 1;
		this.borderColorText = new Color(getDisplay(), 255, 22, 22);
		this.colorTextBackground = new Color(getDisplay(), 122, 22, 22);

		this.margin = new Side(0);
		this.paddingText = new Side(4);
	}

	/**
	 * @return
	 */
	public Color getBorderColorText() {
		return borderColorText;
	}

	/**
	 * @param borderColorText
	 */
	public void setBorderColorText(Color borderColorText) {
		this.borderColorText = borderColorText;
	}

	private Color borderColorText;

	/**
	 * @return
	 */
	public Color getColorTextBackground() {
		return colorTextBackground;
	}

	/**
	 * @param colorTextBackground
	 */
	public void setColorTextBackground(Color colorTextBackground) {
		this.colorTextBackground = colorTextBackground;
	}

	/**
	 * @return
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * @param borderWidth
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	/**
	 * @return
	 */
	public int getBorderWidthText() {
		return borderWidthText;
	}

	/**
	 * @param borderWidthText
	 */
	public void setBorderWidthText(int borderWidthText) {
		this.borderWidthText = borderWidthText;
	}

	private void createListeners() {
		this.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				onPaint(e);
			}
		});
		this.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				onDispose();
			}
		});
	}

	/**
	 * Null and already disposed resources are skipped, so a color replaced with null or disposed
	 * elsewhere does no harm here.
	 */
	void dispose(Resource resource) {
		if (resource != null) {
			if (!resource.isDisposed()) {
				resource.dispose();
			}
		}
	}

	/**
	 * Frees whatever colors the fields hold at this point, and the font. It runs on the dispose
	 * event, which also comes when the parent is disposed. A color passed in through a setter is
	 * disposed as well, so the caller must not use it after this control is gone.
	 */
	private void onDispose() {
		dispose(this.colorGradientFrom);
		dispose(this.colorGradientTo);
		dispose(this.colorTextBackground);
		dispose(this.colorBorder);
		dispose(this.borderColorText);
		dispose(this.font);
	}

	private void onPaint(PaintEvent e) {
		Rectangle rectBack = getClientArea();
		e.gc.setAntialias(SWT.ON);

		e.gc.setForeground(this.colorGradientFrom);
		e.gc.setBackground(this.colorGradientTo);
		// The margin shrinks the client area; the gradient and the outer border both use this
		// inner rectangle.
		Rectangle rectPadding = this.margin.getRectangle(rectBack);
		// The final true makes the gradient run top to bottom, from the foreground color to the
		// background color.
		e.gc.fillGradientRectangle(rectPadding.x, rectPadding.y,
				rectPadding.width, rectPadding.height, true);
		e.gc.setForeground(getForeground());

		int oldLineWidth = e.gc.getLineWidth();

		if (this.colorBorder != null) {
			e.gc.setLineWidth(this.borderWidth);
			e.gc.setForeground(this.colorBorder);
			// Width and height are reduced by 1 so the right and bottom border lines fall inside
			// the area instead of one pixel past it.
			e.gc.drawRectangle(new Rectangle(rectPadding.x, rectPadding.y,
					rectPadding.width - 1, rectPadding.height - 1));
		}
		// The line width is restored; the text box border below sets its own.
		e.gc.setLineWidth(oldLineWidth);

		e.gc.setFont(getFont());

		if (isDrawTextBackGround()) {
			e.gc.setBackground(this.colorTextBackground);

			Point textExt = e.gc.textExtent(this.text);
			// Left and top padding move the box origin, while right and bottom padding are counted
			// twice in its size. With padding 4 on every side and text of 80 by 16, the box is 88
			// by 24 starting 4 pixels up and left of the text.
			Rectangle rcBack = new Rectangle(this.positionOffsetText.x
					- this.paddingText.getLeft(), this.positionOffsetText.y
					- this.paddingText.getTop(), textExt.x
					+ this.paddingText.getRight() * 2, textExt.y
					+ this.paddingText.getBottom() * 2);
			e.gc.fillRectangle(rcBack);
		}

		if (isDrawTextBorder()) {
			e.gc.setLineWidth(this.borderWidthText);
			e.gc.setForeground(this.borderColorText);
			Point textExt = e.gc.textExtent(this.text);
			Rectangle rcBack = new Rectangle(this.positionOffsetText.x
					- this.paddingText.getLeft(), this.positionOffsetText.y
					- this.paddingText.getTop(), textExt.x
					+ this.paddingText.getRight() * 2, textExt.y
					+ this.paddingText.getBottom() * 2);
			e.gc.drawRectangle(rcBack);
		}

		e.gc.setForeground(getForeground());
		// The final true draws the text with a transparent background, so the gradient or text
		// background box shows through.
		e.gc.drawText(this.text, this.positionOffsetText.x,
				this.positionOffsetText.y, true);
	}

	/**
	 * @param colorGradientFrom
	 */
	public void setColorGradientFrom(Color colorGradientFrom) {
		// The previous color is replaced without being disposed, and onDispose() will dispose the
		// new one.
		this.colorGradientFrom = colorGradientFrom;
	}

	/**
	 * @return
	 */
	public Color getColorGradientFrom() {
		return this.colorGradientFrom;
	}

	/**
	 * @param colorGradientTo
	 */
	public void setColorGradientTo(Color colorGradientTo) {
		this.colorGradientTo = colorGradientTo;
	}

	/**
	 * @return
	 */
	public Color getColorGradientTo() {
		return this.colorGradientTo;
	}

	/**
	 * @param colorBorder
	 */
	public void setColorBorder(Color colorBorder) {
		// Setting null turns off the outer border.
		this.colorBorder = colorBorder;
	}

	/**
	 * @return
	 */
	public Color getColorBorder() {
		return this.colorBorder;
	}

	/**
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @param positionText
	 */
	public void setPositionOffsetText(Point positionText) {
		this.positionOffsetText = positionText;
	}

	/**
	 * @return
	 */
	public Point getPositionOffsetText() {
		return positionOffsetText;
	}

	/**
	 * @param drawTextBackGround
	 */
	public void setDrawTextBackGround(boolean drawTextBackGround) {
		this.drawTextBackGround = drawTextBackGround;
	}

	/**
	 * @return
	 */
	public boolean isDrawTextBackGround() {
		return drawTextBackGround;
	}

	/**
	 * @param drawTextBorder
	 */
	public void setDrawTextBorder(boolean drawTextBorder) {
		this.drawTextBorder = drawTextBorder;
	}

	/**
	 * @return
	 */
	public boolean isDrawTextBorder() {
		return drawTextBorder;
	}

	/**
	 * @param padding
	 */
	public void setMargin(Side padding) {
		this.margin = padding;
	}

	/**
	 * @return
	 */
	public Side getMargin() {
		return margin;
	}

	/**
	 * @param paddingText
	 */
	public void setPaddingText(Side paddingText) {
		this.paddingText = paddingText;
	}

	/**
	 * @return
	 */
	public Side getPaddingText() {
		return this.paddingText;
	}
}
