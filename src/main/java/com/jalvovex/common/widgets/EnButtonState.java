package com.jalvovex.common.widgets;

/**
 * Visual states of a button; Hover and HoverSplit separate plain and split buttons.
 */
public enum EnButtonState {
	None,
	/**
	 * hover state for command button
	 */
	Hover,
	/**
	 * hover state for Split buttons
	 */
	HoverSplit,
	/**
	 * Pressed state
	 */
	Pressed
}
