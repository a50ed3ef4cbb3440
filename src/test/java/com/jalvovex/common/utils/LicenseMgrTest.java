/*
 * Builds two controls on one fresh Display while standard error is captured, then checks that
 * exactly one line, the unlicensed-copy notice, was written.
 */
package com.jalvovex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.jalvovex.common.widgets.CheckBoxEx;
import com.jalvovex.common.widgets.HyperlinkEx;

public class LicenseMgrTest {

	@Test
	public void twoControlsOnOneDisplayReportTheUnlicensedCopyOnce() {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		Display display = new Display();
		try {
			System.setErr(new PrintStream(captured, true));
			Shell shell = new Shell(display);
			new CheckBoxEx(shell, SWT.NONE);
			new HyperlinkEx(shell, SWT.NONE);
		} finally {
			// Restoring System.err in finally keeps later tests printing to the real stream even
			// if a constructor throws.
			System.setErr(err);
			display.dispose();
		}
		String[] lines = captured.toString().trim().split("\n");
		assertEquals(1, lines.length);
		assertTrue(lines[0].contains("unlicensed"));
	}
}
