/*
 * Draws a row of toolbar items inside a rounded, bordered outline and turns mouse input into hover
 * and selection changes. Each paint lays the items out left to right, stores each one's bounds,
 * and hands the drawing of items and border to a renderer that can be swapped. Hit testing reads
 * those stored bounds, so it depends on a paint having run. Items select themselves through
 * setSelected, which calls back into onSelectionChanged here to enforce single selection and
 * notify item listeners.
 */
package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.GraphicUtil;
import com.jalvovex.common.utils.LicenseMgr;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class RoundedToolBar extends Canvas {
	public RoundedToolBar(Composite parent, int style) {
        super(parent, checkStyle(style));
        this.setBackgroundMode(SWT.INHERIT_DEFAULT);
        createListeners();
        LicenseMgr.check(getDisplay());
    }
	
	/**
	 * Only SWT.BORDER survives from the caller's style; double buffering and unmerged paints are
	 * always added.
	 */
	private static int checkStyle(int style) {
        style = style & SWT.BORDER;        
        style |= SWT.DOUBLE_BUFFERED;        
        style |= SWT.NO_MERGE_PAINTS;
        return style;
    }
	
	private void createListeners() {
		this.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				onPaint(e);
				
			}
		});
		
		this.addMouseMoveListener( new MouseMoveListener() {
			
			@Override
			public void mouseMove(MouseEvent e) {
				onMouseMove(e);
				
			}
		});
		
		this.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
				onMouseUp(e);
				
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				onMouseDown(e);
				
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
				
			}
		});
		
		this.addMouseTrackListener(new MouseTrackListener() {
			
			@Override
			public void mouseHover(MouseEvent e) {
				
				
			}
			
			@Override
			public void mouseExit(MouseEvent e) {
				onMouseExit(e);
				
			}
			
			@Override
			public void mouseEnter(MouseEvent e) {
				onMouseEnter();
				
			}
		});
		
		
	}
	
	/**
	 * The item under the pointer, or null; its hovered flag is kept in step with this field.
	 */
	private ToolBarItem hoveredItem = null;
	

	/**
	 * Listeners hear onHoverChanged on every move over an item, even the same one, while the
	 * redraw happens only when the hovered item changes. Moving off all items sends no
	 * notification.
	 */
	protected void onMouseMove(MouseEvent e) {
		ToolBarItem item = hitTest(e.x);
		boolean redraw = (item != hoveredItem);
		
		if (hoveredItem!=null) {
				hoveredItem.setHovered(false);
		}
		
		hoveredItem = item;
		
		if (hoveredItem!=null) {
			hoveredItem.setHovered(true);
			for (final ToolBarItemListener listener: itemListeners) {
				listener.onHoverChanged(new ToolBarItemEvent(hoveredItem));
			}
		}
			
		
		if (redraw) {
			this.redraw();
		}
	}
	
	/**
	 * Leaving the canvas clears the hover and redraws, but does not notify item listeners.
	 */
	protected void onMouseExit(MouseEvent e) {
		if (hoveredItem!=null) {
			hoveredItem.setHovered(false);
			hoveredItem = null;
			this.redraw();
		}
	}
	


	protected void onMouseEnter() {
		
		
	}

	
	protected void onMouseUp(MouseEvent e) {

		
	}
	
	

	/**
	 * In single mode, a click on the selected item leaves it selected, because setSelected ignores
	 * an unchanged value. In multi mode each click toggles the item. Only x is used to find it.
	 */
	protected void onMouseDown(MouseEvent e) {
		ToolBarItem item = hitTest(e.x);		
		if (item != null) {
			if (!isMultiSelection()) {
				item.setSelected(true);
			}
			else {
				item.toggleSelection();
			}
		}
		
		
		
	}

	
	/**
	 * Radius for all four corners of both the clip and the border path; changing it does not
	 * redraw.
	 */
	private int cornerRadius = 10;
	private ArrayList<ToolBarItem> items = new ArrayList<ToolBarItem>();
	private boolean multiSelection = false;
	private ArrayList<ToolBarItemListener> itemListeners = new ArrayList<ToolBarItemListener>();
	private ToolBarRenderer renderer = null;

	
	public void addItemListener(ToolBarItemListener listener)
	{
		if (!itemListeners.contains(listener)) {
			itemListeners.add(listener);
		}
	}
	
	public void removeItemListener(ToolBarItemListener listener)
	{
		if (itemListeners.contains(listener)) {
			itemListeners.remove(listener);
		}
	}
	
	/**
	 * Only x is tested, against bounds set by the last paint, so it needs a paint to have run
	 * first. Both edges are inclusive, so a shared edge goes to the earlier item: with two
	 * 32-pixel items, x=32 returns the first.
	 */
	public ToolBarItem hitTest(int x) {
		for (final ToolBarItem item: items) {
			if ((x >= item.getBounds().x ) && (x <= (item.getBounds().x + item.getBounds().width))) {
				return item;
			}
		}
		
		return null;
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public int getCornerRadius() {
		return cornerRadius;
	}
	
	/**
	 * Returns the live list, so changes to it show at the next paint.
	 */
	public ArrayList<ToolBarItem> getItems() {
		return items;
	}

	/**
	 * Replaces the list without a redraw; items created later add themselves to whichever list is
	 * current.
	 */
	public void setItems(ArrayList<ToolBarItem> items) {
		this.items = items;
	}
	
	public ArrayList<ToolBarItem> getSelectedItems() {
		ArrayList<ToolBarItem> result = new ArrayList<ToolBarItem>();
		for (final ToolBarItem item: items) {
			if (item.isSelected()) {
				result.add(item);
			}
		}
		return result;
	}
	
	/**
	 * The width comes from getBounds, which is the sum of item sizes when items exist; the height
	 * hint is passed through unchanged. A width of 0 or a height of SWT.DEFAULT takes the canvas'
	 * own default size instead.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		checkWidget();
		int width = this.getBounds().width;
		Point size = super.computeSize(wHint, hHint, changed);
		
		return new Point (width > 0 ? width : size.x, hHint != SWT.DEFAULT ? hHint : size.y);
	
	}
	
   /**
    * Only the width is replaced; x, y and height come from the control. Item sizes 32, 48 and 32
    * give a width of 112 whatever the canvas' actual width.
    */
   @Override
	public Rectangle getBounds() {
		checkWidget();
		Rectangle rect = super.getBounds();
		// with items present, the width is the sum of the item sizes
		if (items.size() > 0) {
			rect.width = 0;
			for (final ToolBarItem item: items) {
				rect.width += item.getSize();
			}
			return rect;
		}
		else return rect;
	}

	/**
	 * The clip path is two pixels narrower than the bounds so the right edge is left to the
	 * border. The border path is one pixel shorter so its bottom stroke falls on the last row.
	 */
	protected void onPaint(PaintEvent e) {
		Rectangle rectBack = this.getBounds();
		e.gc.setAntialias(SWT.ON);
		
		GC gc = e.gc;
		Path path = GraphicUtil.getRoundPath(e.gc, getDisplay(), 0, 0, rectBack.width-2, rectBack.height, 
						cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		
		// Clipping to the rounded path gives the item gradients rounded outer corners.
		gc.setClipping(path);
		
		paintItems(gc, this.getBounds());
		
		// The clip is removed before the border is drawn so the stroke isn't cut off.
		gc.setClipping((Rectangle)null);
		Path pathBorder = GraphicUtil.getRoundPath(e.gc, getDisplay(), 0, 0, rectBack.width-2, rectBack.height-1, 
									cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		
		getRenderer().paintBorder(gc, getDisplay(), pathBorder);
		// Both paths are native resources and are freed after each paint.
		pathBorder.dispose();					
		path.dispose();
	} 

	/**
	 * Lays the items out from x=0, each its own size wide and the full height; sizes 32, 48 and 32
	 * start at 0, 32 and 80. hitTest and the renderer later read the stored bounds.
	 */
	private void paintItems(GC gc, Rectangle bounds) {
		
		int x = 0;
		int y = 0;
		int count = 0;
		for (final ToolBarItem item: items) {
			item.setBounds(new Rectangle(x, y, item.getSize(), bounds.height));
			// Every item except the last gets a separator line on its right.
			boolean drawSeparator = count != items.size()-1; 
			getRenderer().paintItem(gc, getDisplay(), item, drawSeparator);
			count++;
			x += item.getSize();
		}
				
	}

	/**
	 * Package-private and called from the ToolBarItem constructor; an item already present is not
	 * added twice.
	 */
	void addItem(ToolBarItem item) {
		if (!items.contains(item)) {
			items.add(item);
		}
		
	}

	/**
	 * Called after the item's own flag has changed. In single mode every item is cleared and then
	 * the item's new value restored, so selecting one deselects the rest and deselecting leaves
	 * none. setSelectedInternal avoids calling back here. Listeners are told in both modes.
	 */
	public void onSelectionChanged(ToolBarItem toolBarItem) {
		boolean value = toolBarItem.isSelected();
		
		if (!isMultiSelection()) {
			for (final ToolBarItem item: items) {
				item.setSelectedInternal(false);
			}
			
			toolBarItem.setSelectedInternal(value);
		}
		
		
		for (final ToolBarItemListener listener: itemListeners) {
			listener.onSelectionChanged(new ToolBarItemEvent(toolBarItem));
		}
		
		this.redraw();
		
	}
	
	/**
	 * Switching to single selection doesn't clear items already selected; the redraw happens only
	 * on an actual change.
	 */
	public void setMultiSelection(boolean multiSelection) {
		if (this.multiSelection != multiSelection) {
			this.multiSelection = multiSelection;
			this.redraw();
		}
	}
	
	public boolean isMultiSelection() {
		return multiSelection;
	}

	public void setRenderer(ToolBarRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * A default renderer is created on first use, so after setRenderer(null) a new default is
	 * used.
	 */
	public ToolBarRenderer getRenderer() {
		if (renderer == null) {
			renderer = new ToolBarRenderer();
		}
		return renderer;
	}

}
