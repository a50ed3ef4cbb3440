package com.jalvovex.common.utils;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;

/**
 * Static drawing helpers shared by the widgets: resource images, rounded paths, rectangle
 * arithmetic and colors. Every Image, Path and Color returned is new and belongs to the caller.
 */
public class GraphicUtil {

	/**
	 * Loads the named resource that lies beside the given class as a new image.
	 */
	public static Image getImage(Display display, Class<?> clazz, String name) {
		// The name resolves against the class's package unless it starts with "/", and the stream
		// is closed once the image has been read.
		try (InputStream stream = clazz.getResourceAsStream(name)) {
			return new Image(display, stream);
		} catch (IOException e) {
			// Only closing the stream can throw IOException here; it is rethrown as an SWT I/O
			// error, so callers handle a single unchecked type.
			throw new SWTException(SWT.ERROR_IO, e.getMessage());
		}
	}

	/**
	 * A closed rounded rectangle with the same radius on every corner.
	 */
	public static Path getRoundPath(GC gc, Device device, Rectangle rect, int radius) {
		return getRoundPath(gc, device, rect.x, rect.y, rect.width, rect.height, radius, radius, radius, radius);
	}

	/**
	 * A closed rounded rectangle; the radii go clockwise from the top left corner: r1 top left, r2
	 * top right, r3 bottom right, r4 bottom left.
	 */
	public static Path getRoundPath(GC gc, Device device, int x, int y, int width, int height, int r1, int r2, int r3,
			int r4) {
		Path path = new Path(device);
		// SWT angles run counterclockwise from three o'clock, so each -90 sweep turns clockwise
		// through one corner inside a box 2r square. Between the arcs the path draws the straight
		// edges. A radius of 0 gives a square corner.
		path.addArc(x, y, r1 * 2, r1 * 2, 180, -90);
		path.addArc(x + width - r2 * 2, y, r2 * 2, r2 * 2, 90, -90);
		path.addArc(x + width - r3 * 2, y + height - r3 * 2, r3 * 2, r3 * 2, 0, -90);
		path.addArc(x, y + height - r4 * 2, r4 * 2, r4 * 2, 270, -90);
		// Closing adds the left edge from the last arc back to the first.
		path.close();
		return path;
	}

	/**
	 * The rectangle grown by n on every side; a negative n shrinks it.
	 */
	public static Rectangle getRectangle(Rectangle rect, int n) {
		// For example, (10, 10, 100, 50) with n = 2 gives (8, 8, 104, 54).
		return new Rectangle(rect.x - n, rect.y - n, rect.width + n * 2, rect.height + n * 2);
	}

	/**
	 * Same as {@link #getRectangle(Rectangle, int)}.
	 */
	public static Rectangle inflate(Rectangle rect, int n) {
		return getRectangle(rect, n);
	}

	/**
	 * A new color on the default display.
	 */
	public static Color getColor(int r, int g, int b) {
		// The color must be disposed by the caller. It must not be shared past the life of the
		// default display.
		return new Color(Display.getDefault(), r, g, b);
	}

	/**
	 * Null and already disposed resources are skipped.
	 */
	public static void dispose(Resource resource) {
		// Callers can release fields without tracking whether they were set or already released.
		if (resource != null && !resource.isDisposed()) {
			resource.dispose();
		}
	}

	/**
	 * The top left point that centers an image of imageBounds' size in bounds.
	 */
	public static Point getCenteredImageLocation(Rectangle bounds, Rectangle imageBounds) {
		// Integer division rounds an odd leftover down. A 16 by 16 image in (100, 0, 50, 30) goes
		// at (117, 7). An image bigger than bounds gets a point above or left of it.
		return new Point(bounds.x + (bounds.width - imageBounds.width) / 2,
				bounds.y + (bounds.height - imageBounds.height) / 2);
	}
}
