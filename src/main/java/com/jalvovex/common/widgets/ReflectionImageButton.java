/*
 * Draws a caller-supplied image scaled to the canvas width with a faded, upside-down copy below
 * it, and acts as a button that reports mouse presses to registered click listeners. Each paint
 * first lays out the image and reflection rectangles. It then rebuilds the scaled bitmaps when
 * they are dirty or resized, draws them, and adds a hover frame while the pointer is over the
 * image. Mouse handlers only update the hovered and pressed flags and request a redraw, so all
 * drawing happens in the paint path. The two scaled bitmaps belong to the widget and are disposed
 * with it, but the source image does not.
 */
package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.GraphicUtil;
import com.jalvovex.common.utils.LicenseMgr;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ReflectionImageButton extends Canvas {
	
	public ReflectionImageButton(Composite parent, int style) {
		super(parent, checkStyle(style));
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);
		this.hoverColor = new Color(getDisplay(), 103,153,255);
		createListeners();
		LicenseMgr.check(getDisplay());
    }
	
	/**
	 * Any caller style bit other than SWT.BORDER is dropped. Double buffering avoids flicker from
	 * the full redraw on each mouse move, and NO_MERGE_PAINTS keeps paint requests from being
	 * merged.
	 */
	private static int checkStyle(int style) {
        style = style & SWT.BORDER;        
        style |= SWT.DOUBLE_BUFFERED;        
        style |= SWT.NO_MERGE_PAINTS;
        return style;
    }
	

	/**
	 * Listeners are notified on mouse down, in the order they were added; addButtonClickListener
	 * rejects duplicates.
	 */
	private ArrayList<ButtonClickListener> clickListeners = new ArrayList<ButtonClickListener>();
	private boolean hovered = false;
	/**
	 * Set by setImage and by a size mismatch in onPaint, and cleared only at the end of a paint.
	 */
	private boolean dirty = true;
	private boolean pressed = false;
	private boolean showHoverEffect = true;
	/**
	 * Margin in pixels on the left, top and right of the scaled image; the reflection shares the
	 * left margin.
	 */
	private int offsetPx = 5;
	
	/**
	 * Scaled copies owned by this widget: rebuilt while dirty and disposed when the widget is
	 * disposed.
	 */
	private Image sizedBitmap = null;
	private Image reflectedBitmap = null;
	
	
	private Image image = null;
	/**
	 * Layout rectangles filled by adjustImageSize; hover hit testing uses rectSizedImg.
	 */
	private Rectangle rectSizedImg = new Rectangle(0, 0, 0, 0);
	private Rectangle rectReflection = new Rectangle(0, 0, 0, 0);
	


	/**
	 * Fraction of the scaled image height used for the reflection, kept within 0..1 by
	 * setReflectionHeight.
	 */
	private double reflectionHeight = 0.6;
	private Color hoverColor;
	
	
	private void createListeners() {
		this.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				onPaint(e);
				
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
		
		
		this.addMouseMoveListener(new MouseMoveListener() {
			
			@Override
			public void mouseMove(MouseEvent e) {
				onMouseMove(e);
				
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
		
		// Only the widget's own scaled bitmaps are freed; the source image and the hover color are
		// not disposed here.
		this.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				GraphicUtil.dispose(sizedBitmap);
				GraphicUtil.dispose(reflectedBitmap);
			}
		});
		
	}
	
	private void enterButton() {
		hovered = true;
		this.redraw();
	}


	private void leaveButton() {
		hovered = false;
		this.redraw();
	}
	
	/**
	 * Hover is true only while the pointer is inside the scaled image, not over the reflection or
	 * the margins. Each move requests a redraw even when the state is unchanged.
	 */
	protected void onMouseMove(MouseEvent e) {
		if (rectSizedImg.contains(e.x, e.y)) {
			enterButton();
		}
		else {
			leaveButton();			
		}
		
	}
	
	protected void onMouseExit(MouseEvent e) {
		leaveButton();
	}
	


	protected void onMouseEnter() {
	
		
	}

	
	protected void onMouseUp(MouseEvent e) {
		pressed = false;
		this.redraw();
	}

	/**
	 * Listeners fire on press rather than release, and anywhere in the canvas. Pressed stays true
	 * until mouse up, and while it is set the first hover ring keeps the GC's opaque alpha.
	 */
	protected void onMouseDown(MouseEvent e) {
		pressed = true;
		this.forceFocus();
		fireClickListeners();
		this.redraw();
	}
	
	/**
	 * Layout is recomputed on every paint, but the scaled bitmaps are rebuilt only while dirty,
	 * after setImage, the first paint, or a change of the sizes the layout gives them.
	 */
	protected void onPaint(PaintEvent e) {
		
		// With no image, nothing but the background is drawn, and dirty stays set for the first
		// paint after setImage.
		if (image != null) {
			adjustImageSize();
			
			// The bitmaps are rebuilt when the layout sizes differ from theirs, after a resize or a
			// new reflection height; the reflection is as wide as the image.
			if (sizedBitmap == null || sizedBitmap.getBounds().width != rectSizedImg.width
					|| sizedBitmap.getBounds().height != rectSizedImg.height
					|| reflectedBitmap.getBounds().height != rectReflection.height) {
				dirty = true;
			}
			// The image is rescaled from the full source data each time, so repeated resizes don't
			// compound scaling loss.
			if (dirty) {					
				GraphicUtil.dispose(sizedBitmap);
				sizedBitmap = new Image(Display.getDefault(), image.getImageData().scaledTo(rectSizedImg.width, rectSizedImg.height));
			}
			
			paintImages(e.gc);
			
			if (hovered && showHoverEffect) {
				paintFocusRectangle(e.gc);
			}
								
			// Cleared last, so paintImages above still saw the dirty state and rebuilt the
			// reflection.
			dirty = false;
		}
	}

	

	/**
	 * Draws three frames around the scaled image with falling alpha: 100 for the first one (left
	 * unchanged while pressed), then 90, then 80. The GC is left at alpha 80.
	 */
	protected void paintFocusRectangle(GC gc) {
		Rectangle rectFocus = GraphicUtil.getRectangle(rectSizedImg, 1);
		// drawRectangle covers width+1 by height+1 pixels, so shrinking by one makes the stroke
		// end inside the rectangle.
		rectFocus.width --;
		rectFocus.height --;
		
		if (!pressed) {
			gc.setAlpha(100);   
		}
		
		gc.setForeground(hoverColor);
		gc.drawRectangle(rectFocus);
		
		rectFocus = GraphicUtil.inflate(rectFocus, 1);
		gc.setAlpha(90);
		gc.drawRectangle(rectFocus);
		
		rectFocus = GraphicUtil.inflate(rectFocus, 1);
		gc.setAlpha(80);
		gc.drawRectangle(rectFocus);
		
	}

	/**
	 * The reflection is scaled from the already sized bitmap, squeezed to the reflection height,
	 * and rebuilt only while dirty.
	 */
	private void paintImages(GC gc) {
		gc.drawImage(sizedBitmap, rectSizedImg.x, rectSizedImg.y);
						
		if (dirty) {
			GraphicUtil.dispose(reflectedBitmap);
			reflectedBitmap = new Image(Display.getDefault(), sizedBitmap.getImageData().scaledTo(rectReflection.width, rectReflection.height));
		}
		
		// flip vertically to draw the mirrored copy below the image
		Transform tr = new Transform(gc.getDevice());
		tr.setElements(1, 0, 0, -1, 0, 0);
		gc.setTransform(tr);
		// The flip maps y to -y. With offset 5, image height 100 and reflection 60, drawing at
		// -165 covers -165..-105, which lands at 105..165: right below the image and upside down.
		gc.drawImage(reflectedBitmap, offsetPx, -offsetPx-rectReflection.height-rectSizedImg.height);
		
		// Reset before the fade so the gradient fill is not flipped as well.
		gc.setTransform(null);
		
		// fade the reflection out with a background gradient
		gc.setClipping(offsetPx, rectSizedImg.y + rectSizedImg.height, rectReflection.width, rectReflection.height);
		Color background = gc.getBackground(); 
		// The gradient runs from fully transparent background at the image top to opaque at the
		// reflection bottom. With image 100 and reflection 60, the reflection starts at about
		// alpha 159 and ends fully covered; the clip keeps the fill off the image.
		Pattern p = new Pattern(gc.getDevice(),offsetPx, rectSizedImg.y, offsetPx, offsetPx + rectSizedImg.height + rectReflection.height, background, 0, background, 255); 
		gc.setBackgroundPattern(p);
		gc.fillRectangle(offsetPx, rectReflection.y, rectReflection.width, rectReflection.height);
		// Patterns and transforms hold native resources, so both are freed on every paint.
		p.dispose();
		tr.dispose();
		gc.setClipping((Rectangle)null);
	}
	

	public void setShowHoverEffect(boolean showHoverEffect) {
		this.showHoverEffect = showHoverEffect;
	}
	
	public boolean isShowHoverEffect() {
		return showHoverEffect;
	}
	
	/**
	 * Duplicates by equals are ignored, so a listener registered twice is still called once per
	 * press.
	 */
	public void addButtonClickListener(ButtonClickListener listener) { 
		if (!clickListeners.contains(listener)) {
			clickListeners.add(listener);
		}
	}
	
	public void removeButtonClickListener(ButtonClickListener listener) {
		if (clickListeners.contains(listener)) {
			clickListeners.remove(listener);
		}
	}
	
	/**
	 * Each listener gets its own EventObject with this button as source. The loop walks the live
	 * list, so listeners must not add or remove click listeners from onClick.
	 */
	protected void fireClickListeners() {
		Iterator<ButtonClickListener> iterator = clickListeners.iterator();
		while (iterator.hasNext()) {
			final ButtonClickListener listener = iterator.next();
			listener.onClick(new EventObject(this));
		}
	}
	
	/**
	 * The caller keeps ownership of the image. A null image makes later paints draw nothing, and
	 * the old scaled bitmaps stay until the next rebuild or disposal.
	 */
	public void setImage(Image image) {
		this.image = image;
		dirty = true;
		this.redraw();
	}

	/**
	 * Width fills the client area minus both margins and height keeps the aspect ratio. Example:
	 * client 210, image 100x50 gives 200x100, reflection 200x60 at 0.6. The reflection keeps at
	 * least one row, as an image can't be scaled to none; at 0 that row is faded out.
	 */
	private void adjustImageSize() {
		Point pImgSize = new Point(image.getBounds().width, image.getBounds().height);
		
		rectSizedImg.x = offsetPx; 
		rectSizedImg.y = offsetPx;
	    int imgWidth = this.getClientArea().width - (offsetPx*2);
		rectSizedImg.width = imgWidth;
	    double ratioImg = (double)rectSizedImg.width/pImgSize.x;
	    rectSizedImg.height = (int)Math.round(pImgSize.y*ratioImg);
	    
		rectReflection.x = offsetPx; 
		rectReflection.y = offsetPx + rectSizedImg.height;
	    rectReflection.width = imgWidth;
	    rectReflection.height = Math.max(1, (int)(rectSizedImg.height * reflectionHeight));
	}

	public Image getImage() {
		return image;
	}

	public double getReflectionHeight() {
		return reflectionHeight;
	}

	/**
	 * Values outside 0..1 are ignored without notice. The layout is recomputed at once, and the
	 * next paint sees the changed reflection height and rebuilds both bitmaps.
	 */
	public void setReflectionHeight(double reflectionHeight) {
		
		if (reflectionHeight < 0 || reflectionHeight > 1)
			return;
		
		this.reflectionHeight = reflectionHeight;
		
		if (image != null) {
			adjustImageSize();
		}
		
		this.redraw();
		
	}
	
	
	public Color getHoverColor() {
		return hoverColor;
	}

	/**
	 * Like setShowHoverEffect, the new color shows only on the next paint; the previous color is
	 * not disposed.
	 */
	public void setHoverColor(Color hoverColor) {
		this.hoverColor = hoverColor;
	}

	
}
