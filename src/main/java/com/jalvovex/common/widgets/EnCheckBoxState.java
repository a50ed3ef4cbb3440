package com.jalvovex.common.widgets;

/**
 * 
 *         states of {@link CheckBoxEx} = {Checked, Unchecked, Intermediate}
 * 
 */
public enum EnCheckBoxState {
	/**
	 * the {@link CheckBoxEx#checkBoxState} is checked
	 */
	Checked,

	/**
	 * the {@link CheckBoxEx#checkBoxState} is unchecked
	 */
	Unchecked,

	/**
	 * the {@link CheckBoxEx#checkBoxState} is intermediate
	 */
	Intermediate
}
