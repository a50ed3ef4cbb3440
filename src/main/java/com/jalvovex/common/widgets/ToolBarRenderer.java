/*
 * Paints each toolbar item as a vertical gradient with its image and text, plus separators and the
 * rounded outer border. Every color is created at the start of a call and disposed at its end, so
 * no state is kept between paints. Subclasses can override the protected image-and-text layout
 * step.
 */
package com.jalvovex.common.widgets;

import com.jalvovex.common.utils.GraphicUtil;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class ToolBarRenderer {

	public void paintItem(GC gc, Display display, ToolBarItem item, boolean drawSeparator) {
		Color colorBack1 = new Color(display, 250, 250, 250);
		Color colorBack2 = new Color(display, 180, 180, 180);
		Color colorSep   = new Color(display, 66, 66, 66);
		
		// Selected items swap to a darker gradient; the light colors are disposed first so none
		// leak.
		if (item.isSelected()) {
			colorBack1.dispose();
			colorBack2.dispose();
			colorBack1 = new Color(display, 66, 66, 66);	
			colorBack2 = new Color(display, 120, 120, 120);	
		}
		
		
		gc.setBackground(colorBack2);
		gc.setForeground(colorBack1);
		// With vertical true, the gradient runs from the foreground at the top to the background
		// at the bottom: 250 to 180 gray, or 66 to 120 when selected.
		gc.fillGradientRectangle(item.getBounds().x, item.getBounds().y, 
					item.getSize(), item.getBounds().height, true);
				
		if (drawSeparator) {
			gc.setForeground(colorSep);
			// The separator sits on the item's last pixel column, x + width - 1.
			gc.drawLine(item.getBounds().x + item.getBounds().width - 1, item.getBounds().y, 
						item.getBounds().x + item.getBounds().width - 1, item.getBounds().y + item.getBounds().height);
		}
	
		int posX = item.getBounds().x + 4;
		// Half the height works as the vertical center because the toolbar places every item at
		// y=0.
		int posY = item.getBounds().height/2;
		String text = item.getText();
		
		if (!item.isSelected()) {
			Image itemImage = item.getImage();
			gc.setForeground(item.getColorText());
			SetImageAndText(gc, item, posY, itemImage, posX, text);
		}
		
		if (item.isSelected()) {
			// A selected item shows imageSelected instead; if that is null, only the text is
			// drawn.
			Image itemImage = item.getImageSelected();
			posX = item.getBounds().x + 4;
			gc.setForeground(item.getColorTextSelected());
			
			SetImageAndText(gc, item, posY, itemImage, posX, text);
			
		}
		
		colorBack1.dispose();
		colorBack2.dispose();
		colorSep.dispose();
		
		
	}

	/**
	 * With text, the image sits at posX, vertically centered, and the text starts 4 pixels after
	 * it; without text, the image is centered in the item. Text is centered only when there is no
	 * image and centerText is set: at x 32, width 48, a 20-pixel text starts at 32 + 24 - 10 = 46.
	 */
	protected void SetImageAndText(GC gc, ToolBarItem item, int posY, Image itemImage, int posX, String text) {
		if (itemImage != null) {
			Point imgPoint = null;
			
			if (!item.getText().isEmpty()) {
				imgPoint = new Point(posX, posY - itemImage.getBounds().height/2);
				posX = imgPoint.x + itemImage.getBounds().width + 4; 
			}
			else {
				imgPoint = GraphicUtil.getCenteredImageLocation(item.getBounds(), itemImage.getBounds());
			}
			
			gc.drawImage(itemImage, imgPoint.x, imgPoint.y);
		}
		
		if (!text.isEmpty()) {
			Point textExtent = gc.textExtent(item.getText());
			Point textPoint = new Point(posX, posY - textExtent.y/2);
			
			if ((itemImage == null) && (item.isCenterText())) {
				textPoint.x = item.getBounds().x + (item.getBounds().width/2 - textExtent.x/2); 
			}		
			
			gc.drawText(item.getText(), textPoint.x, textPoint.y, true);
		}
	}

	/**
	 * The caller keeps and disposes the path; only the stroke color is made and freed here.
	 */
	public void paintBorder(GC gc, Display display, Path path) {
		Color colorSep   = new Color(display, 66, 66, 66);
		
		gc.setForeground(colorSep);
		gc.drawPath(path);
		
		colorSep.dispose();
		
	}

}
