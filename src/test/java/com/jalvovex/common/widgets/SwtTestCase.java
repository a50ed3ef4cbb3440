package com.jalvovex.common.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * Opens a Display that tracks its resources and a Shell for each test, and paints controls into
 * images to read their pixels.
 */
public abstract class SwtTestCase {
	protected Display display;
	protected Shell shell;

	@Before
	public void openShell() {
		DeviceData data = new DeviceData();
		// Tracking makes getDeviceData().objects list every live resource, which live() counts.
		data.tracking = true;
		display = new Display(data);
		shell = new Shell(display);
		shell.setSize(400, 300);
		shell.open();
	}

	@After
	public void closeShell() {
		// Disposing the display also frees the shell and any resources a test leaves, so each test
		// starts clean.
		display.dispose();
	}

	/**
	 * Paints the control with print into a new image and returns its pixels.
	 */
	protected ImageData paint(Control control) {
		Image image = new Image(display, control.getSize().x, control.getSize().y);
		GC gc = new GC(image);
		control.print(gc);
		gc.dispose();
		ImageData data = image.getImageData();
		// ImageData is a plain copy of the pixels and stays usable after the image is gone.
		image.dispose();
		return data;
	}

	/**
	 * The number of live resources of the given type on the display.
	 */
	protected int live(Class<?> type) {
		int count = 0;
		for (Object object : display.getDeviceData().objects) {
			count += type.isInstance(object) ? 1 : 0;
		}
		return count;
	}

	protected static RGB rgb(ImageData data, int x, int y) {
		// The palette maps the raw pixel value to a colour for both direct and indexed images.
		return data.palette.getRGB(data.getPixel(x, y));
	}

	/**
	 * Sends a mouse event of the given type at x, y with the first button.
	 */
	protected static void mouse(Control control, int type, int x, int y) {
		Event event = new Event();
		event.x = x;
		event.y = y;
		// Button 1 is the primary button.
		event.button = 1;
		control.notifyListeners(type, event);
	}

	protected static void click(Control control, int x, int y) {
		mouse(control, SWT.MouseDown, x, y);
		mouse(control, SWT.MouseUp, x, y);
	}
}
