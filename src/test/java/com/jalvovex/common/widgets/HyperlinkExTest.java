/*
 * Paints a HyperlinkEx with large bold text and sends it mouse events. It checks the visited flag,
 * the hand cursor while hovered, the text colour chosen for the normal, visited, hover and
 * disabled states, and when the underline is drawn. Colours are found by scanning the rows of the
 * painted image for runs of one colour.
 */
package com.jalvovex.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class HyperlinkExTest extends SwtTestCase {

	private HyperlinkEx createLink() {
		HyperlinkEx link = new HyperlinkEx(shell, SWT.NONE);
		link.setText("HHHHHHHH");
		// A 20 point bold font spreads eight letters far beyond 60 pixels, so an underline makes a
		// much longer run than any letter stroke.
		link.setFont(new Font(display, "Sans", 20, SWT.BOLD));
		link.setSize(300, 50);
		return link;
	}

	@Test
	public void mouseUpMarksTheLinkVisited() {
		HyperlinkEx link = createLink();
		assertFalse(link.isVisited());
		mouse(link, SWT.MouseUp, 5, 5);
		assertTrue(link.isVisited());
	}

	@Test
	public void hoverShowsTheHandCursor() {
		HyperlinkEx link = createLink();
		link.notifyListeners(SWT.MouseEnter, null);
		assertSame(display.getSystemCursor(SWT.CURSOR_HAND), link.getCursor());
		mouse(link, SWT.MouseExit, 5, 5);
		// Leaving the link sets the cursor back to null.
		assertNull(link.getCursor());
	}

	@Test
	public void textTakesTheColourOfTheState() {
		HyperlinkEx link = createLink();
		link.setLinkUnderLine(EnLinkUnderline.Never);
		link.setForeground(new Color(display, 200, 0, 0));
		link.setLinkColorHover(new Color(display, 0, 200, 0));
		link.setLinkColorVisited(new Color(display, 0, 0, 200));
		link.setLinkColorDisabled(new Color(display, 200, 200, 0));

		assertTrue(contains(paint(link), new RGB(200, 0, 0)));
		link.setVisited(true);
		assertTrue(contains(paint(link), new RGB(0, 0, 200)));
		// Hover wins over visited, and disabled wins over hover: the disabled paint must contain
		// none of the hover colour.
		link.notifyListeners(SWT.MouseEnter, null);
		assertTrue(contains(paint(link), new RGB(0, 200, 0)));
		link.setEnabled(false);
		ImageData data = paint(link);
		assertTrue(contains(data, new RGB(200, 200, 0)));
		assertFalse(contains(data, new RGB(0, 200, 0)));
	}

	@Test
	public void underlineFollowsTheMode() {
		HyperlinkEx link = createLink();
		link.setForeground(new Color(display, 200, 0, 0));
		// The hover colour matches the normal colour, so the underline is sought in the same red
		// whether or not the link is hovered.
		link.setLinkColorHover(new Color(display, 200, 0, 0));
		RGB red = new RGB(200, 0, 0);

		link.setLinkUnderLine(EnLinkUnderline.Always);
		// A run over 60 pixels can only be the underline; a longest run under 30 means only letter
		// strokes were drawn.
		assertTrue(longestRun(paint(link), red) > 60);
		link.setLinkUnderLine(EnLinkUnderline.Never);
		assertTrue(longestRun(paint(link), red) < 30);
		link.setLinkUnderLine(EnLinkUnderline.OnHover);
		assertTrue(longestRun(paint(link), red) < 30);
		link.notifyListeners(SWT.MouseEnter, null);
		assertTrue(longestRun(paint(link), red) > 60);
	}

	private static boolean contains(ImageData data, RGB colour) {
		return longestRun(data, colour) > 0;
	}

	/**
	 * The longest run of pixels of the colour along one row: the underline is one long run, while
	 * each letter's strokes are short ones.
	 */
	private static int longestRun(ImageData data, RGB colour) {
		int longest = 0;
		for (int y = 0; y < data.height; y++) {
			int run = 0;
			for (int x = 0; x < data.width; x++) {
				// Any pixel of another colour resets the run to zero.
				run = colour.equals(rgb(data, x, y)) ? run + 1 : 0;
				longest = Math.max(longest, run);
			}
		}
		return longest;
	}
}
