package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.GraphicUtil;
import com.jalvovex.common.utils.LicenseMgr;

import java.util.ArrayList;
import java.util.EventObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Owner-drawn check box on a Canvas: each paint lays out the box and text from the current bounds,
 * then draws a state image and the label.
 */
public class CheckBoxEx extends Canvas {

	private String text = "";
	/**
	 * The x and y here are only starting values; calculateBounds overwrites them and the size on
	 * every paint.
	 */
	private Rectangle boxBounds = new Rectangle(3, 3, 13, 13);
	private int offSetBox = 3;
	private int offSetText = 6;

	private Point textSize = new Point(0, 0);

	/**
	 * if <code>true</code>, the check box can have three different states:
	 * Checked, Unchecked and Intermediate. if <code>false</code>, the check
	 * box is in two states, Checked and Unchecked just.
	 */
	private boolean threeState = false;

	private boolean hovered = false;
	
	private boolean pressed = false;

	/**
	 * position of CheckBox presents in {@link EnCheckBoxPosition}. The
	 * {@link EnCheckBoxPosition#Left} is default value.
	 */
	private EnCheckBoxPosition checkBoxPosition = EnCheckBoxPosition.Left;

	/**
	 * state of CheckBox, presents in {@link EnCheckBoxState}. <b>The
	 * {@link EnCheckBoxState#Unchecked}</b> is default value.
	 */
	private EnCheckBoxState checkBoxState = EnCheckBoxState.Unchecked;

	private EnCheckBoxStyle checkBoxStyle = EnCheckBoxStyle.XP;
	
	private Point textPosition = new Point(0, 0);

