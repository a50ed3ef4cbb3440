/*
 * Paints a ReflectionImageButton around a red-over-blue image. It checks how the image and its
 * reflection scale with the button width and the reflection height, and that rebuilt bitmaps are
 * released. It also checks that each click listener is fired once, and that a hover frame shows
 * only while the pointer is over the image. The tracking Display from SwtTestCase lets live count
 * the Images still allocated.
 */
package com.jalvovex.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.EventObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class ReflectionImageButtonTest extends SwtTestCase {

	private static final RGB RED = new RGB(200, 0, 0);
	private static final RGB BLUE = new RGB(0, 0, 200);

	private int clicks = 0;

	/**
	 * A button 110 pixels wide with a 100 by 50 image, red above and blue below, so that the
	 * image is drawn at its own size from (5, 5) with a 30 pixel reflection under it.
	 */
	private ReflectionImageButton createButton() {
		Image image = new Image(display, 100, 50);
		GC gc = new GC(image);
		gc.setBackground(new Color(display, RED));
		gc.fillRectangle(0, 0, 100, 25);
		gc.setBackground(new Color(display, BLUE));
		gc.fillRectangle(0, 25, 100, 25);
		gc.dispose();
		ReflectionImageButton button = new ReflectionImageButton(shell, SWT.NONE);
		button.setImage(image);
		button.setSize(110, 200);
		return button;
	}

	@Test
	public void imageAndReflectionFollowTheSize() {
		ReflectionImageButton button = createButton();
		ImageData data = paint(button);
		assertEquals(RED, rgb(data, 50, 10));
		// At width 110 the image spans x 5 to 104, so x 106 lies past it; the mirrored blue half
		// starts right under the image at y 55 and has faded out by y 90.
		assertEquals(BLUE, rgb(data, 104, 50));
		assertNotEquals(BLUE, rgb(data, 106, 50));
		assertTrue(bluish(rgb(data, 50, 57)));
		assertFalse(bluish(rgb(data, 50, 90)));

		// At width 210 the image is drawn 200 by 100, so blue reaches (200, 100), and the
		// reflection grows with it yet ends before y 170.
		button.setSize(210, 200);
		data = paint(button);
		assertEquals(BLUE, rgb(data, 200, 100));
		assertTrue(bluish(rgb(data, 50, 107)));
		assertFalse(bluish(rgb(data, 50, 170)));

		// A height of 0.2 of the 100 pixel image gives about 20 reflected rows from y 105, so y
		// 130 lies beyond them.
		button.setReflectionHeight(0.2);
		data = paint(button);
		assertEquals(BLUE, rgb(data, 100, 100));
		assertTrue(bluish(rgb(data, 50, 106)));
		assertFalse(bluish(rgb(data, 50, 130)));

		// Both values lie outside what the setter accepts, so the earlier 0.2 is kept.
		button.setReflectionHeight(1.5);
		button.setReflectionHeight(-0.1);
		assertEquals(0.2, button.getReflectionHeight(), 0);
	}

	@Test
	public void reflectionHeightBeforeAnImageAndAtZero() {
		ReflectionImageButton button = new ReflectionImageButton(shell, SWT.NONE);
		// Setting zero before any image exists must not fail; it leaves no reflection, so y 56,
		// just under the image's last row at 54, is not blue.
		button.setReflectionHeight(0);
		button.setImage(createButton().getImage());
		button.setSize(110, 200);
		ImageData data = paint(button);
		assertEquals(BLUE, rgb(data, 50, 54));
		assertFalse(bluish(rgb(data, 50, 56)));
	}

	@Test
	public void bitmapsAreReleasedWhenRebuiltAndWithTheButton() {
		ReflectionImageButton button = createButton();
		paint(button);
		int images = live(Image.class);
		button.setSize(210, 200);
		paint(button);
		assertEquals(images, live(Image.class));
		shell.dispose();
		// Repainting at a new size frees the old bitmaps, keeping the live count level; disposing
		// the shell frees the button's two.
		assertEquals(images - 2, live(Image.class));
	}

	@Test
	public void mouseDownFiresEachClickListenerOnce() {
		ReflectionImageButton button = createButton();
		ButtonClickListener listener = new ButtonClickListener() {
			public void onClick(EventObject e) {
				clicks++;
			}
		};
		button.addButtonClickListener(listener);
		button.addButtonClickListener(listener);
		mouse(button, SWT.MouseDown, 50, 30);
		assertEquals(1, clicks);
		button.removeButtonClickListener(listener);
		mouse(button, SWT.MouseDown, 50, 30);
		assertEquals(1, clicks);
	}

	@Test
	public void hoverFrameShowsOnlyWhileThePointerIsOverTheImage() {
		ReflectionImageButton button = createButton();
		// x 3 lies left of the image, where the hover frame alters the colour.
		RGB plain = rgb(paint(button), 3, 30);
		mouse(button, SWT.MouseMove, 50, 30);
		assertNotEquals(plain, rgb(paint(button), 3, 30));
		// y 100 is below the image, so moving there removes the frame, as MouseExit does.
		mouse(button, SWT.MouseMove, 50, 100);
		assertEquals(plain, rgb(paint(button), 3, 30));
		mouse(button, SWT.MouseMove, 50, 30);
		mouse(button, SWT.MouseExit, 50, 30);
		assertEquals(plain, rgb(paint(button), 3, 30));
		button.setShowHoverEffect(false);
		mouse(button, SWT.MouseMove, 50, 30);
		assertEquals(plain, rgb(paint(button), 3, 30));
	}

	private static boolean bluish(RGB rgb) {
		return rgb.blue > rgb.red + 10 && rgb.blue > rgb.green + 10;
	}
}
