/*
 * Drives CheckBoxEx with synthetic clicks to check its state cycle and listener notification. A
 * second test paints it for every style, position and state, also while hovered, pressed and
 * disabled, and checks that a check image shows each time. Pixels are read from images painted by
 * SwtTestCase.
 */
package com.jalvovex.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.EventObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class CheckBoxExTest extends SwtTestCase {

	private int heard = 0;

	@Test
	public void aClickMovesTheStateOnAndNotifiesEachListenerOnce() {
		CheckBoxEx box = new CheckBoxEx(shell, SWT.NONE);
		CheckStateListener listener = new CheckStateListener() {
			public void onCheckStateChanged(EventObject e) {
				heard++;
			}
		};
		box.addCheckStateListener(listener);
		// The same listener is added twice, yet heard must rise by one per click, so a duplicate
		// registration delivers no extra event.
		box.addCheckStateListener(listener);

		click(box, 5, 5);
		assertEquals(EnCheckBoxState.Checked, box.getCheckBoxState());
		click(box, 5, 5);
		assertEquals(EnCheckBoxState.Unchecked, box.getCheckBoxState());
		// Two clicks from Unchecked go to Checked and back, giving two notifications.
		assertEquals(2, heard);

		// With three states on, the cycle is Checked, Intermediate, Unchecked: three more changes
		// bring heard from 2 to 5.
		box.setThreeState(true);
		click(box, 5, 5);
		assertEquals(EnCheckBoxState.Checked, box.getCheckBoxState());
		click(box, 5, 5);
		assertEquals(EnCheckBoxState.Intermediate, box.getCheckBoxState());
		click(box, 5, 5);
		assertEquals(EnCheckBoxState.Unchecked, box.getCheckBoxState());
		assertEquals(5, heard);

		box.removeCheckStateListener(listener);
		// Once removed, the listener hears nothing more, so heard stays at 5.
		click(box, 5, 5);
		assertEquals(5, heard);
	}

	@Test
	public void everyStyleStateAndPositionPaintsItsImage() {
		CheckBoxEx box = new CheckBoxEx(shell, SWT.NONE);
		box.setText("Text");
		box.setSize(100, 60);
		for (EnCheckBoxStyle style : EnCheckBoxStyle.values()) {
			box.setCheckBoxStyle(style);
			for (EnCheckBoxPosition position : EnCheckBoxPosition.values()) {
				box.setCheckBoxPosition(position);
				for (EnCheckBoxState state : EnCheckBoxState.values()) {
					box.setCheckBoxState(state);
					assertImageDrawn(box);
					// MouseEnter is sent with a null event because hover needs no coordinates; the
					// hover, pressed and disabled looks must each still draw the image.
					box.notifyListeners(SWT.MouseEnter, null);
					assertImageDrawn(box);
					mouse(box, SWT.MouseDown, 5, 5);
					assertImageDrawn(box);
					mouse(box, SWT.MouseUp, 5, 5);
					mouse(box, SWT.MouseExit, 5, 5);
					box.setEnabled(false);
					box.setCheckBoxState(state);
					assertImageDrawn(box);
					box.setEnabled(true);
				}
			}
		}
	}

	/**
	 * The placeholder images are white 13 by 13 squares, so at least 169 white pixels show one.
	 */
	private void assertImageDrawn(CheckBoxEx box) {
		ImageData data = paint(box);
		RGB white = new RGB(255, 255, 255);
		int count = 0;
		for (int x = 0; x < data.width; x++) {
			for (int y = 0; y < data.height; y++) {
				if (white.equals(rgb(data, x, y))) {
					count++;
				}
			}
		}
		assertTrue(count >= 13 * 13);
	}
}
