/*
 * Builds a RoundedToolBar of three fixed-width items and checks their left-to-right layout, hit
 * testing and preferred size. It also checks single and multi selection with the events they fire,
 * hover tracking, and what a paint shows for a selected item, for text and for a centred image.
 * Listener events are gathered into selections and hovers in the order they arrive.
 */
package com.jalvovex.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class RoundedToolBarTest extends SwtTestCase {

	private static final RGB GREEN = new RGB(0, 200, 0);

	private final ArrayList<ToolBarItem> selections = new ArrayList<ToolBarItem>();
	private final ArrayList<ToolBarItem> hovers = new ArrayList<ToolBarItem>();

	/**
	 * createToolBar adds this listener twice; each list still gets one entry per change, so no
	 * event is delivered twice.
	 */
	private final ToolBarItemListener listener = new ToolBarItemListener() {
		public void onSelectionChanged(ToolBarItemEvent e) {
			selections.add(e.getItem());
		}

		public void onHoverChanged(ToolBarItemEvent e) {
			hovers.add(e.getItem());
		}
	};

	private RoundedToolBar toolBar;
	private ToolBarItem a;
	private ToolBarItem b;
	private ToolBarItem c;

	/**
	 * Items "A" 40 wide, "B" 60 wide, and a third 50 wide with a 16 by 16 green image and no text,
	 * painted once so that they have their bounds.
	 */
	private ImageData createToolBar() {
		toolBar = new RoundedToolBar(shell, SWT.NONE);
		toolBar.setSize(200, 30);
		a = item("A", 40);
		b = item("B", 60);
		c = item("", 50);
		Image image = new Image(display, 16, 16);
		GC gc = new GC(image);
		gc.setBackground(new Color(display, GREEN));
		gc.fillRectangle(0, 0, 16, 16);
		gc.dispose();
		c.setImage(image);
		toolBar.addItemListener(listener);
		toolBar.addItemListener(listener);
		return paint(toolBar);
	}

	private ToolBarItem item(String text, int size) {
		ToolBarItem item = new ToolBarItem(toolBar);
		item.setText(text);
		item.setSize(size);
		return item;
	}

	@Test
	public void itemsAreLaidOutLeftToRightAndHitTested() {
		createToolBar();
		// Each item starts at the sum of the widths before it: 0, 40 and 100. The toolbar's bounds
		// width is expected to be their total of 150, not the 200 it was given.
		assertEquals(0, a.getBounds().x);
		assertEquals(40, b.getBounds().x);
		assertEquals(100, c.getBounds().x);
		assertEquals(60, b.getBounds().width);
		assertEquals(150, toolBar.getBounds().width);
		assertSame(a, toolBar.hitTest(20));
		assertSame(b, toolBar.hitTest(70));
		assertSame(c, toolBar.hitTest(120));
		// x 160 lies past the last item, which ends at 150, so no item is hit.
		assertNull(toolBar.hitTest(160));
	}

	@Test
	public void preferredSizeHasTheItemsWidthAndADefaultHeight() {
		toolBar = new RoundedToolBar(shell, SWT.NONE);
		Point empty = toolBar.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		assertTrue(empty.x > 0 && empty.y > 0);
		item("A", 40);
		item("B", 60);
		// The preferred width is the sum of the item widths, 40 plus 60; the height keeps its
		// default unless a hint such as 30 is given.
		assertEquals(new Point(100, empty.y), toolBar.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		assertEquals(new Point(100, 30), toolBar.computeSize(SWT.DEFAULT, 30));
	}

	@Test
	public void singleSelectionSelectsOneAndMultiSelectionToggles() {
		createToolBar();
		mouse(toolBar, SWT.MouseDown, 20, 10);
		mouse(toolBar, SWT.MouseDown, 70, 10);
		// In single selection, clicking A then B moves the selection to B; a second click on B
		// fires no event.
		mouse(toolBar, SWT.MouseDown, 70, 10);
		assertFalse(a.isSelected());
		assertEquals(Arrays.asList(b), toolBar.getSelectedItems());
		assertEquals(Arrays.asList(a, b), selections);

		// In multi selection each click toggles: A is selected again and B is cleared, each firing
		// one event.
		toolBar.setMultiSelection(true);
		mouse(toolBar, SWT.MouseDown, 20, 10);
		mouse(toolBar, SWT.MouseDown, 70, 10);
		assertEquals(Arrays.asList(a), toolBar.getSelectedItems());
		assertEquals(Arrays.asList(a, b, a, b), selections);

		toolBar.removeItemListener(listener);
		mouse(toolBar, SWT.MouseDown, 120, 10);
		// With the listener removed, clicking the third item still selects it but records no
		// event.
		assertEquals(Arrays.asList(a, c), toolBar.getSelectedItems());
		assertEquals(4, selections.size());
	}

	@Test
	public void mouseMoveHoversTheItemUnderItAndExitClearsIt() {
		createToolBar();
		mouse(toolBar, SWT.MouseMove, 70, 10);
		assertTrue(b.isHovered());
		assertEquals(Arrays.asList(b), hovers);
		mouse(toolBar, SWT.MouseMove, 120, 10);
		assertFalse(b.isHovered());
		assertTrue(c.isHovered());
		mouse(toolBar, SWT.MouseExit, 120, 10);
		assertFalse(c.isHovered());
	}

	@Test
	public void paintingShowsSelectionTextAndCentredImage() {
		createToolBar();
		a.setSelected(true);
		ImageData data = paint(toolBar);
		// The selected item paints darker: x 33 inside A must be more than 100 channel-sum units
		// darker than x 50 inside B.
		assertTrue(brightness(rgb(data, 33, 15)) < brightness(rgb(data, 50, 15)) - 100);

		boolean textInB = false;
		for (int x = 42; x < 98; x++) {
			for (int y = 3; y < 27; y++) {
				textInB |= brightness(rgb(data, x, y)) < 300;
			}
		}
		assertTrue(textInB);

		// 16 by 16 centred in (100, 0, 50, 30) starts at (117, 7)
		assertEquals(GREEN, rgb(data, 117, 7));
		assertEquals(GREEN, rgb(data, 132, 22));
		// The pixels just outside the 16 by 16 square on every side must not be green, so the
		// image is drawn at its own size and not stretched.
		assertFalse(GREEN.equals(rgb(data, 116, 15)) || GREEN.equals(rgb(data, 133, 15)));
		assertFalse(GREEN.equals(rgb(data, 125, 6)) || GREEN.equals(rgb(data, 125, 23)));
	}

	private static int brightness(RGB rgb) {
		return rgb.red + rgb.green + rgb.blue;
	}
}
