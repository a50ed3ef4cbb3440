/*
 * Opens one window holding each control in a single grid column, with listeners that print their
 * events to standard output. The SWT event loop runs until the shell is closed. The button's
 * picture is drawn here and is disposed only after the loop, when no control can paint it any
 * more.
 */
package com.jalvovex.common.widgets;

import java.util.EventObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a window with one of each control and prints the events their listeners receive.
 */
public class WidgetsExample {

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("WidgetsExample");
		shell.setLayout(new GridLayout(1, false));

		// checkBox is final so that the anonymous listener can read its state.
		final CheckBoxEx checkBox = new CheckBoxEx(shell, SWT.NONE);
		checkBox.setText("Check me");
		checkBox.setThreeState(true);
		checkBox.addCheckStateListener(new CheckStateListener() {
			public void onCheckStateChanged(EventObject e) {
				System.out.println("check state: " + checkBox.getCheckBoxState());
			}
		});
		size(checkBox, 200, 25);

		GradientComposite gradient = new GradientComposite(shell, SWT.NONE);
		gradient.setText("GradientComposite");
		gradient.setDrawTextBackGround(true);
		gradient.setDrawTextBorder(true);
		size(gradient, 300, 60);

		HyperlinkEx link = new HyperlinkEx(shell, SWT.NONE);
		link.setText("HyperlinkEx");
		link.setUrl("https://www.eclipse.org/swt/");
		link.setLinkUnderLine(EnLinkUnderline.OnHover);
		size(link, 200, 25);

		ProgressBarEx progressXP = new ProgressBarEx(shell, SWT.NONE);
		progressXP.setValue(60);
		size(progressXP, 300, 25);

		ProgressBarEx progressGradient = new ProgressBarEx(shell, SWT.NONE);
		progressGradient.setRenderer(new ProgressBarExRendererGradient());
		progressGradient.setValue(40);
		size(progressGradient, 300, 25);

		// The button's picture is drawn into a new image, which main owns and must dispose.
		Image image = new Image(display, 100, 50);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(SWT.COLOR_DARK_BLUE));
		gc.fillRectangle(0, 0, 100, 50);
		gc.setForeground(display.getSystemColor(SWT.COLOR_YELLOW));
		gc.drawText("Button", 30, 17, true);
		// The GC is released before the image is given to the button, so drawing into the image
		// has finished.
		gc.dispose();
		ReflectionImageButton button = new ReflectionImageButton(shell, SWT.NONE);
		button.setImage(image);
		button.addButtonClickListener(new ButtonClickListener() {
			public void onClick(EventObject e) {
				System.out.println("button clicked");
			}
		});
		size(button, 160, 130);

		RoundedToolBar toolBar = new RoundedToolBar(shell, SWT.NONE);
		for (String text : new String[] { "One", "Two", "Three" }) {
			ToolBarItem item = new ToolBarItem(toolBar);
			item.setText(text);
			// Three items 70 wide fill the toolbar's 210 width hint exactly.
			item.setSize(70);
		}
		toolBar.addItemListener(new ToolBarItemListener() {
			public void onSelectionChanged(ToolBarItemEvent e) {
				System.out.println("toolbar selection: " + e.getItem().getText() + " selected=" + e.getItem().isSelected());
			}

			// Hover changes are ignored; the interface still requires the method.
			public void onHoverChanged(ToolBarItemEvent e) {
			}
		});
		size(toolBar, 210, 30);

		// pack sizes the shell from the width and height hints set by size.
		shell.pack();
		shell.open();
		// Dispatches pending events and sleeps when none are waiting, until the shell is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		image.dispose();
		display.dispose();
	}

	/**
	 * Fixed width and height hints give each control a known size in the grid.
	 */
	private static void size(Control control, int width, int height) {
		GridData data = new GridData();
		data.widthHint = width;
		data.heightHint = height;
		control.setLayoutData(data);
	}
}
