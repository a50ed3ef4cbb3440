package com.jalvovex.common.widgets;

/**
 * Controls when link text is drawn underlined.
 */
public enum EnLinkUnderline {
	OnHover, // a link will be underlined while mouse hover it:
	Always, // links always will be underlined:
	Never// never underlined links:
}
