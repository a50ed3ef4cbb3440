/*
 * Lists the CheckBoxEx looks; each constant name picks its image files, e.g. Checked_XP.png.
 */
package com.jalvovex.common.widgets;

public enum EnCheckBoxStyle {
	XP,
	Vista,
	Office
	;
}
