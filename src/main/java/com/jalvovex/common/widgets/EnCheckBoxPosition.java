package com.jalvovex.common.widgets;

/**
 * position of CheckBox on the {@link CheckBoxEx}
 * 
 *         position = {Left, Right, Top, Bottom}
 * 
 */
public enum EnCheckBoxPosition {

	/**
	 * CheckBox is located on the left side of the control
	 */
	Left,
	/**
	 * CheckBox is located on the Right side of the control
	 */
	Right,
	/**
	 * CheckBox is located on the Top side of the control
	 */
	Top,
	/**
	 * CheckBox is located on the Bottom side of the control
	 */
	Bottom;
}
