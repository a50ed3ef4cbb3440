package com.jalvovex.common.utils;

import org.eclipse.swt.widgets.Display;

/**
 * Licence check that every control's constructor calls. No licence key exists, so every copy is
 * unlicensed: the check reports that once per Display on standard error and the control goes on
 * as an evaluation copy.
 */
public class LicenseMgr {

	/**
	 * Using the class name as the key keeps this flag apart from other Display data.
	 */
	private static final String KEY = LicenseMgr.class.getName();

	/**
	 * Reports the unlicensed copy the first time it is called for the display; it never blocks and
	 * never throws.
	 */
	public static void check(Display display) {
		// The flag lives on the Display, so each new Display reports once again.
		if (display.getData(KEY) == null) {
			display.setData(KEY, Boolean.TRUE);
			System.err.println("com.jalvovex.common.widgets: unlicensed copy, running as an evaluation copy");
		}
	}
}
