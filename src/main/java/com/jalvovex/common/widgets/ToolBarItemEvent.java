package com.jalvovex.common.widgets;

import java.util.EventObject;

/**
 * Carries the toolbar item whose selection or hover changed; the item is also the event source.
 */
public class ToolBarItemEvent extends EventObject {

	public ToolBarItem item;
	private static final long serialVersionUID = 1L;

	public ToolBarItemEvent(ToolBarItem item) {
		super(item);
		this.item = item;

	}
	
	public ToolBarItem getItem() {
		return item;
	}

}