	/**
	 * constructor class with the next arguments.
	 * 
	 * @param parent
	 *            - parent component
	 * @param style
	 *            - style parameter.
	 */
	public CheckBoxEx(Composite parent, int style) {
		super(parent, checkStyle(style));
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);
		this.createListeners();
		LicenseMgr.check(getDisplay());

	}

	/**
	 * Only SWT.BORDER survives from the caller's style; every other bit is dropped before
	 * DOUBLE_BUFFERED and NO_MERGE_PAINTS are added.
	 */
	private static int checkStyle(int style) {
		style = (style & SWT.BORDER);
		style |= SWT.DOUBLE_BUFFERED;
		style |= SWT.NO_MERGE_PAINTS;
		return style;

	}

	private void createListeners() {
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				onPaint(e);
			}
		});

		addMouseListener(new MouseListener() {			
			public void mouseUp(MouseEvent e) {
				// pressed is cleared and a redraw queued before the state below changes, so the
				// repaint shows the new state once the event finishes.
				onMouseUp(e);
				// when user left mouse click we are to set correct
				// check box state.
				if (checkBoxState == EnCheckBoxState.Unchecked) {
					checkBoxState = EnCheckBoxState.Checked;
				} else if (checkBoxState == EnCheckBoxState.Checked) {
					checkBoxState = threeState ? EnCheckBoxState.Intermediate
							: EnCheckBoxState.Unchecked;
				} else if (checkBoxState == EnCheckBoxState.Intermediate) {
					checkBoxState = EnCheckBoxState.Unchecked;
				}				
				fireCheckStateListeners();
			}
			public void mouseDown(MouseEvent e) {
				onMouseDown(e);				
			}
			public void mouseDoubleClick(MouseEvent e) {
				
			}
		});			

		addMouseTrackListener(new MouseTrackListener() {			
			public void mouseHover(MouseEvent e) {
				
			}			
			public void mouseExit(MouseEvent e) {
				onMouseExit(e);
			}			
			public void mouseEnter(MouseEvent e) {
				onMouseEnter();				
			}
		});
	}

	private ArrayList<CheckStateListener> checkStateListeners = new ArrayList<CheckStateListener>();
	
	/**
	 * adds the passed listener to the collection of listeners who will be
	 * notified when change CheckBoxState.
	 * 
	 * @param listener
	 *            - CheckboxListener reference.
	 */		
	public void addCheckStateListener(CheckStateListener listener) {
		// A listener already in the list is not added twice, so each one gets at most one
		// notification per fire.
		if (!checkStateListeners.contains(listener)) {
			checkStateListeners.add(listener);
		}
	}

	/**
	 * remove checkstate listener.
	 * 
	 * @param listener
	 *            - CheckboxListener reference.
	 */	
	public void removeCheckStateListener(CheckStateListener listener) {
		if (checkStateListeners.contains(listener)) {
			checkStateListeners.remove(listener);
		}
	}

	/**
	 * fires the onCheckStateChanged event of all registered listeners
	 */
	protected void fireCheckStateListeners() {
		// A new EventObject with this control as source is built for each listener, so no listener
		// shares its event object with another.
		for (CheckStateListener listener : checkStateListeners) {
			listener.onCheckStateChanged(new EventObject(this));
		}
	}
	
	/**
	 *  triggered when mouse pointer exit on the {@link CheckBoxEx} 
	 *  
	 * @param e information about the mouse event
	 */
	protected void onMouseExit(MouseEvent e){
		this.hovered = false;
		redraw();
	}
	
	/**
	 * triggered when the mouse pointer enters the {@link CheckBoxEx} control.
	 */
	protected void onMouseEnter(){
		this.hovered = true;
		redraw();
	}
	
	/**
	 * @param e information about the mouse event
	 */
	protected void onMouseUp(MouseEvent e){
		this.pressed = false;
		redraw();
	}
	
	/**
	 * @param e information about the mouse event
	 */
	protected void onMouseDown(MouseEvent e){
		this.pressed = true;
		redraw();
	}
	
	private Point imgExtent = new Point(13, 13);

	/**
	 * Fixed 13 by 13 unless overridden; calculateBounds copies this into the box width and height
	 * before positioning.
	 */
	protected Point getImageExtent() {
        return imgExtent;
    }

	private Point getTextExtent(GC gc){
		return gc.textExtent(getText());
	}
	
	/**
	 * called when a paint event is received.
	 * 
	 * @param e
	 *            - {@link PaintEvent} values to holds the GC.
	 */
	protected void onPaint(PaintEvent e) {
		// Layout must run first, because both draw steps read boxBounds and textPosition, which it
		// fills in.
		calculateBounds(e.gc);
		drawCheckBoxImage(e);
		drawText(e);
	}

	protected void drawText(PaintEvent e) {
		if (!isEnabled()) {
			e.gc.setForeground(this.getDisplay().getSystemColor(
					SWT.COLOR_TITLE_INACTIVE_FOREGROUND));
		} else {
			e.gc.setForeground(getForeground());
		}

		e.gc.drawText(getText(), textPosition.x, textPosition.y);
	}

	/**
	 * Image choice: disabled wins over pressed, pressed over hovered. Any state other than
	 * Unchecked or Checked takes the Intermediate images.
	 */
	protected void drawCheckBoxImage(PaintEvent e) {
		if (checkBoxState == EnCheckBoxState.Unchecked) {
			if (isEnabled()){
				if (this.pressed){					
					drawImage(e.gc, this.getUncheckedImagePressed());
				}
				else if (this.hovered){
					drawImage(e.gc, this.getUncheckedImageHover());
				}
				else{
					drawImage(e.gc, this.getUncheckedImage());
				}				
			}else {
				drawImage(e.gc, this.getUncheckedImageDisabled());
			}
		} else if (checkBoxState == EnCheckBoxState.Checked) {
			if (isEnabled()) {
				if (this.pressed){					
					drawImage(e.gc, this.getCheckedImagePressed());
				}else if (this.hovered){					
					drawImage(e.gc, this.getCheckedImageHover());
				}else{
					drawImage(e.gc, this.getCheckedImage());
				}				
			}else {
				drawImage(e.gc, this.getCheckedImageDisabled());
			}
		} else {
			if (isEnabled()) {
				if (this.pressed){
					drawImage(e.gc, this.getIntermediateImagePressed());
				} else if (this.hovered){
					drawImage(e.gc, this.getIntermediateImageHover());
				}
				else{
					drawImage(e.gc, this.getIntermediateImage());
				}				
			}
			else{
				drawImage(e.gc, this.getIntermediateImageDisabled());
			}			
		}
	}
	
	/**
	 * The image is disposed right after drawing, so every paint loads fresh images and a caller
	 * must not keep the image it passes in.
	 */
	protected void drawImage(GC gc, Image image){
		gc.drawImage(image, boxBounds.x, boxBounds.y);		
		image.dispose();
	}
	
	/**
	 * Everything is recomputed from the current control size and text on every paint. Halves use
	 * integer division: height 25 with a 13 pixel box gives y = 12 - 6 = 6.
	 */
	private void calculateBounds(GC gc) {
		textSize = getTextExtent(gc);
		
		Point imgExtent = getImageExtent();
		boxBounds.width = imgExtent.x;
		boxBounds.height = imgExtent.y;

		if (checkBoxPosition == EnCheckBoxPosition.Left) {
			boxBounds.x = offSetBox;
			boxBounds.y =  (getBounds().height / 2) - (boxBounds.height / 2);
			
			// Left example: box x = 3, width 13, so text starts at 3 + 13 + 6 = 22.
			textPosition.x = boxBounds.x + boxBounds.width + offSetText;
			textPosition.y = (getBounds().height / 2) - (textSize.y / 2);
			
		} else if (checkBoxPosition == EnCheckBoxPosition.Right) {
			boxBounds.x =  getBounds().width - boxBounds.width - offSetBox;
			boxBounds.y =  (getBounds().height / 2) - (boxBounds.height / 2);
			
			// For Right the text ends offSetText pixels before the box; with long text x can be
			// negative and the text is clipped on the left.
			textPosition.x = boxBounds.x - textSize.x - offSetText;
			textPosition.y = (getBounds().height / 2) - (textSize.y / 2);
			
		} else if (checkBoxPosition == EnCheckBoxPosition.Top) {
			boxBounds.x = (getBounds().width / 2) - (boxBounds.width / 2);
			boxBounds.y = offSetBox;
			
			textPosition.x = (getBounds().width / 2) - (textSize.x / 2);
			textPosition.y = boxBounds.y + boxBounds.height + offSetText;
			
		} else if (checkBoxPosition == EnCheckBoxPosition.Bottom) {
			// For Bottom the text is laid out first, because the box y depends on it: y = 3 + 6 +
			// text height.
			textPosition.x = (getBounds().width / 2) - (textSize.x / 2);
			textPosition.y = offSetText;
			
			boxBounds.x = (getBounds().width / 2) - (boxBounds.width / 2);
			boxBounds.y = offSetBox + textPosition.y + textSize.y;
		}
	}

	/**
	 * The hints are ignored; the preferred size is always 100 by 25.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed)
	{		
		return new Point(100, 25);
	}

	/**
	 * The style enum name becomes part of each image resource name, for example
	 * "Checked_XP_Hover.png", so a new style needs a matching image set.
	 */
	private String getStyleName(){
		return getCheckBoxStyle().toString();
	}
	
	private Image getCheckedImage() {
		return GraphicUtil.getImage(getDisplay(), CheckBoxEx.class, "Checked_"+getStyleName()+".png");
	}
	
	private Image getCheckedImageHover() {
		return GraphicUtil.getImage(getDisplay(), CheckBoxEx.class, "Checked_"+getStyleName()+"_Hover.png");
	}
	
	private Image getCheckedImagePressed() {
		return GraphicUtil.getImage(getDisplay(), CheckBoxEx.class, "Checked_"+getStyleName()+"_Pressed.png");
	}

	protected Image getCheckedImageDisabled() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Checked_"+getStyleName()+"_Disabled.png");
	}

	protected Image getUncheckedImage() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Unchecked_"+getStyleName()+".png");
	}

	protected Image getUncheckedImageHover() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Unchecked_"+getStyleName()+"_Hover.png");
	}
	
	protected Image getUncheckedImagePressed() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Unchecked_"+getStyleName()+"_Pressed.png");
	}

	protected Image getUncheckedImageDisabled() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Unchecked_"+getStyleName()+"_Disabled.png");
	}

	protected Image getIntermediateImage() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Intermediate_"+getStyleName()+".png");
	}

	protected Image getIntermediateImageHover() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Intermediate_"+getStyleName()+"_Hover.png");
	}
	
	protected Image getIntermediateImagePressed() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Intermediate_"+getStyleName()+"_Pressed.png");
	}
	protected Image getIntermediateImageDisabled() {
		return GraphicUtil.getImage(this.getDisplay(), CheckBoxEx.class, "Intermediate_"+getStyleName()+"_Disabled.png");
	}
	
	/**
	 * @return the {@link CheckBoxEx#threeState}
	 */
	public boolean isThreeState() {
		return threeState;
	}

	/**
	 * @param threeState
	 *            the {@link CheckBoxEx#threeState} to set
	 */
	public void setThreeState(boolean threeState) {
		this.threeState = threeState;
	}

	/**
	 * @return the {@link CheckBoxEx#checkBoxState}
	 */
	public EnCheckBoxState getCheckBoxState() {
		return checkBoxState;
	}

	/**
	 * @param checkBoxState
	 *            the {@link CheckBoxEx#checkBoxState} to set
	 */
	public void setCheckBoxState(EnCheckBoxState checkBoxState) {
		// Setting the same state again is a no-op; a change only redraws and does not notify check
		// state listeners.
		if (this.checkBoxState != checkBoxState){
			this.checkBoxState = checkBoxState;				
			this.redraw();
		}
	}	
		
	protected String getText() {
		return this.text;
	}
	
	/**
	 * @param text
	 */
	public void setText(String text) {
		// No redraw here, so new text appears on the next paint.
		this.text = text;
	}

	/**
	 * @return the {@link CheckBoxEx#checkBoxPosition}
	 */
	public EnCheckBoxPosition getCheckBoxPosition() {
		return checkBoxPosition;
	}

	/**
	 * @param checkBoxPosition
	 *            the {@link CheckBoxEx#checkBoxPosition} to set
	 */
	public void setCheckBoxPosition(EnCheckBoxPosition checkBoxPosition) {
		// No redraw here, so the new position takes effect on the next paint.
		this.checkBoxPosition = checkBoxPosition;
	}
	
	/**
	 * @param checkBoxStyle
	 */
	public void setCheckBoxStyle(EnCheckBoxStyle checkBoxStyle){
		if (this.checkBoxStyle != checkBoxStyle){
			this.checkBoxStyle = checkBoxStyle;
			redraw();			
		}
	}
	
	/**
	 * @return the {@link CheckBoxEx#checkBoxStyle}
	 */
	public EnCheckBoxStyle getCheckBoxStyle(){
		return this.checkBoxStyle;
	}	
}
