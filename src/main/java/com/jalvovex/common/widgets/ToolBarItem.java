/*
 * Holds the state of one toolbar entry: its width, selection, hover flag, selected image, text
 * colors and the bounds the toolbar assigns when painting. The item adds itself to its toolbar on
 * construction. Public selection changes go back through the toolbar so it can enforce single
 * selection and notify listeners.
 */
package com.jalvovex.common.widgets;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Item;

public class ToolBarItem extends Item {
	private Image imageSelected;
	private int size = 32;
	private boolean selected = false;
	private RoundedToolBar toolbar;
	private Rectangle bounds;
	private String description;
	private Color colorText;
	private Color colorTextSelected;
	private boolean centerText = true;
	
	
	/**
	 * Both text colors start as the toolbar's foreground at creation; later foreground changes on
	 * the toolbar don't reach them.
	 */
	public ToolBarItem(RoundedToolBar parent) {
		super(parent, 0);
		toolbar = parent;
		toolbar.addItem(this);
		this.setColorText(parent.getForeground());
		this.setColorTextSelected(parent.getForeground());
	}
	
	public void setImageSelected(Image imageSelected) {
		this.imageSelected = imageSelected;
	}
	
	public Image getImageSelected() {
		return imageSelected;
	}
	
	
	
	/**
	 * Width in pixels, used at the next layout; no redraw is requested.
	 */
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getSize() {
		return size;
	}
	
	/**
	 * Changes the flag without notifying the toolbar, which uses it to avoid recursion.
	 */
	void setSelectedInternal(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * Does nothing when the value is unchanged; otherwise the toolbar is told after the flag is
	 * set.
	 */
	public void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			toolbar.onSelectionChanged(this);
		}
	}
	
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Set by the toolbar on each paint; null until the first paint.
	 */
	void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

	private boolean hovered = false;

	void setHovered(boolean hover) {
		this.hovered = hover;
		
	}
	
	public boolean isHovered() {
		return hovered;
	}

	/**
	 * In single mode, toggling the selected item deselects it and leaves no item selected.
	 */
	public void toggleSelection() {
		setSelected(!this.isSelected());
		
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	public void setColorText(Color colorText) {
		this.colorText = colorText;
	}

	public Color getColorText() {
		return colorText;
	}

	public void setColorTextSelected(Color colorTextSelected) {
		this.colorTextSelected = colorTextSelected;
	}

	public Color getColorTextSelected() {
		return colorTextSelected;
	}

	public void setCenterText(boolean centerText) {
		this.centerText = centerText;
	}

	public boolean isCenterText() {
		return centerText;
	}
}
