/*
 * Paints a 100 by 100 GradientComposite with known gradient and border colours to check where they
 * land and how the text box is coloured. It also checks that disposing the parent shell frees the
 * composite's font and gradient colour. Gradient pixels are compared with near, since a blend need
 * not hit its end colours exactly.
 */
package com.jalvovex.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class GradientCompositeTest extends SwtTestCase {

	private static final RGB FROM = new RGB(0, 0, 200);
	private static final RGB TO = new RGB(0, 200, 0);
	private static final RGB BORDER = new RGB(200, 0, 0);

	private GradientComposite createComposite() {
		GradientComposite composite = new GradientComposite(shell, SWT.NONE);
		composite.setColorGradientFrom(new Color(display, FROM));
		composite.setColorGradientTo(new Color(display, TO));
		composite.setColorBorder(new Color(display, BORDER));
		composite.setSize(100, 100);
		return composite;
	}

	@Test
	public void gradientAndBorderFillTheAreaInsideTheMargin() {
		GradientComposite composite = createComposite();
		// A margin of 10 leaves the area from 10 to 89 on each axis: the border runs along those
		// edges, and the gradient fills the space inside them.
		composite.setMargin(new Side(10));
		ImageData data = paint(composite);

		// Row 11 lies just inside the top border, so it should be near the start colour; row 88
		// lies just inside the bottom border, so it should be near the end colour.
		assertTrue(near(FROM, rgb(data, 50, 11)));
		assertTrue(near(TO, rgb(data, 50, 88)));
		assertEquals(BORDER, rgb(data, 10, 50));
		assertEquals(BORDER, rgb(data, 89, 50));
		assertEquals(BORDER, rgb(data, 50, 10));
		assertEquals(BORDER, rgb(data, 50, 89));
		// Points in the 10 pixel margin must show neither the border colour nor either gradient
		// end.
		for (int[] p : new int[][] { { 5, 5 }, { 50, 5 }, { 95, 50 }, { 50, 95 } }) {
			RGB outside = rgb(data, p[0], p[1]);
			assertNotEquals(BORDER, outside);
			assertTrue(!near(FROM, outside) && !near(TO, outside));
		}
	}

	@Test
	public void textBoxUsesItsBackgroundAndBorderColour() {
		GradientComposite composite = createComposite();
		composite.setText("Text");
		composite.setDrawTextBackGround(true);
		composite.setColorTextBackground(new Color(display, 200, 200, 0));
		// the text box starts 4 pixels up and left of the text at (10, 12)
		assertEquals(new RGB(200, 200, 0), rgb(paint(composite), 7, 9));

		composite.setDrawTextBorder(true);
		// With the composite border colour cleared, only the text border colour is left to outline
		// the box; a 3 pixel line centred on its left edge at x 6 covers x 5 to 7.
		composite.setColorBorder(null);
		composite.setBorderColorText(new Color(display, 0, 200, 200));
		composite.setBorderWidthText(3);
		ImageData data = paint(composite);
		for (int x = 5; x <= 7; x++) {
			assertEquals(new RGB(0, 200, 200), rgb(data, x, 14));
		}
	}

	@Test
	public void disposingTheParentReleasesTheFontAndColours() {
		GradientComposite composite = new GradientComposite(shell, SWT.NONE);
		Font font = composite.getFont();
		Color from = composite.getColorGradientFrom();
		shell.dispose();
		assertTrue(font.isDisposed());
		assertTrue(from.isDisposed());
	}

	/**
	 * The summed channel difference may reach 12, so gradient rows close to an end colour still
	 * match it.
	 */
	private static boolean near(RGB expected, RGB actual) {
		return Math.abs(expected.red - actual.red) + Math.abs(expected.green - actual.green)
				+ Math.abs(expected.blue - actual.blue) <= 12;
	}
}
