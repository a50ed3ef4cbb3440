package com.jalvovex.common.widgets;

import java.util.EventListener;

/**
 * Callbacks from the toolbar when an item's selection changes or the pointer moves over an item.
 */
public interface ToolBarItemListener extends EventListener {

	public void onSelectionChanged(ToolBarItemEvent toolBarItemEvent);

	public void onHoverChanged(ToolBarItemEvent toolBarItemEvent);

}
