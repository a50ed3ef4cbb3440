package com.jalvovex.common.widgets;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Widths of the four sides of a margin or padding.
 */
public class Side {
	private int left;
	private int top;
	private int right;
	private int bottom;

	/**
	 * @param size
	 *            - width of every side.
	 */
	public Side(int size) {
		this.left = size;
		this.top = size;
		this.right = size;
		this.bottom = size;
	}

	/**
	 * @return the rectangle shrunk by the sides.
	 */
	public Rectangle getRectangle(Rectangle rect) {
		// Side(10) on (0, 0, 100, 100) gives (10, 10, 80, 80). Sides wider than the rectangle
		// leave a negative width or height.
		return new Rectangle(rect.x + left, rect.y + top, rect.width - left - right, rect.height - top - bottom);
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
