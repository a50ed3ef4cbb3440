/*
 * Checks that ProgressBarEx clamps its value to its limits and where the default XP renderer ends
 * its fill, both horizontally and vertically. It also checks the XP part-width rule, and that each
 * gradient colour scheme fills only the part up to the value.
 */
package com.jalvovex.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class ProgressBarExTest extends SwtTestCase {

	private static final RGB XP_BAR = new RGB(0x83, 0xAE, 0x76);
	private static final RGB WHITE = new RGB(255, 255, 255);

	private ProgressBarEx createBar(int width, int height, int min, int max, int value) {
		ProgressBarEx bar = new ProgressBarEx(shell, SWT.NONE);
		bar.setSize(width, height);
		bar.setMinimimum(min);
		bar.setMaximum(max);
		bar.setValue(value);
		return bar;
	}

	@Test
	public void setValueClampsToTheLimits() {
		ProgressBarEx bar = createBar(200, 25, 10, 20, 15);
		assertEquals(15, bar.getValue());
		// A value below the minimum of 10 or above the maximum of 20 is stored as the nearer
		// limit.
		bar.setValue(5);
		assertEquals(10, bar.getValue());
		bar.setValue(25);
		assertEquals(20, bar.getValue());
	}

	/**
	 * A 200 pixel bar holds 191 pixels between its offsets of 5 and 4, so half of it ends at x 99.
	 */
	@Test
	public void xpBarFillsFromTheMinimum() {
		// Both ranges put the value halfway, 50 of 0 to 100 and 75 of 50 to 100, so both fills
		// must end near x 99; this shows the fill is measured from the minimum.
		for (int[] range : new int[][] { { 0, 100, 50 }, { 50, 100, 75 } }) {
			ImageData data = paint(createBar(200, 25, range[0], range[1], range[2]));
			int end = 0;
			for (int x = 0; x < data.width; x++) {
				if (XP_BAR.equals(rgb(data, x, 13))) {
					end = x;
				}
			}
			// Row 13 is the middle of the 25 pixel bar; the last pixel in the bar colour marks the
			// fill's end, which may lie from 97 to 100.
			assertTrue("bar ends at " + end, end >= 97 && end <= 100);
			assertEquals(WHITE, rgb(data, 150, 13));
		}
	}

	@Test
	public void verticalXpBarFillsFromTheBottom() {
		ProgressBarEx bar = createBar(25, 200, 0, 100, 50);
		bar.setHorizontal(false);
		ImageData data = paint(bar);
		// At half, y 180 near the bottom is filled and y 50 near the top is still white.
		assertEquals(XP_BAR, rgb(data, 13, 180));
		assertEquals(WHITE, rgb(data, 13, 50));
	}

	@Test
	public void partsWidthIgnoresANegativeWidth() {
		ProgressBarExRendererXP renderer = new ProgressBarExRendererXP();
		renderer.setPartsWidth(-1);
		// A negative width is ignored, leaving the renderer's initial width of 10.
		assertEquals(10, renderer.getPartsWidth());
	}

	@Test
	public void gradientSchemesFillTheBarInTheirBarColour() {
		ProgressBarEx bar = createBar(200, 25, 50, 100, 75);
		ProgressBarExRendererGradient renderer = new ProgressBarExRendererGradient();
		bar.setRenderer(renderer);
		for (SliderColorType type : new SliderColorType[] { SliderColorType.Blue, SliderColorType.Red, SliderColorType.Black }) {
			renderer.setColorType(type);
			RGB barColour = renderer.getColorBar().getRGB();
			bar.setValue(75);
			ImageData data = paint(bar);
			assertEquals(barColour, rgb(data, 30, 6));
			assertNotEquals(barColour, rgb(data, 150, 6));
			// At 50, the minimum, nothing is filled, so x 30 must not show the bar colour.
			bar.setValue(50);
			assertNotEquals(barColour, rgb(paint(bar), 30, 6));
		}
	}
}
